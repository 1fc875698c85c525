/*
 * Reads a user's profile attributes with a GET on the user attribute service and parses them into
 * a UserAttributesResponse. The path "/user/<userId>" is the one AttributePatchRequest writes to,
 * and userId is not checked.
 */
package com.cydanix.api.request.profile;

import com.cydanix.api.request.base.SimpleGsonRequest;
import com.cydanix.api.response.profile.UserAttributesResponse;

import java.lang.reflect.Type;

/** Profile attributes of a user: GET "/user/<userId>" on the user attribute service. */
public class UserAttributesRequest extends SimpleGsonRequest<UserAttributesRequest, UserAttributesResponse> {

    private final String userId;

    public UserAttributesRequest(String userId) {
        super(HttpMethod.GET);
        this.userId = userId;
    }

    @Override
    protected Type getResponseType() {
        return UserAttributesResponse.class;
    }

    @Override
    protected UserAttributesRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.USER_ATTRIBUTE, "/user/" + userId).build();
    }
}
