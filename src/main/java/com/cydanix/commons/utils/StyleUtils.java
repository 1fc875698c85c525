/*
 * Colors drawables and the status bar and computes darker shades of a color. The tinting helpers
 * multiply a resource color or a parsed color string into a drawable, while the dimming path
 * converts a color to HSV, scales its brightness and converts it back.
 */
package com.cydanix.commons.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;
import android.view.Window;
import android.view.WindowManager;

import com.cydanix.commons.R;

/**
 * Utils class for Theme, housing small helper methods.
 */
public class StyleUtils {

    private static final int HSV_SIZE = 3;
    private static final float OVERLAY_20 = 0.2f;
    private static final int COLOR_BRIGHTNESS = 2;

    private StyleUtils() {
    }

    public static void setActionButtonDrawableMask(Context context, Drawable drawable) {
        setColorMask(context, drawable, R.color.actionbar_action_button);
    }

    public static void setContextMenuIconMask(Context context, Drawable drawable) {
        setColorMask(context, drawable, R.color.default_states_and_icons);
    }

    public static void setColorMask(Context context, Drawable drawable, @ColorRes int colorResId) {
        // MULTIPLY scales each drawable pixel by the color, so transparent pixels stay transparent
        // and white ones take on the color.
        drawable.setColorFilter(context.getResources().getColor(colorResId), PorterDuff.Mode.MULTIPLY);
    }

    public static void setColorMask(Drawable drawable, String colorString) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        drawable.setColorFilter(Color.parseColor(colorString), PorterDuff.Mode.MULTIPLY);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Window window, @ColorInt int color) {
        // The color shows only while the window draws system bar backgrounds and the status bar is
        // not translucent.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    @ColorInt
    public static int getColorDimmedByTwentyPercent(@ColorInt int originColor) {
        return getDimmedColor(originColor, OVERLAY_20);
    }

    @ColorInt
    private static int getDimmedColor(@ColorInt int originColor, @FloatRange(from = 0.0, to = 1.0) float factor) {
        float[] hsv = new float[HSV_SIZE];
        Color.colorToHSV(originColor, hsv);
        // Only the value channel changes: with a factor of 0.2, a brightness of 1.0 becomes 0.8,
        // while hue and saturation stay; the returned color is opaque.
        hsv[COLOR_BRIGHTNESS] *= 1 - factor;
        return Color.HSVToColor(hsv);
    }
}
