/*
 * Wraps a single Post as a discussion contribution. It passes false and the thread creator to
 * DiscussionContribution, and getContribution returns the post.
 */
package com.cydanix.api.model.discussion;

import java.io.Serializable;

public class PostContribution extends DiscussionContribution implements Serializable {

    private final Post post;

    public PostContribution(Post post, PostCreator threadCreator) {
        super(false, threadCreator);
        this.post = post;
    }

    /**
     * Builds a new contribution rather than changing this one: the post is rebuilt with the new
     * content and editor, and the thread creator is kept.
     */
    public PostContribution withContentAndLastEditor(PostContent content, PostCreator editor) {
        return new PostContribution(post.withContentAndLastEditor(content, editor), getThreadCreator());
    }

    @Override
    public Post getContribution() {
        return post;
    }

    /**
     * Two contributions are equal only when the superclass agrees and their posts are equal or
     * both null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PostContribution)) return false;
        if (!super.equals(o)) return false;

        PostContribution that = (PostContribution) o;

        return post != null ? post.equals(that.post) : that.post == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (post != null ? post.hashCode() : 0);
        return result;
    }
}
