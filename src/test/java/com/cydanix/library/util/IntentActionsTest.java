/*
 * Checks the IntentActions builders under Robolectric. Article and category intents turn
 * underscores in titles into spaces for their labels, share and browser intents build URLs from a
 * host or a base path, and an empty category name is rejected.
 */
package com.cydanix.library.util;

import android.content.Context;
import android.content.Intent;

import com.cydanix.commons.model.WikiData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class IntentActionsTest {

    @Test
    public void buildersNameArticlesAndRejectEmptyCategories() {
        Context app = RuntimeEnvironment.getApplication();
        WikiData wiki = new WikiData(831, "wiki.cydanix.com", "en");
        Intent article = IntentActions.getArticleIntent(app, wiki, "Hog_Rider");
        // The article action starts with the app's package name followed by a dot.
        assertTrue(article.getAction().startsWith(app.getPackageName() + "."));
        assertEquals("Hog Rider", article.getStringExtra("article_label"));
        assertTrue(IntentActions.getArticleShareIntent("w.com", "Hog Rider").getStringExtra(Intent.EXTRA_TEXT).endsWith("/Hog_Rider"));
        // The browser URL percent-encodes the space ("Hog%20Rider"), while the share text ends in
        // the underscore form "/Hog_Rider".
        assertEquals("https://w.com/wiki/Hog%20Rider", IntentActions.getArticleBrowserIntent("https://w.com/wiki", "Hog Rider").getDataString());
        assertEquals("Hog Rider", IntentActions.getCategoryIntent(app, wiki, "Hog_Rider").getStringExtra("categoryName"));
        // An empty category name must throw IllegalArgumentException; fail() catches a builder
        // that returns normally instead.
        try {
            IntentActions.getCategoryIntent(app, wiki, "");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
