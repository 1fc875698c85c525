package com.cydanix.singlewikia.module;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * A drawer entry: its title and icon, the action a tap performs and the event it is tracked under.
 */
public abstract class ConfigModule {

    private static final String PARAM_SCREEN = "screen";

    @Nullable
    private final String trackingName;
    @DrawableRes
    private final int iconResId;

    /**
     * @param iconResId bundled icon, 0 when the module has none
     */
    protected ConfigModule(@Nullable String trackingName, @DrawableRes int iconResId) {
        this.trackingName = trackingName;
        this.iconResId = iconResId;
    }

    public abstract String getDisplayTitle(Context context);

    public abstract void performAction(Activity activity);

    @Nullable
    public String getTrackingName() {
        return trackingName;
    }

    /**
     * @param activityTrackingName tracking name of the screen the tap happened on
     */
    public Map<String, String> getTrackingParams(String activityTrackingName) {
        final Map<String, String> params = new HashMap<>();
        params.put(PARAM_SCREEN, activityTrackingName);
        return params;
    }

    public boolean hasIconDrawable(Context context) {
        return iconResId != 0;
    }

    /**
     * A mutated copy, so tinting it leaves other users of the icon unchanged.
     */
    public Drawable getIconDrawable(Context context) {
        return ContextCompat.getDrawable(context, iconResId).mutate();
    }

    public boolean hasUrlIcon() {
        return getUrlIcon() != null;
    }

    @Nullable
    public String getUrlIcon() {
        return null;
    }

    public boolean hasUrlIconMask() {
        return false;
    }
}
