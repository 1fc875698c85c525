/*
 * Builds each moderation request from the given site, content and, where needed, moderation type,
 * then returns that request's callable, so nothing is sent until the caller invokes it. The class
 * has no fields, and its injectable no-argument constructor lets the dependency injector create
 * it.
 */
package com.cydanix.discussions.helper;

import com.cydanix.api.request.discussion.ModerationType;
import com.cydanix.api.request.discussion.PostModerationRequest;
import com.cydanix.api.request.discussion.PostReportApproveRequest;
import com.cydanix.api.request.discussion.ThreadLockRequest;
import com.cydanix.api.request.discussion.ThreadModerationRequest;
import com.cydanix.api.request.discussion.ThreadUnlockRequest;
import com.cydanix.api.response.BaseAuthResponse;

import java.util.concurrent.Callable;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class DefaultModerationRequestCallableFactory implements ModerationRequestCallableFactory {

    /**
     * Empty and annotated with javax.inject so the injector can build this class without any
     * bindings.
     */
    @Inject
    public DefaultModerationRequestCallableFactory() {
    }

    @Override
    public Callable<BaseAuthResponse> createPostReportRequestCallable(@Nonnull String siteId, @Nonnull String contentId,
            @Nonnull ModerationType moderationType) {
        // Both the report and the approve methods build the same PostReportApproveRequest, so
        // moderationType is all that tells the two actions apart.
        PostReportApproveRequest request = new PostReportApproveRequest(siteId, contentId, moderationType);
        return request.callable();
    }

    @Override
    public Callable<BaseAuthResponse> createPostApproveRequestCallable(@Nonnull String siteId,
            @Nonnull String contentId, @Nonnull ModerationType moderationType) {
        PostReportApproveRequest request = new PostReportApproveRequest(siteId, contentId, moderationType);
        return request.callable();
    }

    @Override
    public Callable<BaseAuthResponse> createPostModerationRequestCallable(@Nonnull String siteId,
            @Nonnull String contentId, @Nonnull ModerationType moderationType) {
        // Unlike the report and approve paths, this one builds a PostModerationRequest.
        PostModerationRequest request = new PostModerationRequest(siteId, contentId, moderationType);
        return request.callable();
    }

    @Override
    public Callable<BaseAuthResponse> createThreadLockRequestCallable(@Nonnull String siteId, @Nonnull String contentId) {
        // Lock and unlock take no moderation type, since the request class itself fixes the
        // action.
        ThreadLockRequest request = new ThreadLockRequest(siteId, contentId);
        return request.callable();
    }

    @Override
    public Callable<BaseAuthResponse> createThreadUnlockRequestCallable(@Nonnull String siteId, @Nonnull String contentId) {
        ThreadUnlockRequest request = new ThreadUnlockRequest(siteId, contentId);
        return request.callable();
    }

    @Override
    public Callable<BaseAuthResponse> createThreadModerationRequestCallable(@Nonnull String siteId, @Nonnull String contentId, @Nonnull ModerationType type) {
        // Builds a ThreadModerationRequest, the thread-level counterpart of the post moderation
        // path.
        ThreadModerationRequest request = new ThreadModerationRequest(siteId, contentId, type);
        return request.callable();
    }
}
