package com.cydanix.commons.di.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of a fragment subcomponent's module; holds the fragment the component is built for.
 */
public abstract class FragmentModule<F extends Fragment> {

    protected final F fragment;

    public FragmentModule(F fragment) {
        this.fragment = fragment;
    }
}
