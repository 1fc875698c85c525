package com.cydanix.singlewikia.ui.splash;

import android.content.SharedPreferences;

import com.google.common.io.ByteStreams;
import com.cydanix.library.ui.splash.ImageStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.jetbrains.annotations.Nullable;

/**
 * Stores the splash image as a file in the app's internal files directory and its URL in the
 * given preferences. The URL is written only after the file has been written.
 */
class InternalImageStorage implements ImageStorage {

    private static final String IMAGE_FILE_NAME = "special_promo_image";
    private static final String KEY_IMAGE_URL = "specialPromoImageUrl";

    private final File imageFile;
    private final SharedPreferences preferences;

    InternalImageStorage(File filesDir, SharedPreferences preferences) {
        this.imageFile = new File(filesDir, IMAGE_FILE_NAME);
        this.preferences = preferences;
    }

    @Nullable
    @Override
    public File getImage() {
        return imageFile.exists() ? imageFile : null;
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return preferences.getString(KEY_IMAGE_URL, null);
    }

    @Override
    public void saveImage(InputStream imageStream, String imageUrl) throws IOException {
        final OutputStream outputStream = new FileOutputStream(imageFile);
        try {
            ByteStreams.copy(imageStream, outputStream);
        } finally {
            outputStream.close();
        }
        preferences.edit().putString(KEY_IMAGE_URL, imageUrl).apply();
    }
}
