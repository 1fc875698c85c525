package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * wikia.php of the wiki domains: wiki details on www.cydanix.com (stubs/data/wikis.json), top
 * articles (all, or a category's members) and curated content (sections, or a section's items) on
 * each wiki's own domain (stubs/data/content.json "domains").
 */
final class WikiService implements StubServer.Service {

    @Override
    public void handle(Call call) throws IOException {
        String action = call.param("controller") + "." + call.param("method");
        JsonObject domain = StubServer.data("content.json").getAsJsonObject().getAsJsonObject("domains")
                .getAsJsonObject(call.host);
        Object items;
        if (!call.is("GET", "wikia.php")) {
            throw Call.fail(404, null, "Not found");
        } else if ("www.cydanix.com".equals(call.host) && "Wikis.getDetails".equals(action)) {
            JsonObject wikis = StubServer.data("wikis.json").getAsJsonObject();
            Map<String, JsonElement> details = new LinkedHashMap<>();
            for (String id : String.join(",", call.params("ids")).split(",")) {
                if (wikis.has(id)) {
                    details.put(id, wikis.get(id));
                }
            }
            items = details;
        } else if (domain != null && "CuratedContent.getList".equals(action)) {
            items = curated(call.param("section"), domain);
        } else if (domain != null && "Articles.getTop".equals(action)) {
            items = top(call, domain);
        } else {
            throw Call.fail(404, null, "No " + action + " on " + call.host);
        }
        call.reply(200, Call.map("items", items));
    }

    /** The sections, without their items; or, given a section, that section's items. */
    private static JsonArray curated(String section, JsonObject domain) {
        JsonArray sections = domain.getAsJsonArray("curated");
        for (JsonElement element : sections) {
            JsonObject item = element.getAsJsonObject();
            if (section == null) {
                item.remove("items");
            } else if (section.equals(item.get("title").getAsString())) {
                return item.getAsJsonArray("items");
            }
        }
        if (section != null) {
            throw Call.fail(404, "section", "No section " + section);
        }
        return sections;
    }

    /**
     * Articles in rank order, of the asked namespaces and category, up to the limit; thumbnails when
     * expanded.
     */
    private static List<JsonObject> top(Call call, JsonObject domain) {
        List<String> namespaces = new ArrayList<>();
        for (String list : call.params("namespaces")) {
            namespaces.addAll(java.util.Arrays.asList(list.split(",")));
        }
        String size = call.param("width") == null ? "" : "/zoom-crop/width/" + call.intParam("width", 0)
                + "/height/" + call.intParam("height", 0);
        String category = call.param("category");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : domain.getAsJsonArray("top")) {
            JsonObject article = element.getAsJsonObject();
            if (items.size() < call.intParam("limit", 250)
                    && (namespaces.isEmpty() || namespaces.contains(article.get("ns").getAsString()))
                    && (category == null
                    || article.getAsJsonArray("categories").contains(new JsonPrimitive(category)))) {
                String thumbnail = article.remove("thumbnail").getAsString();
                if ("true".equals(call.param("expand"))) {
                    article.addProperty("thumbnail", thumbnail.replaceFirst("(\\?|$)", size + "$1"));
                }
                items.add(article);
            }
        }
        return items;
    }
}
