/*
 * Builds the intents behind a push notification's upvote and reply actions, and handles them when
 * one launches this activity. The static getters store the payload and the thread coordinates as
 * extras under a distinct action. onCreate reads that action back, cancels the notification by the
 * payload's id, starts the post screen from IntentUtils and finishes at once. Any other action,
 * the error one included, shows the helper layout instead.
 */
package com.cydanix.singlewikia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatActivity;

import com.cydanix.discussions.utils.IntentUtils;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.push.PushPayload;

import org.jetbrains.annotations.NotNull;

/**
 * Opened from a push. For an upvote or reply action it removes the push's notification, opens the
 * reply in its thread (upvoting it, or with the reply editor open) and finishes. With the error
 * action it shows that the push's discussion cannot be opened.
 */
public class PushHelperActivity extends AppCompatActivity {

    /**
     * onCreate tells the intents apart only by these actions, and it reads the reply extras only
     * for the first two.
     */
    private static final String ACTION_UPVOTE_REPLY = "com.cydanix.singlewikia.ui.PushHelperActivity.UPVOTE_REPLY";
    private static final String ACTION_OPEN_REPLY = "com.cydanix.singlewikia.ui.PushHelperActivity.OPEN_REPLY";
    private static final String ACTION_ERROR = "com.cydanix.singlewikia.ui.PushHelperActivity.ERROR";

    private static final String KEY_PUSH_PAYLOAD = "pushPayload";
    private static final String KEY_DISCUSSION_DOMAIN = "discussionDomain";
    private static final String KEY_SITE_ID = "siteId";
    private static final String KEY_THREAD_ID = "threadId";
    private static final String KEY_POST_ID = "postId";

    public static Intent getUpvoteReply(@NotNull Context context, PushPayload pushPayload, @NotNull String domain,
                                        @NotNull String siteId, @NotNull String threadId, @NotNull String postId) {
        return getReplyIntent(context, ACTION_UPVOTE_REPLY, pushPayload, domain, siteId, threadId, postId);
    }

    public static Intent getOpenReplyIntent(@NotNull Context context, PushPayload pushPayload, @NotNull String domain,
                                            @NotNull String siteId, @NotNull String threadId, @NotNull String postId) {
        return getReplyIntent(context, ACTION_OPEN_REPLY, pushPayload, domain, siteId, threadId, postId);
    }

    public static Intent getErrorIntent(@NotNull Context context) {
        return new Intent(context, PushHelperActivity.class).setAction(ACTION_ERROR);
    }

    private static Intent getReplyIntent(Context context, String action, PushPayload pushPayload, String domain,
                                         String siteId, String threadId, String postId) {
        // The action keeps the upvote and reply intents of one notification apart.
        return new Intent(context, PushHelperActivity.class)
                .setAction(action)
                .putExtra(KEY_PUSH_PAYLOAD, pushPayload)
                .putExtra(KEY_DISCUSSION_DOMAIN, domain)
                .putExtra(KEY_SITE_ID, siteId)
                .putExtra(KEY_THREAD_ID, threadId)
                .putExtra(KEY_POST_ID, postId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // An intent with no action gives null here, and null fails both equals checks, so it falls
        // through to the layout branch.
        boolean upvote = ACTION_UPVOTE_REPLY.equals(intent.getAction());

        if (upvote || ACTION_OPEN_REPLY.equals(intent.getAction())) {
            PushPayload pushPayload = (PushPayload) intent.getSerializableExtra(KEY_PUSH_PAYLOAD);
            // A missing payload skips the cancel but still opens the post.
            if (pushPayload != null) {
                NotificationManagerCompat.from(this).cancel(pushPayload.getNotificationId());
            }
            // The two middle flags are always opposites: an upvote passes false then true, and an
            // open-reply passes true then false. The first and last flags are fixed.
            startActivity(IntentUtils.getExactPostIntent(this,
                    intent.getStringExtra(KEY_DISCUSSION_DOMAIN),
                    intent.getStringExtra(KEY_SITE_ID),
                    intent.getStringExtra(KEY_THREAD_ID),
                    intent.getStringExtra(KEY_POST_ID),
                    false, !upvote, upvote, true));
            // This branch never sets a content view, so finishing here leaves no empty screen
            // behind the post.
            finish();
        } else {
            // The error action and any unrecognised action end up here.
            setContentView(R.layout.activity_push_helper);
        }
    }
}
