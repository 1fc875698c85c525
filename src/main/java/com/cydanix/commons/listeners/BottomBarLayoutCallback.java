package com.cydanix.commons.listeners;

import android.graphics.Rect;

/**
 * Contract for a screen with a bottom bar that fragments may hide and show again, e.g. while
 * scrolling.
 */
public interface BottomBarLayoutCallback {

    void showBottomBarLayout();

    void hideBottomBarLayout();

    /**
     * An empty rect when the screen shows no bottom bar.
     */
    Rect getBottomBarGlobalVisibleRect();
}
