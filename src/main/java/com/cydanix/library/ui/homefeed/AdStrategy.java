package com.cydanix.library.ui.homefeed;

import com.cydanix.api.model.homefeed.BaseFeedItem;

import java.util.List;

/**
 * Decides where ads go among the home feed items.
 */
public interface AdStrategy {

    /**
     * Returns the feed items with the ads placed among them.
     */
    List<BaseFeedItem> placeAds(List<BaseFeedItem> items);
}
