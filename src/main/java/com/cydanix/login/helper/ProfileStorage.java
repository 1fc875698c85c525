package com.cydanix.login.helper;

import com.google.gson.Gson;
import com.cydanix.api.model.profile.UserProfile;
import com.cydanix.api.model.profile.UserProfileWithoutUsername;
import com.cydanix.login.WikiaAccount;

/**
 * Keeps the username on the account itself and the rest of the profile as JSON, so the two halves
 * are written and read separately.
 */
public class ProfileStorage {

	/**
	 * Stores user profile in account store
	 *
	 * @param account
	 * @param userProfile
	 */
	public void storeUserProfile(WikiaAccount account, UserProfile userProfile) {
		// username stored directly in account
		account.setUsername(userProfile.getUsername());

		// profile data
		UserProfileWithoutUsername userProfileData = new UserProfileWithoutUsername(userProfile);
		// The username is left out of the JSON because the account already holds it;
		// getUserProfile reads it back from there.
		account.setSerializedUserProfile(new Gson().toJson(userProfileData));
	}

	/**
	 * Gets user profile from account store
	 *
	 * @param account
	 * @return user profile - never null
	 */
	public UserProfile getUserProfile(WikiaAccount account) {
		// profile data stored as json
		String serializedUserProfileData = account.getSerializedUserProfile();
		UserProfileWithoutUsername userProfileData = new Gson().fromJson(serializedUserProfileData,
				UserProfileWithoutUsername.class);

		// username stored directly in account (take it directly!)
		String username = account.getUsername();
		// Gson returns null for a null string, so the profile then carries only the username,
		// keeping the never-null promise.
		return (userProfileData != null) ? new UserProfile(username, userProfileData) :
				new UserProfile(username, null, null, null);
	}

}
