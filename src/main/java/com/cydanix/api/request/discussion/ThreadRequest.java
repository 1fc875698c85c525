package com.cydanix.api.request.discussion;

import com.google.common.base.Strings;
import com.cydanix.api.model.discussion.DiscussionContribution;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.request.base.BaseGsonRequest;
import com.cydanix.api.response.discussion.DiscussionContributionListResponse;
import com.cydanix.api.response.discussion.DiscussionContributionListResponseDTO;
import com.cydanix.api.response.discussion.ThreadResponse;
import com.cydanix.api.util.Preconditions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * One thread with its replies: GET "<siteId>/threads/<threadId>?responseGroup=full". The reply has
 * the shape of a contribution list: on the first page the thread's first post (isReply false)
 * comes first, then the replies (isReply true), oldest first.
 */
public class ThreadRequest extends BaseGsonRequest<ThreadRequest, DiscussionContributionListResponseDTO, ThreadResponse> {

    private static final String PARAM_RESPONSE_GROUP = "responseGroup";
    private static final String PARAM_LIMIT = "limit";
    private static final String VALUE_FULL = "full";

    private String siteId;
    private String threadId;
    private String nextPage;

    public ThreadRequest(@Nonnull String siteId, @Nonnull String threadId) {
        super(HttpMethod.GET);
        this.siteId = Preconditions.checkNotEmpty(siteId);
        this.threadId = Preconditions.checkNotEmpty(threadId);
    }

    /**
     * Follow-up page from the next link of an earlier reply.
     */
    public ThreadRequest(String nextPage) {
        super(HttpMethod.GET);
        this.nextPage = nextPage;
    }

    public ThreadRequest limit(int limit) {
        addParam(PARAM_LIMIT, limit);
        return this;
    }

    @Override
    protected ThreadRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        if (Strings.isNullOrEmpty(nextPage)) {
            return getUrlBuilder(Service.DISCUSSION, siteId + "/threads/" + threadId)
                    .param(PARAM_RESPONSE_GROUP, VALUE_FULL).build();
        }
        return getUrlBuilder(Service.DISCUSSION, nextPage).build();
    }

    @Override
    protected Type getResponseType() {
        return DiscussionContributionListResponseDTO.class;
    }

    @Override
    protected ThreadResponse transform(DiscussionContributionListResponseDTO inputResponse) {
        DiscussionContributionListResponse contributions = PostContributionListRequest.transformStatic(inputResponse);
        Thread thread = null;
        List<Post> posts = new ArrayList<>();
        for (DiscussionContribution contribution : contributions.getContributions()) {
            if (contribution.isThread()) {
                thread = (Thread) contribution.getContribution();
            } else {
                posts.add(contribution.getContribution());
            }
        }
        return new ThreadResponse(thread, posts, contributions.getNextLink(), contributions.getStatusCode());
    }
}
