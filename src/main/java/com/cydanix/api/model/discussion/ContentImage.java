package com.cydanix.api.model.discussion;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/** Image attached to a post: its URL and size in pixels. */
public class ContentImage implements Serializable {

    private final String url;
    private final int width;
    private final int height;

    public ContentImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /** A post shows one image: the first of the list, or null for a null or empty list. */
    @Nullable
    public static ContentImage transformStatic(@Nullable List<ContentImage> contentImages) {
        return contentImages == null || contentImages.isEmpty() ? null : contentImages.get(0);
    }

    private Object[] values() {
        return new Object[]{url, width, height};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContentImage && Arrays.equals(values(), ((ContentImage) o).values());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values());
    }
}
