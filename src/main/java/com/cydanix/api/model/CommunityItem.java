/*
 * Serializable community entry read from JSON by Gson, with an installed flag that callers set
 * afterwards. Image and language lookups scan the nested lists. The first vignette image marked
 * for Android supplies the URL, and a language matches on a case-insensitive code comparison.
 */
package com.cydanix.api.model;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommunityItem implements Serializable {

    private String name;
    private String hub;
    private boolean installed;
    private List<Language> languages;

    @SerializedName("vignetteimage_set")
    private List<VignetteImage> vignetteSet;

    @SerializedName("android_release")
    private String packageName;

    public CommunityItem(String name, String hub, String packageName, String id) {
        this.name = name;
        this.hub = hub;
        this.packageName = packageName;
    }

    /**
     * This method, hasImage and hasLanguage iterate vignetteSet and languages directly, and the
     * constructor leaves both lists null, so they must have been filled by Gson from JSON.
     */
    public String getImageUrl() {
        for (VignetteImage image : vignetteSet) {
            if (image.isAndroidImage()) {
                return image.getUrl();
            }
        }

        // Null means there is no Android image; hasImage answers the same question without
        // returning the URL.
        return null;
    }

    public boolean hasImage() {
        for (VignetteImage image : vignetteSet) {
            if (image.isAndroidImage()) {
                return true;
            }
        }

        return false;
    }

    public boolean isReleased() {
        // An empty android_release string means not released, while a null value throws here.
        return !packageName.isEmpty();
    }

    public void setInstalled(boolean isInstalled) {
        installed = isInstalled;
    }

    public boolean isInstalled() {
        return installed;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getHub() {
        return hub;
    }

    public boolean hasLanguage(String language) {
        // A null or empty language counts as a match, so callers can pass no filter and keep every
        // item.
        if (Strings.isNullOrEmpty(language)) {
            return true;
        }

        for (Language lang : languages) {
            if (language.equalsIgnoreCase(lang.getLangCode())) {
                return true;
            }
        }

        return false;
    }

    private class Language implements Serializable {

        @SerializedName("language_code")
        private String langCode;

        public String getLangCode() {
            return langCode;
        }
    }
}
