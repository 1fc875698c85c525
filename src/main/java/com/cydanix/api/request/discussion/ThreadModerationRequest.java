/*
 * Aims a moderation request at one thread: it adds a thread id to the site id and moderation type
 * held by BaseModerationRequest and joins the three into a discussion service path.
 */
package com.cydanix.api.request.discussion;

/** Moderates a whole thread, e.g. DELETE gives "<siteId>/threads/<threadId>/delete". */
public class ThreadModerationRequest extends BaseModerationRequest {

    private final String threadId;

    public ThreadModerationRequest(String siteId, String threadId, ModerationType moderationType) {
        super(siteId, moderationType);
        this.threadId = threadId;
    }

    @Override
    protected ThreadModerationRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        // getPath() is appended straight after the thread id with no separator added here.
        return getUrlBuilder(Service.DISCUSSION, siteId + "/threads/" + threadId + moderationType.getPath()).build();
    }
}
