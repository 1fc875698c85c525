package com.cydanix.singlewikia;

import android.content.Intent;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cydanix.singlewikia.app.SingleWikiaApplication;
import com.cydanix.singlewikia.ui.HomeWikiActivity;
import com.cydanix.singlewikia.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstLaunchOpensHomeWithBottomBarAndToolbar() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SingleWikiaApplication);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeWikiActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeWikiActivity home = Robolectric.buildActivity(HomeWikiActivity.class, next).setup().get();
        AHBottomNavigation bar = (AHBottomNavigation) home.findViewById(R.id.bottom_navigation);
        assertTrue(bar.getItemsCount() >= 3);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < bar.getItemsCount(); i++) {
            titles.append(bar.getItem(i).getTitle(home)).append('|');
        }
        System.out.println("tabs: " + titles);
        assertNotNull(home.getToolbar());
    }
}
