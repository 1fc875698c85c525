/*
 * Sends a report or approve action for one post, with the action's path suffix appended to the
 * post URL. A report sends a JSON Report body, an approve uses the body from
 * BaseModerationRequest, and the reply body is not parsed.
 */
package com.cydanix.api.request.discussion;

import com.google.common.base.Preconditions;
import com.cydanix.api.model.discussion.Report;
import com.cydanix.api.request.base.BaseRequest;
import com.cydanix.api.response.BaseAuthResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request to report or approve a post
 */
public class PostReportApproveRequest extends BaseModerationRequest {

    private final String postId;

    public PostReportApproveRequest(String siteId, String postId, ModerationType moderationType) {
        super(siteId, moderationType);
        // Guava's checkState throws IllegalStateException for any other moderation type, after the
        // super constructor has run.
        Preconditions.checkState(moderationType == ModerationType.REPORT || moderationType == ModerationType.APPROVE);
        this.postId = postId;
    }

    @Override
    protected PostReportApproveRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        String path = siteId + "/posts/" + postId + moderationType.getPath();
        return getUrlBuilder(BaseRequest.Service.DISCUSSION, path).build();
    }

    @Override
    protected RequestBody createRequestBody() {
        return moderationType == ModerationType.REPORT
                ? RequestBody.create(MediaType.parse("application/json"), gson.toJson(new Report("1")))
                : super.createRequestBody();
    }

    @Override
    protected BaseAuthResponse tryParseResponse(String responseBody) {
        return new BaseAuthResponse();
    }
}
