package com.cydanix.library.task;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Drops the random articles cache of GetRandomArticlesTask, so its next call goes to the network.
 */
public final class RemoveRandomCaches {

    private static final String CACHE_FILE_NAME = "RandomArticleCache.json";

    private RemoveRandomCaches() {
    }

    /**
     * Runs on the io scheduler and returns at once.
     */
    public static void removeCacheInBackground(Context context) {
        final Context appContext = context.getApplicationContext();
        Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                PreferenceManager.getDefaultSharedPreferences(appContext)
                        .edit()
                        .remove(GetRandomArticlesTask.KEY_CACHE_TIME)
                        .apply();
                appContext.deleteFile(CACHE_FILE_NAME);
                return null;
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
