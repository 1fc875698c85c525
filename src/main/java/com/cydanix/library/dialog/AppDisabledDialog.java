/*
 * An alert dialog that names a disabled app. Its positive button opens Android's application
 * details screen for the given package, and its negative button only closes the dialog.
 */
package com.cydanix.library.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cydanix.library.R;

/**
 * Tells that the app to share with is disabled and offers its settings screen, where it can be
 * enabled again.
 */
public class AppDisabledDialog extends AlertDialog {

    public AppDisabledDialog(final Context context, String appName, final String packageName) {
        super(context);
        setTitle(R.string.app_disabled_title);
        setMessage(context.getString(R.string.app_disabled_message, appName));
        setButton(BUTTON_POSITIVE, context.getString(R.string.app_disabled_settings), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The package URI built from packageName picks which app's details page Settings
                // opens. No task flag is added, so the given context must be able to start
                // activities.
                context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null)));
            }
        });
        // A null listener makes cancel only dismiss the dialog; the cast selects the
        // OnClickListener overload of setButton.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }
}
