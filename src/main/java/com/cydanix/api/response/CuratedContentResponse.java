package com.cydanix.api.response;

import java.io.Serializable;
import java.util.List;

/**
 * Curated content of a wiki: {"items": [{"title", "type"}, ...]}, its sections or the items of one
 * section. A type other than section or category names an article.
 */
public class CuratedContentResponse extends BaseResponse {

    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public static class Item implements Serializable {
        public static final String TYPE_SECTION = "section";
        public static final String TYPE_CATEGORY = "category";

        private String title;
        private String type;

        public Item(String title, String type) {
            this.title = title;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
