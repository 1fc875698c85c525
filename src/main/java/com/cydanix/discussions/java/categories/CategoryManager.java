package com.cydanix.discussions.java.categories;

import com.google.common.collect.ImmutableSet;
import com.cydanix.api.model.discussion.Category;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.observers.Observers;
import rx.subjects.BehaviorSubject;

/**
 * Categories of each site and the user's selection among them. The list is cached in storage for
 * the given time; the selection is stored and replayed to every subscriber of its site.
 */
public class CategoryManager {

    private final CategoryStorage storage;
    private final long cacheTimeMillis;
    private final DefaultCategoryListObservableFactory categoryListObservableFactory;
    private final Scheduler ioScheduler;
    private final Scheduler mainScheduler;
    private final Map<String, BehaviorSubject<Set<String>>> selectedCategoryIdsSubjects = new HashMap<>();

    public CategoryManager(CategoryStorage storage, long cacheTimeMillis,
            DefaultCategoryListObservableFactory categoryListObservableFactory, Scheduler ioScheduler,
            Scheduler mainScheduler) {
        this.storage = storage;
        this.cacheTimeMillis = cacheTimeMillis;
        this.categoryListObservableFactory = categoryListObservableFactory;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
    }

    /**
     * Emits the site's categories on the main scheduler: the stored list while it is younger than the
     * cache time, otherwise a freshly loaded (and stored) one. When loading fails the stored list is
     * used if there is one.
     */
    public Observable<List<Category>> getCategoriesObservable(final String siteId) {
        return Observable.defer(new Func0<Observable<List<Category>>>() {
            @Override
            public Observable<List<Category>> call() {
                final List<Category> stored = storage.getCategories(siteId);
                if (stored != null && System.currentTimeMillis() - storage.getCategoriesSaveTime(siteId) < cacheTimeMillis) {
                    return Observable.just(stored);
                }
                return categoryListObservableFactory.createCategoryListObservable(siteId)
                        .doOnNext(new Action1<List<Category>>() {
                            @Override
                            public void call(List<Category> categories) {
                                storage.saveCategories(siteId, categories, System.currentTimeMillis());
                            }
                        })
                        .onErrorResumeNext(new Func1<Throwable, Observable<List<Category>>>() {
                            @Override
                            public Observable<List<Category>> call(Throwable throwable) {
                                return stored != null ? Observable.just(stored) : Observable.<List<Category>>error(throwable);
                            }
                        });
            }
        }).subscribeOn(ioScheduler).observeOn(mainScheduler);
    }

    /**
     * Emits the site's selected category ids at once and after every change.
     */
    public Observable<Set<String>> getSelectedCategoryIdsObservable(String siteId) {
        return getSelectedCategoryIdsSubject(siteId);
    }

    /**
     * Each id set pushed here becomes the site's stored selection.
     */
    public Observer<Set<String>> changeSelectedCategoryIdsObserver(final String siteId) {
        return Observers.create(new Action1<Set<String>>() {
            @Override
            public void call(Set<String> categoryIds) {
                storage.saveSelectedCategoryIds(siteId, categoryIds);
                getSelectedCategoryIdsSubject(siteId).onNext(ImmutableSet.copyOf(categoryIds));
            }
        });
    }

    private synchronized BehaviorSubject<Set<String>> getSelectedCategoryIdsSubject(String siteId) {
        BehaviorSubject<Set<String>> subject = selectedCategoryIdsSubjects.get(siteId);
        if (subject == null) {
            subject = BehaviorSubject.<Set<String>>create(ImmutableSet.copyOf(storage.getSelectedCategoryIds(siteId)));
            selectedCategoryIdsSubjects.put(siteId, subject);
        }
        return subject;
    }
}
