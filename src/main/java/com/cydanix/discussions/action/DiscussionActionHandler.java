package com.cydanix.discussions.action;

import android.content.Context;

import com.cydanix.api.model.discussion.Post;

/**
 * Actions of the discussion lists that the hosting app performs in its own way.
 */
public interface DiscussionActionHandler {

    /**
     * Shares a link to the post (a thread or a reply) of the discussions at discussionDomain.
     */
    void sharePost(Context context, String discussionDomain, Post post);
}
