/*
 * Request body for starting a thread in the forum given by forumId. It is built once, cannot
 * change, and is serialized field by field.
 */
package com.cydanix.api.model.discussion;

import com.cydanix.api.model.opengraph.OpenGraph;

import java.util.Collections;
import java.util.List;

/**
 * JSON body of a new thread: {"siteId", "title", "body", "forumId", "openGraph",
 * "contentImages": [image]}.
 */
public class NewThread {

    private final String siteId;
    private final String title;
    private final String body;
    private final String forumId;
    private final OpenGraph openGraph;
    private final List<ContentImage> contentImages;

    public NewThread(String siteId, String title, String body, String forumId, OpenGraph openGraph, ContentImage contentImage) {
        this.siteId = siteId;
        this.title = title;
        this.body = body;
        this.forumId = forumId;
        this.openGraph = openGraph;
        // A null image yields an empty list, otherwise a one-element immutable list, so
        // contentImages is never null.
        this.contentImages = contentImage == null ? Collections.<ContentImage>emptyList() : Collections.singletonList(contentImage);
    }
}
