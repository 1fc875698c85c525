/*
 * Reads and writes UTF-8 text files in the app's private storage, and makes downscaled JPEG copies
 * of images in the cache directory.
 */
package com.cydanix.commons.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Scanner;

/**
 * Helpers for the app's private files and cached images.
 */
public class FileUtils {

    private FileUtils() {
    }

    public static void saveInternalFile(Context context, String fileName, String data) throws IOException {
        // MODE_PRIVATE replaces any existing file of that name, and the stream is closed even when
        // the write fails.
        OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        try {
            out.write(data.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    public static String loadInternalFile(Context context, String fileName) throws IOException {
        InputStream in = context.openFileInput(fileName);
        try {
            // The "\\A" delimiter matches only the start of input, so the first token is the whole
            // file; an empty file has no token and gives "".
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            in.close();
        }
    }

    /**
     * Writes a JPEG copy scaled to at most maxSize per side into the cache directory and returns
     * its path; an image that cannot be read or written gives back its own path.
     */
    public static String getResizedImageFile(Context context, String path, int maxSize, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions, without decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the power-of-two sample size while halving once more still keeps the longer side
        // at or above maxSize; for 4000x3000 and maxSize 1024, 2000 passes and 1000 does not, so
        // sampleSize is 2 and the decode is about 2000x1500.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // Exact fit of the longer side: continuing the example, 1024/2000 gives 0.512 and a
        // 1024x768 bitmap; a decode already within maxSize is kept unscaled.
        float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        // The millisecond timestamp keeps names of calls made at different times apart.
        File resized = new File(context.getCacheDir(), "resized_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(resized);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return path;
        }
        return resized.getAbsolutePath();
    }
}
