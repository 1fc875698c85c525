package com.cydanix.commons.utils;

import android.content.Context;

/**
 * Tells tablet layouts from phone layouts.
 */
public class TabletUtils {

    /**
     * The usual tablet threshold: the smallest screen side is at least 600dp.
     */
    private static final int TABLET_SMALLEST_WIDTH_DP = 600;

    private TabletUtils() {
    }

    public static boolean isInTabletMode(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP;
    }
}
