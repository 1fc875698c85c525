package com.cydanix.tracker.util;

/**
 * Package name helpers for tracking.
 */
public final class PackageUtil {

    private PackageUtil() {
    }

    /**
     * The app tag is the last segment of the package name, e.g. "com.example.apps.starwars" gives
     * "starwars"; a name without dots is its own tag.
     */
    public static String getAppTag(String packageName) {
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }
}
