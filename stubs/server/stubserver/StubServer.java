// Stand-in for the app's server: the JSON API under NetConfig.BASE_API_URL, with its state, fed from stubs/data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's server in small, on OkHttp's MockWebServer at 127.0.0.1, which takes a request line as
 * sent. Replies are {"code":200,"msg":"...","datas":...}; a failure is another code with a Chinese
 * msg, with HTTP status 200 so the app reads it in onResponse. A path it doesn't serve is HTTP 404.
 * Strings in a reply's datas that start with "/" (image, video and APK addresses of the data file)
 * are made absolute with the base URL. Users, tokens, SMS codes, tags, collections, footprints,
 * read counts and the newest version live in memory while the server runs.
 */
public class StubServer {
    /** 每页条数 of the home feed and of a classification section. */
    public static final int PAGE = 6, SECTION_PAGE = 4;

    private static StubServer instance;

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final JsonObject data;
    private final MockWebServer server;
    private final String base;

    /** Kept, so that its level holds: MockWebServer logs each request at INFO. */
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());

    private final Map<String, List<String>> received = new HashMap<>();
    private final Map<String, Integer> failNext = new HashMap<>();
    private final Set<String> downNext = new HashSet<>();
    private final Set<String> accessTokens = new HashSet<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Users by "phone:..." or "wx:..." and by their login token. */
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private int nextUserId = 1001;

    private static class User {
        String id, head, name;
        boolean bindPhone, bindWeChart;
        List<String> likeTags = new ArrayList<>();
        List<String> collects = new ArrayList<>(), foots = new ArrayList<>();
    }

    /** An error reply. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Starts the server once per class loader and points the app at it (system property
     * bramelia.base.url, read by NetConfig at class init).
     */
    public static synchronized StubServer start() {
        if (instance == null) {
            instance = new StubServer();
        }
        System.setProperty("bramelia.base.url", instance.base);
        return instance;
    }

    private StubServer() {
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            LOG.setLevel(Level.WARNING);
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    try {
                        return handle(request);
                    } catch (IOException e) {
                        return new MockResponse().setResponseCode(500);
                    }
                }
            });
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
        base = "http://127.0.0.1:" + server.getPort();
    }

    public String baseUrl() {
        return base;
    }

    /** The last code sent to this phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * What came in on a path (repeated slashes merged), one entry a request: the body, else the
     * decoded query string, else the Authorization header ("" when none).
     */
    public synchronized List<String> received(String path) {
        List<String> list = received.get(path.replaceAll("/{2,}", "/"));
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    /** The next request on this path answers with this code. */
    public synchronized void failNext(String path, int code) {
        failNext.put(path.replaceAll("/{2,}", "/"), code);
    }

    /** The next request on this path gets HTTP 503, as from a server that is down. */
    public synchronized void downNext(String path) {
        downNext.add(path);
    }

    /** Names another newest version (the app is 110000 "1.0.0"). */
    public synchronized void setVersion(int versionCode, String versionName) {
        JsonObject version = data.getAsJsonObject("version");
        version.addProperty("versionCode", versionCode);
        version.addProperty("versionName", versionName);
    }

    private synchronized MockResponse handle(RecordedRequest request) throws IOException {
        String[] target = request.getPath().split("\\?", 2);
        String path = target[0].replaceAll("/{2,}", "/");
        String rawQuery = target.length > 1 ? target[1] : null;
        String body = request.getBody().readUtf8();
        String query = decode(rawQuery);
        String auth = request.getHeader("Authorization");
        received.computeIfAbsent(path, k -> new ArrayList<>()).add(!body.isEmpty() ? body : query != null ? query : auth != null ? auth : "");

        if (path.startsWith("/img/")) {
            return send("image/png", png(path));
        }
        if (path.equals(str(data.getAsJsonObject("version"), "apkUrl"))) {
            return send("application/vnd.android.package-archive", apk());
        }
        if (downNext.remove(path)) {
            return new MockResponse().setResponseCode(503);
        }
        JsonObject reply;
        Integer fail = failNext.remove(path);
        try {
            if (fail != null) {
                throw new Fail(fail, "服务器繁忙，请稍后再试");
            }
            // parameters: query string plus form or JSON body
            Map<String, String> p = form(rawQuery);
            JsonObject json = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : null;
            if (json != null) {
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        p.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            } else {
                p.putAll(form(body));
            }
            reply = route(path, p, json, auth);
            if (reply == null) {
                return new MockResponse().setResponseCode(404);
            }
        } catch (Fail f) {
            reply = reply(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            reply = reply(400, "请求参数错误", null);
        }
        return send("application/json;charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject route(String path, Map<String, String> p, JsonObject json, String auth) {
        JsonArray out = new JsonArray();
        switch (path) {
            case "/index/item":
                for (JsonElement label : data.getAsJsonArray("labels")) {
                    JsonObject o = new JsonObject();
                    o.add("label", label);
                    out.add(o);
                }
                return ok("成功", out);
            case "/index/list":
                return ok("成功", page(feed(p.get("tags"), p.get("fav")), 0, PAGE));
            case "/index/more":
                return ok("成功", page(feed(p.get("tags"), p.get("fav")), Integer.parseInt(p.get("pagecount")), PAGE));
            case "/category/list":
                for (JsonElement name : data.getAsJsonArray("categories")) {
                    JsonObject o = new JsonObject();
                    o.add("name", name);
                    o.add("articles", page(section(name.getAsString()), 0, SECTION_PAGE));
                    out.add(o);
                }
                return ok("成功", out);
            case "/category/more":
                return ok("成功", page(section(p.get("tags")), Integer.parseInt(p.get("pagecount")), SECTION_PAGE));
            case "/search/list": {
                String key = p.get("keyword");
                key = key == null ? "" : key.trim().toLowerCase();
                for (JsonObject it : videos()) {
                    if (!key.isEmpty() && (str(it, "title") + " " + str(it, "desc")).toLowerCase().contains(key)) {
                        out.add(card(it));
                    }
                }
                return ok("成功", out);
            }
            case "/video/detail":
                return ok("成功", detail(video(p.get("id")), tokens.get(auth)));
            case "/auth/access_token": {
                if (empty(p.get("key"))) {
                    throw new Fail(400, "缺少key");
                }
                String token = "at-" + UUID.randomUUID();
                accessTokens.add(token);
                JsonObject o = new JsonObject();
                o.addProperty("accessToken", token);
                return ok("成功", o);
            }
            case "/sms/send": {
                if (auth == null || !accessTokens.contains(auth)) {
                    throw new Fail(401, "访问令牌无效");
                }
                String phone = p.get("phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    throw new Fail(400, "手机号格式错误");
                }
                int len = 4 + random.nextInt(3);
                String code = String.format("%0" + len + "d", random.nextInt((int) Math.pow(10, len)));
                smsCodes.put(phone, code);
                System.out.println("[StubServer] 验证码 " + phone + ": " + code);
                return ok("验证码已发送", null);
            }
            case "/auth/login": {
                String phone = p.get("phone");
                if (phone == null || empty(p.get("verifyCode")) || !p.get("verifyCode").equals(smsCodes.get(phone))) {
                    throw new Fail(400, "验证码错误");
                }
                User u = users.get("phone:" + phone);
                if (u == null) {
                    u = newUser("phone:" + phone, "用户" + phone.substring(phone.length() - 4));
                    u.bindPhone = true;
                }
                return login(u);
            }
            case "/auth/wxlogin": {
                String code = p.get("code");
                if (empty(code)) {
                    throw new Fail(400, "微信授权失败");
                }
                User u = users.get("wx:" + code);
                if (u == null) {
                    u = newUser("wx:" + code, "微信用户" + nextUserId);
                    u.bindWeChart = true;
                }
                return login(u);
            }
            case "/auth/logout":
                if (auth == null || tokens.remove(auth) == null) {
                    throw new Fail(401, "请先登录");
                }
                return ok("退出成功", null);
            case "/appuser/headPortrait": {
                user(auth, null);
                JsonObject o = new JsonObject();
                o.add("imgList", data.get("avatars"));
                return ok("成功", o);
            }
            case "/appuser/modifyHeadPortrait": {
                User u = user(auth, p.get("userId"));
                if (empty(p.get("headPortraitUrl"))) {
                    throw new Fail(400, "请选择头像");
                }
                u.head = p.get("headPortraitUrl");
                JsonObject o = new JsonObject();
                o.addProperty("newHeadPortrait", u.head);
                return ok("修改成功", o);
            }
            case "/appuser/getFav": {
                // works without login: then nothing is selected
                User u = auth == null ? null : tokens.get(auth);
                for (JsonElement tag : data.getAsJsonArray("tags")) {
                    JsonObject o = new JsonObject();
                    o.add("name", tag);
                    o.addProperty("selected", u != null && u.likeTags.contains(tag.getAsString()));
                    out.add(o);
                }
                return ok("成功", out);
            }
            case "/appuser/setfav": {
                User u = user(auth, p.get("userId"));
                List<String> tags = new ArrayList<>();
                for (JsonElement tag : json.getAsJsonArray("likeTags")) {
                    if (data.getAsJsonArray("tags").contains(tag)) {
                        tags.add(tag.getAsString());
                    }
                }
                u.likeTags = tags;
                return ok("设置成功", gson.toJsonTree(tags));
            }
            case "/appuser/collect": {
                User u = user(auth, p.get("userId"));
                String id = str(video(p.get("articlesId")), "id");
                if (u.collects.contains(id)) {
                    throw new Fail(401, "已收藏过");
                }
                u.collects.add(0, id);
                return ok("收藏成功", null);
            }
            case "/appuser/addFootPrint": {
                User u = user(auth, p.get("userId"));
                String id = str(video(p.get("articlesId")), "id");
                u.foots.remove(id);
                u.foots.add(0, id);
                return ok("成功", null);
            }
            case "/sys/upgrade":
                return ok("成功", data.get("version").deepCopy());
            case "/ad/putclicklog":
            case "/ad/playlog":
                // the records stay in received(path)
                return ok("已记录" + json.getAsJsonArray("data").size() + "条", null);
            default:
                return userPath(path.split("/"), auth);
        }
    }

    /**
     * /appuser/{collectedArticles|footArticles}/{userId} and DELETE /appuser/{userId}/{collection|delFootPrint}/{id};
     * null for a path not served.
     */
    private JsonObject userPath(String[] s, String auth) {
        if (s.length == 4 && s[1].equals("appuser") && s[2].matches("collectedArticles|footArticles")) {
            User u = user(auth, s[3]);
            JsonArray list = new JsonArray();
            for (String id : s[2].equals("footArticles") ? u.foots : u.collects) {
                list.add(card(video(id)));
            }
            JsonObject o = new JsonObject();
            o.add(s[2].equals("footArticles") ? "footArticles" : "collectedArticles", list);
            return ok("成功", o);
        }
        if (s.length == 5 && s[1].equals("appuser") && s[3].matches("collection|delFootPrint")) {
            User u = user(auth, s[2]);
            boolean collection = s[3].equals("collection");
            if (!(collection ? u.collects : u.foots).remove(s[4])) {
                throw new Fail(404, collection ? "未收藏该文章" : "足迹不存在");
            }
            return ok(collection ? "取消收藏成功" : "删除成功", null);
        }
        return null;
    }

    /** A tag's items in data order; the first label (推荐) has all, the fav tags' videos first. */
    private List<JsonObject> feed(String tag, String fav) {
        boolean all = data.getAsJsonArray("labels").get(0).getAsString().equals(tag);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("items")) {
            if (all || hasTag(e.getAsJsonObject(), Arrays.asList(String.valueOf(tag)))) {
                list.add(e.getAsJsonObject());
            }
        }
        if (all && !empty(fav)) {
            final List<String> favs = Arrays.asList(fav.split("\\|"));
            list.sort(Comparator.comparing((JsonObject it) -> !(isVideo(it) && hasTag(it, favs))));
        }
        return list;
    }

    /** A classification section: the videos of its tag, or all videos when no video has it; most read first. */
    private List<JsonObject> section(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject it : videos()) {
            if (hasTag(it, Arrays.asList(String.valueOf(name)))) {
                list.add(it);
            }
        }
        if (list.isEmpty()) {
            list = videos();
        }
        list.sort(Comparator.comparing((JsonObject it) -> -it.get("readCount").getAsInt()));
        return list;
    }

    private JsonArray page(List<JsonObject> list, int n, int size) {
        JsonArray out = new JsonArray();
        for (int i = n * size; i >= 0 && i < list.size() && i < (n + 1) * size; i++) {
            out.add(card(list.get(i)));
        }
        return out;
    }

    /** A list row: a video with the field names every list reads, or an ad item with its ads. */
    private JsonObject card(JsonObject it) {
        JsonObject c = new JsonObject();
        c.add("id", it.get("id"));
        c.add("type", it.get("type"));
        if (isVideo(it)) {
            for (String k : new String[]{"title", "desc", "videoTime", "readCount"}) {
                c.add(k, it.get(k));
            }
            c.add("seoQA", it.get("desc"));
            c.add("videoImg", it.get("img"));
            c.add("listImg", it.get("img"));
        } else {
            c.add("ads", it.get("ads").deepCopy());
        }
        return c;
    }

    /** One view more, then the article, its ad positions and the items sharing a tag with it. */
    private JsonObject detail(JsonObject it, User u) {
        it.addProperty("readCount", it.get("readCount").getAsInt() + 1);
        String id = str(it, "id");
        JsonObject article = new JsonObject();
        article.add("showTitle", it.get("title"));
        article.add("desc", it.get("desc"));
        article.addProperty("content", "<h3>" + str(it, "title") + "</h3><p>" + str(it, "desc")
                + "</p><img src=\"" + base + str(it, "img") + "\"/>");
        article.add("readCount", it.get("readCount"));
        article.addProperty("isFav", u != null && u.collects.contains(id));
        article.add("videoUrl", it.get("video"));
        JsonObject share = new JsonObject();
        share.add("img", it.get("img"));
        share.addProperty("url", "/share/" + id);
        share.add("title", it.get("title"));
        share.add("desc", it.get("desc"));
        article.add("share", share);

        JsonObject ads = data.getAsJsonObject("adPosition").deepCopy();
        if (it.has("adPosition")) {
            for (Map.Entry<String, JsonElement> e : it.getAsJsonObject("adPosition").entrySet()) {
                ads.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        JsonArray recommend = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("items")) {
            JsonObject other = e.getAsJsonObject();
            if (recommend.size() < PAGE && other != it && hasTag(other, gson.fromJson(it.get("tags"), List.class))) {
                recommend.add(card(other));
            }
        }
        JsonObject o = new JsonObject();
        o.add("article", article);
        o.add("adPosition", ads);
        o.add("recommend", recommend);
        return o;
    }

    private User newUser(String key, String name) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.name = name;
        u.head = data.getAsJsonArray("avatars").get(0).getAsString();
        users.put(key, u);
        return u;
    }

    private JsonObject login(User u) {
        String token = "ut-" + UUID.randomUUID();
        tokens.put(token, u);
        JsonObject info = new JsonObject();
        info.addProperty("userId", u.id);
        info.addProperty("headAddress", u.head);
        info.addProperty("userName", u.name);
        info.addProperty("bindPhone", u.bindPhone);
        info.addProperty("bindWeChart", u.bindWeChart);
        info.add("likeTags", gson.toJsonTree(u.likeTags));
        info.addProperty("role", "user");
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.add("userInfo", info);
        return ok("登录成功", o);
    }

    /** The user of the token; a userId sent along must be theirs. */
    private User user(String auth, String userId) {
        User u = auth == null ? null : tokens.get(auth);
        // 403, not 401: the app reads 401 from collect as "already collected".
        if (u == null) {
            throw new Fail(403, "请先登录");
        }
        if (!empty(userId) && !userId.equals(u.id)) {
            throw new Fail(403, "用户不匹配");
        }
        return u;
    }

    private JsonObject video(String id) {
        for (JsonObject it : videos()) {
            if (str(it, "id").equals(id)) {
                return it;
            }
        }
        throw new Fail(404, "视频不存在");
    }

    private List<JsonObject> videos() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("items")) {
            if (isVideo(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static boolean isVideo(JsonObject it) {
        return "0".equals(str(it, "type"));
    }

    private static boolean hasTag(JsonObject it, List<?> tags) {
        for (JsonElement t : it.getAsJsonArray("tags")) {
            if (tags.contains(t.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private JsonObject ok(String msg, JsonElement datas) {
        return reply(200, msg, datas);
    }

    private JsonObject reply(int code, String msg, JsonElement datas) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (datas != null) {
            o.add("datas", absolute(datas));
        }
        return o;
    }

    /** Strings starting with "/" become addresses on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(x));
            }
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                o.add(x.getKey(), absolute(x.getValue()));
            }
            return o;
        }
        return e;
    }

    /** A plain one-colour PNG, its colour taken from the path. */
    private static byte[] png(String path) throws IOException {
        int w = 160, h = 90;
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, java.awt.Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A small archive naming the newest version. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(str(data.getAsJsonObject("version"), "versionName").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static MockResponse send(String type, byte[] bytes) {
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(bytes));
    }

    private static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (!empty(s)) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                map.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return s == null ? null : URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
