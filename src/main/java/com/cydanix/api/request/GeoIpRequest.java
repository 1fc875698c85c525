/*
 * Parameterless GET of the /info path on the GeoIp service, whose reply Gson parses into a GeoIp
 * object that is returned unchanged as the result.
 */
package com.cydanix.api.request;

import com.cydanix.api.model.GeoIp;
import com.cydanix.api.request.base.SimpleGsonRequest;

import java.lang.reflect.Type;

/** Country of the device, from the address the GeoIp service sees. */
public class GeoIpRequest extends SimpleGsonRequest<GeoIpRequest, GeoIp> {

    public GeoIpRequest() {
        super(HttpMethod.GET);
    }

    @Override
    protected Type getResponseType() {
        return GeoIp.class;
    }

    @Override
    protected GeoIpRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.GEOIP, "/info").build();
    }
}
