// Stand-in for the content server behind https://api.service.example/v1/ and https://api.keyboard.example/v1/ (not to be had here).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The content server the app's clients call (ApiService through RequestManager, ThemeApi through ApiProvider/ApiServices,
 * SoundApi through ServiceLocator, WallpapersRemoteDataSource, FeatureListRequest, ConfigManager, DataReporter), answering
 * from the data set in stubs/server/data (another folder: system property "bralerix.server.data"). Pictures, sounds and
 * packs are generated placeholders under /files/. Point the app at it with the system property "bralerix.api.host"
 * (RequestManager.HOST_PROPERTY) set to the base URL. Run: java server.ContentServer [port] (0 = a free port).
 */
public final class ContentServer {
    public static final String DATA_PROPERTY = "bralerix.server.data";
    private static final String QWERTY = "qwertyuiopasdfghjklzxcvbnm";
    private static ContentServer running;

    public final String baseUrl;
    private final HttpServer http;
    private final Map<String, JsonObject> data = new HashMap<>();
    private final Map<String, byte[]> packs = new ConcurrentHashMap<>();
    // what clients sent: uploaded pictures by file name, committed sticker infos, agent reports by category
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    public final List<JsonObject> committedStickers = new CopyOnWriteArrayList<>();
    public final Map<String, List<byte[]>> reports = new ConcurrentHashMap<>();

    public ContentServer(int port, File dataDir) throws IOException {
        for (String name : new String[]{"themes", "wallpapers", "stickers", "emoticons", "coolfonts", "sounds", "features",
                "configs", "messages", "dictionaries"}) {
            try (InputStream in = new FileInputStream(new File(dataDir, name + ".json"))) {
                data.put(name, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts the server once (port 0 = a free port) and returns its base URL, e.g. for the "bralerix.api.host" property. */
    public static synchronized String start(int port) throws IOException {
        if (running == null) {
            running = new ContentServer(port, new File(System.getProperty(DATA_PROPERTY, "stubs/server/data")));
        }
        return running.baseUrl;
    }

    public static synchronized ContentServer get() {
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) throws IOException {
        String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("content server at " + base + " (run the app with -Dbralerix.api.host=" + base + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/files/")) {
                byte[] file = file(path.substring("/files/".length()));
                send(ex, file == null ? 404 : 200, file == null ? "text/plain" : contentType(path),
                        file == null ? "not found".getBytes(StandardCharsets.UTF_8) : file);
                return;
            }
            JsonElement answer = path.startsWith("/v1/") ? route(ex.getRequestMethod(), path.substring(4), q, ex) : null;
            if (answer == null) {
                send(ex, 404, "application/json", fail(404, "no such endpoint: " + path).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "application/json", fail(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement route(String method, String p, Map<String, String> q, HttpExchange ex) throws IOException {
        String[] seg = p.split("/");
        if ("POST".equals(method)) {
            byte[] body = readAll(ex.getRequestBody());
            if (p.equals("stickers/upload")) {
                return uploadStickers(body, ex.getRequestHeaders().getFirst("Content-Type"));
            } else if (p.equals("stickers/commit")) {
                return commitStickers(body);
            } else if (seg[0].equals("agent") && seg.length >= 2) {
                reports.computeIfAbsent(p.substring("agent/".length()), k -> new CopyOnWriteArrayList<>()).add(body);
                return ok(new JsonObject());
            }
            return null;
        }
        switch (p) {
            case "stickers":
                return stickers(q);
            case "stickers/trending":
                return trendingStickers(q);
            case "stickers/group":
                return stickerGroup(q.get("key"));
            case "emoticons":
                return emoticons(intOf(q.get("version"), 1));
            case "coolfonts":
                return coolFonts(intOf(q.get("version"), 1));
            case "push/pull":
                return pull(q);
            case "categories/layouts":
                return categoryLayouts();
            case "sounds/tapSounds":
                return tapSounds();
            case "wallpapers":
                return wallpapers(q.get("query"), intOf(q.get("offset"), 0));
            case "utils/feature_list":
                return featureList(Long.parseLong(q.getOrDefault("install_age", "0")));
            case "utils/get_app_config":
                JsonElement config = data.get("configs").get(String.valueOf(q.get("key")));
                return config == null ? fail(1, "no config for key " + q.get("key")) : ok(config);
            case "dicts/info":
                return dictInfo(q);
            default:
                break;
        }
        if (seg.length == 3 && seg[0].equals("categories") && seg[2].equals("themesByPage")) {
            return categoryThemes(seg[1], intOf(q.get("pageNum"), 1), intOf(q.get("pageSize"), 20));
        }
        if (seg.length == 2 && seg[0].equals("themes")) {
            JsonObject theme = theme(seg[1], "1".equals(q.get("gif")));
            return theme == null ? fail(1, "no such theme " + seg[1]) : ok(theme);
        }
        return null;
    }

    // ---- themes (ThemeApi, ApiService.getThemeList, category layouts) ----

    private JsonObject theme(String key, boolean gif) {
        JsonObject t = find(data.get("themes").getAsJsonArray("themes"), "key", key);
        if (t == null) {
            return null;
        }
        String dir = baseUrl + "/files/theme/" + key;
        JsonObject out = new JsonObject();
        out.addProperty("key", key);
        out.addProperty("name", t.get("name").getAsString());
        out.addProperty("pkg_name", t.get("pkg_name").getAsString());
        out.addProperty("icon", dir + "/icon.png");
        out.addProperty("pushIcon", dir + "/push_icon.png");
        out.addProperty("preview", dir + (gif ? "/preview.gif" : "/preview.png"));
        out.addProperty("previewCompress", dir + "/preview_small.png");
        out.addProperty("thumb_url", dir + "/preview_small.png");
        out.addProperty("zip_url", dir + ".zip");
        out.addProperty("apk7z_url", dir + ".7z");
        out.addProperty("download_url", "https://play.google.com/store/apps/details?id=" + t.get("pkg_name").getAsString());
        out.addProperty("vip", t.get("vip").getAsBoolean());
        out.addProperty("noadZipSize", file("theme/" + key + ".zip").length);
        JsonObject designer = find(data.get("themes").getAsJsonArray("designers"), "key", t.get("author").getAsString());
        if (designer != null) {
            JsonObject author = designer.deepCopy();
            author.addProperty("icon", baseUrl + "/files/designer/" + designer.get("key").getAsString() + ".png");
            out.add("author", author);
        }
        return out;
    }

    private JsonElement categoryThemes(String category, int pageNum, int pageSize) {
        JsonObject c = find(data.get("themes").getAsJsonArray("categories"), "key", category);
        if (c == null) {
            return fail(1, "no such category " + category);
        }
        JsonArray list = new JsonArray();
        for (JsonElement key : page(c.getAsJsonArray("themes"), (Math.max(pageNum, 1) - 1) * pageSize, pageSize)) {
            list.add(theme(key.getAsString(), false));
        }
        JsonObject out = new JsonObject();
        out.add("theme_list", list);
        return ok(out);
    }

    private JsonElement categoryLayouts() {
        JsonArray layouts = new JsonArray();
        for (JsonElement l : data.get("themes").getAsJsonArray("layouts")) {
            JsonArray items = new JsonArray();
            for (JsonElement key : l.getAsJsonObject().getAsJsonArray("categories")) {
                JsonObject c = find(data.get("themes").getAsJsonArray("categories"), "key", key.getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("key", key.getAsString());
                item.addProperty("name", c.get("name").getAsString());
                item.addProperty("image", baseUrl + "/files/category/" + key.getAsString() + ".png");
                item.addProperty("url", baseUrl + "/v1/categories/" + key.getAsString() + "/themesByPage");
                items.add(item);
            }
            JsonObject layout = new JsonObject();
            layout.addProperty("type", l.getAsJsonObject().get("type").getAsInt());
            layout.add("items", items);
            layouts.add(layout);
        }
        JsonObject out = new JsonObject();
        out.add("layoutList", layouts);
        return ok(out);
    }

    // ---- stickers (ApiService) ----

    private JsonObject group(JsonObject g) {
        String key = g.get("key").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("key", key);
        out.addProperty("name", g.get("name").getAsString());
        out.addProperty("icon", baseUrl + "/files/sticker/" + key + "/icon.png");
        out.addProperty("locked", g.get("locked").getAsBoolean());
        JsonArray stickers = new JsonArray();
        for (JsonElement s : g.getAsJsonArray("stickers")) {
            JsonObject sticker = new JsonObject();
            sticker.addProperty("key", s.getAsString());
            sticker.addProperty("name", s.getAsString().replace('_', ' '));
            sticker.add("image", image("sticker/" + key + "/" + s.getAsString() + ".png"));
            sticker.add("im_webp", image("sticker/" + key + "/" + s.getAsString() + ".webp"));
            stickers.add(sticker);
        }
        out.add("stickers", stickers);
        return out;
    }

    private JsonObject image(String name) {
        byte[] bytes = file(name);
        int[] size = imageSize(bytes);
        JsonObject image = new JsonObject();
        image.addProperty("url", baseUrl + "/files/" + name);
        image.addProperty("width", size[0]);
        image.addProperty("height", size[1]);
        image.addProperty("size", bytes.length);
        return image;
    }

    private JsonObject stickerPage(List<JsonObject> groups, int from, int size, int pageNum) {
        JsonArray list = new JsonArray();
        for (JsonElement g : page(groups, from, size)) {
            list.add(group(g.getAsJsonObject()));
        }
        JsonObject out = new JsonObject();
        out.add("stickers", list);
        out.addProperty("pageNum", pageNum);
        return out;
    }

    // pages count from 1; pageNum is the page served
    private JsonElement stickers(Map<String, String> q) {
        String lang = q.getOrDefault("lang", "");
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement e : data.get("stickers").getAsJsonArray("groups")) {
            JsonArray langs = e.getAsJsonObject().getAsJsonArray("langs");
            if (langs.size() == 0 || langs.contains(new JsonPrimitive(lang))) {
                groups.add(e.getAsJsonObject());
            }
        }
        int page = Math.max(intOf(q.get("page"), 1), 1);
        int size = intOf(q.get("size"), 20);
        return ok(stickerPage(groups, (page - 1) * size, size, page));
    }

    // pages count from 0, most trending first; pageNum is the next page, -1 after the last
    private JsonElement trendingStickers(Map<String, String> q) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement e : data.get("stickers").getAsJsonArray("groups")) {
            groups.add(e.getAsJsonObject());
        }
        groups.sort((a, b) -> b.get("trending").getAsInt() - a.get("trending").getAsInt());
        int page = Math.max(intOf(q.get("page"), 0), 0);
        int size = intOf(q.get("size"), 20);
        int next = (page + 1) * size < groups.size() ? page + 1 : -1;
        return ok(stickerPage(groups, page * size, size, next));
    }

    private JsonElement stickerGroup(String key) {
        JsonObject g = find(data.get("stickers").getAsJsonArray("groups"), "key", key);
        if (g == null) {
            return fail(1, "no such sticker group " + key);
        }
        return ok(stickerPage(List.of(g), 0, 1, 0));
    }

    private JsonElement uploadStickers(byte[] body, String contentType) throws IOException {
        JsonArray list = new JsonArray();
        for (Object[] part : multipart(body, contentType)) {
            byte[] bytes = (byte[]) part[1];
            int[] size = imageSize(bytes);
            String name = md5(bytes) + (bytes.length > 3 && bytes[0] == 'G' ? ".gif" : bytes.length > 1 && (bytes[0] & 0xff) == 0xFF ? ".jpg" : ".png");
            uploads.put(name, bytes);
            JsonObject info = new JsonObject();
            info.addProperty("url", baseUrl + "/files/upload/" + name);
            info.addProperty("size", bytes.length);
            info.addProperty("width", size[0]);
            info.addProperty("height", size[1]);
            info.addProperty("md5", md5(bytes));
            list.add(info);
        }
        if (list.size() == 0) {
            return fail(1, "no pictures");
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return ok(out);
    }

    // takes the infos of uploaded pictures; any url that was not uploaded here refuses the whole commit
    private JsonElement commitStickers(byte[] body) {
        JsonArray infos = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement e : infos) {
            String url = e.getAsJsonObject().get("url").getAsString();
            if (!uploads.containsKey(url.substring(url.lastIndexOf('/') + 1))) {
                return fail(2, "not uploaded: " + url);
            }
        }
        for (JsonElement e : infos) {
            committedStickers.add(e.getAsJsonObject());
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", infos.size());
        return ok(out);
    }

    // ---- emoticons, cool fonts, sounds (ApiService, SoundApi) ----

    private JsonElement emoticons(int version) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.get("emoticons").getAsJsonArray("list")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("version").getAsInt() > version) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.addProperty("title", c.get("title").getAsString());
            out.addProperty("type", 1);
            out.addProperty("imgUrl", baseUrl + "/files/emoticon/" + c.get("title").getAsString().toLowerCase() + ".png");
            out.addProperty("isResData", false);
            out.add("arr", c.getAsJsonArray("arr"));
            list.add(out);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return ok(out);
    }

    // the letters of each font in QWERTY order, from the first code point of its a..z and A..Z runs
    private JsonElement coolFonts(int version) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.get("coolfonts").getAsJsonArray("list")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("version").getAsInt() > version) {
                continue;
            }
            int lower = Integer.parseInt(f.get("lower").getAsString(), 16);
            int upper = Integer.parseInt(f.get("upper").getAsString(), 16);
            JsonArray lowCase = new JsonArray();
            JsonArray upperCase = new JsonArray();
            for (char c : QWERTY.toCharArray()) {
                lowCase.add(new String(Character.toChars(lower + c - 'a')));
                upperCase.add(new String(Character.toChars(upper + c - 'a')));
            }
            StringBuilder preview = new StringBuilder();
            for (char c : f.get("preview").getAsString().toCharArray()) {
                preview.appendCodePoint(c >= 'a' && c <= 'z' ? lower + c - 'a' : c >= 'A' && c <= 'Z' ? upper + c - 'A' : c);
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", f.get("id").getAsString());
            out.addProperty("preview", preview.toString());
            out.addProperty("support_low_case", true);
            out.addProperty("support_upper_case", true);
            out.addProperty("vip", f.get("vip").getAsBoolean());
            out.add("low_case", lowCase);
            out.add("upper_case", upperCase);
            list.add(out);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return ok(out);
    }

    private JsonElement tapSounds() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.get("sounds").getAsJsonArray("sound_list")) {
            JsonObject s = e.getAsJsonObject();
            String key = s.get("key").getAsString();
            JsonObject out = new JsonObject();
            out.addProperty("key", key);
            out.addProperty("name", s.get("name").getAsString());
            out.addProperty("type", 5);
            out.addProperty("icon", baseUrl + "/files/sound/" + key + "/icon.png");
            out.addProperty("preview", baseUrl + "/files/sound/" + key + "/preview.png");
            out.addProperty("download_url", baseUrl + "/files/sound/" + key + ".zip");
            out.addProperty("vip_status", s.get("vip_status").getAsInt());
            list.add(out);
        }
        JsonObject sound = new JsonObject();
        sound.add("sound_list", list);
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.addProperty("message", "ok");
        result.add("data", sound);
        return result;
    }

    // ---- wallpapers (WallpapersRemoteDataSource): a page of the query's list from offset; offset -1 after the last ----

    private JsonElement wallpapers(String query, int offset) {
        JsonObject pageDef = find(data.get("wallpapers").getAsJsonArray("pages"), "query", query);
        if (pageDef == null) {
            return fail(1, "no such wallpaper page " + query);
        }
        JsonArray keys = pageDef.getAsJsonArray("wallpapers");
        List<JsonElement> items = page(keys, Math.max(offset, 0), pageDef.get("pageSize").getAsInt());
        int sectionSize = pageDef.get("sectionSize").getAsInt();
        JsonArray sections = new JsonArray();
        for (int i = 0; i < items.size(); i += sectionSize) {
            JsonArray section = new JsonArray();
            for (JsonElement key : items.subList(i, Math.min(i + sectionSize, items.size()))) {
                JsonObject w = find(data.get("wallpapers").getAsJsonArray("wallpapers"), "key", key.getAsString());
                JsonObject out = new JsonObject();
                out.addProperty("key", key.getAsString());
                out.addProperty("title", w.get("title").getAsString());
                JsonObject content = new JsonObject();
                content.addProperty("imageUrl", baseUrl + "/files/wallpaper/" + key.getAsString() + ".png");
                out.add("content", content);
                out.addProperty("thumbUrl", baseUrl + "/files/wallpaper/" + key.getAsString() + "_thumb.png");
                JsonObject author = new JsonObject();
                author.addProperty("name", w.get("author").getAsString());
                out.add("author", author);
                JsonObject lock = new JsonObject();
                lock.addProperty("type", w.get("lock").getAsInt());
                out.add("lock", lock);
                section.add(out);
            }
            JsonObject s = new JsonObject();
            s.add("items", section);
            sections.add(s);
        }
        int next = Math.max(offset, 0) + items.size();
        JsonObject out = new JsonObject();
        out.addProperty("title", pageDef.get("title").getAsString());
        out.add("sections", sections);
        out.addProperty("offset", next < keys.size() ? next : -1);
        return ok(out);
    }

    // ---- feature list (FeatureListRequest): the a/b features for installs at least min_install_age seconds old ----

    private JsonElement featureList(long installAge) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.get("features").getAsJsonArray("ab_test")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            if (f.remove("min_install_age").getAsLong() <= installAge) {
                // a list value (the DIY maker's effects, button styles, backgrounds) goes out as its JSON text
                JsonElement v = f.get("value");
                f.addProperty("value", (v.isJsonPrimitive() ? v.getAsString() : v.toString()).replace("{base}", baseUrl));
                list.add(f);
            }
        }
        JsonObject out = new JsonObject();
        out.add("ab_test", list);
        return ok(out);
    }

    // an item of a DIY maker list of the feature list ("theme_creator_button_effect", "theme_creator_button_styles") by id
    private JsonObject diyItem(String feature, String id) {
        JsonObject f = find(data.get("features").getAsJsonArray("ab_test"), "feature_name", feature);
        return f == null ? null : find(f.getAsJsonArray("value"), "id", id);
    }

    // ---- pull messages (ApiService.pull): the messages of the day (date yyyyMMdd) for the locale ----

    private JsonElement pull(Map<String, String> q) {
        JsonObject out = new JsonObject();
        String date = q.getOrDefault("date", "");
        if (q.getOrDefault("app_key", "").isEmpty() || !date.matches("\\d{8}")) {
            out.addProperty("errorCode", 1);
            out.addProperty("errorMsg", "app_key and date (yyyyMMdd) are needed");
            return out;
        }
        String day = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
        String locale = q.getOrDefault("locale", "");
        boolean debug = Boolean.parseBoolean(q.get("debug"));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.get("messages").getAsJsonArray("list")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            boolean forLocale = false;
            for (JsonElement l : m.remove("locales").getAsJsonArray()) {
                String l2 = l.getAsString();
                forLocale |= l2.equals("*") || l2.equalsIgnoreCase(locale) || locale.toLowerCase().startsWith(l2.toLowerCase() + "_");
            }
            boolean debugOnly = m.remove("debug").getAsBoolean();
            if (!forLocale || (debugOnly && !debug) || day.compareTo(m.get("startTime").getAsString().substring(0, 10)) < 0
                    || day.compareTo(m.get("endTime").getAsString().substring(0, 10)) > 0) {
                continue;
            }
            for (String k : new String[]{"icon", "img1", "img2", "img3", "img4", "img5"}) {
                if (m.has(k)) {
                    m.addProperty(k, m.get(k).getAsString().replace("{base}", baseUrl));
                }
            }
            list.add(m);
        }
        out.addProperty("errorCode", 0);
        out.addProperty("errorMsg", "ok");
        out.add("list", list);
        return out;
    }

    // ---- dictionaries (ObvoBexManager.requestDictInfo) ----

    // the newest dictionary of the engine and type for the locale (else its language); A/B dictionaries only when asked
    private JsonObject findDict(String locale, int engineType, int dictType, boolean ab) {
        JsonObject best = null;
        for (int pass = 0; pass < 2; pass++) {
            for (JsonElement e : data.get("dictionaries").getAsJsonArray("dicts")) {
                JsonObject d = e.getAsJsonObject();
                String l = d.get("locale").getAsString();
                if ((pass == 0 ? l.equalsIgnoreCase(locale) : l.split("_")[0].equalsIgnoreCase(locale.split("_")[0]))
                        && d.get("engine_type").getAsInt() == engineType
                        && d.get("dict_type").getAsInt() == dictType && (ab || d.get("is_ab_test_dict").getAsInt() == 0)
                        && (best == null || d.get("version").getAsInt() > best.get("version").getAsInt())) {
                    best = d;
                }
            }
            if (best != null) {
                return best;
            }
        }
        return null;
    }

    private static String dictFileName(JsonObject d) {
        return d.get("locale").getAsString() + "_" + d.get("engine_type").getAsInt() + "_" + d.get("dict_type").getAsInt()
                + "_" + d.get("version").getAsInt() + (d.get("is_ab_test_dict").getAsInt() == 1 ? "_ab" : "");
    }

    private static byte[] dictWords(JsonObject d) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement w : d.getAsJsonArray("words")) {
            sb.append(w.getAsString()).append('\n');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private JsonElement dictInfo(Map<String, String> q) {
        String locale = q.getOrDefault("locale", "");
        String usingLocale = q.getOrDefault("using_locale", locale);
        int localVersion = intOf(q.get("version"), 0);
        JsonObject d = findDict(locale, intOf(q.get("engine_type"), 0), intOf(q.get("dict_type"), 0), "1".equals(q.get("ab")));
        JsonObject out = new JsonObject();
        if (d == null) {
            out.addProperty("need_down", 0);
            return ok(out);
        }
        boolean newer = d.get("version").getAsInt() > localVersion || !d.get("locale").getAsString().equalsIgnoreCase(usingLocale)
                || d.get("is_ab_test_dict").getAsInt() != intOf(q.get("is_ab_test_dict"), 0);
        byte[] words = dictWords(d);
        JsonObject info = new JsonObject();
        info.addProperty("engine_type", d.get("engine_type").getAsInt());
        info.addProperty("locale", d.get("locale").getAsString());
        info.addProperty("version", d.get("version").getAsInt());
        info.addProperty("dict_type", d.get("dict_type").getAsInt());
        info.addProperty("is_ab_test_dict", d.get("is_ab_test_dict").getAsInt());
        info.addProperty("size", words.length);
        info.addProperty("download_url", baseUrl + "/files/dict/" + dictFileName(d) + ".7z");
        info.addProperty("check_value", md5(words));
        out.addProperty("need_down", newer ? 1 : 0);
        out.add("dict_info", info);
        out.addProperty("to_down_locale", d.get("locale").getAsString());
        return ok(out);
    }

    // ---- files: generated placeholders (pictures, sounds, packs), the dictionaries and uploaded pictures ----

    private byte[] file(String name) {
        try {
            if (name.startsWith("upload/")) {
                return uploads.get(name.substring("upload/".length()));
            } else if (name.endsWith(".png") || name.endsWith(".webp")) {
                return name.startsWith("wallpaper/") && !name.endsWith("_thumb.png") ? png(90, 160, name.hashCode()) : png(64, 64, name.hashCode());
            } else if (name.endsWith(".gif")) {
                return gif();
            } else if (name.endsWith(".wav")) {
                return wav();
            }
            String stem = name.substring(name.indexOf('/') + 1, name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length());
            if (name.startsWith("theme/") && find(data.get("themes").getAsJsonArray("themes"), "key", stem) != null) {
                // a pack holds the theme's apk: its resource table names the keyboard pictures and the theme's name
                JsonObject t = find(data.get("themes").getAsJsonArray("themes"), "key", stem);
                String pkg = t.get("pkg_name").getAsString();
                Map<String, byte[]> entries = Map.of(pkg + ".apk", themeApk(pkg, t.get("name").getAsString(), stem.hashCode()));
                return packs.computeIfAbsent(name, k -> name.endsWith(".7z") ? sevenZ(entries) : zip(entries));
            } else if (name.startsWith("sound/") && name.endsWith(".zip")
                    && find(data.get("sounds").getAsJsonArray("sound_list"), "key", stem) != null) {
                // the key-sound files the keyboard loads from an unpacked sound (sound.KeySound): one per key kind
                return packs.computeIfAbsent(name, k -> zip(Map.of(stem + "_other.wav", wav(), stem + "_delete.wav", wav(),
                        stem + "_enter.wav", wav(), stem + "_space.wav", wav())));
            } else if (name.startsWith("effect/") && name.endsWith(".zip") && diyItem("theme_creator_button_effect", stem) != null) {
                // the frames of a DIY key-press effect (ButtonEffectManager unzips them into the effect's folder)
                int frames = diyItem("theme_creator_button_effect", stem).get("frames").getAsInt();
                Map<String, byte[]> entries = new HashMap<>();
                for (int i = 0; i < frames; i++) {
                    entries.put(i + ".png", png(16, 16, (stem + i).hashCode()));
                }
                return packs.computeIfAbsent(name, k -> zip(entries));
            } else if (name.startsWith("button/") && name.endsWith(".zip") && diyItem("theme_creator_button_styles", stem) != null) {
                // a DIY button style as ButtonInfo reads its unzipped folder: the file "data" and the pictures it names
                JsonObject style = diyItem("theme_creator_button_styles", stem).getAsJsonObject("data");
                Map<String, byte[]> entries = new HashMap<>();
                entries.put("data", style.toString().getBytes(StandardCharsets.UTF_8));
                for (Map.Entry<String, JsonElement> e : style.entrySet()) {
                    if (e.getValue().getAsString().endsWith(".png")) {
                        entries.put(e.getValue().getAsString(), png(64, 64, (stem + e.getKey()).hashCode()));
                    }
                }
                return packs.computeIfAbsent(name, k -> zip(entries));
            } else if (name.startsWith("dict/") && name.endsWith(".7z")) {
                for (JsonElement e : data.get("dictionaries").getAsJsonArray("dicts")) {
                    if (dictFileName(e.getAsJsonObject()).equals(stem)) {
                        return packs.computeIfAbsent(name, k -> sevenZ(Map.of(stem + ".dict", dictWords(e.getAsJsonObject()))));
                    }
                }
            }
            return null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png") || path.endsWith(".webp")) {
            return "image/png";
        } else if (path.endsWith(".gif")) {
            return "image/gif";
        } else if (path.endsWith(".jpg")) {
            return "image/jpeg";
        } else if (path.endsWith(".wav")) {
            return "audio/wav";
        } else if (path.endsWith(".zip")) {
            return "application/zip";
        }
        return "application/octet-stream";
    }

    // a one-colour RGB PNG
    static byte[] png(int w, int h, int seed) throws IOException {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (0x80 | seed >> 16);
                raw[i++] = (byte) (0x80 | seed >> 8);
                raw[i++] = (byte) (0x80 | seed);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        pngChunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        pngChunk(out, "IDAT", idat.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // a theme apk as ThemeManager.addPackTheme reads it: resources.arsc (package pkg, id 0x7f) with blank drawables
    // (the keyboard background, preview and the delete/return icons) and the string app_name
    static byte[] themeApk(String pkg, String appName, int seed) throws IOException {
        String[] drawables = {"keyboard_background", "keyboard_preview", "sym_keyboard_delete_normal", "sym_keyboard_return_normal"};
        List<String> values = new ArrayList<>();
        for (String d : drawables) {
            values.add("res/drawable/" + d + ".png");
        }
        values.add(appName);
        ByteArrayOutputStream pkgChunk = new ByteArrayOutputStream();
        byte[] typeStrings = stringPool(List.of("drawable", "string"));
        List<String> keys = new ArrayList<>(Arrays.asList(drawables));
        keys.add("app_name");
        byte[] keyStrings = stringPool(keys);
        byte[] name = new byte[256];
        byte[] pkgBytes = pkg.getBytes(StandardCharsets.UTF_16LE);
        System.arraycopy(pkgBytes, 0, name, 0, Math.min(pkgBytes.length, 254));
        pkgChunk.write(le().putShort((short) 0x0200).putShort((short) 288).putInt(0).putInt(0x7f).array(), 0, 12);
        pkgChunk.write(name);
        pkgChunk.write(le().putInt(288).putInt(0).putInt(288 + typeStrings.length).putInt(0).putInt(0).array(), 0, 20);
        pkgChunk.write(typeStrings);
        pkgChunk.write(keyStrings);
        typeChunks(pkgChunk, 1, 0, drawables.length);
        typeChunks(pkgChunk, 2, drawables.length, 1);
        byte[] pkgBody = pkgChunk.toByteArray();
        ByteBuffer.wrap(pkgBody).order(ByteOrder.LITTLE_ENDIAN).putInt(4, pkgBody.length);
        byte[] globals = stringPool(values);
        ByteArrayOutputStream arsc = new ByteArrayOutputStream();
        arsc.write(le().putShort((short) 0x0002).putShort((short) 12).putInt(12 + globals.length + pkgBody.length).putInt(1).array(), 0, 12);
        arsc.write(globals);
        arsc.write(pkgBody);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            byte[] table = arsc.toByteArray();
            ZipEntry entry = new ZipEntry("resources.arsc");
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(table.length);
            CRC32 crc = new CRC32();
            crc.update(table);
            entry.setCrc(crc.getValue());
            zip.putNextEntry(entry);
            zip.write(table);
            zip.closeEntry();
            for (int i = 0; i < drawables.length; i++) {
                zip.putNextEntry(new ZipEntry(values.get(i)));
                zip.write(png(64, 64, seed + i));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static ByteBuffer le() {
        return ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
    }

    // a type spec and one default-config type chunk for type id (1 drawable, 2 string): entry i has key firstKey + i
    // and, as value, the global string firstKey + i
    private static void typeChunks(ByteArrayOutputStream out, int id, int firstKey, int count) {
        ByteBuffer spec = ByteBuffer.allocate(16 + 4 * count).order(ByteOrder.LITTLE_ENDIAN);
        spec.putShort((short) 0x0202).putShort((short) 16).putInt(16 + 4 * count).put((byte) id).put((byte) 0).putShort((short) 0).putInt(count);
        out.write(spec.array(), 0, spec.capacity());
        int header = 20 + 64;
        int entriesStart = header + 4 * count;
        ByteBuffer type = ByteBuffer.allocate(entriesStart + 16 * count).order(ByteOrder.LITTLE_ENDIAN);
        type.putShort((short) 0x0201).putShort((short) header).putInt(type.capacity()).put((byte) id).put((byte) 0).putShort((short) 0)
                .putInt(count).putInt(entriesStart).putInt(64);
        type.position(header);
        for (int i = 0; i < count; i++) {
            type.putInt(16 * i);
        }
        for (int i = 0; i < count; i++) {
            // ResTable_entry (size 8, flags 0, key) then Res_value (size 8, TYPE_STRING 0x03, global string index)
            type.putShort((short) 8).putShort((short) 0).putInt(firstKey + i).putShort((short) 8).put((byte) 0).put((byte) 0x03).putInt(firstKey + i);
        }
        out.write(type.array(), 0, type.capacity());
    }

    // a UTF-8 string pool chunk of short strings
    private static byte[] stringPool(List<String> strings) {
        ByteArrayOutputStream chars = new ByteArrayOutputStream();
        ByteBuffer offsets = ByteBuffer.allocate(4 * strings.size()).order(ByteOrder.LITTLE_ENDIAN);
        for (String s : strings) {
            offsets.putInt(chars.size());
            byte[] utf8 = s.getBytes(StandardCharsets.UTF_8);
            chars.write(s.length());
            chars.write(utf8.length);
            chars.write(utf8, 0, utf8.length);
            chars.write(0);
        }
        while (chars.size() % 4 != 0) {
            chars.write(0);
        }
        int start = 28 + offsets.capacity();
        ByteBuffer pool = ByteBuffer.allocate(start + chars.size()).order(ByteOrder.LITTLE_ENDIAN);
        pool.putShort((short) 0x0001).putShort((short) 28).putInt(pool.capacity()).putInt(strings.size()).putInt(0).putInt(1 << 8)
                .putInt(start).putInt(0).put(offsets.array()).put(chars.toByteArray());
        return pool.array();
    }

    // a transparent 1x1 GIF
    static byte[] gif() {
        return new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0, 0, 0,
                0x21, (byte) 0xf9, 4, 1, 0, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b};
    }

    // 50 ms of silence, 8 kHz mono 16-bit PCM
    static byte[] wav() {
        int samples = 400;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        return b.array();
    }

    private static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static byte[] sevenZ(Map<String, byte[]> entries) {
        SeekableInMemoryByteChannel channel = new SeekableInMemoryByteChannel();
        try (SevenZOutputFile out = new SevenZOutputFile(channel)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                SevenZArchiveEntry entry = new SevenZArchiveEntry();
                entry.setName(e.getKey());
                entry.setSize(e.getValue().length);
                out.putArchiveEntry(entry);
                out.write(e.getValue());
                out.closeArchiveEntry();
            }
            out.finish();
            return Arrays.copyOf(channel.array(), (int) channel.size());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // width and height of a PNG, GIF or JPEG picture (0, 0 for anything else)
    static int[] imageSize(byte[] b) {
        ByteBuffer buf = ByteBuffer.wrap(b);
        if (b.length > 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
            return new int[]{buf.getInt(16), buf.getInt(20)};
        } else if (b.length > 10 && b[0] == 'G' && b[1] == 'I') {
            buf.order(ByteOrder.LITTLE_ENDIAN);
            return new int[]{buf.getShort(6) & 0xffff, buf.getShort(8) & 0xffff};
        } else if (b.length > 4 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
            for (int i = 2; i + 9 < b.length && (b[i] & 0xff) == 0xFF; i += 2 + (buf.getShort(i + 2) & 0xffff)) {
                int marker = b[i + 1] & 0xff;
                if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                    return new int[]{buf.getShort(i + 7) & 0xffff, buf.getShort(i + 5) & 0xffff};
                }
            }
        }
        return new int[]{0, 0};
    }

    // the file parts of a multipart/form-data body: {filename, bytes}
    private static List<Object[]> multipart(byte[] body, String contentType) {
        List<Object[]> parts = new ArrayList<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] delim = ("--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int f = headers.indexOf("filename=\"");
            if (f >= 0) {
                parts.add(new Object[]{headers.substring(f + 10, headers.indexOf('"', f + 10)), Arrays.copyOfRange(body, headerEnd + 4, next - 2)});
            }
            pos = next;
        }
        return parts;
    }

    // ---- helpers ----

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("errorCode", 0);
        out.addProperty("errorMsg", "ok");
        out.add("data", data);
        return out;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("errorCode", code);
        out.addProperty("errorMsg", message);
        out.add("data", JsonNull.INSTANCE);
        return out;
    }

    private static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().has(field) && e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonElement> page(Iterable<? extends JsonElement> all, int from, int size) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : all) {
            list.add(e);
        }
        return from >= list.size() || size <= 0 ? new ArrayList<>() : list.subList(from, Math.min(from + size, list.size()));
    }

    private static int intOf(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }
}
