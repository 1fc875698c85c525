/*
 * Base for Gson requests whose result type equals the response type, so transform passes the
 * parsed reply through unchanged.
 */
package com.cydanix.api.request.base;

import com.cydanix.api.response.BaseResponse;

/** Gson request whose result is the parsed reply itself. */
public abstract class SimpleGsonRequest<RequestT extends SimpleGsonRequest<RequestT, ResponseT>, ResponseT extends BaseResponse>
        extends BaseGsonRequest<RequestT, ResponseT, ResponseT> {

    protected SimpleGsonRequest(HttpMethod httpMethod) {
        super(httpMethod);
    }

    @Override
    protected ResponseT transform(ResponseT response) {
        return response;
    }
}
