// Stand-in for the app's server (its address and paths are unknown): serves every call of
// com.yl.mlpz.newapi.OKHttpApi from data.json beside this class, and the update package it offers from download/,
// over the JDK's HTTP server on 127.0.0.1.
// It keeps users, verification codes, sessions (cookie MLPZSESSION) and uploaded portraits in memory.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AppServer {

    /** Result codes the app compares. */
    static final int OK = 100007, CODE_SENT = 100025, NOT_OPENED = 100016, BAD_BINDING = 100017,
            LOGIN_FAILED = 100001, FAILED = 100003, BAD_PARAM = 100004, BAD_CODE = 100010, NO_SESSION = 100012;
    static final int PAGE_SIZE = 20;
    static final String COOKIE = "MLPZSESSION";

    private static AppServer sInstance;

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, JsonObject> users = new HashMap<>(); // mobile -> user
    private final Map<String, String> codes = new HashMap<>();     // mobile -> verification code
    private final Map<String, String> sessions = new HashMap<>();  // session id -> mobile
    private final Map<String, byte[]> uploads = new HashMap<>();   // path -> file
    private final Random random = new Random();
    private int nextUserId;

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8917);
        new CountDownLatch(1).await();
    }

    /** Starts the server once (port 0: a free port); later calls return the running one. */
    public static synchronized AppServer start(int port) throws IOException {
        if (sInstance == null) {
            sInstance = new AppServer(port);
        }
        return sInstance;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The stand-in's SMS outbox: the last code sent to this number (also printed). */
    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    private AppServer(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                AppServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(in, JsonObject.class);
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            users.put(user.get("mobile").getAsString(), user);
            nextUserId = Math.max(nextUserId, user.get("id").getAsInt() + 1);
        }
        // Bound to the loopback address, so only clients running on this same host can reach it.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "AppServer");
                t.setDaemon(true);
                return t;
            }
        }));
        // A RuntimeException from handling becomes a 500 reply carrying its text, and the exchange
        // is closed in every case.
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("AppServer: http://127.0.0.1:" + port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            p.putAll(params(new String(body, StandardCharsets.UTF_8)));
        }
        if (path.startsWith("img/") || path.startsWith("download/")) {
            InputStream in = AppServer.class.getResourceAsStream(path);
            if (in == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, path.startsWith("img/") ? "image/png" : "application/vnd.android.package-archive",
                        readAll(in));
            }
            return;
        }
        String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        // One lock guards all the in-memory maps, so dynamic replies run one at a time; img/ and
        // download/ files above are served without it.
        synchronized (this) {
            if (path.startsWith("upload/") && uploads.containsKey(path)) {
                send(ex, 200, "image/*", uploads.get(path));
                return;
            }
            JsonObject reply = reply(path, p, host, body, type, ex);
            if (reply == null) {
                send(ex, 404, "application/json; charset=utf-8",
                        "{\"resultCode\":100004}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8",
                        gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** The reply for one call, null for an unknown path or record (answered 404). */
    private JsonObject reply(String path, Map<String, String> p, String host, byte[] body, String type,
                             HttpExchange ex) {
        JsonObject user = users.get(sessions.get(cookie(ex)));
        switch (path) {
            case "api/update": {
                JsonObject update = data.getAsJsonObject("update").deepCopy();
                // The relative path from data.json is prefixed with the request's Host header, so
                // the link points back at this server on whatever port it got.
                update.addProperty("download_url", host + update.get("download_url").getAsString());
                return result(OK, update);
            }
            case "api/index": {
                JsonObject index = new JsonObject();
                index.add("news", filter("news", "hot", "true"));
                index.add("index", new JsonArray());
                return result(OK, index);
            }
            case "api/tv/channels": {
                JsonArray channels = p.containsKey("type") ? filter("channels", "p_id", p.get("type"))
                        : page(filter("channels", null, null), p.get("page"));
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                for (JsonElement c : channels) {
                    String playing = "";
                    for (JsonElement e : schedule(c.getAsJsonObject(), today)) {
                        if (e.getAsJsonObject().get("time").getAsString().compareTo(now) <= 0) {
                            playing = e.getAsJsonObject().get("pName").getAsString();
                        }
                    }
                    c.getAsJsonObject().addProperty("codeName", playing);
                }
                return result(OK, channels);
            }
            case "api/tv/programme": {
                JsonArray programme = new JsonArray();
                for (JsonElement c : filter("channels", "app_code", p.get("code"))) {
                    String date = p.get("date") != null ? p.get("date")
                            : new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    programme = schedule(c.getAsJsonObject(), date);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("resultCode", OK);
                reply.add("result", programme);
                return reply;
            }
            case "api/town/getScenicList1":
                return result(OK, page(filter("scenic", "type", p.get("type")), p.get("page")));
            case "api/town/getScenicList2":
                return result(OK, page(filter("regions", "parent", "41"), p.get("page")));
            case "api/town/railway":
                return result(OK, filter("railway", null, null));
            case "api/town/rural":
                return result(OK, filter("regions", "parent", p.containsKey("id") ? p.get("id") : "41"));
            case "api/town/getScenicList1/cameras":
            case "api/town/getScenicList2/cameras": {
                JsonArray cameras = new JsonArray();
                for (JsonElement c : filter("cameras", "townId", p.get("townId"))) {
                    if (path.equals("api/town/" + c.getAsJsonObject().get("method").getAsString() + "/cameras")) {
                        cameras.add(c);
                    }
                }
                return result(OK, cameras);
            }
            case "api/news":
                return result(OK, page(filter("news", "catalog", p.get("catalog")), p.get("page")));
            case "api/news/counsel":
                return result(OK, page(filter("news", "catalog", "counsel"), p.get("page")));
            case "api/food":
                return result(OK, page(filter("food", null, null), p.get("page")));
            case "api/travel":
                return result(OK, filter("travel", null, null));
            case "api/neighbour":
                return result(OK, filter("neighbours", null, null));
            case "api/propaganda":
                return result(OK, filter("propaganda", "type", p.get("type")));
            case "api/goods": {
                JsonArray goods = new JsonArray();
                for (JsonElement g : filter("goods", null, null)) {
                    JsonObject item = new JsonObject();
                    item.add("id", g.getAsJsonObject().get("id"));
                    item.add("name", g.getAsJsonObject().get("name"));
                    item.addProperty("img", host + g.getAsJsonObject().get("img").getAsString());
                    goods.add(item);
                }
                JsonObject reply = new JsonObject();
                reply.add("commerces", goods);
                return reply;
            }
            case "api/goods/details": {
                JsonArray goods = filter("goods", "id", p.get("id"));
                for (JsonElement g : goods) {
                    g.getAsJsonObject().addProperty("img", host + g.getAsJsonObject().get("img").getAsString());
                }
                JsonObject reply = new JsonObject();
                reply.add("commerce", goods);
                return reply;
            }
            case "api/greenhouse": {
                JsonArray names = new JsonArray();
                for (JsonElement g : filter("greenhouses", null, null)) {
                    names.add(g.getAsJsonObject().get("name"));
                }
                return result(OK, names);
            }
            case "api/greenhouse/monitor": {
                JsonObject monitor = new JsonObject();
                for (JsonElement g : filter("greenhouses", "name", p.get("name"))) {
                    monitor = g.getAsJsonObject();
                    monitor.remove("name");
                }
                return result(OK, monitor);
            }
            case "api/video":
                return result(OK, filter("videos", null, null));
            case "api/user/verification": {
                String mobile = p.get("mobile");
                if (empty(mobile) || users.containsKey(mobile)) {
                    return result(FAILED);
                }
                // No SMS is sent here: the code is zero-padded to six digits (42 becomes 000042),
                // kept in codes for smsCode and printed to the console.
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("AppServer SMS to " + mobile + ": " + code);
                return result(CODE_SENT);
            }
            case "api/user/register": {
                String mobile = p.get("username");
                if (empty(mobile) || empty(p.get("userpwd")) || users.containsKey(mobile)) {
                    return result(FAILED);
                }
                if (empty(p.get("code")) || !p.get("code").equals(codes.get(mobile))) {
                    return result(BAD_CODE);
                }
                codes.remove(mobile);
                JsonObject u = new JsonObject();
                u.addProperty("id", nextUserId++);
                u.addProperty("mobile", mobile);
                u.addProperty("password", p.get("userpwd"));
                for (String key : new String[]{"name", "sex", "email", "address", "birthday", "pic",
                        "stbid", "area_name"}) {
                    u.addProperty(key, "");
                }
                u.addProperty("level", "0");
                u.addProperty("camera_authorized", "n");
                users.put(mobile, u);
                return result(OK);
            }
            case "api/user/login": {
                JsonObject u = users.get(p.get("mobile"));
                if (u == null) {
                    return result(NOT_OPENED);
                }
                if (u.has("bound") && !u.get("bound").getAsBoolean()) {
                    return result(BAD_BINDING);
                }
                if (!u.get("password").getAsString().equals(p.get("password"))) {
                    return result(LOGIN_FAILED);
                }
                // Sessions are kept only in this map and nothing removes them, so an id stays
                // valid until the process ends.
                String session = UUID.randomUUID().toString();
                sessions.put(session, p.get("mobile"));
                ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/; HttpOnly");
                return result(OK);
            }
            case "api/user/info": {
                if (user == null) {
                    return result(NO_SESSION);
                }
                if ("POST".equals(ex.getRequestMethod())) {
                    for (String key : new String[]{"name", "sex", "birthday", "address", "email"}) {
                        user.addProperty(key, p.containsKey(key) ? p.get(key) : "");
                    }
                    return result(OK);
                }
                JsonObject info = user.deepCopy();
                info.remove("password");
                return result(OK, info);
            }
            case "api/user/password": {
                JsonObject u = users.get(p.get("mobile"));
                if (u == null) {
                    return result(NOT_OPENED);
                }
                if (!u.get("password").getAsString().equals(p.get("oldPasswd"))) {
                    return result(LOGIN_FAILED);
                }
                if (empty(p.get("newPasswd"))) {
                    return result(BAD_PARAM);
                }
                u.addProperty("password", p.get("newPasswd"));
                return result(OK);
            }
            case "api/user/portrait": {
                if (user == null) {
                    return result(NO_SESSION);
                }
                String[] file = multipartFile(body, type);
                if (file == null) {
                    return result(BAD_PARAM);
                }
                String name = file[0];
                String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
                String pic = "upload/portrait_" + user.get("id").getAsString() + "_" + uploads.size() + ext;
                // The portrait is kept only in memory and is lost on restart; handle serves it
                // back at this path before any other routing.
                uploads.put(pic, file[1].getBytes(StandardCharsets.ISO_8859_1));
                user.addProperty("pic", pic);
                JsonObject value = new JsonObject();
                value.addProperty("pic", pic);
                return result(OK, value);
            }
            case "api/user/stbid": {
                JsonArray found = filter("stbs", "stbid", p.get("stbid"));
                if (found.size() == 0) {
                    // An unknown box id gives null, which handle answers with a 404 and resultCode
                    // 100004.
                    return null;
                }
                JsonObject stb = found.get(0).getAsJsonObject();
                if (user != null) {
                    if (stb.get("stbid").getAsString().equals(user.get("stbid").getAsString())) {
                        return result(OK, null); // already synced
                    }
                    user.add("stbid", stb.get("stbid"));
                    user.add("area_name", stb.get("area_name"));
                    user.add("level", stb.get("level"));
                }
                return result(OK, stb);
            }
            default:
                return null;
        }
    }

    /** The programme of a channel on a date, times as "yyyy-MM-dd HH:mm:ss" in order. */
    private JsonArray schedule(JsonObject channel, String date) {
        JsonArray list = new JsonArray();
        JsonElement entries = data.getAsJsonObject("programmes").get(channel.get("app_code").getAsString());
        if (entries != null) {
            for (JsonElement e : entries.getAsJsonArray()) {
                JsonObject item = new JsonObject();
                item.add("pUrl", channel.get("app_url"));
                item.addProperty("time", date + " " + e.getAsJsonArray().get(0).getAsString() + ":00");
                item.add("cName", channel.get("app_text"));
                item.add("pName", e.getAsJsonArray().get(1));
                list.add(item);
            }
        }
        return list;
    }

    /** Copies of the records of a data list whose key equals value (all when key is null). */
    private JsonArray filter(String list, String key, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonElement v = key == null ? null : e.getAsJsonObject().get(key);
            if (key == null || (v != null && v.getAsString().equals(value))) {
                result.add(e.deepCopy());
            }
        }
        return result;
    }

    /** Page number 0, 1, ... of PAGE_SIZE records; the whole list without a page number. */
    private static JsonArray page(JsonArray all, String page) {
        if (page == null) {
            return all;
        }
        JsonArray result = new JsonArray();
        int from = Integer.parseInt(page) * PAGE_SIZE;
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            result.add(all.get(i));
        }
        return result;
    }

    private static JsonObject result(int code) {
        return result(code, null);
    }

    private static JsonObject result(int code, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", code);
        if (value != null) {
            reply.add("resultValue", value);
        }
        return reply;
    }

    /** {file name, bytes as ISO-8859-1 text} of the first file part of a multipart body. */
    private static String[] multipartFile(byte[] body, String type) {
        if (type == null || !type.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int name = text.indexOf("filename=\"");
        if (name < 0) {
            return null;
        }
        int start = text.indexOf("\r\n\r\n", name) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        String fileName = new String(text.substring(name + 10, text.indexOf('"', name + 10))
                .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        return new String[]{fileName, text.substring(start, end)};
    }

    private static String cookie(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static Map<String, String> params(String query) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return map;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
