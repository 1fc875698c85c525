package com.cydanix.singlewikia.ui.bottombar;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.ui.homefeed.HomeFeedFragment;

import org.jetbrains.annotations.Nullable;

/**
 * The home feed; without a content id the home shows the wiki's curated content.
 */
public class HomeBottomBarTab extends BottomBarTab {

    @Nullable
    private final String contentId;

    public HomeBottomBarTab(@Nullable String contentId) {
        this.contentId = contentId;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.tab_home);
    }

    @Override
    public String getTag() {
        return "home";
    }

    @Override
    public Fragment getFragment(Context context) {
        return HomeFeedFragment.newInstance(contentId);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ic_tab_home;
    }

    /**
     * The home shows the wiki itself, so the toolbar stays without a title.
     */
    @Override
    public boolean shouldDisplayToolbarTitle() {
        return false;
    }
}
