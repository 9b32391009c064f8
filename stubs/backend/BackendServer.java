// Stands in for the app's backend gateway (the HTTPS_ADDRESS_MYJK host): an in-memory HTTP server
// on 127.0.0.1 that answers the paths of net/ApiService and network/BaseApiService, always with
// HTTP 200 and the envelope {code, message, data}, and for the OSS storage server (TCUploadHelper's
// bucket). This file: HTTP core, token check, body parsing, served files, the bucket's objects, short
// links and the data that admins enter in the real system.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.*;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    /** Code sent with the message "token time out." when a token endpoint gets no valid token. */
    public static final int TOKEN_TIME_OUT = 10001;
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    final Map<String, Route> routes = new HashMap<>();
    final Set<String> open = new HashSet<>();
    final Map<String, User> users = new LinkedHashMap<>(), tokens = new HashMap<>();
    final Map<String, long[]> sms = new HashMap<>();
    final Map<String, Long> verified = new HashMap<>();
    final Map<String, JsonObject> foods = new LinkedHashMap<>(), sports = new LinkedHashMap<>(), elements = new LinkedHashMap<>();
    final List<JsonObject> banners = new ArrayList<>(), icons = new ArrayList<>(), versions = new ArrayList<>(),
            scales = new ArrayList<>(), cancellations = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> shortUrls = new HashMap<>();
    final Random random = new Random();
    HttpServer http;
    int seq = 100;

    BackendServer() {
        // The app reads nutrients 1, 2 and 3 as protein, fat and carbohydrate.
        for (String e : new String[]{"蛋白质", "脂肪", "碳水化合物"}) element(e, 0, "克");
    }

    interface Route { Object run(Req q) throws Exception; }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** Query and body fields (JSON, form or multipart), files and the caller. */
    static class Req {
        User user;
        String token, version;
        final Map<String, String> q = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonObject body = new JsonObject();

        String s(String k) {
            JsonElement e = body.get(k);
            return q.containsKey(k) ? q.get(k) : e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        double d(String k, double def) { return s(k) == null || s(k).trim().isEmpty() ? def : Double.parseDouble(s(k).trim()); }
        int i(String k, int def) { return (int) d(k, def); }
        JsonArray a(String k) {
            JsonElement e = body.get(k);
            if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }
    }

    static class User {
        String id, phone, nickName, avatarUrl = "", inviter, deviceToken;
        long created = System.currentTimeMillis();
        int sex;
        double height;
        LocalDate birthday;
        boolean taskDone;
        Goal goal;
        final List<Entry> diet = new ArrayList<>(), sport = new ArrayList<>();
        final Map<LocalDate, Integer> water = new HashMap<>(), steps = new HashMap<>();
        final List<JsonObject> weights = new ArrayList<>(), addresses = new ArrayList<>(), shares = new ArrayList<>();
        final Set<String> favFoods = new HashSet<>(), favSports = new HashSet<>();
    }

    /** One recorded food (meal 0..3) or sport (meal -1) with its amount and kcal. */
    static class Entry {
        LocalDate day = LocalDate.now();
        int meal;
        String item, unit;
        double num, heat;
    }

    /** The weight-loss goal made from the questionnaire; kcal values are per day. */
    static class Goal {
        double start, target, keep, gap, diet, sport;
        int weeks, weightPreference, sportPreference;
        LocalDate from, to;
    }

    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.http.createContext("/", s::handle);
        Users.register(s);
        Goals.register(s);
        Records.register(s);
        Weights.register(s);
        s.http.start();
        return s;
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).url());
    }

    public synchronized void addBanner(String position, String imageUrl, String jumpParams) {
        banners.add(obj("position", position, "bannerImageUrl", imageUrl, "bannerAppJumpParams", jumpParams));
    }

    public synchronized void addIcon(int type, String imageUrl, String forwardAppUrl) {
        icons.add(obj("type", type, "iconImgUrl", imageUrl, "forwardAppUrl", forwardAppUrl));
    }

    /** kcal per 100 base units; unitType "0" g, "1" cm³, "2" ml; light "0" red, "1" green, "2" amber. */
    public synchronized String addFood(String name, double heatPer100, String unitType, String classification, String light, String image) {
        String id = String.valueOf(seq++), base = "1".equals(unitType) ? "立方厘米" : "2".equals(unitType) ? "毫升" : "克";
        Set<String> classes = new LinkedHashSet<>();
        foods.values().forEach(f -> classes.add(str(f, "foodClassficationName")));
        classes.add(classification);
        JsonObject f = obj("id", id, "foodName", name, "foodHeat", heatPer100, "unitName", base, "redGreenLight", light,
                "image", image, "foodClassficationName", classification,
                "foodClassfication", String.valueOf(new ArrayList<>(classes).indexOf(classification)),
                "unitDataResps", new JsonArray(), "elements", new JsonArray());
        foods.put(id, f);
        addFoodUnit(id, base, 1);
        return id;
    }

    /** A unit of the food holding baseTransformation base units. */
    public synchronized void addFoodUnit(String foodId, String unitName, double baseTransformation) {
        List<String> bases = List.of("克", "立方厘米", "毫升");
        foods.get(foodId).getAsJsonArray("unitDataResps").add(obj("id", String.valueOf(seq++), "unitName", unitName,
                "unitType", String.valueOf(bases.indexOf(str(foods.get(foodId), "unitName"))), "baseTransformation", baseTransformation));
    }

    /** A nutrient per 100 base units; elementType 0 nutrient, 1 vitamin, 2 mineral. */
    public synchronized void addFoodElement(String foodId, String element, int elementType, double content, String unit) {
        element(element, elementType, unit);
        foods.get(foodId).getAsJsonArray("elements").add(obj("elementName", element, "elementContent", content));
    }

    private void element(String name, int type, String unit) {
        elements.computeIfAbsent(name, k -> obj("id", String.valueOf(elements.size() + 1), "elementName", k,
                "elementType", String.valueOf(type), "elementUnitName", unit, "elementDesc", "", "elementImage", ""));
    }

    /** kcal per 60 minutes; sportType "1" gym, "2" home or outdoor as in the questionnaire. */
    public synchronized String addSport(String name, double heatPerHour, String sportType, String typeName, String image) {
        String id = String.valueOf(seq++);
        sports.put(id, obj("id", id, "sportName", name, "heatConsumption", heatPerHour, "sportType", sportType,
                "sportTypeName", typeName, "image", image, "sportDesc", "", "fatBuringPositionEntityResps", new JsonArray()));
        return id;
    }

    public synchronized void addSportPart(String sportId, String bodyName, String position, double score) {
        sports.get(sportId).getAsJsonArray("fatBuringPositionEntityResps")
                .add(obj("bodyName", bodyName, "buringPosition", position, "score", score));
    }

    public synchronized void publishVersion(String version, boolean forceUpdate, String url, String content) {
        versions.add(obj("version", version, "forceUpdate", forceUpdate ? "1" : "0", "packageAddressUrl", url, "updateContent", content));
    }

    /** Withdraws every published version. */
    public synchronized void clearVersions() {
        versions.clear();
    }

    /** Serves the bytes at url()/files/name, with Range support, and returns that URL. */
    public synchronized String serveFile(String name, byte[] data) {
        files.put(name, data);
        return url() + "/files/" + name;
    }

    /** The SMS code last sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return sms.containsKey(phone) ? String.format("%06d", sms.get(phone)[0]) : null;
    }

    /** The steps the phone's user uploaded today, or 0. */
    public synchronized int steps(String phone) {
        return users.get(phone).steps.getOrDefault(LocalDate.now(), 0);
    }

    /** The push device token the phone's user registered, or null. */
    public synchronized String deviceToken(String phone) {
        return users.get(phone).deviceToken;
    }

    /** A route for a caller with a valid myjk-token. */
    void on(String method, String path, Route r) { routes.put(method + " " + path, r); }

    /** A route open to any caller. */
    void free(String method, String path, Route r) {
        on(method, path, r);
        open.add(method + " " + path);
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        try (ex) {
            if (path.startsWith("/files/")) {
                file(ex, path.substring(7));
            } else if (path.startsWith("/placeholder-bucket/")) {
                object(ex, path.substring(1));
            } else if (path.startsWith("/s/")) {
                synchronized (this) { ex.getResponseHeaders().set("Location", shortUrls.getOrDefault(path.substring(3), url())); }
                ex.sendResponseHeaders(302, -1);
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(call(ex, path)).getBytes(UTF_8));
            }
        }
    }

    JsonObject call(HttpExchange ex, String path) {
        int code = 0;
        String message = "成功", key = ex.getRequestMethod() + " " + path;
        Object data = null;
        try {
            Req q = parse(ex);
            synchronized (this) {
                if (!routes.containsKey(key)) throw new Fail(404, "接口不存在: " + key);
                q.user = tokens.get(q.token);
                if (q.user == null && !open.contains(key)) throw new Fail(TOKEN_TIME_OUT, "token time out.");
                data = routes.get(key).run(q);
            }
        } catch (Fail f) {
            code = f.code;
            message = f.getMessage();
        } catch (Exception e) {
            code = 500;
            message = "服务异常: " + e;
        }
        JsonObject o = obj("success", code == 0, "code", code, "message", message, "path", path, "timestamp", System.currentTimeMillis());
        o.add("data", gson.toJsonTree(data));
        return o;
    }

    Req parse(HttpExchange ex) throws IOException {
        Req q = new Req();
        q.token = ex.getRequestHeaders().getFirst("myjk-token");
        q.version = ex.getRequestHeaders().getFirst("myjk-version");
        form(ex.getRequestURI().getRawQuery(), q.q);
        byte[] b = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : new String(b, ISO_8859_1).split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (!m.find()) continue;
                byte[] v = part.substring(h + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(ISO_8859_1);
                if (part.substring(0, h).contains("filename=")) q.files.put(m.group(1), v);
                else q.body.addProperty(m.group(1), new String(v, UTF_8));
            }
        } else if (type.contains("urlencoded")) {
            Map<String, String> m = new HashMap<>();
            form(new String(b, UTF_8), m);
            m.forEach(q.body::addProperty);
        } else if (b.length > 0) {
            JsonElement e = JsonParser.parseString(new String(b, UTF_8));
            if (e.isJsonObject()) q.body = e.getAsJsonObject();
        }
        return q;
    }

    static void form(String s, Map<String, String> m) {
        for (String p : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int i = p.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), UTF_8));
        }
    }

    void file(HttpExchange ex, String name) throws IOException {
        byte[] f;
        synchronized (this) { f = files.get(name); }
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        String range = ex.getRequestHeaders().getFirst("Range");
        if (f == null || range == null || !range.startsWith("bytes=")) {
            send(ex, f == null ? 404 : 200, type, f == null ? new byte[0] : f);
            return;
        }
        String[] r = range.substring(6).split("-", 2);
        int from = r[0].isEmpty() ? Math.max(0, f.length - Integer.parseInt(r[1])) : Integer.parseInt(r[0]);
        int to = r[0].isEmpty() || r[1].isEmpty() ? f.length - 1 : Math.min(Integer.parseInt(r[1]), f.length - 1);
        ex.getResponseHeaders().set("Content-Range", from < f.length ? "bytes " + from + "-" + to + "/" + f.length : "bytes */" + f.length);
        send(ex, from < f.length ? 206 : 416, type, from < f.length ? Arrays.copyOfRange(f, from, to + 1) : new byte[0]);
    }

    /**
     * The bucket of the app's cos_info (path style, as the OSS SDK addresses an IP): PutObject keeps the bytes and
     * answers 200, all that the SDK's success needs; GET serves them.
     */
    void object(HttpExchange ex, String name) throws IOException {
        if (!ex.getRequestMethod().equals("PUT")) {
            file(ex, name);
            return;
        }
        byte[] b = ex.getRequestBody().readAllBytes();
        synchronized (this) { files.put(name, b); }
        send(ex, 200, "application/xml", new byte[0]);
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
    }

    /** A JSON object from keys and values; null strings become "". */
    JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], gson.toJsonTree(kv[i + 1] == null ? "" : kv[i + 1]));
        return o;
    }

    /** One page: pageNo or page (from 1), pageSize or size (default 20). */
    JsonObject page(List<?> all, Req q) {
        int size = Math.max(1, q.i(q.s("pageSize") != null ? "pageSize" : "size", 20));
        int from = Math.min(all.size(), (Math.max(1, q.i(q.s("pageNo") != null ? "pageNo" : "page", 1)) - 1) * size);
        return obj("records", all.subList(from, Math.min(all.size(), from + size)), "total", all.size());
    }

    /** The catalogue item as the app's SelectBean; code "1" marks the user's favourite. */
    JsonObject item(User u, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("elements");
        o.addProperty("image", image(c));
        boolean food = o.has("foodName");
        o.addProperty("code", (food ? u.favFoods : u.favSports).contains(str(o, "id")) ? "1" : "0");
        if (!food) o.add("unitDataResps", new JsonArray());
        return o;
    }

    JsonObject food(String id) {
        if (!foods.containsKey(id)) throw new Fail(10007, "食物不存在");
        return foods.get(id);
    }

    JsonObject sport(String id) {
        if (!sports.containsKey(id)) throw new Fail(10007, "运动不存在");
        return sports.get(id);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String k) { return o.get(k).getAsDouble(); }

    static String image(JsonObject o) { return str(o, "image").split(";")[0]; }

    static long days(LocalDate from, LocalDate to) { return java.time.temporal.ChronoUnit.DAYS.between(from, to); }

    static double r1(double d) { return Math.round(d * 10) / 10.0; }

    /** A number as text without a needless ".0". */
    static String n(double d) {
        double r = r1(d);
        return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
    }

    /** A day as the app sends it: yyyy-MM-dd, yyyyMMdd, yyyy/MM/dd or epoch milliseconds; empty is today. */
    static LocalDate day(String s) {
        String t = s == null ? "" : s.trim();
        if (t.isEmpty()) return LocalDate.now();
        if (t.matches("\\d{10,}")) return Instant.ofEpochMilli(Long.parseLong(t)).atZone(ZoneId.systemDefault()).toLocalDate();
        String[] p = t.matches("\\d{8}") ? new String[]{t.substring(0, 4), t.substring(4, 6), t.substring(6)} : t.split("\\D+");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    /** A QR code of the text (ZXing), 4 pixels a module, as PNG. */
    static byte[] picture(String text) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 0, 0, Map.of(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
        int n = m.getWidth() * 4;
        BufferedImage img = new BufferedImage(n, n, BufferedImage.TYPE_BYTE_BINARY);
        for (int i = 0; i < n * n; i++) img.setRGB(i % n, i / n, m.get(i % n / 4, i / n / 4) ? 0 : -1);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }
}
