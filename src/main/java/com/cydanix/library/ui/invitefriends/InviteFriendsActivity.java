/*
 * Hosts the invite-friends screen as one fragment added under a fixed tag. The fragment is built
 * from a source context and an InviteLabel, both read from the launch intent that getIntent
 * writes. The tag lets onBackPressed find the fragment again, after first creation and after the
 * fragment manager restores it. The close button and system back both end in that fragment's close
 * handling, not in finishing the activity here.
 */
package com.cydanix.library.ui.invitefriends;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cydanix.commons.ui.dialog.OnCloseDialogClickedListener;
import com.cydanix.library.R;
import com.cydanix.library.ui.invitefriends.InviteFriendsPresenter.SourceContext;

/**
 * Modal that holds InviteFriendsFragment. Closing (the close button or back) goes through the
 * fragment, which tracks it and slides the modal down.
 */
public class InviteFriendsActivity extends AppCompatActivity {

    private static final String KEY_SOURCE_CONTEXT = "source_context";
    private static final String KEY_INVITE_LABEL = "invite_label";
    private static final String FRAGMENT_TAG = "InviteFriendsFragment";

    /**
     * onCreate reads both extras back under the same keys; InviteLabel travels as a Serializable,
     * as every enum is.
     */
    public static Intent getIntent(Context context, SourceContext sourceContext, InviteLabel inviteLabel) {
        return new Intent(context, InviteFriendsActivity.class)
                .putExtra(KEY_SOURCE_CONTEXT, sourceContext)
                .putExtra(KEY_INVITE_LABEL, inviteLabel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);

        // On recreation the fragment manager restores the tagged fragment by itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            final SourceContext sourceContext = (SourceContext) getIntent().getSerializableExtra(KEY_SOURCE_CONTEXT);
            final InviteLabel inviteLabel = (InviteLabel) getIntent().getSerializableExtra(KEY_INVITE_LABEL);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.invite_friends_container, InviteFriendsFragment.newInstance(sourceContext, inviteLabel), FRAGMENT_TAG)
                    .commit();
        }

        findViewById(R.id.invite_friends_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so that the close button and system back share one
                // path.
                onBackPressed();
            }
        });
    }

    /**
     * The activity is never finished here directly; the tagged fragment must implement
     * OnCloseDialogClickedListener for this cast to hold.
     */
    @Override
    public void onBackPressed() {
        ((OnCloseDialogClickedListener) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG)).onCloseDialogClicked();
    }

    /**
     * Title and content of the modal.
     */
    public enum InviteLabel {
        STANDARD(R.string.invite_friends_title, R.string.invite_friends_content),
        LIKE_APP(R.string.invite_friends_like_app_title, R.string.invite_friends_like_app_content);

        @StringRes
        private final int titleResId;
        @StringRes
        private final int contentResId;

        InviteLabel(@StringRes int titleResId, @StringRes int contentResId) {
            this.titleResId = titleResId;
            this.contentResId = contentResId;
        }

        /**
         * The string id is resolved against the Resources passed in at each call, so the text
         * follows their current configuration.
         */
        public String getTitle(Resources resources) {
            return resources.getString(titleResId);
        }

        public String getContent(Resources resources) {
            return resources.getString(contentResId);
        }
    }
}
