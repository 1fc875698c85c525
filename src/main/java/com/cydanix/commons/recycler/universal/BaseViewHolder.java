package com.cydanix.commons.recycler.universal;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a UniversalAdapter row; binds the row's ItemWrapper (or whatever T its manager uses).
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}
