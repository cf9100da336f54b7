/*
 * Part of the mall server stand-in (see MallServer): the paths of launch, the main screen, the home page, app update and ads.
 * Seed data: home.json (the home page modules by page type, the goods the modules list, seckill
 * sessions, ads, market windows, the newest app version, cached values and setting configs).
 * Image urls in the data are relative ("img/..."); the replies make them absolute on this server,
 * which draws each image as a plain coloured square. The upgrade's APK is served here too, its
 * MD5 computed from the bytes served.
 */
package mallserver;

import static mallserver.MallServer.array;
import static mallserver.MallServer.intOf;
import static mallserver.MallServer.object;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import javax.imageio.ImageIO;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    /**
     * Adds this part's paths to server.
     */
    static void register(MallServer server) {
        server.on("/home/param", call -> {
            String page = page(call);
            JsonArray modules = modules(server, page);
            JsonObject param = new JsonObject();
            param.addProperty("indexParams", "home-" + page);
            // changes whenever the modules change, so the app fetches them again
            param.addProperty("changeFactor", md5(modules.toString().getBytes(StandardCharsets.UTF_8)).substring(0, 12));
            param.addProperty("marketOpen", openWindows(server).size() > 0 ? "1" : "0");
            return param;
        });
        server.on("/home/index", call -> {
            String page = page(call);
            if (!("home-" + page).equals(call.str("indexParams"))) {
                throw new MallServer.Failure("e_param", "首页参数错误");
            }
            JsonObject index = new JsonObject();
            index.add("normal", absolute(server, modules(server, page)));
            index.addProperty("coupon", 0);
            index.addProperty("bottom", 1);
            index.addProperty("activity", 1);
            return index;
        });
        // the holders read the page (total, list) at the top level of the reply
        server.onTopLevel("/goods/search-by-keyword", call -> goodsPage(server, call));
        server.on("/goods/seckill", call -> seckill(server, call.str("proSkuNum")));
        server.on("/ad/list", call -> {
            JsonArray ads = new JsonArray();
            for (JsonElement e : array(server, "homeAds")) {
                if (e.getAsJsonObject().get("place").getAsString().equals(call.str("place"))) {
                    ads.add(adOf(server, e.getAsJsonObject()));
                }
            }
            return ads;
        });
        server.on("/ad/by-code", call -> {
            JsonObject ad = findAd(server, call.str("adobType"));
            if (ad == null) {
                throw new MallServer.Failure("e_ad", "广告位不存在");
            }
            return adOf(server, ad);
        });
        // a code the server refuses still answers with a success code: its "result" and message
        // tell the app why
        server.on("/ad/verify-code/check", call -> {
            JsonObject ad = findAd(server, call.str("verifyCode"));
            if (ad == null || (ad.has("closed") && ad.get("closed").getAsBoolean())) {
                throw new MallServer.Refusal("fail", "活动已结束");
            }
            synchronized (server) {
                JsonObject clicks = object(server, "homeAdClicks");
                String code = call.str("verifyCode");
                clicks.addProperty(code, clicks.has(code) ? clicks.get(code).getAsInt() + 1 : 1);
            }
            return null;
        });
        server.on("/home/market-window", call -> openWindows(server));
        server.on("/app/upgrade/check", call -> {
            JsonObject upgrade = object(server, "homeUpgrade");
            JsonObject reply = new JsonObject();
            // offered only to an app of a lower versionCode (its "version" header)
            String version = call.headers.get("version");
            if (intOf(upgrade, "versionCode") <= (version == null ? 0 : Integer.parseInt(version))) {
                reply.addProperty("updateType", 0);
                return reply;
            }
            for (String field : new String[]{"updateType", "versionName", "desc", "frequency"}) {
                if (upgrade.has(field)) {
                    reply.add(field, upgrade.get(field));
                }
            }
            if (upgrade.has("apk")) {
                reply.addProperty("url", server.baseUrl() + "app/apk/" + upgrade.get("apk").getAsString());
                reply.addProperty("fileMd5", upgrade.has("fileMd5") ? upgrade.get("fileMd5").getAsString() : md5(apkBytes(upgrade.get("apk").getAsString(), upgrade.get("apkSize").getAsInt())));
            }
            return reply;
        });
        server.on("/config/cache-by-key", call -> {
            JsonObject caches = object(server, "homeCaches");
            if (!caches.has(call.str("key"))) {
                throw new MallServer.Failure("e_key", "配置不存在");
            }
            // the cached value as the text it is stored as
            return new JsonPrimitive(caches.get(call.str("key")).toString());
        });
        server.on("/config/setting", call -> {
            // the setting configs of every part (top-level keys ending in "SettingConfigs")
            synchronized (server) {
                for (Map.Entry<String, JsonElement> part : server.data().entrySet()) {
                    if (part.getKey().endsWith("SettingConfigs") && part.getValue().getAsJsonObject().has(call.str("key"))) {
                        return absolute(server, part.getValue().getAsJsonObject().get(call.str("key")));
                    }
                }
            }
            throw new MallServer.Failure("e_key", "配置不存在");
        });
        server.onRaw("/app/apk/", call -> {
            // the newest version's APK, or one of the APKs that web pages offer
            JsonObject upgrade = object(server, "homeUpgrade");
            JsonObject apks = object(server, "homeApks");
            String name = call.path.substring("/app/apk/".length());
            byte[] apk = null;
            if (upgrade.has("apk") && upgrade.get("apk").getAsString().equals(name)) {
                apk = apkBytes(name, upgrade.get("apkSize").getAsInt());
            } else if (apks.has(name)) {
                apk = apkBytes(name, apks.get(name).getAsInt());
            }
            return new MallServer.Raw(apk == null ? 404 : 200, "application/vnd.android.package-archive",
                    apk == null ? new byte[0] : apk);
        });
        server.onRaw("/img/", call -> {
            String name = call.path;
            // a square in a colour of its own for each image name
            BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
            for (int y = 0; y < 40; y++) {
                for (int x = 0; x < 40; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new MallServer.Raw(200, "image/png", png.toByteArray());
        });
    }

    private static String page(MallServer.Call call) throws MallServer.Failure {
        String page = call.str("pageType");
        if (page == null) {
            throw new MallServer.Failure("e_param", "缺少页面类型");
        }
        return page;
    }

    private static JsonArray modules(MallServer server, String page) {
        synchronized (server) {
            JsonElement modules = object(server, "homeIndexes").get(page);
            return modules == null ? new JsonArray() : modules.getAsJsonArray().deepCopy();
        }
    }

    /**
     * The market windows still open, each with its end time.
     */
    private static JsonArray openWindows(MallServer server) {
        JsonArray windows = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : array(server, "homeMarketWindows")) {
            JsonObject window = e.getAsJsonObject().deepCopy();
            long endTime = now + window.remove("endsInMinutes").getAsLong() * 60_000L;
            if (endTime > now) {
                window.addProperty("endTime", endTime);
                windows.add(absolute(server, window));
            }
        }
        return windows;
    }

    /**
     * One page of a decoration's goods: the sku codes given, else the goods of the sku list; the
     * page size is the decoration's sku count.
     */
    private static JsonObject goodsPage(MallServer server, MallServer.Call call) {
        String skuCodes = call.str("skuCodes");
        String listCode = call.str("skuListCode");
        int pageSize = call.str("skuNum") == null || call.str("skuNum").isEmpty() ? 10 : Integer.parseInt(call.str("skuNum"));
        int pageNum = Integer.parseInt(call.str("pageNum"));
        JsonArray matching = new JsonArray();
        if (skuCodes != null && !skuCodes.isEmpty()) {
            for (String code : skuCodes.split(",")) {
                JsonObject goods = findGoods(server, code.trim());
                if (goods != null) {
                    matching.add(goods);
                }
            }
        } else if (listCode != null) {
            for (JsonElement e : array(server, "homeGoods")) {
                JsonObject goods = e.getAsJsonObject();
                if (goods.has("lists") && goods.getAsJsonArray("lists").contains(new JsonPrimitive(listCode))) {
                    matching.add(goods);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(matching.size(), pageNum * pageSize); i++) {
            JsonObject goods = matching.get(i).getAsJsonObject().deepCopy();
            goods.remove("lists");
            list.add(absolute(server, goods));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", matching.size());
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.add("list", list);
        return page;
    }

    /**
     * The goods of a seckill session, with the session's start and end times.
     */
    private static JsonArray seckill(MallServer server, String proSkuNum) throws MallServer.Failure {
        JsonObject sessions = object(server, "homeSeckills");
        if (proSkuNum == null || !sessions.has(proSkuNum)) {
            throw new MallServer.Failure("e_seckill", "秒杀活动不存在");
        }
        JsonObject session = sessions.getAsJsonObject(proSkuNum);
        long now = System.currentTimeMillis();
        JsonArray goods = new JsonArray();
        for (JsonElement e : session.getAsJsonArray("goods")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject source = findGoods(server, item.get("skuCode").getAsString());
            JsonObject seckill = new JsonObject();
            seckill.add("skuCode", item.get("skuCode"));
            seckill.add("name", source.get("name"));
            seckill.add("salePrice", source.get("salePrice"));
            seckill.add("activityPrice", item.get("activityPrice"));
            // the app joins srcIp, "/" and src
            seckill.addProperty("srcIp", server.baseUrl().substring(0, server.baseUrl().length() - 1));
            seckill.addProperty("src", source.get("imageUrl").getAsString());
            seckill.addProperty("tag", "");
            seckill.addProperty("cashback", false);
            seckill.addProperty("actSeasonBeginTime", now - session.get("startedMinutesAgo").getAsLong() * 60_000L);
            seckill.addProperty("actSeasonEndTime", now + session.get("endsInMinutes").getAsLong() * 60_000L);
            seckill.addProperty("activeStatus", 1);
            goods.add(seckill);
        }
        return goods;
    }

    private static JsonObject findGoods(MallServer server, String skuCode) {
        for (JsonElement e : array(server, "homeGoods")) {
            if (e.getAsJsonObject().get("skuCode").getAsString().equals(skuCode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findAd(MallServer server, String code) {
        for (JsonElement e : array(server, "homeAds")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject adOf(MallServer server, JsonObject ad) {
        JsonObject out = (JsonObject) absolute(server, ad);
        out.remove("place");
        out.remove("closed");
        out.add("codeId", ad.get("code"));
        return out;
    }

    /**
     * An APK: size bytes of a zip-like file derived from its name.
     */
    private static byte[] apkBytes(String name, int size) {
        byte[] bytes = new byte[size];
        bytes[0] = 'P';
        bytes[1] = 'K';
        int seed = name.hashCode();
        for (int i = 2; i < bytes.length; i++) {
            seed = seed * 1103515245 + 12345;
            bytes[i] = (byte) (seed >>> 16);
        }
        return bytes;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A copy of e with each "img/..." string made a url on this server.
     */
    private static JsonElement absolute(MallServer server, JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("img/")) {
            return new JsonPrimitive(server.baseUrl() + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(absolute(server, item));
            }
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                out.add(entry.getKey(), absolute(server, entry.getValue()));
            }
            return out;
        }
        return e.deepCopy();
    }
}
