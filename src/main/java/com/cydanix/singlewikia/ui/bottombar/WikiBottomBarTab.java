/*
 * A "wiki" tab that shows the stored wiki's domain in a TextTabFragment; only its tag, title and
 * icon differ from the videos tab.
 */
package com.cydanix.singlewikia.ui.bottombar;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.config.WikiPreferences;

public class WikiBottomBarTab extends BottomBarTab {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.tab_wiki);
    }

    @Override
    public String getTag() {
        return "wiki";
    }

    @Override
    public Fragment getFragment(Context context) {
        // The domain is read on every call rather than cached in the tab, which also keeps the
        // serialized tab free of wiki data.
        return TextTabFragment.newInstance(new WikiPreferences(context).getWikiData().getDomain());
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ic_tab_wiki;
    }
}
