package com.cydanix.tracker.util;

public final class PackageUtil {

    private PackageUtil() {
    }

    /**
     * The last segment of the package name, e.g. "com.example.apps.starwars" gives "starwars".
     */
    public static String getAppTag(String packageName) {
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }
}
