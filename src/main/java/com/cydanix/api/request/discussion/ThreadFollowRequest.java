package com.cydanix.api.request.discussion;

import com.cydanix.api.request.base.SimpleGsonRequest;
import com.cydanix.api.response.BaseAuthResponse;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The logged user follows a thread (PUT "<siteId>/threads/<threadId>" on the following service,
 * empty JSON object as body) or stops following it (DELETE on the same path).
 */
public class ThreadFollowRequest extends SimpleGsonRequest<ThreadFollowRequest, BaseAuthResponse> {

    private final String siteId;
    private final String threadId;
    private final boolean follow;

    public ThreadFollowRequest(String siteId, String threadId, boolean follow) {
        super(follow ? HttpMethod.PUT : HttpMethod.DELETE);
        this.siteId = siteId;
        this.threadId = threadId;
        this.follow = follow;
    }

    @Override
    protected Type getResponseType() {
        return BaseAuthResponse.class;
    }

    @Override
    protected ThreadFollowRequest self() {
        return this;
    }

    @Override
    protected RequestBody createRequestBody() {
        return follow ? RequestBody.create(MediaType.parse(APPLICATION_JSON), "{}") : null;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.FOLLOWING, siteId + "/threads/" + threadId).build();
    }
}
