/*
 * Static helpers that reshape text for display or lookup; each method works only on its own
 * arguments and keeps no state, and the private constructor keeps the class from being
 * instantiated.
 */
package com.cydanix.commons.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

public class StringUtils {

    /**
     * Matches the whole duration only when it starts with a zero: "05:07" gives group "5:07",
     * "00:05:07" gives "0:05:07", and "12:34" does not match.
     */
    private static final Pattern LONG_VIDEO_DURATION = Pattern.compile("0(\\d(:\\d{2}){1,2})");
    private static final int SHORT_VIDEO_DURATION_GROUP = 1;

    private StringUtils() {

    }

    public static String shortenVideoDuration(String duration) {
        Matcher matcher = LONG_VIDEO_DURATION.matcher(duration);
        if (matcher.matches()) {
            return matcher.group(SHORT_VIDEO_DURATION_GROUP);
        } else {
            return duration;
        }
    }

    public static CharSequence getRelativeTimeSpanString(Context context, Date publishDate) {
        long difference = System.currentTimeMillis() - publishDate.getTime();
        // Dates under seven days old, including future ones whose difference is negative, get a
        // relative phrase no finer than minutes; older ones get the date form, with the
        // preposition left out by the false argument.
        if (TimeUnit.MILLISECONDS.toDays(difference) < 7) {
            return DateUtils.getRelativeTimeSpanString(publishDate.getTime(),
                    System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
        } else {
            return DateUtils.getRelativeTimeSpanString(context, publishDate.getTime(), false);
        }
    }

    public static String replaceUnderscores(String title) {
        return title.replaceAll("_", " ");
    }

    public static CharSequence cropText(CharSequence text, int limit, boolean addDots) {
        String ellipsis = addDots ? "\u2026" : "";
        // Cuts at limit and then trims, so "Hello world" with limit 6 becomes "Hello…"; the result
        // can be one character longer than limit when the ellipsis is added.
        if (text.length() > limit) {
            return text.subSequence(0, limit).toString().trim() + ellipsis;
        }
        return text;
    }

    public static String removeWhitespacesButNotSpaces(String title) {
        StringBuilder output = new StringBuilder();
        for (char c : title.toCharArray()) {
            // Drops tabs, newlines and other whitespace that is not a Unicode space character, so
            // ordinary and non-breaking spaces survive.
            if (!Character.isWhitespace(c) || Character.isSpaceChar(c)) {
                output.append(c);
            }
        }
        return output.toString();
    }

    public static int safeIndexOf(@NonNull String source, @NonNull String query) {
        // Lower-casing both sides makes the search case-insensitive; -1 means no match.
        return source.toLowerCase().indexOf(query.toLowerCase());
    }

    public static String removeSearchPrefix(@Nullable String searchIdentifier) {
        // Only the text before the first colon is removed, so "a: b:c" becomes "b:c"; null comes
        // back as null.
        if (searchIdentifier != null && searchIdentifier.contains(":")) {
            int prefixIndex = searchIdentifier.indexOf(":");
            return searchIdentifier.substring(prefixIndex + 1).trim();
        } else {
            return searchIdentifier;
        }
    }

    public static String removeWikiFromPath(String url) {
        // Only a leading "/wiki/" is stripped: "/wiki/Main_Page" becomes "Main_Page".
        if (url.startsWith("/wiki/")) {
            return url.replaceFirst("/wiki/", "");
        }
        return url;
    }
}
