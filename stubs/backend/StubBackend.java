// Small working replacement for Vigo's backend server, which can't be had: the JDK's HTTP server on
// loopback, with its state in memory, seeded from seed.json and the files in media/ beside this file.
// It answers every call the app makes, in the shapes the app parses.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubBackend {
    public static final int PAGE_SIZE = 4;

    public final HttpServer server;
    public final JsonObject users;
    public final JsonArray statuses, comments, stickers;
    public final JsonArray gifts = new JsonArray();
    public final Map<String, byte[]> media = new HashMap<>();

    /**
     * Reads the seed from dir (stubs/backend) and listens on 127.0.0.1 at port (0: any free one).
     */
    public StubBackend(Path dir, int port) throws IOException {
        JsonObject seed = new Gson().fromJson(Files.readString(dir.resolve("seed.json")), JsonObject.class);
        users = seed.getAsJsonObject("users");
        statuses = seed.getAsJsonArray("statuses");
        comments = seed.getAsJsonArray("comments");
        stickers = seed.getAsJsonArray("stickers");
        for (File file : dir.resolve("media").toFile().listFiles()) {
            media.put(file.getName(), Files.readAllBytes(file.toPath()));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> form = new HashMap<>();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType == null || !contentType.startsWith("multipart/")) {
            parse(exchange.getRequestURI().getRawQuery(), form);
            parse(new String(body, StandardCharsets.UTF_8), form);
        }
        String[] parts = path.split("/");
        Object answer;
        if (path.startsWith("/media/")) {
            byte[] file = media.get(parts[2]);
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, path.endsWith(".mp4") ? "video/mp4" : "image/png");
            return;
        } else if (path.equals("/status/all")) {
            answer = page(Integer.parseInt(form.get("page")), form.get("cat"), form.getOrDefault("language", ""));
        } else if (path.startsWith("/status/like/") || path.startsWith("/status/unlike/")) {
            JsonObject status = status(parts[3]);
            answer = status == null ? null : add(status, "like", path.startsWith("/status/like/") ? 1 : -1);
        } else if (path.equals("/status/share")) {
            JsonObject status = status(form.get("id"));
            answer = status == null ? null : add(status, "shares", 1);
        } else if (path.startsWith("/status/comments/")) {
            answer = comments(Integer.parseInt(parts[3]));
        } else if (path.equals("/comment/add")) {
            answer = addComment(form);
        } else if (path.equals("/status/upload")) {
            answer = upload(body, contentType);
        } else if (path.equals("/sticker.php")) {
            answer = stickerList();
        } else if (path.equals("/GetCoins.php")) {
            JsonObject user = users.getAsJsonObject(form.get("userid"));
            answer = Map.of("Coins", user == null ? "0" : user.get("coins").getAsString());
        } else if (path.equals("/AddCoin.php")) {
            JsonObject user = users.getAsJsonObject(form.get("userid"));
            if (user != null) {
                user.addProperty("coins", Integer.parseInt(form.get("coins")));
            }
            answer = user == null ? null : Map.of("Message", "Coins added successfully");
        } else if (path.equals("/stickeradd.php")) {
            answer = Map.of("Status", addGift(form) ? "1" : "0");
        } else if (path.equals("/stickerlistpostid.php")) {
            answer = giftList(form.get("postid"));
        } else {
            answer = null;
        }
        byte[] json = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        send(exchange, answer == null ? 404 : 200, json, "application/json");
    }

    static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JsonObject status(String id) {
        for (JsonElement status : statuses) {
            if (status.getAsJsonObject().get("id").getAsString().equals(id)) {
                return status.getAsJsonObject();
            }
        }
        return null;
    }

    static int add(JsonObject status, String counter, int by) {
        int value = Math.max(0, status.get(counter).getAsInt() + by);
        status.addProperty(counter, value);
        return value;
    }

    /**
     * "downloads" is the whole feed, most downloaded first; another cat is that category alone. An
     * empty or "0" language takes every language.
     */
    List<JsonObject> page(int page, String cat, String language) {
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement element : statuses) {
            JsonObject status = element.getAsJsonObject();
            boolean inCat = cat.equals("downloads") || status.get("category").getAsString().equals(cat);
            boolean inLanguage = language.isEmpty() || language.equals("0") || status.get("language").getAsString().equals(language);
            if (inCat && inLanguage) {
                chosen.add(status);
            }
        }
        if (cat.equals("downloads")) {
            chosen.sort(Comparator.comparingInt((JsonObject s) -> s.get("downloads").getAsInt()).reversed());
        }
        List<JsonObject> result = new ArrayList<>();
        for (int i = page * PAGE_SIZE; i < Math.min(chosen.size(), (page + 1) * PAGE_SIZE); i++) {
            result.add(view(chosen.get(i)));
        }
        return result;
    }

    JsonObject view(JsonObject status) {
        JsonObject user = users.getAsJsonObject(status.get("userid").getAsString());
        JsonObject view = status.deepCopy();
        view.addProperty("user", user.get("name").getAsString());
        view.addProperty("userimage", url() + "media/" + user.get("image").getAsString());
        view.addProperty("thumbnail", url() + "media/" + status.get("thumbnail").getAsString());
        view.addProperty("original", url() + "media/" + status.get("original").getAsString());
        view.addProperty("type", "video/mp4");
        view.addProperty("extension", "mp4");
        view.addProperty("kind", "video");
        view.addProperty("comment", true);
        view.addProperty("comments", comments(status.get("id").getAsInt()).size());
        return view;
    }

    List<Map<String, Object>> comments(int statusId) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (JsonElement element : comments) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get("status").getAsInt() == statusId) {
                JsonObject user = users.getAsJsonObject(comment.get("userid").getAsString());
                result.add(Map.of("user", user.get("name").getAsString(), "image", url() + "media/" + user.get("image").getAsString(),
                        "content", comment.get("content").getAsString(), "created", comment.get("created").getAsString(),
                        "enabled", true, "trusted", "false"));
            }
        }
        return result;
    }

    Map<String, Object> addComment(Map<String, String> form) {
        if (status(form.get("id")) == null || !users.has(form.get("user"))) {
            return null;
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("status", Integer.parseInt(form.get("id")));
        comment.addProperty("userid", form.get("user"));
        comment.addProperty("content", form.get("comment"));
        comment.addProperty("created", java.time.LocalDate.now().toString());
        comments.add(comment);
        return Map.of("values", List.of());
    }

    /**
     * Stores the multipart's file part as a new status, whose video it serves from then on.
     */
    Map<String, Object> upload(byte[] body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("filename=\"");
        if (header < 0) {
            return null;
        }
        String fileName = text.substring(header + 10, text.indexOf('"', header + 10));
        int start = text.indexOf("\r\n\r\n", header) + 4;
        byte[] file = text.substring(start, text.indexOf("\r\n" + boundary, start)).getBytes(StandardCharsets.ISO_8859_1);
        int id = 0;
        for (JsonElement status : statuses) {
            id = Math.max(id, status.getAsJsonObject().get("id").getAsInt());
        }
        id++;
        media.put("upload_" + id + ".mp4", file);
        JsonObject status = new JsonObject();
        status.addProperty("id", id);
        status.addProperty("title", fileName);
        status.addProperty("userid", users.keySet().iterator().next());
        status.addProperty("category", "");
        status.addProperty("language", "");
        for (String counter : new String[]{"downloads", "views", "like", "shares"}) {
            status.addProperty(counter, 0);
        }
        status.addProperty("created", java.time.LocalDate.now().toString());
        status.addProperty("thumbnail", "thumb.png");
        status.addProperty("original", "upload_" + id + ".mp4");
        statuses.add(status);
        return Map.of("values", List.of());
    }

    Map<String, Object> stickerList() {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement element : stickers) {
            JsonObject sticker = element.getAsJsonObject();
            list.add(Map.of("id", sticker.get("id").getAsString(), "title", sticker.get("title").getAsString(),
                    "image", url() + "media/" + sticker.get("image").getAsString(), "price", sticker.get("price").getAsString()));
        }
        return Map.of("Status", "1", "Sticker", list);
    }

    /**
     * Records the sticker whose address the app sends as given to the post.
     */
    boolean addGift(Map<String, String> form) {
        for (JsonElement element : stickers) {
            JsonObject sticker = element.getAsJsonObject();
            if (form.get("image").equals(url() + "media/" + sticker.get("image").getAsString()) && status(form.get("postid")) != null) {
                JsonObject gift = sticker.deepCopy();
                gift.addProperty("postid", form.get("postid"));
                gift.addProperty("userid", form.get("userid"));
                gifts.add(gift);
                return true;
            }
        }
        return false;
    }

    Map<String, Object> giftList(String postId) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement element : gifts) {
            JsonObject gift = element.getAsJsonObject();
            if (gift.get("postid").getAsString().equals(postId)) {
                list.add(Map.of("id", gift.get("id").getAsString(), "image", gift.get("image").getAsString(), "name", gift.get("title").getAsString()));
            }
        }
        return Map.of("Status", "1", "url", url() + "media/", "Sticker", list);
    }
}
