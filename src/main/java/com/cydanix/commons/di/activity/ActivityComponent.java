package com.cydanix.commons.di.activity;

import android.app.Activity;

import dagger.MembersInjector;

/**
 * An activity subcomponent: injects the members of its activity.
 */
public interface ActivityComponent<A extends Activity> extends MembersInjector<A> {
}
