package com.cydanix.singlewikia.ui.bottombar;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.cydanix.api.model.config.WikiConfigurationResponse.ForumPayload;
import com.cydanix.commons.model.WikiData;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.module.ModulesHelper;
import com.cydanix.singlewikia.ui.discussions.HomeDiscussionsFragment;

/**
 * The wiki's discussions. Its site id is the wiki id; the domain is the configured forum's, or the
 * wiki's when no forum is configured for the site.
 */
public class DiscussionsBottomBarTab extends BottomBarTab {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.tab_discussions);
    }

    @Override
    public String getTag() {
        return "discussions";
    }

    @Override
    public Fragment getFragment(Context context) {
        final WikiData wikiData = new WikiPreferences(context).getWikiData();
        final String siteId = String.valueOf(wikiData.getId());
        final ForumPayload forum = new ModulesHelper(context).getForumPayloadForSiteId(siteId);
        return HomeDiscussionsFragment.newInstance(forum != null ? forum.getDomain() : wikiData.getDomain(), siteId);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ic_tab_discussions;
    }
}
