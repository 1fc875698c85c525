package com.cydanix.api.model;

import java.io.Serializable;

/** One image of a community; "platform" tells which app it is meant for. */
public class VignetteImage implements Serializable {

    private static final String PLATFORM_ANDROID = "android";

    private String url;
    private String platform;

    public String getUrl() {
        return url;
    }

    public boolean isAndroidImage() {
        return PLATFORM_ANDROID.equalsIgnoreCase(platform);
    }
}
