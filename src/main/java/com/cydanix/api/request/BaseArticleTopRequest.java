package com.cydanix.api.request;

import com.google.common.base.Joiner;
import com.cydanix.api.Controller;
import com.cydanix.api.Method;
import com.cydanix.api.UrlBuilder;
import com.cydanix.api.request.base.SimpleGsonRequest;
import com.cydanix.api.response.BaseResponse;
import com.cydanix.api.util.Preconditions;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * Base request for articles top requests
 * <p>Requires setting up a domain</p>
 */
public abstract class BaseArticleTopRequest<RequestT extends SimpleGsonRequest<RequestT, ResponseT>, ResponseT extends BaseResponse> extends SimpleGsonRequest<RequestT, ResponseT> {

    /*
     * Query parameters keys
     */
    private static final String PARAM_NAMESPACES = "namespaces";
    private static final String PARAM_EXPAND = "expand";
    private static final String PARAM_WIDTH = "width";
    private static final String PARAM_HEIGHT = "height";
    private static final String PARAM_LIMIT = "limit";
    private static final String PARAM_ABSTRACT = "abstract";
    private static final String PARAM_CATEGORY = "category";

    @NotNull
    private final String domain;

    public BaseArticleTopRequest(@NotNull String domain) {
        super(HttpMethod.GET);
        // Emptiness is checked before the environment rewrite. The rewrite runs once, here, so the
        // domain prefix in effect at construction is the one used for this request.
        this.domain = getUrlForEnvironment(Preconditions.checkNotEmpty(domain));
    }

    @Override
    public String getBaseUrl() {
        // expand=true is always part of the base URL. Parameters added later through addParam are
        // appended after it when the request URL is built.
        return new UrlBuilder(domain, "/wikia.php")
                .controller(Controller.ARTICLES)
                .method(Method.TOP)
                .param(PARAM_EXPAND, "true")
                .build();
    }

    /**
     * Set namespaces whose popular articles you are interested in
     *
     * @param namespaces articles from these namespaces will be fetched
     * @return self for chaining
     */
    public RequestT namespaces(@NotNull Collection<Integer> namespaces) {
        // The ids are comma-joined, e.g. [0, 14] becomes "0,14". Each call appends another
        // namespaces parameter, because addParam adds to a list rather than replacing.
        addParam(PARAM_NAMESPACES, Joiner.on(',').join(Preconditions.checkNotEmpty(namespaces)));
        return self();
    }

    /**
     * Set dimensions for article photo
     *
     * @param width  of the image
     * @param height of the image
     * @return self for chaining
     */
    public RequestT imageSize(int width, int height) {
        // Ints are converted to non-empty strings, so these are never dropped. 0 is sent as "0".
        addParam(PARAM_WIDTH, width);
        addParam(PARAM_HEIGHT, height);
        return self();
    }

    /**
     * Set limit of fetched items
     *
     * @param limit max number of fetched items
     * @return self for chaining
     */
    public RequestT limit(int limit) {
        addParam(PARAM_LIMIT, limit);
        return self();
    }

    /**
     * Set the category whose articles you are interested in
     *
     * @param category only articles of this category will be fetched
     * @return self for chaining
     */
    public RequestT category(@NotNull String category) {
        addParam(PARAM_CATEGORY, Preconditions.checkNotEmpty(category));
        return self();
    }

    /**
     * Set 0 length of article abstract.
     *
     * @return self for chaining
     */
    public RequestT abstractEmpty() {
        // Sent as abstract=0, not omitted, because the int overload always produces a non-empty
        // value.
        return abstractLength(0);
    }

    /**
     * Set length of article abstract
     *
     * @param length max length article abstract
     * @return self for chaining
     */
    public RequestT abstractLength(int length) {
        addParam(PARAM_ABSTRACT, length);
        return self();
    }
}
