/*
 * Wraps one URL module payload from the configuration and reads its title, URL, bottom bar
 * placement and icon fields from it on each call. It has no bundled icon, so it relies on the
 * payload's icon URL. A tap opens the URL with an ACTION_VIEW intent, and its tracking parameters
 * add the URL to the screen entry.
 */
package com.cydanix.singlewikia.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Strings;
import com.cydanix.api.model.config.WikiConfigurationResponse.Payload;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * A configured link. A bottom bar module gets its own tab at its bottom bar position; any other
 * is a drawer row that opens the URL.
 */
public class UrlModule extends ApplicationModule {

    private static final String TRACKING_NAME = "drawer-url";
    private static final String PARAM_URL = "url";

    private final Payload payload;

    public UrlModule(Payload payload) {
        // Icon id 0 makes hasIconDrawable false.
        super(TRACKING_NAME, 0);
        this.payload = payload;
    }

    public String getTitle() {
        return payload.getTitle();
    }

    public String getUrl() {
        return payload.getUrl();
    }

    public boolean isBottomBarModule() {
        return payload.isBottomBarModule();
    }

    public int getBottomBarPosition() {
        return payload.getBottomBarPosition();
    }

    @Override
    public String getDisplayTitle(Context context) {
        return getTitle();
    }

    @Override
    public void performAction(Activity activity) {
        // The URL's scheme decides which installed app handles the view intent.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getUrl())));
    }

    @Override
    public Map<String, String> getTrackingParams(String activityTrackingName) {
        final Map<String, String> params = super.getTrackingParams(activityTrackingName);
        // For example, a tap on the home screen gives screen set to the home screen's tracking
        // name and url set to this module's URL.
        params.put(PARAM_URL, getUrl());
        return params;
    }

    @Nullable
    @Override
    public String getUrlIcon() {
        // An empty icon URL becomes null, so hasUrlIcon is false both when the URL is empty and
        // when it is missing.
        return Strings.emptyToNull(payload.getIconUrl());
    }

    @Override
    public boolean hasUrlIconMask() {
        return payload.hasIconMask();
    }
}
