/*
 * Part of the mall server stand-in (see MallServer): the paths of orders: list, detail, logistics and trace.
 *
 * The orders live under "orders" in server.data() (seeded from order.json; the cart and checkout paths
 * add the orders the app places). One order, as kept there:
 *   userId, parentOrderNo (the number the order is paid and cancelled by), cartOrder (1: placed from
 *   the cart, one child a supplier), orderType, payType, status (1 待付款, 2 待首付, 3 待发货, 4 待收货,
 *   5 已完成, 6 已关闭, 9 待审核), createTime ("yyyy-MM-dd HH:mm:ss"), receiverJo (an address),
 *   freight, freightDerate, discountAmount, payDiscount (money strings), and the optional
 *   payTypeName, isOrderUseCreditPay, downPaymentAmount, periods, monthPayment, interestList,
 *   feeList, insuredList, extPayInfo, jumpUrl, appChannel, channel (reported once placed), valueAdd,
 *   goodsDetails, isVipOrder, deliverGoods, installGoods, afterSaleContent, associated (the
 *   parentOrderNo of linked orders), and orderList: its child orders, each
 *   orderNo, status, skuCode, skuName, salePrice, num, src, srcIp, goodsSpecs [{specAlias, specValue}],
 *   supplierCode, supplierName, logisticsNo, deliveryMethod (the express company), isOldLogistics,
 *   whetherAfterSale, isApplyAfterSale, isAfterSale, isDlokOrder, and logistics: the express
 *   events, oldest first [{time, context, status, operator}].
 * The server adds payDeadline / receiveDeadline (epoch ms) when it first sees an order waiting for
 * payment or receipt, closes it when the payment time runs out and confirms it when the receipt time
 * does; a deleted order keeps "deleted": true, so that orders linked to it show it as deleted.
 */
package mallserver;

import static mallserver.MallServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class OrderEndpoints {

    /**
     * How long an order waits for its payment, and for its receipt to be confirmed.
     */
    private static final long PAY_MILLIS = 30 * 60 * 1000L;
    private static final long RECEIVE_MILLIS = 10 * 24 * 60 * 60 * 1000L;

    private OrderEndpoints() {
    }

    /**
     * Adds this part's paths to server.
     */
    static void register(MallServer server) {
        server.on("/order/list", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                int flag = intOf(call, "flag", 0);
                int pageNum = Math.max(1, intOf(call, "pageNum", 1));
                int pageSize = Math.max(1, intOf(call, "pageSize", 10));
                List<JsonObject> listed = new ArrayList<>();
                for (JsonObject order : ordersOf(server, user)) {
                    int status = order.get("status").getAsInt();
                    // the "待付款" tab (flag 1) lists the orders waiting for a down payment too
                    if (flag == 0 || flag == status || (flag == 1 && status == 2)) {
                        listed.add(order);
                    }
                }
                // newest first
                listed.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
                JsonArray page = new JsonArray();
                for (int i = (pageNum - 1) * pageSize; i < listed.size() && i < pageNum * pageSize; i++) {
                    page.add(listItem(listed.get(i)));
                }
                JsonObject out = new JsonObject();
                out.addProperty("pageNum", pageNum);
                out.addProperty("pageSize", pageSize);
                out.addProperty("total", listed.size());
                out.add("channelName", server.data().get("orderChannelName"));
                out.add("orderList", page);
                return out;
            }
        });
        MallServer.Endpoint detail = call -> {
            synchronized (server) {
                String no = call.str("orderNo") != null ? call.str("orderNo") : call.str("shoppingId");
                JsonObject order = find(server, server.userOf(call), no);
                JsonObject child = childOf(order, no);
                return order.get("cartOrder").getAsInt() == 1 && child == null ? cartDetail(server, order)
                        : detail(server, order, child != null ? child : children(order).get(0));
            }
        };
        server.on("/order/detail", detail);
        // the order behind an order-trace link (SchemeRouter), read to pick the trace screen
        server.on("/order/shopping-detail", detail);

        MallServer.Endpoint cancel = call -> {
            synchronized (server) {
                JsonObject order = find(server, server.userOf(call), call.str("orderNo"));
                int status = order.get("status").getAsInt();
                if (status != 1 && status != 2) {
                    throw new MallServer.Failure("e_order_status", "订单当前状态不可取消");
                }
                setStatus(order, 6);
                return null;
            }
        };
        server.on("/order/cancel", cancel);
        // the order list cancels through this path (OrderTracePresenter.addFavorite)
        server.on("/order/checkout-status-by-order", cancel);

        MallServer.Endpoint confirmReceipt = call -> {
            synchronized (server) {
                String no = call.str("orderNo");
                JsonObject order = find(server, server.userOf(call), no);
                JsonObject child = childOf(order, no);
                List<JsonObject> confirmed = child != null ? java.util.Collections.singletonList(child) : children(order);
                for (JsonObject c : confirmed) {
                    if (c.get("status").getAsInt() != 4) {
                        throw new MallServer.Failure("e_order_status", "订单未发货或已收货");
                    }
                }
                for (JsonObject c : confirmed) {
                    c.addProperty("status", 5);
                }
                updateParentStatus(order);
                return null;
            }
        };
        server.on("/order/confirm-receipt", confirmReceipt);
        // the order list confirms the receipt through this path (OrderTracePresenter.removeFavorite)
        server.on("/order/action", confirmReceipt);

        server.on("/order/delete", call -> {
            synchronized (server) {
                JsonObject order = find(server, server.userOf(call), call.str("orderNo"));
                if (order.get("status").getAsInt() != 6) {
                    throw new MallServer.Failure("e_order_status", "只能删除已关闭的订单");
                }
                order.addProperty("deleted", true);
                return null;
            }
        });
        server.on("/order/report", call -> {
            // the channel an order was placed through (CheckoutPresenter.reportOrder)
            synchronized (server) {
                find(server, server.userOf(call), call.str("orderNo")).addProperty("channel", call.str("channel"));
                return null;
            }
        });

        server.on("/order/plan/submit", call -> {
            // buy again: "plan" carries the skuCode of an ordered goods, which goes into the cart
            synchronized (server) {
                JsonObject user = server.userOf(call);
                String skuCode = call.str("plan");
                JsonObject ordered = null;
                for (JsonObject order : ordersOf(server, user)) {
                    for (JsonObject c : children(order)) {
                        if (c.get("skuCode").getAsString().equals(skuCode)) {
                            ordered = c;
                        }
                    }
                }
                if (ordered == null) {
                    throw new MallServer.Failure("e_sku", "商品不存在");
                }
                addToCart(server, user, ordered);
                return null;
            }
        });

        server.on("/order/url-by-order", call -> {
            synchronized (server) {
                String no = call.str("orderNo");
                find(server, server.userOf(call), no);
                JsonObject out = new JsonObject();
                // "35" the carrier's logistics page, "1" its after-sale page
                String page = "35".equals(call.str("type")) ? "logistics" : "after-sale";
                out.addProperty("url", server.baseUrl() + "order-page/" + page + "?orderNo=" + no);
                return out;
            }
        });

        server.on("/order/logistics-detail", call -> {
            synchronized (server) {
                // LogisticsDetailActivity sends the express number first ("code") and the company ("num")
                String expressNo = call.str("code");
                for (JsonObject order : ordersOf(server, server.userOf(call))) {
                    for (JsonObject c : children(order)) {
                        if (expressNo != null && expressNo.equals(str(c, "logisticsNo"))) {
                            // newest first
                            JsonArray out = new JsonArray();
                            JsonArray events = events(c);
                            for (int i = events.size() - 1; i >= 0; i--) {
                                JsonObject event = events.get(i).getAsJsonObject();
                                JsonObject row = new JsonObject();
                                row.add("context", event.get("context"));
                                row.add("status", event.get("status"));
                                row.add("time", event.get("time"));
                                row.add("ftime", event.get("time"));
                                out.add(row);
                            }
                            return out;
                        }
                    }
                }
                throw new MallServer.Failure("e_logistics", "暂无物流信息");
            }
        });

        server.on("/order/trace-detail", call -> {
            synchronized (server) {
                String no = call.str("orderNo");
                JsonObject order = find(server, server.userOf(call), no);
                JsonObject child = childOf(order, no) != null ? childOf(order, no) : children(order).get(0);
                JsonObject out = new JsonObject();
                out.addProperty("orderNo", str(child, "orderNo"));
                out.addProperty("status", child.get("status").getAsInt());
                out.addProperty("src", imageOf(child));
                JsonArray info = new JsonArray();
                // oldest first: the trace screen turns them round
                for (JsonElement e : events(child)) {
                    JsonObject event = e.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("operator", event.has("operator") ? str(event, "operator") : str(child, "supplierName"));
                    row.add("content", event.get("context"));
                    row.add("msgTime", event.get("time"));
                    info.add(row);
                }
                out.add("logisticsInfo", info);
                return out;
            }
        });
    }

    // ---- state ----

    private static int intOf(MallServer.Call call, String key, int otherwise) {
        String value = call.str(key);
        try {
            return value == null ? otherwise : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static List<JsonObject> children(JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("orderList")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonArray events(JsonObject child) {
        return child.has("logistics") ? child.getAsJsonArray("logistics") : new JsonArray();
    }

    /**
     * The user's orders that are not deleted, with their payment and receipt times run.
     */
    private static List<JsonObject> ordersOf(MallServer server, JsonObject user) {
        if (!server.data().has("orders")) {
            server.data().add("orders", new JsonArray());
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (str(order, "userId").equals(str(user, "userId")) && !isDeleted(order)) {
                runClock(order);
                out.add(order);
            }
        }
        return out;
    }

    private static boolean isDeleted(JsonObject order) {
        return order.has("deleted") && order.get("deleted").getAsBoolean();
    }

    /**
     * The user's order whose parentOrderNo, or one of whose child orderNo, is no.
     */
    private static JsonObject find(MallServer server, JsonObject user, String no) throws MallServer.Failure {
        for (JsonObject order : ordersOf(server, user)) {
            if (no != null && (no.equals(str(order, "parentOrderNo")) || childOf(order, no) != null)) {
                return order;
            }
        }
        throw new MallServer.Failure("e_order", "订单不存在");
    }

    private static JsonObject childOf(JsonObject order, String no) {
        for (JsonObject c : children(order)) {
            if (no != null && no.equals(str(c, "orderNo"))) {
                return c;
            }
        }
        return null;
    }

    /**
     * Sets the order and all its children to status.
     */
    private static void setStatus(JsonObject order, int status) {
        order.addProperty("status", status);
        for (JsonObject c : children(order)) {
            c.addProperty("status", status);
        }
    }

    /**
     * The order is done once every child is.
     */
    private static void updateParentStatus(JsonObject order) {
        for (JsonObject c : children(order)) {
            if (c.get("status").getAsInt() != 5) {
                return;
            }
        }
        order.addProperty("status", 5);
    }

    /**
     * Brings the children of a paid or closed order along; starts the payment time of an unpaid order
     * and the receipt time of a shipped one when first seen; closes an order whose payment time ran
     * out, confirms one whose receipt time did.
     */
    private static void runClock(JsonObject order) {
        long now = System.currentTimeMillis();
        int status = order.get("status").getAsInt();
        // the payment is the whole order's: children still waiting for it follow the order once
        // it is paid (the pay part sets the order's status) or closed
        for (JsonObject c : children(order)) {
            int childStatus = c.get("status").getAsInt();
            if ((childStatus == 1 || childStatus == 2) && status != childStatus && (status == 3 || status == 6 || status == 9)) {
                c.addProperty("status", status);
            }
        }
        if (status == 1 || status == 2) {
            if (!order.has("payDeadline")) {
                order.addProperty("payDeadline", now + PAY_MILLIS);
            }
            if (now > order.get("payDeadline").getAsLong()) {
                setStatus(order, 6);
            }
        }
        boolean shipped = false;
        for (JsonObject c : children(order)) {
            shipped |= c.get("status").getAsInt() == 4;
        }
        if (shipped) {
            if (!order.has("receiveDeadline")) {
                order.addProperty("receiveDeadline", now + RECEIVE_MILLIS);
            }
            if (now > order.get("receiveDeadline").getAsLong()) {
                for (JsonObject c : children(order)) {
                    if (c.get("status").getAsInt() == 4) {
                        c.addProperty("status", 5);
                    }
                }
                updateParentStatus(order);
            }
        }
    }

    /**
     * Puts one more of the ordered goods into the user's cart ("cart", kept by the cart part).
     */
    private static void addToCart(MallServer server, JsonObject user, JsonObject ordered) {
        if (!server.data().has("cart")) {
            server.data().add("cart", new JsonArray());
        }
        JsonArray cart = server.data().getAsJsonArray("cart");
        for (JsonElement e : cart) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "userId").equals(str(user, "userId")) && str(item, "skuCode").equals(str(ordered, "skuCode"))) {
                item.addProperty("number", item.get("number").getAsInt() + 1);
                return;
            }
        }
        JsonObject item = new JsonObject();
        item.add("userId", user.get("userId"));
        item.add("skuCode", ordered.get("skuCode"));
        item.add("skuName", ordered.get("skuName"));
        item.addProperty("skuImg", imageOf(ordered));
        item.add("salePrice", ordered.get("salePrice"));
        item.addProperty("number", 1);
        JsonArray specifications = new JsonArray();
        if (ordered.has("goodsSpecs")) {
            for (JsonElement e : ordered.getAsJsonArray("goodsSpecs")) {
                JsonObject spec = new JsonObject();
                spec.add(str(e.getAsJsonObject(), "specAlias"), e.getAsJsonObject().get("specValue"));
                specifications.add(spec);
            }
        }
        item.add("specifications", specifications);
        cart.add(item);
    }

    // ---- replies ----

    private static BigDecimal money(JsonObject o, String key) {
        String value = str(o, key);
        return value == null || value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static String text(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String imageOf(JsonObject child) {
        String srcIp = str(child, "srcIp");
        String src = str(child, "src");
        return srcIp == null || src == null || srcIp.isEmpty() || src.isEmpty() ? "" : srcIp + "/" + src;
    }

    private static BigDecimal goodsAmountOf(JsonObject child) {
        return money(child, "salePrice").multiply(new BigDecimal(child.get("num").getAsInt()));
    }

    private static BigDecimal goodsAmountOf(List<JsonObject> children) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject c : children) {
            sum = sum.add(goodsAmountOf(c));
        }
        return sum;
    }

    /**
     * What the order costs: its goods, plus freight, less the freight derate and the discount.
     */
    private static BigDecimal totalOf(JsonObject order, List<JsonObject> children) {
        return goodsAmountOf(children).add(money(order, "freight")).subtract(money(order, "freightDerate"))
                .subtract(money(order, "discountAmount"));
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
    }

    /**
     * One row of the order list (OrderListResponseNew.OrderItem).
     */
    private static JsonObject listItem(JsonObject order) {
        JsonObject item = new JsonObject();
        copy(order, item, "parentOrderNo", "status", "cartOrder", "orderType", "payType", "createTime", "periods",
                "downPayment", "monthPayment", "receiverJo", "infoConfirm", "urlContent", "discountAmount");
        List<JsonObject> children = children(order);
        item.addProperty("goodsAmount", text(goodsAmountOf(children)));
        item.addProperty("freightAmount", text(money(order, "freight")));
        item.addProperty("totalAmount", text(totalOf(order, children)));
        int status = order.get("status").getAsInt();
        if (order.has("extPayInfo")) {
            JsonObject ext = order.getAsJsonObject("extPayInfo");
            JsonObject pay = new JsonObject();
            pay.add("needPay", ext.get("needPay"));
            pay.add("amount", ext.get(ext.get("needPay").getAsInt() == 1 ? "depositAmount" : "balanceAmount"));
            item.add("extPayInfo", pay);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject c : children) {
            JsonObject row = new JsonObject();
            copy(c, row, "status", "skuName", "skuCode", "salePrice", "num", "supplierName", "orderNo", "logisticsNo",
                    "deliveryMethod", "isOldLogistics");
            row.addProperty("goodsAmount", text(goodsAmountOf(c)));
            row.addProperty("srcImg", imageOf(c));
            rows.add(row);
        }
        item.add("orderList", rows);
        // an order with an after-sale under way
        boolean afterSale = false;
        for (JsonObject c : children) {
            afterSale |= c.has("isApplyAfterSale") && c.get("isApplyAfterSale").getAsInt() == 1;
        }
        item.addProperty("isAfterSale", status == 5 && afterSale ? 1 : 0);
        return item;
    }

    /**
     * The goods of a child order (OrderDetailResponse.SkuInfoBean).
     */
    private static JsonObject skuInfo(JsonObject child) {
        JsonObject sku = new JsonObject();
        copy(child, sku, "skuCode", "src", "srcIp", "salePrice", "goodsSpecs");
        sku.add("name", child.get("skuName"));
        sku.addProperty("quantity", String.valueOf(child.get("num").getAsInt()));
        sku.addProperty("totalPrice", text(goodsAmountOf(child)));
        return sku;
    }

    /**
     * The fields of a child order that a detail row reads: goods, supplier, express and after-sale.
     */
    private static void childFields(JsonObject order, JsonObject child, JsonObject out) {
        copy(child, out, "orderNo", "status", "supplierCode", "supplierName", "logisticsNo", "deliveryMethod",
                "isOldLogistics", "whetherAfterSale", "isApplyAfterSale", "isDlokOrder");
        copy(order, out, "receiverJo", "orderType", "payType", "appChannel");
        out.add("skuInfo", skuInfo(child));
        out.addProperty("realPaidAmount", text(goodsAmountOf(child)));
    }

    /**
     * The fields that a whole order and a cart order share.
     */
    private static void orderFields(MallServer server, JsonObject order, JsonObject out, List<JsonObject> children) {
        copy(order, out, "createTime", "valueAdd", "goodsDetails", "isVipOrder", "deliverGoods", "installGoods",
                "afterSaleContent", "insuredList", "extPayInfo", "jumpUrl", "appChannel", "cartOrder");
        int status = out.get("status").getAsInt();
        long now = System.currentTimeMillis();
        if ((status == 1 || status == 2) && order.has("payDeadline")) {
            out.addProperty("outTime", Math.max(0, order.get("payDeadline").getAsLong() - now));
        }
        if (status == 4 && order.has("receiveDeadline")) {
            // whole hours, rounded up
            long hours = (Math.max(0, order.get("receiveDeadline").getAsLong() - now) + 3_599_999) / 3_600_000;
            out.addProperty("timeLeft", hours / 24 + "天" + hours % 24 + "小时");
        }
        BigDecimal total = totalOf(order, children);
        out.addProperty("goodsAmount", text(goodsAmountOf(children)));
        out.addProperty("totalAmount", text(total));
        out.addProperty("realPaidAmount", text(total.subtract(money(order, "payDiscount"))));
        out.addProperty("payDiscount", text(money(order, "payDiscount")));
        out.addProperty("isAfterSale", status == 5 && children.stream().anyMatch(
                c -> c.has("isApplyAfterSale") && c.get("isApplyAfterSale").getAsInt() == 1) ? 1 : 0);
        // the linked orders; a deleted one shows status 99
        JsonArray associated = new JsonArray();
        if (order.has("associated")) {
            for (JsonElement e : order.getAsJsonArray("associated")) {
                JsonObject link = new JsonObject();
                link.add("parentOrderNo", e);
                JsonObject linked = null;
                for (JsonElement o : server.data().getAsJsonArray("orders")) {
                    if (e.getAsString().equals(str(o.getAsJsonObject(), "parentOrderNo"))) {
                        linked = o.getAsJsonObject();
                    }
                }
                link.addProperty("parentName", linked == null ? e.getAsString() : str(children(linked).get(0), "skuName"));
                link.addProperty("status", linked == null || isDeleted(linked) ? 99 : linked.get("status").getAsInt());
                associated.add(link);
            }
        }
        out.add("associated", associated);
    }

    /**
     * The detail of an order of one goods, or of one child of a cart order (ShoppingDetailResponse).
     */
    private static JsonObject detail(MallServer server, JsonObject order, JsonObject child) {
        JsonObject out = new JsonObject();
        childFields(order, child, out);
        out.add("parentNo", order.get("parentOrderNo"));
        List<JsonObject> one = java.util.Collections.singletonList(child);
        orderFields(server, order, out, one);
        out.addProperty("cartOrder", 0);
        JsonArray skuInformation = new JsonArray();
        skuInformation.add(out.get("skuInfo"));
        out.add("skuInformation", skuInformation);
        out.addProperty("freightV2", text(money(order, "freight")));
        if (money(order, "freightDerate").signum() > 0) {
            out.addProperty("freightDerateAmount", text(money(order, "freightDerate")));
        }
        out.addProperty("courtesyCardPrice", money(order, "discountAmount").doubleValue());
        out.addProperty("totalPrice", totalOf(order, one).doubleValue());
        copy(order, out, "isOrderUseCreditPay", "downPaymentAmount", "payTypeName", "interestList", "feeList");
        if (!out.has("interestList")) {
            // an order paid in full has no instalments
            out.add("interestList", new JsonArray());
        }
        return out;
    }

    /**
     * The detail of a cart order: its children in subOrderList (ShoppingDetailResponse).
     */
    private static JsonObject cartDetail(MallServer server, JsonObject order) {
        JsonObject out = new JsonObject();
        out.add("orderNo", order.get("parentOrderNo"));
        out.add("status", order.get("status"));
        List<JsonObject> children = children(order);
        orderFields(server, order, out, children);
        out.add("receiverJo", order.get("receiverJo"));
        out.addProperty("freight", text(money(order, "freight")));
        if (money(order, "freightDerate").signum() > 0) {
            out.addProperty("freightDerate", text(money(order, "freightDerate")));
        }
        out.addProperty("discountAmount", money(order, "discountAmount").doubleValue());
        JsonArray subOrders = new JsonArray();
        for (JsonObject c : children) {
            JsonObject sub = new JsonObject();
            childFields(order, c, sub);
            subOrders.add(sub);
        }
        out.add("subOrderList", subOrders);
        return out;
    }
}
