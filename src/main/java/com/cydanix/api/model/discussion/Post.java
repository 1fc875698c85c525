package com.cydanix.api.model.discussion;

import com.google.common.base.Objects;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One discussion post (a reply, or the first post of a thread, see Thread). Immutable: the with*
 * methods return changed copies. responseTimestamp is when the post was loaded and is left out of
 * equality.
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

    public Post withContentAndLastEditor(@NotNull PostContent content, @Nullable PostCreator editor) {
        return new Post(siteId, forumId, threadId, postId, creationDate, creator, content, moderationState,
                userActions, permissions, upvoteCount, editor, responseTimestamp);
    }

    public String getSiteId() {
        return siteId;
    }

    public String getForumId() {
        return forumId;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getPostId() {
        return postId;
    }

    /**
     * Epoch milliseconds.
     */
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

    @Nullable
    public PostCreator getLastEditor() {
        return lastEditor;
    }

    public long getResponseTimestamp() {
        return responseTimestamp;
    }

    public boolean isThread() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Post)) return false;
        Post post = (Post) o;
        return creationDate == post.creationDate && upvoteCount == post.upvoteCount
                && Objects.equal(siteId, post.siteId) && Objects.equal(forumId, post.forumId)
                && Objects.equal(threadId, post.threadId) && Objects.equal(postId, post.postId)
                && Objects.equal(creator, post.creator) && Objects.equal(content, post.content)
                && Objects.equal(moderationState, post.moderationState) && Objects.equal(userActions, post.userActions)
                && Objects.equal(permissions, post.permissions) && Objects.equal(lastEditor, post.lastEditor);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(siteId, forumId, threadId, postId, creationDate, creator, content, moderationState,
                userActions, permissions, upvoteCount, lastEditor);
    }
}
