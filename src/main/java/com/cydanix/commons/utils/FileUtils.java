package com.cydanix.commons.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Helpers for the app's private files (Context.openFileInput/openFileOutput) and cached images.
 */
public class FileUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int BUFFER_SIZE = 4096;

    private FileUtils() {
    }

    /**
     * Replaces the private file's content with data.
     */
    public static void saveInternalFile(Context context, String fileName, String data) throws IOException {
        Writer writer = new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE), UTF_8);
        try {
            writer.write(data);
        } finally {
            writer.close();
        }
    }

    /**
     * Throws FileNotFoundException (an IOException) when the file was never saved.
     */
    public static String loadInternalFile(Context context, String fileName) throws IOException {
        Reader reader = new InputStreamReader(context.openFileInput(fileName), UTF_8);
        try {
            StringBuilder content = new StringBuilder();
            char[] buffer = new char[BUFFER_SIZE];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                content.append(buffer, 0, read);
            }
            return content.toString();
        } finally {
            reader.close();
        }
    }

    /**
     * Writes a JPEG copy of the image at path, scaled so neither side exceeds maxSize, to the
     * cache directory and returns the copy's path. An image that cannot be read or written is
     * left as it is and its own path is returned.
     */
    public static String getResizedImageFile(Context context, String path, int maxSize, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        // Decodes at the largest power-of-two reduction that still keeps both sides >= maxSize.
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxSize && options.outHeight / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File resized = new File(context.getCacheDir(), "resized_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(resized);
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
