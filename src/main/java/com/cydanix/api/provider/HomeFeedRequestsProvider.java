package com.cydanix.api.provider;

import com.cydanix.api.request.HomeFeedRequest;

import org.jetbrains.annotations.NotNull;

/** Provides the requests of the home feed. It is responsibility of the caller to submit them. */
public class HomeFeedRequestsProvider {

    /**
     * @param contentId feed content id from the configuration's feed data
     * @return request for the feed items of that content id
     */
    public HomeFeedRequest getHomeFeedRequest(@NotNull String contentId) {
        return new HomeFeedRequest(contentId);
    }
}
