package com.cydanix.api.request.discussion;

import com.cydanix.api.request.base.SimpleGsonRequest;
import com.cydanix.api.response.discussion.PostImageResponse;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * Uploads an image for a discussion post: POST "/<wikiId>/images" on the static assets service, as
 * multipart form data with the file in part "file".
 */
public class PostImageRequest extends SimpleGsonRequest<PostImageRequest, PostImageResponse> {

    private static final String PART_FILE = "file";
    private static final String DEFAULT_IMAGE_TYPE = "image/jpeg";

    private final File image;
    private final String wikiId;

    public PostImageRequest(@NotNull File image, @NotNull String wikiId) {
        super(HttpMethod.POST);
        this.image = image;
        this.wikiId = wikiId;
    }

    @Override
    protected Type getResponseType() {
        return PostImageResponse.class;
    }

    @Override
    protected PostImageRequest self() {
        return this;
    }

    @Override
    protected RequestBody createRequestBody() {
        return createImageBody(PART_FILE, image);
    }

    /** Multipart body with the file in one part; the media type is guessed from the file name. */
    public static RequestBody createImageBody(String partName, File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody fileBody = RequestBody.create(MediaType.parse(type != null ? type : DEFAULT_IMAGE_TYPE), file);
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(partName, file.getName(), fileBody)
                .build();
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.STATIC_ASSETS, wikiId + "/images").build();
    }
}
