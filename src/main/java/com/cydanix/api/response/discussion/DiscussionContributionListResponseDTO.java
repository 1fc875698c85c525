package com.cydanix.api.response.discussion;

import com.cydanix.api.model.discussion.DiscussionContributionDTO;
import com.cydanix.api.response.BaseResponse;

import java.util.List;

/**
 * A page of posts as the discussion service sends it:
 * {"postCount": 12, "nextLink": "path of the next page or null", "posts": [post, ...]}.
 */
public class DiscussionContributionListResponseDTO extends BaseResponse {

    private int postCount;
    private String nextLink;
    private List<DiscussionContributionDTO> posts;

    public int getPostCount() {
        return postCount;
    }

    public String getNextLink() {
        return nextLink;
    }

    public List<DiscussionContributionDTO> getDiscussionContributionList() {
        return posts;
    }
}
