/*
 * Checks ProfileManager against StubServer. Before each test the singleton is reset by reflection
 * and a listener is registered that appends "updated", "error" or "authorization" to heard. Ann is
 * registered with bio and location set on the server. Adding her account makes the manager load
 * the profile, which produces the first "updated". waitFor(n) polls until heard holds exactly n
 * entries, so each later call is awaited by counting events, and ProfileStorage shows what the
 * manager stored.
 */
package com.cydanix.library.profile;

import com.cydanix.Wait;
import com.cydanix.api.AccessTokenFactory;
import com.cydanix.api.OkHttpClientSingleton;
import com.cydanix.api.model.AuthSession;
import com.cydanix.api.model.profile.UserProfile;
import com.cydanix.api.request.RegistrationRequest;
import com.cydanix.api.request.profile.AttributePatchRequest;
import com.cydanix.api.request.profile.UserAttributesRequest;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.helper.ProfileStorage;
import com.google.common.collect.ImmutableMap;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import okhttp3.Request;
import stubserver.StubServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileManagerTest {

    private final WikiaAccountManager accounts = WikiaAccountManager.get(RuntimeEnvironment.getApplication());
    private final List<String> heard = new ArrayList<>();
    private ProfileManager manager;
    private String id;

    @Before
    public void start() throws Exception {
        StubServer.start();
        Field instance = ProfileManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null forces get() below to build a manager bound to this
        // test's app and listener.
        instance.set(null, null);
        manager = ProfileManager.get(RuntimeEnvironment.getApplication());
        manager.registerAccountUpdateListener(new OnProfileUpdatedListener() {
            @Override
            public void onDataUpdated() {
                heard.add("updated");
            }

            @Override
            public void onDataUpdateError() {
                heard.add("error");
            }

            @Override
            public void onAuthorizationError() {
                heard.add("authorization");
            }
        });
        AuthSession ann = new RegistrationRequest("ann@example.com", "Ann", "pw", "1990-01-02", false, "en").call();
        id = ann.getUserId();
        AccessTokenFactory.setAccessToken(ann.getAccessToken());
        // The attributes are set before the account exists, so the load triggered by addAccount
        // must read them back.
        new AttributePatchRequest(id, ImmutableMap.of("bio", "Hi", "location", "Gdansk")).call();
        accounts.addAccount("ann", id, ann.getAccessToken());
        waitFor(1);
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    private void waitFor(final int events) throws Exception {
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting for an exact count means an unexpected extra event makes the wait fail.
                return heard.size() == events;
            }
        });
    }

    private UserProfile stored() {
        return new ProfileStorage().getUserProfile(accounts.getAccountForLoggedUser());
    }

    @Test
    public void loadedOnLoginThenUpdatedWithAvatar() throws Exception {
        assertEquals(new UserProfile("Ann", null, "Hi", "Gdansk"), stored());
        File png = File.createTempFile("avatar", ".png");
        // The image is 2048×1000, and the server later serves an avatar 1024 wide, so the upload
        // is scaled down along the way.
        ImageIO.write(new BufferedImage(2048, 1000, BufferedImage.TYPE_INT_RGB), "png", png);
        manager.updateProfile(id, new UserProfile("Ann", null, "Bye", "Paris"), png);
        waitFor(2);
        UserProfile server = new UserAttributesRequest(id).call().getUserProfile();
        // The stored copy must equal what the server now returns, avatar URL included.
        assertEquals(server, stored());
        assertEquals("Paris", server.getLocation());
        assertTrue(manager.isProfileUpdated());
        Request avatar = new Request.Builder().url(server.getAvatarUrl()).build();
        assertEquals(1024, ImageIO.read(OkHttpClientSingleton.get().newCall(avatar).execute().body().byteStream()).getWidth());
    }

    @Test
    public void failuresReported() throws Exception {
        // A missing avatar file reports "error".
        manager.updateProfile(id, stored(), new File("missing.png"));
        waitFor(2);
        // Under an invalid token, resubmitting the stored profile unchanged with no avatar still
        // reports "updated", while a changed profile reports "authorization".
        AccessTokenFactory.setAccessToken("expired");
        manager.updateProfile(id, stored(), null);
        waitFor(3);
        manager.updateProfile(id, new UserProfile("Ann", null, "Bye", "Paris"), null);
        waitFor(4);
        assertEquals("[updated, error, updated, authorization]", heard.toString());
        // After that failed update, isProfileUpdated reads false.
        assertFalse(manager.isProfileUpdated());
    }
}
