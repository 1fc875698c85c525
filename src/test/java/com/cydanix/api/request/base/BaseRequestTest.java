/*
 * Builds requests against a local stub server and checks the URLs made for production, dev and
 * prefixed domains, the Cookie and device headers, and the lines the body logger writes. A logging
 * handler on the "wikia-api-body" logger collects those lines in order. Because WikiaApi.get() and
 * the access token are shared, stop puts every changed setting back, so later tests start from
 * defaults.
 */
package com.cydanix.api.request.base;

import com.cydanix.api.*;
import com.cydanix.api.interceptor.*;
import com.cydanix.api.request.*;
import com.cydanix.api.request.discussion.PostImageRequest;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.*;
import java.util.logging.*;

import stubserver.StubServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {

    private final WikiaApi api = WikiaApi.get();
    private final List<String> logs = new ArrayList<>();
    private final Handler handler = new Handler() {
        @Override public void publish(LogRecord record) { logs.add(record.getMessage()); }
        @Override public void flush() { }
        @Override public void close() { }
    };

    @Before
    public void start() throws Exception {
        StubServer.start();
        Logger.getLogger("wikia-api-body").addHandler(handler);
    }

    @After
    public void stop() {
        api.setServiceProductionMode(true);
        api.setLogEnable(false);
        api.setDomainPrefix(null);
        AccessTokenFactory.setAccessToken(null);
        Logger.getLogger("wikia-api-body").removeHandler(handler);
        StubServer.stop();
    }

    @Test
    public void urls() {
        assertEquals("https://services.cydanix.com/geoip/info", new GeoIpRequest().createRequest().url().toString());
        // Outside production mode the service host moves to the dev domain.
        api.setServiceProductionMode(false);
        assertEquals("https://services.wikia-dev.us/geoip/info", new GeoIpRequest().createRequest().url().toString());
        String top = "https://wiki.cydanix.com/wikia.php?controller=Articles&method=getTop&expand=true";
        RandomListRequest request = new RandomListRequest("wiki.cydanix.com").abstractEmpty().limit(5)
                .namespaces(Arrays.asList(0, 14)).imageSize(0, 0).param("e", "").param(null, "x").param("n", null);
        assertEquals(top + "&abstract=0&limit=5&namespaces=0%2C14&width=0&height=0&a=b",
                request.param("a", "b").createRequest().url().toString());
        api.setDomainPrefix("sandbox");
        RandomListRequest sandbox = new RandomListRequest("wiki.cydanix.com");
        // The prefix is read when the request is created, so this request keeps "sandbox" after
        // the prefix is reset to empty.
        api.setDomainPrefix("");
        assertEquals(top.replace("//", "//sandbox."), sandbox.createRequest().url().toString());
        // Each row is prefix, host, expected host: a "dev-" prefix moves a wiki host to the dev
        // domain with the rest of the prefix as a subdomain, while the www host and foreign hosts
        // stay unchanged.
        String[][] cases = {{"dev-ann", "wiki.cydanix.com", "wiki.ann.wikia-dev.us"},
                {"sandbox", "www.cydanix.com", "www.cydanix.com"}, {"sandbox", "a.other.org", "a.other.org"}};
        for (String[] c : cases) {
            api.setDomainPrefix(c[0]);
            assertEquals(c[2], sandbox.getUrlForEnvironment(c[1]));
        }
    }

    @Test
    public void headersAndLogging() throws Exception {
        OkHttpClientSingleton.init(RuntimeEnvironment.getApplication().getCacheDir(),
                Arrays.asList(new DeviceIdInterceptor("device-1"), new LoggerInterceptor("wikia-api-body")));
        // Without a token there is no Cookie header; once a token is set, its cookie replaces the
        // Cookie value given by the caller.
        assertNull(new GeoIpRequest().createRequest().header("Cookie"));
        AccessTokenFactory.setAccessToken("token-1");
        assertEquals("access_token=token-1", new GeoIpRequest().header("Cookie", "x").createRequest().header("Cookie"));
        new GeoIpRequest().call();
        new GeoIpRequest().debugMode().call();
        // With logging off, only the debugMode request writes a line, so one message is collected.
        assertEquals(1, logs.size());

        logs.clear();
        api.setLogEnable(true);
        new SignInRequest("Ann", "pw").call();
        // With logging on, the stub's 401 reply gives status, method and URL first, then the form
        // body, then the headers, which include the device id from the interceptor.
        assertEquals(Arrays.asList("401 POST https://services.cydanix.com/auth/token", "REQUEST: username=Ann & password=pw",
                "HEADER: # Cookie: access_token=token-1 # X-Wikia-WikiaAppsID: device-1"), logs.subList(0, 3));
        logs.clear();
        new PostImageRequest(File.createTempFile("img", ".png"), "831").call();
        // For the image upload, the second line is already the header line.
        assertTrue(logs.get(1).startsWith("HEADER:"));
    }
}
