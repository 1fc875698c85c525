package com.cydanix.api;

import com.cydanix.api.util.UrlUtil;

/**
 * Builds a URL string: base, then query parameters in the order they are added. Values are
 * URL-encoded.
 */
public class UrlBuilder {

    private static final String PARAM_CONTROLLER = "controller";
    private static final String PARAM_METHOD = "method";

    private final StringBuilder url;
    private boolean hasQuery;

    /**
     * @param url full URL, which may already carry a query
     */
    public UrlBuilder(String url) {
        this.url = new StringBuilder(url);
        this.hasQuery = url.contains("?");
    }

    /**
     * @param domain wiki host, e.g. "muppet.cydanix.com"; https is used unless it has a scheme
     * @param path   path starting with "/"
     */
    public UrlBuilder(String domain, String path) {
        this(domain.contains("://") ? domain + path : "https://" + domain + path);
    }

    public UrlBuilder(String scheme, String host, String path) {
        this(scheme + host + path);
    }

    public UrlBuilder controller(Controller controller) {
        return param(PARAM_CONTROLLER, controller.getName());
    }

    public UrlBuilder method(Method method) {
        return param(PARAM_METHOD, method.getName());
    }

    public UrlBuilder param(String key, String value) {
        url.append(hasQuery ? '&' : '?').append(UrlUtil.encode(key)).append('=').append(UrlUtil.encode(value));
        hasQuery = true;
        return this;
    }

    public String build() {
        return url.toString();
    }
}
