/*
 * Supplies two reusable Rx transformers, applied with compose. errorToNull turns any upstream
 * error into a null item. propagateExceptions turns an auth response that reports failure into an
 * Rx error. Both only wrap the source observable and do nothing until a subscriber attaches.
 */
package com.cydanix.api;

import com.cydanix.api.exception.AuthorizationException;
import com.cydanix.api.response.BaseAuthResponse;

import java.io.IOException;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public class RxUtil {

    private RxUtil() {
    }

    /** An error becomes a single null item followed by completion. */
    public static <T> Observable.Transformer<T, T> errorToNull() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.onErrorReturn(new Func1<Throwable, T>() {
                    @Override
                    public T call(Throwable throwable) {
                        // Subscribers must therefore accept null in onNext. The stream then
                        // completes normally instead of calling onError.
                        return null;
                    }
                });
            }
        };
    }

    /**
     * A failed response becomes an error: a RuntimeException whose cause is an
     * AuthorizationException (401/403) or an IOException naming the status code.
     */
    public static <T extends BaseAuthResponse> Observable.Transformer<T, T> propagateExceptions() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.map(new Func1<T, T>() {
                    @Override
                    public T call(T response) {
                        // This check runs before isSuccess, so an authorization failure is
                        // reported as AuthorizationException. Exceptions.propagate wraps these
                        // checked exceptions in a RuntimeException so they can leave Func1 and
                        // reach onError.
                        if (response.isAuthorizationError()) {
                            throw Exceptions.propagate(new AuthorizationException(response.getStatusCode()));
                        } else if (!response.isSuccess()) {
                            throw Exceptions.propagate(new IOException("Request failed with status " + response.getStatusCode()));
                        }
                        return response;
                    }
                });
            }
        };
    }
}
