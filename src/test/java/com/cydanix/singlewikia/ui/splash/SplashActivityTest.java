/*
 * Exercises the splash screen on a launch after the first: setUp bumps the launch counter and
 * opens an InternalImageStorage over the files directory and default preferences, which the tests
 * read to see what the splash stored. With nothing stored, the splash must save the promo image
 * for later without showing it, and open home only after about three seconds. With an image stored
 * under another URL, it must show that image with an animation and then replace it. storedUrl
 * supplies the polling condition both tests share.
 */
package com.cydanix.singlewikia.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.cydanix.Wait;
import com.cydanix.singlewikia.R;
import com.cydanix.singlewikia.ui.HomeWikiActivity;
import com.cydanix.singlewikia.util.LaunchCounter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: splash on a later launch (the first launch is in AppStartTest). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The URL that storage must end up recording after the splash runs.
     */
    private static final String IMAGE = "http://vignette1.cdn.example/wiki/images/8/83/Wordmark.png/revision/latest";
    private final Context context = RuntimeEnvironment.getApplication();
    private InternalImageStorage storage;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Incrementing the counter makes this run count as a later launch rather than the first.
        new LaunchCounter(context).increment();
        storage = new InternalImageStorage(context.getFilesDir(), PreferenceManager.getDefaultSharedPreferences(context));
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Returns a condition for Wait.until that is true once storage records exactly url; calling
     * equals on the expected string also copes with a stored null.
     */
    private Callable<Boolean> storedUrl(final String url) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return url.equals(storage.getImageUrl());
            }
        };
    }

    @Test
    public void downloadsImageForNextTimeAndOpensHomeAfter3s() throws Exception {
        long start = System.currentTimeMillis();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started right away, so the move to home must be delayed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Wait.until(storedUrl(IMAGE));
        assertTrue(storage.getImage().length() > 0);
        // The image downloaded in this run is only saved for the next launch and is not shown now.
        assertNull(((ImageView) splash.findViewById(R.id.special_promo_image)).getDrawable());
        // Sleeps until 3.5 s after start, half a second past the expected delay; Math.max keeps
        // the argument non-negative if setup already took longer.
        Thread.sleep(Math.max(0, start + 3500 - System.currentTimeMillis()));
        assertFalse(splash.isFinishing()); // the close waits for the main thread
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        // Finishing must come no earlier than 3 s after start; a splash that closed at 2.9 s would
        // fail here.
        assertTrue(System.currentTimeMillis() - start >= 3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeWikiActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedImageFadesInAndIsReplacedWhenUrlChanged() throws Exception {
        File png = File.createTempFile("promo", ".png");
        // An 8 by 6 PNG in a temp file becomes the previously stored image.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        // It is saved under a URL other than IMAGE, so the later wait for IMAGE checks that the
        // image gets replaced.
        storage.saveImage(new FileInputStream(png), "http://old.example/promo.png");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final View frame = splash.findViewById(R.id.splash);
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The fade-in is detected through the animations that the Robolectric shadow
                // records on the splash frame.
                return !shadowOf(frame).getAnimations().isEmpty();
            }
        });
        assertNotNull(((ImageView) splash.findViewById(R.id.special_promo_image)).getDrawable());
        Wait.until(storedUrl(IMAGE));
        // A different file length checks that the stored bytes changed, not just the recorded URL.
        assertNotEquals(png.length(), storage.getImage().length());
    }
}
