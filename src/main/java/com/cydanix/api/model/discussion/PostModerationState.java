/*
 * Immutable, serializable set of a post's three moderation flags: reported, deleted and locked.
 */
package com.cydanix.api.model.discussion;

import java.io.Serializable;

public class PostModerationState implements Serializable {

    private final boolean reported;
    private final boolean deleted;
    private final boolean locked;

    public PostModerationState(boolean reported, boolean deleted, boolean locked) {
        this.reported = reported;
        this.deleted = deleted;
        this.locked = locked;
    }

    public boolean isReported() {
        return reported;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PostModerationState)) return false;
        PostModerationState that = (PostModerationState) o;
        return reported == that.reported && deleted == that.deleted && locked == that.locked;
    }

    @Override
    public int hashCode() {
        // Gives each flag its own bit, so the hash runs from 0 to 7 with no collisions; for
        // example, reported and locked give 4 + 1 = 5.
        return (reported ? 4 : 0) + (deleted ? 2 : 0) + (locked ? 1 : 0);
    }
}
