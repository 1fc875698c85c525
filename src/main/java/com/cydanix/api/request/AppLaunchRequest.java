/*
 * Builds a POST that reports one app launch, serializing a Launch object with Gson as the JSON
 * body and parsing the reply as a plain BaseResponse.
 */
package com.cydanix.api.request;

import com.cydanix.api.request.base.SimpleGsonRequest;
import com.cydanix.api.response.BaseResponse;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Counts an app launch: POST "/launches" on the notification stats service, JSON body
 * {"deviceId", "appId", "platform": "android"}.
 */
public class AppLaunchRequest extends SimpleGsonRequest<AppLaunchRequest, BaseResponse> {

    private final Launch launch;

    public AppLaunchRequest(String deviceId, String appId) {
        super(HttpMethod.POST);
        this.launch = new Launch(deviceId, appId);
    }

    @Override
    protected Type getResponseType() {
        return BaseResponse.class;
    }

    @Override
    protected AppLaunchRequest self() {
        return this;
    }

    @Override
    protected RequestBody createRequestBody() {
        // Launch is serialized whole, so its constant platform field goes out with every launch
        // alongside the two constructor values.
        return RequestBody.create(MediaType.parse(APPLICATION_JSON), gson.toJson(launch));
    }

    @Override
    protected String getBaseUrl() {
        return getUrlBuilder(Service.NOTIFICATION_STATS, "/launches").build();
    }

    private static class Launch {
        private final String deviceId;
        private final String appId;
        /**
         * Fixed for every launch this client sends; as an initialized final field it is part of
         * each serialized body.
         */
        private final String platform = "android";

        Launch(String deviceId, String appId) {
            this.deviceId = deviceId;
            this.appId = appId;
        }
    }
}
