/*
 * Base of a user's contribution entries. A subclass supplies the Post through getContribution,
 * while this class holds the thread flag and the thread's creator.
 */
package com.cydanix.api.model.discussion;

import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * A user's contribution: a thread they started or a reply they wrote, with the creator of the
 * thread it belongs to.
 */
public abstract class DiscussionContribution implements Serializable {

    private final boolean thread;
    private final PostCreator threadCreator;

    protected DiscussionContribution(boolean thread, PostCreator threadCreator) {
        this.thread = thread;
        this.threadCreator = threadCreator;
    }

    public boolean isThread() {
        return thread;
    }

    public PostCreator getThreadCreator() {
        return threadCreator;
    }

    public abstract Post getContribution();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DiscussionContribution)) return false;
        DiscussionContribution that = (DiscussionContribution) o;
        // Equality ignores getContribution, so two entries of the same kind with the same thread
        // creator are equal unless a subclass overrides this. Objects.equal accepts a null
        // creator.
        return thread == that.thread && Objects.equal(threadCreator, that.threadCreator);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(thread, threadCreator);
    }
}
