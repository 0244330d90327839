// Stand-in for the Zenvoto app's backend (the real server can't be had). It answers every endpoint of
// com.zenvoto.app.mvp.Api.Api with JSON in the reply models' field names, computed from in-memory state
// seeded from stubs/server/seed.json. JDK HttpServer + Gson only; binds 127.0.0.1. There is no SMS gateway
// (codes are printed to the log) and no payment gateway (only free courses become bought on course/pay).
package com.zenvoto.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public final class StubServer {
    /** Every line the server prints (also written to System.out); the "SMS" codes are read from here. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final int PAGE_SIZE = 10;                                 // rows per page when the request sends no size
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    // seeded content
    private final Map<Integer, JsonArray> labels = new HashMap<>();           // system/getLabel type (0 grade, 1 subject, 2 material)
    private final Map<Integer, String> labelName = new HashMap<>();
    private final Map<Integer, Integer> labelType = new HashMap<>();
    private final Map<Integer, JsonObject> teachers = new LinkedHashMap<>(), courses = new LinkedHashMap<>(),
            chapters = new LinkedHashMap<>(), practices = new LinkedHashMap<>();
    private final Map<String, JsonObject> contents = new HashMap<>();
    private final List<JsonObject> banners = new ArrayList<>(), guide = new ArrayList<>(), versions = new ArrayList<>(),
            messages = new ArrayList<>();
    private final Set<String> seedImages = new HashSet<>();
    // live state
    private final Map<Integer, Integer> extraViews = new HashMap<>();        // chapter id or -course id -> views since start
    private final Map<String, byte[]> uploads = new HashMap<>(), generated = new HashMap<>();
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, User> byPhone = new HashMap<>(), byOpenId = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();             // phone/used_to -> {code, expiry millis}
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private int nextUid = 10001, nextIdentity = 1, nextSeq = 1;

    static final class Identity {
        int id, gradeId, subjectId, materialId, teacherId;
        String name = "", head = "", prov = "", city = "", zone = "";
    }

    static final class User {
        int uid, vip, current;
        String phone, password, relaPhone = "";
        final List<Identity> identities = new ArrayList<>();
        final Map<String, Long> collections = new LinkedHashMap<>();        // "type:id" -> time
        final Map<String, Long> history = new LinkedHashMap<>();            // "type:id" -> time
        final Map<Integer, Long> bought = new LinkedHashMap<>();            // course id -> time
        final List<JsonObject> messages = new ArrayList<>();
    }

    /** A request: path without the leading "/", query + form + multipart text fields, an uploaded file. */
    static final class Req {
        String method, path, token, fileName;
        byte[] file;
        final Map<String, String> p = new HashMap<>();
    }

    static final class Unauthorized extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    // ------------------------------------------------------------------ life cycle

    private StubServer(int port) throws IOException {
        loadSeed(System.getProperty("stub.seed", "stubs/server/seed.json"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 = any free port). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.print("Zenvoto stub server listening on " + s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server: " + e, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        print("Zenvoto stub server stopped");
    }

    public static void main(String[] args) throws InterruptedException {
        String port = args.length > 0 ? args[0] : System.getProperty("port", "8080");
        StubServer s = start(Integer.parseInt(port.trim()));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    private void print(String line) {
        log.add(line);
        System.out.println(line);
    }

    // ------------------------------------------------------------------ seed

    private void loadSeed(String path) throws IOException {
        JsonObject seed;
        try (Reader r = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        collectImages(seed);
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("labels").entrySet()) {
            int type = Integer.parseInt(e.getKey());
            labels.put(type, e.getValue().getAsJsonArray());
            for (JsonElement l : e.getValue().getAsJsonArray()) {
                labelName.put(id(l.getAsJsonObject()), str(l.getAsJsonObject(), "name"));
                labelType.put(id(l.getAsJsonObject()), type);
            }
        }
        for (JsonObject t : objects(seed, "teachers")) teachers.put(id(t), t);
        for (JsonObject c : objects(seed, "courses")) {
            courses.put(id(c), c);
            for (JsonObject section : objects(c, "chapters"))
                for (JsonObject ch : objects(section, "items")) {
                    ch.addProperty("courseId", id(c));
                    ch.addProperty("section", str(section, "title"));
                    chapters.put(id(ch), ch);
                }
        }
        for (JsonObject p : objects(seed, "practices")) practices.put(id(p), p);
        banners.addAll(objects(seed, "banners"));
        guide.addAll(objects(seed, "guide"));
        versions.addAll(objects(seed, "versions"));
        messages.addAll(objects(seed, "messages"));
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("contents").entrySet())
            contents.put(e.getKey(), e.getValue().getAsJsonObject());
        for (JsonObject su : objects(seed, "users")) {
            User u = newUser(str(su, "phone"), str(su, "password"), num(su, "uid"));
            u.relaPhone = str(su, "relaPhone");
            u.vip = num(su, "vip");
            for (JsonElement o : su.getAsJsonArray("openIds")) byOpenId.put(o.getAsString(), u);
            for (JsonElement b : su.getAsJsonArray("bought")) u.bought.put(b.getAsInt(), System.currentTimeMillis());
            u.identities.clear();
            for (JsonObject si : objects(su, "identities")) {
                Identity i = gson.fromJson(si, Identity.class);
                i.id = nextIdentity++;
                u.identities.add(i);
            }
            u.current = u.identities.get(0).id;
        }
    }

    private void collectImages(JsonElement e) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(x -> collectImages(x.getValue()));
        else if (e.isJsonArray()) e.getAsJsonArray().forEach(this::collectImages);
        else if (e.isJsonPrimitive() && e.getAsString().endsWith(".png")) seedImages.add(e.getAsString());
    }

    private static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (o.has(key)) o.getAsJsonArray(key).forEach(x -> list.add(x.getAsJsonObject()));
        return list;
    }

    private static int id(JsonObject o) { return num(o, "id"); }

    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A seed time: epoch milliseconds, or a yyyy-MM-dd date in Asia/Shanghai. */
    private static long time(JsonObject o, String key) {
        if (!o.has(key)) return 0;
        JsonElement e = o.get(key);
        if (e.getAsJsonPrimitive().isNumber()) return e.getAsLong();
        return LocalDate.parse(e.getAsString()).atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject body;
        Req req = new Req();
        try {
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (req.path.startsWith("file_image/") && "GET".equals(req.method)) {
                serveImage(ex, req.path.substring("file_image/".length()));
                return;
            }
            if (req.path.startsWith("page/") && "GET".equals(req.method)) {
                servePage(ex, req.path.substring("page/".length()));
                return;
            }
            readParams(ex, req);
            req.token = ex.getRequestHeaders().getFirst("token");
            synchronized (this) {
                body = route(req);
            }
            if (body == null) {
                code = 404;
                body = reply(404, "no such endpoint: " + req.path);
            }
        } catch (Unauthorized e) {
            code = 401;
            body = reply(401, "请先登录");
        } catch (RuntimeException e) {
            code = 500;
            body = reply(500, "stub server error: " + e);
            e.printStackTrace();
        }
        print(req.method + " /" + req.path + " -> " + code + " status " + body.get("status"));
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void readParams(HttpExchange ex, Req req) throws IOException {
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), req.p);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), req.p);
        } else if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replaceFirst("^\"", "").replaceAll("[\";].*$", "");
            parseMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), req);
        }
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Multipart: text parts go to req.p (a Gson-converted @Part String arrives JSON-quoted), a part with a filename to req.file. */
    private static void parseMultipart(byte[] body, byte[] delimiter, Req req) {
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;   // closing delimiter
            start += 2;                                                                          // CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = headerValue(headers, "name"), fileName = headerValue(headers, "filename");
            if (fileName != null) {
                req.fileName = fileName;
                req.file = content;
            } else if (name != null) {
                String v = new String(content, StandardCharsets.UTF_8);
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = JsonParser.parseString(v).getAsString();
                req.p.put(name, v);
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = uploads.get(name);
            if (bytes == null && seedImages.contains(name)) bytes = generated.computeIfAbsent(name, StubServer::solidPng);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no such image: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        send(ex, 200, lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "image/png", bytes);
    }

    /** A 160x90 PNG in one colour taken from the name, standing in for a seed image. */
    private static byte[] solidPng(String name) {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Banner links point here: the content page of system/getContent as HTML. */
    private void servePage(HttpExchange ex, String key) throws IOException {
        JsonObject c;
        synchronized (this) {
            c = contents.get(key);
        }
        if (c == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no such page: " + key).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + str(c, "title") + "</title></head><body>" + str(c, "content") + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ replies

    private static JsonObject reply(int status, String msg) { return obj("status", status, "resmsg", msg); }

    private static JsonObject ok() { return reply(0, "success"); }

    /** A JSON object from key, value pairs (numbers stay numbers, JsonElements nest, anything else is a string). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return o;
    }

    private static JsonObject fail(String msg) { return reply(1, msg); }

    private static JsonObject ok(JsonElement data, int totalrow) {
        JsonObject o = ok();
        o.addProperty("totalrow", totalrow);
        o.add("data", data);
        return o;
    }

    /** One page of a list: page (from 1) and size from the request, totalrow = all rows matching. */
    private static JsonObject page(List<JsonObject> all, Req r, int defaultSize) {
        int size = intP(r, "size", defaultSize), page = Math.max(1, intP(r, "page", 1));
        if (size <= 0) size = all.isEmpty() ? 1 : all.size();
        JsonArray data = new JsonArray();
        all.stream().skip((long) (page - 1) * size).limit(size).forEach(data::add);
        return ok(data, all.size());
    }

    private static int intP(Req r, String key, int def) {
        String v = r.p.get(key);
        if (v == null || v.trim().isEmpty()) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String strP(Req r, String key) { return r.p.getOrDefault(key, "").trim(); }

    /** A list filter: an empty, 0 or negative wanted id means all; an item label of 0 means "any". */
    private static boolean matches(JsonObject item, String key, int wanted) {
        return wanted <= 0 || num(item, key) == 0 || num(item, key) == wanted;
    }

    private boolean matchesLabels(JsonObject item, Req r) {
        return matches(item, "gradeId", intP(r, "gradeId", 0)) && matches(item, "subjectId", intP(r, "subjectId", 0))
                && matches(item, "materialId", intP(r, "materialId", 0));
    }

    private String url(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http://") || name.startsWith("https://")) return name == null ? "" : name;
        return baseUrl() + name;
    }

    private String image(String name) {
        return name == null || name.isEmpty() || name.contains("/") ? url(name) : baseUrl() + "file_image/" + name;
    }

    private String label(int id) { return labelName.getOrDefault(id, ""); }

    // ------------------------------------------------------------------ users

    private User newUser(String phone, String password, int uid) {
        User u = new User();
        u.uid = uid > 0 ? uid : nextUid;
        nextUid = Math.max(nextUid, u.uid + 1);
        u.phone = phone;
        u.password = password;
        Identity i = new Identity();
        i.id = nextIdentity++;
        i.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.identities.add(i);
        u.current = i.id;
        users.put(u.uid, u);
        byPhone.put(phone, u);
        return u;
    }

    private JsonObject login(User u, String how) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        print("LOGIN uid " + u.uid + " (" + how + ")");
        JsonObject o = ok(obj("uid", u.uid, "token", token, "phone", u.phone), 1);
        o.addProperty("resmsg", "登录成功");
        return o;
    }

    private User user(Req r) {
        User u = userOrNull(r);
        if (u == null) throw new Unauthorized();
        return u;
    }

    private User userOrNull(Req r) { return r.token == null ? null : tokens.get(r.token.trim()); }

    private static Identity current(User u) {
        return u.identities.stream().filter(i -> i.id == u.current).findFirst().orElse(u.identities.get(0));
    }

    private static boolean validPhone(String phone) { return phone.matches("1\\d{10}"); }

    private String sendCode(String phone, int usedTo) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(phone + "/" + usedTo, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60_000)});
        print("SMS to " + phone + " (used_to " + usedTo + "): " + code);
        return code;
    }

    /** True when code is the latest one sent to phone for usedTo and has not expired; a good code is used up. */
    private boolean checkCode(String phone, int usedTo, String code) {
        String[] c = codes.get(phone + "/" + usedTo);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis()) return false;
        codes.remove(phone + "/" + usedTo);
        return true;
    }

    private int students(int teacherId) {
        int n = num(teachers.get(teacherId), "taken");
        for (User u : users.values()) for (Identity i : u.identities) if (i.teacherId == teacherId) n++;
        return n;
    }

    private boolean full(int teacherId) { return students(teacherId) >= num(teachers.get(teacherId), "capacity"); }

    private void message(User u, String title, String content) {
        u.messages.add(obj("title", title, "content", content, "createTime", System.currentTimeMillis()));
    }

    // ------------------------------------------------------------------ item views

    private JsonObject practiceItem(JsonObject p) {
        return obj("id", id(p), "name", str(p, "name"), "teacher", str(p, "teacher"), "grade", label(num(p, "gradeId")),
                "subject", label(num(p, "subjectId")), "material", label(num(p, "materialId")), "updateTime", time(p, "updateTime"),
                "courseId", num(p, "courseId"), "chapterDetailId", num(p, "chapterDetailId"), "question", image(str(p, "question")));
    }

    private int chapterViews(JsonObject ch) { return num(ch, "views") + extraViews.getOrDefault(id(ch), 0); }

    /** A chapter (one video) as the synchronous-video and history/collection lists show it. */
    private JsonObject chapterItem(JsonObject ch, User u) {
        JsonObject c = courses.get(num(ch, "courseId"));
        JsonObject o = obj("id", id(ch), "courseId", id(c), "logo", image(str(c, "logo")), "name", str(ch, "name"),
                "teacher", str(c, "teacher"), "grade", label(num(c, "gradeId")), "subject", label(num(c, "subjectId")),
                "material", label(num(c, "materialId")), "views", String.valueOf(chapterViews(ch)),
                "createTime", time(ch, "createTime"), "updateTime", Math.max(time(ch, "createTime"), time(c, "updateTime")));
        if (u != null) {                       // progress: share of this course's videos the user has opened, in %
            List<JsonObject> all = chapters.values().stream().filter(x -> num(x, "courseId") == id(c)).collect(Collectors.toList());
            long seen = all.stream().filter(x -> u.history.containsKey(historyType(c) + ":" + id(x))).count();
            o.addProperty("progress", all.isEmpty() ? 0 : (int) Math.round(100.0 * seen / all.size()));
        }
        return o;
    }

    private static int historyType(JsonObject course) { return "special".equals(str(course, "kind")) ? 2 : 1; }

    private JsonObject courseChapters(JsonObject c) {
        JsonObject chapter = new JsonObject();
        for (JsonObject section : objects(c, "chapters")) {
            JsonArray items = new JsonArray();
            for (JsonObject ch : objects(section, "items"))
                items.add(obj("id", id(ch), "name", str(ch, "name"), "createTime", time(ch, "createTime")));
            chapter.add(str(section, "title"), items);
        }
        return chapter;
    }

    private int courseViews(JsonObject c) { return num(c, "views") + extraViews.getOrDefault(-id(c), 0); }

    private JsonObject courseItem(JsonObject c, User u) {
        boolean bought = u != null && u.bought.containsKey(id(c));
        long since = bought ? u.bought.get(id(c)) : System.currentTimeMillis();     // expiry: validDays after purchase
        return obj("id", id(c), "courseId", id(c), "kind", str(c, "kind"), "logo", image(str(c, "logo")), "name", str(c, "name"),
                "teacher", str(c, "teacher"), "grade", label(num(c, "gradeId")), "subject", label(num(c, "subjectId")),
                "material", label(num(c, "materialId")), "money", String.valueOf(num(c, "money")),
                "vipMoney", String.valueOf(num(c, "vipMoney")), "isBuy", bought ? 1 : 0, "views", String.valueOf(courseViews(c)),
                "createTime", time(c, "createTime"), "updateTime", time(c, "updateTime"),
                "expireTime", since + num(c, "validDays") * 86_400_000L, "brief", str(c, "brief"));
    }

    /** course/chapterDetail: the video of one chapter; viewing it counts a view and records history. */
    private JsonObject chapterDetail(JsonObject ch, User u) {
        JsonObject c = courses.get(num(ch, "courseId"));
        extraViews.merge(id(ch), 1, Integer::sum);
        extraViews.merge(-id(c), 1, Integer::sum);
        if (u != null) record(u, historyType(c), id(ch));
        JsonObject o = chapterItem(ch, u);
        o.addProperty("url", url(str(ch, "url")));
        o.addProperty("brief", str(ch, "brief"));
        o.addProperty("section", str(ch, "section"));
        o.addProperty("isCollection", u != null && u.collections.containsKey("1:" + id(ch)) ? 1 : 0);
        o.addProperty("isBuy", u != null && u.bought.containsKey(id(c)) ? 1 : 0);
        return ok(o, 1);
    }

    private static void record(User u, int type, int id) {
        u.history.remove(type + ":" + id);                                 // re-viewing moves it to the top
        u.history.put(type + ":" + id, System.currentTimeMillis());
    }

    /** Keys "type:id" of a user's history/collections, newest first, of one type. */
    private static List<Integer> newest(Map<String, Long> m, int type) {
        List<Integer> ids = new ArrayList<>();
        for (String k : m.keySet()) if (k.startsWith(type + ":")) ids.add(0, Integer.parseInt(k.substring(k.indexOf(':') + 1)));
        return ids;
    }

    private JsonObject profile(User u) {
        Identity i = current(u);
        return obj("uid", u.uid, "name", i.name, "head", image(i.head), "phone", u.phone, "relaPhone", u.relaPhone, "vip", u.vip,
                "identityId", i.id, "gradeId", i.gradeId, "grade", label(i.gradeId), "subjectId", i.subjectId,
                "subject", label(i.subjectId), "materialId", i.materialId, "material", label(i.materialId), "teacherId", i.teacherId,
                "teacher", i.teacherId > 0 ? str(teachers.get(i.teacherId), "name") : "", "prov", i.prov, "city", i.city, "zone", i.zone);
    }

    private JsonObject teacherItem(JsonObject t, Identity mine) {
        return obj("id", id(t), "name", str(t, "name"), "gradeId", num(t, "gradeId"), "grade", label(num(t, "gradeId")),
                "subjectId", num(t, "subjectId"), "subject", label(num(t, "subjectId")), "phone", str(t, "phone"),
                "wechat", str(t, "wechat"), "comment", str(t, "comment"), "capacity", num(t, "capacity"),
                "students", students(id(t)), "isFull", full(id(t)) ? 1 : 0, "myteacher", mine.teacherId == id(t) ? 1 : 0);
    }

    /**
     * Applies user/uptInfo or person/addIdentity fields to an identity. A key that is absent (Retrofit drops
     * null fields), a blank name/head or a 0 grade/subject/material id leaves the value as it is; teacher_id 0
     * unbinds the teacher (the app sends it with a grade change). Returns an error text or null.
     */
    private String applyInfo(Identity i, Req r) {
        for (String[] f : new String[][]{{"grade_id", "0"}, {"subject_id", "1"}, {"material_id", "2"}}) {
            int v = intP(r, f[0], 0);
            if (v > 0 && !Integer.valueOf(f[1]).equals(labelType.get(v))) return "标签不存在: " + f[0] + "=" + v;
        }
        int teacher = intP(r, "teacher_id", -1);
        if (teacher > 0 && !teachers.containsKey(teacher)) return "班主任不存在";
        if (teacher > 0 && teacher != i.teacherId && full(teacher)) return "该班主任名额已满";
        if (!strP(r, "name").isEmpty()) i.name = strP(r, "name");
        if (!strP(r, "head").isEmpty()) i.head = strP(r, "head");
        if (intP(r, "grade_id", 0) > 0) i.gradeId = intP(r, "grade_id", 0);
        if (intP(r, "subject_id", 0) > 0) i.subjectId = intP(r, "subject_id", 0);
        if (intP(r, "material_id", 0) > 0) i.materialId = intP(r, "material_id", 0);
        if (teacher >= 0) i.teacherId = teacher;
        if (r.p.containsKey("prov")) i.prov = strP(r, "prov");
        if (r.p.containsKey("city")) i.city = strP(r, "city");
        if (r.p.containsKey("zone")) i.zone = strP(r, "zone");
        return null;
    }

    // ------------------------------------------------------------------ endpoints

    private JsonObject route(Req r) {
        switch (r.path) {
            // ---- user
            case "user/phoneCode": {
                String phone = strP(r, "phone");
                int usedTo = intP(r, "used_to", 0);
                if (!validPhone(phone)) return fail("手机号格式不正确");
                if (usedTo != 1 && usedTo != 3 && usedTo != 4) return fail("不支持的验证码用途: " + usedTo);
                if (usedTo == 4 && !byPhone.containsKey(phone)) return fail("该手机号未注册");
                sendCode(phone, usedTo);
                return reply(0, "验证码已发送");
            }
            case "user/register": {
                String phone = strP(r, "phone"), password = strP(r, "password");
                if (!validPhone(phone)) return fail("手机号格式不正确");
                if (password.isEmpty()) return fail("密码不能为空");
                if (byPhone.containsKey(phone)) return fail("该手机号已注册");
                if (!checkCode(phone, 1, strP(r, "code"))) return fail("验证码错误或已过期");
                User u = newUser(phone, password, 0);
                message(u, "欢迎", "欢迎注册，请先完善个人信息。");
                return login(u, "register");
            }
            case "user/Login": {
                String phone = strP(r, "phone"), password = strP(r, "code");
                if (intP(r, "type", 0) != 1) return fail("不支持的登录方式");
                if (phone.isEmpty() || password.isEmpty()) return fail("手机号或密码不能为空");
                User u = byPhone.get(phone);
                if (u == null) return fail("该手机号未注册");
                if (!u.password.equals(password)) return fail("密码错误");
                return login(u, "password");
            }
            case "user/autoLogin": {
                String openId = strP(r, "openId"), key = strP(r, "type") + ":" + openId, phone = strP(r, "phone");
                if (openId.isEmpty()) return fail("缺少第三方账号信息");
                User u = byOpenId.get(key);
                if (u != null) return login(u, "openId " + key);
                if (phone.isEmpty()) return reply(101, "该第三方账号未绑定手机号");
                if (!validPhone(phone)) return fail("手机号格式不正确");
                u = byPhone.get(phone);
                if (u == null && strP(r, "password").isEmpty()) return fail("密码不能为空");
                if (!checkCode(phone, 1, strP(r, "code"))) return fail("验证码错误或已过期");
                if (u == null) {
                    u = newUser(phone, strP(r, "password"), 0);
                    message(u, "欢迎", "欢迎注册，请先完善个人信息。");
                }
                if (current(u).head.isEmpty()) current(u).head = strP(r, "head");
                byOpenId.put(key, u);
                return login(u, "bound openId " + key);
            }
            case "user/logout": {
                user(r);
                tokens.remove(r.token.trim());
                return reply(0, "已退出登录");
            }
            case "user/uptPwd": {
                String phone = strP(r, "phone"), password = strP(r, "password");
                User u = byPhone.get(phone);
                if (u == null) return fail("该手机号未注册");
                if (password.isEmpty()) return fail("密码不能为空");
                if (!checkCode(phone, 4, strP(r, "code"))) return fail("验证码错误或已过期");
                u.password = password;
                return reply(0, "密码已修改");
            }
            case "user/uptInfo": {
                String error = applyInfo(current(user(r)), r);
                return error == null ? reply(0, "修改成功") : fail(error);
            }
            // ---- person
            case "person/getProfile":
                return ok(profile(user(r)), 1);
            case "person/getIdentityList": {
                User u = user(r);
                JsonArray data = new JsonArray();
                for (Identity i : u.identities)
                    data.add(obj("id", i.id, "head", image(i.head), "name", i.name, "grade", label(i.gradeId),
                            "subject", label(i.subjectId), "material", label(i.materialId), "isDefault", i.id == u.current ? 1 : 0));
                return ok(data, data.size());
            }
            case "person/addIdentity": {
                User u = user(r);
                if (strP(r, "name").isEmpty()) return fail("请输入身份名称");
                Identity i = new Identity();
                String error = applyInfo(i, r);
                if (error != null) return fail(error);
                i.id = nextIdentity++;
                u.identities.add(i);
                return reply(0, "添加成功");
            }
            case "person/changeIdentity": {
                User u = user(r);
                int id = intP(r, "identityId", 0);
                if (u.identities.stream().noneMatch(i -> i.id == id)) return fail("身份不存在");
                u.current = id;
                return reply(0, "切换成功");
            }
            case "person/getTeachers": {
                Identity mine = current(user(r));
                List<JsonObject> list = teachers.values().stream()
                        .filter(t -> matches(t, "gradeId", intP(r, "gradeId", 0)) && matches(t, "subjectId", intP(r, "subjectId", 0)))
                        .map(t -> teacherItem(t, mine)).collect(Collectors.toList());
                return page(list, r, 0);
            }
            case "person/bindTeacher": {
                Identity mine = current(user(r));
                int id = intP(r, "teacherId", 0);
                if (!teachers.containsKey(id)) return fail("班主任不存在");
                if (mine.teacherId != id && full(id)) return fail("该班主任名额已满");
                mine.teacherId = id;
                return reply(0, "绑定成功");
            }
            case "person/myTeacher": {
                Identity mine = current(user(r));
                if (mine.teacherId <= 0) return reply(0, "还没有班主任");
                return ok(teacherItem(teachers.get(mine.teacherId), mine), 1);
            }
            case "person/uptRelaPhone": {
                User u = user(r);
                String phone = strP(r, "phone");
                if (!validPhone(phone)) return fail("手机号格式不正确");
                if (!checkCode(phone, 3, strP(r, "code"))) return fail("验证码错误或已过期");
                u.relaPhone = phone;
                return reply(0, "修改成功");
            }
            case "person/addCollection": {
                User u = user(r);
                int type = intP(r, "type", -1), id = intP(r, "id", 0), usedTo = intP(r, "uesdTo", -1);
                if (type == 0 ? !practices.containsKey(id) : type != 1 || !chapters.containsKey(id)) return fail("收藏对象不存在");
                if (usedTo == 0) u.collections.put(type + ":" + id, System.currentTimeMillis());
                else if (usedTo == 1) u.collections.remove(type + ":" + id);
                else return fail("uesdTo 只能是 0 (收藏) 或 1 (取消)");
                return reply(0, usedTo == 0 ? "收藏成功" : "已取消收藏");
            }
            case "person/getMyCollection":
            case "person/history": {
                User u = user(r);
                boolean history = r.path.equals("person/history");
                int type = intP(r, "type", -1);
                if (type < 0 || type > (history ? 2 : 1)) return fail("type 不正确");
                List<JsonObject> list = new ArrayList<>();
                for (int id : newest(history ? u.history : u.collections, type))
                    list.add(type == 0 ? practiceItem(practices.get(id)) : chapterItem(chapters.get(id), u));
                return page(list, r, history ? PAGE_SIZE : 0);
            }
            case "person/getMyMessage": {
                User u = user(r);
                List<JsonObject> list = new ArrayList<>(u.messages);
                for (JsonObject m : messages) {
                    JsonObject o = m.deepCopy();
                    o.addProperty("createTime", time(m, "createTime"));
                    list.add(o);
                }
                list.sort(Comparator.comparingLong((JsonObject m) -> m.get("createTime").getAsLong()).reversed());
                return page(list, r, PAGE_SIZE);
            }
            case "person/getCourses": {
                User u = user(r);
                List<JsonObject> list = new ArrayList<>();
                for (Map.Entry<Integer, Long> b : u.bought.entrySet()) {
                    JsonObject o = courseItem(courses.get(b.getKey()), u);
                    o.addProperty("createTime", b.getValue());                // when it was bought
                    list.add(0, o);
                }
                return page(list, r, 0);
            }
            // ---- index lists
            case "index/dayPractice":
                return page(practices.values().stream().filter(p -> matchesLabels(p, r))
                        .sorted(Comparator.comparingLong((JsonObject p) -> time(p, "updateTime")).reversed())
                        .map(this::practiceItem).collect(Collectors.toList()), r, PAGE_SIZE);
            case "index/synVedio": {
                User u = userOrNull(r);
                return page(chapters.values().stream().filter(ch -> {
                    JsonObject c = courses.get(num(ch, "courseId"));
                    return "sync".equals(str(c, "kind")) && matchesLabels(c, r);
                }).map(ch -> chapterItem(ch, u)).collect(Collectors.toList()), r, PAGE_SIZE);
            }
            case "index/specialCourse": {
                User u = userOrNull(r);
                return page(courses.values().stream().filter(c -> "special".equals(str(c, "kind")) && matchesLabels(c, r))
                        .sorted(Comparator.comparingLong((JsonObject c) -> time(c, "updateTime")).reversed())
                        .map(c -> courseItem(c, u)).collect(Collectors.toList()), r, PAGE_SIZE);
            }
            // ---- course
            case "course/detail": {
                JsonObject c = courses.get(intP(r, "courseId", 0));
                if (c == null) return fail("课程不存在");
                JsonObject o = courseItem(c, userOrNull(r));
                o.add("chapter", courseChapters(c));
                return ok(o, 1);
            }
            case "course/chapterList": {
                JsonObject c = courses.get(intP(r, "courseId", 0));
                if (c == null) return fail("课程不存在");
                int count = (int) chapters.values().stream().filter(ch -> num(ch, "courseId") == id(c)).count();
                return ok(obj("id", id(c), "name", str(c, "name"), "num", count, "chapter", courseChapters(c)), 1);
            }
            case "course/chapterDetail": {
                JsonObject ch = chapters.get(intP(r, "chapterDetailId", 0));
                return ch == null ? fail("章节不存在") : chapterDetail(ch, userOrNull(r));
            }
            case "course/chapterDetailByMryl": {                                  // the id is a practice id
                JsonObject p = practices.get(intP(r, "chapterDetailId", 0));
                if (p == null) return fail("练习不存在");
                JsonObject ch = chapters.get(num(p, "chapterDetailId"));
                return ch == null ? fail("该练习没有对应的课程视频") : chapterDetail(ch, userOrNull(r));
            }
            case "course/chapterPractices": {
                int courseId = intP(r, "courseId", 0), chapterId = intP(r, "chapterDetailId", 0);
                Predicate<JsonObject> f = p -> (courseId <= 0 || num(p, "courseId") == courseId)
                        && (chapterId <= 0 || num(p, "chapterDetailId") == chapterId) && matchesLabels(p, r);
                return page(practices.values().stream().filter(f).map(this::practiceItem).collect(Collectors.toList()), r, 0);
            }
            case "course/practiceDetail": {
                JsonObject p = practices.get(intP(r, "practiceId", 0));
                if (p == null) return fail("练习不存在");
                User u = userOrNull(r);
                if (u != null) record(u, 0, id(p));
                JsonObject o = practiceItem(p), answer = p.getAsJsonObject("answer").deepCopy();
                String a = str(answer, "answerUrl");
                answer.addProperty("answerUrl", num(answer, "answerType") == 0 ? image(a) : url(a));
                o.add("answer", answer);
                o.addProperty("isCollection", u != null && u.collections.containsKey("0:" + id(p)) ? 1 : 0);
                o.addProperty("isBuy", u != null && u.bought.containsKey(num(p, "courseId")) ? 1 : 0);
                return ok(o, 1);
            }
            case "course/pay":
                return pay(user(r), r);
            // ---- system
            case "system/uploadFile": {
                User u = user(r);
                if (r.file == null || r.file.length == 0) return fail("没有收到文件");
                String ext = r.fileName.toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png)$")
                        ? r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".png";
                String name = "upload-" + u.uid + "-" + (nextSeq++) + ext;
                uploads.put(name, r.file);
                print("UPLOAD " + name + " (" + r.file.length + " bytes, path " + strP(r, "path") + ")");
                return ok(obj("fileUrl", baseUrl() + "file_image/" + name, "name", name), 1);
            }
            case "system/feedback": {
                User u = user(r);
                if (strP(r, "content").isEmpty()) return fail("请输入反馈内容");
                feedback.add(obj("uid", u.uid, "content", strP(r, "content"), "createTime", System.currentTimeMillis()));
                print("FEEDBACK from uid " + u.uid + ": " + strP(r, "content"));
                return reply(0, "反馈成功");
            }
            case "system/getBanner": {
                JsonArray data = new JsonArray();
                for (JsonObject b : banners)
                    data.add(obj("image", image(str(b, "image")), "title", str(b, "title"), "url", url(str(b, "url"))));
                return ok(data, data.size());
            }
            case "system/getAppGuide": {
                JsonArray data = new JsonArray();
                for (JsonObject g : guide) data.add(obj("id", id(g), "image", image(str(g, "image")), "comment", str(g, "comment")));
                return ok(data, data.size());
            }
            case "system/getAppVersion": {
                int type = intP(r, "type", 0);
                for (JsonObject v : versions)
                    if (num(v, "type") == type) {
                        JsonObject o = v.deepCopy();
                        o.addProperty("download", url(str(v, "download")));
                        return ok(o, 1);
                    }
                return fail("没有该平台的版本信息: type " + type);
            }
            case "system/getContent": {
                JsonObject c = contents.get(strP(r, "key"));
                if (c == null) return fail("内容不存在: " + strP(r, "key"));
                JsonObject o = c.deepCopy();
                o.addProperty("key", strP(r, "key"));
                return ok(o, 1);
            }
            case "system/getLabel": {
                JsonArray l = labels.get(intP(r, "type", -1));
                return l == null ? fail("无此类型标签") : ok(l.deepCopy(), l.size());
            }
            default:
                return null;
        }
    }

    /**
     * course/pay: type 0 WeChat (payData is the prepay object), type 1 Alipay (payData is the order string).
     * money must be the caller's price in fen (vipMoney for a VIP). There is no payment gateway here: a free
     * course (price 0) is bought at once; a paid order stays pending for ever.
     */
    private JsonObject pay(User u, Req r) {
        int type = intP(r, "type", -1), money = intP(r, "money", -1);
        JsonObject c = courses.get(intP(r, "courseId", 0));
        if (type != 0 && type != 1) return fail("不支持的支付方式");
        if (c == null) return fail("课程不存在");
        if (u.bought.containsKey(id(c))) return fail("已购买该课程");
        int price = num(c, u.vip != 0 ? "vipMoney" : "money");
        if (money != price) return fail("支付金额不正确，应为 " + price + " 分");
        String orderNo = String.format("ZV%d%04d", System.currentTimeMillis(), nextSeq++);
        orders.put(orderNo, obj("orderNo", orderNo, "uid", u.uid, "courseId", id(c), "money", price, "type", type,
                "state", price == 0 ? "paid" : "pending"));
        if (price == 0) {
            u.bought.put(id(c), System.currentTimeMillis());
            message(u, "购买成功", "你已获得课程《" + str(c, "name") + "》。");
        }
        print("ORDER " + orderNo + " uid " + u.uid + " course " + id(c) + " " + price + " fen via "
                + (type == 0 ? "WeChat" : "Alipay") + (price == 0 ? ": free, bought" : ": pending (no payment gateway in the stand-in)"));
        JsonObject data = obj("orderNo", orderNo);
        if (type == 1) {
            // The sign here is the fixed text STUB, where the order strings Alipay issues carry a
            // signature made with the merchant's key, so the Alipay SDK cannot complete a payment
            // with this payData.
            data.addProperty("payData", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + orderNo
                    + "&total_amount=" + String.format("%d.%02d", price / 100, price % 100)
                    + "&subject=" + URLEncoder.encode(str(c, "name"), StandardCharsets.UTF_8) + "&sign=STUB");
        } else {
            TreeMap<String, String> p = new TreeMap<>();
            p.put("appid", "wx0000000000000000");
            p.put("mch_id", "1900000000");
            // The prepay_id is built from the order number (for example "wx" + "ZV…0007"), where
            // WeChat Pay issues it from its own unified-order call, so WeChat does not know it.
            p.put("prepay_id", "wx" + orderNo);
            p.put("nonce_str", Long.toHexString(random.nextLong()));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            String signed = p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
            // The sign follows WeChat Pay's MD5 scheme (sorted key=value pairs joined by &, then
            // &key= and the key, hashed and upper-cased) but uses the fixed key STUB in place of a
            // merchant's key, so WeChat would reject it.
            p.put("sign", md5(signed + "&key=STUB").toUpperCase(Locale.ROOT));
            data.add("payData", gson.toJsonTree(p));
        }
        return ok(data, 1);
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
