package com.cydanix.library;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.cydanix.commons.di.SubcomponentBuilders;

/**
 * Application base: hands out the Dagger subcomponent builders and registers the app's trackers.
 */
public abstract class BaseApplication extends Application implements SubcomponentBuilders {

    @Override
    public void onCreate() {
        super.onCreate();
        // Posted so the trackers are registered after the subclass's onCreate has finished
        // building and injecting what they read.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                registerTrackers();
            }
        });
    }

    protected abstract void registerTrackers();
}
