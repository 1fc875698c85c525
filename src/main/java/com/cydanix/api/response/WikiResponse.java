package com.cydanix.api.response;

import com.cydanix.api.model.Wiki;

import java.util.Map;

/** Wiki details keyed by wiki id: {"items": {"<id>": {...}}}. */
public class WikiResponse extends BaseResponse {

    private Map<String, Wiki> items;

    public Map<String, Wiki> getItems() {
        return items;
    }
}
