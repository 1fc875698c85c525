package com.cydanix.singlewikia.drawer;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds space above the second row, which separates the profile header from the module rows.
 */
class SecondItemTopSpaceDecorator extends RecyclerView.ItemDecoration {

    private static final int SECOND_ITEM_POSITION = 1;

    private final int topSpace;

    SecondItemTopSpaceDecorator(int topSpace) {
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == SECOND_ITEM_POSITION) {
            outRect.top = topSpace;
        }
    }
}
