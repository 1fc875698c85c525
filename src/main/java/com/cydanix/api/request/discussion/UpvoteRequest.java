/*
 * Adds or removes the logged user's upvote on one post through the discussion service, with the
 * reply parsed as a BaseAuthResponse. The single upvote flag chooses the HTTP method in the
 * constructor and the body in createRequestBody, so the method and body always match.
 */
package com.cydanix.api.request.discussion;

import com.cydanix.api.request.base.SimpleGsonRequest;
import com.cydanix.api.response.BaseAuthResponse;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Upvotes a post (POST "<siteId>/votes/post/<postId>", empty JSON object as body) or takes the
 * vote back (DELETE on the same path).
 */
public class UpvoteRequest extends SimpleGsonRequest<UpvoteRequest, BaseAuthResponse> {

    private final String siteId;
    private final String postId;
    private final boolean upvote;

    public UpvoteRequest(String siteId, String postId, boolean upvote) {
        super(upvote ? HttpMethod.POST : HttpMethod.DELETE);
        this.siteId = siteId;
        this.postId = postId;
        this.upvote = upvote;
    }

    @Override
    protected Type getResponseType() {
        return BaseAuthResponse.class;
    }

    @Override
    protected UpvoteRequest self() {
        return this;
    }

    @Override
    protected RequestBody createRequestBody() {
        // POST sends the literal "{}" as a JSON body; DELETE sends no body, which is signalled by
        // returning null.
        return upvote ? RequestBody.create(MediaType.parse(APPLICATION_JSON), "{}") : null;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.DISCUSSION, siteId + "/votes/post/" + postId).build();
    }
}
