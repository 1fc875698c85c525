/*
 * Supplies SchedulerProvider's two schedulers: results are observed on the Android main thread and
 * blocking work runs on RxJava's shared io pool.
 */
package com.cydanix.commons.scheduler;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The Android main thread and RxJava's io pool.
 */
public class AndroidSchedulerProvider implements SchedulerProvider {

    @Override
    public Scheduler main() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }
}
