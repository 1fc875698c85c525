package com.cydanix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One article of the random articles pool (Gson model); "thumbnail" fills imageUrl. */
public class RandomItem implements Serializable {

    private int id;
    private String title;
    private String url;
    @SerializedName("thumbnail")
    private String imageUrl;

    public String getTitle() {
        return title;
    }
}
