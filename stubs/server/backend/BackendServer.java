// Stand-in for the app's backend server (the one HttpEngine talks to): answers every call that
// HttpEngine makes from its own data files (config.json, users.json, pages/, images/).
// SMS codes are printed instead of sent, QQ login trusts the openid, payment always answers unpaid.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataDir;
    private final JsonObject config;
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    private BackendServer(HttpServer server, Path dataDir, JsonObject config, Store store) {
        this.server = server;
        this.dataDir = dataDir;
        this.config = config;
        this.store = store;
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "backend-http");
            thread.setDaemon(true);
            return thread;
        });
    }

    /** Starts a server on the loopback interface; port 0 picks a free port. */
    public static BackendServer start(int port, Path dataDir) throws IOException {
        JsonObject config;
        try (Reader reader = Files.newBufferedReader(dataDir.resolve("config.json"), StandardCharsets.UTF_8)) {
            config = GSON.fromJson(reader, JsonObject.class);
        }
        Store store = new Store(dataDir.resolve("users.json"));
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(httpServer, dataDir, config, store);
        httpServer.createContext("/", backend::handle);
        httpServer.setExecutor(backend.executor);
        httpServer.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code the server "sent" to the phone, or null. */
    public String lastCode(String phone) {
        return store.lastCode(phone);
    }

    /** All statistic clicks reported so far, of every type. */
    public int clickCount() {
        return store.clickCount();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        BackendServer backend = start(port, dataDir);
        System.out.println("backend listening on http://localhost:" + backend.port() + "/");
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---- dispatch ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.startsWith("/pages/")) {
                sendFile(exchange, "pages", path.substring("/pages/".length()));
            } else if (path.startsWith("/images/")) {
                sendFile(exchange, "images", path.substring("/images/".length()));
            } else if (path.startsWith("/api/")) {
                String name = path.substring("/api/".length());
                if (name.endsWith("/")) {
                    name = name.substring(0, name.length() - 1);
                }
                Map<String, String> form = form(exchange);
                JsonObject reply = api(exchange, method, name, form);
                System.out.println("[api] " + method + " " + path + " -> " + reply.get("code").getAsInt());
                System.out.flush();
                sendJson(exchange, reply);
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, fail(500, "服务器错误"));
        } finally {
            exchange.close();
        }
    }

    private JsonObject api(HttpExchange exchange, String method, String name, Map<String, String> form) {
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);
        switch (name) {
            case "agreement":
                return get ? agreement(exchange) : wrongMethod();
            case "advert":
                return get ? advert(exchange) : wrongMethod();
            case "statistic":
                return post ? statistic(form) : wrongMethod();
            case "sms/code":
                return post ? smsCode(form) : wrongMethod();
            case "login/phone":
                return post ? phoneLogin(form) : wrongMethod();
            case "login/qq":
                return post ? qqLogin(form) : wrongMethod();
            case "user/info":
                return get ? userInfo(exchange) : wrongMethod();
            case "customer-service":
                return get ? customerService() : wrongMethod();
            case "vip/plans":
                return get ? vipPlans() : wrongMethod();
            case "pay":
                return post ? pay(exchange, form) : wrongMethod();
            default:
                return fail(404, "接口不存在");
        }
    }

    // ---- endpoints ----

    private JsonObject agreement(HttpExchange exchange) {
        String base = baseUrl(exchange);
        JsonObject data = new JsonObject();
        data.addProperty("privacy_policy", base + "pages/" + config.get("privacy_page").getAsString());
        data.addProperty("user_agreement", base + "pages/" + config.get("agreement_page").getAsString());
        return ok(data);
    }

    private JsonObject advert(HttpExchange exchange) {
        String base = baseUrl(exchange);
        JsonObject ad = config.getAsJsonObject("ad");
        JsonObject info = new JsonObject();
        info.addProperty("image", base + "images/" + ad.get("image").getAsString());
        info.addProperty("image_banner", base + "images/" + ad.get("image_banner").getAsString());
        info.addProperty("image_home", base + "images/" + ad.get("image_home").getAsString());
        info.addProperty("type", ad.get("type").getAsInt());
        info.addProperty("url", base + "pages/" + ad.get("page").getAsString());
        JsonObject data = new JsonObject();
        data.add("info", info);
        return ok(data);
    }

    private JsonObject statistic(Map<String, String> form) {
        int type;
        try {
            type = Integer.parseInt(form.getOrDefault("type", "").trim());
        } catch (NumberFormatException e) {
            return fail(400, "参数错误");
        }
        store.click(type);
        System.out.println("[statistic] type=" + type + " model=" + form.get("model") + " brand="
                + form.get("brand") + " sdk_int=" + form.get("sdk_int") + " release=" + form.get("release")
                + " clicks=" + store.clicksByType());
        return ok(new JsonArray());
    }

    private JsonObject smsCode(Map<String, String> form) {
        String phone = form.getOrDefault("phone", "").trim();
        if (!isPhone(phone)) {
            return fail(400, "请输入正确的手机号");
        }
        store.sendCode(phone);
        return ok(new JsonArray());
    }

    private JsonObject phoneLogin(Map<String, String> form) {
        String phone = form.getOrDefault("phone", "").trim();
        if (!isPhone(phone)) {
            return fail(400, "请输入正确的手机号");
        }
        if (!store.useCode(phone, form.get("code"))) {
            return fail(400, "验证码错误");
        }
        return loginReply(store.userByPhone(phone));
    }

    private JsonObject qqLogin(Map<String, String> form) {
        String openid = form.getOrDefault("openid", "").trim();
        if (openid.isEmpty()) {
            return fail(400, "QQ登录失败");
        }
        Store.User user = store.userByOpenid(openid, form.getOrDefault("nickname", "").trim(),
                form.getOrDefault("avatar", "").trim());
        return loginReply(user);
    }

    private JsonObject loginReply(Store.User user) {
        JsonObject client = new JsonObject();
        client.addProperty("id", user.id);
        client.addProperty("is_vip", user.isVip() ? 1 : 0);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", store.openSession(user));
        data.add("client", client);
        return ok(data);
    }

    private JsonObject userInfo(HttpExchange exchange) {
        Store.User user = sessionUser(exchange);
        if (user == null) {
            return fail(401, "请先登录");
        }
        String avatar = user.avatar == null ? "" : user.avatar;
        if (!avatar.isEmpty() && !avatar.contains("://")) {
            avatar = baseUrl(exchange) + avatar;
        }
        JsonObject data = new JsonObject();
        data.addProperty("username", user.username);
        data.addProperty("avatar", avatar);
        data.addProperty("is_vip", user.isVip() ? 1 : 0);
        data.addProperty("vip_due_time", user.vipDueTime);
        data.addProperty("vip_due_time_text", user.vipDueTime > 0 ? dayText(user.vipDueTime) : "");
        data.addProperty("customer_service", config.get("customer_service").getAsString());
        return ok(data);
    }

    private JsonObject customerService() {
        JsonObject data = new JsonObject();
        data.addProperty("info", config.get("customer_service").getAsString());
        return ok(data);
    }

    private JsonObject vipPlans() {
        JsonObject data = new JsonObject();
        data.add("info", config.getAsJsonArray("vip_plans").deepCopy());
        return ok(data);
    }

    private JsonObject pay(HttpExchange exchange, Map<String, String> form) {
        Store.User user = sessionUser(exchange);
        if (user == null) {
            return fail(401, "请先登录");
        }
        String plan = form.getOrDefault("plan", "").trim();
        boolean known = false;
        for (JsonElement element : config.getAsJsonArray("vip_plans")) {
            if (plan.equals(element.getAsJsonObject().get("name").getAsString())) {
                known = true;
            }
        }
        if (!known) {
            return fail(400, "套餐不存在");
        }
        String payType = form.getOrDefault("pay_type", "").trim();
        if (!"wechat".equals(payType) && !"alipay".equals(payType)) {
            return fail(400, "支付方式错误");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String orderNo = format.format(new Date()) + String.format("%06d", random.nextInt(1000000));
        System.out.println("[pay] uid=" + user.id + " plan=" + plan + " pay_type=" + payType
                + " order_no=" + orderNo + " paid=false");
        JsonObject data = new JsonObject();
        data.addProperty("order_no", orderNo);
        data.addProperty("paid", false);
        return ok(data);
    }

    // ---- helpers ----

    /**
     * The user of the "authentication" header: "user " + base64("105-channel-yuyinqunfa-uid-token").
     * With fewer than 5 '-' segments there is no login; otherwise the last two are uid and token.
     */
    private Store.User sessionUser(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("authentication");
        if (header == null) {
            return null;
        }
        String value = header.trim();
        if (value.regionMatches(true, 0, "user ", 0, 5)) {
            value = value.substring(5).trim();
        }
        String decoded;
        try {
            decoded = new String(Base64.getMimeDecoder().decode(value), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return null;
        }
        String[] parts = decoded.split("-", -1);
        if (parts.length < 5) {
            return null;
        }
        return store.sessionUser(parts[parts.length - 2].trim(), parts[parts.length - 1].trim());
    }

    private String baseUrl(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.trim().isEmpty()) {
            host = "localhost:" + port();
        }
        return "http://" + host.trim() + "/";
    }

    private static boolean isPhone(String phone) {
        return phone.length() == 11 && phone.chars().allMatch(Character::isDigit);
    }

    private static String dayText(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(seconds * 1000));
    }

    /** Query parameters and, for a POST, the url-encoded form body. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(exchange.getRequestMethod())) {
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // A malformed pair is skipped; the endpoint then sees the field as missing.
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("message", "ok");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", null);
        return reply;
    }

    private static JsonObject wrongMethod() {
        return fail(405, "请求方式错误");
    }

    /** Replies always go out as HTTP 200: the outcome is the "code" inside the JSON. */
    private static void sendJson(HttpExchange exchange, JsonObject reply) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange exchange, String folder, String name) throws IOException {
        Path file = dataDir.resolve(folder).resolve(name);
        if (!name.matches("[A-Za-z0-9_.-]+") || name.startsWith(".") || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
