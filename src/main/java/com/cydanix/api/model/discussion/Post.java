/*
 * Immutable, serializable model of one post as the app uses it. An edit produces a new instance
 * through withContentAndLastEditor, which copies every other field. Equality and hashing cover all
 * state except responseTimestamp, so a post loaded again later compares equal when nothing else
 * changed.
 */
package com.cydanix.api.model.discussion;

import java.io.Serializable;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One discussion post (a reply, or a thread's first post, see Thread). Immutable.
 * responseTimestamp is when the post was loaded and is left out of equality.
 */
public class Post implements Serializable {

    private final String siteId;
    private final String forumId;
    private final String threadId;
    private final String postId;
    private final long creationDate;
    private final PostCreator creator;
    private final PostContent content;
    private final PostModerationState moderationState;
    private final UserActions userActions;
    private final PostPermissions permissions;
    private final int upvoteCount;
    @Nullable
    private final PostCreator lastEditor;
    /**
     * Time the response was loaded. Copies carry it along, but it is not part of values().
     */
    private final long responseTimestamp;

    public Post(@NotNull String siteId, String forumId, @NotNull String threadId, @NotNull String postId, long creationDate,
                @NotNull PostCreator creator, @NotNull PostContent content, @NotNull PostModerationState moderationState,
                @NotNull UserActions userActions, @NotNull PostPermissions permissions, int upvoteCount,
                @Nullable PostCreator lastEditor, long responseTimestamp) {
        this.siteId = siteId;
        this.forumId = forumId;
        this.threadId = threadId;
        this.postId = postId;
        this.creationDate = creationDate;
        this.creator = creator;
        this.content = content;
        this.moderationState = moderationState;
        this.userActions = userActions;
        this.permissions = permissions;
        this.upvoteCount = upvoteCount;
        this.lastEditor = lastEditor;
        this.responseTimestamp = responseTimestamp;
    }

    /**
     * Keeps the creator, creation date, ids, moderation state, user actions, permissions and vote
     * count, and replaces only the content and the last editor. Passing a null editor clears it.
     */
    public Post withContentAndLastEditor(@NotNull PostContent content, @Nullable PostCreator editor) {
        return new Post(siteId, forumId, threadId, postId, creationDate, creator, content, moderationState,
                userActions, permissions, upvoteCount, editor, responseTimestamp);
    }

    public String getSiteId() {
        return siteId;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getPostId() {
        return postId;
    }

    /** Epoch milliseconds. */
    public long getCreationDate() {
        return creationDate;
    }

    public PostCreator getCreator() {
        return creator;
    }

    public PostContent getContent() {
        return content;
    }

    public PostModerationState getModerationState() {
        return moderationState;
    }

    public UserActions getUserActions() {
        return userActions;
    }

    public PostPermissions getPermissions() {
        return permissions;
    }

    public int getUpvoteCount() {
        return upvoteCount;
    }

    public long getResponseTimestamp() {
        return responseTimestamp;
    }

    /**
     * A plain post answers false here, which tells replies apart from a thread's first post.
     */
    public boolean isThread() {
        return false;
    }

    /**
     * Lists every compared field. creationDate and upvoteCount are boxed, and lastEditor may be
     * null, which Arrays.equals and Arrays.hashCode accept. A field added to the class counts in
     * equality only if it is added here.
     */
    private Object[] values() {
        return new Object[]{siteId, forumId, threadId, postId, creationDate, creator, content, moderationState,
                userActions, permissions, upvoteCount, lastEditor};
    }

    @Override
    public boolean equals(Object o) {
        // Because the test is instanceof, a subclass can equal a Post with the same values unless
        // it overrides equals.
        return o instanceof Post && Arrays.equals(values(), ((Post) o).values());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values());
    }
}
