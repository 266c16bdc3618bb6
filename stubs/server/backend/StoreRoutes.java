/*
 * Part of the backend stand-in: stores and their goods. Keeps stores, goods (specs, prices,
 * freight), coupons, follows, likes, collections, delivery addresses and the stores' red packets;
 * balances are Store.User.balance, a store's visits go with its owner's card's (Store.Visit).
 * Answers the store home, goods details, the order form, the address list and the red packet
 * screens, and places the order form's orders with PayRoutes (unpaid until PayRoutes.paid; a paid
 * in-store order gets a write-off code for its store).
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import static backend.Backend.fail;
import static backend.Backend.ok;

public class StoreRoutes {
    private static final Map<Backend, StoreRoutes> REGISTERED = new ConcurrentHashMap<>();

    public final Map<Integer, Shop> shops = new ConcurrentHashMap<>();
    public final Map<Integer, Goods> goods = new ConcurrentHashMap<>();
    public final Map<Integer, Coupon> coupons = new ConcurrentHashMap<>();
    public final Map<Integer, Address> addresses = new ConcurrentHashMap<>();
    public final Map<Integer, Redbag> redbags = new ConcurrentHashMap<>();
    private final Store store;

    private StoreRoutes(Store store) {
        this.store = store;
    }

    /** The store data of that backend (for tests that seed it). */
    public static StoreRoutes of(Backend b) {
        return REGISTERED.get(b);
    }

    public static class Shop {
        public int id;
        public int owner;
        public String name;
        public String sign = "";
        public String phone = "";
        public String address = "";
        public double latitude;
        public double longitude;
        public final List<String> images = new ArrayList<>();
        public final Set<Integer> followers = ConcurrentHashMap.newKeySet();
    }

    public static class Goods {
        public int id;
        public Shop shop;
        public String name;
        public String subName = "";
        public String describe = "";
        public String mainImg = "";
        public double price;
        public double ogPrice;
        public int stock;
        public int sellCount;
        /** 全国寄送, 线下核销 or the area it is delivered to */
        public String rangArea = "全国寄送";
        /** 1: used in the store (no delivery) */
        public int useModel;
        public boolean useCoupon = true;
        /** freight of an order, unless freightByState names the address's province */
        public double freight;
        public final Map<String, Double> freightByState = new ConcurrentHashMap<>();
        public final List<SpecGroup> specs = new ArrayList<>();
        public final List<SpecDetail> specDetails = new ArrayList<>();
        public final List<String> contentImg = new ArrayList<>();
        public final Set<Integer> praises = ConcurrentHashMap.newKeySet();
        public final Set<Integer> collectors = ConcurrentHashMap.newKeySet();
    }

    /** A spec type (colour, size...) and its options. */
    public static class SpecGroup {
        public String name;
        public final List<Spec> options = new ArrayList<>();
    }

    public static class Spec {
        public int id;
        public String name;
    }

    /** One combination of options (one per group, in group order), with its price and stock. */
    public static class SpecDetail {
        public final List<Spec> options = new ArrayList<>();
        public double price;
        public double orgPrice;
        public int count;

        public String ids() {
            return options.stream().map(o -> String.valueOf(o.id)).collect(Collectors.joining(","));
        }

        public String infos() {
            return options.stream().map(o -> o.name).collect(Collectors.joining(","));
        }
    }

    public static class Coupon {
        public int id;
        public Shop shop;
        public int type = 1;
        public String title = "店铺优惠券";
        public int satisfy;
        public int decrease;
        public String expiryStart = "2020-01-01T00:00:00";
        public String expiryEnd = "2099-12-31T23:59:59";
        public int total;
        public final Set<Integer> receivers = ConcurrentHashMap.newKeySet();

        int left() {
            return total - receivers.size();
        }
    }

    public static class Address {
        public int id;
        public int userid;
        public String name;
        public String phone;
        public String state;
        public String city;
        public String address;
    }

    /** A store's red packet: amount shared evenly among count openers. */
    public static class Redbag {
        public int id;
        public Shop shop;
        public String title = "恭喜发财";
        public String remark = "";
        public String poster = "";
        public double amount;
        public int count;
        /** userid -> the amount the user got */
        public final Map<Integer, Double> opened = new ConcurrentHashMap<>();
        /** userid -> the token the info call gave for opening */
        final Map<Integer, String> tokens = new ConcurrentHashMap<>();

        int left() {
            return count - opened.size();
        }
    }

    /** An order of goods as the order form sent it; PayRoutes keeps it and answers its pay form. */
    public static class Order extends PayRoutes.Order {
        public final Goods item;
        public final SpecDetail spec;
        public final int count;
        public final Coupon coupon;
        public final Address address;

        Order(Store s, int userid, Goods item, SpecDetail spec, int count, Coupon coupon, Address address, String paytype) {
            super(s, userid, null, item.name, total(item, spec, count, coupon, address,
                    PayRoutes.vipUntil.getOrDefault(userid, 0L) > System.currentTimeMillis()), paytype);
            this.item = item;
            this.spec = spec;
            this.count = count;
            this.coupon = coupon;
            this.address = address;
        }

        /**
         * As the order form sums it: price (a member's price while the VIP lasts) times count, less a
         * coupon the sum reaches, plus freight (none in the store).
         */
        static double total(Goods item, SpecDetail spec, int count, Coupon coupon, Address address, boolean member) {
            double sum = (spec == null ? (member ? item.ogPrice : item.price) : (member ? spec.orgPrice : spec.price)) * count;
            return sum - (coupon != null && sum >= coupon.satisfy ? coupon.decrease : 0)
                    + (item.useModel == 1 ? 0 : freight(item, address));
        }

        /** A paid in-store order gets the code that its store (the owner's scan) writes it off with, once. */
        @Override
        void delivered(Store store) {
            if (item.useModel == 1) ContactRoutes.writeOffCodes.put(writeoff = "WO" + orderno, item.shop.owner);
        }
    }

    // ---- seeding -------------------------------------------------------------------------

    public Shop addShop(Store.User owner, String name, String address) {
        Shop s = new Shop();
        s.id = store.ids.incrementAndGet();
        s.owner = owner.userid;
        s.name = name;
        s.address = address;
        s.phone = owner.phone == null ? "" : owner.phone;
        shops.put(s.id, s);
        return s;
    }

    public Goods addGoods(Shop shop, String name, double price, int stock) {
        Goods g = new Goods();
        g.id = store.ids.incrementAndGet();
        g.shop = shop;
        g.name = name;
        g.price = price;
        g.ogPrice = price;
        g.stock = stock;
        goods.put(g.id, g);
        return g;
    }

    /** Adds a spec type with its options to the goods. */
    public SpecGroup addSpec(Goods g, String type, String... options) {
        SpecGroup group = new SpecGroup();
        group.name = type;
        for (String name : options) {
            Spec spec = new Spec();
            spec.id = store.ids.incrementAndGet();
            spec.name = name;
            group.options.add(spec);
        }
        g.specs.add(group);
        return group;
    }

    /** A combination of the named options, one of each spec type in order. */
    public SpecDetail addSpecDetail(Goods g, double price, int count, String... optionNames) {
        SpecDetail detail = new SpecDetail();
        for (int i = 0; i < g.specs.size(); i++) {
            for (Spec spec : g.specs.get(i).options) {
                if (spec.name.equals(optionNames[i])) detail.options.add(spec);
            }
        }
        detail.price = price;
        detail.orgPrice = price;
        detail.count = count;
        g.specDetails.add(detail);
        return detail;
    }

    public Coupon addCoupon(Shop shop, int satisfy, int decrease, int total) {
        Coupon c = new Coupon();
        c.id = store.ids.incrementAndGet();
        c.shop = shop;
        c.satisfy = satisfy;
        c.decrease = decrease;
        c.total = total;
        coupons.put(c.id, c);
        return c;
    }

    public Address addAddress(Store.User user, String name, String phone, String state, String city, String address) {
        Address a = new Address();
        a.id = store.ids.incrementAndGet();
        a.userid = user.userid;
        a.name = name;
        a.phone = phone;
        a.state = state;
        a.city = city;
        a.address = address;
        addresses.put(a.id, a);
        return a;
    }

    public Redbag addRedbag(Shop shop, String title, double amount, int count) {
        Redbag r = new Redbag();
        r.id = store.ids.incrementAndGet();
        r.shop = shop;
        r.title = title;
        r.amount = amount;
        r.count = count;
        redbags.put(r.id, r);
        return r;
    }

    /** The user's addresses, oldest first; the first is the default one. */
    public List<Address> addressesOf(int userid) {
        return addresses.values().stream().filter(a -> a.userid == userid)
                .sorted(Comparator.comparingInt(a -> a.id)).collect(Collectors.toList());
    }

    List<Goods> goodsOf(Shop shop) {
        return goods.values().stream().filter(g -> g.shop == shop)
                .sorted(Comparator.comparingInt(g -> g.id)).collect(Collectors.toList());
    }

    List<Coupon> couponsLeft(Shop shop) {
        return coupons.values().stream().filter(c -> c.shop == shop && c.left() > 0)
                .sorted(Comparator.comparingInt(c -> c.id)).collect(Collectors.toList());
    }

    /** The store the user keeps, or null. */
    static Shop shopOf(Store.User u) {
        for (StoreRoutes r : REGISTERED.values()) {
            for (Shop shop : r.shops.values()) if (r.store.user(shop.owner) == u) return shop;
        }
        return null;
    }

    Redbag redbagOf(Shop shop) {
        return redbags.values().stream().filter(r -> r.shop == shop)
                .min(Comparator.comparingInt(r -> r.id)).orElse(null);
    }

    // ---- routes --------------------------------------------------------------------------

    static void register(Backend b) {
        StoreRoutes r = new StoreRoutes(b.store);
        REGISTERED.put(b, r);
        b.onReset(() -> {
            r.shops.clear();
            r.goods.clear();
            r.coupons.clear();
            r.addresses.clear();
            r.redbags.clear();
        });
        Store s = b.store;

        b.route("Store/GetStoreInfo", call -> {
            Shop shop = r.shops.get(call.num("storeid"));
            if (shop == null) return fail("店铺不存在");
            int userid = call.num("userid");
            // a visit of the store, kept with those of its owner's card (the AI radar lists both)
            Store.Card card = s.mainCard(s.user(shop.owner));
            if (card != null && s.user(userid) != null && userid != shop.owner) {
                Store.Visit visit = new Store.Visit(userid, card.visitKey);
                visit.store = shop.id;
                s.cardVisits.add(visit);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Storename", shop.name);
            data.put("Storesign", shop.sign);
            data.put("Phone", shop.phone);
            data.put("Address", shop.address);
            data.put("Rang", distanceKm(call, shop.latitude, shop.longitude));
            data.put("Storefollow", shop.followers.contains(userid));
            data.put("Storeimg", shop.images);
            Redbag bag = r.redbagOf(shop);
            data.put("HasBag", bag != null && bag.left() > 0);
            List<Coupon> left = r.couponsLeft(shop);
            data.put("HasCoupon", !left.isEmpty());
            data.put("CouponList", left.stream().map(StoreRoutes::couponJson).collect(Collectors.toList()));
            data.put("ProfileInfo", r.ownerCard(shop));
            List<Map<String, Object>> recommend = new ArrayList<>();
            r.goodsOf(shop).stream().sorted(Comparator.comparingInt((Goods g) -> -g.sellCount)).limit(6).forEach(g -> {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ID", g.id);
                item.put("Goodsname", g.name);
                item.put("Mainimg", g.mainImg);
                item.put("Price", g.price);
                item.put("OgPrice", g.ogPrice);
                item.put("RangArea", g.rangArea);
                recommend.add(item);
            });
            data.put("GoodsList", recommend);
            return ok(data);
        });
        b.route("Store/GetStoreGoods", call -> {
            Shop shop = r.shops.get(call.num("storeid"));
            if (shop == null) return fail("店铺不存在");
            int length = call.num("length") > 0 ? call.num("length") : 20;
            List<Map<String, Object>> page = r.goodsOf(shop).stream().skip(call.num("offset")).limit(length).map(g -> {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ID", g.id);
                item.put("Goodsname", g.name);
                item.put("Describe", g.describe);
                item.put("Mainimg", g.mainImg);
                item.put("Price", g.price);
                item.put("OgPrice", g.ogPrice);
                item.put("Sellcount", g.sellCount);
                item.put("RangArea", g.rangArea);
                item.put("UseCoupon", g.useCoupon);
                item.put("IsFightGroup", false);
                item.put("Bargain", false);
                return item;
            }).collect(Collectors.toList());
            return ok(page);
        });
        b.route("Store/StoreFollow", call -> {
            Shop shop = r.shops.get(call.num("storeid"));
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            if (shop == null) return fail("店铺不存在");
            if (call.num("type") == 1) {
                if (!shop.followers.remove(u.userid)) return fail("您未关注该店铺");
            } else if (!shop.followers.add(u.userid)) {
                return fail("您已关注该店铺");
            }
            return ok("");
        });
        b.route("Store/ReceiveStoreCoupon", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            Coupon c = r.coupons.get(call.num("id"));
            if (c == null || c.shop.id != call.num("storeid")) return fail("优惠券不存在");
            if (c.receivers.contains(u.userid)) return fail("您已经领取过该优惠券");
            if (c.left() <= 0) return fail("优惠券已领完");
            c.receivers.add(u.userid);
            List<Map<String, Object>> mine = r.coupons.values().stream()
                    .filter(x -> x.receivers.contains(u.userid)).sorted(Comparator.comparingInt(x -> x.id))
                    .map(StoreRoutes::couponJson).collect(Collectors.toList());
            return ok(mine, "领取成功");
        });
        b.route("Store/GetGoodsDetails", call -> {
            Goods g = r.goods.get(call.num("goodsid"));
            if (g == null) return fail("商品不存在");
            int userid = call.num("userid");
            Map<String, Object> goods = new LinkedHashMap<>();
            goods.put("ID", g.id);
            goods.put("Name", g.name);
            goods.put("SubName", g.subName);
            goods.put("Describe", g.describe);
            goods.put("Stock", g.stock);
            goods.put("SellCount", g.sellCount);
            goods.put("Price", g.price);
            goods.put("OgPrice", g.ogPrice);
            goods.put("UseModel", g.useModel);
            goods.put("RangArea", g.rangArea);
            goods.put("IsCollect", g.collectors.contains(userid));
            goods.put("IsPraised", g.praises.contains(userid));
            goods.put("PraiseCount", g.praises.size());
            goods.put("StoreID", g.shop.id);
            goods.put("MainImg", g.mainImg);
            goods.put("UseCoupon", g.useCoupon);
            goods.put("ContentImg", g.contentImg);
            goods.put("DetailsImg", "<p>" + g.describe + "</p>");
            Map<String, Object> shop = new LinkedHashMap<>();
            shop.put("ID", g.shop.id);
            shop.put("StoreName", g.shop.name);
            shop.put("Logo", g.shop.sign);
            List<Goods> all = r.goodsOf(g.shop);
            shop.put("Count", all.size());
            shop.put("BoughtCount", all.stream().mapToInt(x -> x.sellCount).sum());
            shop.put("Latitude", g.shop.latitude);
            shop.put("Longitude", g.shop.longitude);
            shop.put("Address", g.shop.address);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Goods", goods);
            data.put("Store", shop);
            data.put("Specs", specsJson(g));
            data.put("SpecsDetail", specDetailsJson(g));
            data.put("CouponList", g.useCoupon
                    ? r.couponsLeft(g.shop).stream().map(StoreRoutes::couponJson).collect(Collectors.toList())
                    : new ArrayList<>());
            data.put("GoodsList", all.stream().filter(x -> x != g).map(x -> {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ID", x.id);
                item.put("goodsname", x.name);
                item.put("describe", x.describe);
                item.put("sellcount", x.sellCount);
                item.put("price", x.price);
                item.put("ogPrice", x.ogPrice);
                item.put("mainimg", x.mainImg);
                item.put("RangArea", x.rangArea);
                item.put("UseCoupon", x.useCoupon);
                return item;
            }).collect(Collectors.toList()));
            return ok(data);
        });
        b.route("Store/PraiseGoods", call -> r.mark(b, call, g -> g.praises, true, "您已点赞"));
        b.route("Store/CancelPraiseGoods", call -> r.mark(b, call, g -> g.praises, false, "您未点赞"));
        b.route("Store/CollectGoods", call -> r.mark(b, call, g -> g.collectors, true, "您已收藏"));
        b.route("Store/CancelCollectGoods", call -> r.mark(b, call, g -> g.collectors, false, "您未收藏"));
        b.route("Store/GetStoreGoodsDetails", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            Goods g = r.goods.get(call.num("goodsid"));
            if (g == null || g.shop.id != call.num("storeid")) return fail("商品不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Stock", g.stock);
            data.put("Addresses", r.defaultAddress(u));
            data.put("Goodsname", g.name);
            data.put("Mainimg", g.mainImg);
            data.put("Usemodel", g.useModel);
            data.put("Rangarea", g.rangArea);
            data.put("Price", g.price);
            data.put("OgPrice", g.ogPrice);
            data.put("UseCoupon", g.useCoupon);
            data.put("Specs", specsJson(g));
            data.put("Specsdetail", specDetailsJson(g));
            return ok(data);
        });
        b.route("Store/GetMallConfirmOrder", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            Goods g = r.goods.get(call.num("goodsid"));
            if (g == null) return fail("商品不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Stock", g.stock);
            data.put("Addresses", r.defaultAddress(u));
            data.put("GoodsName", g.name);
            data.put("MainImg", g.mainImg);
            data.put("UseModel", g.useModel);
            data.put("Usemodel", g.useModel);
            data.put("Rangarea", g.rangArea);
            data.put("OrgPrice", g.ogPrice);
            data.put("GroupPrice", g.price);
            data.put("GroupCount", g.stock);
            data.put("OrderCount", g.sellCount);
            data.put("UseCoupon", g.useCoupon);
            return ok(data);
        });
        b.route("Store/GetGoodsFreight", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            Goods g = r.goods.get(call.num("goodsid"));
            if (g == null) return fail("商品不存在");
            double freight = 0;
            if (call.num("addressid") != 0) {
                Address a = r.addresses.get(call.num("addressid"));
                if (a == null || a.userid != u.userid) return fail("收货地址不存在");
                freight = freight(g, a);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("FreightPrice", freight);
            return ok(data);
        });
        b.route("Store/CreateAndPayOrder", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            Goods g = r.goods.get(call.num("goodsid"));
            if (g == null || g.shop.id != call.num("storeid")) return fail("商品不存在");
            SpecDetail spec = g.specDetails.stream().filter(d -> d.ids().equals(call.str("options"))).findFirst().orElse(null);
            if (spec == null && !g.specDetails.isEmpty()) return fail("请选择规格");
            int count = call.num("count");
            if (count < 1 || count > (spec == null ? g.stock : spec.count)) return fail("库存不足");
            Address a = r.addresses.get(call.num("addressid"));
            if (a == null ? g.useModel != 1 : a.userid != u.userid) return fail("请添加地址！");
            Coupon c = r.coupons.get(call.num("couponid"));
            if (c != null && (c.shop != g.shop || !c.receivers.contains(u.userid))) return fail("优惠券不可用");
            return PayRoutes.place(new Order(s, u.userid, g, spec, count, c, a, String.valueOf(call.str("paytype"))));
        });
        b.route("Home/GetPersonalAsset", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("phone", u.phone);
            data.put("fullname", u.name);
            data.put("nickname", u.name);
            data.put("cardcount", s.cardsOf(u.userid).size());
            data.put("couponcount", r.coupons.values().stream().filter(c -> c.receivers.contains(u.userid)).count());
            data.put("balance", u.balance);
            data.put("memberLevel", u.memberLevel);
            return ok(data);
        });
        b.route("Mall/GetRecivedAddressList", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            return ok(r.addressesOf(u.userid).stream().map(StoreRoutes::addressJson).collect(Collectors.toList()));
        });
        b.route("Mall/AddRecivedAddress", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            String name = call.str("name");
            String phone = call.str("phone");
            if (Backend.blank(name)) return fail("请输入收件人");
            if (phone == null || !phone.matches("1\\d{10}")) return fail("联系电话格式错误");
            if (Backend.blank(call.str("address"))) return fail("请填写详细地址");
            Address a;
            if (call.num("id") != 0) {
                a = r.addresses.get(call.num("id"));
                if (a == null || a.userid != u.userid) return fail("收货地址不存在");
            } else {
                a = r.addAddress(u, null, null, null, null, null);
            }
            a.name = name;
            a.phone = phone;
            a.state = call.str("state");
            a.city = call.str("city");
            a.address = call.str("address");
            return ok(addressJson(a));
        });
        b.route("Mall/DeleteRecivedAddress", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            Address a = r.addresses.get(call.num("addressid"));
            if (a == null || a.userid != u.userid) return fail("收货地址不存在");
            r.addresses.remove(a.id);
            return ok("");
        });
        b.route("Store/GetRedbagInfo", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            Redbag bag = call.str("id") != null ? r.redbags.get(call.num("id"))
                    : r.shops.containsKey(call.num("storeid")) ? r.redbagOf(r.shops.get(call.num("storeid"))) : null;
            if (bag == null) return fail("暂无红包");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ID", bag.id);
            data.put("StoreID", bag.shop.id);
            data.put("Logo", bag.shop.sign);
            data.put("StoreName", bag.shop.name);
            data.put("Latitude", bag.shop.latitude);
            data.put("Longitude", bag.shop.longitude);
            data.put("Poster", bag.poster);
            data.put("PosterType", 0);
            data.put("Title", bag.title);
            data.put("Amount", bag.amount / bag.count);
            data.put("Remark", bag.remark);
            data.put("IsFollow", bag.shop.followers.contains(u.userid));
            data.put("IsReceive", bag.opened.containsKey(u.userid));
            data.put("profile", r.ownerCard(bag.shop));
            data.put("Address", bag.shop.address);
            Map<String, Object> envelope = ok(data);
            if (bag.opened.containsKey(u.userid)) {
                envelope.put("status", 2);
                envelope.put("message", "您已经领取过该红包");
            } else if (bag.left() <= 0) {
                envelope.put("status", 2);
                envelope.put("message", "红包已被领完");
            } else {
                String token = UUID.randomUUID().toString();
                bag.tokens.put(u.userid, token);
                data.put("Token", token);
            }
            return envelope;
        });
        b.route("Store/OpenRedbag", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            Redbag bag = r.redbags.get(call.num("id"));
            if (bag == null) return fail("红包不存在");
            synchronized (bag) {
                if (bag.opened.containsKey(u.userid)) return fail("您已经领取过该红包");
                if (call.str("token") == null || !call.str("token").equals(bag.tokens.get(u.userid))) return fail("红包已失效");
                if (bag.left() <= 0) return fail("红包已被领完");
                double got = bag.left() == 1
                        ? bag.amount - bag.opened.values().stream().mapToDouble(Double::doubleValue).sum()
                        : bag.amount / bag.count;
                got = Math.round(got * 100) / 100.0;
                bag.opened.put(u.userid, got);
                bag.tokens.remove(u.userid);
                u.balance += got;
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("Amount", String.format(java.util.Locale.ROOT, "%.2f", got));
                return ok(data);
            }
        });
        b.route("Store/GetAdvertiserRedbagInfo", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            Redbag bag = r.redbags.get(call.num("id"));
            if (bag == null) return fail("暂无红包");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Title", bag.title);
            data.put("Remark", bag.remark);
            data.put("Logo", bag.shop.sign);
            data.put("StoreName", bag.shop.name);
            data.put("PosterType", 0);
            data.put("Poster", bag.poster);
            data.put("Address", bag.shop.address);
            data.put("IsFollow", bag.shop.followers.contains(u.userid));
            data.put("RedbagAmount", bag.opened.getOrDefault(u.userid, 0.0));
            Map<String, Object> envelope = ok(data);
            if (!bag.opened.containsKey(u.userid) && bag.left() <= 0) {
                envelope.put("status", 2);
                envelope.put("message", "红包已被领完");
            }
            return envelope;
        });
    }

    /** The freight of goods to the address; none without an address. */
    static double freight(Goods g, Address a) {
        return a == null ? 0 : g.freightByState.getOrDefault(a.state, g.freight);
    }

    /** Praise/collect (on) or take it back (off) for the calling user. */
    private Object mark(Backend b, Backend.Call call, java.util.function.Function<Goods, Set<Integer>> set, boolean on, String already) {
        Store.User u = b.caller(call);
        if (u == null) return fail("请先登录");
        Goods g = goods.get(call.num("goodsid"));
        if (g == null) return fail("商品不存在");
        boolean changed = on ? set.apply(g).add(u.userid) : set.apply(g).remove(u.userid);
        return changed ? ok("") : fail(already);
    }

    private Map<String, Object> defaultAddress(Store.User u) {
        List<Address> list = addressesOf(u.userid);
        return list.isEmpty() ? null : addressJson(list.get(0));
    }

    /** The owner's main card as ProfileInfo; null when the owner has none. */
    private Map<String, Object> ownerCard(Shop shop) {
        Store.Card card = store.mainCard(store.user(shop.owner));
        if (card == null) return null;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("SHID", card.owner);
        p.put("VisitKey", card.visitKey);
        p.put("Name", card.str("Name"));
        p.put("Phone", card.str("Phone"));
        p.put("Wechat", card.str("Wechat"));
        p.put("WechatImg", card.str("WechatImg"));
        p.put("AvatarUrl", card.str("AvatarUrl"));
        return p;
    }

    static Map<String, Object> couponJson(Coupon c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ID", c.id);
        m.put("StoreID", c.shop.id);
        m.put("Type", c.type);
        m.put("Title", c.title);
        m.put("Satisfy", c.satisfy);
        m.put("Decrease", c.decrease);
        m.put("TotalCount", c.total);
        m.put("RecCount", c.receivers.size());
        m.put("LeftCount", c.left());
        m.put("ExpiryStart", c.expiryStart);
        m.put("ExpiryEnd", c.expiryEnd);
        return m;
    }

    static Map<String, Object> addressJson(Address a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ID", a.id);
        m.put("Name", a.name);
        m.put("Phone", a.phone);
        m.put("State", a.state);
        m.put("City", a.city);
        m.put("Address", a.address);
        return m;
    }

    static List<Map<String, Object>> specsJson(Goods g) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (SpecGroup group : g.specs) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("SpecTypeName", group.name);
            m.put("Specs", group.options.stream().map(o -> {
                Map<String, Object> spec = new LinkedHashMap<>();
                spec.put("ID", o.id);
                spec.put("SpecName", o.name);
                return spec;
            }).collect(Collectors.toList()));
            out.add(m);
        }
        return out;
    }

    static List<Map<String, Object>> specDetailsJson(Goods g) {
        return g.specDetails.stream().map(d -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("SpecIDs", d.ids());
            m.put("SpecInfos", d.infos());
            m.put("Price", d.price);
            m.put("OrgPrice", d.orgPrice);
            m.put("Count", d.count);
            m.put("SellCount", 0);
            return m;
        }).collect(Collectors.toList());
    }

    /** Distance in km from the caller's lat/lon to the point; 0 when the caller gives none. */
    static double distanceKm(Backend.Call call, double lat, double lon) {
        String la = call.str("lat");
        String lo = call.str("lon");
        if (la == null || la.isEmpty() || lo == null || lo.isEmpty()) return 0;
        double p1 = Math.toRadians(Double.parseDouble(la));
        double p2 = Math.toRadians(lat);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon - Double.parseDouble(lo));
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
