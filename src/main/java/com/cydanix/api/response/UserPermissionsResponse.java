/*
 * Carries the user's parsed permissions object; as a BaseAuthResponse it also reports a 401 or 403
 * status as an authorization error.
 */
package com.cydanix.api.response;

import com.cydanix.api.model.permissions.UserPermissions;

/** {"permissions": {"userId", "userIsBlocked", "blockReason", "blockedBy", "blockExpiry"}} */
public class UserPermissionsResponse extends BaseAuthResponse {

    private UserPermissions permissions;

    public UserPermissions getUserPermissions() {
        return permissions;
    }
}
