package com.cydanix.api.model.homefeed;

import java.io.Serializable;

/**
 * One entry of the home feed; type is e.g. "article", "video" or "discussion".
 */
public class FeedItem implements BaseFeedItem, Serializable {

    private String type;
    private String title;
    private String url;
    private String imageUrl;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
