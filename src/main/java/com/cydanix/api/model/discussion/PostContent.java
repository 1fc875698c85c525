/*
 * Value type for a post's body text, with an optional link preview and image; equality is by
 * value.
 */
package com.cydanix.api.model.discussion;

import com.cydanix.api.model.opengraph.OpenGraph;

import java.io.Serializable;
import java.util.Arrays;

import org.jetbrains.annotations.Nullable;

/** Text of a post with the link preview and image it shows, if any. */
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
    public ContentImage getContentImage() {
        return contentImage;
    }

    /**
     * Protected so a subclass can add its own fields to the compared values.
     */
    protected Object[] values() {
        return new Object[]{rawContent, openGraph, contentImage};
    }

    @Override
    public boolean equals(Object o) {
        // The getClass check stops a subclass from equaling a plain PostContent. deepEquals and
        // deepHashCode would also compare any nested arrays a subclass returns.
        return o instanceof PostContent && o.getClass() == getClass() && Arrays.deepEquals(values(), ((PostContent) o).values());
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(values());
    }
}
