/*
 * Fixes the moderation type to UNLOCK; ThreadModerationRequest builds the URL.
 */
package com.cydanix.api.request.discussion;

/** Unlocks a thread: "<siteId>/threads/<threadId>/unlock". */
public class ThreadUnlockRequest extends ThreadModerationRequest {

    public ThreadUnlockRequest(String siteId, String threadId) {
        super(siteId, threadId, ModerationType.UNLOCK);
    }
}
