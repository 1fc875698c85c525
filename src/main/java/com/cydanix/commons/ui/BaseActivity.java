package com.cydanix.commons.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cydanix.commons.ads.AdManager;
import com.cydanix.commons.model.WikiData;
import com.cydanix.tracker.TrackableComponent;

/**
 * Base of the app's screens: names itself for tracking, owns the screen's ad manager and may carry
 * the wiki it shows. A subclass that needs the wiki data during onCreate sets it before calling
 * super.onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity implements TrackableComponent {

    protected AdManager adManager;
    private WikiData wikiData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new AdManager(getTrackingName());
        initAdLoad();
    }

    /**
     * Starts loading the screen's ads; a subclass may destroy the ad manager instead.
     */
    protected void initAdLoad() {
        adManager.loadAds();
    }

    /**
     * Null unless set by the subclass.
     */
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
