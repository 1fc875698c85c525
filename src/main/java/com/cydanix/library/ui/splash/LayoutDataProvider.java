package com.cydanix.library.ui.splash;

/**
 * Size, in pixels, at which the splash image is shown.
 */
public interface LayoutDataProvider {
    int getWidth();

    int getHeight();
}
