// Part of the stand-in for the app's server ("wuliu-web"), which can't be had: the HTTP side, routing, users, sessions and files.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The app's server in memory. API calls are signed form posts to /wuliu-web/api/PATH answered with
 * {"c","m","r"}; pay calls go to /wuliu-web/pay/PATH unsigned and are answered with the bare result;
 * uploaded files are served back at /wuliu-web/file/ID. Every call runs under the lock of this
 * object, so code outside (tests) that touches its state synchronizes on it too.
 */
public class StubServer {

    static final String API = "/wuliu-web/api/";
    static final String PAY = "/wuliu-web/pay/";
    static final String FILE = "/wuliu-web/file/";

    public final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public final JsonObject seed;
    public final Accounts accounts;
    public final Sys sys;
    public final Mine mine;
    public final Orders orders;
    public final Drivers drivers;

    private final HttpServer http;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final List<byte[]> files = new ArrayList<>();
    private int lastUserId;
    private int requests;

    private StubServer(int port) throws IOException {
        seed = loadSeed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/wuliu-web/", this::handle);
        accounts = new Accounts(this);
        sys = new Sys(this);
        mine = new Mine(this);
        orders = new Orders(this);
        drivers = new Drivers(this);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }

    /** "http://127.0.0.1:PORT": what the app's server setting points at. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Registers an endpoint, path as the app posts it below /wuliu-web/api/, e.g.
     * "user/security/login"; pay paths as "pay/gotoPay" (unsigned, answered without the envelope).
     */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    // ---- users and sessions ----

    /** A registered user with this phone and password; type 1 personal, 2 company (no company bound yet). */
    public synchronized User addUser(String phone, String password, int type) {
        User user = newUser();
        user.phone = phone;
        user.name = phone;
        user.password = password;
        user.type = type;
        return user;
    }

    public synchronized User userByPhone(String phone) {
        for (User user : users.values()) {
            if (phone != null && phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User user(int userId) {
        return users.get(userId);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** Identity verification state: 0 none, 1 under review, 2 verified, 3 refused. */
    public synchronized void setUserState(int userId, int state) {
        users.get(userId).state = state;
    }

    /** The code getCode/getVCode last issued to this phone for this type, or null. */
    public synchronized String lastCode(String phone, String type) {
        return accounts.lastCode(phone, type);
    }

    /** Ends the user's session: the next call with it gets c "100". */
    public synchronized void endSession(int userId) {
        User user = users.get(userId);
        sessions.remove(user.session_id);
        user.session_id = "";
    }

    User newUser() {
        User user = new User();
        user.user_id = ++lastUserId;
        user.add_time = System.currentTimeMillis();
        users.put(user.user_id, user);
        return user;
    }

    /** Gives the user a fresh session id, the old one stops working. */
    public synchronized String newSession(User user) {
        sessions.remove(user.session_id);
        user.session_id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(user.session_id, user.user_id);
        return user.session_id;
    }

    User userBySession(String sessionId) {
        Integer userId = sessionId == null ? null : sessions.get(sessionId);
        return userId == null ? null : users.get(userId);
    }

    // ---- files ----

    /** Stores uploaded bytes; returns the file id (from 1). */
    public synchronized int saveFile(byte[] data) {
        files.add(data);
        return files.size();
    }

    /** Where a stored file can be fetched, "" for 0 or an unknown id. */
    public synchronized String fileUrl(int fileId) {
        return fileId > 0 && fileId <= files.size() ? url() + FILE + fileId : "";
    }

    // ---- helpers for the modules ----

    /** A JSON object from key, value, key, value... */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Page PAGE (from 1, 10 a page) of the list as {listKey: [...], "havemorder": 1|0}. */
    public static Map<String, Object> page(List<?> all, int page, String listKey) {
        int from = Math.min(Math.max(page - 1, 0) * 10, all.size());
        int to = Math.min(from + 10, all.size());
        return obj(listKey, new ArrayList<>(all.subList(from, to)), "havemorder", to < all.size() ? 1 : 0);
    }

    // ---- HTTP ----

    /** How many calls have reached the server. */
    public synchronized int requests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            requests++;
        }
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(FILE) && "GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange, path.substring(FILE.length()));
                return;
            }
            boolean pay = path.startsWith(PAY);
            String route = pay ? "pay/" + path.substring(PAY.length())
                    : path.startsWith(API) ? path.substring(API.length()) : null;
            Endpoint endpoint = route == null ? null : routes.get(route);
            if (endpoint == null || !"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 404, "{\"c\":\"0\",\"m\":\"接口不存在\",\"r\":\"\"}");
                return;
            }
            Req req = Req.parse(this, route, exchange.getRequestHeaders().getFirst("Content-Type"),
                    readAll(exchange.getRequestBody()));
            if (pay) {
                try {
                    send(exchange, 200, gson.toJson(call(endpoint, req)));
                } catch (Fail fail) {
                    send(exchange, 400, gson.toJson(obj("c", fail.code, "m", fail.getMessage())));
                }
                return;
            }
            send(exchange, 200, gson.toJson(answer(endpoint, req)));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{\"c\":\"0\",\"m\":\"服务器错误\",\"r\":\"\"}");
        }
    }

    private Map<String, Object> answer(Endpoint endpoint, Req req) {
        if (!Sign.ok(req.fields())) {
            return obj("c", "0", "m", "签名错误", "r", "");
        }
        try {
            Object result = call(endpoint, req);
            String r = result == null ? "" : result instanceof String ? (String) result : gson.toJson(result);
            return obj("c", "1", "m", "操作成功", "r", r);
        } catch (Fail fail) {
            return obj("c", fail.code, "m", fail.getMessage(), "r", "");
        }
    }

    private synchronized Object call(Endpoint endpoint, Req req) {
        return endpoint.call(req);
    }

    private void serveFile(HttpExchange exchange, String id) throws IOException {
        byte[] data;
        synchronized (this) {
            int fileId = id.matches("\\d{1,9}") ? Integer.parseInt(id) : 0;
            data = fileId > 0 && fileId <= files.size() ? files.get(fileId - 1) : null;
        }
        if (data == null) {
            send(exchange, 404, "");
            return;
        }
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject loadSeed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IOException("seed.json is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
