package com.cydanix.api.model.discussion;

import com.google.common.base.Objects;
import com.cydanix.api.model.opengraph.OpenGraph;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * Text of a post with the link preview and image it shows, if any.
 */
public class PostContent implements Serializable {

    private final String rawContent;
    @Nullable
    private final OpenGraph openGraph;
    @Nullable
    private final ContentImage contentImage;

    public PostContent(String rawContent, @Nullable OpenGraph openGraph, @Nullable ContentImage contentImage) {
        this.rawContent = rawContent;
        this.openGraph = openGraph;
        this.contentImage = contentImage;
    }

    public String getRawContent() {
        return rawContent;
    }

    @Nullable
    public OpenGraph getOpenGraph() {
        return openGraph;
    }

    @Nullable
    public ContentImage getContentImage() {
        return contentImage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PostContent)) return false;
        PostContent that = (PostContent) o;
        return Objects.equal(rawContent, that.rawContent) && Objects.equal(openGraph, that.openGraph)
                && Objects.equal(contentImage, that.contentImage);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(rawContent, openGraph, contentImage);
    }
}
