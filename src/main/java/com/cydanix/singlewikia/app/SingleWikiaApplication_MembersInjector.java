/*
 * Fills SingleWikiaApplication's @Inject fields. It holds one Provider per field, and
 * injectMembers calls each provider's get() and writes the result directly into that field. This
 * works because the fields have package-private access and this class is in the same package.
 * create is a static factory that does the same as the constructor. The static inject methods set
 * a single field from a provider passed in by the caller.
 */
package com.cydanix.singlewikia.app;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.cydanix.commons.di.ActivityComponentBuilder;
import com.cydanix.commons.di.ComponentStateManager;
import com.cydanix.commons.di.FragmentComponentBuilder;
import com.cydanix.discussions.session.DiscussionSessionManager;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.singlewikia.config.WikiPreferences;

import dagger.MembersInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Final class typed to SingleWikiaApplication; each of the six providers matches one injected
 * field of the application.
 */
public final class SingleWikiaApplication_MembersInjector
    implements MembersInjector<SingleWikiaApplication> {
  /**
   * The provider yields the whole map. Each map value is itself a Provider, so builders are
   * created lazily at lookup time.
   */
  private final Provider<Map<Class<? extends Activity>, Provider<ActivityComponentBuilder>>>
      activityComponentBuildersProvider;
  private final Provider<Map<Class<? extends Fragment>, Provider<FragmentComponentBuilder>>>
      fragmentComponentBuildersProvider;
  private final Provider<ComponentStateManager> componentStateManagerProvider;
  private final Provider<DiscussionSessionManager> sessionManagerProvider;
  private final Provider<WikiaAccountManager> wikiaAccountManagerProvider;
  private final Provider<WikiPreferences> wikiPreferencesProvider;

  /**
   * The null checks are Java asserts, so they run only when assertions are enabled. Otherwise a
   * null provider is accepted here and fails later with NullPointerException in injectMembers.
   */
  public SingleWikiaApplication_MembersInjector(
      Provider<Map<Class<? extends Activity>, Provider<ActivityComponentBuilder>>>
          activityComponentBuildersProvider,
      Provider<Map<Class<? extends Fragment>, Provider<FragmentComponentBuilder>>>
          fragmentComponentBuildersProvider,
      Provider<ComponentStateManager> componentStateManagerProvider,
      Provider<DiscussionSessionManager> sessionManagerProvider,
      Provider<WikiaAccountManager> wikiaAccountManagerProvider,
      Provider<WikiPreferences> wikiPreferencesProvider) {
    assert activityComponentBuildersProvider != null;
    this.activityComponentBuildersProvider = activityComponentBuildersProvider;
    assert fragmentComponentBuildersProvider != null;
    this.fragmentComponentBuildersProvider = fragmentComponentBuildersProvider;
    assert componentStateManagerProvider != null;
    this.componentStateManagerProvider = componentStateManagerProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert wikiaAccountManagerProvider != null;
    this.wikiaAccountManagerProvider = wikiaAccountManagerProvider;
    assert wikiPreferencesProvider != null;
    this.wikiPreferencesProvider = wikiPreferencesProvider;
  }

  /**
   * Passes the arguments in the same order as the constructor.
   */
  public static MembersInjector<SingleWikiaApplication> create(
      Provider<Map<Class<? extends Activity>, Provider<ActivityComponentBuilder>>>
          activityComponentBuildersProvider,
      Provider<Map<Class<? extends Fragment>, Provider<FragmentComponentBuilder>>>
          fragmentComponentBuildersProvider,
      Provider<ComponentStateManager> componentStateManagerProvider,
      Provider<DiscussionSessionManager> sessionManagerProvider,
      Provider<WikiaAccountManager> wikiaAccountManagerProvider,
      Provider<WikiPreferences> wikiPreferencesProvider) {
    return new SingleWikiaApplication_MembersInjector(
        activityComponentBuildersProvider,
        fragmentComponentBuildersProvider,
        componentStateManagerProvider,
        sessionManagerProvider,
        wikiaAccountManagerProvider,
        wikiPreferencesProvider);
  }

  /**
   * A null instance throws NullPointerException before any field is touched. Each provider's get()
   * is called once per call to this method, so re-injecting replaces all six fields with whatever
   * the providers return now.
   */
  @Override
  public void injectMembers(SingleWikiaApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activityComponentBuilders = activityComponentBuildersProvider.get();
    instance.fragmentComponentBuilders = fragmentComponentBuildersProvider.get();
    instance.componentStateManager = componentStateManagerProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.wikiaAccountManager = wikiaAccountManagerProvider.get();
    instance.wikiPreferences = wikiPreferencesProvider.get();
  }

  /**
   * Unlike injectMembers, this and the other single-field setters do not check instance for null;
   * a null instance throws when the field is written.
   */
  public static void injectActivityComponentBuilders(
      SingleWikiaApplication instance,
      Provider<Map<Class<? extends Activity>, Provider<ActivityComponentBuilder>>> provider) {

    instance.activityComponentBuilders = provider.get();
  }

  public static void injectFragmentComponentBuilders(
      SingleWikiaApplication instance,
      Provider<Map<Class<? extends Fragment>, Provider<FragmentComponentBuilder>>> provider) {

    instance.fragmentComponentBuilders = provider.get();
  }

  public static void injectComponentStateManager(
      SingleWikiaApplication instance, Provider<ComponentStateManager> provider) {

    instance.componentStateManager = provider.get();
  }

  public static void injectSessionManager(
      SingleWikiaApplication instance, Provider<DiscussionSessionManager> provider) {

    instance.sessionManager = provider.get();
  }

  public static void injectWikiaAccountManager(
      SingleWikiaApplication instance, Provider<WikiaAccountManager> provider) {

    instance.wikiaAccountManager = provider.get();
  }

  public static void injectWikiPreferences(
      SingleWikiaApplication instance, Provider<WikiPreferences> provider) {

    instance.wikiPreferences = provider.get();
  }
}
