/*
 * Part of the backend stand-in: VIP and payments. The VIP centre's page (upgrade.html), the VIP
 * goods, orders (VIP orders, and the stores' orders that StoreRoutes places: created unpaid, stored
 * with their state, queried by number) and the member's upgrade info. No payment provider can reach
 * this stand-in, so an order stays unpaid: only paid(orderno), which plays the provider's
 * notification and which only tests call, marks one paid, and only that grants what it bought (a
 * VIP level, a store's write-off code).
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import static backend.Backend.fail;
import static backend.Backend.ok;

public class PayRoutes {
    /** The app id the app registers with WeChat, the merchant's Alipay app, and the key the pay requests are signed with. */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String ALIPAY_APP_ID = "2021000000000000";
    private static final String MERCHANT_KEY = "stand-in-merchant-key";

    /** The VIP goods on sale: id, name, the level bought, months it lasts, price. */
    public static final List<Goods> GOODS = new ArrayList<>();

    static {
        GOODS.add(new Goods(1, "VIP会员(一年)", 2, 12, 199.00));
        GOODS.add(new Goods(2, "企业会员(一年)", 3, 12, 999.00));
    }

    /** Orders by number. */
    public static final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** userid -> when the VIP level bought last runs out (millis) */
    public static final Map<Integer, Long> vipUntil = new ConcurrentHashMap<>();

    public static class Goods {
        public final int id;
        public final String name;
        public final int level;
        public final int months;
        public final double price;

        Goods(int id, String name, int level, int months, double price) {
            this.id = id;
            this.name = name;
            this.level = level;
            this.months = months;
            this.price = price;
        }
    }

    public static class Order {
        public final String orderno;
        public final int userid;
        /** the VIP goods bought; null for a store's order */
        public final Goods goods;
        public final String name;
        public final double amount;
        public final String paytype;
        public final long time = System.currentTimeMillis();
        public volatile boolean paid;
        /** the code the store writes a paid order off with; "" when there is none */
        public volatile String writeoff = "";

        Order(Store s, int userid, Goods goods, String name, double amount, String paytype) {
            this.orderno = Backend.format("yyyyMMddHHmmss", System.currentTimeMillis()) + s.ids.incrementAndGet();
            this.userid = userid;
            this.goods = goods;
            this.name = name;
            this.amount = amount;
            this.paytype = paytype;
        }

        /** What a store's order gets once paid (StoreRoutes.Order); a VIP order's level is paid()'s. */
        void delivered(Store store) {
        }
    }

    static void register(Backend b) {
        Store s = b.store;
        b.onReset(() -> {
            orders.clear();
            vipUntil.clear();
        });
        b.route("upgrade.html", call -> page(b.caller(call)));
        b.route("Mall/GetVipGoods", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Goods g : GOODS) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ID", g.id);
                item.put("GoodsName", g.name);
                item.put("GoodsNo", "VIP" + g.level);
                item.put("CoverImage", "");
                item.put("Carouselmage", "");
                list.add(item);
            }
            return ok(list);
        });
        // the pay module reads status 0 as an order created
        b.route("Callback/CreateOrder", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            Goods goods = goods(call.num("goodsid"));
            if (goods == null) return fail("商品不存在");
            return place(new Order(s, u.userid, goods, goods.name, goods.price, String.valueOf(call.str("paytype"))));
        });
        b.route("Callback/QueryOrder", call -> {
            Store.User u = b.caller(call);
            Order order = orders.get(String.valueOf(call.str("orderno")));
            if (u == null || order == null || order.userid != u.userid) return fail("订单不存在");
            if (!order.paid) return fail("订单未支付");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("amount", order.amount);
            data.put("goodsname", order.name);
            data.put("orderno", order.orderno);
            data.put("ordertime", Backend.format("yyyy-MM-dd HH:mm:ss", order.time));
            data.put("writeoff", order.writeoff);
            return ok(data);
        });
        b.route("Home/GetUpgradeInfo", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            Goods next = null;
            for (Goods g : GOODS) if (g.level > u.memberLevel && (next == null || g.price < next.price)) next = g;
            String upgrade = next == null ? "" : String.format(Locale.ROOT, "%.2f", next.price);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Upgrade", upgrade);
            data.put("upgrade", upgrade);
            data.put("memberlevel", u.memberLevel);
            data.put("expiredate", expireDate(u));
            data.put("phone", u.phone);
            data.put("fullname", u.name);
            data.put("nickname", u.name);
            data.put("avatarurl", u.avatarUrl);
            data.put("recommendcode", u.recommendCode);
            return ok(data);
        });
    }

    /**
     * Keeps the order, unpaid, and answers its pay form (status 0, which the pay module reads as an
     * order created): WeChat's pay request, or Alipay's signed order string.
     */
    static Map<String, Object> place(Order order) {
        if (!order.paytype.equals("WECHAT_CARDAPPS_PAY") && !order.paytype.equals("ALIPAY_APP_PAY")) {
            return fail("不支持的支付方式");
        }
        orders.put(order.orderno, order);
        Map<String, Object> data = new LinkedHashMap<>();
        if (order.paytype.equals("WECHAT_CARDAPPS_PAY")) {
            Map<String, Object> form = new TreeMap<>();
            form.put("appid", WECHAT_APP_ID);
            form.put("partnerid", "1900000109");
            form.put("prepayid", "wx" + order.orderno);
            form.put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
            form.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            form.put("package", "Sign=WXPay");
            form.put("sign", hex(digest("MD5", join(form) + "&key=" + MERCHANT_KEY)).toUpperCase(Locale.ROOT));
            data.put("tradeNo", order.orderno);
            data.put("form", form);
        } else {
            Map<String, Object> form = new TreeMap<>();
            form.put("app_id", ALIPAY_APP_ID);
            form.put("method", "alipay.trade.app.pay");
            form.put("charset", "utf-8");
            form.put("sign_type", "RSA2");
            form.put("timestamp", Backend.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
            form.put("version", "1.0");
            form.put("biz_content", Backend.GSON.toJson(bizContent(order)));
            String unsigned = join(form);
            data.put("form", unsigned + "&sign=" + Base64.getEncoder().encodeToString(digest("SHA-256", unsigned + MERCHANT_KEY)));
        }
        Map<String, Object> envelope = ok(data);
        envelope.put("status", 0);
        return envelope;
    }

    /**
     * What the payment provider's notification does once the money is in: the order becomes paid
     * and its buyer gets the goods' level for its months (added to a running VIP), or what a
     * store's order gets (Order.delivered). Only tests call this; nothing in the stand-in does.
     */
    public static void paid(Store store, String orderno) {
        Order order = orders.get(orderno);
        if (order == null || order.paid) return;
        order.paid = true;
        order.delivered(store);
        if (order.goods == null) return;
        Store.User u = store.user(order.userid);
        Calendar until = Calendar.getInstance();
        until.setTimeInMillis(Math.max(System.currentTimeMillis(), vipUntil.getOrDefault(u.userid, 0L)));
        until.add(Calendar.MONTH, order.goods.months);
        vipUntil.put(u.userid, until.getTimeInMillis());
        u.memberLevel = Math.max(u.memberLevel, order.goods.level);
    }

    /** When the user's VIP ends ("yyyy-MM-ddTHH:mm:ss"), null for no VIP bought. */
    static String expireDate(Store.User u) {
        Long until = vipUntil.get(u.userid);
        return until == null ? null : Backend.format("yyyy-MM-dd'T'HH:mm:ss", until);
    }

    private static Goods goods(int id) {
        for (Goods g : GOODS) if (g.id == id) return g;
        return null;
    }

    private static Map<String, Object> bizContent(Order order) {
        Map<String, Object> biz = new LinkedHashMap<>();
        biz.put("out_trade_no", order.orderno);
        biz.put("total_amount", String.format(Locale.ROOT, "%.2f", order.amount));
        biz.put("subject", order.name);
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        return biz;
    }

    /** The VIP centre for the user of the page's bearer_token: the level, the goods and their pay buttons. */
    private static String page(Store.User u) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>会员中心</title></head><body>"
                + "<h1>会员中心</h1>");
        if (u == null) {
            return html.append("<p>请先登录</p></body></html>").toString();
        }
        html.append("<p id=\"level\">").append(escape(u.name)).append("：")
                .append(u.memberLevel > 1 ? "VIP" + u.memberLevel + "，到期 " + expireDate(u) : "普通用户").append("</p><ul>");
        for (Goods g : GOODS) {
            html.append("<li>").append(escape(g.name)).append(String.format(Locale.ROOT, " ¥%.2f ", g.price))
                    .append("<button onclick=\"pay(").append(g.id).append(",'WECHAT_JSAPI_PAY')\">微信支付</button>")
                    .append("<button onclick=\"pay(").append(g.id).append(",'ALIPAY_QRCODE_PAY')\">支付宝支付</button></li>");
        }
        return html.append("</ul><p id=\"result\"></p><script>"
                + "function pay(goodsid, paytype) {"
                + " appMethod.paymentProcess('Callback/CreateOrder', JSON.stringify({paytype: paytype, goodsid: goodsid}),"
                + "  function (r) { document.getElementById('result').textContent = r && r.code == 1 ? '支付成功' : '未支付'; });"
                + "}</script></body></html>").toString();
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String join(Map<String, Object> sorted) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, Object> e : sorted.entrySet()) {
            out.append(out.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return out.toString();
    }

    static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte x : bytes) out.append(String.format("%02x", x & 0xff));
        return out.toString();
    }
}
