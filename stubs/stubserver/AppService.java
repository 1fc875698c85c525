/*
 * Routes each call by service and path. Configurations, GeoIp entries and feeds are read by key
 * from the data files, and a missing key gives a 404. Device and launch bodies must have their
 * fields, or get a 400, and are then kept.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide services: configurations by app package (stubs/data/configuration.json; the same with
 * or without debug=true), GeoIp by the caller's address, fandoms, home feeds, the device registry
 * and the launch counter.
 */
final class AppService implements StubServer.Service {

    private final Map<String, JsonObject> devices = new HashMap<>();
    private final List<JsonObject> launches = new ArrayList<>();

    @Override
    public void handle(Call call) throws IOException {
        JsonObject services = StubServer.data("services.json").getAsJsonObject();
        String service = call.service;
        Object reply = null;
        if (service.equals("mobile-configurations") && call.is("GET", "apps", "*")) {
            reply = found(StubServer.data("configuration.json"), call.path.get(1));
        } else if (service.equals("geoip") && call.is("GET", "info")) {
            reply = found(services.get("geoip"), call.exchange.getRemoteAddress().getAddress().getHostAddress());
        } else if (service.equals("mobile-applications") && call.is("GET", "fandoms")) {
            reply = Call.map("items", services.get("fandoms"));
        } else if (service.equals("content-entity-service") && call.is("GET", "feeds", "*")) {
            reply = Call.map("items", found(StubServer.data("content.json").getAsJsonObject().get("feeds"),
                    call.path.get(1)));
        } else if (service.equals("mobile-app-registry") && call.is("PUT", "devices", "*")) {
            devices.put(call.path.get(1), check(call.json(), "appId", "platform"));
        } else if (service.equals("notification-stats") && call.is("POST", "launches")) {
            launches.add(check(call.json(), "deviceId", "appId", "platform"));
        } else {
            throw Call.fail(404, null, "Not found");
        }
        call.reply(200, reply);
    }

    private static JsonElement found(JsonElement map, String key) {
        if (!map.getAsJsonObject().has(key)) {
            throw Call.fail(404, null, "Nothing for " + key);
        }
        return map.getAsJsonObject().get(key);
    }

    private static JsonObject check(JsonObject body, String... fields) {
        for (String field : fields) {
            if (!body.has(field)) {
                throw Call.fail(400, field, "Required");
            }
        }
        return body;
    }
}
