/*
 * Keeps the country name, country code and continent code of a GeoIp reply as a BaseResponse. Only
 * the country code has a getter here.
 */
package com.cydanix.api.model;

import com.cydanix.api.response.BaseResponse;

/** Country of the device as the GeoIp service sees it. */
public class GeoIp extends BaseResponse {

    private final String countryName;
    private final String countryCode;
    private final String continentCode;

    public GeoIp(String countryName, String countryCode, String continentCode) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.continentCode = continentCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
