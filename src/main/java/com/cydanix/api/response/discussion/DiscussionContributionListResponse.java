package com.cydanix.api.response.discussion;

import com.cydanix.api.model.discussion.DiscussionContribution;
import com.cydanix.api.response.BaseResponse;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * A page of contributions. A failed reply has only its status code: no contributions (empty
 * list), count 0 and no next link.
 */
public class DiscussionContributionListResponse extends BaseResponse {

    private final List<DiscussionContribution> contributions;
    private final int postCount;
    @Nullable
    private final String nextLink;

    public DiscussionContributionListResponse(List<DiscussionContribution> contributions, int postCount,
                                              @Nullable String nextLink, int statusCode) {
        this.contributions = contributions;
        this.postCount = postCount;
        this.nextLink = nextLink;
        setStatusCode(statusCode);
    }

    public DiscussionContributionListResponse(int statusCode) {
        this(Collections.<DiscussionContribution>emptyList(), 0, null, statusCode);
    }

    public List<DiscussionContribution> getContributions() {
        return contributions;
    }

    /**
     * Path of the next page, for the next-page constructor of the request; null on the last page.
     */
    @Nullable
    public String getNextLink() {
        return nextLink;
    }
}
