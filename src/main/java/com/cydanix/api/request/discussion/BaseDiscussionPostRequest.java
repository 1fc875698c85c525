package com.cydanix.api.request.discussion;

import com.cydanix.api.request.base.SimpleGsonRequest;
import com.cydanix.api.response.discussion.EditPostResponse;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST of a thread or post's content as JSON to the discussion service; the reply is the stored
 * post.
 */
public abstract class BaseDiscussionPostRequest extends SimpleGsonRequest<BaseDiscussionPostRequest, EditPostResponse> {

    protected BaseDiscussionPostRequest() {
        super(HttpMethod.POST);
    }

    @Override
    protected Type getResponseType() {
        return EditPostResponse.class;
    }

    protected RequestBody toJsonBody(Object content) {
        return RequestBody.create(MediaType.parse(APPLICATION_JSON), gson.toJson(content));
    }
}
