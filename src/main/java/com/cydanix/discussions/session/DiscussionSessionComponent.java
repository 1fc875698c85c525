package com.cydanix.discussions.session;

import com.cydanix.discussions.following.FollowManager;
import com.cydanix.discussions.helper.ModerationStateManager;

import dagger.Subcomponent;

/**
 * What one discussion session (a user on a site) holds: each session has its own follow and
 * moderation managers.
 */
@Subcomponent(modules = DiscussionSessionModule.class)
public interface DiscussionSessionComponent {

    FollowManager followingManager();

    ModerationStateManager moderationStateManager();

    @Subcomponent.Builder
    interface Builder {

        Builder sessionModule(DiscussionSessionModule module);

        DiscussionSessionComponent build();
    }
}
