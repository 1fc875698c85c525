package com.cydanix.commons.di.fragment;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

/**
 * A fragment subcomponent: injects the members of its fragment.
 */
public interface FragmentComponent<F extends Fragment> extends MembersInjector<F> {
}
