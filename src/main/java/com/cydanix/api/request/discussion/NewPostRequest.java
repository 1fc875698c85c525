package com.cydanix.api.request.discussion;

import com.cydanix.api.model.discussion.NewPost;

import okhttp3.RequestBody;

/**
 * Replies to a thread: POST "<siteId>/posts" with the NewPost JSON (thread id and author inside).
 */
public class NewPostRequest extends BaseDiscussionPostRequest {

    private final NewPost newPost;

    public NewPostRequest(NewPost newPost) {
        this.newPost = newPost;
    }

    @Override
    protected NewPostRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.DISCUSSION, newPost.getSiteId() + "/posts").build();
    }

    @Override
    protected RequestBody createRequestBody() {
        return toJsonBody(newPost);
    }
}
