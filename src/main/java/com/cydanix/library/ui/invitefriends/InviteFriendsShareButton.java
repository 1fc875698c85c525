/*
 * Describes one share target (label, icon, tint colour and a prebuilt share intent) and turns it
 * into a grid cell. inflateShareButton builds the cell, tints a rounded background behind the icon
 * and attaches a debounced click handler. On click the handler launches the intent when an
 * activity resolves it. Otherwise it shows a disabled-app dialog for an intent whose package is
 * not enabled, or a failure toast. Each instance keeps its own last-click time, so debouncing is
 * per button.
 */
package com.cydanix.library.ui.invitefriends;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydanix.commons.utils.PackageManagerUtils;
import com.cydanix.library.R;
import com.cydanix.library.dialog.AppDisabledDialog;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.ui.invitefriends.InviteFriendsPresenter.InviteApp;

public class InviteFriendsShareButton {

    /**
     * Milliseconds; a tap counts only if more than this has passed since the last handled tap on
     * this same button.
     */
    private static final int CLICK_INTERVAL = 1000;

    private final InviteApp inviteApp;

    @StringRes
    private final int appNameId;

    @DrawableRes
    private final int appIconId;

    @ColorRes
    private final int iconColorId;

    /**
     * May be null; the click handler checks for null before each use.
     */
    private final Intent inviteIntent;

    private long lastClickTime = 0;

    public InviteFriendsShareButton(
            final InviteApp inviteApp,
            final int appNameId,
            final int appIconId,
            final int iconColorId,
            final Intent inviteIntent
    ) {
        this.inviteApp = inviteApp;
        this.appNameId = appNameId;
        this.appIconId = appIconId;
        this.iconColorId = iconColorId;
        this.inviteIntent = inviteIntent;
    }

    public ViewGroup inflateShareButton(Context context, LayoutInflater inflater, GridLayout gridLayout) {
        // attachToRoot is false, so the grid supplies only layout params and the caller adds the
        // returned view.
        final ViewGroup appButton = (ViewGroup) inflater.inflate(R.layout.invite_friends_app, gridLayout, false);
        TextView appNameText = (TextView) appButton.findViewById(R.id.invite_app_name);
        ImageView appIcon = (ImageView) appButton.findViewById(R.id.invite_app_icon);
        appNameText.setText(appNameId);
        appIcon.setImageResource(appIconId);
        // A fresh drawable per button so each icon has its own colour and corner radius instead of
        // a shared mutable background.
        GradientDrawable gradientDrawable = new GradientDrawable();
        final Resources resources = context.getResources();
        gradientDrawable.setColor(resources.getColor(iconColorId));
        gradientDrawable.setCornerRadius(resources.getDimensionPixelSize(R.dimen.invite_friends_icon_corner_radius));
        appIcon.setBackground(gradientDrawable);
        setOnClickListener(context, appButton);

        return appButton;
    }

    private void setOnClickListener(final Context context, ViewGroup appButton) {
        appButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final long currentClickTime = System.currentTimeMillis();
                if (currentClickTime - lastClickTime > CLICK_INTERVAL) {
                    TrackerUtil.inviteTapped(inviteApp.getAppName());
                    final PackageManager packageManager = context.getPackageManager();
                    // Three outcomes: launch when some activity resolves the intent; show the
                    // disabled dialog when the intent exists but its package is reported not
                    // enabled; otherwise, including a null intent, show the failure toast.
                    if (inviteIntent != null && inviteIntent.resolveActivity(packageManager) != null) {
                        context.startActivity(inviteIntent);
                    } else if (inviteIntent != null && !PackageManagerUtils.isAppEnabled(context, inviteIntent.getPackage())) {
                        showAppDisabledDialog(context);
                    } else {
                        Toast.makeText(context, context.getString(R.string.invite_friends_share_failed), Toast.LENGTH_LONG).show();
                    }
                    // Updated after every handled tap, whatever the outcome, so a failed attempt
                    // also starts a new debounce window.
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
    }

    private void showAppDisabledDialog(Context context) {
        // The dialog gets the tracking name and the intent's package; this is only reached from
        // the branch where the intent is non-null.
        final AppDisabledDialog appDisabledDialog = new AppDisabledDialog(context, inviteApp.getAppName(), inviteIntent.getPackage());
        appDisabledDialog.show();
    }
}
