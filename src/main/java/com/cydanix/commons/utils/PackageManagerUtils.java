package com.cydanix.commons.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import org.jetbrains.annotations.Nullable;

/**
 * Helpers around installed packages.
 */
public class PackageManagerUtils {

    private PackageManagerUtils() {
    }

    /**
     * False only for an installed package the user has disabled; a null or missing package is not
     * a disabled one.
     */
    public static boolean isAppEnabled(Context context, @Nullable String packageName) {
        if (packageName == null) {
            return true;
        }
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
