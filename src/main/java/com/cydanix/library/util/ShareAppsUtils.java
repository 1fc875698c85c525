/*
 * Builds the intents that start each sharing route, and asks the package manager which of the
 * target apps are installed. Most routes start from one plain-text ACTION_SEND intent, made fresh
 * by getTextShareIntent and narrowed by setPackage. LINE, SMS and email use view or sendto URIs
 * instead. No method here starts anything: the caller starts the intent it gets back.
 */
package com.cydanix.library.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * Share intents for the invite apps, and checks of which of those apps are installed.
 */
public final class ShareAppsUtils {

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String FACEBOOK_MESSENGER_PACKAGE = "com.facebook.orca";
    private static final String WHATS_APP_PACKAGE = "com.whatsapp";
    private static final String LINE_PACKAGE = "jp.naver.line.android";
    private static final String LINE_LITE_PACKAGE = "com.linecorp.linelite";
    private static final String FACEBOOK_WEB_SHARE_URL = "https://www.facebook.com/sharer/sharer.php?u=";
    private static final String LINE_MESSAGE_URI = "line://msg/text/";

    private ShareAppsUtils() {
    }

    public static Intent shareViaAnotherApp(String message, String subject) {
        // A null title leaves the system chooser with its default title; the subject goes along
        // for apps that read it, such as mail clients.
        return Intent.createChooser(getTextShareIntent(message).putExtra(Intent.EXTRA_SUBJECT, subject), null);
    }

    public static Intent shareViaWhatsApp(String message) {
        return getTextShareIntent(message).setPackage(WHATS_APP_PACKAGE);
    }

    public static Intent shareViaFacebookMessenger(String message) {
        return getTextShareIntent(message).setPackage(FACEBOOK_MESSENGER_PACKAGE);
    }

    /**
     * Facebook takes only the link from shared text. Of its share screens the first one found is
     * opened, so no chooser between them is shown.
     */
    public static Intent shareViaFacebook(Context context, String link) {
        final Intent intent = getTextShareIntent(link).setPackage(FACEBOOK_PACKAGE);
        // When nothing matches, e.g. the app is not installed, the intent comes back with only the
        // package set.
        final List<ResolveInfo> shareActivities = context.getPackageManager().queryIntentActivities(intent, 0);
        if (!shareActivities.isEmpty()) {
            final ActivityInfo activityInfo = shareActivities.get(0).activityInfo;
            intent.setClassName(activityInfo.packageName, activityInfo.name);
        }
        return intent;
    }

    public static Intent shareViaFacebookWeb(String link) {
        // Uri.encode escapes the link so that its own ? and & stay inside the u parameter; "a b"
        // becomes "a%20b".
        return new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_WEB_SHARE_URL + Uri.encode(link)));
    }

    /**
     * Goes to LINE when it is installed, otherwise to LINE Lite.
     */
    public static Intent shareViaLine(Context context, String message) {
        // LINE Lite is chosen whenever full LINE is missing, even if LINE Lite is not installed
        // either.
        final String linePackage = isLineInstalled(context) ? LINE_PACKAGE : LINE_LITE_PACKAGE;
        // The encoded message becomes the last path segment of the line URI.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(LINE_MESSAGE_URI + Uri.encode(message)))
                .setPackage(linePackage);
    }

    public static Intent shareViaSms(String message) {
        // smsto: with no number leaves the recipient to the user; the text goes in the sms_body
        // extra.
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                .putExtra("sms_body", message);
    }

    public static Intent shareViaEmail(String subject, String message) {
        // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps.
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, message);
    }

    public static boolean isFacebookInstalled(Context context) {
        return isInstalled(context, FACEBOOK_PACKAGE);
    }

    public static boolean isWhatsUpInstalled(Context context) {
        return isInstalled(context, WHATS_APP_PACKAGE);
    }

    public static boolean isFacebookMessengerInstalled(Context context) {
        return isInstalled(context, FACEBOOK_MESSENGER_PACKAGE);
    }

    public static boolean isLineInstalled(Context context) {
        return isInstalled(context, LINE_PACKAGE);
    }

    public static boolean isLineLiteInstalled(Context context) {
        return isInstalled(context, LINE_LITE_PACKAGE);
    }

    /**
     * A new intent on each call, so the setPackage or setClassName of one route never changes
     * another.
     */
    private static Intent getTextShareIntent(String text) {
        return new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; its result
            // is unused, only whether it returns counts.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
