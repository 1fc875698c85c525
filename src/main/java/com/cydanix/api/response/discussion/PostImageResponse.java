/*
 * Holds the uploaded image's url, width and height; getContentImage builds a new ContentImage from
 * them on every call.
 */
package com.cydanix.api.response.discussion;

import com.cydanix.api.model.discussion.ContentImage;
import com.cydanix.api.response.BaseAuthResponse;

/** The uploaded image: {"url", "width", "height"}. */
public class PostImageResponse extends BaseAuthResponse {

    private String url;
    private int width;
    private int height;

    public ContentImage getContentImage() {
        return new ContentImage(url, width, height);
    }
}
