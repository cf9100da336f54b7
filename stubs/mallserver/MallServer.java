/*
 * Stand-in for the mall server behind api.MallApi, which is not rebuilt here: a plain HTTP server on
 * loopback that keeps its state in memory, seeded from mall-data.json beside this file. Each path
 * answers with the JSON that its response bean reads, {"code": "sc0", "message": ..., "data": ...},
 * or with a failure code and a message, so that what the app sends comes back in what it reads.
 * The tests and the README's start run it; the app reaches it through HostSettings' custom host.
 */
package mallserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MallServer {

    /**
     * The code of a successful reply.
     */
    public static final String OK = "sc0";

    /**
     * Answers one path: the reply's data (null for none), or a Failure.
     */
    public interface Endpoint {
        Object handle(Call call) throws Failure;
    }

    /**
     * A reply whose code is not a success code.
     */
    public static class Failure extends Exception {
        public final String code;

        public Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * A refusal that answers with the success code, its code as the reply's "result" and its
     * message, which is how the app reads some refusals.
     */
    public static class Refusal extends Failure {
        public Refusal(String code, String message) {
            super(code, message);
        }
    }

    /**
     * A reply that is not the JSON envelope: its status, content type and bytes (a file, an image).
     */
    public static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /**
     * Answers a path under a prefix with its own bytes.
     */
    public interface RawEndpoint {
        Raw handle(Call call) throws IOException;
    }

    /**
     * One request as the app sent it: the path, its JSON body (no fields when it is not JSON), its
     * headers (names in lower case) and the body's bytes (for a multipart upload).
     */
    public static class Call {
        public final String path;
        public final JsonObject body;
        public final Map<String, String> headers;
        public final byte[] raw;

        Call(String path, JsonObject body, Map<String, String> headers, byte[] raw) {
            this.path = path;
            this.body = body;
            this.headers = headers;
            this.raw = raw;
        }

        /**
         * A body field as text, or null when it is missing or null.
         */
        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /**
         * The token the request carries ("token: Authorization: Bearer <token>").
         */
        public String token() {
            String value = headers.get("token");
            if (value == null) {
                return null;
            }
            int at = value.lastIndexOf(' ');
            return at < 0 ? value : value.substring(at + 1);
        }
    }

    private static final Gson gson = new Gson();
    private static final SecureRandom random = new SecureRandom();

    private final File dataFile;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final Map<String, Integer> failNext = new ConcurrentHashMap<>();
    private final java.util.Set<String> topLevel = ConcurrentHashMap.newKeySet();
    private final Map<String, RawEndpoint> rawEndpoints = new ConcurrentHashMap<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

    /**
     * The state: the seed data as changed by the requests.
     */
    private JsonObject data;
    /**
     * Token to user id; a device token (from /v1/token) maps to "".
     */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /**
     * Phone and code type to the last code sent.
     */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    private MallServer(File dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        registerSession();
        // the paths of each part of the app
        HomeEndpoints.register(this);
        GoodsEndpoints.register(this);
        CartEndpoints.register(this);
        PayEndpoints.register(this);
        OrderEndpoints.register(this);
        AfterSaleEndpoints.register(this);
        MeEndpoints.register(this);
        WebEndpoints.register(this);
    }

    /**
     * Starts a server on loopback at port (0 for any free port), seeded from dataFile.
     */
    public static MallServer start(File dataFile, int port) throws IOException {
        MallServer server = new MallServer(dataFile, port);
        server.http.start();
        return server;
    }

    /**
     * Starts the server on the port given (8089 by default) and prints its base url.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File file = new File(args.length > 1 ? args[1] : "stubs/mallserver/mall-data.json");
        MallServer server = start(file, port);
        System.out.println("mall server stand-in at " + server.baseUrl());
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The base url that HostSettings' custom host takes, ending in "/".
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * Drops all state and reads the seed data again: dataFile, then the top-level keys of each other
     * .json file beside it (one per part of the app).
     */
    public synchronized void reset() throws IOException {
        data = readJson(dataFile);
        File[] parts = dataFile.getAbsoluteFile().getParentFile().listFiles((dir, name) -> name.endsWith(".json"));
        if (parts != null) {
            java.util.Arrays.sort(parts);
            for (File part : parts) {
                if (!part.getName().equals(dataFile.getName())) {
                    for (Map.Entry<String, JsonElement> entry : readJson(part).entrySet()) {
                        data.add(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        tokens.clear();
        smsCodes.clear();
        failNext.clear();
        calls.clear();
    }

    private static JsonObject readJson(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /**
     * Answers path with endpoint (later parts add the paths of their jobs).
     */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /**
     * Answers path with endpoint, with the data's fields also at the top level of the reply, where
     * the app's bean for the path reads them.
     */
    public void onTopLevel(String path, Endpoint endpoint) {
        topLevel.add(path);
        on(path, endpoint);
    }

    /**
     * Answers every path under prefix with endpoint's own bytes.
     */
    public void onRaw(String prefix, RawEndpoint endpoint) {
        rawEndpoints.put(prefix, endpoint);
    }

    /**
     * The endpoint that answers path now (so that a part can wrap it), or null.
     */
    public Endpoint endpoint(String path) {
        return endpoints.get(path);
    }

    /**
     * The state, to read what the requests changed.
     */
    public synchronized JsonObject data() {
        return data;
    }

    /**
     * The requests received, oldest first.
     */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /**
     * The last code sent to phone for codeType, as the user would read it from the message.
     */
    public String smsCode(String phone, String codeType) {
        return smsCodes.get(phone + "/" + codeType);
    }

    /**
     * Makes the next request to path fail with the HTTP status given (a server error).
     */
    public void failNext(String path, int httpStatus) {
        failNext.put(path, httpStatus);
    }

    /**
     * The user that the call's token belongs to.
     */
    public synchronized JsonObject userOf(Call call) throws Failure {
        String userId = call.token() == null ? null : tokens.get(call.token());
        if (userId == null || userId.isEmpty()) {
            throw new Failure("e401", "请先登录");
        }
        return findUser("userId", userId);
    }

    private JsonObject findUser(String field, String value) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.has(field) && value.equals(user.get(field).getAsString())) {
                return user;
            }
        }
        return null;
    }

    /**
     * A new token that the following requests of this user (or device, for "") carry.
     */
    private String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                out.add(f, from.get(f));
            }
        }
        return out;
    }

    /**
     * The login reply for user, with a new token for the user's requests.
     */
    private JsonObject loginOf(JsonObject user) {
        JsonObject login = pick(user, "userId", "idPerson", "password", "phone", "ucAccountId", "isActive",
                "isEmployee", "hideWallet", "hasTradePassword", "province", "city", "district");
        login.addProperty("accessToken", issueToken(user.get("userId").getAsString()));
        return login;
    }

    /**
     * The session paths: device token, login by password or SMS code, codes, user info, control
     * switches and the device report.
     */
    private void registerSession() {
        on("/v1/token", call -> {
            // the token heartbeat names the logged-in user in its headers: while that user has a
            // session, the new token stays theirs; else it is a device token
            String userId = call.headers.get("userid");
            boolean session = userId != null && !userId.isEmpty() && tokens.containsValue(userId);
            JsonObject token = new JsonObject();
            token.addProperty("accessToken", issueToken(session ? userId : ""));
            token.addProperty("tokenStatus", 0);
            return token;
        });
        on("/sms/send-with-agency", call -> {
            String phone = call.str("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new Failure("e_phone", "手机号格式不正确");
            }
            smsCodes.put(phone + "/" + call.str("codeType"), String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        on("/sms/verify-login", call -> {
            String code = call.str("code");
            if (code == null || !code.equals(smsCodes.get(call.str("phone") + "/LOGIN"))) {
                throw new Failure("e_code", "验证码错误");
            }
            return null;
        });
        on("/user/login-by-mobile", call -> {
            String phone = call.str("mobile");
            String password = call.str("password");
            synchronized (this) {
                JsonObject user = phone == null ? null : findUser("phone", phone);
                // the password field carries the password, or the code sent for the login
                boolean byCode = password != null && password.equals(smsCodes.get(phone + "/LOGIN"));
                if (user == null && byCode) {
                    user = new JsonObject();
                    user.addProperty("userId", String.valueOf(10001 + data.getAsJsonArray("users").size()));
                    user.addProperty("phone", phone);
                    user.addProperty("userName", phone.substring(0, 3) + "****" + phone.substring(7));
                    data.getAsJsonArray("users").add(user);
                }
                if (user == null || !(byCode || (password != null && user.has("password")
                        && password.equals(user.get("password").getAsString())))) {
                    throw new Failure("e_login", "账号或密码错误");
                }
                if (byCode) {
                    smsCodes.remove(phone + "/LOGIN");
                }
                return loginOf(user);
            }
        });
        on("/user/login-by-id-person", call -> {
            // the start-up renewal with the person id and password the login handed out
            String idPerson = call.str("idPerson");
            synchronized (this) {
                JsonObject user = idPerson == null || idPerson.isEmpty() ? null : findUser("idPerson", idPerson);
                if (user == null || !user.has("password") || !user.get("password").getAsString().equals(call.str("password"))) {
                    throw new Failure("e_login", "登录已失效，请重新登录");
                }
                return loginOf(user);
            }
        });
        on("/user/login-with-token", call -> {
            // one-key login tokens come from the carrier's service, which is not here
            throw new Failure("e_token", "一键登录不可用，请使用验证码登录");
        });
        on("/user/basis-info", call -> pick(userOf(call), "userName", "vipName", "userPic", "msgUnReadCount",
                "realName", "isIdentity", "vipIcon", "liveVipIcon", "isVip", "renew"));
        on("/config/control", call -> data().get("control"));
        on("/app/device-info/report", call -> {
            synchronized (this) {
                if (!data.has("deviceReports")) {
                    data.add("deviceReports", new JsonArray());
                }
                data.getAsJsonArray("deviceReports").add(call.body);
            }
            return null;
        });
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = readAll(exchange.getRequestBody());
        String text = new String(raw, StandardCharsets.UTF_8);
        JsonObject body = new JsonObject();
        try {
            JsonElement parsed = JsonParser.parseString(text);
            if (parsed.isJsonObject()) {
                body = parsed.getAsJsonObject();
            }
        } catch (RuntimeException notJson) {
            // a multipart upload or an empty body: no fields
        }
        Map<String, String> headers = new ConcurrentHashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
        Call call = new Call(path, body, headers, raw);

        Integer status = failNext.remove(path);
        for (Map.Entry<String, RawEndpoint> rawEndpoint : rawEndpoints.entrySet()) {
            if (status == null && path.startsWith(rawEndpoint.getKey())) {
                Raw reply = rawEndpoint.getValue().handle(call);
                calls.add(call);
                send(exchange, reply.status, reply.type, reply.body);
                return;
            }
        }
        Endpoint endpoint = endpoints.get(path);
        JsonObject reply = new JsonObject();
        if (status == null && endpoint == null) {
            status = 404;
        }
        if (status == null) {
            try {
                Object result = endpoint.handle(call);
                reply.addProperty("code", OK);
                reply.addProperty("result", "success");
                reply.addProperty("message", "成功");
                JsonElement data = result == null ? JsonNull.INSTANCE
                        : result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result);
                reply.add("data", data);
                if (topLevel.contains(path) && data.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject().entrySet()) {
                        reply.add(entry.getKey(), entry.getValue());
                    }
                }
            } catch (Refusal refusal) {
                reply.addProperty("code", OK);
                reply.addProperty("result", refusal.code);
                reply.addProperty("message", refusal.getMessage());
            } catch (Failure failure) {
                reply.addProperty("code", failure.code);
                reply.addProperty("message", failure.getMessage());
            } catch (RuntimeException e) {
                status = 500;
            }
        }
        // recorded once answered, so a call seen in calls() has changed the state
        calls.add(call);
        send(exchange, status == null ? 200 : status, "application/json; charset=utf-8",
                (status == null ? reply.toString() : "{\"message\":\"server error\"}").getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------------------------------
    // JSON helpers that every part's endpoints use
    // ---------------------------------------------------------------------------------------

    /**
     * The text under key, or null when it is missing or not a plain value.
     */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /**
     * The text under key, or missing when there is none.
     */
    static String str(JsonObject o, String key, String missing) {
        String s = str(o, key);
        return s == null ? missing : s;
    }

    /**
     * The first of keys that has a text, or null.
     */
    static String first(JsonObject o, String... keys) {
        for (String key : keys) {
            if (str(o, key) != null) {
                return str(o, key);
            }
        }
        return null;
    }

    static int intOf(JsonObject o, String key) {
        return intOf(o, key, 0);
    }

    static int intOf(JsonObject o, String key, int missing) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? missing : e.getAsInt();
    }

    /**
     * The first of keys that is there, as a number ("1,299.00" reads 1299; 0 for none).
     */
    static double num(JsonObject o, String... keys) {
        String s = first(o, keys);
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s.replace(",", ""));
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    /**
     * A copy of the array under key, or an empty one.
     */
    static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array(o, key)) {
            list.add(e.getAsString());
        }
        return list;
    }

    /**
     * The state's array under key, made empty when the state has none.
     */
    static JsonArray array(MallServer server, String key) {
        synchronized (server) {
            if (!server.data().has(key)) {
                server.data().add(key, new JsonArray());
            }
            return server.data().getAsJsonArray(key);
        }
    }

    /**
     * The state's object under key, made empty when the state has none.
     */
    static JsonObject object(MallServer server, String key) {
        synchronized (server) {
            if (!server.data().has(key)) {
                server.data().add(key, new JsonObject());
            }
            return server.data().getAsJsonObject(key);
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
