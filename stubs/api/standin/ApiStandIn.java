package api.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

/**
 * Stands in for the photo network's private API (https://i.instagram.com/api/v1/ and its media
 * files), which can't be had here: a local server on 127.0.0.1 that computes each answer from
 * stubs/api/standin/data.json, and a URL handler that sends the JVM's https requests for
 * *.instagram.com to it.
 */
public final class ApiStandIn {
    static final String MEDIA = "https://i.instagram.com/media/";
    static final Pattern ROUTE = Pattern.compile("(feed/user|friendships|users|highlights|media)/([^/]+)(.*)");
    static Map<String, Object> data;
    static final Map<String, byte[]> files = new HashMap<>();

    /**
     * Starts the server and the routing once per JVM (the port is kept in the system property
     * "api.standin.port", since Robolectric loads this class anew per sandbox) and returns the port.
     */
    @SuppressWarnings("unchecked")
    public static synchronized int start() {
        String started = System.getProperty("api.standin.port");
        if (started != null) return Integer.parseInt(started);
        try {
            data = (Map<String, Object>) new Parser(new String(Files.readAllBytes(Paths.get("stubs/api/standin/data.json")), StandardCharsets.UTF_8)).value();
            collectFiles(data);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", ApiStandIn::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "api-standin");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes its daemon flag from the thread that starts it; daemon, it
            // does not hold the JVM open.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            int port = server.getAddress().getPort();
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    // Any https host outside instagram.com gets UnknownHostException here, where
                    // the JVM's own handler would open a connection.
                    if (!("." + u.getHost()).endsWith(".instagram.com")) throw new UnknownHostException(u.getHost());
                    // Plain HTTP to the loopback server, with no proxy and no TLS, keeping only
                    // the URL's path and query.
                    return new URL("http://127.0.0.1:" + port + u.getFile()).openConnection(Proxy.NO_PROXY);
                }
            });
            System.setProperty("api.standin.port", String.valueOf(port));
            return port;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        if (path.startsWith("/media/")) {
            body = files.get(path.substring("/media/".length()));
            if (body == null) status = 404;
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        } else {
            Map<String, Object> me = session(exchange.getRequestHeaders().getFirst("Cookie"));
            Object answer = me == null || !path.startsWith("/api/v1/") ? null
                    : answer(path.substring("/api/v1/".length()).replaceAll("/$", ""), query(exchange.getRequestURI().getRawQuery()), (String) me.get("pk"));
            status = me == null ? 403 : answer == null ? 404 : 200;
            // gzip, unless a test sets the property "api.standin.encoding" to deflate or identity.
            String encoding = System.getProperty("api.standin.encoding", "gzip");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (OutputStream encoder = encoding.equals("gzip") ? new GZIPOutputStream(out)
                    : encoding.equals("deflate") ? new DeflaterOutputStream(out) : out) {
                if (answer != null) encoder.write(json(answer).getBytes(StandardCharsets.UTF_8));
            }
            body = out.toByteArray();
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            if (!encoding.equals("identity")) exchange.getResponseHeaders().set("Content-Encoding", encoding);
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The answer to one API path (without "/api/v1/" and the last "/") for the session user me, or null for 404. */
    static Object answer(String path, Map<String, String> query, String me) {
        Matcher m = ROUTE.matcher(path);
        String key = m.matches() && !path.equals("users/search") ? m.group(2) : null;
        String route = key != null ? m.group(1) + "/*" + m.group(3) : path;
        Map<String, Object> user = find("users", "pk", key);
        if (route.startsWith("media/")) {
            Map<String, Object> post = find("posts", "code", key);
            return post == null || !route.equals("media/*/info") ? null : obj("items", List.of(item(post, (String) post.get("user"))));
        }
        if (key != null && user == null) return null;
        switch (route) {
            case "feed/user/*": {
                List<Map<String, Object>> posts = filter("posts", "user", key);
                String maxId = query.get("max_id");
                int from = maxId == null ? 0 : posts.size();
                for (int i = 0; i < posts.size(); i++) if (posts.get(i).get("id").equals(maxId)) from = i + 1;
                List<Map<String, Object>> page = posts.subList(from, Math.min(from + 12, posts.size()));
                boolean more = from + 12 < posts.size();
                Map<String, Object> r = obj("items", items(page, key), "num_results", page.size(), "more_available", more);
                if (more) r.put("next_max_id", page.get(page.size() - 1).get("id"));
                return r;
            }
            case "feed/user/*/reel_media":
                return obj("items", items(filter("stories", "user", key), key));
            case "friendships/*/followers":
                return obj("users", followers(key).stream().map(ApiStandIn::shape).collect(Collectors.toList()));
            case "friendships/*/following":
                return obj("users", follows(key).stream().map(pk -> shape(find("users", "pk", pk))).collect(Collectors.toList()), "big_list", false);
            case "feed/reels_tray": {
                List<Object> tray = new ArrayList<>();
                for (String pk : follows(me)) {
                    if (!filter("stories", "user", pk).isEmpty()) tray.add(obj("id", Long.parseLong(pk), "user", shape(find("users", "pk", pk)), "items", List.of()));
                }
                return obj("tray", tray);
            }
            case "users/search": {
                String q = query.getOrDefault("q", "").toLowerCase();
                List<Object> users = new ArrayList<>();
                for (Map<String, Object> u : list("users")) {
                    if (((String) u.get("username")).toLowerCase().contains(q) || ((String) u.get("full_name")).toLowerCase().contains(q)) {
                        Map<String, Object> found = shape(u);
                        found.put("friendship_status", obj("following", follows(me).contains(u.get("pk"))));
                        users.add(found);
                    }
                }
                return obj("users", users);
            }
            case "users/*/info": {
                Map<String, Object> info = shape(user);
                info.put("biography", user.get("biography"));
                info.put("follower_count", followers(key).size());
                info.put("following_count", follows(key).size());
                info.put("media_count", filter("posts", "user", key).size());
                return obj("user", info);
            }
            case "highlights/*/highlights_tray": {
                List<Object> tray = new ArrayList<>();
                for (Map<String, Object> h : filter("highlights", "user", key)) {
                    List<?> items = (List<?>) h.get("items");
                    String cover = jpg((String) ((List<?>) ((Map<?, ?>) items.get(0)).get("media")).get(0));
                    tray.add(obj("id", "highlight:" + h.get("id"), "title", h.get("title"), "media_count", items.size(),
                            "cover_media", obj("cropped_image_version", obj("url", MEDIA + cover))));
                }
                return obj("tray", tray);
            }
            case "feed/reels_media": {
                String id = query.getOrDefault("reel_ids", "");
                Map<String, Object> h = find("highlights", "id", id.replaceFirst("^highlight:", ""));
                return obj("reels", h == null || !id.startsWith("highlight:") ? obj()
                        : obj(id, obj("id", id, "items", items(cast(h.get("items")), (String) h.get("user")))));
            }
            default:
                return null;
        }
    }

    /** The user of the session the cookie names, or null. */
    static Map<String, Object> session(String cookie) {
        Map<String, String> values = new HashMap<>();
        if (cookie != null) {
            for (String pair : cookie.split(";")) {
                int i = pair.indexOf('=');
                if (i > 0) values.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
            }
        }
        for (Map<String, Object> s : list("sessions")) {
            if (s.get("ds_user_id").equals(values.get("ds_user_id")) && s.get("sessionid").equals(values.get("sessionid"))) {
                return find("users", "pk", values.get("ds_user_id"));
            }
        }
        return null;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    static Map<String, Object> shape(Map<String, Object> user) {
        return obj("pk", user.get("pk"), "username", user.get("username"), "full_name", user.get("full_name"),
                "profile_pic_url", MEDIA + user.get("pic"), "is_private", user.get("is_private"));
    }

    static List<Object> items(List<Map<String, Object>> media, String userPk) {
        return media.stream().map(m -> item(m, userPk)).collect(Collectors.toList());
    }

    /** A post, story or highlight item: one photo or video, or a carousel when it has more than one file. */
    static Map<String, Object> item(Map<String, Object> m, String userPk) {
        List<?> media = (List<?>) m.get("media");
        Map<String, Object> item = obj("id", m.get("id"), "pk", m.get("id"), "code", m.get("code"), "taken_at", m.get("taken_at"),
                "user", shape(find("users", "pk", userPk)), "caption", m.get("caption") == null ? null : obj("text", m.get("caption")));
        if (media.size() > 1) {
            item.put("media_type", 8);
            item.put("carousel_media", media.stream().map(f -> versions((String) f)).collect(Collectors.toList()));
        } else {
            item.putAll(versions((String) media.get(0)));
        }
        return item;
    }

    static Map<String, Object> versions(String file) {
        boolean video = file.endsWith(".mp4");
        // One candidate: the media files are 160 px square, so no smaller version is listed.
        Map<String, Object> r = obj("media_type", video ? 2 : 1, "image_versions2", obj("candidates",
                List.of(obj("url", MEDIA + jpg(file), "width", 160, "height", 160))));
        if (video) r.put("video_versions", List.of(obj("url", MEDIA + file, "width", 720, "height", 720)));
        return r;
    }

    static String jpg(String file) {
        return file.replaceFirst("\\.mp4$", ".jpg");
    }

    static List<String> follows(String pk) {
        return ApiStandIn.<Map<String, List<String>>>cast(data.get("follows")).getOrDefault(pk, List.of());
    }

    static List<Map<String, Object>> followers(String pk) {
        return list("users").stream().filter(u -> follows((String) u.get("pk")).contains(pk)).collect(Collectors.toList());
    }

    static List<Map<String, Object>> list(String name) {
        return cast(data.get(name));
    }

    static List<Map<String, Object>> filter(String name, String field, Object value) {
        return list(name).stream().filter(e -> e.get(field).equals(value)).collect(Collectors.toList());
    }

    static Map<String, Object> find(String name, String field, Object value) {
        return filter(name, field, value).stream().findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    static <T> T cast(Object o) {
        return (T) o;
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) r.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return r;
    }

    static String json(Object v) {
        if (v instanceof Map) {
            return ((Map<?, ?>) v).entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        }
        if (v instanceof List) return ((List<?>) v).stream().map(ApiStandIn::json).collect(Collectors.joining(",", "[", "]"));
        if (!(v instanceof String)) return String.valueOf(v);
        StringBuilder b = new StringBuilder("\"");
        for (char c : ((String) v).toCharArray()) {
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return b.append('"').toString();
    }

    /** Makes the bytes of every media file the data names (a .mp4 also gets its .jpg cover), the same on every run. */
    static void collectFiles(Object v) throws IOException {
        if (v instanceof Map) {
            for (Object e : ((Map<?, ?>) v).values()) collectFiles(e);
        } else if (v instanceof List) {
            for (Object e : (List<?>) v) collectFiles(e);
        } else if (v instanceof String && ((String) v).matches("[\\w-]+\\.(jpg|mp4)")) {
            for (String name : List.of((String) v, jpg((String) v))) {
                Random random = new Random(name.hashCode());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // A video is only an ftyp box and an mdat of random bytes; with no moov box it
                // holds no playable track, unlike the service's videos.
                if (name.endsWith(".mp4")) {
                    DataOutputStream d = new DataOutputStream(out);
                    d.writeInt(24);
                    d.writeBytes("ftypisom");
                    d.writeInt(512);
                    d.writeBytes("isommp41");
                    byte[] noise = new byte[16384];
                    random.nextBytes(noise);
                    d.writeInt(8 + noise.length);
                    d.writeBytes("mdat");
                    d.write(noise);
                } else {
                    // Each photo is one random colour with pixel noise, not a real picture.
                    BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
                    int color = random.nextInt(0x1000000);
                    for (int x = 0; x < 160; x++) for (int y = 0; y < 160; y++) image.setRGB(x, y, color ^ random.nextInt(0x404040));
                    ImageIO.write(image, "jpg", out);
                }
                files.put(name, out.toByteArray());
            }
        }
    }

    /** Reads the JSON of data.json into maps, lists, strings, longs, booleans and nulls. */
    static final class Parser {
        final String s;
        int i;

        Parser(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i++);
            if (c == '{' || c == '[') {
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                skip();
                if (s.charAt(i) == (c == '{' ? '}' : ']')) i++;
                else do {
                    if (c == '[') {
                        list.add(value());
                    } else {
                        String key = (String) value();
                        skip();
                        i++;
                        map.put(key, value());
                    }
                    skip();
                } while (s.charAt(i++) == ',');
                return c == '{' ? map : list;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                while ((c = s.charAt(i++)) != '"') {
                    if (c == '\\') {
                        c = s.charAt(i++);
                        if (c == 'u') {
                            c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                            i += 4;
                        } else if (c == 'n') {
                            c = '\n';
                        }
                    }
                    b.append(c);
                }
                return b.toString();
            }
            int start = --i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String literal = s.substring(start, i);
            if (literal.equals("null")) return null;
            if (literal.equals("true") || literal.equals("false")) return Boolean.valueOf(literal);
            return Long.valueOf(literal);
        }

        void skip() {
            while (Character.isWhitespace(s.charAt(i))) i++;
        }
    }
}
