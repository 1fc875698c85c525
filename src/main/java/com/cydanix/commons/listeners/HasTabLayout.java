package com.cydanix.commons.listeners;

/**
 * Implemented by a fragment that uses the host's tab layout while it is on top.
 */
public interface HasTabLayout {

    boolean hasTabLayout();
}
