/*
 * Checks that GetRandomArticlesTask fetches items from the server and then serves them from a
 * cache. The cache's timestamp is kept in default shared preferences under KEY_CACHE_TIME, and
 * cachedAgo backdates it so the seven-day limit can be tested without waiting.
 */
package com.cydanix.library.task;

import android.preference.PreferenceManager;

import com.cydanix.api.model.RandomItem;
import com.google.gson.Gson;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

import stubserver.StubServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GetRandomArticlesTaskTest {

    /**
     * One week in milliseconds: 604,800,000.
     */
    private static final long WEEK = 7 * 24 * 3600 * 1000L;

    @Before
    public void start() throws Exception {
        StubServer.start();
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    private static void cachedAgo(long millis) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong(GetRandomArticlesTask.KEY_CACHE_TIME, System.currentTimeMillis() - millis).commit();
    }

    @Test
    public void fromNetworkThenCachedForSevenDays() throws Exception {
        GetRandomArticlesTask task = new GetRandomArticlesTask(RuntimeEnvironment.getApplication(), "wiki.cydanix.com",
                Collections.singletonList(0));
        List<RandomItem> first = task.call();
        String items = new Gson().toJson(first);
        assertEquals(4, first.size());
        // Thumbnail URLs carry a 100×100 zoom-crop.
        assertTrue(items, items.contains("Town Hall") && items.contains("/zoom-crop/width/100/height/100"));
        // With the server stopped, only the cache can answer. A cache a minute short of a week
        // returns identical JSON, while one a millisecond past a week returns an empty list.
        StubServer.stop();
        cachedAgo(WEEK - 60000);
        assertEquals(items, new Gson().toJson(task.call()));
        cachedAgo(WEEK + 1);
        assertTrue(task.call().isEmpty());
    }
}
