package com.cydanix.singlewikia.ui.bottombar;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.singlewikia.module.UrlModule;

import java.io.Serializable;
import java.util.Collections;

/**
 * One tab of the home bottom bar. The tag names the tab's fragment and back stack entry; tabs with
 * the same class and tag are equal, so a tab read back from a bundle finds its place in the bar.
 */
public abstract class BottomBarTab implements Serializable {

    private static final String TRACKING_EVENT = "bottom-bar-tab-selected";
    private static final String PARAM_TAB = "tab";

    public static UrlBottomBarTab forUrlModule(Context context, AHBottomNavigation bottomNavigation,
                                               UrlModule urlModule) {
        return new UrlBottomBarTab(urlModule.getTitle(), urlModule.getUrl(), urlModule.getUrlIcon(),
                urlModule.getBottomBarPosition(), bottomNavigation);
    }

    public abstract String getTitle(Context context);

    public abstract String getTag();

    public abstract Fragment getFragment(Context context);

    @DrawableRes
    protected abstract int getIconResId();

    public AHBottomNavigationItem getNavigationItem(Context context) {
        return new AHBottomNavigationItem(getTitle(context), getIconResId());
    }

    public boolean shouldDisplayToolbarTitle() {
        return true;
    }

    public void onTabSelected() {
        TrackerUtil.onEvent(TRACKING_EVENT, Collections.singletonMap(PARAM_TAB, getTag()));
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && ((BottomBarTab) other).getTag().equals(getTag());
    }

    @Override
    public int hashCode() {
        return getTag().hashCode();
    }
}
