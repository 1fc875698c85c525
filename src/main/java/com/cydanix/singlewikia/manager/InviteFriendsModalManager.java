/*
 * Keeps one boolean flag in a private SharedPreferences file. startModal sets the flag and then
 * starts the invite friends activity, and wasModalOpened reads it. Because the flag lives in
 * preferences, it outlives the activity that opened the modal.
 */
package com.cydanix.singlewikia.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.cydanix.commons.di.qualifier.ForApplication;
import com.cydanix.library.ui.invitefriends.InviteFriendsActivity;
import com.cydanix.library.ui.invitefriends.InviteFriendsActivity.InviteLabel;
import com.cydanix.library.ui.invitefriends.InviteFriendsPresenter.SourceContext;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Opens the invite friends modal and remembers, across launches, that it has been opened.
 */
@Singleton
public class InviteFriendsModalManager {

    private static final String PREFERENCES_NAME = "invite_friends_modal";
    private static final String KEY_MODAL_OPENED = "modal_opened";

    private final SharedPreferences preferences;

    @Inject
    public InviteFriendsModalManager(@ForApplication Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean wasModalOpened() {
        // False until startModal has run at least once, since false is the default for a missing
        // key.
        return preferences.getBoolean(KEY_MODAL_OPENED, false);
    }

    public void startModal(Activity activity, SourceContext sourceContext, InviteLabel inviteLabel) {
        // apply writes to disk in the background, but the in-memory value is updated at once. The
        // flag is set before the activity starts, whether or not the user then invites anyone.
        preferences.edit().putBoolean(KEY_MODAL_OPENED, true).apply();
        activity.startActivity(InviteFriendsActivity.getIntent(activity, sourceContext, inviteLabel));
    }
}
