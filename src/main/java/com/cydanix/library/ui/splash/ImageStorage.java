package com.cydanix.library.ui.splash;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps one splash image file together with the URL it was downloaded from.
 */
public interface ImageStorage {

    /** Null when no image has been saved. */
    @Nullable
    File getImage();

    @Nullable
    String getImageUrl();

    /** Replaces the stored image and its URL; the caller closes the stream. */
    void saveImage(InputStream imageStream, String imageUrl) throws IOException;
}
