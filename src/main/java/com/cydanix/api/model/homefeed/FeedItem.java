package com.cydanix.api.model.homefeed;

import java.io.Serializable;

/** One entry of the home feed. */
public class FeedItem implements BaseFeedItem, Serializable {

    private String title;

    public String getTitle() {
        return title;
    }
}
