/*
 * Adds one component builder per activity to a Dagger map keyed by activity class, so an
 * activity's subcomponent builder can be looked up by its class.
 */
package com.cydanix.singlewikia.di;

import com.cydanix.commons.di.ActivityComponentBuilder;
import com.cydanix.commons.di.activity.ActivityKey;
import com.cydanix.discussions.ui.DiscussionsActivity;
import com.cydanix.discussions.ui.threadlist.DiscussionsActivityComponent;
import com.cydanix.singlewikia.di.home.HomeActivityComponent;
import com.cydanix.singlewikia.di.profile.ProfileActivityComponent;
import com.cydanix.singlewikia.ui.HomeWikiActivity;
import com.cydanix.singlewikia.ui.profile.ProfileActivity;
import com.cydanix.singlewikia.ui.splash.SplashActivity;

import dagger.Binds;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = {
		SplashActivityComponent.class,
		HomeActivityComponent.class,
		DiscussionsActivityComponent.class,
		ProfileActivityComponent.class})
public abstract class ActivityBindingModule {
	// Each method adds one map entry. Two methods using the same activity key would create a
	// duplicate map key, which Dagger rejects.
	@Binds
	@IntoMap
	@ActivityKey(SplashActivity.class)
	public abstract ActivityComponentBuilder splashActivityComponentBuilder(SplashActivityComponent.Builder impl);

	@Binds
	@IntoMap
	@ActivityKey(HomeWikiActivity.class)
	public abstract ActivityComponentBuilder homeActivityComponentBuilder(HomeActivityComponent.Builder impl);

	@Binds
	@IntoMap
	@ActivityKey(DiscussionsActivity.class)
	public abstract ActivityComponentBuilder discussionsActivityComponentBuilder(DiscussionsActivityComponent.Builder impl);

	@Binds
	@IntoMap
	@ActivityKey(ProfileActivity.class)
	public abstract ActivityComponentBuilder profileActivityComponentBuilder(ProfileActivityComponent.Builder impl);
}
