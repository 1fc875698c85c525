/*
 * A bottom bar tab for one configured URL, whose title, tag and content all come from the
 * constructor values that BottomBarTab.forUrlModule passes in. Because the tag embeds the URL, two
 * URL tabs with the same URL are equal. getNavigationItem returns an item with the placeholder
 * icon at once. When an icon URL is set, it later swaps in the loaded icon and refreshes the bar.
 */
package com.cydanix.singlewikia.ui.bottombar;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cydanix.singlewikia.R;

import org.jetbrains.annotations.Nullable;

/**
 * A configured URL module's tab; it shows the module's URL. A configured icon replaces the
 * placeholder once Glide has loaded it.
 */
public class UrlBottomBarTab extends BottomBarTab {

    private final String title;
    private final String url;
    @Nullable
    private final String iconUrl;
    private final int position;
    /**
     * The bar is transient, so it is not written when the tab is serialized, and a tab read back
     * from a bundle holds null here.
     */
    private final transient AHBottomNavigation bottomNavigation;

    UrlBottomBarTab(String title, String url, @Nullable String iconUrl, int position,
                    AHBottomNavigation bottomNavigation) {
        this.title = title;
        this.url = url;
        this.iconUrl = iconUrl;
        this.position = position;
        this.bottomNavigation = bottomNavigation;
    }

    /**
     * The configured bottom bar position.
     */
    public int getPosition() {
        return position;
    }

    @Override
    public String getTitle(Context context) {
        return title;
    }

    @Override
    public String getTag() {
        // A URL u gives the tag "url:" followed by u, which also names the tab's fragment and back
        // stack entry.
        return "url:" + url;
    }

    @Override
    public Fragment getFragment(Context context) {
        return TextTabFragment.newInstance(url);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ic_tab_url;
    }

    @Override
    public AHBottomNavigationItem getNavigationItem(Context context) {
        final AHBottomNavigationItem navigationItem = super.getNavigationItem(context);
        // Without an icon URL the placeholder drawable from getIconResId stays.
        if (iconUrl != null) {
            Glide.with(context).load(iconUrl).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable icon, GlideAnimation<? super GlideDrawable> animation) {
                    // The item has already been returned and shown by the time the load finishes,
                    // so the bar must be refreshed to draw the new icon.
                    navigationItem.setDrawable(icon);
                    bottomNavigation.refresh();
                }
            });
        }
        return navigationItem;
    }
}
