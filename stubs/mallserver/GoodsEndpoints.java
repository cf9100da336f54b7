/*
 * Part of the mall server stand-in (see MallServer): the paths of categories, goods lists, search, goods detail and coupons on goods pages.
 * Seed data in goods.json: the top-level categories by channel type code ("goodsTypeGroups"), the category tree
 * below them ("goodsTypes", by parentId), goods lists by code ("goodsLists"), the cash goods ("goodsSkus": the skus
 * of one spuCode are the spec choices of a goods page; stock, the provinces without stock, sales, an activity whose
 * times are minutes from now, offShelf for a goods taken off the shelf), the points goods ("goodsJfSkus"), the users'
 * points ("goodsUserPoints", kept on the user as pointTotal once read, which the points order takes off) and the
 * coupons that goods pages hand out ("goodsCoupons", with the goods they are for and how many are left).
 * What the goods pages send lands where the other parts read it: added goods in the cart rows ("cart", CartEndpoints),
 * collected goods in the favourites ("meCollections", MeEndpoints), claimed coupons in the user's coupons
 * ("meCoupons" for the coupon list, "cartCoupons" for the order) and appointments in "goodsReservations".
 */
package mallserver;

import static mallserver.MallServer.array;
import static mallserver.MallServer.first;
import static mallserver.MallServer.intOf;
import static mallserver.MallServer.money;
import static mallserver.MallServer.num;
import static mallserver.MallServer.str;
import static mallserver.MallServer.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class GoodsEndpoints {

    private GoodsEndpoints() {
    }

    /**
     * Adds this part's paths to server.
     */
    static void register(MallServer server) {
        registerCategories(server);
        registerLists(server);
        registerDetail(server);
        registerCoupons(server);
        registerUserActions(server);
        // appointments and travel goods
        registerAppointments(server);
        registerTravel(server);
    }

    // ---------------------------------------------------------------------------------------
    // 分类
    // ---------------------------------------------------------------------------------------

    private static void registerCategories(MallServer server) {
        server.on("/goods/shop-type-groups", call -> {
            String typeCode = call.str("typeCode");
            JsonArray groups = new JsonArray();
            synchronized (server) {
                for (JsonObject group : objects(server, "goodsTypeGroups")) {
                    if (typeCode == null || typeCode.equals(str(group, "typeCode"))) {
                        JsonObject out = new JsonObject();
                        out.add("shopTypeId", group.get("shopTypeId"));
                        out.add("name", group.get("name"));
                        groups.add(out);
                    }
                }
            }
            return groups;
        });
        server.on("/goods/shop-types", call -> {
            long parentId = call.body.get("shopTypeId").getAsLong();
            synchronized (server) {
                return typeTree(server, parentId);
            }
        });
    }

    /**
     * The categories under parentId, each with its own children.
     */
    private static JsonArray typeTree(MallServer server, long parentId) {
        JsonArray tree = new JsonArray();
        for (JsonObject type : objects(server, "goodsTypes")) {
            if (type.get("parentId").getAsLong() == parentId) {
                JsonObject node = new JsonObject();
                node.add("id", type.get("id"));
                node.add("parentId", type.get("parentId"));
                node.add("name", type.get("name"));
                String icon = str(type, "iconSrc");
                node.addProperty("iconSrc", icon == null || icon.isEmpty() ? "" : imageBase(server) + icon);
                node.add("child", typeTree(server, type.get("id").getAsLong()));
                tree.add(node);
            }
        }
        return tree;
    }

    /**
     * True when type is typeId or lies below it.
     */
    private static boolean isUnder(MallServer server, long type, long typeId) {
        while (type != 0) {
            if (type == typeId) {
                return true;
            }
            long parent = 0;
            for (JsonObject t : objects(server, "goodsTypes")) {
                if (t.get("id").getAsLong() == type) {
                    parent = t.get("parentId").getAsLong();
                }
            }
            type = parent;
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // 商品列表、搜索、推荐
    // ---------------------------------------------------------------------------------------

    private static void registerLists(MallServer server) {
        // the list reads the page (total, list) at the top level of the reply
        server.onTopLevel("/goods/search", call -> {
            int pageNum = call.body.get("pageNum").getAsInt();
            int pageSize = call.body.get("pageSize").getAsInt();
            String skuCodes = call.str("skuCodes");
            String code = call.str("code");
            String keyword = call.str("keyWordCode");
            long shopTypeId = call.body.has("shopTypeId") ? call.body.get("shopTypeId").getAsLong() : 0;
            int sortType = call.body.has("sortType") ? call.body.get("sortType").getAsInt() : 0;
            synchronized (server) {
                List<JsonObject> found = new ArrayList<>();
                if (!isBlank(skuCodes)) {
                    for (String sku : skuCodes.split(",")) {
                        JsonObject goods = cashGoods(server, sku.trim());
                        if (goods != null && !offShelf(goods)) {
                            found.add(goods);
                        }
                    }
                } else if (!isBlank(code)) {
                    JsonObject lists = server.data().getAsJsonObject("goodsLists");
                    if (lists != null && lists.has(code)) {
                        for (JsonElement e : lists.getAsJsonArray(code)) {
                            JsonObject goods = cashGoods(server, e.getAsString());
                            if (goods != null && !offShelf(goods)) {
                                found.add(goods);
                            }
                        }
                    }
                } else {
                    for (JsonObject goods : spuHeads(server)) {
                        if (!isBlank(keyword) ? matches(goods, keyword)
                                : shopTypeId == 0 || isUnder(server, goods.get("shopTypeId").getAsLong(), shopTypeId)) {
                            found.add(goods);
                        }
                    }
                }
                // 1 销量, 2 价格从低到高, 3 价格从高到低
                if (sortType == 1) {
                    found.sort(Comparator.comparingInt((JsonObject g) -> intOf(g, "sales")).reversed());
                } else if (sortType == 2) {
                    found.sort(Comparator.comparingDouble(g -> num(g, "salePrice")));
                } else if (sortType == 3) {
                    found.sort(Comparator.comparingDouble((JsonObject g) -> num(g, "salePrice")).reversed());
                }
                JsonArray list = new JsonArray();
                for (int i = (pageNum - 1) * pageSize; i >= 0 && i < found.size() && i < pageNum * pageSize; i++) {
                    list.add(listItem(server, found.get(i)));
                }
                JsonObject page = new JsonObject();
                page.addProperty("total", found.size());
                page.addProperty("pageNum", pageNum);
                page.addProperty("pageSize", pageSize);
                page.add("list", list);
                return page;
            }
        });
        server.on("/goods/recommend", call -> {
            // the goods page sends its sku code in cityId: the goods itself is not recommended
            int pageNum = call.body.get("pageNum").getAsInt();
            int pageSize = call.body.get("pageSize").getAsInt();
            String current = call.str("cityId");
            synchronized (server) {
                JsonObject self = current == null ? null : cashGoods(server, current);
                List<JsonObject> goods = new ArrayList<>();
                for (JsonObject g : spuHeads(server)) {
                    if (self == null || !str(self, "spuCode").equals(str(g, "spuCode"))) {
                        goods.add(g);
                    }
                }
                goods.sort(Comparator.comparingInt((JsonObject g) -> intOf(g, "sales")).reversed());
                JsonArray items = new JsonArray();
                for (int i = (pageNum - 1) * pageSize; i >= 0 && i < goods.size() && i < pageNum * pageSize; i++) {
                    JsonObject g = goods.get(i);
                    JsonObject item = new JsonObject();
                    item.addProperty("skuCode", str(g, "skuCode"));
                    item.addProperty("skuName", str(g, "name"));
                    item.addProperty("skuImg", str(g, "src"));
                    item.addProperty("srcIp", imageBase(server));
                    item.addProperty("salePrice", str(g, "salePrice"));
                    // 2 活动价, 4 会员价
                    if (actStatus(g) == 2) {
                        item.addProperty("type", 2);
                        item.addProperty("price", str(g, "salePrice"));
                        item.addProperty("salePrice", str(g, "beforeSeckillPrice"));
                    } else if (!isBlank(str(g, "vipPrice"))) {
                        item.addProperty("type", 4);
                        item.addProperty("price", str(g, "vipPrice"));
                    } else {
                        item.addProperty("type", 0);
                    }
                    items.add(item);
                }
                JsonObject page = new JsonObject();
                page.addProperty("pageNum", pageNum);
                page.addProperty("pageSize", pageSize);
                page.addProperty("total", goods.size());
                page.add("skuInfor", items);
                return page;
            }
        });
    }

    private static boolean matches(JsonObject goods, String keyword) {
        String word = keyword.trim().toLowerCase(Locale.ROOT);
        if (str(goods, "name").toLowerCase(Locale.ROOT).contains(word)) {
            return true;
        }
        for (String k : strings(goods, "keywords")) {
            if (k.toLowerCase(Locale.ROOT).contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject listItem(MallServer server, JsonObject g) {
        JsonObject item = new JsonObject();
        item.addProperty("skuCode", str(g, "skuCode"));
        item.addProperty("name", str(g, "name"));
        item.addProperty("imageUrl", imageBase(server) + str(g, "src"));
        item.addProperty("salePrice", str(g, "salePrice"));
        item.addProperty("isSelf", g.has("isSelf") && g.get("isSelf").getAsBoolean());
        if (actStatus(g) == 2) {
            item.addProperty("activityPrice", str(g, "salePrice"));
            item.addProperty("salePrice", str(g, "beforeSeckillPrice"));
        }
        item.addProperty("vipPrice", str(g, "vipPrice"));
        item.add("tag", array(g, "tag"));
        item.add("keywords", array(g, "keywords"));
        String angle = str(g, "goodsAnglePicture");
        item.addProperty("goodsAnglePicture", isBlank(angle) ? "" : imageBase(server) + angle);
        return item;
    }

    /**
     * The first sku of each spu, the goods as lists show them (off-shelf goods left out).
     */
    private static List<JsonObject> spuHeads(MallServer server) {
        List<JsonObject> heads = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject g : objects(server, "goodsSkus")) {
            if (!offShelf(g) && !seen.contains(str(g, "spuCode"))) {
                seen.add(str(g, "spuCode"));
                heads.add(g);
            }
        }
        return heads;
    }

    // ---------------------------------------------------------------------------------------
    // 商品详情
    // ---------------------------------------------------------------------------------------

    private static void registerDetail(MallServer server) {
        server.on("/goods/sku-introduction", call -> {
            // the goods page sends the token, "APP" and the sku code
            String skuCode = call.str("spuId");
            synchronized (server) {
                JsonObject g = shownGoods(server, skuCode);
                String userId = userIdOrNull(server, call);
                JsonObject info = new JsonObject();
                for (String field : new String[]{"skuCode", "name", "src", "salePrice", "vipPrice", "beforeSeckillPrice",
                        "estimatePrice", "purchasesPrice", "monthAmount", "adwords", "supplier", "actType", "isSeckill",
                        "actCode", "seasonId", "actDesc", "crushForecast", "limitQuantity", "restrictionLabels", "restrictions",
                        "vipTitle", "vipContent", "vipBtn", "vipUrl", "hailv"}) {
                    if (g.has(field)) {
                        info.add(field, g.get(field));
                    }
                }
                if (!info.has("name")) {
                    info.addProperty("name", first(g, "skuName"));
                }
                fillCommon(server, g, info, userId);
                JsonObject reply = new JsonObject();
                reply.add("skuInfo", info);
                reply.add("skuSpecs", specs(server, g));
                JsonArray types = valueAddTypes(g);
                if (types.size() > 0) {
                    reply.add("valueAddTypeList", types);
                }
                if (g.has("giveawayInfoList")) {
                    JsonArray giveaways = new JsonArray();
                    for (JsonObject gift : objectsOf(g.getAsJsonArray("giveawayInfoList"))) {
                        JsonObject out = new JsonObject();
                        out.add("skuCode", gift.get("skuCode"));
                        out.add("name", gift.get("name"));
                        giveaways.add(out);
                    }
                    reply.add("giveawayInfo", giveaways);
                }
                reply.addProperty("collectStatus", collected(server, userId, skuCode) ? 1 : 0);
                reply.addProperty("cashback", false);
                reply.addProperty("shareAgent", false);
                reply.addProperty("shareH5Url", server.baseUrl() + "h5/goods/" + skuCode);
                return reply;
            }
        });
        server.on("/goods/jf-sku-introduction", call -> {
            // the points page sends the user id, "APP", the sku code and the points type
            String skuCode = call.str("spuId");
            synchronized (server) {
                JsonObject g = jfGoods(server, skuCode);
                if (g == null || offShelf(g)) {
                    throw new MallServer.Failure("sc100200", "商品已下架");
                }
                JsonObject reply = new JsonObject();
                for (String field : new String[]{"id", "skuName", "src", "integral", "amount", "salePrice", "adwords",
                        "supplier", "hailv"}) {
                    if (g.has(field)) {
                        reply.add(field, g.get(field));
                    }
                }
                reply.addProperty("type", Integer.parseInt(str(g, "jfType")));
                fillCommon(server, g, reply, userIdOrNull(server, call));
                reply.add("skuSpecs", specs(server, g));
                reply.addProperty("collectStatus", collected(server, userIdOrNull(server, call), skuCode) ? 1 : 0);
                reply.addProperty("shareH5Url", server.baseUrl() + "h5/goods/" + skuCode);
                return reply;
            }
        });
        server.on("/goods/detail-url", call -> {
            String skuCode = call.str("skuCode");
            synchronized (server) {
                if (cashGoods(server, skuCode) == null && jfGoods(server, skuCode) == null) {
                    throw new MallServer.Failure("sc100200", "商品已下架");
                }
            }
            JsonObject url = new JsonObject();
            url.addProperty("url", server.baseUrl() + "h5/goods/" + skuCode + "/detail?channel=" + call.str("channel"));
            return url;
        });
        server.on("/goods/location/update", call -> {
            // the goods pages ask the stock of the sku (in skuImg) at the province, city and
            // district (in skuId, spuId and skuName): 0 有货, 1 所在地区无货, 2 售罄
            String province = call.str("skuId");
            String skuCode = call.str("skuImg");
            synchronized (server) {
                JsonObject g = cashGoods(server, skuCode);
                if (g == null) {
                    g = jfGoods(server, skuCode);
                }
                if (g == null) {
                    throw new MallServer.Failure("sc100200", "商品已下架");
                }
                if (isBlank(province)) {
                    throw new MallServer.Failure("sc100205", "请选择收货地址");
                }
                int state = 0;
                if (intOf(g, "stock") <= 0) {
                    state = 2;
                } else {
                    for (String p : strings(g, "noStockProvinces")) {
                        if (province.startsWith(p) || p.startsWith(province)) {
                            state = 1;
                        }
                    }
                }
                return new JsonPrimitive(state);
            }
        });
    }

    /**
     * The goods a detail page shows: sc100200 when there is none or it is off the shelf.
     */
    private static JsonObject shownGoods(MallServer server, String skuCode) throws MallServer.Failure {
        JsonObject g = cashGoods(server, skuCode);
        if (g == null || offShelf(g)) {
            throw new MallServer.Failure("sc100200", "商品已下架");
        }
        return g;
    }

    /**
     * The fields both detail pages read alike: pictures, sales, services, activity times and stock.
     */
    private static void fillCommon(MallServer server, JsonObject g, JsonObject out, String userId) {
        String base = imageBase(server);
        out.addProperty("srcIp", base.substring(0, base.length() - 1));
        JsonArray srcs = new JsonArray();
        for (String src : strings(g, "srcs")) {
            srcs.add(base + src);
        }
        out.add("srcs", srcs);
        out.addProperty("realSalesVolume", intOf(g, "sales"));
        out.add("serviceSafeguards", array(g, "serviceSafeguards"));
        out.add("coupons", array(g, "coupons"));
        long now = System.currentTimeMillis();
        for (String time : new String[]{"actBegin", "actEnd", "reserveBegin", "reserveEnd"}) {
            if (g.has(time + "AfterMinutes")) {
                out.addProperty(time + "Time", now + g.get(time + "AfterMinutes").getAsLong() * 60_000L);
            }
        }
        out.addProperty("surplus", intOf(g, "stock"));
        out.addProperty("separateSell", g.has("separateSell") ? g.get("separateSell").getAsInt() : 1);
        int reserved = 0;
        boolean subscribed = false;
        for (JsonObject r : objects(server, "goodsReservations")) {
            if (str(g, "skuCode").equals(str(r, "skuCode"))) {
                reserved++;
                subscribed |= str(r, "userId").equals(userId);
            }
        }
        out.addProperty("reserveNum", reserved);
        out.addProperty("isSubscribe", subscribed);
    }

    /**
     * The spec groups of the goods' spu: each value with the skus that have it.
     */
    private static JsonArray specs(MallServer server, JsonObject g) {
        List<JsonObject> skus = new ArrayList<>();
        String spu = str(g, "spuCode");
        for (JsonObject sku : objects(server, g.has("integral") ? "goodsJfSkus" : "goodsSkus")) {
            if (spu != null && spu.equals(str(sku, "spuCode")) && !offShelf(sku)) {
                skus.add(sku);
            }
        }
        if (skus.isEmpty()) {
            skus.add(g);
        }
        Map<String, Map<String, JsonArray>> groups = new LinkedHashMap<>();
        for (JsonObject sku : skus) {
            for (JsonObject spec : objectsOf(array(sku, "goodsSpecs"))) {
                Map<String, JsonArray> values = groups.computeIfAbsent(str(spec, "specAlias"), k -> new LinkedHashMap<>());
                values.computeIfAbsent(str(spec, "specValue"), k -> new JsonArray()).add(str(sku, "skuCode"));
            }
        }
        if (groups.isEmpty()) {
            // a goods without specs is chosen by its one standard spec
            JsonArray codes = new JsonArray();
            codes.add(str(g, "skuCode"));
            groups.computeIfAbsent("规格", k -> new LinkedHashMap<>()).put("标准", codes);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Map<String, JsonArray>> group : groups.entrySet()) {
            JsonObject spec = new JsonObject();
            spec.addProperty("name", group.getKey());
            JsonArray values = new JsonArray();
            for (Map.Entry<String, JsonArray> value : group.getValue().entrySet()) {
                JsonObject v = new JsonObject();
                v.addProperty("specValue", value.getKey());
                v.add("skuCodes", value.getValue());
                values.add(v);
            }
            spec.add("specValues", values);
            out.add(spec);
        }
        return out;
    }

    /**
     * The goods' services by their type, as the sku dialog groups them; a tied type is chosen at once.
     */
    private static JsonArray valueAddTypes(JsonObject g) {
        Map<String, JsonObject> types = new LinkedHashMap<>();
        for (JsonObject item : objectsOf(array(g, "valueAddList"))) {
            JsonObject type = types.get(str(item, "valueAddType"));
            if (type == null) {
                type = new JsonObject();
                boolean tied = "Y".equals(str(item, "isTyingSale"));
                type.addProperty("valueAddTypeName", str(item, "valueAddType"));
                type.addProperty("isTyingSale", tied ? "Y" : "N");
                type.addProperty("defaultSelected", tied);
                type.add("valueAddSkuList", new JsonArray());
                types.put(str(item, "valueAddType"), type);
            }
            JsonObject sku = new JsonObject();
            sku.add("valueAddSkuCode", item.get("valueAddSkuCode"));
            sku.add("valueAddName", item.get("valueAddName"));
            sku.add("valueAddPrice", item.get("valueAddPrice"));
            sku.addProperty("valueAddReducePrice", "0");
            type.getAsJsonArray("valueAddSkuList").add(sku);
        }
        JsonArray out = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (JsonObject type : types.values()) {
            names.append(names.length() == 0 ? "可选" : "、").append(str(type, "valueAddTypeName"));
        }
        for (JsonObject type : types.values()) {
            type.addProperty("valueAddDesc", names.toString());
            out.add(type);
        }
        return out;
    }

    // ---------------------------------------------------------------------------------------
    // 优惠券
    // ---------------------------------------------------------------------------------------

    private static void registerCoupons(MallServer server) {
        server.on("/goods/coupons", call -> {
            String skuCode = call.str("skuId");
            synchronized (server) {
                String userId = userIdOrNull(server, call);
                JsonArray cards = new JsonArray();
                int id = 0;
                for (JsonObject coupon : objects(server, "goodsCoupons")) {
                    id++;
                    if (coupon.has("skuCodes") && !strings(coupon, "skuCodes").contains(skuCode)) {
                        continue;
                    }
                    JsonObject card = new JsonObject();
                    card.addProperty("id", id);
                    for (String field : new String[]{"code", "name", "couponKind", "price", "paymentLimit", "iconContent",
                            "restrictedRemark", "effectiveDate", "failureDate", "customFlag", "customDays", "jumpType",
                            "jumpParam"}) {
                        if (coupon.has(field)) {
                            card.add(field, coupon.get(field));
                        }
                    }
                    boolean held = userId != null && heldCoupon(server, userId, str(coupon, "code")) != null;
                    card.addProperty("isReceive", held ? 1 : 0);
                    card.addProperty("cardType", held ? 1 : 0);
                    card.addProperty("freightFree", 0);
                    cards.add(card);
                }
                JsonObject reply = new JsonObject();
                reply.add("cardList", cards);
                return reply;
            }
        });
        server.on("/coupon/receive", call -> {
            String code = call.str("code");
            synchronized (server) {
                String userId = str(server.userOf(call), "userId");
                JsonObject coupon = null;
                for (JsonObject c : objects(server, "goodsCoupons")) {
                    if (c.get("code").getAsString().equals(code)) {
                        coupon = c;
                    }
                }
                if (coupon == null) {
                    throw new MallServer.Failure("e_coupon", "优惠券不存在");
                }
                if (heldCoupon(server, userId, code) != null) {
                    throw new MallServer.Failure("e_coupon", "您已领取过该优惠券");
                }
                if (intOf(coupon, "stock") <= 0) {
                    throw new MallServer.Failure("e_coupon", "优惠券已领完");
                }
                coupon.addProperty("stock", intOf(coupon, "stock") - 1);
                String begin = day(0);
                String end = coupon.has("customDays") ? day(coupon.get("customDays").getAsInt()) : str(coupon, "failureDate");
                // the user's coupon list (MeEndpoints)
                JsonObject mine = new JsonObject();
                mine.addProperty("userId", userId);
                mine.addProperty("couponCode", code);
                mine.addProperty("couponName", str(coupon, "name"));
                mine.addProperty("iconContent", str(coupon, "iconContent"));
                mine.addProperty("couponQuota", String.valueOf(intOf(coupon, "paymentLimit")));
                mine.addProperty("restrictedRemark", str(coupon, "restrictedRemark"));
                mine.addProperty("remark", "");
                mine.addProperty("beginTime", coupon.has("customDays") ? begin : str(coupon, "effectiveDate"));
                mine.addProperty("endTime", end);
                mine.addProperty("jumpType", str(coupon, "jumpType"));
                mine.addProperty("jumpParam", str(coupon, "jumpParam"));
                list(server, "meCoupons").add(mine);
                // the coupons an order can use (CartEndpoints)
                long nextId = 1;
                for (JsonObject c : objects(server, "cartCoupons")) {
                    nextId = Math.max(nextId, c.get("id").getAsLong() + 1);
                }
                JsonObject usable = new JsonObject();
                usable.addProperty("userId", userId);
                usable.addProperty("id", nextId);
                usable.addProperty("couponCode", code);
                usable.addProperty("name", str(coupon, "name"));
                usable.addProperty("threshold", money(intOf(coupon, "paymentLimit")));
                usable.addProperty("denomination", money(intOf(coupon, "price")));
                usable.addProperty("isFreight", false);
                usable.addProperty("supportVip", 0);
                usable.addProperty("used", false);
                list(server, "cartCoupons").add(usable);
                JsonObject reply = new JsonObject();
                reply.addProperty("couponStatus", "0");
                reply.addProperty("popupStatus", false);
                reply.addProperty("remark", "领取成功，有效期至" + end);
                return reply;
            }
        });
    }

    private static JsonObject heldCoupon(MallServer server, String userId, String code) {
        for (JsonObject c : objects(server, "meCoupons")) {
            if (userId.equals(str(c, "userId")) && code.equals(str(c, "couponCode"))) {
                return c;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // 收藏、加入购物车、积分、预约
    // ---------------------------------------------------------------------------------------

    private static void registerUserActions(MallServer server) {
        server.on("/collection/add", call -> {
            String skuCode = call.str("skuCode");
            synchronized (server) {
                String userId = str(server.userOf(call), "userId");
                JsonObject g = cashGoods(server, skuCode);
                if (g == null) {
                    g = jfGoods(server, skuCode);
                }
                if (g == null) {
                    throw new MallServer.Failure("sc100200", "商品已下架");
                }
                if (collected(server, userId, skuCode)) {
                    throw new MallServer.Failure("e_collection", "商品已收藏");
                }
                JsonObject c = new JsonObject();
                c.addProperty("userId", userId);
                c.addProperty("skuCode", skuCode);
                c.addProperty("name", first(g, "name", "skuName"));
                c.addProperty("src", str(g, "src"));
                c.addProperty("salePrice", num(g, "salePrice"));
                c.addProperty("collectedPrice", num(g, "salePrice"));
                c.add("coupons", array(g, "coupons"));
                c.addProperty("invalid", false);
                c.addProperty("time", System.currentTimeMillis());
                list(server, "meCollections").add(c);
                return null;
            }
        });
        server.on("/cart/add", call -> {
            String skuCode = call.str("skuCode");
            int quantity = call.body.get("quantity").getAsInt();
            synchronized (server) {
                String userId = str(server.userOf(call), "userId");
                JsonObject g = shownGoods(server, skuCode);
                if (intOf(g, "stock") <= 0) {
                    throw new MallServer.Failure("e_stock", "商品已售罄");
                }
                for (JsonObject row : objects(server, "cart")) {
                    if (userId.equals(str(row, "userId")) && skuCode.equals(str(row, "skuCode"))) {
                        int number = (row.has("number") ? row.get("number").getAsInt() : 1) + quantity;
                        row.addProperty("number", number);
                        return null;
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("userId", userId);
                row.addProperty("skuCode", skuCode);
                row.addProperty("skuName", str(g, "name"));
                row.addProperty("skuImg", imageBase(server) + str(g, "src"));
                row.addProperty("salePrice", str(g, "salePrice"));
                row.addProperty("number", quantity);
                JsonArray specs = new JsonArray();
                for (JsonObject spec : objectsOf(array(g, "goodsSpecs"))) {
                    JsonObject map = new JsonObject();
                    map.add(str(spec, "specAlias"), spec.get("specValue"));
                    specs.add(map);
                }
                row.add("specifications", specs);
                list(server, "cart").add(row);
                return null;
            }
        });
        server.on("/user/points", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                if (!user.has("pointTotal")) {
                    JsonObject seed = server.data().getAsJsonObject("goodsUserPoints");
                    String userId = str(user, "userId");
                    user.addProperty("pointTotal", seed != null && seed.has(userId) ? seed.get(userId).getAsInt() : 0);
                }
                JsonObject reply = new JsonObject();
                reply.add("pointTotal", user.get("pointTotal"));
                return reply;
            }
        });
        server.on("/goods/seckill-reservation/add", call -> {
            // the goods pages send the activity code and the sku code
            String skuCode = call.str("skuId");
            synchronized (server) {
                String userId = str(server.userOf(call), "userId");
                JsonObject g = cashGoods(server, skuCode);
                if (g == null) {
                    g = jfGoods(server, skuCode);
                }
                if (g == null || !String.valueOf(call.str("activityId")).equals(str(g, "actCode"))) {
                    throw new MallServer.Failure("e_activity", "活动不存在");
                }
                for (JsonObject r : objects(server, "goodsReservations")) {
                    if (userId.equals(str(r, "userId")) && skuCode.equals(str(r, "skuCode"))) {
                        throw new MallServer.Failure("e_activity", "您已预约");
                    }
                }
                JsonObject r = new JsonObject();
                r.addProperty("userId", userId);
                r.addProperty("skuCode", skuCode);
                r.addProperty("actCode", str(g, "actCode"));
                r.addProperty("time", System.currentTimeMillis());
                list(server, "goodsReservations").add(r);
                return null;
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // 预约 (appointments) and travel goods: the user's appointments are the rows of "goodsReservations" that
    // /goods/seckill-reservation/add writes; reminders of a season in "goodsReminders"; travellers
    // in "goodsTravellers" (seed) and travel orders in "goodsTravelOrders".
    // ---------------------------------------------------------------------------------------

    private static void registerAppointments(MallServer server) {
        server.on("/appointment/user-sku-introduction-list", call -> {
            synchronized (server) {
                String userId = str(server.userOf(call), "userId");
                JsonArray out = new JsonArray();
                for (JsonObject r : objects(server, "goodsReservations")) {
                    JsonObject g = cashGoods(server, str(r, "skuCode"));
                    if (userId.equals(str(r, "userId")) && g != null) {
                        out.add(appointment(server, g, userId));
                    }
                }
                return out;
            }
        });
        server.on("/appointment/sku-introduction-list", call -> {
            synchronized (server) {
                String userId = str(server.userOf(call), "userId");
                JsonArray out = new JsonArray();
                for (JsonObject g : objects(server, "goodsSkus")) {
                    // the goods of a reservable activity that has not ended, not yet reserved by the user
                    if (g.has("reserveBeginAfterMinutes") && actStatus(g) != 0 && !offShelf(g)
                            && reservation(server, userId, str(g, "skuCode")) == null) {
                        out.add(appointment(server, g, userId));
                    }
                }
                return out;
            }
        });
        server.on("/appointment/join-activity", call -> {
            // cancels the appointment: id is the activity code, id2 the sku code
            synchronized (server) {
                String userId = str(server.userOf(call), "userId");
                JsonObject r = reservation(server, userId, call.str("id2"));
                if (r == null || !String.valueOf(call.str("id")).equals(str(r, "actCode"))) {
                    throw new MallServer.Failure("e_activity", "预约不存在");
                }
                list(server, "goodsReservations").remove(r);
                return null;
            }
        });
        server.on("/appointment/season-sku/update", call -> {
            // quantity 0 sets the user's reminder of the season id, 1 removes it
            synchronized (server) {
                String userId = str(server.userOf(call), "userId");
                String seasonId = call.str("id");
                boolean known = false;
                for (JsonObject g : objects(server, "goodsSkus")) {
                    known |= seasonId != null && seasonId.equals(str(g, "seasonId"));
                }
                if (!known) {
                    throw new MallServer.Failure("e_activity", "场次不存在");
                }
                JsonObject reminder = reminder(server, userId, seasonId);
                if ("0".equals(call.str("quantity")) && reminder == null) {
                    reminder = new JsonObject();
                    reminder.addProperty("userId", userId);
                    reminder.addProperty("seasonId", seasonId);
                    list(server, "goodsReminders").add(reminder);
                } else if ("1".equals(call.str("quantity")) && reminder != null) {
                    list(server, "goodsReminders").remove(reminder);
                }
                return null;
            }
        });
    }

    /**
     * A goods as the appointment lists read it: its skuInfo (times, reminder, subscription) and specs.
     */
    private static JsonObject appointment(MallServer server, JsonObject g, String userId) {
        JsonObject info = new JsonObject();
        fillCommon(server, g, info, userId);
        for (String key : new String[]{"skuCode", "name", "src", "actCode", "seasonId", "actType"}) {
            if (g.has(key)) {
                info.add(key, g.get(key));
            }
        }
        info.addProperty("salePrice", str(g, "salePrice"));
        info.addProperty("reserveRemind", reminder(server, userId, str(g, "seasonId")) != null ? "Y" : "N");
        JsonObject out = new JsonObject();
        out.add("skuInfo", info);
        out.add("skuSpecs", specs(server, g));
        return out;
    }

    private static JsonObject reservation(MallServer server, String userId, String skuCode) {
        for (JsonObject r : objects(server, "goodsReservations")) {
            if (userId.equals(str(r, "userId")) && String.valueOf(skuCode).equals(str(r, "skuCode"))) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject reminder(MallServer server, String userId, String seasonId) {
        for (JsonObject r : objects(server, "goodsReminders")) {
            if (userId.equals(str(r, "userId")) && String.valueOf(seasonId).equals(str(r, "seasonId"))) {
                return r;
            }
        }
        return null;
    }

    private static final String[] TRAVEL_FIELDS = {"chineseName", "theEnglishName", "englishNameIs", "sex", "dateOfBirth",
            "ident", "dateIdent", "placeOfIssue", "phone", "city", "province", "lifeWhere", "passportNo", "passportDate"};

    private static void registerTravel(MallServer server) {
        server.on("/travel/list", call -> {
            synchronized (server) {
                String userId = str(server.userOf(call), "userId");
                JsonArray out = new JsonArray();
                for (JsonObject t : objects(server, "goodsTravellers")) {
                    if (userId.equals(str(t, "userId"))) {
                        JsonObject row = new JsonObject();
                        for (String key : new String[]{"travelId", "chineseName", "theEnglishName", "englishNameIs", "sex",
                                "passportNo", "phone"}) {
                            row.add(key, t.get(key));
                        }
                        out.add(row);
                    }
                }
                return out;
            }
        });
        server.on("/travel/detail", call -> {
            synchronized (server) {
                JsonObject t = traveller(server, str(server.userOf(call), "userId"), call.str("travelId"));
                JsonObject out = new JsonObject();
                for (String key : TRAVEL_FIELDS) {
                    out.add(key, t.get(key));
                }
                out.addProperty("userId", Integer.parseInt(str(t, "userId")));
                return out;
            }
        });
        server.on("/travel/update", call -> {
            // adds the traveller under the next free id
            synchronized (server) {
                JsonObject t = new JsonObject();
                int max = 0;
                for (JsonObject other : objects(server, "goodsTravellers")) {
                    max = Math.max(max, intOf(other, "travelId"));
                }
                t.addProperty("travelId", max + 1);
                t.addProperty("userId", str(server.userOf(call), "userId"));
                copyTravel(call, t);
                list(server, "goodsTravellers").add(t);
                return null;
            }
        });
        server.on("/travel/save", call -> {
            synchronized (server) {
                JsonObject sent = call.body.getAsJsonObject("travel");
                copyTravel(call, traveller(server, str(server.userOf(call), "userId"), str(sent, "travelId")));
                return null;
            }
        });
        server.on("/travel/delete", call -> {
            synchronized (server) {
                String userId = str(server.userOf(call), "userId");
                List<JsonObject> gone = new ArrayList<>();
                for (String id : String.valueOf(call.str("travelIds")).split(",")) {
                    gone.add(traveller(server, userId, id));
                }
                for (JsonObject t : gone) {
                    list(server, "goodsTravellers").remove(t);
                }
                return null;
            }
        });
        server.on("/order/create-travel", call -> {
            // the order of a travel goods: the contact and the user's travellers
            synchronized (server) {
                String userId = str(server.userOf(call), "userId");
                if (isBlank(call.str("contactName")) || isBlank(call.str("phone")) || isBlank(call.str("travelIds"))) {
                    throw new MallServer.Failure("e_param", "请填写联系人和旅客");
                }
                JsonArray travellers = new JsonArray();
                for (String id : call.str("travelIds").split(",")) {
                    travellers.add(traveller(server, userId, id).deepCopy());
                }
                JsonObject order = new JsonObject();
                order.addProperty("orderId", String.valueOf(8_000_001 + list(server, "goodsTravelOrders").size()));
                order.addProperty("userId", userId);
                for (String key : new String[]{"contactName", "email", "phone", "remark"}) {
                    order.addProperty(key, call.str(key));
                }
                order.add("travellers", travellers);
                list(server, "goodsTravelOrders").add(order);
                JsonObject reply = new JsonObject();
                reply.add("orderId", order.get("orderId"));
                return reply;
            }
        });
    }

    /**
     * The user's traveller travelId, or the failure the app shows.
     */
    private static JsonObject traveller(MallServer server, String userId, String travelId) throws MallServer.Failure {
        for (JsonObject t : objects(server, "goodsTravellers")) {
            if (userId.equals(str(t, "userId")) && String.valueOf(travelId).equals(str(t, "travelId"))) {
                return t;
            }
        }
        throw new MallServer.Failure("e_travel", "旅客不存在");
    }

    private static void copyTravel(MallServer.Call call, JsonObject into) {
        JsonObject sent = call.body.getAsJsonObject("travel");
        for (String key : TRAVEL_FIELDS) {
            into.add(key, sent.has(key) ? sent.get(key) : null);
        }
    }

    // ---------------------------------------------------------------------------------------

    /**
     * A cash goods by sku code: this part's goods, else goods that other parts list (with a name
     * and a sale price), outside the users' carts and orders.
     */
    private static JsonObject cashGoods(MallServer server, String skuCode) {
        if (skuCode == null) {
            return null;
        }
        for (JsonObject g : objects(server, "goodsSkus")) {
            if (skuCode.equals(str(g, "skuCode"))) {
                return g;
            }
        }
        for (Map.Entry<String, JsonElement> entry : server.data().entrySet()) {
            if (!entry.getKey().equals("cart") && !entry.getKey().equals("orders") && !entry.getKey().startsWith("goods")) {
                JsonObject found = search(entry.getValue(), skuCode);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JsonObject search(JsonElement root, String skuCode) {
        if (root.isJsonArray()) {
            for (JsonElement e : root.getAsJsonArray()) {
                JsonObject found = search(e, skuCode);
                if (found != null) {
                    return found;
                }
            }
        } else if (root.isJsonObject()) {
            JsonObject o = root.getAsJsonObject();
            if (skuCode.equals(str(o, "skuCode")) && o.has("salePrice") && (o.has("name") || o.has("skuName"))
                    && !o.has("integral") && !o.has("userId")) {
                return o;
            }
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonObject found = search(e.getValue(), skuCode);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JsonObject jfGoods(MallServer server, String skuCode) {
        for (JsonObject g : objects(server, "goodsJfSkus")) {
            if (g.get("skuCode").getAsString().equals(skuCode)) {
                return g;
            }
        }
        return null;
    }

    private static boolean offShelf(JsonObject g) {
        return g.has("offShelf") && g.get("offShelf").getAsBoolean();
    }

    /**
     * 0 no activity or ended, 1 not started, 2 running.
     */
    private static int actStatus(JsonObject g) {
        if (!g.has("actBeginAfterMinutes") || !g.has("actEndAfterMinutes")) {
            return 0;
        }
        long begin = g.get("actBeginAfterMinutes").getAsLong();
        long end = g.get("actEndAfterMinutes").getAsLong();
        return begin > 0 ? 1 : end > 0 ? 2 : 0;
    }

    private static boolean collected(MallServer server, String userId, String skuCode) {
        if (userId == null) {
            return false;
        }
        for (JsonObject c : objects(server, "meCollections")) {
            if (userId.equals(str(c, "userId")) && skuCode.equals(str(c, "skuCode"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The user of the call's token, or null for a device token (not logged in).
     */
    private static String userIdOrNull(MallServer server, MallServer.Call call) {
        try {
            return str(server.userOf(call), "userId");
        } catch (MallServer.Failure notLoggedIn) {
            return null;
        }
    }

    /**
     * The base of the goods' image urls, ending in "/".
     */
    private static String imageBase(MallServer server) {
        return server.baseUrl() + "img/";
    }

    private static String day(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(day.getTime());
    }

    /**
     * The array under key, made when missing.
     */
    private static JsonArray list(MallServer server, String key) {
        if (!server.data().has(key) || !server.data().get(key).isJsonArray()) {
            server.data().add(key, new JsonArray());
        }
        return server.data().getAsJsonArray(key);
    }

    private static List<JsonObject> objects(MallServer server, String key) {
        return objectsOf(server.data().has(key) && server.data().get(key).isJsonArray() ? server.data().getAsJsonArray(key) : new JsonArray());
    }

    private static List<JsonObject> objectsOf(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
