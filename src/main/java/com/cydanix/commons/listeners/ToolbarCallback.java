package com.cydanix.commons.listeners;

import android.support.v7.widget.Toolbar;

/**
 * Contract for a screen that owns a toolbar fragments may read.
 */
public interface ToolbarCallback {

    Toolbar getToolbar();
}
