/*
 * Loads the Roboto Medium typeface from the app's assets on first request and returns that same
 * cached Typeface on every later call, whatever context is passed.
 */
package com.cydanix.commons.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {
    private static final String ROBOTO_MEDIUM_FONT = "fonts/Roboto-Medium.ttf";

    private static Typeface robotoMediumTypeface;

    private FontManager() {

    }

    public static Typeface getMediumTypeface(Context context) {
        if (robotoMediumTypeface == null) {
            robotoMediumTypeface = Typeface.createFromAsset(context.getAssets(), ROBOTO_MEDIUM_FONT);
        }
        return robotoMediumTypeface;
    }
}
