package com.cydanix.library.utils;

public final class PresenterUtils {

    private PresenterUtils() {
    }

    /**
     * A presenter is unregistered once any of its listeners has been dropped (is null).
     */
    public static boolean isUnregistered(Object... listeners) {
        for (Object listener : listeners) {
            if (listener == null) {
                return true;
            }
        }
        return false;
    }
}
