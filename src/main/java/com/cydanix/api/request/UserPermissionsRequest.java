/*
 * GET of one user's permissions on one wiki from the user permissions service, with the path built
 * from the wiki and user ids and the scope sent as a query parameter holding the enum's string
 * name.
 */
package com.cydanix.api.request;

import com.cydanix.api.model.permissions.PermissionsScope;
import com.cydanix.api.request.base.SimpleGsonRequest;
import com.cydanix.api.response.UserPermissionsResponse;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

/** Permissions (block state) of a user on a wiki, in one scope. */
public class UserPermissionsRequest extends SimpleGsonRequest<UserPermissionsRequest, UserPermissionsResponse> {

    private static final String PARAM_SCOPE = "scope";

    private final String wikiId;
    private final String userId;
    private final PermissionsScope scope;

    public UserPermissionsRequest(@NotNull String wikiId, @NotNull String userId, @NotNull PermissionsScope scope) {
        super(HttpMethod.GET);
        this.wikiId = wikiId;
        this.userId = userId;
        this.scope = scope;
    }

    @Override
    protected Type getResponseType() {
        return UserPermissionsResponse.class;
    }

    @Override
    protected UserPermissionsRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        // The path part is the wiki id, "/users/" and the user id, e.g. wiki 123 and user 45 in
        // DISCUSSIONS give "123/users/45" with scope=discussions added as a parameter.
        return getUrlBuilder(Service.USER_PERMISSIONS, wikiId + "/users/" + userId)
                .param(PARAM_SCOPE, scope.getName())
                .build();
    }
}
