/*
 * Request body for posting a reply. The fields are final, set once and serialized by name, and the
 * single optional image is wrapped in a list.
 */
package com.cydanix.api.model.discussion;

import com.cydanix.api.model.opengraph.OpenGraph;

import java.util.Collections;
import java.util.List;

/**
 * JSON body of a new reply: {"siteId", "threadId", "body", "creatorId", "openGraph",
 * "contentImages": [image]}.
 */
public class NewPost {

    private final String siteId;
    private final String threadId;
    private final String body;
    private final String creatorId;
    private final OpenGraph openGraph;
    private final List<ContentImage> contentImages;

    public NewPost(String siteId, String threadId, String body, String creatorId, OpenGraph openGraph, ContentImage contentImage) {
        this.siteId = siteId;
        this.threadId = threadId;
        this.body = body;
        this.creatorId = creatorId;
        this.openGraph = openGraph;
        // No image gives an empty list; one image gives a one-element immutable list.
        this.contentImages = contentImage == null ? Collections.<ContentImage>emptyList() : Collections.singletonList(contentImage);
    }

    public String getSiteId() {
        return siteId;
    }
}
