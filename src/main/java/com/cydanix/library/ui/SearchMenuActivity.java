package com.cydanix.library.ui;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.cydanix.commons.model.WikiData;
import com.cydanix.commons.ui.BaseToolbarActivity;
import com.cydanix.commons.utils.StyleUtils;
import com.cydanix.library.R;
import com.cydanix.library.util.IntentActions;

/**
 * Screen with the search item in its toolbar. Other screens show the same item through the static
 * methods.
 */
public abstract class SearchMenuActivity extends BaseToolbarActivity {

    public static void inflateSearchActionMenu(Activity activity, MenuInflater menuInflater, Menu menu) {
        menuInflater.inflate(R.menu.menu_search, menu);
        StyleUtils.setActionButtonDrawableMask(activity, menu.findItem(R.id.action_search).getIcon());
    }

    /**
     * Opens the search screen for the wiki; the opening screen's class name is its tracking name.
     */
    public static void actionSearchClicked(Activity activity, WikiData wikiData) {
        activity.startActivity(IntentActions.getSearchIntent(activity, wikiData, activity.getClass().getSimpleName()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        inflateSearchActionMenu(this, getMenuInflater(), menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            actionSearchClicked(this, getWikiData());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
