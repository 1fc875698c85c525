package com.cydanix.commons.listeners;

/**
 * Implemented by a fragment that wants the host's floating action button shown while it is on top.
 */
public interface HasFloatingActionButton {

    boolean displayFloatingActionButton();
}
