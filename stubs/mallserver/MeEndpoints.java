/*
 * Part of the mall server stand-in (see MallServer): the paths of the Me tab, settings, privacy, coupons, messages, favourites and login.
 * Seed data in me.json: the games of the Me tab ("meGames"), its gift order entries ("meSettingConfigs", served
 * by /config/setting), the users' coupons ("meCoupons": used once usedTime is set, expired once endTime is past),
 * their messages ("meMessages", readStatus 1 once read), their favourite goods ("meCollections": the price when
 * collected and now, top set when pinned) and the agreements by group ("meAgreements"). The users' own settings
 * (pushNotify, individuationNotify, renew, userPic, phone) are kept on the users of mall-data.json; the order counts
 * are those of "orders" (OrderEndpoints), the avatar must be a file uploaded through /file/upload (AfterSaleEndpoints,
 * "afterSaleUploads"), and a phone change takes a token of a passed pay password check ("payTokens", PayEndpoints).
 */
package mallserver;

import static mallserver.MallServer.array;
import static mallserver.MallServer.intOf;
import static mallserver.MallServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class MeEndpoints {

    private MeEndpoints() {
    }

    /**
     * Adds this part's paths to server.
     */
    static void register(MallServer server) {
        registerMe(server);
        registerSettings(server);
        registerCoupons(server);
        registerMessages(server);
        registerCollections(server);
        registerLogin(server);
    }

    // ---------------------------------------------------------------------------------------
    // 我的
    // ---------------------------------------------------------------------------------------

    private static void registerMe(MallServer server) {
        // the unread count of the user info is that of the user's messages
        MallServer.Endpoint basisInfo = server.endpoint("/user/basis-info");
        server.on("/user/basis-info", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                int unread = 0;
                for (JsonObject message : messages(server, user)) {
                    unread += message.get("readStatus").getAsInt() == 1 ? 0 : 1;
                }
                user.addProperty("msgUnReadCount", unread);
                return basisInfo.handle(call);
            }
        });
        server.on("/user/order-num-info", call -> {
            synchronized (server) {
                String userId = str(server.userOf(call), "userId");
                int[] counts = new int[5];
                for (JsonElement e : array(server, "orders")) {
                    JsonObject order = e.getAsJsonObject();
                    boolean deleted = order.has("deleted") && order.get("deleted").getAsBoolean();
                    int status = order.get("status").getAsInt();
                    if (userId.equals(str(order, "userId")) && !deleted && status >= 1 && status <= 4) {
                        counts[status]++;
                    }
                }
                // status 1 待付款, 2 待首付, 3 待发货, 4 待收货
                JsonObject out = new JsonObject();
                out.addProperty("orderPayNum", counts[1]);
                out.addProperty("orderDownPaymentNum", counts[2]);
                out.addProperty("orderBeDeliveryNum", counts[3]);
                out.addProperty("orderReceiveNum", counts[4]);
                return out;
            }
        });
        server.on("/user/game-url", call -> {
            server.userOf(call);
            JsonArray games = new JsonArray();
            synchronized (server) {
                for (JsonElement e : array(server, "meGames")) {
                    JsonObject game = e.getAsJsonObject().deepCopy();
                    game.addProperty("imgUrl", server.baseUrl() + str(game, "imgUrl"));
                    games.add(game);
                }
            }
            JsonObject out = new JsonObject();
            out.add("gameList", games);
            return out;
        });
        server.on("/user/avatar/update", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                String avatar = call.str("avatar");
                // only a picture this user has uploaded
                boolean uploaded = false;
                for (JsonElement e : array(server, "afterSaleUploads")) {
                    JsonObject file = e.getAsJsonObject();
                    uploaded |= str(user, "userId").equals(str(file, "userId")) && str(file, "url").equals(avatar);
                }
                if (!uploaded) {
                    throw new MallServer.Failure("e_avatar", "头像图片不存在，请重新上传");
                }
                user.addProperty("userPic", avatar);
                return null;
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // 设置、注销
    // ---------------------------------------------------------------------------------------

    private static void registerSettings(MallServer server) {
        // 0 on, 1 off; both are on until the user turns them off
        server.on("/user/notify-recommend-switch", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                JsonObject out = new JsonObject();
                out.addProperty("pushNotify", intOf(user, "pushNotify", 0));
                out.addProperty("individuationNotify", intOf(user, "individuationNotify", 0));
                return out;
            }
        });
        server.on("/user/push-settings/update", call -> {
            int push = switchOf(call, "pushNotify");
            int recommend = switchOf(call, "individuationNotify");
            synchronized (server) {
                JsonObject user = server.userOf(call);
                user.addProperty("pushNotify", push);
                user.addProperty("individuationNotify", recommend);
                return null;
            }
        });
        server.on("/user/renew-status/update", call -> {
            int renew = switchOf(call, "renewStatus");
            synchronized (server) {
                JsonObject user = server.userOf(call);
                if (intOf(user, "isVip", 0) != 1) {
                    throw new MallServer.Failure("e_vip", "您还不是会员");
                }
                user.addProperty("renew", renew);
                return null;
            }
        });
        // sent as the app logs out
        server.on("/user/device-verify", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                JsonObject logout = new JsonObject();
                logout.addProperty("userId", str(user, "userId"));
                logout.addProperty("deviceId", call.headers.get("deviceid"));
                list(server, "meLogouts").add(logout);
                return null;
            }
        });
        server.on("/user/open-notice", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                for (JsonElement e : list(server, "meCancelRequests")) {
                    if (str(user, "userId").equals(str(e.getAsJsonObject(), "userId"))) {
                        throw new MallServer.Failure("e_cancel", "注销申请已提交，请勿重复提交");
                    }
                }
                JsonObject request = new JsonObject();
                request.addProperty("userId", str(user, "userId"));
                request.addProperty("time", System.currentTimeMillis());
                list(server, "meCancelRequests").add(request);
                return null;
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // 优惠券
    // ---------------------------------------------------------------------------------------

    private static void registerCoupons(MallServer server) {
        server.on("/coupon/list", call -> {
            synchronized (server) {
                String userId = str(server.userOf(call), "userId");
                String today = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date());
                JsonArray unused = new JsonArray();
                JsonArray used = new JsonArray();
                JsonArray expired = new JsonArray();
                for (JsonElement e : array(server, "meCoupons")) {
                    JsonObject coupon = e.getAsJsonObject();
                    if (!userId.equals(str(coupon, "userId"))) {
                        continue;
                    }
                    JsonObject out = coupon.deepCopy();
                    out.remove("userId");
                    if (coupon.has("usedTime")) {
                        used.add(out);
                    } else if (str(coupon, "endTime").compareTo(today) < 0) {
                        expired.add(out);
                    } else {
                        unused.add(out);
                    }
                }
                JsonObject out = new JsonObject();
                out.add("couponActivationList", unused);
                out.add("couponUseList", used);
                out.add("couponFailureList", expired);
                return out;
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // 消息
    // ---------------------------------------------------------------------------------------

    private static void registerMessages(MallServer server) {
        server.on("/message/list", call -> {
            int pageNo = Integer.parseInt(call.str("pageNo"));
            int pageSize = Integer.parseInt(call.str("pageSize"));
            synchronized (server) {
                List<JsonObject> messages = messages(server, server.userOf(call));
                // newest first
                messages.sort(Comparator.comparingLong((JsonObject m) -> m.get("createTime").getAsLong()).reversed());
                JsonArray page = new JsonArray();
                for (int i = (pageNo - 1) * pageSize; i >= 0 && i < messages.size() && i < pageNo * pageSize; i++) {
                    page.add(messages.get(i).deepCopy());
                }
                JsonObject out = new JsonObject();
                out.addProperty("pageNum", pageNo);
                out.addProperty("pageSize", pageSize);
                out.addProperty("pages", (messages.size() + pageSize - 1) / pageSize);
                out.add("list", page);
                return out;
            }
        });
        server.on("/message/mu-info", call -> {
            synchronized (server) {
                for (JsonObject message : messages(server, server.userOf(call))) {
                    if (str(message, "muId").equals(call.str("muId"))) {
                        message.addProperty("readStatus", 1);
                        return null;
                    }
                }
                throw new MallServer.Failure("e_message", "消息不存在");
            }
        });
    }

    private static List<JsonObject> messages(MallServer server, JsonObject user) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement e : array(server, "meMessages")) {
            if (str(user, "userId").equals(str(e.getAsJsonObject(), "userId"))) {
                messages.add(e.getAsJsonObject());
            }
        }
        return messages;
    }

    // ---------------------------------------------------------------------------------------
    // 收藏
    // ---------------------------------------------------------------------------------------

    private static void registerCollections(MallServer server) {
        server.on("/collection/list", call -> {
            int pageNo = intOf(call.body, "pageNo", 1);
            int pageSize = intOf(call.body, "pageSize", 20);
            synchronized (server) {
                List<JsonObject> collections = collections(server, str(server.userOf(call), "userId"));
                // pinned first (the latest pin on top), then the latest collected
                collections.sort(Comparator.comparingLong((JsonObject c) -> c.has("top") ? c.get("top").getAsLong() : 0)
                        .thenComparingLong(c -> c.get("time").getAsLong()).reversed());
                String srcIp = server.baseUrl() + "img";
                JsonArray page = new JsonArray();
                for (int i = (pageNo - 1) * pageSize; i >= 0 && i < collections.size() && i < pageNo * pageSize; i++) {
                    JsonObject c = collections.get(i);
                    JsonObject out = new JsonObject();
                    for (String field : new String[]{"skuCode", "name", "src", "salePrice", "coupons", "invalid"}) {
                        out.add(field, c.get(field));
                    }
                    out.addProperty("srcIp", srcIp);
                    // the drop since it was collected
                    double drop = c.get("collectedPrice").getAsDouble() - c.get("salePrice").getAsDouble();
                    out.addProperty("thePrice", drop > 0 ? drop : 0);
                    int count = 0;
                    for (JsonElement e : array(server, "meCollections")) {
                        count += str(c, "skuCode").equals(str(e.getAsJsonObject(), "skuCode")) ? 1 : 0;
                    }
                    out.addProperty("countNumber", count);
                    page.add(out);
                }
                JsonObject out = new JsonObject();
                out.add("resultList", page);
                return out;
            }
        });
        server.on("/collection/cancel", call -> {
            String skuCodes = call.str("skuCodes");
            if (skuCodes == null || skuCodes.isEmpty()) {
                throw new MallServer.Failure("e_param", "请选择要删除的商品");
            }
            synchronized (server) {
                String userId = str(server.userOf(call), "userId");
                List<JsonObject> cancelled = new ArrayList<>();
                for (String skuCode : skuCodes.split(",")) {
                    for (JsonObject c : collections(server, userId)) {
                        if (skuCode.equals(str(c, "skuCode"))) {
                            cancelled.add(c);
                        }
                    }
                }
                if (cancelled.isEmpty()) {
                    throw new MallServer.Failure("e_collection", "商品未收藏");
                }
                for (JsonObject c : cancelled) {
                    array(server, "meCollections").remove(c);
                }
                return null;
            }
        });
        server.on("/collection/top", call -> {
            synchronized (server) {
                for (JsonObject c : collections(server, str(server.userOf(call), "userId"))) {
                    if (str(c, "skuCode").equals(call.str("skuCode"))) {
                        c.addProperty("top", System.nanoTime());
                        return null;
                    }
                }
                throw new MallServer.Failure("e_collection", "商品未收藏");
            }
        });
    }

    private static List<JsonObject> collections(MallServer server, String userId) {
        List<JsonObject> collections = new ArrayList<>();
        for (JsonElement e : array(server, "meCollections")) {
            if (userId.equals(str(e.getAsJsonObject(), "userId"))) {
                collections.add(e.getAsJsonObject());
            }
        }
        return collections;
    }

    // ---------------------------------------------------------------------------------------
    // 登录协议、修改手机号
    // ---------------------------------------------------------------------------------------

    private static void registerLogin(MallServer server) {
        server.on("/agreement/by-group", call -> {
            JsonArray out = new JsonArray();
            synchronized (server) {
                for (JsonElement e : array(server, "meAgreements")) {
                    if (str(e.getAsJsonObject(), "group").equals(call.str("group"))) {
                        out.add(e.deepCopy());
                    }
                }
            }
            return out;
        });
        server.on("/user/phone/update", call -> {
            String phone = call.str("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new MallServer.Failure("e_phone", "手机号格式不正确");
            }
            synchronized (server) {
                JsonObject user = server.userOf(call);
                String code = server.smsCode(phone, "CHANGE_PHONE");
                if (code == null || !code.equals(call.str("smsCode"))) {
                    throw new MallServer.Failure("e_code", "验证码错误");
                }
                // a token of a passed pay password check lets one change through
                JsonElement token = call.body.get("transactionToken");
                if (token == null || !array(server, "payTokens").remove(token)) {
                    throw new MallServer.Failure("e_token", "请先验证交易密码");
                }
                for (JsonElement e : array(server, "users")) {
                    if (phone.equals(str(e.getAsJsonObject(), "phone"))) {
                        throw new MallServer.Failure("e_phone_used", "该手机号已被注册");
                    }
                }
                user.addProperty("phone", phone);
                return null;
            }
        });
    }

    // ---------------------------------------------------------------------------------------

    /**
     * The state's array under key, added to the state when it has none.
     */
    private static JsonArray list(MallServer server, String key) {
        if (!server.data().has(key)) {
            server.data().add(key, new JsonArray());
        }
        return server.data().getAsJsonArray(key);
    }

    /**
     * A switch value of the request: 0 or 1.
     */
    private static int switchOf(MallServer.Call call, String key) throws MallServer.Failure {
        int value = intOf(call.body, key, -1);
        if (value != 0 && value != 1) {
            throw new MallServer.Failure("e_param", "参数错误");
        }
        return value;
    }
}
