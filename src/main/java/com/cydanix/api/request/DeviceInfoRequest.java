/*
 * PUT that registers the device with the app registry: the device id goes into the URL path and
 * the other details into a DeviceInfo object that Gson serializes as the JSON body. The reply is
 * parsed as a plain BaseResponse.
 */
package com.cydanix.api.request;

import com.cydanix.api.request.base.SimpleGsonRequest;
import com.cydanix.api.response.BaseResponse;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;

/**
 * Registers this device for push: PUT "/devices/<deviceId>" on the mobile app registry, JSON body
 * {"appId", "appVersion", "language", "userId" (left out when logged out), "platform": "android"}.
 */
public class DeviceInfoRequest extends SimpleGsonRequest<DeviceInfoRequest, BaseResponse> {

    private final String deviceId;
    private final DeviceInfo deviceInfo;

    /**
     * userId is the only nullable argument; it is passed to DeviceInfo unchanged, null or not.
     */
    public DeviceInfoRequest(String deviceId, String appId, String appVersion, String language, @Nullable String userId) {
        super(HttpMethod.PUT);
        this.deviceId = deviceId;
        this.deviceInfo = new DeviceInfo(appId, appVersion, language, userId);
    }

    @Override
    protected Type getResponseType() {
        return BaseResponse.class;
    }

    @Override
    protected DeviceInfoRequest self() {
        return this;
    }

    @Override
    protected RequestBody createRequestBody() {
        // Only DeviceInfo is serialized, so deviceId is not repeated in the body since it is
        // already in the URL.
        return RequestBody.create(MediaType.parse(APPLICATION_JSON), gson.toJson(deviceInfo));
    }

    @Override
    protected String getBaseUrl() {
        // deviceId is joined to the path as given, so it must be usable as a path segment.
        return getUrlBuilder(Service.MOBILE_APP_REGISTRY, "/devices/" + deviceId).build();
    }

    private static class DeviceInfo {
        private final String appId;
        private final String appVersion;
        private final String language;
        private final String userId;
        /**
         * Constant sent in every registration body next to the four constructor values.
         */
        private final String platform = "android";

        DeviceInfo(String appId, String appVersion, String language, String userId) {
            this.appId = appId;
            this.appVersion = appVersion;
            this.language = language;
            this.userId = userId;
        }
    }
}
