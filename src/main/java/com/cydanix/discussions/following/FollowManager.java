/*
 * Wraps the follow requester so that each accepted follow or unfollow also tells the lists,
 * through the post state notifier, that the thread changed.
 */
package com.cydanix.discussions.following;

import com.cydanix.discussions.helper.PostStateChangedNotifier;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;

/**
 * Follows and unfollows threads, telling the lists when the server accepted the change.
 */
public class FollowManager {

    private final DiscussionFollowRequester followRequester;
    private final PostStateChangedNotifier postStateChangedNotifier;

    @Inject
    public FollowManager(DiscussionFollowRequester followRequester, PostStateChangedNotifier postStateChangedNotifier) {
        this.followRequester = followRequester;
        this.postStateChangedNotifier = postStateChangedNotifier;
    }

    /**
     * Emits true when the thread is now (un)followed.
     */
    public Observable<Boolean> setFollowed(final String threadId, boolean follow) {
        // The notifier runs in doOnNext, before subscribers get the result, and only when success
        // is true; a rejected request notifies nothing and its false value still reaches the
        // subscriber, as does any error.
        return followRequester.setThreadFollowed(threadId, follow)
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {
                        if (success) {
                            postStateChangedNotifier.notifyThreadChanged(threadId);
                        }
                    }
                });
    }
}
