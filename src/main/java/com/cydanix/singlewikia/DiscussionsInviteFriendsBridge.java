/*
 * Connects the discussions module's invite-friends hooks to the app. A boolean intent extra marks
 * intents that should offer the modal. Opening the modal is left to InviteFriendsModalManager,
 * with the push source and the standard label.
 */
package com.cydanix.singlewikia;

import android.app.Activity;
import android.content.Intent;

import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.library.ui.invitefriends.InviteFriendsActivity.InviteLabel;
import com.cydanix.library.ui.invitefriends.InviteFriendsPresenter.SourceContext;
import com.cydanix.singlewikia.manager.InviteFriendsModalManager;

/**
 * Lets the discussions screens open the invite friends modal for intents that came from a push.
 */
public class DiscussionsInviteFriendsBridge implements InviteFriendsBridge {

    private static final String KEY_SHOW_INVITE_FRIENDS_MODAL = "showInviteFriendsModal";

    private final InviteFriendsModalManager inviteFriendsModalManager;

    public DiscussionsInviteFriendsBridge(InviteFriendsModalManager inviteFriendsModalManager) {
        this.inviteFriendsModalManager = inviteFriendsModalManager;
    }

    @Override
    public boolean isIntentWithModalAction(Intent intent) {
        // An intent without the extra counts as unmarked.
        return intent.getBooleanExtra(KEY_SHOW_INVITE_FRIENDS_MODAL, false);
    }

    @Override
    public Intent markIntentWithModalAction(Intent intent) {
        // putExtra changes and returns the same intent, so callers can pass it straight on.
        return intent.putExtra(KEY_SHOW_INVITE_FRIENDS_MODAL, true);
    }

    @Override
    public boolean wasModalOpened() {
        return inviteFriendsModalManager.wasModalOpened();
    }

    @Override
    public void startInviteFriendsModal(Activity activity) {
        // Always the PUSH source context and the STANDARD label, whichever screen calls.
        inviteFriendsModalManager.startModal(activity, SourceContext.PUSH, InviteLabel.STANDARD);
    }
}
