/*
 * Stores the sort type as its enum constant name under one key of a private preferences file and
 * turns it back into the constant with valueOf. It falls back to TRENDING when nothing was saved.
 */
package com.cydanix.discussions.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.commons.di.qualifier.ForApplication;

import javax.inject.Inject;

/**
 * Remembers the sort type of the thread lists. Trending until another one is saved.
 */
public class ThreadsSortTypeStorage {

    private static final String PREFERENCES_NAME = "threads_sort_type";
    private static final String KEY_SORT_TYPE = "sortType";

    private final SharedPreferences preferences;

    @Inject
    public ThreadsSortTypeStorage(@ForApplication Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void saveSortType(ThreadListRequest.SortType sortType) {
        // name() throws NullPointerException on a null sort type, so callers must pass one.
        preferences.edit().putString(KEY_SORT_TYPE, sortType.name()).apply();
    }

    public ThreadListRequest.SortType getSortType() {
        // valueOf throws IllegalArgumentException when the stored name matches no constant, so
        // constant names must stay stable.
        return ThreadListRequest.SortType.valueOf(
                preferences.getString(KEY_SORT_TYPE, ThreadListRequest.SortType.TRENDING.name()));
    }
}
