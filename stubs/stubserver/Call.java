/*
 * Wraps one HttpExchange: the constructor reads the method, the Host without its port, the
 * non-empty path segments, the query and the whole body up front, so the helpers can read them in
 * any order and more than once. Query and form bodies are url-decoded into lists of values per
 * name, where a pair without "=" gets an empty value, and form() keeps the first value of each
 * name. part() splits a multipart body on its boundary in ISO-8859-1, which maps each byte to one
 * char, so the part's bytes come back unchanged. Errors are thrown as Fail, carrying a status and
 * an error body.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/** One request to the stand-in server: its parts, read once, and the JSON reply. */
final class Call {

    final HttpExchange exchange;
    final String method;
    final String host;
    /** Path segments; on the services host the service name is taken off into {@link #service}. */
    final List<String> path = new ArrayList<>();
    String service;
    final String rawQuery;
    final Map<String, List<String>> query;
    final byte[] body;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        host = String.valueOf(header("Host")).replaceFirst(":\\d+$", "");
        for (String segment : exchange.getRequestURI().getPath().split("/")) {
            if (!segment.isEmpty()) {
                path.add(segment);
            }
        }
        rawQuery = exchange.getRequestURI().getRawQuery();
        query = decode(rawQuery);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        body = out.toByteArray();
    }

    /** True for this method and a path of these segments ("*" matches any one). */
    boolean is(String method, String... segments) {
        boolean matches = this.method.equals(method) && path.size() == segments.length;
        for (int i = 0; matches && i < segments.length; i++) {
            matches = "*".equals(segments[i]) || segments[i].equals(path.get(i));
        }
        return matches;
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    List<String> params(String name) {
        return query.containsKey(name) ? query.get(name) : Collections.<String>emptyList();
    }

    String param(String name) {
        return params(name).isEmpty() ? null : params(name).get(0);
    }

    int intParam(String name, int fallback) {
        try {
            return param(name) == null ? fallback : Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            throw fail(400, name, "Not a number");
        }
    }

    String cookie(String name) {
        for (String cookie : String.valueOf(header("Cookie")).split(";\\s*")) {
            if (cookie.startsWith(name + "=")) {
                return cookie.substring(name.length() + 1);
            }
        }
        return null;
    }

    /** The url-encoded form body, one value a field. */
    Map<String, String> form() {
        Map<String, String> form = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> field : decode(new String(body, StandardCharsets.UTF_8)).entrySet()) {
            form.put(field.getKey(), field.getValue().get(0));
        }
        return form;
    }

    JsonObject json() {
        try {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw fail(400, null, "Body is not a JSON object");
        }
    }

    /** A part of a multipart/form-data body: {content type, bytes}; a 400 when it is missing. */
    Object[] part(String name) {
        String type = String.valueOf(header("Content-Type"));
        String boundary = "--" + type.replaceFirst(".*boundary=", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            String head = end < 0 ? "" : part.substring(0, end).toLowerCase();
            if (type.contains("boundary=") && head.contains("name=\"" + name + "\"") && part.endsWith("\r\n")) {
                String partType = head.replaceFirst("(?s).*content-type:\\s*([^\r\n]*).*", "$1");
                return new Object[]{partType.equals(head) ? "application/octet-stream" : partType,
                        part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1)};
            }
        }
        throw fail(400, name, "Missing part " + name);
    }

    void reply(int status, Object json) throws IOException {
        byte[] bytes = new Gson().toJson(json == null ? new JsonObject() : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A JSON object from name, value pairs; null values are left out. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** An error reply in the shape the login responses parse; field names the input it is about. */
    static Fail fail(int status, String field, String description) {
        return new Fail(status, map("errors", Collections.singletonList(
                map("description", description, "additional", map("field", field)))));
    }

    private static Map<String, List<String>> decode(String encoded) {
        Map<String, List<String>> pairs = new LinkedHashMap<>();
        for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
            String[] parts = (pair + (pair.contains("=") ? "" : "=")).split("=", 2);
            try {
                String key = URLDecoder.decode(parts[0], "UTF-8");
                if (!pairs.containsKey(key)) {
                    pairs.put(key, new ArrayList<String>());
                }
                pairs.get(key).add(URLDecoder.decode(parts[1], "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
        return pairs;
    }

    /** Ends a request with an error reply. */
    static final class Fail extends RuntimeException {
        final int status;
        final Object body;

        Fail(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }
}
