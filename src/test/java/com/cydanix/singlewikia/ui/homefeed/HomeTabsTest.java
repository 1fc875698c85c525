/*
 * Drives the home screen through Robolectric against StubServer. setUp runs the splash until it
 * has stored a configuration time, then builds the home activity from the intent the splash
 * started, so every test begins on a configured home screen. The static helpers do three jobs:
 * texts walks the view tree for visible text, waitFor polls until given strings appear, and click
 * presses a view by its exact text; ProfileActivityTest imports texts and waitFor. Each test
 * follows started intents by building the next activity itself, since Robolectric only records
 * them.
 */
package com.cydanix.singlewikia.ui.homefeed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cydanix.Wait;
import com.cydanix.api.AccessTokenFactory;
import com.cydanix.api.model.AuthSession;
import com.cydanix.api.provider.DiscussionRequestsProvider;
import com.cydanix.api.request.RegistrationRequest;
import com.cydanix.library.ui.ArticleActivity;
import com.cydanix.library.ui.ArticlesGridActivity;
import com.cydanix.library.util.IntentActions;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.ui.HomeWikiActivity;
import com.cydanix.singlewikia.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the home screen's tabs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private HomeWikiActivity home;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until a positive configuration time is saved, so the home activity is
                // built only after the splash has reached that step.
                return new WikiPreferences(splash).getConfigurationTime() > 0;
            }
        });
        // The home activity is built from the intent the splash started, so it receives whatever
        // extras the splash put there.
        home = Robolectric.buildActivity(HomeWikiActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        // The access token is static, process-wide state; clearing it keeps a token set in one
        // test from reaching the next.
        AccessTokenFactory.setAccessToken(null);
        StubServer.stop();
    }

    /**
     * Collects the text of every shown TextView under view into out, depth first in child order,
     * and returns out. A TextView is treated as a leaf because the first branch wins. A hidden
     * group is still descended, but isShown also checks ancestors, so text inside it is skipped.
     */
    public static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Blocks in Wait.until until every string in shown is among the visible texts under view;
     * containsAll ignores order and duplicates, and an empty shown passes on the first poll.
     */
    public static void waitFor(final View view, final String... shown) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(view, new ArrayList<String>()).containsAll(Arrays.asList(shown));
            }
        });
    }

    /** Clicks the shown text view of exactly this text. */
    public static void click(View root, String text) {
        // findViewsWithText matches case-insensitively on contained text, so the loop keeps only
        // an exact, case-sensitive match and clicks the first one in traversal order; for example,
        // clicking Troops would skip a view reading Troops guide.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                view.performClick();
                return;
            }
        }
        // The failure message lists the visible texts, to show what the screen held instead.
        throw new AssertionError("No " + text + " in " + texts(root, new ArrayList<String>()));
    }

    private View screen() {
        return home.findViewById(R.id.container);
    }

    @Test
    public void curatedRowOpensItsSectionAndAnItemItsArticle() throws Exception {
        // All three section names must be visible before clicking, or click fails with an
        // AssertionError.
        waitFor(screen(), "Troops", "Buildings", "Spells");
        click(screen(), "Troops");
        // Clicking only records the started intent, so the grid activity has to be built from it
        // explicitly.
        ArticlesGridActivity grid = Robolectric.buildActivity(ArticlesGridActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Troops", grid.getTitle().toString());
        // Waiting for Troops as well checks that the section title also appears inside the list
        // itself.
        waitFor(grid.findViewById(R.id.home_feed_list), "Barbarian", "Archer", "Troops");
        click(grid.findViewById(R.id.home_feed_list), "Archer");
        Intent article = shadowOf(grid).getNextStartedActivity();
        // Resolving through the package manager checks that the intent reaches ArticleActivity
        // even if it names no class directly.
        assertEquals(ArticleActivity.class.getName(), home.getPackageManager().resolveActivity(article, 0).activityInfo.name);
        ActivityController<ArticleActivity> controller = Robolectric.buildActivity(ArticleActivity.class, article).setup();
        WebView page = (WebView) controller.get().findViewById(R.id.article_web_view);
        assertEquals("Archer", controller.get().getTitle().toString());
        assertEquals("https://wiki.cydanix.com/wiki/Archer", shadowOf(page).getLastLoadedUrl());
        // newIntent delivers a second article to the same activity instance. The title and the URL
        // loaded into the same WebView must both change, and the underscore in Town_Hall becomes a
        // space in the title.
        controller.newIntent(IntentActions.getArticleIntent(home, home.getWikiData(), "Town_Hall"));
        assertEquals("Town Hall", controller.get().getTitle().toString());
        assertEquals("https://wiki.cydanix.com/wiki/Town_Hall", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void otherTabs() throws Exception {
        // The discussions tab needs a thread on the server, and creating one needs the token set
        // first; StubServerTest shows thread creation is 401 without it.
        AuthSession ann = new RegistrationRequest("ann@example.com", "Ann", "pw", "1990-01-02", false, "en").call();
        AccessTokenFactory.setAccessToken(ann.getAccessToken());
        new DiscussionRequestsProvider().createNewThread("831", ann.getUserId(), "1", "Hello", "Hi", null, null).call();
        AHBottomNavigation bar = (AHBottomNavigation) home.findViewById(R.id.bottom_navigation);
        // Tabs are addressed by position in the bottom bar; position 3 is not exercised here.
        bar.setCurrentItem(1);
        waitFor(screen(), "Hello", "Hi");
        assertEquals("Discussions", home.getTitle().toString());
        bar.setCurrentItem(2);
        // Tab 2 must show the wiki's domain, and tab 4 a full article URL.
        waitFor(screen(), "wiki.cydanix.com");
        bar.setCurrentItem(4);
        waitFor(screen(), "https://wiki.cydanix.com/wiki/Tips");
    }

    @Test
    public void feedOfContentId() throws Exception {
        // Each addFragment puts a new feed fragment into the container, and waitFor checks its
        // strings against the whole container.
        home.addFragment(HomeFeedFragment.newInstance("831-home"), "feed");
        waitFor(screen(), "Town Hall", "New troop: Archer", "Spell guide");
        // An unknown content id must produce the list error text rather than an empty feed.
        home.addFragment(HomeFeedFragment.newInstance("none"), "none");
        waitFor(screen(), "Could not load the list");
        // Clearing the active network info makes the app see no connection, so the same content id
        // that loaded before now yields the offline message; this lasts for the rest of the test.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.addFragment(HomeFeedFragment.newInstance("831-home"), "offline");
        waitFor(screen(), "No internet connection");
    }
}
