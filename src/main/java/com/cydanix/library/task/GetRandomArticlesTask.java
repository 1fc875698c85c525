/*
 * Supplies a list of random articles for one wiki. It reads them from a JSON file in internal
 * storage while that file is under a week old, and from the network otherwise. call picks the
 * source with isCacheFresh, which compares the current time with the stamp that cacheResponse
 * writes to the default SharedPreferences. getNetworkItems requests 250 items with 100 by 100
 * thumbnails, caches them and returns them.
 */
package com.cydanix.library.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.gson.reflect.TypeToken;
import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.gson.GsonSingleton;
import com.cydanix.api.model.RandomItem;
import com.cydanix.api.request.RandomListRequest;
import com.cydanix.api.response.RandomListResponse;
import com.cydanix.commons.utils.FileUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public class GetRandomArticlesTask implements Callable<List<RandomItem>> {

    /**
     * Removing this preference makes the next call go to the network, because a missing stamp
     * reads as 0.
     */
    public static final String KEY_CACHE_TIME = "random_articles_cache_time";

    private static final String TAG = GetRandomArticlesTask.class.getSimpleName();
    private static final int ARTICLE_LIMIT = 250;
    private static final int THUMBNAIL_SIZE = 100;
    private static final long MAX_AGE_MILLISECONDS = DateUtils.WEEK_IN_MILLIS;

    @NotNull
    private final Context context;

    @NotNull
    private final Collection<Integer> articleNamespaces;

    @NotNull
    private final String wikiDomain;

    @NotNull
    private final SharedPreferences settings;


    public GetRandomArticlesTask(@NotNull Context context, @NotNull String wikiDomain, @NotNull Collection<Integer> articleNamespaces) {
        this.context = Preconditions.checkNotNull(context);
        // An empty domain or an empty namespace collection is rejected at construction, so no
        // request is built without them.
        this.wikiDomain = com.cydanix.api.util.Preconditions.checkNotEmpty(wikiDomain);
        this.articleNamespaces = com.cydanix.api.util.Preconditions.checkNotEmpty(articleNamespaces);
        this.settings = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public List<RandomItem> call() throws IOException {
        if (isCacheFresh()) {
            return getCachedItems();
        } else {
            return getNetworkItems();
        }
    }

    /**
     * Parses the whole file with the same list type that cacheResponse writes.
     */
    private List<RandomItem> getCachedItems() throws IOException {
        String data = FileUtils.loadInternalFile(context, "RandomArticleCache.json");
        Type collectionType = new TypeToken<List<RandomItem>>() {
        }.getType();
        return GsonSingleton.get().fromJson(data, collectionType);
    }

    private List<RandomItem> getNetworkItems() {
        List<RandomItem> items;
        RandomListRequest request = new RandomListRequest(wikiDomain)
                .abstractEmpty()
                .limit(ARTICLE_LIMIT)
                .namespaces(articleNamespaces)
                .imageSize(THUMBNAIL_SIZE, THUMBNAIL_SIZE);

        // A write failure in cacheResponse also lands in this catch, so the fetched items are
        // dropped and an empty list is returned. These failures are logged rather than thrown, and
        // since no stamp is written, the next call tries the network again.
        try {
            RandomListResponse response = request.call();
            items = response.getItems();
            cacheResponse(items);
        } catch (ParseResponseException | IOException ex) {
            Log.e(TAG, "Exception during random list request", ex);
            items = new ArrayList<>();
        }

        return items;
    }

    private void cacheResponse(List<RandomItem> items) throws IOException {
        Type collectionType = new TypeToken<List<RandomItem>>() {
        }.getType();
        String data = GsonSingleton.get().toJson(items, collectionType);

        FileUtils.saveInternalFile(context, "RandomArticleCache.json", data);

        // Stamped only once the file is written, so a failed write is fetched again next time.
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.putLong(KEY_CACHE_TIME, System.currentTimeMillis()).apply();
    }

    private boolean isCacheFresh() {
        long accessTime = settings.getLong(KEY_CACHE_TIME, 0);
        // With no stamp, the default 0 makes the age the whole current epoch time, far over a
        // week, so the network is used. A stamp three days old gives an age of about 259,200,000
        // ms, under the 604,800,000 ms limit, so the cache is used.
        return (System.currentTimeMillis() - accessTime) < MAX_AGE_MILLISECONDS;
    }

}
