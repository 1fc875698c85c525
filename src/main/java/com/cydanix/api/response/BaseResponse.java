package com.cydanix.api.response;

/**
 * Base of every parsed server reply. The HTTP status code is not part of the JSON: BaseRequest
 * sets it after parsing.
 */
public class BaseResponse {

    private transient int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /** True for a 2xx status code. */
    public boolean isSuccess() {
        return statusCode >= 200 && statusCode < 300;
    }
}
