/*
 * GET of the curated content list from a wiki's /wikia.php endpoint, with the domain checked
 * non-empty and mapped by getUrlForEnvironment at construction. Calling section() adds a section
 * parameter to narrow the reply, while the base URL stays fixed by controller and method.
 */
package com.cydanix.api.request;

import com.cydanix.api.Controller;
import com.cydanix.api.Method;
import com.cydanix.api.UrlBuilder;
import com.cydanix.api.request.base.SimpleGsonRequest;
import com.cydanix.api.response.CuratedContentResponse;
import com.cydanix.api.util.Preconditions;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

/** Curated content of the wiki at the given domain: its sections, or the items of one section. */
public class CuratedContentRequest extends SimpleGsonRequest<CuratedContentRequest, CuratedContentResponse> {

    private static final String PARAM_SECTION = "section";

    private final String domain;

    public CuratedContentRequest(@NotNull String domain) {
        super(HttpMethod.GET);
        // The domain is checked before getUrlForEnvironment maps it, and only the mapped form is
        // kept for getBaseUrl.
        this.domain = getUrlForEnvironment(Preconditions.checkNotEmpty(domain));
    }

    /** Only the items of this section. */
    public CuratedContentRequest section(@NotNull String section) {
        // Section must be non-empty; returning this lets calls chain.
        addParam(PARAM_SECTION, Preconditions.checkNotEmpty(section));
        return this;
    }

    @Override
    protected Type getResponseType() {
        return CuratedContentResponse.class;
    }

    @Override
    protected CuratedContentRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return new UrlBuilder(domain, "/wikia.php")
                .controller(Controller.CURATED_CONTENT)
                .method(Method.LIST)
                .build();
    }
}
