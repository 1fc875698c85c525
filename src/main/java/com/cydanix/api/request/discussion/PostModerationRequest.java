/*
 * Targets one post with a moderation action by adding its id and the action's path to the site's
 * posts URL.
 */
package com.cydanix.api.request.discussion;

/** Moderates one post, e.g. DELETE gives "<siteId>/posts/<postId>/delete". */
public class PostModerationRequest extends BaseModerationRequest {

    private final String postId;

    public PostModerationRequest(String siteId, String postId, ModerationType moderationType) {
        super(siteId, moderationType);
        this.postId = postId;
    }

    @Override
    protected PostModerationRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        // For REPORT on post 7 of site 42 this yields "42/posts/7/report".
        return getUrlBuilder(Service.DISCUSSION, siteId + "/posts/" + postId + moderationType.getPath()).build();
    }
}
