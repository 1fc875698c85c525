/*
 * onCreate injects the activity and sets the wiki data from WikiPreferences, then calls super; a
 * logged-out user ends the activity right there. Otherwise the title is filled asynchronously by
 * showUserName, and on a fresh start the contributions fragment is added with a discussion domain
 * and site id for this wiki. profileSubscription is the one piece of state shared between methods,
 * set by showUserName and released in onDestroy. The options menu adds an invite action that opens
 * the invite-friends modal with the profile as its source.
 */
package com.cydanix.singlewikia.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cydanix.api.model.config.WikiConfigurationResponse;
import com.cydanix.api.model.profile.UserProfile;
import com.cydanix.commons.di.SubcomponentBuilders;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.commons.ui.BaseToolbarActivity;
import com.cydanix.library.ui.invitefriends.InviteFriendsActivity;
import com.cydanix.library.ui.invitefriends.InviteFriendsPresenter;
import com.cydanix.login.WikiaAccount;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.helper.ProfileStorage;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.di.profile.ProfileActivityComponent;
import com.cydanix.singlewikia.manager.InviteFriendsModalManager;
import com.cydanix.singlewikia.module.ModulesHelper;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

/**
 * The logged-in user's profile: user name as title, the user's contributions on this wiki below.
 * With nobody logged in it closes.
 */
public class ProfileActivity extends BaseToolbarActivity {

    /**
     * Tag for the contributions fragment passed to addFragment.
     */
    private static final String TAG_MY_CONTENT = "myContent";

    @Inject
    InviteFriendsModalManager inviteFriendsModalManager;
    @Inject
    WikiaAccountManager accountManager;
    @Inject
    SchedulerProvider schedulerProvider;

    /**
     * Starts as an already-unsubscribed Subscription, so onDestroy can unsubscribe even when
     * showUserName never ran, as on the logged-out path.
     */
    private Subscription profileSubscription = Subscriptions.unsubscribed();

    public static Intent getIntent(@NotNull Context context) {
        return new Intent(context, ProfileActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first so accountManager is set before the login check below.
        onCreateComponent();
        setWikiData(new WikiPreferences(this).getWikiData());
        super.onCreate(savedInstanceState);
        if (!accountManager.isLoggedIn()) {
            // Returns at once after finish, so no title load starts and no fragment is added;
            // onDestroy then unsubscribes the initial subscription.
            finish();
            return;
        }
        final WikiaAccount account = accountManager.getAccountForLoggedUser();
        showUserName(account);
        // After a recreation the fragment manager restores the fragment added earlier, so it is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            // The wiki's id as text; an id of 831 gives "831", which serves both for the forum
            // lookup and as the fragment's site id.
            final String siteId = String.valueOf(getWikiData().getId());
            final WikiConfigurationResponse.ForumPayload forum = new ModulesHelper(this).getForumPayloadForSiteId(siteId);
            // Without a configured forum the contributions still list; the wiki domain then stands in.
            final String discussionDomain = forum != null ? forum.getDomain() : getWikiData().getDomain();
            // The user id comes from the logged-in account read above.
            addFragment(MyContentProfileFragment.newInstance(discussionDomain, siteId, account.getUserId()),
                    TAG_MY_CONTENT);
        }
    }

    private void onCreateComponent() {
        final ProfileActivityComponent.Builder builder = (ProfileActivityComponent.Builder)
                ((SubcomponentBuilders) getApplicationContext()).getActivityComponentBuilder(ProfileActivity.class);
        builder.module(new ProfileActivityComponent.ProfileActivityModule(this)).build().injectMembers(this);
    }

    // The account store may block, so the stored profile is read off the main thread.
    private void showUserName(final WikiaAccount account) {
        // fromCallable defers the storage read until subscription, which subscribeOn places on the
        // io scheduler.
        profileSubscription = Observable.fromCallable(new Callable<UserProfile>() {
            @Override
            public UserProfile call() {
                return new ProfileStorage().getUserProfile(account);
            }
        })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile userProfile) {
                        // observeOn delivers the result on the main scheduler, so the title is set
                        // on the main thread.
                        setTitle(userProfile.getUsername());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error while reading the stored profile falls back to the user name
                        // held by the account itself.
                        setTitle(account.getUsername());
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_invite_friends) {
            // The modal is opened with the profile as its source context and the standard invite
            // label.
            inviteFriendsModalManager.startModal(this, InviteFriendsPresenter.SourceContext.PROFILE,
                    InviteFriendsActivity.InviteLabel.STANDARD);
            return true;
        }
        // Items other than the invite action are left to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops a read still pending, so its callback does not set the title of a destroyed
        // activity.
        profileSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public String getTrackingName() {
        // Fixed name reported for this screen.
        return "ProfileActivity";
    }
}
