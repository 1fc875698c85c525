package com.cydanix.singlewikia.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.cydanix.singlewikia.R;

import org.jetbrains.annotations.Nullable;

/**
 * On one launch the user is asked whether they enjoy the app; a "yes" leads to the offer to rate it
 * in the store. The dialog shown survives activity recreation through the saved state.
 */
public class OpinionDialogManager {

    private static final int OPINION_DIALOG_LAUNCH_COUNT = 5;
    private static final String KEY_SHOWN_DIALOG = "opinionDialogShown";
    private static final int DIALOG_NONE = 0;
    private static final int DIALOG_OPINION = 1;
    private static final int DIALOG_RATING = 2;

    private final Activity activity;
    private final LaunchCounter launchCounter;
    private AlertDialog dialog;
    private int shownDialog = DIALOG_NONE;

    public OpinionDialogManager(Activity activity, LaunchCounter launchCounter, @Nullable Bundle savedInstanceState) {
        this.activity = activity;
        this.launchCounter = launchCounter;
        if (savedInstanceState != null) {
            showDialog(savedInstanceState.getInt(KEY_SHOWN_DIALOG, DIALOG_NONE));
        }
    }

    /**
     * Shows the opinion dialog when the launch counter, read before this launch is counted, is 5.
     */
    public void checkForOpinionDialog() {
        if (launchCounter.getLaunchCounter() == OPINION_DIALOG_LAUNCH_COUNT) {
            showDialog(DIALOG_OPINION);
        }
    }

    public void saveStateAndDismissDialogs(Bundle outState) {
        outState.putInt(KEY_SHOWN_DIALOG, shownDialog);
        if (dialog != null) {
            // Cleared first so the dismiss listener does not forget the saved dialog.
            AlertDialog shown = dialog;
            dialog = null;
            shown.dismiss();
        }
    }

    private void showDialog(int dialogType) {
        if (dialogType == DIALOG_OPINION) {
            show(DIALOG_OPINION, new AlertDialog.Builder(activity)
                    .setMessage(R.string.opinion_dialog_message)
                    .setPositiveButton(R.string.opinion_dialog_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            showDialog(DIALOG_RATING);
                        }
                    })
                    .setNegativeButton(R.string.opinion_dialog_no, null));
        } else if (dialogType == DIALOG_RATING) {
            show(DIALOG_RATING, new AlertDialog.Builder(activity)
                    .setMessage(R.string.rating_dialog_message)
                    .setPositiveButton(R.string.rating_dialog_rate, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            openStorePage();
                        }
                    })
                    .setNegativeButton(R.string.rating_dialog_later, null));
        }
    }

    private void show(final int dialogType, AlertDialog.Builder builder) {
        shownDialog = dialogType;
        dialog = builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // A dialog closed by the user is not shown again; one replaced by the next keeps
                // the newer state.
                if (shownDialog == dialogType && dialog != null) {
                    shownDialog = DIALOG_NONE;
                    dialog = null;
                }
            }
        }).show();
    }

    private void openStorePage() {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Without a store app the store page opens in the browser.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
