/*
 * Part of the mall server stand-in (see MallServer): the paths of web pages, the VDI container, files, screen record and analytics.
 * Seed data in web.json: the VDI service the mall hands out ("webVdi": open or closed, its site, app id,
 * exit words and how many frames a screen recording needs), the files its pages offer for download
 * ("webVdiFiles"), the H5 pages ("webPages"), and the state the requests build: the VDI sessions
 * ("webVdiSessions": one per verify-image call, with its login token, downloads, end, frames and risk
 * reports), the analytics events received ("webWaEvents") and the location reports ("webActRecords").
 * Besides the mall paths, a second loopback server stands in for the VDI site the mall links to (site()):
 * it serves the pages, each session's config, its downloads, the end of a session and the analytics
 * reports, in that service's own reply shape ({"errorCode": 0, ...}), and the recording's websocket
 * (RecordSocket).
 */
package mallserver;

import static mallserver.MallServer.readAll;
import static mallserver.MallServer.send;
import static mallserver.MallServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class WebEndpoints {

    private static HttpServer site;
    private static RecordSocket socket;

    private WebEndpoints() {
    }

    /**
     * Adds this part's paths to server and starts the VDI site beside it.
     */
    static void register(MallServer server) {
        registerVdi(server);
        server.on("/app/act-record/upload", call -> {
            // the location the app reports (LocationReporter), kept with the user it came from
            synchronized (server) {
                JsonObject record = call.body.deepCopy();
                server.data().getAsJsonArray("webActRecords").add(record);
            }
            return null;
        });
        try {
            startSite(server);
        } catch (IOException e) {
            throw new IllegalStateException("VDI site stand-in did not start", e);
        }
    }

    /**
     * The VDI site's base url, without a trailing "/" (as its pages name it).
     */
    public static String site() {
        return "http://127.0.0.1:" + site.getAddress().getPort();
    }

    /**
     * The address of the recording websocket.
     */
    public static String socketUrl() {
        return "ws://127.0.0.1:" + socket.port() + "/record";
    }

    /**
     * The session of daId, or null.
     */
    static JsonObject session(MallServer server, String daId) {
        for (JsonElement e : server.data().getAsJsonArray("webVdiSessions")) {
            if (e.getAsJsonObject().get("daId").getAsString().equals(daId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The session of daId when loginToken is the one its page got, or null.
     */
    static JsonObject loggedInSession(MallServer server, String daId, String loginToken) {
        JsonObject session = daId == null ? null : session(server, daId);
        if (session == null || !session.has("loginToken") || !session.get("loginToken").getAsString().equals(loginToken)) {
            return null;
        }
        return session;
    }

    // ---------------------------------------------------------------------------------------
    // VDI 入口
    // ---------------------------------------------------------------------------------------

    private static void registerVdi(MallServer server) {
        server.on("/vdi/status", call -> {
            synchronized (server) {
                JsonObject vdi = server.data().getAsJsonObject("webVdi");
                JsonObject status = new JsonObject();
                boolean open = vdi.get("open").getAsBoolean();
                status.addProperty("canStartVdi", open ? "1" : "0");
                if (!open) {
                    status.addProperty("message", vdi.get("closedMessage").getAsString());
                }
                // data is the VdiStatusResponse: canStartVdi, and the message why not
                return status;
            }
        });
        server.on("/vdi/verify-image", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                JsonObject vdi = server.data().getAsJsonObject("webVdi");
                if (!vdi.get("open").getAsBoolean()) {
                    throw new MallServer.Failure("e_vdi", vdi.get("closedMessage").getAsString());
                }
                // one session a call; its files are stored under the user's open id
                JsonObject session = new JsonObject();
                String daId = "DA" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                session.addProperty("daId", daId);
                session.addProperty("userId", user.get("userId").getAsString());
                session.addProperty("openId", "wo" + user.get("userId").getAsString());
                session.addProperty("width", call.str("width"));
                session.addProperty("height", call.str("height"));
                session.addProperty("userAgent", call.str("userAgent"));
                session.addProperty("ended", false);
                session.addProperty("frames", 0);
                session.addProperty("frameBytes", 0);
                session.add("downloads", new JsonArray());
                session.add("turingReports", new JsonArray());
                server.data().getAsJsonArray("webVdiSessions").add(session);

                JsonObject link = new JsonObject();
                link.addProperty("openId", session.get("openId").getAsString());
                link.addProperty("redirectUrl", site() + "/vdi/index.html?appId=" + vdi.get("appId").getAsString()
                        + "&site=" + vdi.get("site").getAsString() + "&daId=" + daId + "&accessWay=app");
                // data is the link as JSON text (VdiData)
                return link.toString();
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // VDI 站点
    // ---------------------------------------------------------------------------------------

    private static void startSite(MallServer server) throws IOException {
        site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/", exchange -> {
            try {
                serveSite(server, exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", new byte[0]);
            }
        });
        site.start();
        socket = RecordSocket.start(server);
    }

    private static void serveSite(MallServer server, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        synchronized (server) {
            JsonObject data = server.data();
            JsonObject pages = data.getAsJsonObject("webPages");
            if (pages.has(path)) {
                send(exchange, 200, "text/html; charset=utf-8", pages.get(path).getAsString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            switch (path) {
                case "/decs/config": {
                    // the page's login in the VDI site: its config and a login token for the session
                    JsonObject session = query.get("daId") == null ? null : session(server, query.get("daId"));
                    if (session == null) {
                        reply(exchange, -61404, "办理会话不存在", null);
                        return;
                    }
                    if (!session.has("loginToken")) {
                        session.addProperty("loginToken", UUID.randomUUID().toString().replace("-", ""));
                    }
                    JsonObject vdi = data.getAsJsonObject("webVdi");
                    JsonObject config = new JsonObject();
                    config.addProperty("daId", session.get("daId").getAsString());
                    config.addProperty("appId", vdi.get("appId").getAsString());
                    config.addProperty("site", vdi.get("site").getAsString());
                    config.addProperty("siteDsp", vdi.get("siteDsp").getAsString());
                    config.addProperty("exitWindowWord", vdi.get("exitWindowWord").getAsString());
                    config.addProperty("baseUrl", site());
                    config.addProperty("waUrl", site() + "/wa/report");
                    config.addProperty("wsURL", socketUrl());
                    config.addProperty("loginToken", session.get("loginToken").getAsString());
                    reply(exchange, 0, "ok", config);
                    return;
                }
                case "/decs/download": {
                    // a file of the site, for the session's logged-in page only
                    Map<String, String> headers = new LinkedHashMap<>();
                    exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
                    JsonObject session = loggedInSession(server, headers.get("download-daid"), headers.get("download-logintoken"));
                    if (session == null) {
                        reply(exchange, -61405, "登录已失效", null);
                        return;
                    }
                    String name = query.get("name");
                    JsonObject file = name == null ? null : data.getAsJsonObject("webVdiFiles").getAsJsonObject(name);
                    if (file == null) {
                        reply(exchange, -61404, "文件不存在", null);
                        return;
                    }
                    byte[] bytes = file.has("base64") ? Base64.getDecoder().decode(file.get("base64").getAsString())
                            : file.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
                    JsonObject download = new JsonObject();
                    download.addProperty("name", name);
                    download.addProperty("fileName", headers.get("download-filename"));
                    session.getAsJsonArray("downloads").add(download);
                    send(exchange, 200, file.get("type").getAsString(), bytes);
                    return;
                }
                case "/decs/end": {
                    // the user left the page: the session ends ({"ts", "v", "arg": the request})
                    JsonObject request = parse(body);
                    if (request.has("arg") && request.get("arg").isJsonObject()) {
                        request = request.getAsJsonObject("arg");
                    }
                    JsonObject session = loggedInSession(server, str(request, "daId"), str(request, "loginToken"));
                    if (session == null || !data.getAsJsonObject("webVdi").get("site").getAsString().equals(str(request, "site"))) {
                        reply(exchange, -61404, "办理会话不存在", null);
                        return;
                    }
                    session.addProperty("ended", true);
                    reply(exchange, 0, "ok", null);
                    return;
                }
                case "/wa/report": {
                    // analytics events, each kept with the app and version the report names
                    JsonObject report = parse(body);
                    JsonArray batch = report.has("batch") ? report.getAsJsonArray("batch") : new JsonArray();
                    for (JsonElement e : batch) {
                        JsonObject event = e.getAsJsonObject().deepCopy();
                        event.addProperty("app_id", query.get("app_id"));
                        event.addProperty("sub_app_id", query.get("sub_app_id"));
                        event.addProperty("wa_version", query.get("wa_version"));
                        event.addProperty("metrics_os", query.get("metrics_os"));
                        data.getAsJsonArray("webWaEvents").add(event);
                    }
                    JsonObject out = new JsonObject();
                    out.addProperty("code", "10000");
                    out.addProperty("msg", "received " + batch.size());
                    send(exchange, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                default:
                    send(exchange, 404, "text/plain", new byte[0]);
            }
        }
    }

    /**
     * A reply of the VDI site: {"errorCode", "errorMessage", "data"}.
     */
    private static void reply(HttpExchange exchange, int code, String message, JsonObject data) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("errorCode", code);
        out.addProperty("errorMessage", message);
        if (data != null) {
            out.add("data", data);
        }
        send(exchange, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject parse(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException notJson) {
            return new JsonObject();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0) {
                    out.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }
}
