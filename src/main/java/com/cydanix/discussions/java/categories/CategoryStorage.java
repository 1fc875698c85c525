package com.cydanix.discussions.java.categories;

import com.cydanix.api.model.discussion.Category;

import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Keeps, per site, the last loaded category list (with the time it was saved) and the ids of the
 * categories the user selected.
 */
public interface CategoryStorage {

    /**
     * Null when no list was saved for the site.
     */
    @Nullable
    List<Category> getCategories(String siteId);

    /**
     * Milliseconds since the epoch when the site's list was saved, 0 when never.
     */
    long getCategoriesSaveTime(String siteId);

    void saveCategories(String siteId, List<Category> categories, long saveTime);

    /**
     * Empty when nothing is selected.
     */
    Set<String> getSelectedCategoryIds(String siteId);

    void saveSelectedCategoryIds(String siteId, Set<String> categoryIds);
}
