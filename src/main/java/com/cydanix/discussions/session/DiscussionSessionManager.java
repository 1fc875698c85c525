package com.cydanix.discussions.session;

import com.cydanix.commons.di.qualifier.SiteId;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Holds the running discussion session: the logged user (null when logged out) and the session
 * component of the site the user works on. The application starts a new session on every account
 * change.
 */
@Singleton
public class DiscussionSessionManager {

    private final Provider<DiscussionSessionComponent.Builder> sessionComponentBuilderProvider;
    private final Provider<String> siteIdProvider;

    @Nullable
    private String userId;
    private String siteId;
    private DiscussionSessionComponent sessionComponent;

    @Inject
    public DiscussionSessionManager(Provider<DiscussionSessionComponent.Builder> sessionComponentBuilderProvider,
            @SiteId Provider<String> siteIdProvider) {
        this.sessionComponentBuilderProvider = sessionComponentBuilderProvider;
        this.siteIdProvider = siteIdProvider;
    }

    public synchronized void startSession(@Nullable String userId, String siteId) {
        this.userId = userId;
        this.siteId = siteId;
        sessionComponent = sessionComponentBuilderProvider.get()
                .sessionModule(new DiscussionSessionModule(siteId))
                .build();
    }

    /**
     * The session on siteId (the app's wiki when null). Asking for another site starts a session
     * there for the same user.
     */
    public synchronized DiscussionSessionComponent getSession(@Nullable String siteId) {
        String site = siteId != null ? siteId : siteIdProvider.get();
        if (sessionComponent == null || !site.equals(this.siteId)) {
            startSession(userId, site);
        }
        return sessionComponent;
    }

    @Nullable
    public synchronized String getUserId() {
        return userId;
    }
}
