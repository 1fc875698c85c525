package com.cydanix.library.profile;

/**
 * Told by ProfileManager how a profile load or update ended.
 */
public interface OnProfileUpdatedListener {

    void onDataUpdated();

    void onDataUpdateError();

    void onAuthorizationError();
}
