/*
 * Carries one session's site id into the dependency graph, so the follow requester built for that
 * session works on that site.
 */
package com.cydanix.discussions.session;

import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.discussions.following.DiscussionFollowRequester;

import dagger.Provides;

/**
 * Binds a discussion session to the site it runs on.
 */
@dagger.Module
public class DiscussionSessionModule {

    private final String siteId;

    public DiscussionSessionModule(String siteId) {
        this.siteId = siteId;
    }

    @Provides
    DiscussionFollowRequester provideFollowRequester(SchedulerProvider schedulerProvider) {
        // Each call builds a new requester with this module's site id.
        return new DiscussionFollowRequester(siteId, schedulerProvider);
    }
}
