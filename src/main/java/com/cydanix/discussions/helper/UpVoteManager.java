/*
 * Upvotes posts through a single stateless instance. A logged-in user's vote goes straight to the
 * server. A logged-out user is sent to login, with the post's ids packed into the login bundle.
 * The activity then hands the login result to onActivityResult, which sends the vote. Every
 * successful vote notifies PostStateChangedNotifier so the lists reload the thread; a failure
 * shows a toast.
 */
package com.cydanix.discussions.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.request.discussion.UpvoteRequest;
import com.cydanix.api.response.BaseAuthResponse;
import com.cydanix.discussions.R;
import com.cydanix.discussions.tracker.DiscussionsTrackerUtil;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.WikiaLoginIntent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Upvotes posts. A logged out user logs in first; the login bundle carries the post, which is
 * upvoted when the activity passes the login result on here.
 */
public class UpVoteManager {

    /**
     * The activity must pass this same code back to onActivityResult; isLoginForUpdateRequest
     * compares against it.
     */
    private static final int REQUEST_CODE_LOGIN_FOR_UPVOTE = 4101;
    /**
     * Keys of the login bundle; the static getters and onActivityResult read them back.
     */
    private static final String KEY_DISCUSSION_DOMAIN = "discussionDomain";
    private static final String KEY_SITE_ID = "siteId";
    private static final String KEY_THREAD_ID = "threadId";
    private static final String KEY_POST_ID = "postId";

    /**
     * Holds no per-call state, so one shared instance serves all screens.
     */
    private static final UpVoteManager INSTANCE = new UpVoteManager();

    public static UpVoteManager get() {
        return INSTANCE;
    }

    public static boolean isLoginForUpdateRequest(int requestCode) {
        return requestCode == REQUEST_CODE_LOGIN_FOR_UPVOTE;
    }

    public static String getDiscussionDomain(Bundle loginBundle) {
        return loginBundle.getString(KEY_DISCUSSION_DOMAIN);
    }

    public static String getSiteId(Bundle loginBundle) {
        return loginBundle.getString(KEY_SITE_ID);
    }

    public static String getThreadId(Bundle loginBundle) {
        return loginBundle.getString(KEY_THREAD_ID);
    }

    /**
     * Upvotes the post, or takes back the user's upvote. The tracking type says where it came from.
     */
    public void upvote(Activity activity, String discussionDomain, Post post, String trackingContext,
            String trackingType) {
        // The direction comes from the current state. For example, hasUpvoted() true gives false,
        // which takes the vote back.
        boolean upvote = !post.getUserActions().hasUpvoted();
        // A logged-out user gets tracking and a login screen instead of a request.
        if (!WikiaAccountManager.get(activity).isLoggedIn()) {
            if (post.isThread()) {
                DiscussionsTrackerUtil.anonUpvotePost(trackingContext);
            } else {
                DiscussionsTrackerUtil.anonUpvoteReply();
            }
            // The bundle carries the ids needed later to send the vote without the Post object.
            Bundle loginBundle = new Bundle();
            loginBundle.putString(KEY_DISCUSSION_DOMAIN, discussionDomain);
            loginBundle.putString(KEY_SITE_ID, post.getSiteId());
            loginBundle.putString(KEY_THREAD_ID, post.getThreadId());
            loginBundle.putString(KEY_POST_ID, post.getPostId());
            activity.startActivityForResult(WikiaLoginIntent.getLoginIntent(activity, loginBundle),
                    REQUEST_CODE_LOGIN_FOR_UPVOTE);
            // No request is sent now; the vote waits for the login result.
            return;
        } else if (post.isThread() && upvote) {
            DiscussionsTrackerUtil.upvotePost(trackingContext, trackingType);
        } else if (post.isThread()) {
            DiscussionsTrackerUtil.undoUpvotePost(trackingContext);
        } else if (upvote) {
            DiscussionsTrackerUtil.upvoteReply(trackingType);
        } else {
            DiscussionsTrackerUtil.undoUpvoteReply();
        }
        sendUpvote(activity, post.getSiteId(), post.getThreadId(), post.getPostId(), upvote);
    }

    /**
     * Makes the upvote that waited for a successful login.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The bundle is read before the request code is checked; the condition below only uses it
        // when it is non-null.
        Bundle loginBundle = WikiaLoginIntent.getLoginBundle(data);
        // The vote is sent only for this request code, a successful login and a bundle that
        // survived the round trip.
        if (isLoginForUpdateRequest(requestCode) && resultCode == Activity.RESULT_OK && loginBundle != null) {
            // Always sends true, because the bundle stores no direction.
            sendUpvote(activity, getSiteId(loginBundle), getThreadId(loginBundle), loginBundle.getString(KEY_POST_ID), true);
        }
    }

    private void sendUpvote(Activity activity, String siteId, final String threadId, String postId, boolean upvote) {
        // Only the application context is captured, so the result callback does not hold the
        // activity.
        final Context context = activity.getApplicationContext();
        final Action1<Boolean> onResult = new Action1<Boolean>() {
            @Override
            public void call(Boolean success) {
                if (success) {
                    // Lists showing this thread reload it.
                    PostStateChangedNotifier.get().notifyThreadChanged(threadId);
                } else {
                    Toast.makeText(context, R.string.discussion_action_failed, Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The request runs on the io scheduler and the result arrives on the main thread. Both an
        // unsuccessful response and an error lead to the same failure toast.
        new UpvoteRequest(siteId, postId, upvote).callObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseAuthResponse>() {
                    @Override
                    public void call(BaseAuthResponse response) {
                        onResult.call(response.isSuccess());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onResult.call(false);
                    }
                });
    }
}
