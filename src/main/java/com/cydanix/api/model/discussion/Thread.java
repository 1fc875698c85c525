/*
 * Models a discussion thread as a Post subclass that adds a post count and a category, and the
 * category's id becomes Post's second constructor argument. Edits produce new instances:
 * withContentAndLastEditor returns a copy that carries over every field except the content and the
 * last editor. The protected no-argument constructor fills the Post fields with "0" ids, empty
 * content and all-false flags, and leaves the category null.
 */
package com.cydanix.api.model.discussion;

import com.google.common.base.Preconditions;
import com.cydanix.api.model.opengraph.OpenGraph;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Thread extends Post implements Serializable {

    private final int postCount;
    private final Category category;

    // Construct an empty Thread.
    protected Thread() {
        super("0", "0", "0", "0", 0L, new PostCreator(),
                new PostContent("", new OpenGraph(""), null),
                new PostModerationState(false, false, false),
                new UserActions(false, false, false),
                new PostPermissions(false, false, false, false, false, false), 0,
                new PostCreator(), 0L);
        postCount = 0;
        category = null;
    }

    public Thread(@NotNull String siteId, @NotNull String id, @NotNull final String rootPostId, long creationDate,
                  @NotNull PostCreator creator, int postCount, @NotNull Category category,
                  @NotNull ThreadContent threadContent,
                  @NotNull PostModerationState postModerationState, @NotNull UserActions actions,
                  @NotNull PostPermissions permissions, int upvoteCount, @Nullable PostCreator lastEditor, long responseTimestamp) {
        super(siteId, category.getId(), id, rootPostId, creationDate, creator, threadContent, postModerationState,
                actions, permissions, upvoteCount, lastEditor, responseTimestamp);
        this.postCount = postCount;
        this.category = Preconditions.checkNotNull(category);
    }

    /**
     * The null check throws NullPointerException before any copy is made; the editor itself may be
     * null, which matches the nullable lastEditor parameter.
     */
    public Thread withContentAndLastEditor(@NotNull ThreadContent threadContent, PostCreator editor) {
        Preconditions.checkNotNull(threadContent);
        return new Thread(getSiteId(), getThreadId(), getPostId(), getCreationDate(), getCreator(), getPostCount(),
                getCategory(), threadContent, getModerationState(), getUserActions(), getPermissions(), getUpvoteCount(), editor, getResponseTimestamp());
    }

    public int getPostCount() {
        return postCount;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * Narrows the content stored by Post to ThreadContent, the type the public constructor takes.
     */
    @Override
    public ThreadContent getContent() {
        return (ThreadContent) super.getContent();
    }

    @Override
    public boolean isThread() {
        return true;
    }

    /**
     * Extends Post equality with postCount and category and treats two null categories as equal;
     * hashCode folds in the same fields with the multiplier 31.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Thread)) return false;
        if (!super.equals(o)) return false;

        Thread thread = (Thread) o;

        if (getPostCount() != thread.getPostCount()) return false;
        return getCategory() != null ? getCategory().equals(thread.getCategory()) : thread.getCategory() == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + getPostCount();
        result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
        return result;
    }
}
