/*
 * Post content with a nullable title added, which also takes part in equality through the values()
 * override.
 */
package com.cydanix.api.model.discussion;

import com.cydanix.api.model.opengraph.OpenGraph;

import org.jetbrains.annotations.Nullable;

/** Content of a thread's first post, which also has a title. */
public class ThreadContent extends PostContent {

    @Nullable
    private final String title;

    public ThreadContent(@Nullable String title, String rawContent, @Nullable OpenGraph openGraph,
                         @Nullable ContentImage contentImage) {
        super(rawContent, openGraph, contentImage);
        this.title = title;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Override
    protected Object[] values() {
        // Title comes first, and the parent's values array is nested whole as the second element
        // rather than spread out.
        return new Object[]{title, super.values()};
    }
}
