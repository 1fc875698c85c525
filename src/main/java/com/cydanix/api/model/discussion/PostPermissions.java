/*
 * Immutable set of six flags for what the logged user may do to a post, set once in the
 * constructor and read through one getter each. Equality and hashing both go through values(),
 * which packs the flags into an array in a fixed order, so two instances are equal exactly when
 * all six flags match.
 */
package com.cydanix.api.model.discussion;

import java.io.Serializable;
import java.util.Arrays;

/** What the logged user may do to a post. */
public class PostPermissions implements Serializable {

    private final boolean canEdit;
    private final boolean canModerate;
    private final boolean canDelete;
    private final boolean canUndelete;
    private final boolean canLock;
    private final boolean canUnlock;

    public PostPermissions(boolean canEdit, boolean canModerate, boolean canDelete, boolean canUndelete,
                           boolean canLock, boolean canUnlock) {
        this.canEdit = canEdit;
        this.canModerate = canModerate;
        this.canDelete = canDelete;
        this.canUndelete = canUndelete;
        this.canLock = canLock;
        this.canUnlock = canUnlock;
    }

    public boolean canEdit() {
        return canEdit;
    }

    public boolean canModerate() {
        return canModerate;
    }

    public boolean canDelete() {
        return canDelete;
    }

    public boolean canUndelete() {
        return canUndelete;
    }

    public boolean canLock() {
        return canLock;
    }

    public boolean canUnlock() {
        return canUnlock;
    }

    /**
     * Field order here is what equals and hashCode compare, so a new flag must be added to this
     * array or both will ignore it.
     */
    private boolean[] values() {
        return new boolean[]{canEdit, canModerate, canDelete, canUndelete, canLock, canUnlock};
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also makes a null argument unequal.
        return this == o || o instanceof PostPermissions && Arrays.equals(values(), ((PostPermissions) o).values());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values());
    }
}
