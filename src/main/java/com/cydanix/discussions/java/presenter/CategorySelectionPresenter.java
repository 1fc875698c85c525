package com.cydanix.discussions.java.presenter;

import com.cydanix.api.model.discussion.Category;
import com.cydanix.discussions.java.categories.CategoryManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * Selection of the categories a site's thread lists are filtered by.
 */
public class CategorySelectionPresenter {

    private final String siteId;
    private final CategoryManager categoryManager;

    public CategorySelectionPresenter(String siteId, CategoryManager categoryManager) {
        this.siteId = siteId;
        this.categoryManager = categoryManager;
    }

    public Observable<List<Category>> getCategoriesObservable() {
        return categoryManager.getCategoriesObservable(siteId);
    }

    public Observable<Set<String>> getSelectedCategoryIdsObservable() {
        return categoryManager.getSelectedCategoryIdsObservable(siteId);
    }

    /**
     * Adds the category to the site's selection or removes it.
     */
    public void setCategorySelected(String categoryId, boolean selected) {
        // The selection subject replays its latest value, so first() completes at once.
        Set<String> categoryIds = new HashSet<>(getSelectedCategoryIdsObservable().toBlocking().first());
        if (selected) {
            categoryIds.add(categoryId);
        } else {
            categoryIds.remove(categoryId);
        }
        categoryManager.changeSelectedCategoryIdsObserver(siteId).onNext(categoryIds);
    }
}
