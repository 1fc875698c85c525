package com.cydanix.api;

import java.util.logging.Level;
import java.util.logging.Logger;

import rx.Subscriber;

/**
 * Subscriber with every callback optional: override the ones you need. An error that is not
 * handled is logged instead of being thrown as OnErrorNotImplementedException.
 */
public class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.getLogger(getClass().getName()).log(Level.WARNING, "Unhandled error", e);
    }

    @Override
    public void onNext(T t) {
    }
}
