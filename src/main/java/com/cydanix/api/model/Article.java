/*
 * Immutable serializable article value, built by the constructor or by Gson; the JSON keys
 * thumbnail and ns fill imageUrl and namespace, and the other fields map by their own names.
 */
package com.cydanix.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Article implements Serializable {

    private final int id;
    private final String title;
    private final String label;
    @SerializedName("thumbnail")
    private final String imageUrl;
    /**
     * Declared as an int, so Gson fails on a non-numeric ns value.
     */
    @SerializedName("ns")
    private final int namespace;

    public Article(int id, String title, String label, String imageUrl, int namespace) {
        this.id = id;
        this.title = title;
        this.label = label;
        this.imageUrl = imageUrl;
        this.namespace = namespace;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getNamespace() {
        return namespace;
    }
}
