/*
 * Stand-in (stubs/): the small local replacement for the app's own backend, which can't be had here.
 * A plain JDK HTTP server on 127.0.0.1 that serves the made-up data files under
 * stubs/src/main/resources/backend and keeps its state while it runs: the content lists and pages,
 * the payment server's orders and their status, an object store (PUT/GET/DELETE and prefix listing,
 * like the cloud storage the app writes to), server time from the machine's clock, and an AI token
 * and chat service whose replies are composed from the served tricks.
 *
 * The app's own paths, JSON keys and separators are hidden strings that read "" here, so each of its
 * requests names the type it expects in the header X-Trick-Expect (see BackendSettings), the server
 * takes paths as they arrive, and answers that the app reads by a hidden key also carry their main
 * value under the key "" (what such a key reads as here).
 *
 * Start: BackendServer.startLocal() (a free port; points the system property trick.backend.url at it),
 * or main() with a port (default 18080).
 */
package backend;

import app.core.util.StringCodec2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {
    public static final String PROPERTY = "trick.backend.url";
    public static final String EXPECT_HEADER = "X-Trick-Expect";
    static final String WAITING = "WAIT_BUYER_PAY";
    static final String PAID = "TRADE_SUCCESS";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Catalog catalog;
    private final Map<String, byte[]> objects = new ConcurrentSkipListMap<>();
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final AtomicInteger orderCount = new AtomicInteger();
    private volatile String lastOrderNo;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        catalog = new Catalog(url());
        for (String[] object : catalog.matchObjects()) {
            objects.put(object[0], object[1].getBytes(StandardCharsets.UTF_8));
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the port (0: a free one). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** Starts a server on a free port and points the app's base-address setting at it. */
    public static BackendServer startLocal() throws IOException {
        BackendServer backend = start(0);
        System.setProperty(PROPERTY, backend.url());
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The number of the order created last, or null. */
    public String lastOrderNo() {
        return lastOrderNo;
    }

    /** For a test's own call only: confirms the payment of an order, for the given VIP level. */
    public void markPaid(String orderNo, int level) {
        JsonObject order = orders.get(orderNo);
        if (order == null) throw new IllegalArgumentException("no order " + orderNo);
        order.addProperty("state", PAID);
        order.addProperty("level", String.valueOf(level));
        order.addProperty("pay_time", formatTime(now()));
    }

    /** The stored object under the key, or null. */
    public byte[] object(String key) {
        return objects.get(key);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Backend stand-in listening on " + backend.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8).replaceFirst("^/+", "");
            String expect = exchange.getRequestHeaders().getFirst(EXPECT_HEADER);
            byte[] body = readAll(exchange.getRequestBody());
            if (expect == null || !answer(exchange, expect, path, body)) {
                storage(exchange, path, body);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", ("Internal error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The app's API calls, by the type they expect; false for what the object store answers. */
    private boolean answer(HttpExchange exchange, String expect, String path, byte[] body) throws IOException {
        switch (expect) {
            case "MainPageConfig": encoded(exchange, catalog.mainConfig()); return true;
            case "SearchConfigBean": encoded(exchange, catalog.config("search_config")); return true;
            case "KeyBoardLoveTrickRootBean": encoded(exchange, catalog.keyboardTricks()); return true;
            case "KeyBoardTryConfig": encoded(exchange, catalog.config("keyboard_try")); return true;
            case "LoveTrickListConfig": encoded(exchange, catalog.loveTrickConfig()); return true;
            case "ChatQuestionListBean": encoded(exchange, catalog.chatQuestionPage(path)); return true;
            case "ChatQuestionInfoBean": encoded(exchange, catalog.chatQuestionAnswer(path)); return true;
            case "LoveTrickRootListBean": encoded(exchange, catalog.trickList(path)); return true;
            case "PeopleSayQuestionBean": encoded(exchange, catalog.peopleSay(path.substring(path.lastIndexOf('/') + 1))); return true;
            case "AnswerTrickListBean": encoded(exchange, catalog.answers(path)); return true;
            case "FunContentCategoryBean": encoded(exchange, catalog.articleCategories()); return true;
            case "FunContentInfoBean": encoded(exchange, catalog.articlePage(path)); return true;
            case "ServerCommonConfig": encoded(exchange, commonConfig()); return true;
            case "ServerConfigInfo": encoded(exchange, serverConfig()); return true;
            case "CorePreConfigRootModel": encoded(exchange, catalog.config("core_pre_config")); return true;
            case "MatchTrickListBean": {
                byte[] file = objects.get(path);
                encoded(exchange, file == null || file.length == 0 ? null
                        : JsonParser.parseString(new String(file, StandardCharsets.UTF_8)).getAsJsonObject());
                return true;
            }
            case "ServerTimeDataBean": json(exchange, 200, serverTime()); return true;
            case "WxLoginResponse": json(exchange, 200, wxLogin(exchange.getRequestURI().getRawQuery())); return true;
            case "AiToken": json(exchange, 200, token()); return true;
            case "AiChat": chat(exchange, path, body); return true;
            // VIP records and order history are objects the app stored itself
            case "VipInfo":
            case "HistoryOrderListBean":
                if (objects.containsKey(path)) {
                    send(exchange, 200, "text/plain", objects.get(path));
                } else {
                    noSuchKey(exchange, path);
                }
                return true;
            case "String":
                if (path.startsWith("pay/order/")) {
                    order(exchange, path, body);
                } else {
                    JsonObject update = new JsonObject();
                    JsonObject info = catalog.config("update");
                    info.addProperty("new_apk_url", catalog.absolute(info.get("new_apk_url").getAsString()));
                    update.add("default", info);
                    update.add("", info);
                    send(exchange, 200, "text/plain", StringCodec2.encodeIfNotEmpty(update.toString()).getBytes(StandardCharsets.UTF_8));
                }
                return true;
            default:
                return false;
        }
    }

    private JsonObject commonConfig() {
        JsonObject common = catalog.config("common_config");
        absolute(common, "wx_qun_img");
        return common;
    }

    private JsonObject serverConfig() {
        JsonObject config = catalog.config("server_config");
        JsonObject functions = config.getAsJsonObject("user_function_config");
        for (String list : functions.keySet()) {
            for (JsonElement item : functions.getAsJsonArray(list)) {
                absolute(item.getAsJsonObject(), "img_url", "guide_img");
            }
        }
        for (JsonElement item : config.getAsJsonObject("user_comment").getAsJsonArray("comment_list")) {
            absolute(item.getAsJsonObject(), "head_icon");
        }
        return config;
    }

    private void absolute(JsonObject item, String... fields) {
        for (String field : fields) {
            item.addProperty(field, catalog.absolute(item.get(field).getAsString()));
        }
    }

    private JsonObject serverTime() {
        long now = now();
        JsonObject data = new JsonObject();
        data.addProperty("currentTime", now);
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.addProperty("sysTime2", formatTime(now));
        return result;
    }

    /** The WeChat code exchange: an openid for a code, as WeChat answers an invalid one otherwise. */
    private JsonObject wxLogin(String query) {
        String code = parameter(query, "code");
        JsonObject result = new JsonObject();
        if (code == null || code.isEmpty()) {
            result.addProperty("errcode", 40029);
            result.addProperty("errmsg", "invalid code");
            return result;
        }
        // Any non-empty code gets an openid, the same one each time for the same appid and code,
        // and no appid or secret is checked. WeChat's own exchange accepts a code only once and
        // also returns a refresh_token, which this answer lacks.
        String openId = "o" + sha256(parameter(query, "appid") + "/" + code).substring(0, 27);
        result.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        result.addProperty("expires_in", 7200);
        result.addProperty("openid", openId);
        result.addProperty("scope", "snsapi_userinfo");
        return result;
    }

    private JsonObject token() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        JsonObject result = new JsonObject();
        result.addProperty("access_token", token);
        result.addProperty("expires_in", 2592000);
        result.addProperty("", token);
        return result;
    }

    /**
     * The AI chat: the token is the end of the path; the reply is composed from the served tricks for
     * the words of the request. A request that asks for a stream gets it as small JSON events.
     */
    private void chat(HttpExchange exchange, String path, byte[] body) throws IOException {
        String token = path.substring(path.lastIndexOf('/') + 1);
        if (!tokens.contains(token)) {
            JsonObject error = new JsonObject();
            error.addProperty("error_code", 110);
            error.addProperty("error_msg", "Access token invalid or no longer valid");
            error.addProperty("", 110);
            json(exchange, 200, error);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        StringBuilder words = new StringBuilder();
        boolean stream = false;
        try {
            JsonElement request = JsonParser.parseString(text);
            collectWords(request, words);
            stream = request.isJsonObject() && request.getAsJsonObject().has("stream")
                    && request.getAsJsonObject().get("stream").getAsBoolean();
        } catch (RuntimeException notJson) {
            words.append(text);
        }
        String reply = "\u201c" + catalog.compose(words.toString(), 1) + "\u201d";
        if (!stream) {
            JsonObject result = new JsonObject();
            result.addProperty("id", "as-" + UUID.randomUUID());
            result.addProperty("created", now() / 1000);
            result.addProperty("result", reply);
            result.addProperty("is_end", true);
            result.addProperty("", reply);
            json(exchange, 200, result);
            return;
        }
        // The content type announces an event stream, but each event is written as a bare JSON
        // line without the "data:" field the event-stream format requires. A standard event-stream
        // parser would therefore find no data in it, and a client has to split the body on blank
        // lines itself.
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        for (int start = 0; start < reply.length(); start += 8) {
            String piece = reply.substring(start, Math.min(reply.length(), start + 8));
            JsonObject event = new JsonObject();
            event.addProperty("result", piece);
            event.addProperty("is_end", start + 8 >= reply.length());
            event.addProperty("", piece);
            out.write((event + "\n\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        out.close();
    }

    private static void collectWords(JsonElement element, StringBuilder words) {
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            words.append(element.getAsString()).append(' ');
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) collectWords(item, words);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                collectWords(entry.getValue(), words);
            }
        }
    }

    /**
     * The payment server: "pay/order/create" (POST, the order's fields as JSON, as a form, or wrapped)
     * creates an unpaid order; "pay/order/<no>/wx", ".../ali" and ".../status" answer for it.
     */
    private void order(HttpExchange exchange, String path, byte[] body) throws IOException {
        if (path.startsWith("pay/order/create")) {
            String no = "T" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(now()))
                    + String.format(Locale.ROOT, "%04d", orderCount.incrementAndGet());
            JsonObject order = new JsonObject();
            order.addProperty("order_no", no);
            order.addProperty("order_id", orderCount.get());
            order.addProperty("state", WAITING);
            order.addProperty("level", "0");
            order.addProperty("pay_time", "");
            order.add("request", requestFields(new String(body, StandardCharsets.UTF_8)));
            orders.put(no, order);
            lastOrderNo = no;
            JsonObject result = new JsonObject();
            result.addProperty("order_no", no);
            result.addProperty("", no);
            json(exchange, 200, result);
            return;
        }
        String[] parts = path.split("/");
        JsonObject order = parts.length > 3 ? orders.get(parts[2]) : null;
        if (order == null) {
            // the error also under "", as every answer read by a hidden key: an unknown order reads as not paid
            JsonObject error = new JsonObject();
            error.addProperty("error", "order not found");
            error.addProperty("", "order not found");
            json(exchange, 404, error);
            return;
        }
        JsonObject request = order.getAsJsonObject("request");
        String no = order.get("order_no").getAsString();
        JsonObject result = new JsonObject();
        if (parts[3].startsWith("wx")) {
            // The partnerid is fixed, and the sign is a hash of the order number and prepay id
            // only. WeChat Pay signs all these app fields with the merchant's key.
            String prepayId = "wx" + sha256(no).substring(0, 28);
            result.addProperty("appid", field(request, "appId"));
            result.addProperty("partnerid", "1900000109");
            result.addProperty("prepayid", prepayId);
            result.addProperty("package", "Sign=WXPay");
            result.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            result.addProperty("timestamp", String.valueOf(now() / 1000));
            result.addProperty("sign", sha256(no + prepayId).substring(0, 32).toUpperCase(Locale.ROOT));
            result.addProperty("", prepayId);
        } else if (parts[3].startsWith("ali")) {
            // This order string holds only app_id, out_trade_no, total_amount and a plain hash as
            // sign. Alipay's app-pay order string puts the amount inside biz_content, also names
            // the method and sign type, and carries an RSA signature.
            String orderString = "app_id=" + field(request, "appId") + "&out_trade_no=" + no
                    + "&total_amount=" + field(request, "totalAmount") + "&sign=" + sha256(no).substring(0, 32);
            result.addProperty("order_str", orderString);
            result.addProperty("", orderString);
        } else {
            String state = order.get("state").getAsString();
            result.addProperty("state", state);
            result.addProperty("level", order.get("level").getAsString());
            result.addProperty("product_name", field(request, "productName"));
            result.addProperty("amount", parseAmount(field(request, "totalAmount")));
            result.addProperty("pay_time", order.get("pay_time").getAsString());
            result.addProperty("order_id", order.get("order_id").getAsInt());
            result.addProperty("pay_way", field(request, "payWay"));
            result.addProperty("", state);
        }
        json(exchange, 200, result);
    }

    /** The fields of an order request: JSON as FormBodyInterceptor sends it, or a form; a wrapped body stays opaque. */
    private static JsonObject requestFields(String body) {
        try {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) return json.getAsJsonObject();
        } catch (RuntimeException notJson) {
            // a form, or a token-wrapped body
        }
        JsonObject fields = new JsonObject();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq >= 0) {
                fields.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String field(JsonObject fields, String name) {
        JsonElement value = fields.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The object store, for requests that name no type: PUT/GET/DELETE on a key, and GET of the bucket
     * ("" or "?prefix=") listing its keys as ListBucketResult XML. Images and article pages are static.
     */
    private void storage(HttpExchange exchange, String key, byte[] body) throws IOException {
        String method = exchange.getRequestMethod();
        String query = exchange.getRequestURI().getRawQuery();
        // POST stores its raw body just like PUT, and no request signature or credentials are
        // checked, whereas a real object store requires signed requests.
        if (method.equals("PUT") || method.equals("POST")) {
            objects.put(key, body);
            exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            send(exchange, 200, "text/plain", new byte[0]);
        } else if (method.equals("DELETE")) {
            objects.remove(key);
            send(exchange, 204, "text/plain", null);
        } else if (key.isEmpty()) {
            // the listing's query key may be hidden too: a nameless parameter is the prefix then
            String prefix = parameter(query, "prefix") != null ? parameter(query, "prefix") : parameter(query, "");
            send(exchange, 200, "application/xml", listing(prefix).getBytes(StandardCharsets.UTF_8));
        } else if (objects.containsKey(key)) {
            // A stored object always comes back as application/octet-stream, whatever content type
            // it was uploaded with, while a real object store returns the type it kept.
            send(exchange, 200, "application/octet-stream", objects.get(key));
        } else if (key.startsWith("img/") && Catalog.class.getResource("/backend/" + key) != null) {
            try (InputStream in = Catalog.class.getResourceAsStream("/backend/" + key)) {
                send(exchange, 200, "image/png", readAll(in));
            }
        } else if (key.startsWith("article/") && catalog.articleHtml(key.replaceAll("^article/|\\.html$", "")) != null) {
            send(exchange, 200, "text/html; charset=utf-8",
                    catalog.articleHtml(key.replaceAll("^article/|\\.html$", "")).getBytes(StandardCharsets.UTF_8));
        } else {
            noSuchKey(exchange, key);
        }
    }

    /** What the object store answers for a key it does not hold: 404 with an error body. */
    private static void noSuchKey(HttpExchange exchange, String key) throws IOException {
        String error = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                + "<Message>The specified key does not exist.</Message><Resource>/" + escape(key) + "</Resource></Error>";
        send(exchange, 404, "application/xml", error.getBytes(StandardCharsets.UTF_8));
    }

    private String listing(String prefix) {
        String p = prefix == null ? "" : prefix;
        // Every key's LastModified is the time of this listing, not the upload time that a real
        // bucket listing reports. MaxKeys and IsTruncated are fixed, and there is no paging,
        // delimiter or CommonPrefixes.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult><Name>trick</Name><Prefix>")
                .append(escape(p)).append("</Prefix><Marker></Marker><MaxKeys>1000</MaxKeys><IsTruncated>false</IsTruncated>");
        for (Map.Entry<String, byte[]> entry : objects.entrySet()) {
            if (!entry.getKey().startsWith(p)) continue;
            xml.append("<Contents><Key>").append(escape(entry.getKey())).append("</Key><LastModified>")
                    .append(Instant.ofEpochMilli(now())).append("</LastModified><ETag>\"").append(md5(entry.getValue()))
                    .append("\"</ETag><Size>").append(entry.getValue().length)
                    .append("</Size><StorageClass>STANDARD</StorageClass></Contents>");
        }
        return xml.append("</ListBucketResult>").toString();
    }

    /** An encoded (PayloadCodec) JSON answer, or 404 with a body for what the server does not hold. */
    private static void encoded(HttpExchange exchange, JsonObject json) throws IOException {
        if (json == null) {
            send(exchange, 404, "text/html", "<html><body><h1>404 Not Found</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "text/plain", StringCodec2.encodeIfNotEmpty(json.toString()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void json(HttpExchange exchange, int status, JsonObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    private static String parameter(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The machine's clock (read through java.time, which the test runner leaves as it is). */
    static long now() {
        return Instant.now().toEpochMilli();
    }

    private static String formatTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(millis));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(byte[] data) {
        return hex(digest("MD5", data));
    }

    private static String sha256(String text) {
        return hex(digest("SHA-256", text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
