/*
 * Declares the factory contract through which moderation code gets deferred requests, so callers
 * can run them wherever they choose and tests can supply their own callables.
 */
package com.cydanix.discussions.helper;

import com.cydanix.api.request.discussion.ModerationType;
import com.cydanix.api.response.BaseAuthResponse;

import java.util.concurrent.Callable;

import javax.annotation.Nonnull;

/**
 * Each method returns a callable for one moderation request, for the content contentId on the site
 * siteId.
 */
public interface ModerationRequestCallableFactory {

    /**
     * Report and approve share the same signature, so the moderationType argument carries the
     * intended action.
     */
    Callable<BaseAuthResponse> createPostReportRequestCallable(@Nonnull String siteId, @Nonnull String contentId,
            @Nonnull ModerationType moderationType);

    Callable<BaseAuthResponse> createPostApproveRequestCallable(@Nonnull String siteId, @Nonnull String contentId,
            @Nonnull ModerationType moderationType);

    Callable<BaseAuthResponse> createPostModerationRequestCallable(@Nonnull String siteId, @Nonnull String contentId,
            @Nonnull ModerationType moderationType);

    /**
     * Lock and unlock take no moderation type.
     */
    Callable<BaseAuthResponse> createThreadLockRequestCallable(@Nonnull String siteId, @Nonnull String contentId);

    Callable<BaseAuthResponse> createThreadUnlockRequestCallable(@Nonnull String siteId, @Nonnull String contentId);

    Callable<BaseAuthResponse> createThreadModerationRequestCallable(@Nonnull String siteId, @Nonnull String contentId,
            @Nonnull ModerationType moderationType);
}
