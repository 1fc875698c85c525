package com.cydanix.library;

/**
 * Implemented by the activity hosting the navigation drawer, so the drawer content can close it.
 */
public interface DrawerHolderCallback {

    void closeDrawer();
}
