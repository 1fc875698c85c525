package com.cydanix.singlewikia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cydanix.api.model.discussion.Post;
import com.cydanix.discussions.action.DiscussionActionHandler;

/**
 * Shares a post as the web link of its thread, through the system share chooser.
 */
public class DefaultDiscussionActionHandler implements DiscussionActionHandler {

    @Override
    public void sharePost(Context context, String discussionDomain, Post post) {
        // The domain may come with or without its scheme.
        String domain = discussionDomain.contains("://") ? discussionDomain : "https://" + discussionDomain;
        Intent shareIntent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, domain + "/d/p/" + post.getThreadId());

        Intent chooser = Intent.createChooser(shareIntent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
