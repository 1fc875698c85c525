/*
 * Holds the parsed home feed items. getItems wraps them read-only and passes an explicit
 * BaseFeedItem type argument, which lets the FeedItem list be handed out as the base type.
 */
package com.cydanix.api.response;

import com.cydanix.api.model.homefeed.BaseFeedItem;
import com.cydanix.api.model.homefeed.FeedItem;

import java.util.Collections;
import java.util.List;

/** {"items": [{"title"}, ...]} */
public class HomeFeedResponse extends BaseResponse {

    private List<FeedItem> items;

    /** Unmodifiable; every item is a FeedItem. */
    public List<BaseFeedItem> getItems() {
        return Collections.<BaseFeedItem>unmodifiableList(items);
    }
}
