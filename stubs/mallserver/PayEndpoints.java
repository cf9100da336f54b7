/*
 * Part of the mall server stand-in (see MallServer): the paths of the cashier, payment, real-name check, bank cards and the trade password.
 * Seed data in pay.json: the cashier's pay types ("payTypes", each with its group, contracts and the
 * identification step its confirm asks for), the pay-type coupons ("payCoupons"), down-payment rates,
 * instalment terms and extra services, the deposit cashier's pay types, the supported banks with their
 * card number prefixes ("payBanks"), the users' bank cards ("payBankCards"), the products a card can be
 * bound to, the credit warning and the agreements. The orders paid are those under "orders": by the
 * cart's orderNo and totalAmount, or by parentOrderNo with the child orders' goods; status 1 (to pay)
 * or 2 (down payment to pay); extPayInfo holds a presale order's deposit and balance.
 * Payment is a billing service that is not here: no path makes an order paid. A pay result stays
 * pending (payStatus 1) until a test calls markPaidForTest or markFailedForTest.
 */
package mallserver;

import static mallserver.MallServer.array;
import static mallserver.MallServer.money;
import static mallserver.MallServer.num;
import static mallserver.MallServer.object;
import static mallserver.MallServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

import mallserver.MallServer.Call;
import mallserver.MallServer.Failure;

public final class PayEndpoints {

    /** payStatus of a payment the server has not seen complete. */
    private static final int PENDING = 1;
    private static final int PAID = 2;
    private static final int FAILED = 6;
    /** Wrong trade passwords allowed a day. */
    private static final int MAX_PWD_ERRORS = 5;

    private static final SecureRandom random = new SecureRandom();

    private PayEndpoints() {
    }

    /**
     * For tests only: the payment of orderNo (an order, or the deposit or balance of one, by the
     * ext order number the deposit cashier paid) went through.
     */
    public static void markPaidForTest(MallServer server, String orderNo) {
        setPayStatus(server, orderNo, PAID);
    }

    /**
     * For tests only: the payment of orderNo failed.
     */
    public static void markFailedForTest(MallServer server, String orderNo) {
        setPayStatus(server, orderNo, FAILED);
    }

    /**
     * The last SMS code this part sent to phone (card binding, real-name check or payment), as the
     * user would read it from the message; null when none was sent.
     */
    public static String lastSmsCode(MallServer server, String phone) {
        synchronized (server) {
            JsonArray codes = array(server, "paySmsCodes");
            for (int i = codes.size() - 1; i >= 0; i--) {
                JsonObject c = codes.get(i).getAsJsonObject();
                if (phone.equals(str(c, "phone"))) {
                    return str(c, "code");
                }
            }
            return null;
        }
    }

    private static void setPayStatus(MallServer server, String orderNo, int payStatus) {
        synchronized (server) {
            JsonObject ext = object(server, "payExtOrders").getAsJsonObject(orderNo);
            if (ext != null) {
                ext.addProperty("payStatus", payStatus);
                JsonObject order = findOrder(server, str(ext, "orderNo"));
                if (payStatus == PAID && order != null) {
                    if (!order.has("extPayInfo")) {
                        order.add("extPayInfo", new JsonObject());
                    }
                    boolean deposit = ext.get("bizType").getAsInt() == 1;
                    JsonObject extPayInfo = order.getAsJsonObject("extPayInfo");
                    extPayInfo.addProperty(deposit ? "depositStatus" : "balanceStatus", 1);
                    // the deposit paid, the balance is next; the balance paid, nothing is left
                    extPayInfo.addProperty("needPay", deposit ? 2 : 0);
                    if (!deposit) {
                        order.addProperty("status", 3);
                    }
                }
                return;
            }
            JsonObject order = findOrder(server, orderNo);
            if (order == null) {
                throw new IllegalArgumentException("no order " + orderNo);
            }
            order.addProperty("payStatus", payStatus);
            if (payStatus == PAID) {
                // paid: waiting for delivery, the order and its child orders
                order.addProperty("status", 3);
                if (order.has("orderList")) {
                    for (JsonElement child : order.getAsJsonArray("orderList")) {
                        child.getAsJsonObject().addProperty("status", 3);
                    }
                }
            }
        }
    }

    /**
     * Adds this part's paths to server.
     */
    static void register(MallServer server) {
        registerCashier(server);
        registerPayment(server);
        registerBankCards(server);
        registerRealName(server);
    }

    // ---------------------------------------------------------------------------------------
    // 收银台
    // ---------------------------------------------------------------------------------------

    private static void registerCashier(MallServer server) {
        server.on("/checkout/info", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                JsonObject order = unpaidOrder(server, user, call.str("orderNo"));
                double total = total(order);
                JsonArray types = offeredPayTypes(server);
                String selected = call.str("payType");
                if (find(types, "payType", selected) == null) {
                    selected = signedCards(server, user).size() > 0 ? "BANK_PAY" : "ALIPAY_APP";
                }
                long couponId = call.body.has("couponId") ? call.body.get("couponId").getAsLong() : 0;
                JsonArray payTypeList = new JsonArray();
                double discount = 0;
                for (JsonElement e : types) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    String payType = str(item, "payType");
                    JsonArray coupons = coupons(server, user, payType, total);
                    String selectedCoupon = pickCoupon(coupons, payType.equals(selected) ? couponId : 0);
                    item.add("payCouponList", coupons);
                    item.addProperty("payCouponDesc", usableCount(coupons) > 0 ? usableCount(coupons) + "张可用" : "暂无可用优惠券");
                    if (selectedCoupon != null) {
                        item.addProperty("selectPayCouponId", selectedCoupon);
                    }
                    if (payType.equals(selected)) {
                        discount = couponPrice(coupons, selectedCoupon);
                    }
                    item.addProperty("disable", "0");
                    payTypeList.add(item);
                }
                JsonObject checkout = new JsonObject();
                checkout.add("payTypeList", payTypeList);
                checkout.addProperty("selectedPayType", selected);
                checkout.addProperty("orderAmount", total);
                checkout.addProperty("realPayAmount", Math.max(0, total - discount));
                checkout.add("downPaymentList", downPaymentRates(server, total));
                checkout.addProperty("selectedDownPaymentIndex", 0);
                // the instalment products at the first down-payment rate
                JsonArray products = products(server, total, total - downPayment(total,
                        server.data().getAsJsonArray("payDownPaymentRates").get(0).getAsString()));
                checkout.add("productList", products);
                checkout.add("selectedProductId", products.get(0).getAsJsonObject().get("productId"));
                checkout.add("downPaymentPayTypeList", server.data().get("payDownPaymentPayTypes").deepCopy());
                checkout.addProperty("productMsg", "0首付，按月分期还款");
                checkout.addProperty("needRealName", !isIdentified(user));
                checkout.addProperty("isPopupAttorney",
                        server.data().getAsJsonObject("payAlert").get("switchcase").getAsBoolean() ? "1" : "0");
                checkout.add("personInfo", personInfo(user));
                return checkout;
            }
        });
        server.on("/checkout/product", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                JsonObject order = unpaidOrder(server, user, call.str("orderNo"));
                double principal = total(order) - downPayment(total(order), call.str("downPaymentRate"));
                JsonArray products = products(server, total(order), principal);
                JsonObject first = products.get(0).getAsJsonObject();
                JsonObject bean = new JsonObject();
                bean.add("productList", products);
                bean.addProperty("selectedProductId", first.get("productId").getAsLong());
                bean.addProperty("productMsg", "首付" + call.str("downPaymentRate") + "，可分" + products.size() + "种期数");
                bean.addProperty("realPayAmount", first.get("realPayAmount").getAsDouble());
                bean.add("installment", detail(server, term(server, first.get("productId").getAsLong()), principal,
                        total(order), null));
                return bean;
            }
        });
        server.on("/checkout/installment-detail", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                JsonObject order = unpaidOrder(server, user, call.str("orderNo"));
                double total = total(order);
                double principal = total - downPayment(total, call.str("downPaymentRate"));
                JsonArray services = call.body.has("extraServices") && call.body.get("extraServices").isJsonArray()
                        ? call.body.getAsJsonArray("extraServices") : null;
                return detail(server, term(server, call.body.get("productId").getAsLong()), principal, total, services);
            }
        });
        server.on("/checkout/alert", call -> {
            server.userOf(call);
            return server.data().get("payAlert");
        });
        server.on("/checkout/down-payment-pay-types", call -> {
            synchronized (server) {
                JsonObject order = unpaidOrder(server, server.userOf(call), call.str("orderNo"));
                JsonObject bean = new JsonObject();
                bean.add("downPaymentList", server.data().get("payDownPaymentPayTypes").deepCopy());
                if (order.has("downPaymentPayType")) {
                    bean.add("selectedDownPaymentType", order.get("downPaymentPayType"));
                }
                return bean;
            }
        });
        server.on("/checkout/ext-pay-init", call -> {
            synchronized (server) {
                // paying again comes with the ext order number of the last try
                JsonObject last = object(server, "payExtOrders").getAsJsonObject(String.valueOf(call.str("orderNo")));
                JsonObject order = findOrder(server, last != null ? str(last, "orderNo") : call.str("orderNo"));
                JsonObject user = server.userOf(call);
                if (order == null || !str(user, "userId").equals(str(order, "userId"))) {
                    throw new Failure("e_order", "订单不存在");
                }
                int bizType = call.body.has("bizType") ? call.body.get("bizType").getAsInt() : 0;
                JsonObject extPayInfo = order.has("extPayInfo") ? order.getAsJsonObject("extPayInfo") : new JsonObject();
                String field = bizType == 1 ? "deposit" : "balance";
                if (extPayInfo.has(field + "Status") && extPayInfo.get(field + "Status").getAsInt() == 1) {
                    throw new Failure("e_paid", bizType == 1 ? "定金已支付" : "尾款已支付");
                }
                double amount = extPayInfo.has(field + "Amount") ? num(extPayInfo, field + "Amount") : total(order);
                String extOrderNo = "EX" + orderNoOf(order) + "-" + bizType;
                JsonObject ext = new JsonObject();
                ext.addProperty("extOrderNo", extOrderNo);
                ext.addProperty("orderNo", orderNoOf(order));
                ext.addProperty("bizType", bizType);
                ext.addProperty("amount", amount);
                ext.addProperty("payStatus", PENDING);
                object(server, "payExtOrders").add(extOrderNo, ext);

                JsonArray payTypes = server.data().getAsJsonArray("payExtPayTypes").deepCopy();
                JsonObject bean = new JsonObject();
                bean.addProperty("extOrderNo", extOrderNo);
                bean.addProperty("amount", Math.round(amount * 100));
                bean.add("payTypeList", payTypes);
                bean.addProperty("selectedPayType", str(payTypes.get(0).getAsJsonObject(), "payType"));
                bean.addProperty("deadline", deadline(server, order));
                if (bizType == 1) {
                    bean.add("contract", server.data().get("payExtContract").deepCopy());
                    bean.addProperty("tips", "定金支付成功后，请在活动结束前支付尾款");
                }
                return bean;
            }
        });
        server.on("/checkout/auth-query-ppm", call -> {
            synchronized (server) {
                unpaidOrder(server, server.userOf(call), call.str("orderNo"));
                JsonObject bean = new JsonObject();
                bean.addProperty("urlType", 2);
                bean.addProperty("url", server.data().get("payAuthPage").getAsString() + "?orderNo=" + call.str("orderNo"));
                bean.addProperty("isOpen", "1");
                return bean;
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // 确认支付、交易密码、支付短信、签名和支付结果
    // ---------------------------------------------------------------------------------------

    private static void registerPayment(MallServer server) {
        MallServer.Endpoint confirm = call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                JsonObject order = unpaidOrder(server, user, call.str("orderNo"));
                String payType = call.str("payType");
                JsonObject type = find(offeredPayTypes(server), "payType", payType);
                if (type == null) {
                    throw new Failure("e_paytype", "不支持的支付方式");
                }
                double total = total(order);
                long couponId = call.body.has("couponId") ? call.body.get("couponId").getAsLong() : 0;
                double discount = 0;
                if (couponId > 0) {
                    JsonObject coupon = find(coupons(server, user, payType, total), "id", String.valueOf(couponId));
                    if (coupon == null || coupon.get("isUse").getAsInt() != 1) {
                        throw new Failure("e_coupon", "优惠券不可用");
                    }
                    discount = num(coupon, "price");
                }
                int bankCardId = call.body.has("bankCardId") ? call.body.get("bankCardId").getAsInt() : 0;
                if (call.path.equals("/checkout/confirm")) {
                    JsonObject card = find(userCards(server, user), "id", String.valueOf(bankCardId));
                    if (card == null || !card.get("agreementSigned").getAsBoolean()) {
                        throw new Failure("e_card", "请先开通该银行卡的协议支付");
                    }
                }
                double downPaymentAmount = call.str("downPaymentAmount") == null ? 0 : Double.parseDouble(call.str("downPaymentAmount"));
                double payable = Math.max(0, total - discount);
                JsonObject record = new JsonObject();
                record.addProperty("payType", payType);
                record.addProperty("couponId", couponId);
                record.addProperty("bankCardId", bankCardId);
                record.addProperty("payAmount", payable);
                record.addProperty("downPaymentAmount", downPaymentAmount);
                record.addProperty("creditAmount", Math.max(0, payable - downPaymentAmount));
                record.addProperty("identifyingCode", type.get("identifyingCode").getAsInt());
                record.addProperty("passwordChecked", false);
                object(server, "payConfirms").add(orderNoOf(order), record);

                JsonObject bean = new JsonObject();
                bean.addProperty("identifyingCode", type.get("identifyingCode").getAsInt());
                bean.addProperty("creditAmount", record.get("creditAmount").getAsDouble());
                bean.addProperty("downPaymentAmount", downPaymentAmount);
                bean.addProperty("needSendSMSWithBank", type.has("needSendSMSWithBank") ? str(type, "needSendSMSWithBank") : "0");
                return bean;
            }
        };
        server.on("/checkout/confirm", confirm);
        server.on("/checkout/confirm-no-bank", confirm);
        server.on("/checkout/trade-password/verify", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                JsonObject record = confirmOf(server, user, call.str("orderNo"));
                boolean passed = checkTradePassword(user, call.str("password"));
                if (passed) {
                    record.addProperty("passwordChecked", true);
                }
                JsonObject bean = new JsonObject();
                bean.addProperty("status", passed);
                bean.addProperty("payPwdErrorCount", user.has("payPwdErrorCount") ? user.get("payPwdErrorCount").getAsInt() : 0);
                return bean;
            }
        });
        server.on("/checkout/pay-sms-code/send", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                JsonObject record = confirmOf(server, user, call.str("orderNo"));
                checkPasswordStep(record);
                sendCode(server, str(user, "phone"), "pay", call.str("orderNo"));
                return null;
            }
        });
        server.on("/checkout/bank-card-pay", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                JsonObject record = confirmOf(server, user, call.str("orderNo"));
                checkPasswordStep(record);
                JsonObject card = find(userCards(server, user), "id", String.valueOf(call.body.get("bankCardId").getAsInt()));
                if (card == null || card.get("id").getAsInt() != record.get("bankCardId").getAsInt()) {
                    throw new Failure("e_card", "银行卡信息有误");
                }
                // the bank sends the code to the phone the card was opened with
                sendCode(server, str(card, "bankPhone"), "pay", call.str("orderNo"));
                return null;
            }
        });
        MallServer.Endpoint confirmSms = call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                JsonObject record = confirmOf(server, user, call.str("orderNo"));
                checkPasswordStep(record);
                takeCode(server, "pay", call.str("orderNo"), call.str("verifyCode"));
                // the payment is handed to the bank; its outcome is not known here
                record.addProperty("submitted", true);
                findOrder(server, call.str("orderNo")).addProperty("payStatus", PENDING);
                return null;
            }
        };
        server.on("/checkout/sms/confirm", confirmSms);
        server.on("/checkout/pay-sms/confirm", confirmSms);
        server.on("/checkout/bank-card/confirm", confirmSms);
        MallServer.Endpoint sign = call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                String payType = call.str("payType");
                JsonObject ext = object(server, "payExtOrders").getAsJsonObject(String.valueOf(call.str("orderNo")));
                double amount;
                if (call.path.equals("/checkout/sign-by-ext")) {
                    if (ext == null || find(server.data().getAsJsonArray("payExtPayTypes"), "payType", payType) == null) {
                        throw new Failure(ext == null ? "e_order" : "e_paytype", ext == null ? "订单不存在" : "不支持的支付方式");
                    }
                    amount = ext.get("amount").getAsDouble();
                } else {
                    JsonObject order = unpaidOrder(server, user, call.str("orderNo"));
                    JsonObject record = object(server, "payConfirms").getAsJsonObject(orderNoOf(order));
                    if (record != null && payType.equals(str(record, "payType"))) {
                        amount = record.get("creditAmount").getAsDouble();
                    } else if (record != null && record.get("downPaymentAmount").getAsDouble() > 0) {
                        amount = record.get("downPaymentAmount").getAsDouble();
                    } else if (order.has("downPaymentAmount")) {
                        amount = num(order, "downPaymentAmount");
                    } else {
                        amount = total(order);
                    }
                }
                return signed(server, call, payType, amount);
            }
        };
        server.on("/checkout/sign", sign);
        server.on("/checkout/sign-h5", sign);
        server.on("/checkout/sign-by-ext", sign);
        server.on("/checkout/pay-result", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                String orderNo = String.valueOf(call.str("orderNo"));
                JsonObject ext = object(server, "payExtOrders").getAsJsonObject(orderNo);
                JsonObject order = findOrder(server, ext != null ? str(ext, "orderNo") : orderNo);
                if (order == null || !str(user, "userId").equals(str(order, "userId"))) {
                    throw new Failure("e_order", "订单不存在");
                }
                JsonObject paid = ext != null ? ext : order;
                JsonObject bean = new JsonObject();
                bean.addProperty("payStatus", paid.has("payStatus") ? paid.get("payStatus").getAsInt() : PENDING);
                return bean;
            }
        });
        server.on("/user/trade-password/set", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                if (!str(user, "phone").equals(call.str("phone"))) {
                    throw new Failure("e_phone", "手机号与当前账户不一致");
                }
                String password = call.str("password");
                if (password == null || !password.matches("[0-9a-f]{32}")) {
                    throw new Failure("e_pwd", "交易密码格式不正确");
                }
                user.addProperty("tradePassword", password);
                user.addProperty("hasTradePassword", 1);
                user.addProperty("payPwdErrorCount", 0);
                return null;
            }
        });
        // finding the trade password again checks the code sent for it (RequestPasswordActivity);
        // the reply names what the code was for
        MallServer.Endpoint verifySms = server.endpoint("/sms/verify-login");
        server.on("/sms/verify-login", call -> {
            String code = server.smsCode(String.valueOf(call.str("phone")), "TRADE_PWD");
            if (code != null && code.equals(call.str("code"))) {
                return "TRADE_PWD";
            }
            return verifySms.handle(call);
        });
        server.on("/user/pay-password/verify", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                boolean passed = checkTradePassword(user, call.str("password"));
                JsonObject bean = new JsonObject();
                bean.addProperty("status", passed);
                bean.addProperty("remainTimes", MAX_PWD_ERRORS - user.get("payPwdErrorCount").getAsInt());
                if (passed) {
                    // the transaction token that lets one card binding through
                    String token = UUID.randomUUID().toString().replace("-", "");
                    array(server, "payTokens").add(token);
                    bean.addProperty("code", token);
                } else {
                    bean.addProperty("tips", "交易密码错误");
                }
                return bean;
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // 银行卡
    // ---------------------------------------------------------------------------------------

    private static void registerBankCards(MallServer server) {
        server.on("/bank/cards", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                JsonArray list = new JsonArray();
                for (JsonElement e : userCards(server, user)) {
                    list.add(cardOut(server, e.getAsJsonObject()));
                }
                JsonObject bean = new JsonObject();
                bean.add("bankInfoList", list);
                return bean;
            }
        });
        server.on("/bank/list", call -> {
            JsonArray banks = new JsonArray();
            for (JsonElement e : server.data().getAsJsonArray("payBanks")) {
                JsonObject bank = e.getAsJsonObject().deepCopy();
                bank.remove("cardBins");
                banks.add(bank);
            }
            return banks;
        });
        server.on("/bank/name", call -> {
            JsonObject bean = new JsonObject();
            bean.addProperty("bankName", bankOf(server, call.str("cardNo")));
            return bean;
        });
        server.on("/bank/auth", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                JsonArray cards = userCards(server, user);
                return bankAuth(user, cards.size() > 0 ? cards.get(0).getAsJsonObject() : null, signedCards(server, user).size() > 0);
            }
        });
        server.on("/bank/auth-for-pay", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                JsonObject card = find(userCards(server, user), "id", String.valueOf(call.body.get("bankCardId").getAsInt()));
                if (card == null) {
                    throw new Failure("e_card", "银行卡不存在");
                }
                return bankAuth(user, card, card.get("agreementSigned").getAsBoolean());
            }
        });
        server.on("/bank/auth-by-product", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                JsonObject card = null;
                JsonElement cardId = object(server, "payProductCards").get(String.valueOf(call.str("productType")));
                if (cardId != null) {
                    card = find(userCards(server, user), "id", cardId.getAsString());
                }
                return bankAuth(user, card, card != null && card.get("agreementSigned").getAsBoolean());
            }
        });
        MallServer.Endpoint sendBindCode = call -> {
            synchronized (server) {
                server.userOf(call);
                checkCardHolder(call.str("name"), call.str("idCard"));
                bankOf(server, call.str("cardNo"));
                sendCode(server, call.str("phone"), "bind", call.str("cardNo"));
                return null;
            }
        };
        server.on("/bank/sms-code-for-product/send", sendBindCode);
        server.on("/bank/sms-code-for-funding/send", sendBindCode);
        server.on("/bank/agreement-payment/open", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                takeCode(server, "bind", call.str("cardNo"), call.str("smsCode"));
                checkHolderIsUser(user, call.str("name"), call.str("idCard"));
                JsonObject card = addCard(server, user, call.str("cardNo"), call.str("phone"));
                card.addProperty("agreementSigned", true);
                if (call.str("productType") != null) {
                    object(server, "payProductCards").addProperty(call.str("productType"), card.get("id").getAsInt());
                }
                return null;
            }
        });
        MallServer.Endpoint bindCard = call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                checkHolderIsUser(user, call.str("name"), call.str("idCard"));
                if (call.path.equals("/bank/bind-card-for-order")) {
                    unpaidOrder(server, user, call.str("orderNo"));
                }
                for (JsonElement e : userCards(server, user)) {
                    if (str(e.getAsJsonObject(), "cardNo").equals(call.str("cardNumber"))) {
                        throw new Failure("e_card", "该银行卡已绑定");
                    }
                }
                // bound for repayment; paying with it asks to open agreement payment first
                addCard(server, user, call.str("cardNumber"), call.str("phone"));
                return null;
            }
        };
        server.on("/bank/bind-card-for-product", bindCard);
        server.on("/bank/bind-card-for-funding", bindCard);
        server.on("/bank/bind-card-for-order", bindCard);
        server.on("/bank/bind-product-code", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                // a token of a passed pay password check lets one binding through
                JsonArray tokens = array(server, "payTokens");
                JsonElement token = call.body.get("transactionToken");
                if (token == null || !tokens.remove(token)) {
                    throw new Failure("e_token", "请先验证交易密码");
                }
                JsonObject card = find(userCards(server, user), "id", call.str("bankCardId"));
                if (card == null || find(server.data().getAsJsonArray("payProducts"), "productCode", call.str("productCode")) == null) {
                    throw new Failure("e_card", "银行卡或产品不存在");
                }
                object(server, "payProductCards").addProperty(call.str("productCode"), card.get("id").getAsInt());
                return null;
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // 实名认证
    // ---------------------------------------------------------------------------------------

    private static void registerRealName(MallServer server) {
        server.on("/auth/agreement-by-person", call -> {
            server.userOf(call);
            // the groups in the order asked
            JsonArray list = new JsonArray();
            for (String code : call.str("codes").split(",")) {
                for (JsonElement e : server.data().getAsJsonArray("payAgreements")) {
                    if (code.equals(str(e.getAsJsonObject(), "group"))) {
                        list.add(e.deepCopy());
                    }
                }
            }
            return list;
        });
        server.on("/auth/agreement", call -> {
            synchronized (server) {
                JsonObject user = server.userOf(call);
                String name = call.str("name");
                String idCard = call.str("idCard");
                checkCardHolder(name, idCard);
                if (isIdentified(user) && !idCard.equalsIgnoreCase(str(user, "idCard"))) {
                    throw new Failure("e_identity", "该账户已实名认证");
                }
                bankOf(server, call.str("cardNo"));
                takeCode(server, "bind", call.str("cardNo"), call.str("smsCode"));
                user.addProperty("realName", name);
                user.addProperty("idCard", idCard.toUpperCase(Locale.ROOT));
                user.addProperty("isIdentity", 1);
                if (!user.has("idPerson")) {
                    user.addProperty("idPerson", "P" + str(user, "userId"));
                }
                JsonObject card = addCard(server, user, call.str("cardNo"), call.str("phone"));
                card.addProperty("agreementSigned", true);
                object(server, "payProductCards").addProperty(String.valueOf(call.str("product")), card.get("id").getAsInt());
                // the services the user took or declined with the check
                JsonObject choice = new JsonObject();
                choice.addProperty("userId", str(user, "userId"));
                choice.add("agreements", call.body.has("agreements") ? call.body.get("agreements") : new JsonArray());
                array(server, "payAgreementChoices").add(choice);
                JsonObject bean = new JsonObject();
                bean.addProperty("idPerson", str(user, "idPerson"));
                bean.addProperty("isCredit", 0);
                return bean;
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // helpers
    // ---------------------------------------------------------------------------------------

    private static JsonArray offeredPayTypes(MallServer server) {
        return server.data().getAsJsonArray("payTypes");
    }

    /**
     * The order paid by orderNo: the number the cart gives its orders, or the parent order number
     * of an order with child orders.
     */
    private static JsonObject findOrder(MallServer server, String orderNo) {
        JsonObject order = orderNo == null ? null : find(array(server, "orders"), "orderNo", orderNo);
        return order != null ? order : orderNo == null ? null : find(array(server, "orders"), "parentOrderNo", orderNo);
    }

    private static String orderNoOf(JsonObject order) {
        return order.has("orderNo") ? str(order, "orderNo") : str(order, "parentOrderNo");
    }

    /**
     * What the order costs: its total, or its child orders' goods with the freight less the
     * discounts.
     */
    private static double total(JsonObject order) {
        if (order.has("totalAmount")) {
            return num(order, "totalAmount");
        }
        double goods = 0;
        if (order.has("orderList")) {
            for (JsonElement e : order.getAsJsonArray("orderList")) {
                goods += num(e.getAsJsonObject(), "salePrice") * num(e.getAsJsonObject(), "num");
            }
        }
        return Math.round((goods + num(order, "freight") - num(order, "freightDerate") - num(order, "discountAmount")
                - num(order, "payDiscount")) * 100) / 100.0;
    }

    /**
     * The user's order orderNo that is still to be paid.
     */
    private static JsonObject unpaidOrder(MallServer server, JsonObject user, String orderNo) throws Failure {
        JsonObject order = findOrder(server, orderNo);
        if (order == null || !str(user, "userId").equals(str(order, "userId"))) {
            throw new Failure("e_order", "订单不存在");
        }
        // 1 待付款, 2 待首付
        if (order.has("status") && order.get("status").getAsInt() != 1 && order.get("status").getAsInt() != 2) {
            throw new Failure("e_paid", "订单已支付或已关闭");
        }
        return order;
    }

    private static JsonObject confirmOf(MallServer server, JsonObject user, String orderNo) throws Failure {
        unpaidOrder(server, user, orderNo);
        JsonObject record = object(server, "payConfirms").getAsJsonObject(orderNo);
        if (record == null) {
            throw new Failure("e_confirm", "请先确认支付信息");
        }
        return record;
    }

    /**
     * A confirm whose identification asks for the trade password (2, 3) goes on only after it.
     */
    private static void checkPasswordStep(JsonObject record) throws Failure {
        int code = record.get("identifyingCode").getAsInt();
        if ((code == 2 || code == 3) && !record.get("passwordChecked").getAsBoolean()) {
            throw new Failure("e_pwd", "请先验证交易密码");
        }
    }

    /**
     * Checks password (md5, lower case) against the user's trade password, counting the misses;
     * after MAX_PWD_ERRORS misses no password passes.
     */
    private static boolean checkTradePassword(JsonObject user, String password) throws Failure {
        if (!user.has("tradePassword")) {
            throw new Failure("e_pwd", "请先设置交易密码");
        }
        int errors = user.has("payPwdErrorCount") ? user.get("payPwdErrorCount").getAsInt() : 0;
        if (errors >= MAX_PWD_ERRORS) {
            return false;
        }
        boolean passed = str(user, "tradePassword").equals(password);
        user.addProperty("payPwdErrorCount", passed ? 0 : errors + 1);
        return passed;
    }

    private static void sendCode(MallServer server, String phone, String purpose, String ref) throws Failure {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Failure("e_phone", "手机号格式不正确");
        }
        JsonObject code = new JsonObject();
        code.addProperty("phone", phone);
        code.addProperty("purpose", purpose);
        code.addProperty("ref", ref);
        code.addProperty("code", String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        array(server, "paySmsCodes").add(code);
    }

    /**
     * Uses up the code sent for purpose and ref; a wrong or used code fails.
     */
    private static void takeCode(MallServer server, String purpose, String ref, String code) throws Failure {
        JsonArray codes = array(server, "paySmsCodes");
        for (int i = codes.size() - 1; i >= 0; i--) {
            JsonObject c = codes.get(i).getAsJsonObject();
            if (purpose.equals(str(c, "purpose")) && String.valueOf(ref).equals(str(c, "ref"))) {
                if (str(c, "code").equals(code)) {
                    codes.remove(i);
                    return;
                }
                break;
            }
        }
        throw new Failure("e_code", "验证码错误");
    }

    private static boolean isIdentified(JsonObject user) {
        return user.has("isIdentity") && user.get("isIdentity").getAsInt() == 1;
    }

    private static JsonObject personInfo(JsonObject user) {
        JsonObject person = new JsonObject();
        person.addProperty("personId", str(user, "idPerson"));
        person.addProperty("isIdentity", isIdentified(user) ? "1" : "0");
        person.addProperty("isCredit", "0");
        person.addProperty("creditStatus", 0);
        return person;
    }

    private static void checkCardHolder(String name, String idCard) throws Failure {
        if (name == null || !name.matches("[\\u4e00-\\u9fa5·]{2,20}")) {
            throw new Failure("e_name", "请输入正确的姓名");
        }
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            throw new Failure("e_idcard", "请输入正确的身份证号");
        }
    }

    /**
     * A card can only be opened for the verified holder of the account.
     */
    private static void checkHolderIsUser(JsonObject user, String name, String idCard) throws Failure {
        if (!isIdentified(user)) {
            throw new Failure("e_identity", "请先完成实名认证");
        }
        if (!str(user, "realName").equals(name) || !str(user, "idCard").equalsIgnoreCase(String.valueOf(idCard))) {
            throw new Failure("e_holder", "持卡人信息与实名信息不一致");
        }
    }

    /**
     * The bank of cardNo, from the card number prefixes of the supported banks.
     */
    private static String bankOf(MallServer server, String cardNo) throws Failure {
        if (cardNo != null && cardNo.matches("\\d{16,19}")) {
            for (JsonElement e : server.data().getAsJsonArray("payBanks")) {
                for (JsonElement bin : e.getAsJsonObject().getAsJsonArray("cardBins")) {
                    if (cardNo.startsWith(bin.getAsString())) {
                        return str(e.getAsJsonObject(), "dicName");
                    }
                }
            }
        }
        throw new Failure("e_bank", "暂不支持该银行卡");
    }

    private static JsonArray userCards(MallServer server, JsonObject user) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : array(server, "payBankCards")) {
            if (str(user, "userId").equals(str(e.getAsJsonObject(), "userId"))) {
                cards.add(e);
            }
        }
        return cards;
    }

    private static JsonArray signedCards(MallServer server, JsonObject user) {
        JsonArray cards = new JsonArray();
        for (JsonElement e : userCards(server, user)) {
            if (e.getAsJsonObject().get("agreementSigned").getAsBoolean()) {
                cards.add(e);
            }
        }
        return cards;
    }

    /**
     * The user's card cardNo, added (not yet signed) when the user has none of that number.
     */
    private static JsonObject addCard(MallServer server, JsonObject user, String cardNo, String phone) throws Failure {
        String bank = bankOf(server, cardNo);
        for (JsonElement e : userCards(server, user)) {
            if (str(e.getAsJsonObject(), "cardNo").equals(cardNo)) {
                e.getAsJsonObject().addProperty("bankPhone", phone);
                return e.getAsJsonObject();
            }
        }
        JsonArray all = array(server, "payBankCards");
        int id = 1;
        for (JsonElement e : all) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("userId", str(user, "userId"));
        card.addProperty("bankName", bank);
        card.addProperty("bankType", "储蓄卡");
        card.addProperty("cardNo", cardNo);
        card.addProperty("bankPhone", phone);
        card.addProperty("agreementSigned", false);
        all.add(card);
        return card;
    }

    /**
     * A card as the card lists read it: the number masked but its last four, and the products it
     * can be bound to as repayment card.
     */
    private static JsonObject cardOut(MallServer server, JsonObject card) {
        String cardNo = str(card, "cardNo");
        JsonObject out = new JsonObject();
        out.add("id", card.get("id"));
        out.add("bankName", card.get("bankName"));
        out.add("bankType", card.get("bankType"));
        out.addProperty("bankNo", cardNo.substring(0, 6) + "******" + cardNo.substring(cardNo.length() - 4));
        out.add("bankProductList", server.data().get("payProducts").deepCopy());
        return out;
    }

    private static JsonObject bankAuth(JsonObject user, JsonObject card, boolean hasBindCard) {
        JsonObject auth = new JsonObject();
        auth.addProperty("name", str(user, "realName"));
        auth.addProperty("ident", str(user, "idCard"));
        if (card != null) {
            auth.addProperty("bankNo", str(card, "cardNo"));
            auth.addProperty("bankPhone", str(card, "bankPhone"));
            auth.addProperty("bankName", str(card, "bankName"));
        }
        auth.addProperty("hasBindCard", hasBindCard);
        return auth;
    }

    /**
     * The user's coupons for payType on an order of total, isUse 1 where the order reaches the
     * coupon's minimum.
     */
    private static JsonArray coupons(MallServer server, JsonObject user, String payType, double total) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.data().getAsJsonArray("payCoupons")) {
            JsonObject c = e.getAsJsonObject();
            if (str(user, "userId").equals(str(c, "userId")) && payType.equals(str(c, "payType"))) {
                JsonObject coupon = new JsonObject();
                coupon.add("id", c.get("id"));
                coupon.add("name", c.get("name"));
                coupon.add("price", c.get("price"));
                coupon.add("endTime", c.get("endTime"));
                coupon.addProperty("cardType", 1);
                coupon.addProperty("isUse", total >= num(c, "minAmount") ? 1 : 0);
                list.add(coupon);
            }
        }
        return list;
    }

    private static int usableCount(JsonArray coupons) {
        int n = 0;
        for (JsonElement e : coupons) {
            n += e.getAsJsonObject().get("isUse").getAsInt();
        }
        return n;
    }

    /**
     * The coupon id the cashier shows chosen: the one asked for (-1 for none), else the usable
     * coupon worth most; "0" when none is usable, null when there are none.
     */
    private static String pickCoupon(JsonArray coupons, long asked) {
        if (coupons.size() == 0) {
            return null;
        }
        if (asked < 0) {
            return "-1";
        }
        JsonObject best = null;
        for (JsonElement e : coupons) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("isUse").getAsInt() != 1) {
                continue;
            }
            if (c.get("id").getAsLong() == asked) {
                return String.valueOf(asked);
            }
            if (best == null || num(c, "price") > num(best, "price")) {
                best = c;
            }
        }
        return best == null ? "0" : best.get("id").getAsString();
    }

    private static double couponPrice(JsonArray coupons, String id) {
        JsonObject coupon = id == null ? null : find(coupons, "id", id);
        return coupon == null ? 0 : num(coupon, "price");
    }

    private static JsonArray downPaymentRates(MallServer server, double total) {
        JsonArray rates = new JsonArray();
        for (JsonElement e : server.data().getAsJsonArray("payDownPaymentRates")) {
            JsonObject rate = new JsonObject();
            rate.addProperty("downPaymentRate", e.getAsString());
            rate.addProperty("downPaymentAmount", money(downPayment(total, e.getAsString())));
            rates.add(rate);
        }
        return rates;
    }

    /**
     * The down payment of total at rate ("10%").
     */
    private static double downPayment(double total, String rate) {
        if (rate == null || !rate.endsWith("%")) {
            return 0;
        }
        return Math.round(total * Double.parseDouble(rate.substring(0, rate.length() - 1))) / 100.0;
    }

    private static JsonObject term(MallServer server, long productId) throws Failure {
        JsonObject term = find(server.data().getAsJsonArray("payInstallmentTerms"), "productId", String.valueOf(productId));
        if (term == null) {
            throw new Failure("e_product", "分期方案不存在");
        }
        return term;
    }

    private static JsonArray products(MallServer server, double total, double principal) {
        JsonArray products = new JsonArray();
        for (JsonElement e : server.data().getAsJsonArray("payInstallmentTerms")) {
            products.add(product(server, e.getAsJsonObject(), principal, total, null));
        }
        return products;
    }

    /**
     * One instalment product: principal repaid in term months with its fee and the extra services
     * chosen (services null: each at its default).
     */
    private static JsonObject product(MallServer server, JsonObject term, double principal, double total, JsonArray services) {
        JsonObject detail = detail(server, term, principal, total, services);
        int n = term.get("term").getAsInt();
        double fee = Double.parseDouble(detail.get("serviceFee").getAsString());
        JsonObject product = new JsonObject();
        product.add("productId", term.get("productId"));
        product.addProperty("term", n);
        product.add("yearRate", term.get("yearRate"));
        product.addProperty("feePrice", fee == 0 ? "0" : money(fee));
        product.addProperty("termMsg", n + "期");
        product.add("monthlyPayment", detail.get("monthPay"));
        product.add("monthlyMsg", detail.get("monthlyMsg"));
        product.add("realPayAmount", detail.get("realPayAmount"));
        product.add("feeList", detail.get("feeList"));
        return product;
    }

    private static JsonObject detail(MallServer server, JsonObject term, double principal, double total, JsonArray services) {
        int n = term.get("term").getAsInt();
        double fee = Math.round(principal * term.get("feeRate").getAsDouble() * 100) / 100.0;
        JsonArray feeList = new JsonArray();
        double serviceMonthly = 0;
        for (JsonElement e : server.data().getAsJsonArray("payExtraServices")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            JsonObject asked = services == null ? null : find(services, "feeId", str(s, "feeId"));
            boolean selected = asked != null ? asked.get("isSelect").getAsBoolean() : s.get("isSelect").getAsBoolean();
            double monthly = Math.round(principal * s.get("rate").getAsDouble() * 100) / 100.0;
            s.remove("rate");
            s.addProperty("isSelect", selected);
            s.addProperty("monthlyPayment", monthly);
            feeList.add(s);
            if (selected) {
                serviceMonthly += monthly;
            }
        }
        double monthPay = Math.round(((principal + fee) / n + serviceMonthly) * 100) / 100.0;
        JsonArray plan = new JsonArray();
        for (int seq = 1; seq <= n; seq++) {
            JsonObject item = new JsonObject();
            item.addProperty("seq", seq);
            item.addProperty("principal", Math.round(principal / n * 100) / 100.0);
            item.addProperty("itemServiceFee", Math.round((fee / n + serviceMonthly) * 100) / 100.0);
            item.addProperty("repayAmt", monthPay);
            plan.add(item);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("monthPay", monthPay);
        detail.addProperty("realPayAmount", Math.round((total + fee + serviceMonthly * n) * 100) / 100.0);
        detail.addProperty("repayTotalAmount", money(monthPay * n));
        detail.addProperty("serviceFee", money(fee + serviceMonthly * n));
        detail.addProperty("serviceFeeSubtract", "0.00");
        detail.add("subtractYearRate", term.get("yearRate"));
        detail.addProperty("monthlyMsg", "¥" + money(monthPay) + " x " + n + "期");
        detail.addProperty("payTypeAfterDesc", "每期应还¥" + money(monthPay));
        detail.add("interestList", plan);
        detail.add("feeList", feeList);
        return detail;
    }

    /**
     * Milliseconds left to pay order: up to its payDeadline, or payExtMinutes after it was placed.
     */
    private static long deadline(MallServer server, JsonObject order) {
        if (order.has("payDeadline")) {
            return Math.max(0, order.get("payDeadline").getAsLong() - System.currentTimeMillis());
        }
        long placed = System.currentTimeMillis();
        try {
            if (order.has("createTime")) {
                placed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str(order, "createTime")).getTime();
            }
        } catch (ParseException ignored) {
            // an unreadable time counts from now
        }
        return Math.max(0, placed + server.data().get("payExtMinutes").getAsLong() * 60_000L - System.currentTimeMillis());
    }

    /**
     * The signed pay request of amount for payType: the order info the Alipay SDK takes, the JD
     * order, or the form or link of the web and mini-program channels.
     */
    private static JsonObject signed(MallServer server, Call call, String payType, double amount) throws Failure {
        String payId = "PAY" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        JsonObject record = new JsonObject();
        record.addProperty("payId", payId);
        record.addProperty("orderNo", call.str("orderNo"));
        record.addProperty("payType", payType);
        record.addProperty("amount", amount);
        array(server, "paySigns").add(record);

        // The Alipay payInfo built from this content is only out_trade_no, total_amount and
        // subject, plus a hex SHA-256 digest appended as sign. Alipay's real app-payment order
        // string is different: it carries app_id, method, charset, sign_type, timestamp, version
        // and a biz_content JSON, and it is signed with the merchant's RSA2 private key. The
        // Alipay SDK would therefore not accept this string as a payment.
        String content = "out_trade_no=" + payId + "&total_amount=" + money(amount) + "&subject=" + call.str("orderNo");
        JsonObject bean = new JsonObject();
        bean.addProperty("channelType", payType);
        bean.addProperty("orderId", call.str("orderNo"));
        bean.addProperty("payId", payId);
        bean.addProperty("sign", sha256(content));
        switch (String.valueOf(payType)) {
            case "ALIPAY_HBFX_APP":
                content += "&hb_fq_num=" + call.body.get("isMini").getAsInt()
                        + "&hb_fq_seller_percent=" + ("Y".equals(call.str("isOqGw")) ? 100 : 0);
                // fall through
            case "ALIPAY_APP": {
                JsonObject ali = new JsonObject();
                ali.addProperty("payInfo", content + "&sign=" + sha256(content));
                bean.add("aliPayResponse", ali);
                break;
            }
            case "JDPAY_APP": {
                JsonObject jd = new JsonObject();
                jd.add("merchantId", server.data().get("payJdMerchant"));
                jd.addProperty("orderId", payId);
                jd.addProperty("sign", sha256(content));
                bean.add("jdPayResponse", jd);
                break;
            }
            case "UNION_H5":
            case "YIPAY_H5":
            case "FUIOU_H5_PAY":
                bean.addProperty("formHtml", "<form method=\"post\" action=\"" + call.str("returnUrl") + "\">"
                        + "<input type=\"hidden\" name=\"payId\" value=\"" + payId + "\"/>"
                        + "<input type=\"hidden\" name=\"amount\" value=\"" + money(amount) + "\"/></form>");
                break;
            case "PD_WX_PAY":
                // the link that opens the pay page of the WeChat mini program
                bean.addProperty("formHtml", "weixin://dl/business/?appid=" + server.data().get("payWxMiniProgram").getAsString()
                        + "&path=pages/pay/index&query=payId%3D" + payId);
                break;
            default:
                throw new Failure("e_paytype", "不支持的支付方式");
        }
        return bean;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The first object of list whose field reads value.
     */
    private static JsonObject find(JsonArray list, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list) {
            if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

}
