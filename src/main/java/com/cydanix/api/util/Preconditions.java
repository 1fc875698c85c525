package com.cydanix.api.util;

import com.google.common.base.Strings;

import java.util.Collection;

public final class Preconditions {

    private Preconditions() {
    }

    /**
     * @return the given string
     * @throws IllegalArgumentException when it is null or empty
     */
    public static String checkNotEmpty(String string) {
        if (Strings.isNullOrEmpty(string)) {
            throw new IllegalArgumentException("String must not be null or empty");
        }
        return string;
    }

    /**
     * @return the given collection
     * @throws IllegalArgumentException when it is null or empty
     */
    public static <T extends Collection<?>> T checkNotEmpty(T collection) {
        if (collection == null || collection.isEmpty()) {
            throw new IllegalArgumentException("Collection must not be null or empty");
        }
        return collection;
    }
}
