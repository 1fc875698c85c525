package com.cydanix.singlewikia.module;

import android.support.annotation.DrawableRes;

import org.jetbrains.annotations.Nullable;

/**
 * A module shown as a titled drawer row with an icon (see SettingsItemManager).
 */
public abstract class ApplicationModule extends ConfigModule {

    protected ApplicationModule(@Nullable String trackingName, @DrawableRes int iconResId) {
        super(trackingName, iconResId);
    }
}
