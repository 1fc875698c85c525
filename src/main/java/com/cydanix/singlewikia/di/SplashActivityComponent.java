/*
 * Subcomponent for SplashActivity whose only module wraps the activity instance. Its Builder takes
 * that module and builds the component, following the shared ActivityComponent and
 * ActivityComponentBuilder contracts.
 */
package com.cydanix.singlewikia.di;

import com.cydanix.commons.di.ActivityComponentBuilder;
import com.cydanix.commons.di.activity.ActivityComponent;
import com.cydanix.commons.di.activity.ActivityModule;
import com.cydanix.singlewikia.ui.splash.SplashActivity;

import dagger.Subcomponent;

/**
 * Injects {@link SplashActivity}; its feed repository and launch counter come from the app
 * component.
 */
@Subcomponent(
		modules = {
				SplashActivityComponent.SplashActivityModule.class
		}
)
public interface SplashActivityComponent extends ActivityComponent<SplashActivity> {

	@dagger.Module
	class SplashActivityModule extends ActivityModule<SplashActivity> {

		/**
		 * The module has to be constructed with the activity before it is given to the Builder.
		 */
		public SplashActivityModule(SplashActivity activity) {
			super(activity);
		}
	}

	@Subcomponent.Builder
	interface Builder extends ActivityComponentBuilder<SplashActivityModule, SplashActivityComponent> {
	}
}
