/*
 * Stand-in for the app's own backend, which can't be had: an HTTP server on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver) that keeps its data in memory (Store) and answers each endpoint that a
 * job calls with the envelope its bean expects, computed from the request. Route modules register
 * their paths here. start() points the app at it through the system properties that UrlConstant
 * reads (supercard.server; supercard.socket for the websocket that ContactRoutes starts;
 * supercard.youdao for the translate API that TranslateRoutes stands in for), so it must run
 * before UrlConstant is loaded.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.netease.nimlib.inprocess.NimServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Backend {
    public static final Gson GSON = new Gson();
    static final long DAY = 24L * 3600 * 1000;
    private static Backend shared;

    public final Store store = new Store();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<Runnable> resets = new CopyOnWriteArrayList<>();
    private HttpServer http;
    private Route fallback;

    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /** The one stand-in of this JVM, started on first use; its data is emptied by reset(). */
    public static synchronized Backend shared() {
        if (shared == null) {
            shared = new Backend();
            shared.start();
        }
        return shared;
    }

    public void reset() {
        store.clear();
        NimServer.reset();
        resets.forEach(Runnable::run);
    }

    /** A route module's own data is emptied with the rest by reset(). */
    public void onReset(Runnable reset) {
        resets.add(reset);
    }

    private void start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        System.setProperty("supercard.server", url());
        AuthRoutes.register(this);
        AccountRoutes.register(this);
        EnterpriseRoutes.register(this);
        CardRoutes.register(this);
        StoreRoutes.register(this);
        MarketRoutes.register(this);
        GroupRoutes.register(this);
        PayRoutes.register(this);
        ContactRoutes.register(this);
        ChatRoutes.register(this);
        TranslateRoutes.register(this);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Answers every path that no route names (as a bucket's own domain answers its objects). */
    public void fallback(Route route) {
        fallback = route;
    }

    /** path without the leading slash; matched without regard to case. */
    public void route(String path, Route route) {
        routes.put(path.toLowerCase(Locale.ROOT), route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "").toLowerCase(Locale.ROOT);
        Route route = path.startsWith("files/") ? call -> store.files.get(path.substring(6)) : routes.get(path);
        if (route == null) route = fallback;
        byte[] out;
        int code = 200;
        String type = "application/json; charset=utf-8";
        try {
            Call call = new Call(exchange, read(exchange.getRequestBody()));
            Object answer = route == null ? null : route.answer(call);
            code = call.status;
            if (route == null || answer == null) {
                code = 404;
                out = ("no route " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                if (answer instanceof byte[]) {
                    out = (byte[]) answer;
                    type = "application/octet-stream";
                } else if (answer instanceof String) {
                    out = ((String) answer).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }

    /**
     * The user making the call: the "userid" the app sends in most bodies, else the session token
     * of the Authorization header (Bearer) or of a bearer_token query; null when none matches.
     */
    public Store.User caller(Call call) {
        int userid = call.num("userid");
        if (userid != 0 && store.user(userid) != null) return store.user(userid);
        String auth = call.header("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : call.str("bearer_token");
        for (Store.User u : store.users.values()) {
            if (token != null && token.equals(u.token)) return u;
        }
        return null;
    }

    /** Keeps an uploaded file and answers its URL on this server. */
    public String saveFile(byte[] content, String fileName) {
        String name = store.ids.incrementAndGet() + "_" + fileName.replaceAll("[^\\w.]", "_");
        store.files.put(name.toLowerCase(Locale.ROOT), content);
        return url() + "files/" + name.toLowerCase(Locale.ROOT);
    }

    /** {"status":1,"message":..,"data":data}: the envelope of ResultBean and the beans like it. */
    public static Map<String, Object> ok(Object data) {
        return ok(data, "成功");
    }

    /** ok(data) with its own message. */
    public static Map<String, Object> ok(Object data, String message) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status", 1);
        envelope.put("message", message);
        envelope.put("data", data);
        return envelope;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status", -1);
        envelope.put("message", message);
        return envelope;
    }

    /** The GetAddressListBan envelope: the users as one address-list entry. */
    static Map<String, Object> addressList(List<Map<String, Object>> users) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("UserInfo", users);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("PullTime", format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
        data.put("AddressList", users.isEmpty() ? new ArrayList<>() : Collections.singletonList(entry));
        return ok(data);
    }

    /** A user as GetAddressListBan's UserInfoBean, with the fields of the given card (may be null). */
    static Map<String, Object> userInfo(Store.User u, Store.Card card) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("accid", String.valueOf(u.accid));
        info.put("Name", Store.shown(card, "Name", u.name));
        info.put("AvatarUrl", Store.shown(card, "AvatarUrl", u.avatarUrl));
        for (String key : new String[]{"Position", "CompanyName", "CompanyAddress", "Phone", "Wechat", "Email"}) {
            info.put(key, card == null ? "" : card.str(key));
        }
        info.put("SHID", String.valueOf(u.userid));
        info.put("VisitKey", card == null ? "" : card.visitKey);
        info.put("IsOpen", card != null && Boolean.FALSE.equals(card.fields.get("IsOpen")) ? 0 : 1);
        info.put("MemberLevel", u.memberLevel);
        return info;
    }

    /** The time in the pattern (local time zone). */
    static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(time));
    }

    static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** One request: its JSON body (or form/query fields) and headers. */
    public static class Call {
        public final HttpExchange exchange;
        public final byte[] body;
        public final JsonObject json = new JsonObject();
        /** The HTTP status of the answer; a route may set another. */
        public int status = 200;

        Call(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            this.body = body;
            String text = new String(body, StandardCharsets.UTF_8).trim();
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (text.startsWith("{")) {
                JsonElement parsed = JsonParser.parseString(text);
                parsed.getAsJsonObject().entrySet().forEach(e -> json.add(e.getKey(), e.getValue()));
            } else if (!contentType.contains("multipart")) {
                fields(text);
            }
            fields(exchange.getRequestURI().getRawQuery());
        }

        private void fields(String encoded) {
            if (encoded == null || encoded.isEmpty()) return;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                try {
                    json.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                } catch (IllegalArgumentException e) {
                    // not form text (a file's bytes): no field
                }
            }
        }

        /** A field, whatever the case of its name; null when absent. */
        public String str(String name) {
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) {
                    return e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
                }
            }
            return null;
        }

        /** A field, or the fallback when absent. */
        public String str(String name, String fallback) {
            String value = str(name);
            return value == null ? fallback : value;
        }

        public int num(String name) {
            String value = str(name);
            return value == null || value.isEmpty() ? 0 : (int) Double.parseDouble(value);
        }

        /** A list field sent as a JSON array, or as comma-separated text; empty when absent. */
        public List<String> list(String name) {
            List<String> out = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && e.getValue().isJsonArray()) {
                    e.getValue().getAsJsonArray().forEach(v -> out.add(v.getAsString()));
                    return out;
                }
            }
            String text = str(name);
            if (text != null) {
                for (String part : text.split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
            }
            return out;
        }

        /** The page of the list that the "offset" and "length" fields name; the rest of it when no length is given. */
        public <T> List<T> page(List<T> list) {
            int offset = Math.min(Math.max(0, num("offset")), list.size());
            int length = num("length") <= 0 ? list.size() : num("length");
            return new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + length)));
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The file parts of a multipart/form-data body (its other parts become fields). */
        public List<Part> files() {
            List<Part> parts = new ArrayList<>();
            String type = String.valueOf(header("Content-Type"));
            int at = type.indexOf("boundary=");
            if (at < 0) return parts;
            byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            String sep = new String(boundary, StandardCharsets.ISO_8859_1);
            for (String chunk : raw.split(java.util.regex.Pattern.quote(sep))) {
                int headEnd = chunk.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = chunk.substring(0, headEnd);
                String content = chunk.substring(headEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (file.find()) {
                    parts.add(new Part(file.group(1), bytes));
                } else {
                    json.addProperty(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
            return parts;
        }
    }

    /** One uploaded file of a multipart body. */
    public static class Part {
        public final String fileName;
        public final byte[] content;

        Part(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
