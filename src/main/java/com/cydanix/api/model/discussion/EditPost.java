/*
 * Request body for editing a post, serialized field by field, with at most one image held in a
 * list.
 */
package com.cydanix.api.model.discussion;

import com.cydanix.api.model.opengraph.OpenGraph;

import java.util.Collections;
import java.util.List;

/** JSON body of a post edit: {"title", "body", "openGraph", "contentImages": [image]}. */
public class EditPost {

    private final String title;
    private final String body;
    private final OpenGraph openGraph;
    private final List<ContentImage> contentImages;

    public EditPost(String title, String body, OpenGraph openGraph, ContentImage contentImage) {
        this.title = title;
        this.body = body;
        this.openGraph = openGraph;
        // A null image becomes an empty list rather than a list holding null, so the body carries
        // [] instead of [null].
        this.contentImages = contentImage == null ? Collections.<ContentImage>emptyList() : Collections.singletonList(contentImage);
    }
}
