/*
 * Keeps one boolean in a private shared preferences file. It is false until setTooltipShown is
 * called and true from then on, so callers check wasTooltipShown before showing the tooltip and
 * call setTooltipShown once it has appeared.
 */
package com.cydanix.discussions.following;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydanix.commons.di.qualifier.ForApplication;

import javax.inject.Inject;

/**
 * Remembers whether the tooltip about following threads was shown, so it is shown only once.
 */
public class FollowingTooltipPreferences {

    /**
     * The file and key names identify the stored flag; renaming either makes the tooltip count as
     * not shown again.
     */
    private static final String PREFERENCES_NAME = "following_tooltip";
    private static final String KEY_TOOLTIP_SHOWN = "tooltipShown";

    private final SharedPreferences preferences;

    @Inject
    public FollowingTooltipPreferences(@ForApplication Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean wasTooltipShown() {
        // The default is false, so on a fresh install, or after app data is cleared, the tooltip
        // has not been shown.
        return preferences.getBoolean(KEY_TOOLTIP_SHOWN, false);
    }

    public void setTooltipShown() {
        // apply() updates the in-memory values at once and writes to disk later, so a following
        // wasTooltipShown call already returns true.
        preferences.edit().putBoolean(KEY_TOOLTIP_SHOWN, true).apply();
    }
}
