package com.cydanix.singlewikia.ui.homefeed;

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
 * Draws a plain text row for each String item; the home feed lists its items by title.
 */
public class TitleItemManager implements ViewHolderManager {

    public static List<ItemWrapper> wrap(List<String> titles) {
        final List<ItemWrapper> items = new ArrayList<>(titles.size());
        for (String title : titles) {
            items.add(new ItemWrapper<>(title));
        }
        return items;
    }

    @Override
    public boolean matches(Object item) {
        return item instanceof String;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent, LayoutInflater layoutInflater) {
        return new TitleViewHolder(layoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    private static class TitleViewHolder extends BaseViewHolder<ItemWrapper<String>> {

        private final TextView title;

        TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(android.R.id.text1);
        }

        @Override
        public void bind(ItemWrapper<String> wrapper) {
            title.setText(wrapper.getItem());
        }
    }
}
