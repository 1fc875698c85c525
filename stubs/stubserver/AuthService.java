package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The auth service ("/auth") and the accounts: sign-up, sign-in, Facebook sign-in, sign-up and
 * connect. A session is a random token that later requests present as the access_token cookie.
 * The stand-in cannot ask Facebook whose a Facebook token is, so the token itself stands for the
 * Facebook account. The accounts of stubs/data/services.json ("users") exist from the start, some
 * of them moderators or blocked.
 */
final class AuthService implements StubServer.Service {

    static final class User {
        String id;
        String name;
        String password;
        String facebook;
        boolean moderator;
        /** A block from posting: reason, by, expiry (epoch milliseconds); null when never blocked. */
        JsonObject block;
        /** Profile attributes: username, bio, location, avatar... */
        final Map<String, String> attributes = new LinkedHashMap<>();
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();

    AuthService() throws IOException {
        for (JsonElement element : StubServer.data("services.json").getAsJsonObject().getAsJsonArray("users")) {
            JsonObject seed = element.getAsJsonObject();
            User user = add(seed.get("username").getAsString(), seed.get("password").getAsString());
            user.moderator = seed.has("moderator") && seed.get("moderator").getAsBoolean();
            user.block = seed.getAsJsonObject("block");
        }
    }

    @Override
    public void handle(Call call) throws IOException {
        Map<String, String> form = call.form();
        User user;
        if (call.is("POST", "users")) {
            user = register(form);
        } else if (call.is("POST", "token")) {
            user = find(String.valueOf(form.get("username")), null);
            if (user == null) {
                throw Call.fail(401, "username", "No account has this username");
            } else if (!user.password.equals(form.get("password"))) {
                throw Call.fail(401, "password", "Wrong password");
            }
        } else if (call.is("POST", "facebook", "token")) {
            user = find(null, required(form, "fb_access_token"));
            if (user == null) {
                throw Call.fail(404, null, "No account is connected to this Facebook account");
            }
        } else if (call.is("POST", "facebook", "users")) {
            String facebook = connectable(required(form, "fb_access_token"), null);
            user = register(form);
            user.facebook = facebook;
        } else if (call.is("POST", "users", "*", "facebook_app_id", "*")) {
            user = byId(call.path.get(1));
            if (!user.id.equals(call.header("X-Wikia-UserId"))) {
                throw Call.fail(403, null, "X-Wikia-UserId is not the user of the path");
            }
            user.facebook = connectable(required(form, "fb_access_token"), user);
            call.reply(200, null);
            return;
        } else {
            throw Call.fail(404, null, "Not found");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        call.reply(200, Call.map("access_token", token, "user_id", user.id));
    }

    private User register(Map<String, String> form) {
        String name = required(form, "username");
        if (find(name, null) != null) {
            throw Call.fail(409, "username", "This username is taken");
        } else if (!required(form, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw Call.fail(400, "email", "Not a valid email address");
        } else if (!required(form, "birthdate").matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw Call.fail(400, "birthdate", "The birthdate must be yyyy-MM-dd");
        }
        return add(name, required(form, "password"));
    }

    private User add(String name, String password) {
        User user = new User();
        user.id = String.valueOf(users.size() + 1);
        user.name = name;
        user.password = password;
        user.attributes.put("username", name);
        users.put(user.id, user);
        return user;
    }

    /** The Facebook token, unless it is connected to another account than this one. */
    private String connectable(String facebook, User user) {
        User owner = find(null, facebook);
        if (owner != null && owner != user) {
            throw Call.fail(409, null, "This Facebook account is connected to another account");
        }
        return facebook;
    }

    private static String required(Map<String, String> form, String field) {
        String value = form.get(field);
        if (value == null || value.trim().isEmpty()) {
            throw Call.fail(400, field, "Required");
        }
        return value;
    }

    /** The user of this name (in any case) or, with name null, of this Facebook token. */
    private User find(String name, String facebook) {
        for (User user : users.values()) {
            if (name != null ? user.name.equalsIgnoreCase(name) : facebook.equals(user.facebook)) {
                return user;
            }
        }
        return null;
    }

    /** The user of this id, or a 404. */
    User byId(String id) {
        if (!users.containsKey(id)) {
            throw Call.fail(404, null, "No user " + id);
        }
        return users.get(id);
    }

    /** The user of the access_token cookie; null without one, a 401 for an unknown token. */
    User user(Call call) {
        String token = call.cookie("access_token");
        if (token != null && !tokens.containsKey(token)) {
            throw Call.fail(401, null, "Unknown access token");
        }
        return tokens.get(token);
    }

    User requireUser(Call call) {
        User user = user(call);
        if (user == null) {
            throw Call.fail(401, null, "Sign in first");
        }
        return user;
    }
}
