/*
 * Declares the application-wide Dagger graph built from the app module and the binding modules.
 * Its @Singleton scope means each singleton binding is created once per component instance.
 */
package com.cydanix.singlewikia.di.app;

import com.cydanix.discussions.invitefriends.InviteFriendsBridge;
import com.cydanix.discussions.java.categories.CategoryManager;
import com.cydanix.discussions.session.DiscussionSessionComponent;
import com.cydanix.discussions.session.DiscussionSessionManager;
import com.cydanix.singlewikia.app.SingleWikiaApplication;
import com.cydanix.singlewikia.di.ActivityBindingModule;
import com.cydanix.singlewikia.di.AppFragmentBindingModule;
import com.cydanix.singlewikia.di.DiscussionFragmentBindingModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
		AppModule.class,
		ActivityBindingModule.class,
		AppFragmentBindingModule.class,
		DiscussionFragmentBindingModule.class
})
public interface AppComponent {
	// Fills the application's injected members. The methods below hand graph objects to code that
	// cannot be injected directly.
	void inject(SingleWikiaApplication app);

	DiscussionSessionComponent.Builder sessionComponentBuilder();

	DiscussionSessionManager sessionManager();

	InviteFriendsBridge inviteFriendsBridge();

	CategoryManager categoryManager();
}
