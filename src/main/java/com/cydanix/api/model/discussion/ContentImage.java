package com.cydanix.api.model.discussion;

import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Image attached to a post: its URL and size in pixels.
 */
public class ContentImage implements Serializable {

    private final String url;
    private final int width;
    private final int height;

    public ContentImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /**
     * A post shows one image: the first of the list, or none for a null or empty list.
     */
    @Nullable
    public static ContentImage transformStatic(@Nullable List<ContentImage> contentImages) {
        return contentImages == null || contentImages.isEmpty() ? null : contentImages.get(0);
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContentImage)) return false;
        ContentImage that = (ContentImage) o;
        return width == that.width && height == that.height && Objects.equal(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(url, width, height);
    }
}
