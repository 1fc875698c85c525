package com.cydanix.singlewikia.ui.homefeed;

import android.util.Log;

import com.cydanix.api.model.homefeed.BaseFeedItem;
import com.cydanix.library.ui.homefeed.AdStrategy;

import java.util.List;

/**
 * Stand-in: feed ads are not rebuilt. It keeps the ad start position and frequency it is given,
 * logs them and places no ad, so the feed stays as loaded.
 */
public class FeedAdStrategy implements AdStrategy {

    private static final String TAG = "FeedAdStrategy";

    private final int startPosition;
    private final int frequency;

    public FeedAdStrategy(int startPosition, int frequency) {
        this.startPosition = startPosition;
        this.frequency = frequency;
    }

    @Override
    public List<BaseFeedItem> placeAds(List<BaseFeedItem> items) {
        Log.d(TAG, "No ads placed (start " + startPosition + ", every " + frequency + ") in "
                + items.size() + " items");
        return items;
    }
}
