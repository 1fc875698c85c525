/*
 * Exercises HomeWikiActivity, with StubServer running by default. The tests cover tab switching
 * and back navigation on the bottom bar, deep-link intents that store the sort type and
 * categories, keeping the selected tab across a configuration refresh, launch counting that leads
 * to the login, connect and invite screens, the drawer's sign-in and profile row, and the settings
 * screen opened from the drawer. open builds home through a controller and caches the bar that
 * selected and select read. tearDown restores production mode and a null access token, so later
 * tests start from those values.
 */
package com.cydanix.singlewikia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cydanix.Wait;
import com.cydanix.api.AccessTokenFactory;
import com.cydanix.api.WikiaApi;
import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.discussions.helper.ThreadsSortTypeStorage;
import com.cydanix.library.ui.ConnectActivity;
import com.cydanix.library.ui.LoginActivity;
import com.cydanix.library.ui.SearchActivity;
import com.cydanix.library.ui.invitefriends.InviteFriendsActivity;
import com.cydanix.library.util.CountryPreferences;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.app.SingleWikiaApplication;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.module.ConfigUpdater;
import com.cydanix.singlewikia.ui.homefeed.HomeTabsTest;
import com.cydanix.singlewikia.ui.profile.ProfileActivity;
import com.cydanix.singlewikia.util.LaunchCounter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3, 5 and 6: home, its drawer and the developer screen behind the drawer's settings row. */
@RunWith(RobolectricTestRunner.class)
public class HomeWikiActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept so tests can deliver new intents to, and pause, the same activity
     * instance.
     */
    private ActivityController<HomeWikiActivity> controller;
    private HomeWikiActivity home;
    private AHBottomNavigation bar;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() {
        WikiaApi.get().setServiceProductionMode(true);
        AccessTokenFactory.setAccessToken(null);
        StubServer.stop();
    }

    private void open(Intent intent) {
        // setup runs create, start and resume; with a null intent, Robolectric supplies a default
        // one.
        controller = Robolectric.buildActivity(HomeWikiActivity.class, intent).setup();
        home = controller.get();
        bar = (AHBottomNavigation) home.findViewById(R.id.bottom_navigation);
    }

    private String selected() {
        return bar.getItem(bar.getCurrentItem()).getTitle(home);
    }

    /**
     * Selects by matching titles; an unknown title leaves the selection unchanged.
     */
    private void select(String title) {
        for (int i = 0; i < bar.getItemsCount(); i++) {
            if (bar.getItem(i).getTitle(home).equals(title)) {
                bar.setCurrentItem(i);
            }
        }
    }

    private boolean hasSearch() {
        // Idles the main looper first, so any queued menu update has run before the search item is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getToolbar().getMenu().findItem(R.id.action_search) != null;
    }

    private static String next(Activity activity) {
        // Throws NullPointerException if nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsBackAndSearch() throws Exception {
        open(null);
        // The Videos tab hides search; back then returns to Home, which has an empty toolbar title
        // and shows search.
        select("Videos");
        assertEquals("Videos", home.getToolbarTitle());
        assertFalse(hasSearch());
        home.onBackPressed();
        assertEquals("Home", selected());
        assertEquals("", home.getToolbarTitle());
        assertTrue(hasSearch());
        select("Wiki");
        assertTrue(hasSearch());
        home.getToolbar().getMenu().performIdentifierAction(R.id.action_search, 0);
        assertEquals(SearchActivity.class.getName(), next(home));
        // The first back, from the Wiki tab, leaves the activity running, as the back from Videos
        // did; a second back then finishes it.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void deepLinksSelectTabAndStoreSortAndCategories() throws Exception {
        // By the time setup returns, the sort type and category "2" are stored for wiki "831",
        // while the selected tab stays Home.
        Intent threads = HomeWikiActivity.getThreadListsIntent(context, "wiki.cydanix.com", "831",
                ThreadListRequest.SortType.CREATION_DATE, Collections.singletonList("2"));
        open(threads);
        assertEquals("Home", selected());
        assertEquals(ThreadListRequest.SortType.CREATION_DATE, new ThreadsSortTypeStorage(context).getSortType());
        assertEquals(Collections.singleton("2"), SingleWikiaApplication.get(context).appComponent().categoryManager()
                .getSelectedCategoryIdsObservable("831").toBlocking().first());
        // Waits for a stored configuration; only after that does the same intent, delivered to the
        // running activity, show the Discussions title.
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new WikiPreferences(context).getConfigurationTime() > 0;
            }
        });
        controller.newIntent(threads);
        assertEquals("Discussions", home.getToolbarTitle());
        // A videos deep link delivered to the running activity switches the title to Videos.
        controller.newIntent(HomeWikiActivity.getVideosIntent(context, home.getWikiData()));
        assertEquals("Videos", home.getToolbarTitle());
    }

    @Test
    public void configRefreshKeepsSelectedTab() throws Exception {
        // Home is opened with the server stopped; after the server starts, the background update
        // grows the bar to five tabs, and the selection must stay on Videos.
        StubServer.stop();
        open(null);
        select("Videos");
        StubServer.start();
        new ConfigUpdater().updateConfigInBackgroundIfNecessary(home);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar.getItemsCount() == 5;
            }
        });
        assertEquals("Videos", selected());
        assertEquals("Videos", home.getToolbarTitle());
    }

    @Test
    public void launchesCountOnboardToConnectAndInviteAtFourth() throws Exception {
        // The first app-launched open starts LoginActivity for result; cancelling it leads to
        // ConnectActivity, and the launch counter then reads 1.
        open(HomeWikiActivity.getAppLaunchedIntent(context));
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(home).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(ConnectActivity.class.getName(), next(home));
        LaunchCounter counter = new LaunchCounter(context);
        assertEquals(1, counter.getLaunchCounter());
        // Two manual increments plus the next launch bring the count to 4, after which the invite
        // screen is expected.
        counter.increment();
        counter.increment();
        open(HomeWikiActivity.getAppLaunchedIntent(context));
        final HomeWikiActivity fourth = home;
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll consumes one started intent, so any earlier starts are skipped until
                // the InviteFriendsActivity intent appears.
                Intent started = shadowOf(fourth).getNextStartedActivity();
                return started != null && InviteFriendsActivity.class.getName().equals(started.getComponent().getClassName());
            }
        });
        assertEquals(4, counter.getLaunchCounter());
    }

    @Test
    public void drawerSignInRowThenProfileHeader() throws Exception {
        open(null);
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        final RecyclerView rows = (RecyclerView) home.findViewById(R.id.drawer_recycler_view);
        // With no account, the first drawer row starts LoginActivity for result with
        // REQUEST_CODE_SHOW_LOGIN; advancing the looper by one second and calling computeScroll
        // completes the drawer's closing, so it is no longer visible.
        drawer.openDrawer(GravityCompat.START, false);
        rows.getChildAt(0).performClick();
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(HomeWikiActivity.REQUEST_CODE_SHOW_LOGIN, login.requestCode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));

        // After the account is added, the first row is expected to show the name "Zed", and
        // clicking it opens ProfileActivity.
        WikiaAccountManager.get(context).addAccount("Zed", "999", "token");
        drawer.openDrawer(GravityCompat.START, false);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeTabsTest.texts(rows.getChildAt(0), new java.util.ArrayList<String>()).contains("Zed");
            }
        });
        rows.getChildAt(0).performClick();
        assertEquals(ProfileActivity.class.getName(), next(home));
    }

    @Test
    public void developerScreenFromDrawerSettings() throws Exception {
        // Home is opened with the server stopped, and the server is restarted only before the
        // debug configuration fetch.
        StubServer.stop();
        open(null);
        assertEquals("Settings", ((TextView) home.findViewById(R.id.module_settings).findViewById(android.R.id.text1)).getText().toString());
        home.findViewById(R.id.module_settings).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        controller.pause();
        // The package's versionName is set before SettingsActivity is built, which then shows "App
        // version: 2.8".
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "2.8";
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        assertEquals("App version: 2.8", ((TextView) settings.findViewById(R.id.app_version)).getText().toString());
        Switch production = (Switch) settings.findViewById(R.id.service_production_switch);
        assertTrue(production.isChecked());
        CountryPreferences country = new CountryPreferences(context);
        // set_japan stores "jp", and reset_country then stores "pl".
        settings.findViewById(R.id.set_japan).performClick();
        assertEquals("jp", country.getCountryCode());
        settings.findViewById(R.id.reset_country).performClick();
        assertEquals("pl", country.getCountryCode());

        // Clearing prefs removes the country code, turns production mode off in both the switch
        // and WikiaApi, and shows the prefs_cleared toast.
        settings.findViewById(R.id.clear_prefs_data).performClick();
        assertNull(country.getCountryCode());
        assertFalse(production.isChecked() || WikiaApi.get().isServiceInProductionMode());
        assertEquals(context.getString(R.string.prefs_cleared), ShadowToast.getTextOfLatestToast());
        StubServer.start();
        // The debug fetch reports through the config_updated toast, so Wait polls the latest toast
        // text.
        settings.findViewById(R.id.fetch_debug_config).performClick();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return context.getString(R.string.config_updated).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // A newly built SettingsActivity reads the current non-production state; clicking the
        // switch turns production mode back on in WikiaApi.
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        production = (Switch) settings.findViewById(R.id.service_production_switch);
        assertFalse(production.isChecked());
        production.performClick();
        assertTrue(WikiaApi.get().isServiceInProductionMode());
    }
}
