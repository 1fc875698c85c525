/*
 * Checks that Glide loads images through the app's OkHttp client. Before each test, reflection
 * replaces the private static client field of OkHttpClientSingleton with a copy that records every
 * request at the network level, and Glide is torn down so it is set up again on the next load.
 * After the test, Glide is torn down again and StubServer is stopped. load fetches one URL through
 * Glide's stream loader for GlideUrl, passing 40 and 30 as the size.
 */
package com.cydanix.singlewikia.app;

import com.bumptech.glide.*;
import com.bumptech.glide.load.model.GlideUrl;
import com.cydanix.api.OkHttpClientSingleton;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;

import javax.imageio.ImageIO;

import okhttp3.*;
import stubserver.StubServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GlideSetupTest {

    private final List<Request> sent = new ArrayList<>();

    @Before
    public void start() throws Exception {
        StubServer.start();
        Field client = OkHttpClientSingleton.class.getDeclaredField("client");
        client.setAccessible(true);
        // A network interceptor sees each request as sent, after any application interceptors have
        // added headers such as Referer.
        client.set(null, OkHttpClientSingleton.get().newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                sent.add(chain.request());
                return chain.proceed(chain.request());
            }
        }).build());
        // Glide keeps a singleton set up earlier; tearing it down makes the next load set Glide up
        // again, with the replaced client.
        tearDownGlide();
    }

    @After
    public void stop() throws Exception {
        tearDownGlide();
        StubServer.stop();
    }

    private static void tearDownGlide() throws Exception {
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    private static InputStream load(String url) throws Exception {
        return Glide.buildStreamModelLoader(GlideUrl.class, RuntimeEnvironment.getApplication())
                .getResourceFetcher(new GlideUrl(url), 40, 30).loadData(Priority.NORMAL);
    }

    @Test
    public void imagesGoThroughVignetteInterceptor() throws Exception {
        // The zoom-crop URL with width 40 returns an image 40 pixels wide, read back with ImageIO.
        assertEquals(40, ImageIO.read(load("http://vignette2.cdn.example/a/A.png/revision/latest/zoom-crop/width/40/height/30"))
                .getWidth());
        // The recorded request carries an android-app Referer for this package and no
        // X-Wikia-WikiaAppsID header.
        assertEquals("android-app://" + RuntimeEnvironment.getApplication().getPackageName(), sent.get(0).header("Referer"));
        assertNull(sent.get(0).header("X-Wikia-WikiaAppsID"));
        // Any IOException from this load is ignored; only the recorded request is checked.
        try {
            load("http://vignette2.cdn.example/a/A.png");
        } catch (IOException expected) {
        }
        // The bare image URL goes out without the Referer header.
        assertNull(sent.get(1).header("Referer"));
    }
}
