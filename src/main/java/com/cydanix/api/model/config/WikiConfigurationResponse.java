/*
 * Holds a wiki configuration response: lists of languages and modules plus a set of remote-config
 * variables, built on BaseResponse. The nested types ModuleConfiguration, Payload, ForumPayload,
 * FeedData and Variables have no constructors or setters, so Gson fills their fields from JSON,
 * and @SerializedName maps JSON keys that differ from the field names. Each module carries its
 * languages, a type string and a Payload, and a Payload may in turn hold forum and feed lists.
 * Variables turns nullable integer flags into booleans and passes the ad placement numbers through
 * as nullable values.
 */
package com.cydanix.api.model.config;

import com.google.gson.annotations.SerializedName;
import com.cydanix.api.response.BaseResponse;

import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.Nullable;

public class WikiConfigurationResponse extends BaseResponse {
    private final List<LanguageConfig> languages;
    private final List<ModuleConfiguration> modules;
    private final Variables variables;

    /**
     * Stores the given lists and variables as passed, without copying, so changes made to the
     * lists through other references show through the getters.
     */
    public WikiConfigurationResponse(List<LanguageConfig> languages,
                                     List<ModuleConfiguration> modules, Variables variables) {
        this.languages = languages;
        this.modules = modules;
        this.variables = variables;
    }

    public List<LanguageConfig> getLanguages() {
        return languages;
    }

    public List<ModuleConfiguration> getModules() {
        return modules;
    }

    public Variables getVariables() {
        return variables;
    }

    @Override
    public String toString() {
        // A null list counts as zero so toString cannot throw on a partly filled response; 3
        // modules and no languages list print "Config has 3 modules and 0 languages".
        int moduleCount = modules == null ? 0 : modules.size();
        int languageCount = languages == null ? 0 : languages.size();
        return String.format(Locale.getDefault(), "Config has %d modules and %s languages",
                             moduleCount, languageCount);
    }

    public static class ModuleConfiguration {
        private List<String> languages;
        private Payload payload;
        private String type;

        public List<String> getLanguages() {
            return languages;
        }

        public String getType() {
            return type;
        }

        public Payload getPayload() {
            return payload;
        }
    }

    /**
     * Mixes display data (icon, title, url), bottom bar placement and optional forum and feed
     * lists; a boolean or int missing from the JSON stays false or 0.
     */
    public static class Payload {
        @SerializedName("icon")
        private String iconUrl;
        private boolean hasIconMask;

        private String title;
        private String url;
        private boolean isBottomBarModule;
        private int bottomBarPosition;
        private List<ForumPayload> forums;
        private List<FeedData> feedData;

        public String getIconUrl() {
            return iconUrl;
        }

        public boolean hasIconMask() {
            return hasIconMask;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public boolean isBottomBarModule() {
            return isBottomBarModule;
        }

        public int getBottomBarPosition() {
            return bottomBarPosition;
        }

        public List<ForumPayload> getForums() {
            return forums;
        }

        public List<FeedData> getFeedData() {
            return feedData;
        }
    }

    public static class ForumPayload {
        private String language;
        private String forumId;
        private String domain;
        private String siteId;

        public String getLanguage() {
            return language;
        }

        public String getForumId() {
            return forumId;
        }

        public String getDomain() {
            return domain;
        }

        public String getSiteId() {
            return siteId;
        }
    }

    public static class FeedData {
        private int siteId;
        private String contentId;

        public int getSiteId() {
            return siteId;
        }

        public String getContentId() {
            return contentId;
        }
    }

    public static class Variables {

        @SerializedName("REMOTE_CONFIG_ADS_DISABLED")
        private Integer adDisabled;

        @SerializedName("REMOTE_CONFIG_IMAGE_UPLOAD_ENABLED")
        @Nullable
        private Integer imageUploadEnabled;

        @SerializedName("REMOTE_CONFIG_FEED_AD_INTERVAL")
        @Nullable
        private Integer feedAdFrequency;

        @SerializedName("REMOTE_CONFIG_FEED_AD_START_INDEX")
        @Nullable
        private Integer feedAdStartPosition;

        @SerializedName("REMOTE_CONFIG_POSTLIST_AD_INTERVAL")
        @Nullable
        private Integer threadsAdFrequency;

        @SerializedName("REMOTE_CONFIG_POSTLIST_AD_START_INDEX")
        @Nullable
        private Integer threadsAdStartPosition;

        /**
         * Ads default to on: a missing value or 0 means enabled, and any other number, such as 1
         * or 2, turns them off.
         */
        public boolean isAdEnabled() {
            return adDisabled == null || adDisabled == 0;
        }

        /**
         * The start positions and intervals are returned unchanged and are null when their keys
         * are absent, so callers must supply their own fallback.
         */
        @Nullable
        public Integer getThreadsAdStartPosition() {
            return threadsAdStartPosition;
        }

        @Nullable
        public Integer getThreadsAdFrequency() {
            return threadsAdFrequency;
        }

        @Nullable
        public Integer getFeedAdStartPosition() {
            return feedAdStartPosition;
        }

        @Nullable
        public Integer getFeedAdFrequency() {
            return feedAdFrequency;
        }

        /**
         * Upload defaults to off: only an exact value of 1 enables it, so null, 0 and 2 all return
         * false.
         */
        public boolean isImageUploadEnabled() {
            return imageUploadEnabled != null && imageUploadEnabled == 1;
        }
    }
}
