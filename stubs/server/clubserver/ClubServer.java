// Stand-in for the club's web service (hosts club.example and club-portal.example), for local runs and tests.
package clubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ClubServer {
    private static final Path DATA = Path.of("stubs/server/club.json");
    private static final Path GALLERY = Path.of("stubs/server/gallery");
    /** The stand-in's own key and self-signed certificate for the club's hosts; the tests trust it. */
    private static final Path KEYSTORE = Path.of("stubs/server/club.p12");
    private static final char[] KEYSTORE_PASSWORD = "clubstub".toCharArray();
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Set<String> POSTS = Set.of("/api/getLoginStatus", "/api/getUserList",
            "/api/changepassword", "/api/changeUserImage");
    private static final Map<String, String> LISTS = Map.of("/api/getEventList", "events", "/api/getNewsList", "news",
            "/api/getWhatsNew", "whatsNew", "/api/getGallery", "gallery", "/api/getLocations", "locations");

    private static HttpServer server;
    private static JsonObject data;
    private static final Map<String, byte[]> images = new ConcurrentHashMap<>();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        data = JsonParser.parseString(Files.readString(DATA, StandardCharsets.UTF_8)).getAsJsonObject();
        images.clear();
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        s.createContext("/", ClubServer::handle);
        s.setExecutor(Executors.newCachedThreadPool());
        s.start();
        server = s;
        HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        tls.createContext("/", ClubServer::handle);
        tls.setExecutor(Executors.newCachedThreadPool());
        tls.start();
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = Files.newInputStream(KEYSTORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEYSTORE_PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KEYSTORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Club server listening on http://127.0.0.1:80/ and https://127.0.0.1:443/ (club.example, club-portal.example)");
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            // Sign-in, password, member list and photo requests are taken over HTTPS only.
            if (method.equals("POST") && POSTS.contains(path) && ex instanceof HttpsExchange) {
                JsonObject answer;
                try {
                    JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    answer = body.isJsonObject() ? post(path, body.getAsJsonObject()) : fail("Request body must be a JSON object");
                } catch (JsonParseException e) {
                    answer = fail("Request body must be a JSON object");
                } catch (IllegalArgumentException e) {
                    answer = fail(e.getMessage());
                }
                send(ex, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && LISTS.containsKey(path)) {
                JsonElement list;
                synchronized (ClubServer.class) {
                    list = data.get(LISTS.get(path)).deepCopy();
                }
                send(ex, "application/json; charset=utf-8", GSON.toJson(ok("Success", list)).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && path.startsWith("/files/gallery_image/")) {
                String name = path.substring("/files/gallery_image/".length());
                Path file = GALLERY.resolve(name);
                boolean found = !name.isEmpty() && !name.contains("/") && !name.contains("..") && Files.isRegularFile(file);
                send(ex, "image/png", found ? Files.readAllBytes(file) : null);
            } else if (method.equals("GET") && path.startsWith("/files/user_image/user_") && path.endsWith(".png")) {
                send(ex, "image/png", images.get(path.substring("/files/user_image/user_".length(), path.length() - 4)));
            } else {
                send(ex, null, null);
            }
        }
    }

    private static synchronized JsonObject post(String path, JsonObject body) {
        switch (path) {
            case "/api/getLoginStatus": {
                String email = require(body, "email"), password = require(body, "password");
                for (JsonElement e : data.getAsJsonArray("members")) {
                    JsonObject m = e.getAsJsonObject();
                    if (email.equalsIgnoreCase(field(m, "email")) && password.equals(field(m, "password"))) {
                        return ok("Login successful", withoutPassword(m));
                    }
                }
                return fail("Invalid email or password");
            }
            case "/api/getUserList": {
                if (member(require(body, "uid")) == null) {
                    return fail("Invalid user");
                }
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("members")) {
                    list.add(withoutPassword(e.getAsJsonObject()));
                }
                return ok("Success", list);
            }
            case "/api/changepassword": {
                JsonObject m = member(require(body, "uid"));
                String password = require(body, "newPassword");
                if (m == null) {
                    return fail("Invalid user");
                }
                if (password.isEmpty()) {
                    return fail("Password cannot be empty");
                }
                m.addProperty("password", password);
                return ok("Password changed successfully", null);
            }
            default: { // /api/changeUserImage
                String uid = require(body, "uid"), image = require(body, "image");
                if (member(uid) == null) {
                    return fail("Invalid user");
                }
                byte[] bytes;
                try {
                    bytes = Base64.getMimeDecoder().decode(image);
                } catch (IllegalArgumentException e) {
                    bytes = new byte[0];
                }
                if (bytes.length == 0) {
                    return fail("Invalid image");
                }
                images.put(uid, bytes);
                return ok("Profile image updated successfully", null);
            }
        }
    }

    private static JsonObject member(String id) {
        for (JsonElement e : data.getAsJsonArray("members")) {
            if (id.equals(field(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject withoutPassword(JsonObject m) {
        JsonObject copy = m.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** The value as a string, or null when it is missing or not a plain value. */
    private static String field(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static String require(JsonObject body, String key) {
        String value = field(body, key);
        if (value == null) {
            throw new IllegalArgumentException("Missing field: " + key);
        }
        return value;
    }

    private static JsonObject ok(String message, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("status_message", message);
        o.add("data", payload);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("status_message", message);
        return o;
    }

    /** Sends a 200 with the given body, or an empty 404 when the body is null. */
    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
