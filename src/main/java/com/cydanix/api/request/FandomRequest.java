/*
 * Parameterless GET of the fandom stories list from the /fandoms path of the mobile applications
 * service, parsed into a FandomResponse and returned as is.
 */
package com.cydanix.api.request;

import com.cydanix.api.model.fandom.FandomResponse;
import com.cydanix.api.request.base.SimpleGsonRequest;

import java.lang.reflect.Type;

/** Fandom stories of every app, keyed by app name. */
public class FandomRequest extends SimpleGsonRequest<FandomRequest, FandomResponse> {

    public FandomRequest() {
        super(HttpMethod.GET);
    }

    @Override
    protected Type getResponseType() {
        return FandomResponse.class;
    }

    @Override
    protected FandomRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.MOBILE_APPLICATIONS, "/fandoms").build();
    }
}
