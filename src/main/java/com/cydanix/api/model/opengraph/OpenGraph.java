package com.cydanix.api.model.opengraph;

import com.cydanix.api.response.BaseResponse;

import java.io.Serializable;
import java.util.Arrays;

/** Open graph data of a link, as the open graph service returns it and a post carries it. */
public class OpenGraph extends BaseResponse implements Serializable {

    private final String url;
    private String title;
    private String description;
    private String imageUrl;
    private String siteName;

    public OpenGraph(String url) {
        this.url = url;
    }

    private Object[] values() {
        return new Object[]{url, title, description, imageUrl, siteName};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OpenGraph && Arrays.equals(values(), ((OpenGraph) o).values());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values());
    }
}
