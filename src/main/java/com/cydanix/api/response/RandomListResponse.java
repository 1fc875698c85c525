/*
 * Holds the random items parsed from the reply; the getter returns that same list, not a copy.
 */
package com.cydanix.api.response;

import com.cydanix.api.model.RandomItem;

import java.util.List;

/** {"items": [article, ...]} */
public class RandomListResponse extends BaseResponse {

    private List<RandomItem> items;

    public List<RandomItem> getItems() {
        return items;
    }
}
