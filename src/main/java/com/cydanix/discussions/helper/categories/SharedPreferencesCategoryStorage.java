/*
 * Stores categories per site in one private preferences file. The list is saved as JSON with Gson,
 * together with its save time. The selection is saved as a string set. Each key is a fixed prefix
 * plus the site id.
 */
package com.cydanix.discussions.helper.categories;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.cydanix.api.gson.GsonSingleton;
import com.cydanix.api.model.discussion.Category;
import com.cydanix.discussions.java.categories.CategoryStorage;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * CategoryStorage in shared preferences: the list as JSON, the selection as a string set, each under
 * a key holding the site id.
 */
public class SharedPreferencesCategoryStorage implements CategoryStorage {

    private static final String PREFERENCES_NAME = "discussion_categories";
    /**
     * Prefixes are joined with the site id; for site "123" the list lives under "categories_123".
     */
    private static final String KEY_CATEGORIES = "categories_";
    private static final String KEY_SAVE_TIME = "categoriesSaveTime_";
    private static final String KEY_SELECTED_IDS = "selectedCategoryIds_";

    private final SharedPreferences preferences;

    public SharedPreferencesCategoryStorage(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Nullable
    @Override
    public List<Category> getCategories(String siteId) {
        // Null when nothing was saved, as CategoryStorage requires.
        String json = preferences.getString(KEY_CATEGORIES + siteId, null);
        // The TypeToken keeps the generic element type, so Gson builds Category objects rather
        // than maps.
        return json == null ? null : GsonSingleton.get().<List<Category>>fromJson(json,
                new TypeToken<List<Category>>() {}.getType());
    }

    @Override
    public long getCategoriesSaveTime(String siteId) {
        // Returning 0 makes the list look as old as the epoch, so CategoryManager treats a list
        // saved without a time as stale.
        return preferences.getLong(KEY_SAVE_TIME + siteId, 0L);
    }

    @Override
    public void saveCategories(String siteId, List<Category> categories, long saveTime) {
        // The list and its save time go in one edit, so they are applied together.
        preferences.edit()
                .putString(KEY_CATEGORIES + siteId, GsonSingleton.get().toJson(categories))
                .putLong(KEY_SAVE_TIME + siteId, saveTime)
                .apply();
    }

    @Override
    public Set<String> getSelectedCategoryIds(String siteId) {
        // A copy, since the set shared preferences return must not be modified.
        return new HashSet<>(preferences.getStringSet(KEY_SELECTED_IDS + siteId, Collections.<String>emptySet()));
    }

    @Override
    public void saveSelectedCategoryIds(String siteId, Set<String> categoryIds) {
        // Stores a copy, so later changes to the caller's set do not reach the stored instance.
        preferences.edit().putStringSet(KEY_SELECTED_IDS + siteId, new HashSet<>(categoryIds)).apply();
    }
}
