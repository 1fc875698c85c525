/*
 * Thread-start POST that sends the NewThread as JSON through the shared discussion base, with the
 * site id in the path.
 */
package com.cydanix.api.request.discussion;

import com.cydanix.api.model.discussion.NewThread;

import okhttp3.RequestBody;

/**
 * Starts a thread: POST "<siteId>/threads" with the NewThread JSON; the author's id goes in the
 * X-Wikia-UserId header.
 */
public class NewThreadRequest extends BaseDiscussionPostRequest {

    private static final String X_WIKIA_USER_ID = "X-Wikia-UserId";

    /**
     * siteId is held here for the URL, whereas NewPostRequest reads it from its post.
     */
    private final String siteId;
    private final NewThread newThread;

    public NewThreadRequest(String siteId, String userId, NewThread newThread) {
        this.siteId = siteId;
        this.newThread = newThread;
        // Set in the constructor, so the header goes with the request from the start; the user id
        // is not part of the thread JSON.
        header(X_WIKIA_USER_ID, userId);
    }

    @Override
    protected NewThreadRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.DISCUSSION, siteId + "/threads").build();
    }

    @Override
    protected RequestBody createRequestBody() {
        return toJsonBody(newThread);
    }
}
