/*
 * Dagger subcomponent that injects MyContentProfileFragment; its one module passes the fragment up
 * to FragmentModule, and its Builder is the type MyContentProfileFragment casts the application's
 * builder to in onCreateComponent.
 */
package com.cydanix.singlewikia.ui.profile;

import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.commons.di.fragment.FragmentComponent;
import com.cydanix.commons.di.fragment.FragmentModule;

import dagger.Subcomponent;

/**
 * Injects {@link MyContentProfileFragment} with the app-wide discussion collaborators.
 */
@Subcomponent(
    modules = {
        MyContentProfileFragmentComponent.MyContentProfileFragmentModule.class
    }
)
public interface MyContentProfileFragmentComponent extends FragmentComponent<MyContentProfileFragment> {

    @dagger.Module
    class MyContentProfileFragmentModule extends FragmentModule<MyContentProfileFragment> {

        /**
         * Hands the fragment to FragmentModule.
         */
        public MyContentProfileFragmentModule(MyContentProfileFragment fragment) {
            super(fragment);
        }
    }

    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder<MyContentProfileFragmentModule, MyContentProfileFragmentComponent> {
    }
}
