package com.cydanix.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Curated content of a wiki: {"items": [{"title", "label", "type", "image_url"}, ...]}.
 */
public class CuratedContentResponse extends BaseResponse {

    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    /**
     * One curated entry; type is e.g. "article", "category" or "section", title names the page.
     */
    public static class Item implements Serializable {
        private String title;
        private String label;
        private String type;
        @SerializedName("image_url")
        private String imageUrl;

        public String getTitle() {
            return title;
        }

        public String getLabel() {
            return label;
        }

        public String getType() {
            return type;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
