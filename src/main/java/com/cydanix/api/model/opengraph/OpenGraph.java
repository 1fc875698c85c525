package com.cydanix.api.model.opengraph;

import com.google.common.base.Objects;
import com.cydanix.api.response.BaseResponse;

import java.io.Serializable;

/**
 * Open graph data of a link: what the open graph service returns for a URL, and what a post
 * carries for the link it shows.
 */
public class OpenGraph extends BaseResponse implements Serializable {

    private final String url;
    private String title;
    private String description;
    private String imageUrl;
    private String siteName;

    public OpenGraph(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSiteName() {
        return siteName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OpenGraph)) return false;
        OpenGraph that = (OpenGraph) o;
        return Objects.equal(url, that.url) && Objects.equal(title, that.title)
                && Objects.equal(description, that.description) && Objects.equal(imageUrl, that.imageUrl)
                && Objects.equal(siteName, that.siteName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(url, title, description, imageUrl, siteName);
    }
}
