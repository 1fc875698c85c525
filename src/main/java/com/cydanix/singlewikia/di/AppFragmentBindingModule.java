/*
 * Maps three fragment classes to the builders of their own subcomponents, giving a class-keyed
 * lookup of fragment component builders.
 */
package com.cydanix.singlewikia.di;

import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.commons.di.fragment.FragmentKey;
import com.cydanix.singlewikia.di.home.FeedFragmentComponent;
import com.cydanix.singlewikia.ui.discussions.HomeDiscussionsFragment;
import com.cydanix.singlewikia.ui.discussions.HomeDiscussionsFragmentComponent;
import com.cydanix.singlewikia.ui.homefeed.HomeFeedFragment;
import com.cydanix.singlewikia.ui.profile.MyContentProfileFragment;
import com.cydanix.singlewikia.ui.profile.MyContentProfileFragmentComponent;

import dagger.Binds;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponents exposes their Builders to this module; the three listed here pair
 * one-to-one with the three map entries below.
 */
@dagger.Module(subcomponents = {
		FeedFragmentComponent.class,
		MyContentProfileFragmentComponent.class,
		HomeDiscussionsFragmentComponent.class})
public abstract class AppFragmentBindingModule {
	// The name FeedFragmentComponent does not match HomeFeedFragment; this key annotation alone
	// ties the two together.
	@Binds
	@IntoMap
	@FragmentKey(HomeFeedFragment.class)
	public abstract FragmentComponentBuilder feedFragmentComponentBuilder(FeedFragmentComponent.Builder impl);

	@Binds
	@IntoMap
	@FragmentKey(MyContentProfileFragment.class)
	public abstract FragmentComponentBuilder myContentProfileFragmentComponentBuilder(MyContentProfileFragmentComponent.Builder impl);

	@Binds
	@IntoMap
	@FragmentKey(HomeDiscussionsFragment.class)
	public abstract FragmentComponentBuilder homeDiscussionsFragmentComponentBuilder(HomeDiscussionsFragmentComponent.Builder impl);
}
