/*
 * Starts the app the way a launch does. Robolectric creates the Application, SplashActivity is set
 * up, and the HomeWikiActivity intent that the splash starts is replayed to build home. Tests then
 * read the bottom bar's titles, the toolbar and the drawer's text from the view tree. The served
 * variant first waits for the splash's configuration fetch from StubServer and also prints the
 * screen and saves a PNG of it. The lazy variant accesses the Application only after the server is
 * up, then adds an account and polls until country data and the session user id arrive.
 */
package com.cydanix.singlewikia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cydanix.Wait;
import com.cydanix.library.util.CountryPreferences;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.app.SingleWikiaApplication;
import com.cydanix.singlewikia.module.ConfigHelper;
import com.cydanix.singlewikia.ui.HomeWikiActivity;
import com.cydanix.singlewikia.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as the manifest declares it (Application, then the launcher SplashActivity).
 * The served test is also the README's start command: it prints what home shows and writes
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstLaunchOpensHomeWithBottomBarAndToolbar() throws Exception {
        // Robolectric must have created the manifest's SingleWikiaApplication rather than a plain
        // Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SingleWikiaApplication);

        // No server is started in this test, so home is only required to contain these three tabs;
        // containsAll allows other tabs as well.
        HomeWikiActivity home = startFromSplash(false);

        List<String> tabs = tabTitles(home);
        assertTrue(tabs.toString(), tabs.containsAll(java.util.Arrays.asList("Home", "Wiki", "Videos")));
        assertEquals(View.VISIBLE, home.getToolbar().getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeShowsTheServedConfiguration() throws Exception {
        StubServer.start();
        try {
            HomeWikiActivity home = startFromSplash(true);

            List<String> tabs = tabTitles(home);
            // With the served configuration, the bar holds exactly these five titles in this
            // order.
            assertEquals("[Home, Discussions, Wiki, Videos, Tips]", tabs.toString());
            RecyclerView drawer = (RecyclerView) home.findViewById(R.id.drawer_recycler_view);
            System.out.println("Toolbar: " + home.getToolbarTitle());
            System.out.println("Tabs: " + tabs);
            // Drawer rows are collected without the visibility filter, while the pass over the
            // container keeps only views that are shown.
            System.out.println("Drawer: " + texts(drawer, new ArrayList<String>(), false));
            System.out.println("Screen: " + texts(home.findViewById(R.id.container), new ArrayList<String>(), true));
            assertTrue(texts(drawer, new ArrayList<String>(), false).containsAll(java.util.Arrays.asList("Rules", "Community")));
            writePng(home.getWindow().getDecorView(), "target/home.png");
        } finally {
            StubServer.stop();
        }
    }

    /** Job 1: the Application is created only once the stand-in server runs. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void startStoresCountryAndRestartsSessionOnAccountChange() throws Exception {
        StubServer.start();
        try {
            // With lazy loading, this first access creates the Application, after
            // StubServer.start, so the requests made at startup reach the server.
            final SingleWikiaApplication app = (SingleWikiaApplication) RuntimeEnvironment.getApplication();
            final CountryPreferences country = new CountryPreferences(app);
            assertEquals(null, app.appComponent().sessionManager().getUserId());
            // Adding an account with id "7" should reach the session manager; Wait polls until
            // that id and fresh country data are both present.
            WikiaAccountManager.get(app).addAccount("Ann", "7", "token");
            Wait.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return country.hasFreshData() && "7".equals(app.appComponent().sessionManager().getUserId());
                }
            });
            assertEquals("US", country.getCountryCode());
        } finally {
            StubServer.stop();
        }
    }

    /** Opens home with the intent the splash sends, after the splash's configuration fetch if asked. */
    private static HomeWikiActivity startFromSplash(boolean afterConfiguration) throws Exception {
        // setup runs the splash through its lifecycle, during which it starts home and finishes
        // itself, as the next two assertions check.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeWikiActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // When asked, waits until the stored configuration has the discussions module enabled, so
        // home is built from the served configuration rather than from an earlier state.
        if (afterConfiguration) {
            Wait.until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return new ConfigHelper(splash).isDiscussionsModuleEnabled();
                }
            });
        }
        // The captured intent is used unchanged, so home gets exactly the extras the splash sent.
        return Robolectric.buildActivity(HomeWikiActivity.class, next).setup().get();
    }

    private static List<String> tabTitles(HomeWikiActivity home) {
        AHBottomNavigation bar = (AHBottomNavigation) home.findViewById(R.id.bottom_navigation);
        List<String> titles = new ArrayList<>();
        // Titles are collected in bar order, so callers can compare the list's string form
        // directly.
        for (int i = 0; i < bar.getItemsCount(); i++) {
            titles.add(bar.getItem(i).getTitle(home));
        }
        return titles;
    }

    /**
     * Walks the tree depth first and appends the text of each non-empty TextView to out in layout
     * order. When onlyShown is true, a TextView that is not shown (isShown also checks its
     * ancestors) is skipped. out is returned so callers can pass a fresh list inline.
     */
    private static List<String> texts(View view, List<String> out, boolean onlyShown) {
        if (view instanceof TextView && (view.isShown() || !onlyShown) && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out, onlyShown);
            }
        }
        return out;
    }

    private static void writePng(View root, String path) throws Exception {
        // The bitmap uses the decor view's laid-out size; createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}
