/*
 * Fetches one thread with all its replies from the discussion service and splits the
 * contribution-list reply into the thread and its posts. The constructor rejects an empty site id
 * or thread id up front, and getBaseUrl always adds responseGroup=full. transform reuses the
 * conversion in PostContributionListRequest, then puts each contribution either in the thread slot
 * or in the post list.
 */
package com.cydanix.api.request.discussion;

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
 * the shape of a contribution list: the thread's first post (isReply false), then the replies.
 */
public class ThreadRequest extends BaseGsonRequest<ThreadRequest, DiscussionContributionListResponseDTO, ThreadResponse> {

    private final String siteId;
    private final String threadId;

    public ThreadRequest(@Nonnull String siteId, @Nonnull String threadId) {
        super(HttpMethod.GET);
        // checkNotEmpty throws IllegalArgumentException for null or "", so a bad id fails here
        // instead of producing a broken path.
        this.siteId = Preconditions.checkNotEmpty(siteId);
        this.threadId = Preconditions.checkNotEmpty(threadId);
    }

    @Override
    protected ThreadRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.DISCUSSION, siteId + "/threads/" + threadId).param("responseGroup", "full").build();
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
                // If the reply holds more than one thread entry, the last one wins; if it holds
                // none, thread stays null.
                thread = (Thread) contribution.getContribution();
            } else {
                // Every contribution that is not the thread is kept as a reply, in reply order.
                posts.add(contribution.getContribution());
            }
        }
        // The status code is carried over from the converted list.
        return new ThreadResponse(thread, posts, contributions.getStatusCode());
    }
}
