package com.cydanix.api.request;

import com.cydanix.api.model.config.WikiConfigurationResponse;
import com.cydanix.api.request.base.SimpleGsonRequest;

import java.lang.reflect.Type;

/** Fetches the app configuration (languages, modules, remote variables) for an app package. */
public class ConfigurationRequest extends SimpleGsonRequest<ConfigurationRequest, WikiConfigurationResponse> {

    private static final String PARAM_DEBUG = "debug";

    private final String packageName;

    public ConfigurationRequest(String packageName) {
        super(HttpMethod.GET);
        this.packageName = packageName;
    }

    /** Asks for the debug (unpublished) configuration of the app instead of the published one. */
    public ConfigurationRequest debugConfig() {
        addParam(PARAM_DEBUG, true);
        return this;
    }

    @Override
    protected Type getResponseType() {
        return WikiConfigurationResponse.class;
    }

    @Override
    protected ConfigurationRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.MOBILE_CONFIGURATIONS, "/apps/" + packageName).build();
    }
}
