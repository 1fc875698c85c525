package com.cydanix.commons.recycler.universal;

/**
 * One row of a UniversalAdapter: wraps the item its ViewHolderManager matches and its holder binds.
 */
public class ItemWrapper<T> {

    private final T item;

    public ItemWrapper(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }
}
