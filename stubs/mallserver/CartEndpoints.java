/*
 * Part of the mall server stand-in (see MallServer): the paths of the cart, order confirmation and addresses.
 * Seed data in cart.json: the cart rows ("cart", one object per user and sku: skuCode, skuName, skuImg,
 * salePrice, number, specifications [{name: value}]; the goods page adds to them), the add-on goods offered
 * with a goods at a special price ("cartRecommend"), what the order page shows of a goods beside the goods
 * itself ("cartOrderInfo": delivery and install dates, cashback, tips), the users' coupons ("cartCoupons"),
 * the freight rule of cart orders ("cartFreight"), the member card offer ("cartVip"), the addresses
 * ("addresses") and the area tree of the address picker ("addressAreas"). The goods themselves are those of
 * the goods pages ("goodsSkus", "goodsJfSkus" and the users' points, GoodsEndpoints). A placed order goes into
 * "orders" as OrderEndpoints keeps them (parentOrderNo, status 1 待付款 or 3 待发货, cartOrder, orderType,
 * receiverJo, freight, freightDerate, discountAmount, and the goods as child orders in orderList).
 */
package mallserver;

import static mallserver.MallServer.array;
import static mallserver.MallServer.first;
import static mallserver.MallServer.money;
import static mallserver.MallServer.num;
import static mallserver.MallServer.str;
import static mallserver.MallServer.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Wires handlers onto MallServer so that the cart, the order pages, points exchange and the
 * address book read and change one shared JSON tree from server.data(), locking the server around
 * that work. Pricing is shared by the cart preview, the cart order and the single-goods order. It
 * adds up the goods lines, applies the freight rule and checks the chosen goods and freight
 * coupons. A placed order is built in two steps: newOrder gives the parent, then addGoods adds one
 * child per line, and the coupons taken are marked used before the order is appended to "orders".
 * Cart rows, addresses and coupons are matched to the caller by the userId taken from
 * server.userOf.
 */
final class CartEndpoints {

    private CartEndpoints() {
    }

    /**
     * Adds this part's paths to server.
     */
    static void register(MallServer server) {
        registerCart(server);
        registerCartOrder(server);
        registerCashOrder(server);
        registerPointsOrder(server);
        registerAddresses(server);
    }

    // ---------------------------------------------------------------------------------------
    // 购物车
    // ---------------------------------------------------------------------------------------

    private static void registerCart(MallServer server) {
        server.on("/cart/list", call -> {
            String userId = userId(server, call);
            synchronized (server) {
                JsonArray list = new JsonArray();
                for (JsonObject row : cartRows(server, userId)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", 0);
                    item.addProperty("skuCode", str(row, "skuCode"));
                    item.addProperty("skuName", first(row, "skuName", "name"));
                    item.addProperty("skuImg", str(row, "skuImg"));
                    item.addProperty("salePrice", money(num(row, "salePrice", "price")));
                    item.addProperty("number", count(row));
                    item.add("specifications", row.has("specifications") ? row.get("specifications") : new JsonArray());
                    list.add(item);
                }
                return list;
            }
        });
        server.on("/cart/sku-num/update", call -> {
            // the cart sends the change of the quantity (+1 or -1)
            String userId = userId(server, call);
            int change = call.body.get("skuNumber").getAsInt();
            synchronized (server) {
                JsonObject row = cartRow(server, userId, call.str("skuId"));
                int number = count(row) + change;
                if (number < 1) {
                    throw new MallServer.Failure("e_number", "商品数量不能少于1件");
                }
                row.remove("quantity");
                row.addProperty("number", number);
                return null;
            }
        });
        server.on("/cart/sku-code/update", call -> {
            // skuId is the spec chosen, skuAttr the sku of the row
            String userId = userId(server, call);
            synchronized (server) {
                JsonObject row = cartRow(server, userId, call.str("skuAttr"));
                JsonObject sku = findSku(server, call.str("skuId"));
                if (sku == null) {
                    throw new MallServer.Failure("e_goods", "该规格已下架");
                }
                for (JsonObject other : cartRows(server, userId)) {
                    if (other != row && call.str("skuId").equals(str(other, "skuCode"))) {
                        // the spec is in the cart already: the rows become one
                        other.addProperty("number", count(other) + count(row));
                        other.remove("quantity");
                        server.data().getAsJsonArray("cart").remove(row);
                        return null;
                    }
                }
                row.addProperty("skuCode", call.str("skuId"));
                row.addProperty("skuName", first(sku, "skuName", "name"));
                row.addProperty("skuImg", imageUrl(server, sku));
                row.addProperty("salePrice", money(num(sku, "salePrice", "price")));
                row.add("specifications", specMaps(sku));
                return null;
            }
        });
        server.on("/cart/sku-list/verify", call -> {
            // the cart's delete
            String userId = userId(server, call);
            List<String> codes = strings(call.body, "skuList");
            synchronized (server) {
                for (JsonObject row : cartRows(server, userId)) {
                    if (codes.contains(str(row, "skuCode"))) {
                        server.data().getAsJsonArray("cart").remove(row);
                    }
                }
                return null;
            }
        });
        server.on("/cart/coupon-preview", call -> {
            String userId = userId(server, call);
            synchronized (server) {
                Pricing p = new Pricing(server, userId, goodsOfCart(server, userId, strings(call.body, "skuList")));
                p.chooseBestCoupons();
                JsonObject preview = new JsonObject();
                preview.addProperty("goodsAmount", money(p.goodsAmount));
                preview.addProperty("freightAmount", money(p.freight));
                preview.addProperty("discountAmount", money(p.goodsDiscount() + p.freightDiscount()));
                preview.addProperty("totalAmount", money(p.total()));
                preview.addProperty("haveCoupon", p.goodsCoupon != null || p.freightCoupon != null ? 1 : 0);
                JsonArray details = new JsonArray();
                if (p.goodsCoupon != null) {
                    details.add(couponDetail(p.goodsCoupon, false));
                }
                if (p.freightCoupon != null) {
                    details.add(couponDetail(p.freightCoupon, true));
                }
                preview.add("couponDetails", details);
                // the goods coupon shared among the goods by their amounts
                JsonArray shares = new JsonArray();
                if (p.goodsCoupon != null && p.goodsAmount > 0) {
                    for (JsonObject g : p.goods) {
                        JsonObject share = new JsonObject();
                        share.addProperty(str(g, "skuCode"), money(p.goodsDiscount() * amountOf(g) / p.goodsAmount));
                        shares.add(share);
                    }
                }
                preview.add("skuDiscountAmountList", shares);
                return preview;
            }
        });
    }

    private static JsonObject couponDetail(JsonObject coupon, boolean freight) {
        JsonObject detail = new JsonObject();
        detail.addProperty("name", str(coupon, "name"));
        detail.addProperty("couponId", coupon.get("id").getAsInt());
        detail.addProperty("couponDenomination", money(num(coupon, "denomination")));
        detail.addProperty("isFreight", freight);
        return detail;
    }

    // ---------------------------------------------------------------------------------------
    // 购物车下单
    // ---------------------------------------------------------------------------------------

    private static void registerCartOrder(MallServer server) {
        server.on("/goods/confirm-recommend", call -> {
            // the add-on goods of the first sku that has one; none answers no data
            synchronized (server) {
                JsonObject map = server.data().getAsJsonObject("cartRecommend");
                for (String code : strings(call.body, "skuCodes")) {
                    if (map != null && map.has(code)) {
                        JsonObject sku = findSku(server, str(map.getAsJsonObject(code), "skuCode"));
                        if (sku != null) {
                            JsonObject goods = new JsonObject();
                            goods.addProperty("skuCode", str(sku, "skuCode"));
                            goods.addProperty("name", first(sku, "name", "skuName"));
                            // the pages join srcIp and src as they are
                            String[] image = image(server, sku);
                            goods.addProperty("src", image[1]);
                            goods.addProperty("srcIp", image[0].isEmpty() ? "" : image[0] + "/");
                            goods.addProperty("salePrice", money(num(sku, "salePrice", "price")));
                            goods.addProperty("specialPrice", money(addOnPrice(server, sku)));
                            goods.add("goodsSpecs", sku.has("goodsSpecs") ? sku.get("goodsSpecs") : new JsonArray());
                            return goods;
                        }
                    }
                }
                return null;
            }
        });
        server.on("/cart/create-order", call -> {
            String userId = userId(server, call);
            synchronized (server) {
                Pricing p = cartPricing(server, userId, call);
                JsonObject order = new JsonObject();
                order.add("receiverJo", defaultAddress(server, userId));
                JsonArray goodsList = new JsonArray();
                for (JsonObject g : p.goods) {
                    JsonObject item = new JsonObject();
                    item.addProperty("skuCode", str(g, "skuCode"));
                    item.addProperty("skuName", first(g, "skuName", "name"));
                    item.addProperty("skuImg", g.has("skuImg") ? str(g, "skuImg") : imageUrl(server, g));
                    item.addProperty("number", count(g));
                    item.addProperty("salePrice", money(num(g, "salePrice", "price")));
                    item.addProperty("totalPrice", money(amountOf(g)));
                    item.add("specifications", g.has("specifications") ? g.get("specifications") : specMaps(g));
                    goodsList.add(item);
                }
                order.add("goodsList", goodsList);
                order.addProperty("goodsAmount", money(p.goodsAmount));
                order.addProperty("freightAmount", money(p.freight));
                order.addProperty("discountAmount", money(p.goodsDiscount()));
                order.addProperty("totalAmount", money(p.total()));
                if (p.freightCoupon != null) {
                    order.addProperty("freightDisAmount", money(p.freightDiscount()));
                }
                order.add("couponList", cartCoupons(p.usableGoodsCoupons()));
                order.add("freightTicketList", cartCoupons(p.usableFreightCoupons()));
                return order;
            }
        });
        server.on("/cart/confirm-order", call -> {
            String userId = userId(server, call);
            synchronized (server) {
                Pricing p = cartPricing(server, userId, call);
                JsonObject address = address(server, userId, call.str("addressId"));
                JsonObject order = newOrder(server, userId, 1, 0, p.total(), address);
                for (JsonObject g : p.goods) {
                    addGoods(server, order, g);
                }
                order.addProperty("freight", money(p.freight));
                order.addProperty("freightDerate", money(p.freightDiscount()));
                order.addProperty("discountAmount", money(p.goodsDiscount()));
                p.useCoupons(order);
                // the ordered rows leave the cart
                List<String> codes = strings(call.body, "skuCodes");
                for (JsonObject row : cartRows(server, userId)) {
                    if (codes.contains(str(row, "skuCode"))) {
                        server.data().getAsJsonArray("cart").remove(row);
                    }
                }
                orders(server).add(order);
                JsonObject reply = new JsonObject();
                reply.addProperty("orderNo", str(order, "parentOrderNo"));
                reply.addProperty("payAmount", money(p.total()));
                reply.addProperty("needPay", p.total() > 0);
                return reply;
            }
        });
    }

    /**
     * The pricing of a cart order: the cart rows of skuCodes and the checked add-on goods, with the
     * goods and freight coupons chosen (goodsCouponId, freightCouponId; null for none).
     */
    private static Pricing cartPricing(MallServer server, String userId, MallServer.Call call) throws MallServer.Failure {
        List<JsonObject> goods = goodsOfCart(server, userId, strings(call.body, "skuCodes"));
        if (goods.isEmpty()) {
            throw new MallServer.Failure("e_goods", "请选择要结算的商品");
        }
        for (String code : strings(call.body, "checkedSkuCodes")) {
            JsonObject sku = findSku(server, code);
            if (sku == null) {
                throw new MallServer.Failure("e_goods", "推荐商品已下架");
            }
            JsonObject addOn = sku.deepCopy();
            addOn.addProperty("salePrice", money(addOnPrice(server, sku)));
            addOn.addProperty("number", 1);
            goods.add(addOn);
        }
        Pricing p = new Pricing(server, userId, goods);
        p.goodsCoupon = p.coupon(call.body.get("goodsCouponId"), false);
        p.freightCoupon = p.coupon(call.body.get("freightCouponId"), true);
        return p;
    }

    private static JsonArray cartCoupons(List<JsonObject> coupons) {
        JsonArray list = new JsonArray();
        for (JsonObject c : coupons) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", c.get("id").getAsInt());
            coupon.addProperty("name", str(c, "name"));
            coupon.addProperty("couponCode", str(c, "couponCode"));
            coupon.addProperty("couponDenomination", money(num(c, "denomination")));
            list.add(coupon);
        }
        return list;
    }

    // ---------------------------------------------------------------------------------------
    // 现金商品下单
    // ---------------------------------------------------------------------------------------

    private static void registerCashOrder(MallServer server) {
        MallServer.Endpoint create = call -> {
            String userId = userId(server, call);
            synchronized (server) {
                CashOrder o = new CashOrder(server, userId, call);
                JsonObject data = new JsonObject();
                JsonObject skuInfo = new JsonObject();
                skuInfo.addProperty("skuCode", str(o.sku, "skuCode"));
                skuInfo.addProperty("name", first(o.sku, "name", "skuName"));
                String[] image = image(server, o.sku);
                skuInfo.addProperty("src", image[1]);
                skuInfo.addProperty("srcIp", image[0]);
                skuInfo.addProperty("salePrice", money(o.price));
                skuInfo.addProperty("quantity", String.valueOf(o.quantity));
                skuInfo.addProperty("totalPrice", money(o.price * o.quantity));
                skuInfo.add("goodsSpecs", o.sku.has("goodsSpecs") ? o.sku.get("goodsSpecs") : new JsonArray());
                data.add("skuInfo", skuInfo);
                data.addProperty("payPrice", money(o.price * o.quantity + o.valueAddAmount() + o.freight));

                JsonArray valueAdds = new JsonArray();
                for (JsonElement e : array(o.sku, "valueAddList")) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    item.addProperty("isCheck", o.valueAddChecked(item) ? 1 : 0);
                    valueAdds.add(item);
                }
                JsonObject valueAdd = new JsonObject();
                valueAdd.add("valueAddList", valueAdds);
                data.add("valueAdd", valueAdd);
                if (o.giveaways != null) {
                    data.add("giveawayInfoList", o.giveaways);
                }
                data.add("receiverJo", defaultAddress(server, userId));

                // delivery on the next three days, installation on the day of delivery or the next
                boolean reserving = o.info.has("reserving") && o.info.get("reserving").getAsBoolean();
                boolean install = o.info.has("install") && o.info.get("install").getAsBoolean();
                data.addProperty("reserving", reserving);
                data.addProperty("install", install);
                JsonArray reservingList = new JsonArray();
                JsonArray installList = new JsonArray();
                if (reserving) {
                    for (int day = 1; day <= 3; day++) {
                        reservingList.add(dateItem(day * 10L, day));
                        JsonObject dates = new JsonObject();
                        dates.addProperty("id", day * 10L);
                        JsonArray dateList = new JsonArray();
                        dateList.add(dateItem(day * 10L + 1, day));
                        dateList.add(dateItem(day * 10L + 2, day + 1));
                        dates.add("dateList", dateList);
                        installList.add(dates);
                    }
                }
                data.add("reservingList", reservingList);
                data.add("installList", install ? installList : new JsonArray());

                // the coupons: enabled where the goods reach the threshold, the best one chosen
                JsonArray cards = new JsonArray();
                JsonObject best = o.pricing.bestGoodsCoupon();
                for (JsonObject c : o.pricing.coupons(false)) {
                    JsonObject card = new JsonObject();
                    card.addProperty("id", c.get("id").getAsInt());
                    card.addProperty("name", str(c, "name"));
                    card.addProperty("price", money(num(c, "denomination")));
                    card.addProperty("enable", o.pricing.reaches(c));
                    card.addProperty("isSelect", c == best ? 1 : 0);
                    card.addProperty("supportVip", c.has("supportVip") ? c.get("supportVip").getAsInt() : 0);
                    cards.add(card);
                }
                data.add("cardList", cards);
                data.addProperty("freight", o.freight);
                JsonArray tickets = new JsonArray();
                boolean chosen = false;
                for (JsonObject c : o.pricing.coupons(true)) {
                    JsonObject ticket = new JsonObject();
                    ticket.addProperty("id", c.get("id").getAsLong());
                    ticket.addProperty("name", str(c, "name"));
                    ticket.addProperty("price", num(c, "denomination"));
                    ticket.addProperty("freightFree", c.has("freightFree") ? c.get("freightFree").getAsInt() : 0);
                    ticket.addProperty("enable", o.freight > 0);
                    ticket.addProperty("isSelect", o.freight > 0 && !chosen ? 1 : 0);
                    chosen |= o.freight > 0;
                    tickets.add(ticket);
                }
                data.add("freightTicketList", tickets);
                data.addProperty("cashbackPercentage", o.info.has("cashbackPercentage") ? o.info.get("cashbackPercentage").getAsDouble() : 0);
                boolean vip = o.isVip();
                data.addProperty("isVip", vip ? 1 : 0);
                JsonObject offer = server.data().getAsJsonObject("cartVip");
                if (offer != null) {
                    if (!vip) {
                        data.add("vipRecommend", offer);
                    }
                    data.addProperty("discountPrice", str(offer, "discountAmount"));
                }
                data.addProperty("orderTips", str(o.info, "orderTips"));
                data.addProperty("limitTimeOfferContent", str(o.info, "limitTimeOfferContent"));
                data.addProperty("alertOpen", false);
                return data;
            }
        };
        server.on("/order/create", create);
        server.on("/order/create-with-giveaway", create);

        MallServer.Endpoint submit = call -> {
            String userId = userId(server, call);
            synchronized (server) {
                CashOrder o = new CashOrder(server, userId, call);
                JsonObject address = address(server, userId, call.str("addressId"));
                Pricing p = o.pricing;
                long cardId = call.body.has("cardId") ? call.body.get("cardId").getAsLong() : 0;
                long freightId = call.body.has("freightId") ? call.body.get("freightId").getAsLong() : 0;
                p.goodsCoupon = cardId == 0 ? null : p.coupon(call.body.get("cardId"), false);
                p.freightCoupon = freightId == 0 ? null : p.coupon(call.body.get("freightId"), true);
                String cardType = call.str("cardType");
                if (cardType != null && o.isVip()) {
                    throw new MallServer.Failure("e_vip", "您已是会员");
                }
                JsonObject offer = server.data().getAsJsonObject("cartVip");
                // the lines: the goods, the services chosen, the add-on goods checked on the page (they
                // come in fullCouponIds) and the member card
                List<JsonObject> lines = new ArrayList<>();
                JsonObject main = o.sku.deepCopy();
                main.addProperty("number", o.quantity);
                main.addProperty("salePrice", money(o.price));
                lines.add(main);
                for (JsonElement e : array(o.sku, "valueAddList")) {
                    JsonObject item = e.getAsJsonObject();
                    if (o.valueAddChecked(item)) {
                        JsonObject service = new JsonObject();
                        service.addProperty("skuCode", str(item, "valueAddSkuCode"));
                        service.addProperty("skuName", str(item, "valueAddName"));
                        service.addProperty("salePrice", str(item, "valueAddPrice"));
                        service.addProperty("number", str(item, "valueAddNum") == null ? 1 : Integer.parseInt(str(item, "valueAddNum")));
                        lines.add(service);
                    }
                }
                for (String code : strings(call.body, "fullCouponIds")) {
                    JsonObject sku = findSku(server, code);
                    if (sku == null) {
                        throw new MallServer.Failure("e_goods", "推荐商品已下架");
                    }
                    JsonObject addOn = sku.deepCopy();
                    addOn.addProperty("number", 1);
                    addOn.addProperty("salePrice", money(addOnPrice(server, sku)));
                    lines.add(addOn);
                }
                double vipDiscount = 0;
                if (cardType != null && offer != null) {
                    JsonObject card = new JsonObject();
                    card.addProperty("skuCode", cardType);
                    card.addProperty("skuName", str(offer, "cardName"));
                    card.addProperty("salePrice", str(offer, "saleAmount"));
                    card.addProperty("number", 1);
                    lines.add(card);
                    vipDiscount = num(offer, "discountAmount");
                }
                // the goods coupon takes off no more than the goods themselves
                double total = -Math.min(p.goodsDiscount(), o.price * o.quantity) - vipDiscount + o.freight - p.freightDiscount();
                for (JsonObject line : lines) {
                    total += amountOf(line);
                }
                JsonObject order = newOrder(server, userId, 0, 0, total, address);
                for (JsonObject line : lines) {
                    addGoods(server, order, line);
                }
                order.addProperty("freight", money(o.freight));
                order.addProperty("freightDerate", money(p.freightDiscount()));
                order.addProperty("discountAmount", money(Math.min(p.goodsDiscount(), o.price * o.quantity) + vipDiscount));
                order.addProperty("valueAdd", lines.size() > 1 + strings(call.body, "fullCouponIds").size() ? 1 : 0);
                order.addProperty("isVipOrder", cardType != null ? 1 : 0);
                if (o.giveaways != null) {
                    order.add("giveaways", o.giveaways);
                }
                order.addProperty("remark", call.str("remark"));
                order.addProperty("reservingId", call.body.has("reservingId") ? call.body.get("reservingId").getAsLong() : -1);
                order.addProperty("installDateId", call.body.has("installDateId") ? call.body.get("installDateId").getAsLong() : -1);
                order.addProperty("cardType", cardType);
                order.addProperty("liveChannelId", call.str("couponIds"));
                p.useCoupons(order);
                orders(server).add(order);
                JsonObject reply = new JsonObject();
                reply.addProperty("orderNo", str(order, "parentOrderNo"));
                reply.addProperty("remainingTime", "1800");
                return reply;
            }
        };
        server.on("/order/submit-with-address", submit);
        server.on("/order/submit-with-giveaway", submit);
    }

    private static JsonObject dateItem(long id, int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()));
        item.addProperty("week", new SimpleDateFormat("EEEE", Locale.CHINA).format(day.getTime()));
        return item;
    }

    /**
     * A single goods order as the request gives it: skuInfo (skuCode, quantity), the value-added
     * services and giveaways chosen.
     */
    private static final class CashOrder {
        final MallServer server;
        final String userId;
        final JsonObject sku;
        /**
         * What the order page shows of the goods beside the goods (cartOrderInfo).
         */
        final JsonObject info;
        final int quantity;
        final double price;
        final double freight;
        final List<String> valueAddCodes;
        final JsonArray giveaways;
        final Pricing pricing;

        CashOrder(MallServer server, String userId, MallServer.Call call) throws MallServer.Failure {
            this.server = server;
            this.userId = userId;
            JsonObject skuInfo = call.body.getAsJsonObject("skuInfo");
            sku = skuInfo == null ? null : findSku(server, str(skuInfo, "skuCode"));
            if (sku == null || (sku.has("offShelf") && sku.get("offShelf").getAsBoolean())) {
                throw new MallServer.Failure("e_goods", "商品不存在或已下架");
            }
            JsonObject infos = server.data().getAsJsonObject("cartOrderInfo");
            info = infos != null && infos.has(str(sku, "skuCode")) ? infos.getAsJsonObject(str(sku, "skuCode")) : new JsonObject();
            quantity = skuInfo.get("quantity").getAsInt();
            if (quantity < 1) {
                throw new MallServer.Failure("e_number", "购买数量不能少于1件");
            }
            if (sku.has("stock") && sku.get("stock").getAsInt() < quantity) {
                throw new MallServer.Failure("e_stock", "库存不足");
            }
            price = num(sku, "salePrice", "price");
            freight = sku.has("freight") ? num(sku, "freight") : server.data().getAsJsonObject("cartFreight") == null ? 0
                    : num(server.data().getAsJsonObject("cartFreight"), "fee");
            valueAddCodes = strings(call.body, "valueAddCodes");
            if (call.body.has("giveawaySkuCodes")) {
                List<String> codes = strings(call.body, "giveawaySkuCodes");
                giveaways = new JsonArray();
                for (JsonElement e : array(sku, "giveawayInfoList")) {
                    if (codes.contains(str(e.getAsJsonObject(), "skuCode"))) {
                        giveaways.add(e);
                    }
                }
            } else {
                giveaways = null;
            }
            JsonObject main = sku.deepCopy();
            main.addProperty("number", quantity);
            main.addProperty("salePrice", money(price));
            List<JsonObject> goods = new ArrayList<>();
            goods.add(main);
            pricing = new Pricing(server, userId, goods);
            pricing.freight = freight;
        }

        /**
         * Tied services always, the others when chosen.
         */
        boolean valueAddChecked(JsonObject item) {
            return "Y".equals(str(item, "isTyingSale")) || valueAddCodes.contains(str(item, "valueAddSkuCode"));
        }

        double valueAddAmount() {
            double amount = 0;
            for (JsonElement e : array(sku, "valueAddList")) {
                JsonObject item = e.getAsJsonObject();
                if (valueAddChecked(item)) {
                    String n = str(item, "valueAddNum");
                    amount += num(item, "valueAddPrice") * (n == null ? 1 : Integer.parseInt(n));
                }
            }
            return amount;
        }

        boolean isVip() {
            for (JsonElement e : server.data().getAsJsonArray("users")) {
                JsonObject user = e.getAsJsonObject();
                if (userId.equals(str(user, "userId"))) {
                    return user.has("isVip") && user.get("isVip").getAsInt() == 1;
                }
            }
            return false;
        }
    }

    // ---------------------------------------------------------------------------------------
    // 积分商品兑换
    // ---------------------------------------------------------------------------------------

    private static void registerPointsOrder(MallServer server) {
        server.on("/order/integral-freight", call -> {
            // the page sends the sku code in orderNo (and the quantity in skuCode)
            synchronized (server) {
                JsonObject goods = findJfGoods(server, "skuCode", call.str("orderNo"));
                JsonObject reply = new JsonObject();
                reply.addProperty("integralFreight", money(num(goods, "freight")));
                return reply;
            }
        });
        server.on("/order/exchange-jf-goods", call -> {
            String userId = userId(server, call);
            synchronized (server) {
                JsonObject goods = findJfGoods(server, "id", call.str("id"));
                if (goods.has("offShelf") && goods.get("offShelf").getAsBoolean()) {
                    throw new MallServer.Failure("e_goods", "商品已下架");
                }
                JsonObject address = address(server, userId, call.str("addressId"));
                int quantity = call.body.get("quantity").getAsInt();
                if (quantity < 1) {
                    throw new MallServer.Failure("e_number", "兑换数量不能少于1件");
                }
                int points = Integer.parseInt(str(goods, "integral")) * quantity;
                JsonObject user = server.userOf(call);
                // the user's points: kept on the user once read, seeded from goodsUserPoints
                JsonObject seed = server.data().getAsJsonObject("goodsUserPoints");
                if (!user.has("pointTotal") && seed != null && seed.has(userId)) {
                    user.add("pointTotal", seed.get(userId));
                }
                if (user.has("pointTotal")) {
                    int left = user.get("pointTotal").getAsInt() - points;
                    if (left < 0) {
                        throw new MallServer.Failure("e_points", "积分不足");
                    }
                    user.addProperty("pointTotal", left);
                }
                double cash = num(goods, "amount") * quantity + num(goods, "freight");
                JsonObject order = newOrder(server, userId, 0, 1, cash, address);
                JsonObject item = goods.deepCopy();
                item.addProperty("number", quantity);
                item.addProperty("salePrice", money(num(goods, "amount")));
                JsonObject child = addGoods(server, order, item);
                child.addProperty("integral", points);
                child.addProperty("integralType", str(goods, "jfType"));
                order.addProperty("freight", money(num(goods, "freight")));
                order.addProperty("freightDerate", money(0));
                order.addProperty("discountAmount", money(0));
                orders(server).add(order);
                JsonObject reply = new JsonObject();
                reply.addProperty("orderNo", str(order, "parentOrderNo"));
                reply.addProperty("needPay", cash > 0);
                return reply;
            }
        });
    }

    private static JsonObject findJfGoods(MallServer server, String field, String value) throws MallServer.Failure {
        if (value != null) {
            JsonArray own = server.data().getAsJsonArray("goodsJfSkus");
            if (own != null) {
                for (JsonElement e : own) {
                    if (value.equals(str(e.getAsJsonObject(), field))) {
                        return e.getAsJsonObject();
                    }
                }
            }
            JsonObject found = search(server.data(), field, value, "integral");
            if (found != null) {
                return found;
            }
        }
        throw new MallServer.Failure("e_goods", "商品不存在或已下架");
    }

    // ---------------------------------------------------------------------------------------
    // 地址
    // ---------------------------------------------------------------------------------------

    private static void registerAddresses(MallServer server) {
        server.on("/address/list", call -> {
            // the token's user; the default address first
            String userId = userId(server, call);
            synchronized (server) {
                JsonArray list = new JsonArray();
                for (JsonObject a : addressesOf(server, userId)) {
                    if ("1".equals(str(a, "isDefault"))) {
                        list.add(addressOut(a));
                    }
                }
                for (JsonObject a : addressesOf(server, userId)) {
                    if (!"1".equals(str(a, "isDefault"))) {
                        list.add(addressOut(a));
                    }
                }
                return list;
            }
        });
        server.on("/address/add", call -> {
            String userId = userId(server, call);
            JsonObject in = checkedAddress(call);
            synchronized (server) {
                JsonArray all = addresses(server);
                int next = 1;
                for (JsonElement e : all) {
                    String id = str(e.getAsJsonObject(), "id");
                    if (id != null && id.matches("A\\d+")) {
                        next = Math.max(next, Integer.parseInt(id.substring(1)) + 1);
                    }
                }
                JsonObject address = new JsonObject();
                address.addProperty("userId", userId);
                address.addProperty("id", "A" + next);
                boolean first = addressesOf(server, userId).isEmpty();
                copyAddress(in, address);
                all.add(address);
                // the first address is the default one
                if (first || "1".equals(str(in, "isDefault"))) {
                    makeDefault(server, userId, address);
                } else {
                    address.addProperty("isDefault", "0");
                }
                return null;
            }
        });
        server.on("/address/update", call -> {
            String userId = userId(server, call);
            JsonObject in = checkedAddress(call);
            synchronized (server) {
                JsonObject address = address(server, userId, str(in, "id"));
                copyAddress(in, address);
                if ("1".equals(str(in, "isDefault"))) {
                    makeDefault(server, userId, address);
                } else {
                    address.addProperty("isDefault", "0");
                }
                return null;
            }
        });
        server.on("/address/delete", call -> {
            String userId = userId(server, call);
            synchronized (server) {
                JsonObject address = address(server, userId, call.str("addressId"));
                addresses(server).remove(address);
                // another address takes over as the default
                List<JsonObject> left = addressesOf(server, userId);
                if ("1".equals(str(address, "isDefault")) && !left.isEmpty()) {
                    makeDefault(server, userId, left.get(0));
                }
                return null;
            }
        });
        server.on("/address/set-default", call -> {
            String userId = userId(server, call);
            synchronized (server) {
                makeDefault(server, userId, address(server, userId, call.str("addressId")));
                return null;
            }
        });
        MallServer.Endpoint areas = call -> {
            synchronized (server) {
                return server.data().get("addressAreas");
            }
        };
        server.on("/area/province-list", areas);
        server.on("/address/provinces", areas);
    }

    private static final String[] ADDRESS_FIELDS = {"custName", "phone", "province", "city", "region", "street", "address", "isDefault"};

    /**
     * The address of the request, with the fields the form requires.
     */
    private static JsonObject checkedAddress(MallServer.Call call) throws MallServer.Failure {
        JsonObject in = call.body.getAsJsonObject("address");
        if (in == null) {
            throw new MallServer.Failure("e_address", "地址信息缺失");
        }
        if (isBlank(str(in, "custName"))) {
            throw new MallServer.Failure("e_address", "请输入收货人姓名");
        }
        if (str(in, "phone") == null || !str(in, "phone").matches("1\\d{10}")) {
            throw new MallServer.Failure("e_address", "手机号格式不正确");
        }
        if (isBlank(str(in, "province")) || isBlank(str(in, "city"))) {
            throw new MallServer.Failure("e_address", "请选择所在地区");
        }
        if (isBlank(str(in, "address"))) {
            throw new MallServer.Failure("e_address", "请输入详细地址");
        }
        return in;
    }

    private static void copyAddress(JsonObject from, JsonObject to) {
        for (String field : ADDRESS_FIELDS) {
            to.addProperty(field, str(from, field) == null ? "" : str(from, field));
        }
    }

    private static JsonObject addressOut(JsonObject a) {
        JsonObject out = new JsonObject();
        out.addProperty("id", str(a, "id"));
        for (String field : ADDRESS_FIELDS) {
            out.addProperty(field, str(a, field));
        }
        return out;
    }

    private static void makeDefault(MallServer server, String userId, JsonObject address) {
        for (JsonObject a : addressesOf(server, userId)) {
            a.addProperty("isDefault", a == address ? "1" : "0");
        }
    }

    private static JsonArray addresses(MallServer server) {
        if (!server.data().has("addresses")) {
            server.data().add("addresses", new JsonArray());
        }
        return server.data().getAsJsonArray("addresses");
    }

    private static List<JsonObject> addressesOf(MallServer server, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : addresses(server)) {
            if (userId.equals(str(e.getAsJsonObject(), "userId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /**
     * The user's address id; a missing one fails as the order pages ask for it.
     */
    private static JsonObject address(MallServer server, String userId, String id) throws MallServer.Failure {
        if (id != null) {
            for (JsonObject a : addressesOf(server, userId)) {
                if (id.equals(str(a, "id"))) {
                    return a;
                }
            }
        }
        throw new MallServer.Failure("e_address", "请选择收货地址");
    }

    /**
     * The user's default address (or the first), as the order pages read it; JSON null for none.
     */
    private static JsonElement defaultAddress(MallServer server, String userId) {
        List<JsonObject> list = addressesOf(server, userId);
        for (JsonObject a : list) {
            if ("1".equals(str(a, "isDefault"))) {
                return addressOut(a);
            }
        }
        return list.isEmpty() ? com.google.gson.JsonNull.INSTANCE : addressOut(list.get(0));
    }

    // ---------------------------------------------------------------------------------------
    // 订单
    // ---------------------------------------------------------------------------------------

    private static JsonArray orders(MallServer server) {
        if (!server.data().has("orders")) {
            server.data().add("orders", new JsonArray());
        }
        return server.data().getAsJsonArray("orders");
    }

    /**
     * A new order of the user to address (cartOrder 1 from the cart; orderType 1 a points order):
     * unpaid (1) while total is left to pay, else waiting for delivery (3).
     */
    private static JsonObject newOrder(MallServer server, String userId, int cartOrder, int orderType, double total,
                                       JsonObject address) {
        JsonObject order = new JsonObject();
        Date now = new Date();
        order.addProperty("userId", userId);
        order.addProperty("parentOrderNo", "SC" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(now)
                + String.format(Locale.ROOT, "%04d", orders(server).size() + 1));
        order.addProperty("cartOrder", cartOrder);
        order.addProperty("orderType", orderType);
        order.addProperty("payType", 0);
        order.addProperty("status", total > 0 ? 1 : 3);
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now));
        order.add("receiverJo", addressOut(address));
        order.addProperty("payDiscount", money(0));
        order.add("orderList", new JsonArray());
        return order;
    }

    /**
     * Adds the goods line g to order as a child order, with the fields of the order pages.
     */
    private static JsonObject addGoods(MallServer server, JsonObject order, JsonObject g) {
        JsonArray children = order.getAsJsonArray("orderList");
        JsonObject child = new JsonObject();
        child.addProperty("orderNo", str(order, "parentOrderNo") + "-" + (children.size() + 1));
        child.add("status", order.get("status"));
        child.addProperty("skuCode", str(g, "skuCode"));
        child.addProperty("skuName", first(g, "skuName", "name"));
        child.addProperty("salePrice", money(num(g, "salePrice", "price")));
        child.addProperty("num", count(g));
        String[] image = image(server, g);
        child.addProperty("src", image[1]);
        child.addProperty("srcIp", image[0]);
        child.add("goodsSpecs", g.has("goodsSpecs") ? g.get("goodsSpecs") : goodsSpecs(g));
        child.addProperty("supplierCode", "ZY");
        child.addProperty("supplierName", "自营");
        child.addProperty("whetherAfterSale", 1);
        child.addProperty("isApplyAfterSale", 0);
        children.add(child);
        return child;
    }

    /**
     * The cart's specifications ({alias: value}) as goodsSpecs ({specAlias, specValue}).
     */
    private static JsonArray goodsSpecs(JsonObject row) {
        JsonArray specs = new JsonArray();
        for (JsonElement e : array(row, "specifications")) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonObject spec = new JsonObject();
                spec.addProperty("specAlias", entry.getKey());
                spec.add("specValue", entry.getValue());
                specs.add(spec);
            }
        }
        return specs;
    }

    // ---------------------------------------------------------------------------------------
    // 价格与优惠券
    // ---------------------------------------------------------------------------------------

    /**
     * The amounts of an order's goods with the user's coupons: the goods amount, the freight (free
     * from cartFreight.freeFrom on), and the goods and freight coupon taken.
     */
    private static final class Pricing {
        final MallServer server;
        final String userId;
        final List<JsonObject> goods;
        final double goodsAmount;
        double freight;
        JsonObject goodsCoupon;
        JsonObject freightCoupon;

        Pricing(MallServer server, String userId, List<JsonObject> goods) {
            this.server = server;
            this.userId = userId;
            this.goods = goods;
            double amount = 0;
            for (JsonObject g : goods) {
                amount += amountOf(g);
            }
            goodsAmount = amount;
            JsonObject rule = server.data().getAsJsonObject("cartFreight");
            freight = goods.isEmpty() || rule == null || amount >= num(rule, "freeFrom") ? 0 : num(rule, "fee");
        }

        /**
         * The user's unused coupons of one kind.
         */
        List<JsonObject> coupons(boolean freightKind) {
            List<JsonObject> list = new ArrayList<>();
            JsonArray all = server.data().getAsJsonArray("cartCoupons");
            if (all != null) {
                for (JsonElement e : all) {
                    JsonObject c = e.getAsJsonObject();
                    if (userId.equals(str(c, "userId")) && !c.get("used").getAsBoolean()
                            && freightKind == c.get("isFreight").getAsBoolean()) {
                        list.add(c);
                    }
                }
            }
            return list;
        }

        boolean reaches(JsonObject coupon) {
            return goodsAmount >= num(coupon, "threshold");
        }

        List<JsonObject> usableGoodsCoupons() {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : coupons(false)) {
                if (reaches(c)) {
                    list.add(c);
                }
            }
            return list;
        }

        List<JsonObject> usableFreightCoupons() {
            return freight > 0 ? coupons(true) : new ArrayList<>();
        }

        JsonObject bestGoodsCoupon() {
            JsonObject best = null;
            for (JsonObject c : usableGoodsCoupons()) {
                if (best == null || num(c, "denomination") > num(best, "denomination")) {
                    best = c;
                }
            }
            return best;
        }

        void chooseBestCoupons() {
            goodsCoupon = bestGoodsCoupon();
            List<JsonObject> tickets = usableFreightCoupons();
            freightCoupon = tickets.isEmpty() ? null : tickets.get(0);
        }

        /**
         * The coupon id chosen (JSON null or absent for none); one the order can't use fails.
         */
        JsonObject coupon(JsonElement id, boolean freightKind) throws MallServer.Failure {
            if (id == null || id.isJsonNull()) {
                return null;
            }
            for (JsonObject c : freightKind ? usableFreightCoupons() : usableGoodsCoupons()) {
                if (c.get("id").getAsLong() == id.getAsLong()) {
                    return c;
                }
            }
            throw new MallServer.Failure("e_coupon", freightKind ? "运费券不可用" : "优惠券不可用");
        }

        double goodsDiscount() {
            return goodsCoupon == null ? 0 : Math.min(num(goodsCoupon, "denomination"), goodsAmount);
        }

        double freightDiscount() {
            if (freightCoupon == null) {
                return 0;
            }
            boolean free = freightCoupon.has("freightFree") && freightCoupon.get("freightFree").getAsInt() == 1;
            return free ? freight : Math.min(num(freightCoupon, "denomination"), freight);
        }

        double total() {
            return Math.max(0, goodsAmount + freight - goodsDiscount() - freightDiscount());
        }

        /**
         * Marks the coupons taken as used by order.
         */
        void useCoupons(JsonObject order) {
            for (JsonObject c : new JsonObject[]{goodsCoupon, freightCoupon}) {
                if (c != null) {
                    c.addProperty("used", true);
                    c.addProperty("orderNo", str(order, "parentOrderNo"));
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // 数据
    // ---------------------------------------------------------------------------------------

    private static String userId(MallServer server, MallServer.Call call) throws MallServer.Failure {
        return server.userOf(call).get("userId").getAsString();
    }

    private static List<JsonObject> cartRows(MallServer server, String userId) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray cart = server.data().getAsJsonArray("cart");
        if (cart == null) {
            server.data().add("cart", cart = new JsonArray());
        }
        for (JsonElement e : cart) {
            if (userId.equals(str(e.getAsJsonObject(), "userId"))) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject cartRow(MallServer server, String userId, String skuCode) throws MallServer.Failure {
        for (JsonObject row : cartRows(server, userId)) {
            if (str(row, "skuCode").equals(skuCode)) {
                return row;
            }
        }
        throw new MallServer.Failure("e_cart", "购物车中没有该商品");
    }

    /**
     * The user's cart rows of codes, in cart order.
     */
    private static List<JsonObject> goodsOfCart(MallServer server, String userId, List<String> codes) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject row : cartRows(server, userId)) {
            if (codes.contains(str(row, "skuCode"))) {
                goods.add(row.deepCopy());
            }
        }
        return goods;
    }

    /**
     * The goods of skuCode: from the goods pages' goods (goodsSkus), else any other goods in the data
     * with that sku code and a price.
     */
    private static JsonObject findSku(MallServer server, String skuCode) {
        if (skuCode == null) {
            return null;
        }
        JsonArray own = server.data().getAsJsonArray("goodsSkus");
        if (own != null) {
            for (JsonElement e : own) {
                if (skuCode.equals(str(e.getAsJsonObject(), "skuCode"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        JsonObject found = search(server.data(), "skuCode", skuCode, "salePrice");
        return found != null ? found : search(server.data(), "skuCode", skuCode, "price");
    }

    /**
     * The first object under root (outside the cart, the orders and the addresses) whose field is
     * value and that has the field has.
     */
    private static JsonObject search(JsonElement root, String field, String value, String has) {
        if (root.isJsonArray()) {
            for (JsonElement e : root.getAsJsonArray()) {
                JsonObject found = search(e, field, value, has);
                if (found != null) {
                    return found;
                }
            }
        } else if (root.isJsonObject()) {
            JsonObject o = root.getAsJsonObject();
            if (value.equals(str(o, field)) && o.has(has)) {
                return o;
            }
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                if (!entry.getKey().equals("cart") && !entry.getKey().equals("orders") && !entry.getKey().equals("addresses")) {
                    JsonObject found = search(entry.getValue(), field, value, has);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The add-on price of a goods: its special price in cartRecommend, else its sale price.
     */
    private static double addOnPrice(MallServer server, JsonObject sku) {
        JsonObject map = server.data().getAsJsonObject("cartRecommend");
        if (map != null) {
            for (Map.Entry<String, JsonElement> entry : map.entrySet()) {
                JsonObject addOn = entry.getValue().getAsJsonObject();
                if (str(sku, "skuCode").equals(str(addOn, "skuCode"))) {
                    return num(addOn, "specialPrice");
                }
            }
        }
        return num(sku, "salePrice", "price");
    }

    /**
     * The picture of a goods as srcIp and src: a catalogue goods' file under the server's img/, or
     * the url of a cart row split at its last "/"; empty strings for none.
     */
    private static String[] image(MallServer server, JsonObject g) {
        String src = str(g, "src");
        if (src != null && !src.isEmpty()) {
            return src.contains("/") ? split(src) : new String[]{server.baseUrl() + "img", src};
        }
        String url = str(g, "skuImg");
        if (url != null && url.contains("/")) {
            return split(url);
        }
        JsonObject sku = str(g, "skuCode") == null ? null : findSku(server, str(g, "skuCode"));
        return sku != null && sku != g && str(sku, "src") != null ? image(server, sku) : new String[]{"", ""};
    }

    private static String[] split(String url) {
        int at = url.lastIndexOf('/');
        return new String[]{url.substring(0, at), url.substring(at + 1)};
    }

    /**
     * The picture of a goods as one url ("" for none).
     */
    private static String imageUrl(MallServer server, JsonObject g) {
        String[] image = image(server, g);
        return image[1].isEmpty() ? "" : image[0] + "/" + image[1];
    }

    /**
     * goodsSpecs ({specAlias, specValue}) as the cart's specifications ({alias: value}).
     */
    private static JsonArray specMaps(JsonObject sku) {
        JsonArray maps = new JsonArray();
        for (JsonElement e : array(sku, "goodsSpecs")) {
            JsonObject spec = new JsonObject();
            spec.addProperty(str(e.getAsJsonObject(), "specAlias"), str(e.getAsJsonObject(), "specValue"));
            maps.add(spec);
        }
        return maps;
    }

    private static double amountOf(JsonObject g) {
        return num(g, "salePrice", "price") * count(g);
    }

    /**
     * The quantity of a cart row or goods line ("number", or "quantity").
     */
    private static int count(JsonObject row) {
        JsonElement n = row.has("number") ? row.get("number") : row.get("quantity");
        return n == null ? 1 : n.getAsInt();
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
