package com.cydanix.api.request.profile;

import com.cydanix.api.request.base.SimpleGsonRequest;
import com.cydanix.api.request.discussion.PostImageRequest;
import com.cydanix.api.response.profile.AvatarPutResponse;

import java.io.File;
import java.lang.reflect.Type;

import okhttp3.RequestBody;

/**
 * Sets a user's avatar: PUT "/user/<userId>/avatar" on the user avatar service, as multipart form
 * data with the image file in part "file".
 */
public class AvatarPutRequest extends SimpleGsonRequest<AvatarPutRequest, AvatarPutResponse> {

    private static final String PART_FILE = "file";

    private final String userId;
    private final String path;

    /**
     * @param path local image file
     */
    public AvatarPutRequest(String userId, String path) {
        super(HttpMethod.PUT);
        this.userId = userId;
        this.path = path;
    }

    @Override
    protected Type getResponseType() {
        return AvatarPutResponse.class;
    }

    @Override
    protected AvatarPutRequest self() {
        return this;
    }

    @Override
    protected RequestBody createRequestBody() {
        return PostImageRequest.createImageBody(PART_FILE, new File(path));
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.USER_AVATAR, "/user/" + userId + "/avatar").build();
    }
}
