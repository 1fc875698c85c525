/*
 * On create it makes an AdManager named after the screen's tracking name and starts loading ads
 * through initAdLoad. On destroy it releases that manager before the framework teardown.
 */
package com.cydanix.commons.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cydanix.commons.ads.AdManager;
import com.cydanix.commons.model.WikiData;
import com.cydanix.tracker.TrackableComponent;

/**
 * Base screen: tracking name, ad manager, and the wiki it shows (set before super.onCreate).
 */
public abstract class BaseActivity extends AppCompatActivity implements TrackableComponent {

    protected AdManager adManager;
    private WikiData wikiData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new AdManager(getTrackingName());
        // Subclasses may override initAdLoad to delay or skip loading; adManager already exists
        // when it runs.
        initAdLoad();
    }

    protected void initAdLoad() {
        adManager.loadAds();
    }

    public WikiData getWikiData() {
        return wikiData;
    }

    protected void setWikiData(WikiData wikiData) {
        this.wikiData = wikiData;
    }

    @Override
    protected void onDestroy() {
        adManager.onDestroy();
        super.onDestroy();
    }
}
