/*
 * Holds a user's block status: the user id, a blocked flag read from the JSON key "userIsBlocked",
 * the reason, who blocked the user and an expiry value. All five fields are final and set once by
 * the constructor. Equality and hashing cover every field.
 */
package com.cydanix.api.model.permissions;

import com.google.gson.annotations.SerializedName;

public class UserPermissions {

    private final String userId;
    private final long blockExpiry;

    @SerializedName("userIsBlocked")
    private final boolean blocked;

    private final String blockReason;
    private final String blockedBy;

    public UserPermissions(String userId, boolean blocked, String blockReason, String blockedBy, long blockExpiry) {
        this.userId = userId;
        this.blocked = blocked;
        this.blockReason = blockReason;
        this.blockedBy = blockedBy;
        this.blockExpiry = blockExpiry;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public String getBlockReason() {
        return blockReason;
    }

    public String getBlockedBy() {
        return blockedBy;
    }

    public long getBlockExpiry() {
        return blockExpiry;
    }

    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a plain
     * UserPermissions; string fields count as equal when both are null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserPermissions usersPermissions = (UserPermissions) o;

        if (blocked != usersPermissions.blocked) return false;
        if (blockExpiry != usersPermissions.blockExpiry) return false;
        if (userId != null ? !userId.equals(usersPermissions.userId) : usersPermissions.userId != null) return false;
        if (blockReason != null ? !blockReason.equals(usersPermissions.blockReason) : usersPermissions
                .blockReason != null) {
            return false;
        }
        return blockedBy != null ? blockedBy.equals(usersPermissions.blockedBy) : usersPermissions.blockedBy == null;
    }

    @Override
    public int hashCode() {
        // Combines the fields in the order userId, blocked, blockReason, blockedBy, blockExpiry,
        // multiplying by 31 at each step; a null string adds 0 and blocked adds 1 or 0.
        int result = userId != null ? userId.hashCode() : 0;
        result = 31 * result + (blocked ? 1 : 0);
        result = 31 * result + (blockReason != null ? blockReason.hashCode() : 0);
        result = 31 * result + (blockedBy != null ? blockedBy.hashCode() : 0);
        // Folds the 64-bit expiry into an int by XORing its high and low halves. For example, 2^32
        // + 1 gives (2^32 + 1) ^ 1 = 2^32, which casts to 0.
        result = 31 * result + (int) (blockExpiry ^ (blockExpiry >>> 32));
        return result;
    }
}
