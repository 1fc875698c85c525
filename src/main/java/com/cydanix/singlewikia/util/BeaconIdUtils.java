package com.cydanix.singlewikia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.google.common.base.Charsets;
import com.google.common.base.Strings;
import com.google.common.io.Files;
import com.cydanix.tracker.WikiaTracker;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * The beacon id is the tracking id of this install. A copy on external storage lets the maker's
 * apps on one device share it; writing that copy needs the storage permission.
 */
public final class BeaconIdUtils {

    private static final String TAG = BeaconIdUtils.class.getSimpleName();
    private static final String PREFS_NAME = "beacon_id";
    private static final String KEY_BEACON_ID = "beaconId";
    private static final String SHARED_FILE_NAME = ".beacon_id";

    private BeaconIdUtils() {
    }

    /**
     * Hands the stored beacon id, if there is one, to the tracker.
     */
    public static void setBeaconIdIfExists(Context context) {
        String beaconId = getStoredBeaconId(context);
        if (beaconId != null) {
            WikiaTracker.setBeaconId(beaconId);
        }
    }

    /**
     * Takes the beacon id from external storage when another app has written it there; otherwise
     * the stored one, or a new one, is written there. The result is stored and given to the tracker.
     */
    public static String getAndSynchronizeStoredBeaconId(Context context) {
        File sharedFile = new File(Environment.getExternalStorageDirectory(), SHARED_FILE_NAME);
        String beaconId = readSharedBeaconId(sharedFile);

        if (beaconId == null) {
            beaconId = getStoredBeaconId(context);
            if (beaconId == null) {
                beaconId = UUID.randomUUID().toString();
            }
            writeSharedBeaconId(sharedFile, beaconId);
        }

        getPreferences(context).edit().putString(KEY_BEACON_ID, beaconId).apply();
        WikiaTracker.setBeaconId(beaconId);
        return beaconId;
    }

    @Nullable
    private static String getStoredBeaconId(Context context) {
        return getPreferences(context).getString(KEY_BEACON_ID, null);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Nullable
    private static String readSharedBeaconId(File sharedFile) {
        if (!sharedFile.isFile()) {
            return null;
        }
        try {
            return Strings.emptyToNull(Files.asCharSource(sharedFile, Charsets.UTF_8).read().trim());
        } catch (IOException e) {
            Log.w(TAG, "Cannot read shared beacon id", e);
            return null;
        }
    }

    private static void writeSharedBeaconId(File sharedFile, String beaconId) {
        try {
            Files.asCharSink(sharedFile, Charsets.UTF_8).write(beaconId);
        } catch (IOException e) {
            // The id still serves this app; the other apps just do not get it.
            Log.w(TAG, "Cannot write shared beacon id", e);
        }
    }
}
