/*
 * Holds the home module's feed list and finds the entry for a site id by a linear scan, returning
 * the first match.
 */
package com.cydanix.singlewikia.module;

import com.cydanix.api.model.config.WikiConfigurationResponse.FeedData;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * The configured home feed: one feed content id per site.
 */
public class HomeModule {

    @Nullable
    private final List<FeedData> feedData;

    public HomeModule(@Nullable List<FeedData> feedData) {
        this.feedData = feedData;
    }

    @Nullable
    public FeedData getFeedDataForSiteId(int siteId) {
        // A home module built without a payload has a null list. Then every lookup returns null,
        // just as it does for a site id with no entry.
        if (feedData != null) {
            for (FeedData data : feedData) {
                if (data.getSiteId() == siteId) {
                    return data;
                }
            }
        }
        return null;
    }
}
