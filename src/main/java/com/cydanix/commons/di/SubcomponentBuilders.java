package com.cydanix.commons.di;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Implemented by the application: hands out the subcomponent builder registered for an activity or
 * fragment class.
 */
public interface SubcomponentBuilders {

    ActivityComponentBuilder getActivityComponentBuilder(Class<? extends Activity> activityClass);

    FragmentComponentBuilder getFragmentComponentBuilder(Class<? extends Fragment> fragmentClass);

    ComponentStateManager getComponentStateManager();
}
