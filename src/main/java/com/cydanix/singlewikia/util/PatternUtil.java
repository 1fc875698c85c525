package com.cydanix.singlewikia.util;

import java.util.regex.Matcher;

import org.jetbrains.annotations.NotNull;

/**
 * Static helpers only, so the constructor is private.
 */
public final class PatternUtil {

    private PatternUtil() {
    }

    /**
     * Matches the whole input and returns the matcher, so its groups can be read.
     *
     * @throws IllegalArgumentException when the whole input does not match
     */
    public static Matcher checkMatcher(@NotNull Matcher matcher) {
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Url does not match " + matcher.pattern().pattern());
        }
        return matcher;
    }
}
