package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in server for the wiki services, for where the real hosts cannot be reached (tests). On
 * 127.0.0.1 it answers every request the app's request classes send: HTTPS on port 443 for the
 * services host (services.cydanix.com, or services.wikia-dev.us out of production mode) and the
 * wiki domains (wikia.php), plain HTTP on port 80 for the vignette image hosts. stubs/hosts maps
 * the names to 127.0.0.1 (-Djdk.net.hosts.file); the certificate is the PKCS12 keystore named by
 * -Dstub.keystore (password "changeit") that the pom makes and the test JVM trusts. Users, tokens,
 * threads, profiles and uploads live in memory until stop(); configuration, wiki details, articles
 * and seed users are read from stubs/data/ (relative to the working directory) as requests need.
 */
public final class StubServer implements HttpHandler {

    private static HttpsServer https;
    private static HttpServer http;

    /** Handlers of the services host by the first path segment (the BaseRequest.Service path). */
    private final Map<String, Service> services = new HashMap<>();
    private final WikiService wikis = new WikiService();

    interface Service {
        void handle(Call call) throws IOException;
    }

    private StubServer(ImageService images) throws IOException {
        AuthService auth = new AuthService();
        Service app = new AppService();
        Service profile = new ProfileService(auth, images);
        Service discussion = new DiscussionService(auth);
        Service[] handlers = {auth, discussion, discussion, app, app, app, app, app, app, profile, profile, profile,
                profile, profile};
        String[] names = {"auth", "discussion", "following", "mobile-configurations", "geoip", "mobile-applications",
                "mobile-app-registry", "notification-stats", "content-entity-service", "user-attribute",
                "user-avatar", "static-assets", "opengraph", "user-permissions"};
        for (int i = 0; i < names.length; i++) {
            services.put(names[i], handlers[i]);
        }
    }

    /** Starts both servers; does nothing when they already run in this class loader. */
    public static synchronized void start() throws Exception {
        if (https == null) {
            ImageService images = new ImageService();
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", new StubServer(images));
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", images);
            // No executor: each server handles one exchange at a time, so the state needs no locks.
            https.start();
            http.start();
        }
    }

    public static synchronized void stop() {
        if (https != null) {
            https.stop(0);
            http.stop(0);
            https = null;
        }
    }

    /**
     * The JDK's own TLS over the stub keystore. The providers ahead of "SUN" (Robolectric puts
     * Conscrypt first) are taken out while the JDK TLS classes load, then put back where they were.
     */
    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        List<Provider> ahead = new ArrayList<>();
        for (Provider provider : Security.getProviders()) {
            if ("SUN".equals(provider.getName())) {
                break;
            }
            ahead.add(provider);
            Security.removeProvider(provider.getName());
        }
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(keys.getKeyManagers(), null, null);
            context.createSSLEngine();
            return context;
        } finally {
            for (int i = 0; i < ahead.size(); i++) {
                Security.insertProviderAt(ahead.get(i), i + 1);
            }
        }
    }

    /** A data file of stubs/data, parsed. */
    static JsonElement data(String name) throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/data/" + name),
                StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            try {
                if (call.host.startsWith("services.")) {
                    call.service = call.path.isEmpty() ? "" : call.path.remove(0);
                    if (!services.containsKey(call.service)) {
                        throw Call.fail(404, null, "No such service");
                    }
                    services.get(call.service).handle(call);
                } else {
                    wikis.handle(call);
                }
            } catch (RuntimeException e) {
                Call.Fail fail = e instanceof Call.Fail ? (Call.Fail) e : Call.fail(500, null, String.valueOf(e));
                call.reply(fail.status, fail.body);
            }
        } finally {
            exchange.close();
        }
    }
}
