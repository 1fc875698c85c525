package com.cydanix.api.request.base;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.gson.GsonSingleton;
import com.cydanix.api.response.BaseResponse;

import java.lang.reflect.Type;

/**
 * Request whose reply body is JSON parsed with Gson into the type given by getResponseType().
 */
public abstract class BaseGsonRequest<RequestT extends BaseGsonRequest<RequestT, ResponseT, ResultT>, ResponseT extends BaseResponse, ResultT>
        extends BaseRequest<RequestT, ResponseT, ResultT> {

    protected final Gson gson = GsonSingleton.get();

    protected BaseGsonRequest(HttpMethod httpMethod) {
        super(httpMethod);
    }

    /**
     * An empty body parses as an empty JSON object, so a reply without content still gives a
     * response carrying the status code.
     */
    @Override
    protected ResponseT tryParseResponse(String data) throws ParseResponseException {
        try {
            ResponseT response = gson.fromJson(data, getResponseType());
            return response != null ? response : gson.<ResponseT>fromJson("{}", getResponseType());
        } catch (JsonParseException e) {
            throw new ParseResponseException(e);
        }
    }

    /**
     * @return type of the parsed reply
     */
    protected abstract Type getResponseType();
}
