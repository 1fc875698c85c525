/*
 * Fixes the moderation type to LOCK; ThreadModerationRequest builds the URL.
 */
package com.cydanix.api.request.discussion;

/** Locks a thread: "<siteId>/threads/<threadId>/lock". */
public class ThreadLockRequest extends ThreadModerationRequest {

    public ThreadLockRequest(String siteId, String threadId) {
        super(siteId, threadId, ModerationType.LOCK);
    }
}
