/*
 * Keeps the logged-in user's profile in local storage in step with the server, and tells
 * registered listeners how each attempt ended. A single shared instance wires a ProfileUpdater,
 * which handles the network calls and avatar resizing, to the account's ProfileStorage.
 * loadUserProfileAndSyncWithLocal and updateProfile each build a one-shot Rx chain that works on
 * the io scheduler and returns on the main scheduler. There saveLocalUserData writes the profile
 * and notifies listeners. The listener list and isProfileUpdated are plain fields shared by these
 * callbacks and the public methods.
 */
package com.cydanix.library.profile;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.cydanix.api.BaseSubscriber;
import com.cydanix.api.exception.AuthorizationException;
import com.cydanix.api.model.profile.UserProfile;
import com.cydanix.api.rx.RxFunctions;
import com.cydanix.commons.scheduler.AndroidSchedulerProvider;
import com.cydanix.commons.scheduler.SchedulerProvider;
import com.cydanix.login.WikiaAccount;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.helper.ProfileStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class ProfileManager {

    /**
     * Created lazily by get. The Context passed on the first call is the one that all later calls
     * share.
     */
    private static ProfileManager instance;

    private final WikiaAccountManager accountManager;
    private final ProfileStorage profileStorage;
    private final ProfileUpdater profileUpdater;
    private final SchedulerProvider schedulerProvider;

    /**
     * registerAccountUpdateListener keeps this free of duplicates, and listeners are notified in
     * registration order.
     */
    private final List<OnProfileUpdatedListener> onProfileUpdatedListeners = new ArrayList<>();

    /**
     * Reset to false when updateProfile starts and set to true only after its result has been
     * stored, so it stays false after a failed update.
     */
    private boolean isProfileUpdated = false;

    private ProfileManager(
            WikiaAccountManager wikiaAccountManager,
            ProfileStorage profileStorage,
            ProfileUpdater profileUpdater,
            SchedulerProvider schedulerProvider
    ) {
        this.accountManager = wikiaAccountManager;
        this.profileStorage = profileStorage;
        this.profileUpdater = profileUpdater;
        this.schedulerProvider = schedulerProvider;
    }

    public static synchronized ProfileManager get(Context context) {
        if (instance == null) {
            instance = new ProfileManager(
                    WikiaAccountManager.get(context),
                    new ProfileStorage(),
                    new ProfileUpdater(new ProfileService(), new AvatarImageResizer(context)),
                    new AndroidSchedulerProvider()
            );
        }
        return instance;
    }

    public void registerAccountUpdateListener(OnProfileUpdatedListener onProfileUpdatedListener) {
        if (!onProfileUpdatedListeners.contains(onProfileUpdatedListener)) {
            onProfileUpdatedListeners.add(onProfileUpdatedListener);
        }
    }

    public void unregisterAccountUpdateListener(OnProfileUpdatedListener onProfileUpdatedListener) {
        if (onProfileUpdatedListeners.contains(onProfileUpdatedListener)) {
            onProfileUpdatedListeners.remove(onProfileUpdatedListener);
        }
    }

    public boolean isProfileUpdated() {
        return isProfileUpdated;
    }

    public void loadUserProfileAndSyncWithLocal() {
        // If no user is logged in, the filter drops the value and nothing is fetched or stored. A
        // null user id or a null fetched profile also ends the chain without calling onNext.
        Observable.just(accountManager.isLoggedIn())
                .filter(RxFunctions.isTrue())
                .map(new Func1<Boolean, String>() {
                    @Override
                    public String call(Boolean unused) {
                        return accountManager.getAccountForLoggedUser().getUserId();
                    }
                })
                .filter(RxFunctions.isNotNull())
                .flatMap(new Func1<String, Observable<UserProfile>>() {
                    @Override
                    public Observable<UserProfile> call(String userId) {
                        return profileUpdater.fetchUserProfile(userId);
                    }
                })
                .filter(RxFunctions.isNotNull())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribe(new BaseSubscriber<UserProfile>() {
                    @Override
                    public void onNext(UserProfile userProfile) {
                        saveLocalUserData(userProfile);
                    }
                });
    }

    public void updateProfile(@NotNull String userId, @Nullable UserProfile userProfile, @Nullable File avatarFile) {
        isProfileUpdated = false;
        // The stored profile is read first. Its avatar URL is reused when no new avatar file is
        // given, and it is compared with userProfile to decide whether an attribute patch is sent.
        final UserProfile userProfileInfo = profileStorage.getUserProfile(accountManager.getAccountForLoggedUser());
        // zip emits once both sides have produced one value, so the stored result pairs the new or
        // kept avatar URL with the new or kept profile. An error on either side skips onNext and
        // goes to onError.
        Observable.zip(avatarObservable(userId, avatarFile, userProfileInfo.getAvatarUrl()),
                userProfileObservable(userId, userProfileInfo, userProfile),
                new Func2<String, UserProfile, UserProfile>() {
                    @Override
                    public UserProfile call(String avatarUrl, UserProfile userProfile) {
                        return new UserProfile(userProfile, avatarUrl);
                    }
                })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribe(new BaseSubscriber<UserProfile>() {
                    @Override
                    public void onNext(UserProfile userProfile) {
                        saveLocalUserData(userProfile);
                        isProfileUpdated = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the cause is checked. An error wrapping an AuthorizationException
                        // reports an authorization error, while anything else reports a
                        // data-update error, e.g. the RuntimeException around
                        // FileNotFoundException for a missing avatar file.
                        if (e.getCause() instanceof AuthorizationException) {
                            notifyOnAuthorizationError();
                        } else {
                            notifyOnDataUpdateError();
                        }
                    }
                });
    }

    private Observable<UserProfile> userProfileObservable(String userId, @NotNull UserProfile userProfileInfo, UserProfile updatedProfile) {
        Preconditions.checkNotNull(userProfileInfo);
        // When the edited profile equals the stored one, the stored profile is passed through with
        // no network call.
        if (userProfileInfo.equals(updatedProfile)) {
            return Observable.just(userProfileInfo);
        } else {
            return profileUpdater.updateUserProfile(userId, updatedProfile);
        }
    }

    private Observable<String> avatarObservable(@NotNull String userId, @Nullable File avatarFile, String avatarUrl) {
        // With no new file, the current avatar URL is passed through unchanged.
        if (avatarFile != null) {
            return profileUpdater.updateAvatar(userId, avatarFile);
        }
        return Observable.just(avatarUrl);
    }

    /**
     * Both chains observe on the main scheduler, so storage writes and listener calls happen
     * there.
     */
    private void saveLocalUserData(UserProfile userProfile) {
        WikiaAccount account = accountManager.getAccountForLoggedUser();
        profileStorage.storeUserProfile(account, userProfile);
        notifyOnDataUpdated();
    }

    private void notifyOnDataUpdated() {
        for (OnProfileUpdatedListener onProfileUpdatedListener : onProfileUpdatedListeners) {
            onProfileUpdatedListener.onDataUpdated();
        }
    }

    private void notifyOnDataUpdateError() {
        for (OnProfileUpdatedListener onProfileUpdatedListener : onProfileUpdatedListeners) {
            onProfileUpdatedListener.onDataUpdateError();
        }
    }

    private void notifyOnAuthorizationError() {
        for (OnProfileUpdatedListener onProfileUpdatedListener : onProfileUpdatedListeners) {
            onProfileUpdatedListener.onAuthorizationError();
        }
    }
}
