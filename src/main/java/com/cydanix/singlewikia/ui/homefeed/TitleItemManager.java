package com.cydanix.singlewikia.ui.homefeed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydanix.commons.recycler.universal.BaseViewHolder;
import com.cydanix.commons.recycler.universal.ItemWrapper;
import com.cydanix.commons.recycler.universal.ViewHolderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a plain text row for each String item; the home feed lists its items by title. Subclasses
 * draw other items by their title and open them on a tap.
 */
public class TitleItemManager implements ViewHolderManager {

    public static List<ItemWrapper> wrap(List<?> items) {
        final List<ItemWrapper> wrappers = new ArrayList<>(items.size());
        for (Object item : items) {
            wrappers.add(new ItemWrapper<>(item));
        }
        return wrappers;
    }

    @Override
    public boolean matches(Object item) {
        return item instanceof String;
    }

    protected String getTitle(Object item) {
        return (String) item;
    }

    /** A tap on the row of this item; plain titles open nothing. */
    protected void onItemClicked(Context context, Object item) {
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent, LayoutInflater layoutInflater) {
        return new TitleViewHolder(layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    private class TitleViewHolder extends BaseViewHolder<ItemWrapper<Object>> implements View.OnClickListener {

        private final TextView title;
        private Object item;

        TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(android.R.id.text1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(ItemWrapper<Object> wrapper) {
            item = wrapper.getItem();
            title.setText(getTitle(item));
        }

        @Override
        public void onClick(View view) {
            onItemClicked(view.getContext(), item);
        }
    }
}
