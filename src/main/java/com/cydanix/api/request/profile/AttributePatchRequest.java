/*
 * Sends a PATCH that changes a user's profile attributes on the user attribute service. The
 * constructor only stores the user id and the attribute map. The map is read later, when
 * createRequestBody builds the form. The path is the same one that UserAttributesRequest reads
 * with GET.
 */
package com.cydanix.api.request.profile;

import com.cydanix.api.request.base.SimpleGsonRequest;
import com.cydanix.api.response.BaseAuthResponse;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Changes profile attributes of a user: PATCH "/user/<userId>" on the user attribute service, one
 * form field per attribute (e.g. bio, location).
 */
public class AttributePatchRequest extends SimpleGsonRequest<AttributePatchRequest, BaseAuthResponse> {

    private final String userId;
    private final Map<String, String> attributes;

    public AttributePatchRequest(String userId, Map<String, String> attributes) {
        super(HttpMethod.PATCH);
        this.userId = userId;
        this.attributes = attributes;
    }

    @Override
    protected Type getResponseType() {
        return BaseAuthResponse.class;
    }

    @Override
    protected AttributePatchRequest self() {
        return this;
    }

    @Override
    protected RequestBody createRequestBody() {
        FormBody.Builder builder = new FormBody.Builder();
        // Each map entry becomes one form field, in the map's iteration order; e.g. {bio=Hi} gives
        // the body bio=Hi. An empty map sends an empty form, and a null map fails here with a
        // NullPointerException.
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            builder.add(attribute.getKey(), attribute.getValue());
        }
        return builder.build();
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.USER_ATTRIBUTE, "/user/" + userId).build();
    }
}
