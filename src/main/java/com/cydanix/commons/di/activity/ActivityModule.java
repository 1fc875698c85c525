package com.cydanix.commons.di.activity;

import android.app.Activity;

/**
 * Base of an activity subcomponent's module; holds the activity the component is built for.
 */
public abstract class ActivityModule<A extends Activity> {

    protected final A activity;

    public ActivityModule(A activity) {
        this.activity = activity;
    }
}
