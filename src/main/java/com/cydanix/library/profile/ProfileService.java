/*
 * Builds the three profile API requests (avatar upload, attribute patch and attribute fetch) and
 * returns each as the Observable from callObservable. Every argument goes through Guava's
 * checkNotNull, so a null argument throws NullPointerException on the calling thread before any
 * request is built.
 */
package com.cydanix.library.profile;

import com.google.common.base.Preconditions;
import com.cydanix.api.request.profile.AttributePatchRequest;
import com.cydanix.api.request.profile.AvatarPutRequest;
import com.cydanix.api.request.profile.UserAttributesRequest;
import com.cydanix.api.response.BaseAuthResponse;
import com.cydanix.api.response.profile.AvatarPutResponse;
import com.cydanix.api.response.profile.UserAttributesResponse;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

public class ProfileService {

    public Observable<AvatarPutResponse> avatarRequest(@NotNull String userId, @NotNull String path) {
        return new AvatarPutRequest(Preconditions.checkNotNull(userId), Preconditions.checkNotNull(path)).callObservable();
    }

    /**
     * The attributes map is sent as given; ProfileUpdater passes only bio and location.
     */
    public Observable<BaseAuthResponse> attributeRequest(@NotNull String userId, @NotNull Map<String, String> attributes) {
        return new AttributePatchRequest(Preconditions.checkNotNull(userId), Preconditions.checkNotNull(attributes)).callObservable();
    }

    public Observable<UserAttributesResponse> fetchUserAttribute(@NotNull String userId) {
        return new UserAttributesRequest(Preconditions.checkNotNull(userId)).callObservable();
    }

}
