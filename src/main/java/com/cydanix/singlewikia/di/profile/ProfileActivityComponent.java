/*
 * Subcomponent for ProfileActivity, set up like the other activity components: one module wrapping
 * the activity, and a Builder that takes that module.
 */
package com.cydanix.singlewikia.di.profile;

import com.cydanix.commons.di.ActivityComponentBuilder;
import com.cydanix.commons.di.activity.ActivityComponent;
import com.cydanix.commons.di.activity.ActivityModule;
import com.cydanix.singlewikia.ui.profile.ProfileActivity;

import dagger.Subcomponent;

/**
 * Injects {@link ProfileActivity}. Everything it receives comes from the app component.
 */
@Subcomponent(
    modules = {
        ProfileActivityComponent.ProfileActivityModule.class
    }
)
public interface ProfileActivityComponent extends ActivityComponent<ProfileActivity> {

    @dagger.Module
    class ProfileActivityModule extends ActivityModule<ProfileActivity> {

        /**
         * A caller must construct the module with the activity before handing it to the Builder.
         */
        public ProfileActivityModule(ProfileActivity activity) {
            super(activity);
        }
    }

    // The Builder adds nothing to ActivityComponentBuilder, which fixes its module type and
    // component type.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder<ProfileActivityModule, ProfileActivityComponent> {
    }
}
