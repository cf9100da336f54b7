/*
 * Part of the mall server stand-in (see MallServer): the paths of after-sales and the file upload.
 * Seed data in aftersale.json: the service types and return ways ("afterSaleTypes"), the orders the
 * after-sale jobs start from ("afterSaleOrders"; an order placed by the app is looked up in "orders"
 * too), the applications ("afterSales", one an order: orderNo, userId, channel (the supplier),
 * reason (question), explanation (questionDesc), images (questionPic, comma-joined urls),
 * serviceStatus, fxStatus, the pickup or return address, shipping, claim and the trace) and the
 * uploaded files ("afterSaleUploads").
 * Statuses: serviceStatus 1 applied, 4 in hand, 2 refused, 5 done, 6 cancelled; fxStatus of FX
 * orders 111 to audit, 112 refused, 113 to send back, 114 sent back, 115 appealed; of YYT orders
 * 1 to audit, 5 to send back, 6 sent back, 7 cancelled.
 */
package mallserver;

import static mallserver.MallServer.intOf;
import static mallserver.MallServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Only static handlers live here. Each one finds the caller with server.userOf before taking the
 * lock. It then reads and changes the shared JSON from server.data() inside synchronized (server),
 * so that all handlers changing applications, uploads and orders go through that one monitor.
 */
final class AfterSaleEndpoints {

    private AfterSaleEndpoints() {
    }

    /**
     * Adds this part's paths to server.
     */
    static void register(MallServer server) {
        // The handlers are static and keep no state of their own, so each lambda passes the server
        // in together with the call.
        server.on("/after-sale/types", call -> types(server, call));
        server.on("/after-sale/return-goods/submit", call -> submitReturnGoods(server, call));
        server.on("/after-sale/refund/submit", call -> submitRefund(server, call));
        server.on("/after-sale/question/submit", call -> submitQuestion(server, call));
        server.on("/after-sale/return-goods-detail", call -> detail(server, call));
        server.on("/after-sale/trace", call -> trace(server, call));
        server.on("/after-sale/sms-code/send", call -> cancel(server, call));
        server.on("/after-sale/claim/submit", call -> claim(server, call));
        server.on("/after-sale/shipping/submit", call -> shipping(server, call));
        server.on("/file/upload", call -> upload(server, call));
    }

    // ---------------------------------------------------------------------------------------
    // 售后类型与申请
    // ---------------------------------------------------------------------------------------

    /**
     * The service types and return ways open to the order's goods.
     */
    private static JsonObject types(MallServer server, MallServer.Call call) throws MallServer.Failure {
        // The user is found before the lock is taken; only the order lookup and the reads of the
        // seed data need the monitor.
        JsonObject user = server.userOf(call);
        synchronized (server) {
            // order throws e_order unless the number is one of this user's orders, so types are
            // only answered for the caller's own orders.
            JsonObject order = order(server, user, call.str("orderNo"));
            JsonObject types = server.data().getAsJsonObject("afterSaleTypes");
            JsonObject out = new JsonObject();
            // The order's serviceTypes and returnWays arrays hold bare codes here. Example: seed
            // serviceTypes with codes 10, 20 and 30, and an order listing [10, 20], give only the
            // first two entries. An order built from the orders part has neither array, so
            // everything is open to it.
            out.add("after_sale_types", openTypes(types.getAsJsonArray("serviceTypes"), order.getAsJsonArray("serviceTypes")));
            out.add("backToJD_types", openTypes(types.getAsJsonArray("returnWays"), order.getAsJsonArray("returnWays")));
            return out;
        }
    }

    /**
     * The entries of all whose code is in open (all of them when the order names none).
     */
    private static JsonArray openTypes(JsonArray all, JsonArray open) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            // JsonArray.contains compares with JsonElement equality, so the entry's "code"
            // primitive must equal one of the order's primitives by value.
            if (open == null || open.contains(e.getAsJsonObject().get("code"))) {
                // deepCopy keeps the answer apart from the seed objects, so nothing done to the
                // answer reaches server.data().
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    /**
     * The JD after-sale: service type, return way, problem, package state, images and the pickup
     * and exchange addresses (sent under the review field names, see MallApi.submitReturnGoods).
     */
    private static Object submitReturnGoods(MallServer server, MallServer.Call call) throws MallServer.Failure {
        JsonObject user = server.userOf(call);
        synchronized (server) {
            JsonObject order = order(server, user, call.str("orderId"));
            checkSku(order, call.str("skuId"));
            // The service type comes in skuQuality and the return way in serviceAttitude; both are
            // read as ints.
            int serviceType = call.body.get("skuQuality").getAsInt();
            int pickwareType = call.body.get("serviceAttitude").getAsInt();
            JsonObject types = server.data().getAsJsonObject("afterSaleTypes");
            // codes gives the order's own codes, or every seed code when the order names none.
            // contains boxes the int, so Integer values are compared, not references.
            if (!codes(order, "serviceTypes", types.getAsJsonArray("serviceTypes")).contains(serviceType)) {
                throw new MallServer.Failure("e_type", "该商品不支持此服务类型");
            }
            if (!codes(order, "returnWays", types.getAsJsonArray("returnWays")).contains(pickwareType)) {
                throw new MallServer.Failure("e_type", "该商品不支持此售后方式");
            }
            String problem = required(call, "title", "请填写问题描述");
            // Return way 4 is the pickup. Its contact name (imgId1), phone (imgUrl1) and last
            // address piece (replyContent1) must all be non-blank, matching what is stored at 657
            // to 659.
            if (pickwareType == 4 && (empty(call, "imgId1") || empty(call, "imgUrl1") || empty(call, "replyContent1"))) {
                throw new MallServer.Failure("e_address", "请填写上门取件地址");
            }
            // Service type 20 is the exchange, and it needs imgUrl3, the last piece of the
            // exchange address joined at 664.
            if (serviceType == 20 && empty(call, "imgUrl3")) {
                throw new MallServer.Failure("e_address", "请填写换货地址");
            }
            // The one-application rule is checked only after the field checks pass, and before the
            // images are checked and before newApplication adds the record to afterSales.
            noApplication(server, order);
            // With kept null, every sent url must already be among the files uploaded through
            // /file/upload.
            String images = images(server, call.str("content"), null);
            JsonObject apply = newApplication(server, order, user, "JD");
            apply.addProperty("serviceType", serviceType);
            apply.addProperty("serviceName", name(types.getAsJsonArray("serviceTypes"), serviceType));
            apply.addProperty("pickwareType", pickwareType);
            apply.addProperty("pickwareName", name(types.getAsJsonArray("returnWays"), pickwareType));
            int packageState = call.body.get("totality").getAsInt();
            apply.addProperty("packageState", packageState);
            // packageState 10 gives the intact text, 20 the broken one, and any other value the
            // no-package text.
            apply.addProperty("question", packageState == 10 ? "包装完整" : packageState == 20 ? "包装破损" : "无包装");
            apply.addProperty("questionDesc", problem);
            apply.addProperty("questionPic", images);
            apply.addProperty("serviceStatus", 1);
            if (pickwareType == 4) {
                apply.addProperty("pickwareCustomerContactName", call.str("imgId1"));
                apply.addProperty("pickwareCustomerTel", call.str("imgUrl1"));
                // join concatenates the fields in this order with no separator, leaving out absent
                // ones. Example: "A", missing, "B", "C", "D" becomes "ABCD".
                apply.addProperty("pickwareCustomerAddress", join(call, "replyContent2", "imgId2", "imgUrl2", "imgId3", "replyContent1"));
            }
            if (serviceType == 20) {
                // When the form leaves the name or phone empty, the account's userName and phone
                // stand in.
                apply.addProperty("returnCustomerContactName", firstOf(call.str("imgId1"), user.get("userName").getAsString()));
                apply.addProperty("returnCustomerTel", firstOf(call.str("imgUrl1"), user.get("phone").getAsString()));
                apply.addProperty("returnCustomerAddress", join(call, "imgUrl4", "replyContent3", "imgId4", "replyContent4", "imgUrl3"));
            }
            addTrace(apply, "您的服务单已申请成功，待售后审核中", "客户");
            return null;
        }
    }

    /**
     * A refund of an FX or YYT order with reason, explanation and images; after a refusal (FX 112)
     * the same call applies again.
     */
    private static Object submitRefund(MallServer server, MallServer.Call call) throws MallServer.Failure {
        JsonObject user = server.userOf(call);
        synchronized (server) {
            JsonObject order = order(server, user, call.str("orderNo"));
            checkSku(order, call.str("skuCode"));
            // The channel is the order's supplierCode; an order without one gets "" and is refused
            // below.
            String channel = str(order, "supplierCode", "");
            if (!"FX".equals(channel) && !"YYT".equals(channel)) {
                throw new MallServer.Failure("e_channel", "该订单不支持退货退款");
            }
            String explain = required(call, "explain", "请填写申请说明");
            String reason = required(call, "reason", "请选择退款原因");
            JsonObject apply = application(server, call.str("orderNo"));
            String images;
            // Only a refused FX application (112) is reused. Its earlier questionPic urls count as
            // known, so the app may send the old images back alongside new uploads.
            if (apply != null && intOf(apply, "fxStatus") == 112) {
                images = images(server, call.str("images"), str(apply, "questionPic", ""));
                addTrace(apply, "已重新提交售后申请，等待商家审核", "客户");
            } else {
                // Every other case, including a pending or finished application, must pass the
                // one-application rule and creates a fresh record.
                noApplication(server, order);
                images = images(server, call.str("images"), null);
                apply = newApplication(server, order, user, channel);
                addTrace(apply, "售后申请已提交，等待商家审核", "客户");
            }
            apply.addProperty("question", reason);
            apply.addProperty("questionDesc", explain);
            apply.addProperty("questionPic", images);
            // Both paths end the same way: the apply time is reset, the audit remark cleared,
            // serviceStatus set to 1, and fxStatus set to 111 for FX or to 1 for YYT.
            apply.addProperty("applyTime", System.currentTimeMillis());
            apply.addProperty("auditRemark", "");
            apply.addProperty("serviceStatus", 1);
            apply.addProperty("fxStatus", "FX".equals(channel) ? 111 : 1);
            return null;
        }
    }

    /**
     * The after-sale question (refund) of any other order: explanation and images.
     */
    private static Object submitQuestion(MallServer server, MallServer.Call call) throws MallServer.Failure {
        JsonObject user = server.userOf(call);
        synchronized (server) {
            JsonObject order = order(server, user, call.str("orderNo"));
            checkSku(order, call.str("skuCode"));
            String explain = required(call, "explain", "请填写申请说明");
            noApplication(server, order);
            String images = images(server, call.str("images"), null);
            // The channel is the order's supplierCode, or "SC" when it is missing or empty.
            JsonObject apply = newApplication(server, order, user, firstOf(str(order, "supplierCode", ""), "SC"));
            apply.addProperty("question", "");
            apply.addProperty("questionDesc", explain);
            apply.addProperty("questionPic", images);
            apply.addProperty("serviceStatus", 1);
            apply.addProperty("isVipOrder", intOf(order, "isVipOrder"));
            addTrace(apply, "售后申请已提交，等待商家处理", "客户");
            return null;
        }
    }

    // ---------------------------------------------------------------------------------------
    // 售后详情、跟踪与取消
    // ---------------------------------------------------------------------------------------

    /**
     * The order's application as ReturnGoodsDetailResponse reads it.
     */
    private static JsonObject detail(MallServer server, MallServer.Call call) throws MallServer.Failure {
        JsonObject user = server.userOf(call);
        synchronized (server) {
            // The order is looked up only to refuse another user's order number; its value is not
            // used.
            order(server, user, call.str("orderNo"));
            JsonObject apply = existing(server, call.str("orderNo"));
            JsonObject out = new JsonObject();
            // Only these keys are copied, and only when present. shipping, claim, trace and
            // returnCustomerAddress stay out of the answer.
            for (String key : new String[]{"id", "serviceNo", "orderNo", "userId", "channel", "applyTime", "question",
                    "questionPic", "questionDesc", "serviceType", "serviceName", "auditTime", "auditRemark", "serviceStatus",
                    "isVipOrder", "fxStatus", "pickwareCustomerContactName", "pickwareCustomerTel", "pickwareCustomerAddress",
                    "returnCustomerContactName", "returnCustomerTel"}) {
                if (apply.has(key)) {
                    out.add(key, apply.get(key));
                }
            }
            // serviceCode repeats serviceNo under the other name.
            out.addProperty("serviceCode", str(apply, "serviceNo", ""));
            out.addProperty("fxStatusDesc", fxStatusDesc(apply));
            return out;
        }
    }

    /**
     * The progress of the order's application, oldest entry first.
     */
    private static JsonObject trace(MallServer server, MallServer.Call call) throws MallServer.Failure {
        JsonObject user = server.userOf(call);
        synchronized (server) {
            order(server, user, call.str("orderNo"));
            JsonObject apply = existing(server, call.str("orderNo"));
            JsonObject out = new JsonObject();
            out.addProperty("orderNo", str(apply, "orderNo", ""));
            out.addProperty("status", intOf(apply, "serviceStatus"));
            out.addProperty("auditRemark", str(apply, "auditRemark", ""));
            // addTrace only appends, so the array is already oldest first. deepCopy keeps the
            // stored trace apart from the answer.
            out.add("afterSaleInfo", apply.getAsJsonArray("trace").deepCopy());
            return out;
        }
    }

    /**
     * Cancels the order's application (the app sends it as an SMS-code request); "user" is the user
     * id or the phone of the token's user.
     */
    private static Object cancel(MallServer server, MallServer.Call call) throws MallServer.Failure {
        JsonObject user = server.userOf(call);
        String who = call.str("user");
        // The check touches only the user object, so it runs before the lock. A missing "user" is
        // refused like a mismatch.
        if (who == null || !(who.equals(str(user, "userId", "")) || who.equals(str(user, "phone", "")))) {
            throw new MallServer.Failure("e_user", "用户信息不一致");
        }
        synchronized (server) {
            order(server, user, call.str("orderNo"));
            JsonObject apply = existing(server, call.str("orderNo"));
            boolean yyt = "YYT".equals(str(apply, "channel", ""));
            // YYT applications are tracked by fxStatus, and all others by serviceStatus.
            int status = intOf(apply, yyt ? "fxStatus" : "serviceStatus");
            // YYT may be cancelled at 1 (to audit) or 5 (to send back), and any other channel at
            // serviceStatus 0, 1 or 4. Example: an FX application at serviceStatus 1 passes, gets
            // serviceStatus 6, and keeps its fxStatus.
            if (yyt ? status != 1 && status != 5 : status != 0 && status != 1 && status != 4) {
                throw new MallServer.Failure("e_status", "当前售后状态不可取消");
            }
            if (yyt) {
                apply.addProperty("fxStatus", 7);
            }
            apply.addProperty("serviceStatus", 6);
            addTrace(apply, "售后申请已取消", "客户");
            return null;
        }
    }

    /**
     * The appeal of a refused FX application to the platform.
     */
    private static Object claim(MallServer server, MallServer.Call call) throws MallServer.Failure {
        JsonObject user = server.userOf(call);
        synchronized (server) {
            order(server, user, call.str("orderNo"));
            JsonObject apply = existing(server, call.str("orderNo"));
            // Only a refused FX application (112) may appeal. Afterwards it is at 115, so a second
            // appeal is refused here.
            if (intOf(apply, "fxStatus") != 112) {
                throw new MallServer.Failure("e_status", "当前售后状态不可申诉");
            }
            String content = required(call, "content", "请填写申诉说明");
            JsonObject claim = new JsonObject();
            claim.addProperty("content", content);
            claim.addProperty("time", System.currentTimeMillis());
            apply.add("claim", claim);
            apply.addProperty("fxStatus", 115);
            apply.addProperty("serviceStatus", 4);
            addTrace(apply, "已申请平台介入：" + content, "客户");
            return null;
        }
    }

    /**
     * The courier company and tracking number of the goods sent back.
     */
    private static Object shipping(MallServer server, MallServer.Call call) throws MallServer.Failure {
        JsonObject user = server.userOf(call);
        synchronized (server) {
            order(server, user, call.str("orderNo"));
            JsonObject apply = existing(server, call.str("orderNo"));
            boolean yyt = "YYT".equals(str(apply, "channel", ""));
            // YYT waits for the goods at 5 and FX at 113. Channels with neither status, such as JD
            // or SC at fxStatus 0, are always refused.
            if (intOf(apply, "fxStatus") != (yyt ? 5 : 113)) {
                throw new MallServer.Failure("e_status", "当前售后状态无需填写退货物流");
            }
            String company = required(call, "company", "请填写快递公司");
            String trackingNo = required(call, "trackingNo", "请填写快递单号");
            JsonObject shipping = new JsonObject();
            shipping.addProperty("company", company);
            shipping.addProperty("trackingNo", trackingNo);
            apply.add("shipping", shipping);
            // The move is to 6 for YYT or to 114 for FX, so a second shipping call is refused by
            // the check above.
            apply.addProperty("fxStatus", yyt ? 6 : 114);
            addTrace(apply, "商品已寄回：" + company + " " + trackingNo, "客户");
            return null;
        }
    }

    // ---------------------------------------------------------------------------------------
    // 文件上传
    // ---------------------------------------------------------------------------------------

    /**
     * Keeps the files of the multipart request and answers their addresses: imgSrc (this server's
     * file folder) and each file's path under it.
     */
    private static JsonObject upload(MallServer server, MallServer.Call call) throws MallServer.Failure {
        JsonObject user = server.userOf(call);
        List<Multipart.Part> files = new ArrayList<>();
        // The multipart body is parsed from the raw bytes before the lock; plain form fields,
        // whose fileName is null, are dropped.
        for (Multipart.Part part : Multipart.parse(call.raw, call.headers.get("content-type"))) {
            if (part.fileName != null) {
                files.add(part);
            }
        }
        if (files.isEmpty()) {
            throw new MallServer.Failure("e_file", "请选择要上传的图片");
        }
        // Urls are built from the request's Host header, so they point back at the address the
        // client used.
        String imgSrc = "http://" + call.headers.get("host") + "/file";
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        JsonArray imgUrls = new JsonArray();
        synchronized (server) {
            JsonArray uploads = server.data().getAsJsonArray("afterSaleUploads");
            for (Multipart.Part file : files) {
                // The name is the MD5 of the bytes salted with the current number of uploads. The
                // same image sent twice is salted "0" and then "1", so each copy gets its own
                // name. The original extension is kept.
                String path = "UrlNotify/" + day + "/" + md5(file.content, uploads.size()) + extension(file.fileName);
                JsonObject kept = new JsonObject();
                kept.addProperty("userId", str(user, "userId", ""));
                kept.addProperty("field", file.name);
                kept.addProperty("fileName", file.fileName);
                kept.addProperty("size", file.content.length);
                // The stored url is imgSrc + "/" + path, and images() matches sent urls against
                // exactly this text. The app must send back the full url, not only the content
                // path.
                kept.addProperty("url", imgSrc + "/" + path);
                uploads.add(kept);
                JsonObject url = new JsonObject();
                // type numbers the files 1, 2, 3… in the order they appear in the body.
                url.addProperty("type", String.valueOf(imgUrls.size() + 1));
                url.addProperty("content", path);
                imgUrls.add(url);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("imgSrc", imgSrc);
        out.add("imgUrls", imgUrls);
        return out;
    }

    /**
     * The salt is appended as decimal digits after the content. The 16-byte digest becomes 32
     * lowercase hex characters.
     */
    private static String md5(byte[] content, int salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content);
            digest.update(String.valueOf(salt).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    private static String extension(String fileName) {
        // "photo.jpg" gives ".jpg", "a.tar.gz" gives ".gz", and a name without a dot gives "".
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    /**
     * The image urls sent (comma-joined, a trailing comma allowed) without empty entries; each must
     * be a file uploaded here or one of the urls kept (the images of the application applied again).
     */
    private static String images(MallServer server, String sent, String kept) throws MallServer.Failure {
        List<String> known = new ArrayList<>();
        // Known urls are the uploads of every user, plus the kept ones.
        for (JsonElement e : server.data().getAsJsonArray("afterSaleUploads")) {
            known.add(e.getAsJsonObject().get("url").getAsString());
        }
        if (kept != null) {
            for (String url : kept.split(",")) {
                known.add(url);
            }
        }
        List<String> urls = new ArrayList<>();
        if (sent != null) {
            // split drops trailing empty strings, so "a,b," gives a and b. Blank middle entries
            // are skipped, but other entries are matched exactly as sent, without trimming.
            for (String url : sent.split(",")) {
                if (url.trim().isEmpty()) {
                    continue;
                }
                if (!known.contains(url)) {
                    throw new MallServer.Failure("e_image", "图片不存在，请重新上传");
                }
                urls.add(url);
            }
        }
        // Nothing sent gives "", so images are optional.
        return String.join(",", urls);
    }

    // ---------------------------------------------------------------------------------------
    // 数据
    // ---------------------------------------------------------------------------------------

    /**
     * The user's order orderNo: one of this part's orders, or a child order (by its number or its
     * parent's) of the orders part ("orders": parentOrderNo, userId, orderList of children with
     * orderNo, skuCode, supplierCode), seen as this part's orders look.
     */
    private static JsonObject order(MallServer server, JsonObject user, String orderNo) throws MallServer.Failure {
        // The seed orders are tried first and must match both number and user; only then are the
        // orders placed by the app searched.
        String userId = str(user, "userId", "");
        for (JsonElement e : server.data().getAsJsonArray("afterSaleOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (str(order, "orderNo", "").equals(orderNo) && str(order, "userId", "").equals(userId)) {
                return order;
            }
        }
        JsonObject[] placed = placed(server, userId, orderNo);
        if (placed != null) {
            // A fresh view is built on every call, so changes to it are not stored. It has no
            // serviceTypes or returnWays, so every type is open to it.
            JsonObject seen = new JsonObject();
            seen.addProperty("orderNo", orderNo);
            seen.addProperty("userId", userId);
            seen.addProperty("supplierCode", str(placed[1], "supplierCode", ""));
            seen.addProperty("isVipOrder", intOf(placed[0], "isVipOrder"));
            JsonObject sku = new JsonObject();
            sku.addProperty("skuCode", str(placed[1], "skuCode", ""));
            seen.add("skuInfo", sku);
            return seen;
        }
        throw new MallServer.Failure("e_order", "订单不存在");
    }

    /**
     * The user's order of the orders part and its child under orderNo (the child's number or its
     * parent's), or null.
     */
    private static JsonObject[] placed(MallServer server, String userId, String orderNo) {
        JsonElement placed = server.data().get("orders");
        if (placed != null && placed.isJsonArray()) {
            for (JsonElement e : placed.getAsJsonArray()) {
                JsonObject order = e.getAsJsonObject();
                // Other users' orders and orders without children are skipped.
                if (!str(order, "userId", "").equals(userId) || !order.has("orderList")) {
                    continue;
                }
                for (JsonElement c : order.getAsJsonArray("orderList")) {
                    JsonObject child = c.getAsJsonObject();
                    // A match on the parent number returns the first child. Example: parent P with
                    // children C1 and C2 looked up as P gives C1's supplier and sku.
                    if (str(child, "orderNo", "").equals(orderNo) || str(order, "parentOrderNo", "").equals(orderNo)) {
                        return new JsonObject[]{order, child};
                    }
                }
            }
        }
        return null;
    }

    /**
     * Refuses a sku other than the order's.
     */
    private static void checkSku(JsonObject order, String skuCode) throws MallServer.Failure {
        // An order without skuInfo accepts any sku code, null included.
        JsonObject sku = order.has("skuInfo") ? order.getAsJsonObject("skuInfo") : null;
        if (sku != null && !str(sku, "skuCode", "").equals(skuCode)) {
            throw new MallServer.Failure("e_sku", "订单中没有该商品");
        }
    }

    /**
     * The codes of the types open to the order (all of all when it names none).
     */
    private static List<Integer> codes(JsonObject order, String key, JsonArray all) {
        List<Integer> codes = new ArrayList<>();
        // The order's list may hold bare codes or objects with a code; when it is absent, the seed
        // list of objects is used.
        for (JsonElement e : order.has(key) ? order.getAsJsonArray(key) : all) {
            codes.add(e.isJsonObject() ? e.getAsJsonObject().get("code").getAsInt() : e.getAsInt());
        }
        return codes;
    }

    /**
     * An unknown code gives an empty name.
     */
    private static String name(JsonArray types, int code) {
        for (JsonElement e : types) {
            if (e.getAsJsonObject().get("code").getAsInt() == code) {
                return str(e.getAsJsonObject(), "name", "");
            }
        }
        return "";
    }

    /**
     * The application of the order, or null.
     */
    private static JsonObject application(MallServer server, String orderNo) {
        // A linear scan returns the first application whose orderNo matches.
        for (JsonElement e : server.data().getAsJsonArray("afterSales")) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject existing(MallServer server, String orderNo) throws MallServer.Failure {
        JsonObject apply = application(server, orderNo);
        if (apply == null) {
            throw new MallServer.Failure("e_none", "该订单暂无售后申请");
        }
        return apply;
    }

    /**
     * An order takes one application ("售后申请只能提交一次").
     */
    private static void noApplication(MallServer server, JsonObject order) throws MallServer.Failure {
        if (application(server, str(order, "orderNo", "")) != null) {
            throw new MallServer.Failure("e_applied", "该订单已申请过售后，请勿重复提交");
        }
    }

    private static JsonObject newApplication(MallServer server, JsonObject order, JsonObject user, String channel) {
        JsonArray all = server.data().getAsJsonArray("afterSales");
        // Ids are the list size plus one, so with three applications stored the next gets id 4 and
        // serviceNo "AS", the day as yyMMdd, then "0004". %04d pads but never cuts, so id 12345
        // keeps five digits.
        int id = all.size() + 1;
        JsonObject apply = new JsonObject();
        apply.addProperty("id", id);
        apply.addProperty("serviceNo", String.format("AS%s%04d", new SimpleDateFormat("yyMMdd", Locale.CHINA).format(new Date()), id));
        apply.addProperty("orderNo", str(order, "orderNo", ""));
        apply.addProperty("userId", str(user, "userId", ""));
        apply.addProperty("skuCode", order.has("skuInfo") ? str(order.getAsJsonObject("skuInfo"), "skuCode", "") : "");
        apply.addProperty("channel", channel);
        apply.addProperty("applyTime", System.currentTimeMillis());
        apply.addProperty("auditTime", 0);
        apply.addProperty("auditRemark", "");
        apply.addProperty("fxStatus", 0);
        apply.add("trace", new JsonArray());
        all.add(apply);
        // the order detail then offers to follow the application
        JsonObject[] placed = placed(server, str(user, "userId", ""), str(order, "orderNo", ""));
        if (placed != null) {
            // The child order in the orders part is marked, and it is changed in place in
            // server.data().
            placed[1].addProperty("isApplyAfterSale", 1);
        }
        return apply;
    }

    private static void addTrace(JsonObject apply, String content, String operator) {
        JsonObject entry = new JsonObject();
        entry.addProperty("content", content);
        // msgTime is local time as text; the entry is appended to the application's trace.
        entry.addProperty("msgTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        entry.addProperty("operator", operator);
        apply.getAsJsonArray("trace").add(entry);
    }

    /**
     * The status text of an FX or YYT application.
     */
    private static String fxStatusDesc(JsonObject apply) {
        // YYT and FX use different codes. Channels such as JD or SC stay at fxStatus 0 and get "".
        int status = intOf(apply, "fxStatus");
        if ("YYT".equals(str(apply, "channel", ""))) {
            switch (status) {
                case 1:
                    return "待商家审核";
                case 5:
                    return "商家已同意，请寄回商品";
                case 6:
                    return "商品已寄回，待商家收货";
                case 7:
                    return "售后已取消";
                default:
                    return "";
            }
        }
        switch (status) {
            case 111:
                return "待商家审核";
            case 112:
                return "商家已拒绝：" + str(apply, "auditRemark", "");
            case 113:
                return "商家已同意，请寄回商品";
            case 114:
                return "商品已寄回，待商家收货";
            case 115:
                return "平台介入处理中";
            default:
                return "";
        }
    }

    private static String required(MallServer.Call call, String key, String message) throws MallServer.Failure {
        // empty treats whitespace-only text as missing, and the value returned is trimmed.
        if (empty(call, key)) {
            throw new MallServer.Failure("e_param", message);
        }
        return call.str(key).trim();
    }

    private static boolean empty(MallServer.Call call, String key) {
        return call.str(key) == null || call.str(key).trim().isEmpty();
    }

    private static String join(MallServer.Call call, String... keys) {
        StringBuilder out = new StringBuilder();
        for (String key : keys) {
            if (call.str(key) != null) {
                out.append(call.str(key));
            }
        }
        return out.toString();
    }

    private static String firstOf(String value, String other) {
        // Only null or "" falls back; a value of spaces is kept.
        return value == null || value.isEmpty() ? other : value;
    }

    /**
     * The parts of a multipart upload, read from the request's bytes.
     */
    static final class Multipart {

        /**
         * One form part: its field name, file name (null for a plain field) and content.
         */
        static final class Part {
            final String name;
            final String fileName;
            final byte[] content;

            Part(String name, String fileName, byte[] content) {
                this.name = name;
                this.fileName = fileName;
                this.content = content;
            }
        }

        private Multipart() {
        }

        /**
         * The parts of a multipart/form-data body (none for any other content type).
         */
        static List<Part> parse(byte[] body, String contentType) {
            List<Part> parts = new ArrayList<>();
            // Both a boundary parameter and a multipart/ type are needed. "multipart/form-data;
            // boundary=XyZ" gives the delimiter "--XyZ"; quotes around the value are removed.
            int at = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (at < 0 || !contentType.startsWith("multipart/")) {
                return parts;
            }
            String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
            // ISO-8859-1 keeps one char a byte, so offsets in the text are offsets in the body
            String text = new String(body, StandardCharsets.ISO_8859_1);
            // The text before the first delimiter is ignored.
            int start = text.indexOf(boundary);
            while (start >= 0) {
                int from = start + boundary.length();
                // "--" right after a delimiter marks the closing one, which ends the parse.
                if (text.startsWith("--", from)) {
                    break;
                }
                // The CRLF before the next delimiter belongs to it, not to the content. A body
                // without a next delimiter stops here, dropping the unfinished part.
                int next = text.indexOf("\r\n" + boundary, from);
                if (next < 0) {
                    break;
                }
                // Skipping 2 passes the CRLF ending the delimiter line. Example:
                // "--B\r\nH\r\n\r\nDATA\r\n--B--" has from 3 and next 14, so the part is
                // "H\r\n\r\nDATA", with header "H" and content "DATA".
                String part = text.substring(from + 2, next);
                int split = part.indexOf("\r\n\r\n");
                // A part without the blank line that ends its headers is dropped.
                if (split >= 0) {
                    String headers = part.substring(0, split);
                    // Encoding back with ISO-8859-1 gives exactly the original bytes, binary files
                    // included.
                    byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                    parts.add(new Part(param(headers, "name"), param(headers, "filename"), content));
                }
                // next + 2 lands on the next delimiter itself, after its leading CRLF, so the loop
                // tests it again. In the example, start 16 meets the "--" at 19 and the parse
                // ends.
                start = next + 2;
            }
            return parts;
        }

        /**
         * A quoted parameter of the Content-Disposition header, or null.
         */
        private static String param(String headers, String key) {
            // The "; " prefix means the search for name=" cannot match inside filename=".
            int at = headers.indexOf("; " + key + "=\"");
            if (at < 0) {
                return null;
            }
            // The value starts after "; ", the key and =" (key length plus 4), and ends at the
            // next quote.
            int from = at + key.length() + 4;
            String value = headers.substring(from, headers.indexOf('"', from));
            // Header chars were read one per byte, so re-encoding and decoding them as UTF-8 turns
            // UTF-8 file names back into their real characters.
            return new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }

    }
}
