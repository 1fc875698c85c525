package com.cydanix.singlewikia.ui.splash;

import android.util.DisplayMetrics;

import com.cydanix.library.ui.splash.LayoutDataProvider;

/**
 * The splash image fills the screen, so its size is the display size.
 */
class ScreenDataProvider implements LayoutDataProvider {

    private final DisplayMetrics displayMetrics;

    ScreenDataProvider(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    @Override
    public int getWidth() {
        return displayMetrics.widthPixels;
    }

    @Override
    public int getHeight() {
        return displayMetrics.heightPixels;
    }
}
