package com.cydanix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One article of the random articles pool; "thumbnail" fills imageUrl.
 */
public class RandomItem implements Serializable {

    private final int id;
    private final String title;
    private final String url;
    @SerializedName("thumbnail")
    private final String imageUrl;

    public RandomItem(int id, String title, String url, String imageUrl) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
