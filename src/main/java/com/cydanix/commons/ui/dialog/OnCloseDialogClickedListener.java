package com.cydanix.commons.ui.dialog;

/**
 * Implemented by a dialog screen that reacts to its close control.
 */
public interface OnCloseDialogClickedListener {

    void onCloseDialogClicked();
}
