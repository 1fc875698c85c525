package com.cydanix.api.request;

import com.cydanix.api.Controller;
import com.cydanix.api.Method;
import com.cydanix.api.UrlBuilder;
import com.cydanix.api.request.base.SimpleGsonRequest;
import com.cydanix.api.response.WikiResponse;

import java.lang.reflect.Type;

/**
 * Details (title, URL, image, stats) of the wikis set with id(), from the central www domain.
 */
public class WikiDetailsRequest extends SimpleGsonRequest<WikiDetailsRequest, WikiResponse> {

    private static final String CENTRAL_DOMAIN = "www.cydanix.com";
    private static final String PARAM_IDS = "ids";

    public WikiDetailsRequest() {
        super(HttpMethod.GET);
    }

    /** Adds a wiki id; each call adds another "ids" parameter. */
    public WikiDetailsRequest id(String wikiId) {
        addParam(PARAM_IDS, wikiId);
        return this;
    }

    @Override
    protected Type getResponseType() {
        return WikiResponse.class;
    }

    @Override
    protected WikiDetailsRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return new UrlBuilder(CENTRAL_DOMAIN, "/wikia.php")
                .controller(Controller.WIKIS)
                .method(Method.DETAILS)
                .build();
    }
}
