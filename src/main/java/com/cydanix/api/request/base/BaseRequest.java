package com.cydanix.api.request.base;

import com.google.common.base.Strings;
import com.cydanix.api.AccessTokenFactory;
import com.cydanix.api.OkHttpClientSingleton;
import com.cydanix.api.UrlBuilder;
import com.cydanix.api.WikiaApi;
import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.response.BaseResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;

/**
 * RequestT is the concrete subclass, returned by self() for chaining. ResponseT is the parsed
 * server reply. ResultT is what call() returns after transform.
 */
public abstract class BaseRequest<RequestT extends BaseRequest<RequestT, ResponseT, ResultT>, ResponseT extends BaseResponse, ResultT> {
    private static final Logger LOGGER = Logger.getLogger("wikia-api-body");

    public static final String HTTPS_SCHEME = "https://";
    public static final String HTTP_SCHEME = "http://";
    /**
     * Header cookie "key" for access token
     */
    private static final String ACCESS_TOKEN = "access_token=";

    public static final String SERVICES_HOST = "services.cydanix.com/";
    public static final String DEV_SERVICES_HOST = "services.wikia-dev.us/";

    protected static final String APPLICATION_JSON = "application/json";

    private static final String WIKIA_DOMAIN_SUFFIX = "cydanix.com";
    private static final String WIKIA_DEVBOX_DOMAIN_SUFFIX = "wikia-dev.us";
    protected static final String DEVBOX_PREFIX = "dev-";
    private static final String COOKIE = "Cookie";

    /**
     * One value per header name: a later put replaces an earlier one. Iteration order is
     * unspecified.
     */
    private final Map<String, String> headers = new HashMap<>();
    /**
     * A list, so parameters keep insertion order and a key added twice is sent twice.
     */
    private final List<Parameter> urlParams = new ArrayList<>();

    private boolean isDebugMode = false;

    private final HttpMethod httpMethod;

    /**
     * HTTP methods available in request
     */
    public enum HttpMethod {
        GET, POST, PUT, DELETE, PATCH
    }

    /**
     * Services available in requests
     */
    public enum Service {
        AUTH("auth"),
        DISCUSSION("discussion"),
        MOBILE_APPLICATIONS("mobile-applications"),
        USER_ATTRIBUTE("user-attribute"),
        USER_AVATAR("user-avatar"),
        GEOIP("geoip"),
        CLICKSTREAM("clickstream"),
        MOBILE_CONFIGURATIONS("mobile-configurations"),
        NOTIFICATION_STATS("notification-stats"),
        MOBILE_APP_REGISTRY("mobile-app-registry"),
        USER_PREFERENCE("user-preference"),
        USER_PERMISSIONS("user-permissions"),
        CONTENT_ENTITY("content-entity-service"),
        STATIC_ASSETS("static-assets"),
        FOLLOWING("following"),
        OPEN_GRAPH("opengraph");

        private String path;

        Service(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Create request
     *
     * @param httpMethod http method for request creation
     */
    protected BaseRequest(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    /**
     * Performs synchronous request creation and sends it to server
     *
     * @return result of request
     * @throws ParseResponseException if there was a problem during response parsing
     * @throws IOException            if there was a problem during response handling and parsing
     */
    public ResultT call() throws ParseResponseException, IOException {
        final Request request = createRequest();
        final Response response = getOkHttpClient().newCall(request).execute();
        // OkHttp response bodies can be consumed only once. string() reads it fully, and the same
        // text is then logged and parsed.
        final String body = response.body().string();
        logBody(body);
        // The body is parsed whatever the HTTP status. The status code is attached only after
        // parsing, so tryParseResponse cannot see it.
        final ResponseT baseResponse = tryParseResponse(body);
        baseResponse.setStatusCode(response.code());
        return transform(baseResponse);
    }

    /**
     * Create url base for defined service
     *
     * @param service URL base target service
     * @param path additional path if needed
     * @return prepared url with service and path if defined
     */
    protected UrlBuilder getUrlBuilder(final Service service, String path) {
        // Production or dev host is decided each time a URL is built, not when the request is
        // constructed.
        final String host = WikiaApi.get().isServiceInProductionMode() ? SERVICES_HOST : DEV_SERVICES_HOST;
        // Example: "users" becomes "/users". The host ends in "/" and the service path follows it,
        // giving "services.cydanix.com/auth/users".
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return new UrlBuilder(HTTPS_SCHEME, host + service.getPath(), path);
    }

    /**
     * Create callable to perform this request
     *
     * @return callable
     */
    public Callable<ResultT> callable() {
        return new Callable<ResultT>() {
            @Override
            public ResultT call() throws ParseResponseException, IOException {
                // Delegates to the same instance, so every invocation sends a new request.
                return self().call();
            }
        };
    }

    /**
     * Create observable to perform this request
     *
     * @return observable
     */
    public Observable<ResultT> callObservable() {
        // fromCallable defers the work: nothing is sent until subscription, and each subscription
        // sends again.
        return Observable.fromCallable(callable());
    }

    /**
     * @return http client
     */
    protected OkHttpClient getOkHttpClient() {
        return OkHttpClientSingleton.get();
    }

    /**
     * Creates request with given method and body
     *
     * @return request
     */
    protected Request createRequest() {
        // OkHttp rejects a null body for POST, PUT and PATCH and a non-null one for GET.
        // Subclasses using those methods must override createRequestBody accordingly.
        return getRequestBuilder().method(httpMethod.toString(), createRequestBody()).build();
    }

    /**
     * Creates request body. Default implementation returns null.
     *
     * @return request body
     */
    protected RequestBody createRequestBody() {
        // Suits GET and DELETE requests, which send no body here.
        return null;
    }

    /**
     * Create request builder with current state of request
     *
     * @return request builder
     */
    protected Request.Builder getRequestBuilder() {
        final Request.Builder builder = new Request.Builder();
        builder.url(getRequestUrl());

        // The token is looked up on every build. It is written into the headers map, so it
        // replaces any Cookie header set through header().
        final String accessToken = AccessTokenFactory.getAccessToken();
        if (accessToken != null) {
            addAccessToken(accessToken);
        }

        for (final String name : headers.keySet()) {
            // builder.header replaces rather than appends, matching the one-value-per-name map.
            builder.header(name, headers.get(name));
        }

        return builder;
    }

    /**
     * Returns base URL for this request with added parameters
     *
     * @return request url
     */
    private String getRequestUrl() {
        // Parameters are appended after any query already in the base URL, in the order they were
        // added.
        final UrlBuilder builder = new UrlBuilder(getBaseUrl());
        for (Parameter parameter : urlParams) {
            builder.param(parameter.key, parameter.value);
        }
        return builder.build();
    }

    /**
     * Enables debug mode for request.
     *
     * @return self instance
     */
    public final RequestT debugMode() {
        isDebugMode = true;
        return self();
    }

    /**
     * Sets a custom request parameter.
     * Null or empty {@link String} values will be ignored.
     *
     * @param key   parameter name
     * @param value parameter value
     * @return self instance
     */
    public RequestT param(final String key, final String value) {
        addParam(key, value);
        return self();
    }

    /**
     * Sets a custom request header.
     *
     * @param name  header name
     * @param value header value
     * @return self instance
     */
    public RequestT header(final String name, final String value) {
        headers.put(name, value);
        return self();
    }

    private RequestT addAccessToken(final String accessToken) {
        header(COOKIE, ACCESS_TOKEN + accessToken);
        return self();
    }

    /**
     * Sets a custom request parameter.
     * Null or empty {@link String} values will be ignored.
     *
     * @param key   parameter name
     * @param value parameter value
     */
    protected void addParam(final String key, final String value) {
        // Entries with a null or empty key or value are skipped silently rather than sent empty.
        if (!Strings.isNullOrEmpty(key) && !Strings.isNullOrEmpty(value)) {
            urlParams.add(new Parameter(key, value));
        }
    }

    /**
     * Sets a custom request parameter.
     * Null or empty {@link String} values will be ignored.
     *
     * @param key   parameter name
     * @param value parameter value
     */
    protected void addParam(final String key, final int value) {
        // The converted int is never empty, so it is always added.
        addParam(key, String.valueOf(value));
    }

    /**
     * Sets a custom request parameter.
     * Null or empty {@link String} values will be ignored.
     *
     * @param key   parameter name
     * @param value parameter value
     */
    protected void addParam(final String key, final boolean value) {
        // Sent as "true" or "false", never skipped.
        addParam(key, String.valueOf(value));
    }


    /**
     * Logs the body when logging is enabled on api instance or when request debug mode is set
     * @see WikiaApi#isLogEnable()
     *
     * @param body string representation of the body
     */
    protected void logBody(final String body) {
        // Either the global flag or this request's debug mode is enough to log.
        if (WikiaApi.get().isLogEnable() || isDebugMode) {
            LOGGER.log(Level.INFO, body);
        }
    }

    /**
     * Analyze defined url and if needed change base domain to dev env
     *
     * @param url url to be transformed
     * @return transformed url (if needed)
     */
    protected String getUrlForEnvironment(final String url) {
        String baseUrl = url;
        final WikiaApi api = WikiaApi.get();
        if (api.hasDomainPrefix() && isStandardWikiaUrl(baseUrl)) {
            final String domainPrefix = api.getDomainPrefix();
            if (!domainPrefix.contains(DEVBOX_PREFIX)) {
                // The prefix is prepended to the whole string, e.g. prefix "sandbox" and
                // "muppet.cydanix.com" give "sandbox.muppet.cydanix.com", so url must be a bare host
                // without a scheme.
                baseUrl = domainPrefix + "." + baseUrl;
            } else {
                // Devbox prefixes replace every occurrence of cydanix.com with the text after "dev-"
                // followed by ".wikia-dev.us".
                baseUrl = baseUrl.replace(WIKIA_DOMAIN_SUFFIX, domainPrefix.substring(DEVBOX_PREFIX.length()) + "." + WIKIA_DEVBOX_DOMAIN_SUFFIX);
            }
        }
        return baseUrl;
    }

    private boolean isStandardWikiaUrl(final String url) {
        return url.contains(WIKIA_DOMAIN_SUFFIX) && !url.contains("www.");
    }

    /**
     * @return request base url
     */
    protected abstract String getBaseUrl();

    /**
     * Returns self for chaining calls
     *
     * @return self
     */
    protected abstract RequestT self();

    /**
     * Performs transformation of response to target data type
     *
     * @param response request response
     * @return transformed response
     */
    protected abstract ResultT transform(final ResponseT response);

    /**
     * Returns parsed response instantiated from given data.
     *
     * @param data data to be parsed
     * @return parsed response
     */
    protected abstract ResponseT tryParseResponse(String data) throws ParseResponseException;

    /**
     * Request parameter.
     * Class attributes are final and there is no getters.
     * Immutable object.
     *
     * @see BaseRequest#param(String, String)
     */
    private static final class Parameter {
        private final String key;
        private final String value;

        /**
         * Stored as given. Empty values are already filtered by addParam before one is created.
         */
        public Parameter(final String key, final String value) {
            this.key = key;
            this.value = value;
        }
    }

}
