package com.cydanix.discussions.invitefriends;

import android.app.Activity;
import android.content.Intent;

/**
 * Lets the discussions screens open the app's invite friends modal. An intent marked with the modal
 * action asks the screen it opens to show the modal (once, if it was never opened before).
 */
public interface InviteFriendsBridge {

    /**
     * Marks the intent so the screen it opens shows the invite friends modal; returns the same intent.
     */
    Intent markIntentWithModalAction(Intent intent);

    boolean isIntentWithModalAction(Intent intent);

    boolean wasModalOpened();

    void startInviteFriendsModal(Activity activity);
}
