/*
 * Square-crop screen. onCreate decodes the image once into a field, and the Done button reuses
 * that bitmap to cut it, compress it and write it.
 */
package com.cydanix.library.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.cydanix.library.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the image of the "inputUri" extra; Done crops its centre square into the cache file named
 * by "outputFilename" and returns that file's URI. An image that can't be read closes the screen
 * with RESULT_CANCELED.
 */
public class ImageCropActivity extends AppCompatActivity {

    /**
     * JPEG quality on the 0–100 scale that Bitmap.compress takes.
     */
    private static final int JPEG_QUALITY = 85;

    private Bitmap image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);

        // The caller must set both extras; the input string is parsed into the URI that is read
        // through the content resolver.
        image = readImage(Uri.parse(getIntent().getStringExtra("inputUri")));
        if (image == null) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.image_crop_image)).setImageBitmap(image);
        findViewById(R.id.image_crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCroppedImage();
            }
        });
    }

    private Bitmap readImage(Uri uri) {
        try (InputStream input = getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data it can't decode. A stream that can't be opened
            // throws FileNotFoundException, which is an IOException, so both cases reach the null
            // check in onCreate.
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        }
    }

    private void saveCroppedImage() {
        final int size = Math.min(image.getWidth(), image.getHeight());
        // The square's side is the shorter edge, centred on the longer one: a 1200×800 image gives
        // size 800 and offsets (200, 0).
        final Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - size) / 2, (image.getHeight() - size) / 2, size, size);
        final File outputFile = new File(getCacheDir(), getIntent().getStringExtra("outputFilename"));
        try (OutputStream output = new FileOutputStream(outputFile)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, output);
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(outputFile)));
        } catch (IOException e) {
            // A failed write still finishes the screen, with no data in the result.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
