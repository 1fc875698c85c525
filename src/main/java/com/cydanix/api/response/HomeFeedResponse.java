package com.cydanix.api.response;

import com.cydanix.api.model.homefeed.BaseFeedItem;
import com.cydanix.api.model.homefeed.FeedItem;

import java.util.Collections;
import java.util.List;

/**
 * {"items": [{"type", "title", "url", "imageUrl"}, ...]}
 */
public class HomeFeedResponse extends BaseResponse {

    private List<FeedItem> items;

    /**
     * The feed items (each a FeedItem), unmodifiable.
     */
    public List<BaseFeedItem> getItems() {
        return Collections.<BaseFeedItem>unmodifiableList(items);
    }
}
