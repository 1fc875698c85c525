/*
 * Fetches one page of a user's discussion contributions with GET and turns the parsed DTO into
 * model objects. A first page is addressed by site and user id, with optional limit and
 * viewableOnly parameters. Later pages come from the constructor taking a next-page path, which
 * replaces the built path entirely. transform delegates to transformStatic, which maps each entry
 * to a PostContribution for replies or a ThreadContribution otherwise, with one load timestamp
 * shared across the page.
 */
package com.cydanix.api.request.discussion;

import com.google.common.base.Strings;
import com.cydanix.api.model.discussion.Category;
import com.cydanix.api.model.discussion.ContentImage;
import com.cydanix.api.model.discussion.DiscussionContribution;
import com.cydanix.api.model.discussion.DiscussionContributionDTO;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.PostContent;
import com.cydanix.api.model.discussion.PostContribution;
import com.cydanix.api.model.discussion.PostCreator;
import com.cydanix.api.model.discussion.PostCreatorTransformation;
import com.cydanix.api.model.discussion.PostModerationState;
import com.cydanix.api.model.discussion.PostPermissions;
import com.cydanix.api.model.discussion.ThreadContent;
import com.cydanix.api.model.discussion.ThreadContribution;
import com.cydanix.api.model.discussion.UserActions;
import com.cydanix.api.request.base.BaseGsonRequest;
import com.cydanix.api.request.base.BaseRequest;
import com.cydanix.api.response.discussion.DiscussionContributionListResponse;
import com.cydanix.api.response.discussion.DiscussionContributionListResponseDTO;
import com.cydanix.api.util.Preconditions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class PostContributionListRequest extends BaseGsonRequest<PostContributionListRequest, DiscussionContributionListResponseDTO, DiscussionContributionListResponse> {

    private static final String PARAM_RESPONSE_GROUP = "responseGroup";
    private static final String PARAM_LIMIT = "limit";
    private static final String PARAM_VIEWABLE_ONLY = "viewableOnly";
    private static final String VALUE_FULL = "full";

    /**
     * Only the first-page constructor sets siteId and userId, and only the paging one sets
     * nextPage; getBaseUrl picks its branch by whether nextPage is null or empty.
     */
    private String siteId;
    private String userId;
    private String nextPage;

    public PostContributionListRequest(@Nonnull String siteId, @Nonnull String userId) {
        super(BaseRequest.HttpMethod.GET);
        this.siteId = Preconditions.checkNotEmpty(siteId);
        this.userId = Preconditions.checkNotEmpty(userId);
    }

    /**
     * A null or empty nextPage sends getBaseUrl to the siteId/userId branch instead.
     */
    public PostContributionListRequest(String nextPage) {
        super(BaseRequest.HttpMethod.GET);
        this.nextPage = nextPage;
    }

    @Override
    protected PostContributionListRequest self() {
        return this;
    }

    /**
     * Adds the value through the inherited addParam and returns this so calls can be chained.
     */
    public PostContributionListRequest limit(int limit) {
        addParam(PARAM_LIMIT, limit);
        return this;
    }

    public PostContributionListRequest viewableOnly(boolean viewableOnly) {
        addParam(PARAM_VIEWABLE_ONLY, viewableOnly);
        return this;
    }

    @Override
    protected String getBaseUrl() {
        String url;
        // For siteId "s1" and userId "u2" the path is "s1/users/u2/posts" with responseGroup=full;
        // a next-page path gets no responseGroup added here.
        if (Strings.isNullOrEmpty(nextPage)) {
            String path = siteId + "/users/" + userId + "/posts";
            url = getUrlBuilder(BaseRequest.Service.DISCUSSION, path).param(PARAM_RESPONSE_GROUP, VALUE_FULL).build();
        } else {
            url = getUrlBuilder(BaseRequest.Service.DISCUSSION, nextPage).build();
        }
        return url;
    }

    @Override
    protected Type getResponseType() {
        return DiscussionContributionListResponseDTO.class;
    }

    @Override
    protected DiscussionContributionListResponse transform(DiscussionContributionListResponseDTO inputResponse) {
        return transformStatic(inputResponse);
    }

    /**
     * Static so it can run without a request instance. A failed response keeps only its status
     * code; on success each DTO yields exactly one contribution, in input order.
     */
    public static DiscussionContributionListResponse transformStatic(DiscussionContributionListResponseDTO inputResponse) {
        DiscussionContributionListResponse outputResponse;
        if (inputResponse.isSuccess()) {
            // Read once before the loop so every Post and Thread on this page carries the same
            // load time.
            long loadTimestamp = System.currentTimeMillis();
            List<DiscussionContribution> contributions = new ArrayList<>();

            for (DiscussionContributionDTO discussionContribution : inputResponse.getDiscussionContributionList()) {
                // Moderation state, creator, user actions, permissions and image are built before
                // the branch because both Post and Thread take them.
                PostModerationState moderationState = new PostModerationState(discussionContribution.isReported(),
                        discussionContribution.isDeleted(),
                        discussionContribution.isLocked());

                PostCreator creator = PostCreatorTransformation.transform(discussionContribution.getCreator());
                // Stays null when the DTO has no last editor, whereas the creator is always
                // transformed.
                PostCreator lastEditor = null;
                if (discussionContribution.getLastEditor() != null) {
                    lastEditor = PostCreatorTransformation.transform(discussionContribution.getLastEditor());
                }

                UserActions userActions = new UserActions(discussionContribution.hasReported(), discussionContribution.hasUpvoted(),
                        discussionContribution.isFollowed());

                PostPermissions postPermissions = new PostPermissions(discussionContribution.canEdit(), discussionContribution.canModerate(),
                        discussionContribution.canDelete(), discussionContribution.canUndelete(),
                        discussionContribution.canLock(), discussionContribution.canUnlock());

                ContentImage contentImage = ContentImage.transformStatic(discussionContribution.getContentImages());

                // A reply becomes a Post wrapped with its thread's creator; anything else is
                // treated as a thread start, with a Category from forum id and name and the title
                // in ThreadContent.
                if (discussionContribution.isReply()) {
                    PostContent postContent = new PostContent(discussionContribution.getRawContent(),
                            discussionContribution.getOpenGraph(), contentImage);

                    Post post = new Post(discussionContribution.getSiteId(), discussionContribution.getForumId(),
                            discussionContribution.getThreadId(), discussionContribution.getId(), discussionContribution.getCreationDate(),
                            creator, postContent, moderationState, userActions, postPermissions, discussionContribution.getUpvoteCount(),
                            lastEditor, loadTimestamp);

                    contributions.add(new PostContribution(post,
                            PostCreatorTransformation.transform(discussionContribution.getThreadCreator())));
                } else {
                    Category category = new Category(discussionContribution.getForumId(), discussionContribution.getForumName());

                    ThreadContent threadContent = new ThreadContent(discussionContribution.getTitle(),
                            discussionContribution.getRawContent(), discussionContribution.getOpenGraph(), contentImage);

                    // Fully qualified so it is not confused with java.lang.Thread, which is
                    // imported implicitly.
                    com.cydanix.api.model.discussion.Thread thread = new com.cydanix.api.model.discussion.Thread(
                            discussionContribution.getSiteId(), discussionContribution.getThreadId(),
                            discussionContribution.getId(), discussionContribution.getCreationDate(), creator,
                            discussionContribution.getPostCount(), category, threadContent, moderationState, userActions,
                            postPermissions, discussionContribution.getUpvoteCount(), lastEditor, loadTimestamp);

                    contributions.add(new ThreadContribution(thread));
                }
            }
            // Post count, next link and status code are copied from the raw response alongside the
            // mapped list.
            outputResponse = new DiscussionContributionListResponse(contributions, inputResponse.getPostCount(), inputResponse.getNextLink(),
                    inputResponse.getStatusCode());
        } else {
            outputResponse = new DiscussionContributionListResponse(inputResponse.getStatusCode());
        }
        return outputResponse;
    }
}
