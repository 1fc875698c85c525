package com.cydanix.discussions.helper;

import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.request.discussion.ModerationType;
import com.cydanix.api.response.BaseAuthResponse;
import com.cydanix.commons.di.qualifier.UiThread;
import com.cydanix.discussions.following.FollowManager;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import bolts.Continuation;
import bolts.Task;
import rx.Observable;

/**
 * Changes the state of posts and threads on the server (moderation and following) and tells the
 * lists about every accepted change.
 */
public class ModerationStateManager {

    private final ModerationRequestCallableFactory callableFactory;
    private final Executor uiExecutor;
    private final FollowManager followManager;

    @Inject
    public ModerationStateManager(ModerationRequestCallableFactory callableFactory, @UiThread Executor uiExecutor,
            FollowManager followManager) {
        this.callableFactory = callableFactory;
        this.uiExecutor = uiExecutor;
        this.followManager = followManager;
    }

    /**
     * Sends the moderation request in the background. The task completes on the UI thread with
     * true when the server accepted it.
     */
    public Task<Boolean> moderate(final Post post, ModerationType moderationType) {
        return Task.callInBackground(createCallable(post, moderationType))
                .continueWith(new Continuation<BaseAuthResponse, Boolean>() {
                    @Override
                    public Boolean then(Task<BaseAuthResponse> task) {
                        boolean success = !task.isFaulted() && task.getResult().isSuccess();
                        if (success) {
                            PostStateChangedNotifier.get().notifyThreadChanged(post.getThreadId());
                        }
                        return success;
                    }
                }, uiExecutor);
    }

    /**
     * Report and approve act on the post; lock and unlock on its thread; delete and undelete on the
     * whole thread for a thread, on the post for a reply.
     */
    private Callable<BaseAuthResponse> createCallable(Post post, ModerationType moderationType) {
        String siteId = post.getSiteId();
        switch (moderationType) {
            case REPORT:
                return callableFactory.createPostReportRequestCallable(siteId, post.getPostId(), moderationType);
            case APPROVE:
                return callableFactory.createPostApproveRequestCallable(siteId, post.getPostId(), moderationType);
            case LOCK:
                return callableFactory.createThreadLockRequestCallable(siteId, post.getThreadId());
            case UNLOCK:
                return callableFactory.createThreadUnlockRequestCallable(siteId, post.getThreadId());
            default:
                return post.isThread()
                        ? callableFactory.createThreadModerationRequestCallable(siteId, post.getThreadId(), moderationType)
                        : callableFactory.createPostModerationRequestCallable(siteId, post.getPostId(), moderationType);
        }
    }

    /**
     * Follows or unfollows the thread of the post; emits true when accepted.
     */
    public Observable<Boolean> setFollowed(Post post, boolean follow) {
        return followManager.setFollowed(post.getThreadId(), follow);
    }
}
