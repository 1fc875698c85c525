package com.cydanix.singlewikia.ui.homefeed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cydanix.Wait;
import com.cydanix.api.AccessTokenFactory;
import com.cydanix.api.model.AuthSession;
import com.cydanix.api.provider.DiscussionRequestsProvider;
import com.cydanix.api.request.RegistrationRequest;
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
                return new WikiPreferences(splash).getConfigurationTime() > 0;
            }
        });
        home = Robolectric.buildActivity(HomeWikiActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        AccessTokenFactory.setAccessToken(null);
        StubServer.stop();
    }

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

    public static void waitFor(final View view, final String... shown) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(view, new ArrayList<String>()).containsAll(Arrays.asList(shown));
            }
        });
    }

    private View screen() {
        return home.findViewById(R.id.container);
    }

    @Test
    public void homeListsCuratedContent() throws Exception {
        waitFor(screen(), "Troops", "Buildings", "Spells");
    }

    @Test
    public void otherTabs() throws Exception {
        AuthSession ann = new RegistrationRequest("ann@example.com", "Ann", "pw", "1990-01-02", false, "en").call();
        AccessTokenFactory.setAccessToken(ann.getAccessToken());
        new DiscussionRequestsProvider().createNewThread("831", ann.getUserId(), "1", "Hello", "Hi", null, null).call();
        AHBottomNavigation bar = (AHBottomNavigation) home.findViewById(R.id.bottom_navigation);
        bar.setCurrentItem(1);
        waitFor(screen(), "Hello", "Hi");
        assertEquals("Discussions", home.getTitle().toString());
        bar.setCurrentItem(2);
        waitFor(screen(), "wiki.cydanix.com");
        bar.setCurrentItem(4);
        waitFor(screen(), "https://wiki.cydanix.com/wiki/Tips");
    }

    @Test
    public void feedOfContentId() throws Exception {
        home.addFragment(HomeFeedFragment.newInstance("831-home"), "feed");
        waitFor(screen(), "Town Hall", "New troop: Archer", "Spell guide");
        home.addFragment(HomeFeedFragment.newInstance("none"), "none");
        waitFor(screen(), "Could not load the list");
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.addFragment(HomeFeedFragment.newInstance("831-home"), "offline");
        waitFor(screen(), "No internet connection");
    }
}
