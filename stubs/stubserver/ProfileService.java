package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

import stubserver.AuthService.User;

/**
 * What belongs to users and their posts: profile attributes and avatars (kept on the user), image
 * uploads of discussion posts, user permissions (blocked while a seed user's block has not
 * expired), open graph data of the wikis' articles.
 */
final class ProfileService implements StubServer.Service {

    private final AuthService auth;
    private final ImageService images;

    ProfileService(AuthService auth, ImageService images) {
        this.auth = auth;
        this.images = images;
    }

    @Override
    public void handle(Call call) throws IOException {
        String service = call.service;
        Object reply = null;
        if (service.equals("user-attribute") && call.is("GET", "user", "*")) {
            reply = Call.map("attributes", auth.byId(call.path.get(1)).attributes);
        } else if (service.equals("user-attribute") && call.is("PATCH", "user", "*")) {
            Map<String, String> form = call.form();
            form.remove("username");
            self(call).attributes.putAll(form);
        } else if (service.equals("user-avatar") && call.is("PUT", "user", "*", "avatar")) {
            User user = self(call);
            user.attributes.put("avatar", (String) images.store(call.part("file"))[0]);
            reply = Call.map("imageUrl", user.attributes.get("avatar"));
        } else if (service.equals("static-assets") && call.is("POST", "*", "images")) {
            auth.requireUser(call);
            wiki(call.path.get(0));
            Object[] image = images.store(call.part("file"));
            reply = Call.map("url", image[0], "width", image[1], "height", image[2]);
        } else if (service.equals("user-permissions") && call.is("GET", "*", "users", "*")) {
            wiki(call.path.get(0));
            if (!"discussions".equals(call.param("scope"))) {
                throw Call.fail(400, "scope", "Unknown scope");
            }
            User user = auth.byId(call.path.get(2));
            JsonObject block = user.block;
            if (block != null && block.get("expiry").getAsLong() > System.currentTimeMillis()) {
                reply = Call.map("permissions", Call.map("userId", user.id, "userIsBlocked", true, "blockReason",
                        block.get("reason").getAsString(), "blockedBy", block.get("by").getAsString(),
                        "blockExpiry", block.get("expiry").getAsLong()));
            } else {
                reply = Call.map("permissions", Call.map("userId", user.id, "userIsBlocked", false));
            }
        } else if (service.equals("opengraph") && call.is("GET")) {
            reply = openGraph(String.valueOf(call.param("url")));
        } else {
            throw Call.fail(404, null, "Not found");
        }
        call.reply(200, reply);
    }

    /** The logged user, who must be the user of the path. */
    private User self(Call call) {
        User user = auth.requireUser(call);
        if (auth.byId(call.path.get(1)) != user) {
            throw Call.fail(403, null, "Only the user may change this");
        }
        return user;
    }

    /** Open graph data of an article of a wiki of stubs/data/content.json. */
    private static Object openGraph(String url) throws IOException {
        JsonObject domains = StubServer.data("content.json").getAsJsonObject().getAsJsonObject("domains");
        for (Map.Entry<String, JsonElement> domain : domains.entrySet()) {
            JsonObject content = domain.getValue().getAsJsonObject();
            String siteName = wiki(content.get("wikiId").getAsString()).get("title").getAsString();
            for (JsonElement element : content.getAsJsonArray("top")) {
                JsonObject article = element.getAsJsonObject();
                if (url.replaceFirst("^http:", "https:").equals(article.get("url").getAsString())) {
                    return Call.map("url", url, "title", article.get("title").getAsString(),
                            "imageUrl", article.get("thumbnail").getAsString(), "siteName", siteName);
                }
            }
        }
        throw Call.fail(404, "url", "No page at this address");
    }

    private static JsonObject wiki(String id) throws IOException {
        JsonElement wiki = StubServer.data("wikis.json").getAsJsonObject().get(id);
        if (wiki == null) {
            throw Call.fail(404, null, "No wiki " + id);
        }
        return wiki.getAsJsonObject();
    }
}
