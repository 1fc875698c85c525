/*
 * Rows are ItemWrappers, and the same manager index does all the work: getItemViewType finds it,
 * onCreateViewHolder uses it to pick the manager that creates the holder, and onBindViewHolder
 * hands the whole wrapper, not the bare item, to the holder. The order of the managers list
 * decides which one wins when more than one matches.
 */
package com.cydanix.commons.recycler.universal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows drawn by ViewHolderManagers; a row's view type is the index of the first manager matching
 * its wrapped item.
 */
public class UniversalAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final LayoutInflater layoutInflater;
    private final List<ViewHolderManager> managers;
    /**
     * The adapter's own copy; replaceItems empties it and copies newItems in, so later changes to
     * the caller's list show only after the next call.
     */
    private final List<ItemWrapper> items = new ArrayList<>();

    public UniversalAdapter(Context context, List<ViewHolderManager> managers) {
        this.layoutInflater = LayoutInflater.from(context);
        this.managers = managers;
    }

    public void replaceItems(List<ItemWrapper> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        final Object item = items.get(position).getItem();
        for (int i = 0; i < managers.size(); i++) {
            if (managers.get(i).matches(item)) {
                return i;
            }
        }
        // An item that no manager matches fails at once here.
        throw new IllegalStateException("No ViewHolderManager matches " + item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return managers.get(viewType).createViewHolder(parent, layoutInflater);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
