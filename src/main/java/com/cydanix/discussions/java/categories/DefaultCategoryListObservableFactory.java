/*
 * Turns the category list request into an observable of the list itself. A failed response or a
 * missing list becomes an error, so callers such as CategoryManager can fall back to a stored
 * list.
 */
package com.cydanix.discussions.java.categories;

import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.request.discussion.CategoryListRequest;
import com.cydanix.api.response.discussion.CategoryListResponse;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * Loads a site's categories from the discussion service. Nothing runs until subscription.
 */
public class DefaultCategoryListObservableFactory {

    /**
     * Emits the category list, or an error when the request failed.
     */
    public Observable<List<Category>> createCategoryListObservable(String siteId) {
        return new CategoryListRequest(siteId).callObservable()
                .map(new Func1<CategoryListResponse, List<Category>>() {
                    @Override
                    public List<Category> call(CategoryListResponse response) {
                        // A null list is treated as a failure even when the response reports
                        // success.
                        if (!response.isSuccess() || response.getCategories() == null) {
                            // Exceptions.propagate wraps the checked IOException so it can be
                            // thrown inside map and reaches subscribers as onError.
                            throw Exceptions.propagate(new IOException("Category list failed: " + response.getStatusCode()));
                        }
                        return response.getCategories();
                    }
                });
    }
}
