package com.cydanix.commons.recycler.universal;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * One row kind of a UniversalAdapter: tells which items it shows and makes their holders.
 */
public interface ViewHolderManager {

    /**
     * @param item the item inside the row's ItemWrapper
     */
    boolean matches(Object item);

    BaseViewHolder createViewHolder(ViewGroup parent, LayoutInflater layoutInflater);
}
