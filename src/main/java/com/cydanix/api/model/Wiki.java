/*
 * Serializable wiki summary filled by Gson or by the constructors, with the desc, image and
 * wam_score keys mapped to their fields. The image URL is resolved at read time through
 * WikiImageUrlProvider, which may replace the stored image based on the wiki URL. Article, image
 * and video counts come from an optional nested stats object.
 */
package com.cydanix.api.model;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Wiki implements Serializable {

    private String id;
    private String title;
    private String url;
    @SerializedName("desc")
    private String description;
    @SerializedName("image")
    private String imageUrl;
    private WikiStats stats;
    @SerializedName("wam_score")
    private String wam;

    /**
     * Every field starts null; stats and wam are never set by either constructor, so the counts
     * read 0 until Gson fills them.
     */
    public Wiki() {
        this(null, null, null, null, null);
    }

    public Wiki(String id, String title, String url, String description, String imageUrl) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        // Passes url to a lookup that calls contains on it, so url must be non-null here.
        return WikiImageUrlProvider.getImageUrl(url, imageUrl);
    }

    public double getWam() {
        // wam_score arrives as a string and is parsed on each call; e.g. "87.5" gives 87.5, while
        // null or non-numeric text throws.
        return Double.parseDouble(wam);
    }

    public int getArticlesNumber() {
        return (stats == null) ? 0 : stats.getArticles();
    }

    public int getImagesNumber() {
        return (stats == null) ? 0 : stats.getImages();
    }

    public int getVideosNumber() {
        return (stats == null) ? 0 : stats.getVideos();
    }

    /**
     * Both null and "" count as no description.
     */
    public boolean hasDescription() {
        return !Strings.isNullOrEmpty(description);
    }

    private class WikiStats implements Serializable {
        private int articles;
        private int images;
        private int videos;

        public int getArticles() {
            return articles;
        }

        public int getImages() {
            return images;
        }

        public int getVideos() {
            return videos;
        }
    }
}
