/*
 * Immutable record of what the logged user has done to a post: reported, upvoted and followed it,
 * each compared in equals.
 */
package com.cydanix.api.model.discussion;

import java.io.Serializable;

/** What the logged user has done to a post. */
public class UserActions implements Serializable {

    private final boolean hasReported;
    private final boolean hasUpvoted;
    private final boolean followed;

    public UserActions(boolean hasReported, boolean hasUpvoted, boolean followed) {
        this.hasReported = hasReported;
        this.hasUpvoted = hasUpvoted;
        this.followed = followed;
    }

    public boolean hasReported() {
        return hasReported;
    }

    public boolean hasUpvoted() {
        return hasUpvoted;
    }

    public boolean isFollowed() {
        return followed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserActions)) return false;
        UserActions that = (UserActions) o;
        return hasReported == that.hasReported && hasUpvoted == that.hasUpvoted && followed == that.followed;
    }

    @Override
    public int hashCode() {
        // Packs the flags into bits 2, 1 and 0, so each of the eight combinations gets its own
        // hash from 0 to 7; e.g. reported and followed but not upvoted gives 4 + 0 + 1 = 5.
        return (hasReported ? 4 : 0) + (hasUpvoted ? 2 : 0) + (followed ? 1 : 0);
    }
}
