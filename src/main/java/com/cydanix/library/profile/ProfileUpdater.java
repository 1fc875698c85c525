/*
 * Turns profile edits into server calls and maps the replies into what ProfileManager stores. An
 * avatar file becomes the uploaded image URL, edited bio and location become the same UserProfile
 * once the patch succeeds, and a fetch becomes the server's UserProfile. Each chain sends its
 * response through RxUtil.propagateExceptions before mapping it. The avatar path resizes the file
 * with AvatarImageResizer, uploads the resized copy, then clears cached images.
 */
package com.cydanix.library.profile;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.cydanix.api.RxUtil;
import com.cydanix.api.model.profile.UserProfile;
import com.cydanix.api.response.BaseAuthResponse;
import com.cydanix.api.response.profile.AvatarPutResponse;
import com.cydanix.api.response.profile.UserAttributesResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ProfileUpdater {
    private ProfileService profileService;
    private AvatarImageResizer avatarImageResizer;

    public ProfileUpdater(ProfileService profileService, AvatarImageResizer avatarImageResizer) {
        this.profileService = profileService;
        this.avatarImageResizer = avatarImageResizer;
    }

    public Observable<String> updateAvatar(@NotNull final String userId, @NotNull final File file) {
        Preconditions.checkNotNull(userId);
        // This is checked when updateAvatar is called, not on subscription. A missing file gives
        // an error whose cause is FileNotFoundException, which ProfileManager reports as a
        // data-update error.
        if (!file.exists()) {
            return Observable.error(new RuntimeException(new FileNotFoundException()));
        }
        // Starting from just lets the resize run inside the chain, on the subscriber's scheduler.
        return Observable.just(file)
                .flatMap(new Func1<File, Observable<String>>() {
                    @Override
                    public Observable<String> call(File file) {
                        return avatarImageResizer.resizeImageFile(file);
                    }
                })
                .flatMap(new Func1<String, Observable<AvatarPutResponse>>() {
                    @Override
                    public Observable<AvatarPutResponse> call(String avatarPath) {
                        return profileService.avatarRequest(userId, avatarPath);
                    }
                })
                .compose(RxUtil.<AvatarPutResponse>propagateExceptions())
                .doOnNext(new Action1<AvatarPutResponse>() {
                    @Override
                    public void call(AvatarPutResponse avatarPutResponse) {
                        try {
                            avatarImageResizer.clearCache();
                        } catch (Exception e) {
                            // we don't care about this so lets just silently ignore
                        }
                    }
                })
                .map(new Func1<AvatarPutResponse, String>() {
                    @Override
                    public String call(AvatarPutResponse avatarPutResponse) {
                        return avatarPutResponse.getImageUrl();
                    }
                });

    }

    public Observable<UserProfile> updateUserProfile(@NotNull final String userId, @NotNull final UserProfile userProfile) {
        Preconditions.checkNotNull(userProfile);
        // Only bio and location are sent. Guava's ImmutableMap.of rejects null values, so a null
        // bio or location throws NullPointerException here, at call time.
        return Observable.just(ImmutableMap.of("bio", userProfile.getBio(),
                "location", userProfile.getLocation()))
                .flatMap(new Func1<Map<String, String>, Observable<BaseAuthResponse>>() {
                    @Override
                    public Observable<BaseAuthResponse> call(Map<String, String> attributes) {
                        return profileService.attributeRequest(userId, attributes);
                    }
                })
                .compose(RxUtil.<BaseAuthResponse>propagateExceptions())
                .map(new Func1<BaseAuthResponse, UserProfile>() {
                    @Override
                    public UserProfile call(BaseAuthResponse baseAuthResponse) {
                        // The reply body is ignored, and the caller's profile is returned so it is
                        // stored exactly as sent.
                        return userProfile;
                    }
                });
    }

    public Observable<UserProfile> fetchUserProfile(@NotNull final String userId) {
        Preconditions.checkNotNull(userId);
        return profileService.fetchUserAttribute(userId)
                .compose(RxUtil.<UserAttributesResponse>propagateExceptions())
                .map(new Func1<UserAttributesResponse, UserProfile>() {
                    @Override
                    public UserProfile call(UserAttributesResponse userAttributesResponse) {
                        // A null profile from the response is passed on; ProfileManager's chain
                        // filters it out.
                        return userAttributesResponse.getUserProfile();
                    }
                });
    }

}
