/*
 * Asks the open graph service about one link and parses the reply into an OpenGraph object. The
 * link is not part of the path, which is always "/"; it travels as the url query parameter that
 * getBaseUrl adds.
 */
package com.cydanix.api.request.opengraph;

import com.cydanix.api.model.opengraph.OpenGraph;
import com.cydanix.api.request.base.SimpleGsonRequest;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

/** Open graph data of a link: GET "/?url=<link>" on the open graph service. */
public class OpenGraphRequest extends SimpleGsonRequest<OpenGraphRequest, OpenGraph> {

    private static final String PARAM_URL = "url";

    private final String url;

    public OpenGraphRequest(@NotNull String url) {
        super(HttpMethod.GET);
        // The link is stored without a check and is read only when the URL is built.
        this.url = url;
    }

    @Override
    protected Type getResponseType() {
        return OpenGraph.class;
    }

    @Override
    protected OpenGraphRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.OPEN_GRAPH, "/").param(PARAM_URL, url).build();
    }
}
