package com.cydanix.api.response;

import java.io.Serializable;
import java.util.List;

/** Curated content of a wiki: {"items": [{"title"}, ...]}. */
public class CuratedContentResponse extends BaseResponse {

    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public static class Item implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
