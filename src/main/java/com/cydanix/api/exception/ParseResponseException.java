package com.cydanix.api.exception;

/** Thrown when a response body cannot be parsed into the expected type. */
public class ParseResponseException extends Exception {

    public ParseResponseException(Throwable cause) {
        super(cause);
    }
}
