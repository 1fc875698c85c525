/*
 * Builds the request that sends an edited post to the discussion service. The constructor captures
 * the site, the post and the new content. getBaseUrl addresses the post under its site, and
 * createRequestBody serializes an EditPost as JSON. siteId, postId and body are required, while
 * title, openGraph and contentImage may be null and are passed on as given.
 */
package com.cydanix.api.request.discussion;

import com.google.common.base.Preconditions;
import com.cydanix.api.model.discussion.ContentImage;
import com.cydanix.api.model.discussion.EditPost;
import com.cydanix.api.model.opengraph.OpenGraph;
import com.cydanix.api.request.base.BaseRequest;
import com.cydanix.api.response.discussion.EditPostResponse;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EditPostRequest extends BaseDiscussionPostRequest {

    private final String siteId;
    private final String postId;

    private final String title;
    private final String body;
    @Nullable
    private final OpenGraph openGraph;
    @Nullable
    private final ContentImage contentImage;

    /**
     * Guava's checkNotNull throws NullPointerException for a null siteId, postId or body, so a bad
     * request fails here rather than later.
     */
    public EditPostRequest(@NotNull String siteId, @NotNull String postId, @Nullable String title, @NotNull String body, @Nullable OpenGraph openGraph, @Nullable ContentImage contentImage) {
        this.siteId = Preconditions.checkNotNull(siteId);
        this.postId = Preconditions.checkNotNull(postId);
        this.title = title;
        this.body = Preconditions.checkNotNull(body);
        this.openGraph = openGraph;
        this.contentImage = contentImage;
    }

    @Override
    protected Type getResponseType() {
        return EditPostResponse.class;
    }

    @Override
    protected EditPostRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        // For siteId "s1" and postId "p9" the path is "s1/posts/p9".
        return getUrlBuilder(BaseRequest.Service.DISCUSSION, siteId + "/posts/" + postId).build();
    }

    @Override
    protected RequestBody createRequestBody() {
        return RequestBody.create(MediaType.parse("application/json"), gson.toJson(new EditPost(title, body, openGraph, contentImage)));
    }

}
