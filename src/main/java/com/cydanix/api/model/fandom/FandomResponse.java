/*
 * Holds fandom items grouped by app name and returns the items of one app, filtered by language.
 */
package com.cydanix.api.model.fandom;

import com.cydanix.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FandomResponse extends BaseResponse {

    private Map<String, List<FandomItem>> items;

    public FandomResponse(Map<String, List<FandomItem>> items) {
        this.items = items;
    }

    /**
     * An unknown app yields an immutable empty list. A known app yields a new mutable list of the
     * items whose isLanguageSupported accepts the language, kept in their stored order.
     */
    public List<FandomItem> getItemsForApp(String appName, String language) {
        if (!items.containsKey(appName)) {
            return Collections.emptyList();
        }

        List<FandomItem> filteredItems = new ArrayList<>();
        for (FandomItem item : items.get(appName)) {
            if (item.isLanguageSupported(language)) {
                filteredItems.add(item);
            }
        }
        return filteredItems;
    }
}
