package com.cydanix.api.request;

import com.cydanix.api.request.base.SimpleGsonRequest;
import com.cydanix.api.response.HomeFeedResponse;
import com.cydanix.api.util.Preconditions;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

/**
 * Home feed of a content id (from the config's feed data): GET "/feeds/<contentId>" on the
 * content entity service.
 */
public class HomeFeedRequest extends SimpleGsonRequest<HomeFeedRequest, HomeFeedResponse> {

    private final String contentId;

    public HomeFeedRequest(@NotNull String contentId) {
        super(HttpMethod.GET);
        this.contentId = Preconditions.checkNotEmpty(contentId);
    }

    @Override
    protected Type getResponseType() {
        return HomeFeedResponse.class;
    }

    @Override
    protected HomeFeedRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.CONTENT_ENTITY, "/feeds/" + contentId).build();
    }
}
