/*
 * Base for discussion moderation POSTs, holding the site id and action that subclasses combine
 * into the URL. The body is always a fixed empty JSON object, and the reply is parsed as a
 * BaseAuthResponse.
 */
package com.cydanix.api.request.discussion;

import com.cydanix.api.request.base.SimpleGsonRequest;
import com.cydanix.api.response.BaseAuthResponse;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST of one moderation action to the discussion service, with an empty JSON object as body.
 */
public abstract class BaseModerationRequest extends SimpleGsonRequest<BaseModerationRequest, BaseAuthResponse> {

    protected final String siteId;
    protected final ModerationType moderationType;

    protected BaseModerationRequest(String siteId, ModerationType moderationType) {
        super(HttpMethod.POST);
        this.siteId = siteId;
        this.moderationType = moderationType;
    }

    @Override
    protected Type getResponseType() {
        return BaseAuthResponse.class;
    }

    @Override
    protected RequestBody createRequestBody() {
        // The action is carried by the URL, not the body; a literal "{}" is sent so the POST still
        // has a JSON body.
        return RequestBody.create(MediaType.parse(APPLICATION_JSON), "{}");
    }
}
