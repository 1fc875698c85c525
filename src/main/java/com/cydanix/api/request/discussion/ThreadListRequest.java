/*
 * Builds the GET request that lists a site's threads on the discussion service, then turns the
 * contribution-list reply into a page of threads. A first-page request holds the site id and sends
 * a sortKey. A follow-up request holds only the path taken from an earlier reply's next link, and
 * getBaseUrl uses that path in place of "<siteId>/threads". The optional categories and followedBy
 * calls add filter parameters and return the request for chaining. transform reuses the conversion
 * in PostContributionListRequest and keeps only the thread entries.
 */
package com.cydanix.api.request.discussion;

import com.google.common.base.Strings;
import com.cydanix.api.model.discussion.DiscussionContribution;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.request.base.BaseGsonRequest;
import com.cydanix.api.response.discussion.DiscussionContributionListResponse;
import com.cydanix.api.response.discussion.DiscussionContributionListResponseDTO;
import com.cydanix.api.response.discussion.ThreadListResponse;
import com.cydanix.api.util.Preconditions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Lists the threads of a wiki: GET "<siteId>/threads?sortKey=...". The reply has the shape of a
 * contribution list whose posts are the threads' first posts.
 */
public class ThreadListRequest extends BaseGsonRequest<ThreadListRequest, DiscussionContributionListResponseDTO, ThreadListResponse> {

    private static final String PARAM_SORT_KEY = "sortKey";
    private static final String PARAM_FORUM_ID = "forumId";
    private static final String PARAM_FOLLOWED_BY = "followedByUserId";

    public enum SortType {
        CREATION_DATE("creation_date"),
        TRENDING("trending");

        private final String key;

        SortType(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * siteId is set only by the first-page constructor, which rejects a null or empty id, and
     * nextPage only by the follow-up one; the other field stays null.
     */
    private String siteId;
    private String nextPage;

    /** First page, newest or trending first (null sorts as TRENDING). */
    public ThreadListRequest(@Nonnull String siteId, @Nullable SortType sortType) {
        super(HttpMethod.GET);
        this.siteId = Preconditions.checkNotEmpty(siteId);
        // A first-page request sends one sortKey value, which is the enum's key string ("trending"
        // or "creation_date") rather than its constant name.
        addParam(PARAM_SORT_KEY, (sortType != null ? sortType : SortType.TRENDING).getKey());
    }

    /** Follow-up page from the next link of an earlier reply. */
    public ThreadListRequest(String nextPage) {
        super(HttpMethod.GET);
        // No sortKey is added here; the next link is used as the path just as the server gave it.
        this.nextPage = nextPage;
    }

    /** Only threads of these categories (forum ids); null or empty means all. */
    public ThreadListRequest categories(@Nullable Collection<String> categoryIds) {
        if (categoryIds != null) {
            for (String categoryId : categoryIds) {
                // addParam is called once per id, so each category becomes its own forumId entry;
                // an empty collection adds nothing.
                addParam(PARAM_FORUM_ID, categoryId);
            }
        }
        return this;
    }

    /** Only threads the given user follows. */
    public ThreadListRequest followedBy(@Nonnull String userId) {
        addParam(PARAM_FOLLOWED_BY, userId);
        return this;
    }

    @Override
    protected ThreadListRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        // A null or empty nextPage marks a first-page request, e.g. siteId "123" gives the path
        // "123/threads"; otherwise the stored next link is the whole path.
        String path = Strings.isNullOrEmpty(nextPage) ? siteId + "/threads" : nextPage;
        return getUrlBuilder(Service.DISCUSSION, path).build();
    }

    @Override
    protected Type getResponseType() {
        return DiscussionContributionListResponseDTO.class;
    }

    @Override
    protected ThreadListResponse transform(DiscussionContributionListResponseDTO inputResponse) {
        DiscussionContributionListResponse contributions = PostContributionListRequest.transformStatic(inputResponse);
        List<Thread> threads = new ArrayList<>();
        for (DiscussionContribution contribution : contributions.getContributions()) {
            // Entries that are not threads are dropped, and the thread entries keep the order of
            // the reply.
            if (contribution.isThread()) {
                threads.add((Thread) contribution.getContribution());
            }
        }
        return new ThreadListResponse(threads, contributions.getNextLink(), contributions.getStatusCode());
    }
}
