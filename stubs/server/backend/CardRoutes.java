/*
 * Part of the backend stand-in: the user's own business cards (the "my card" tab). Cards, their
 * likes, visits and who keeps them live in Store; this module adds the keys handed out for new
 * cards and shares, the QR card templates, the industry list, and the OSS bucket that photo and
 * video uploads go to (GetAccessToken names this server as the OSS endpoint and the bucket's
 * domain: the OSS SDK PUTs each object to /<bucket>/<key>, the app shows it from /<key>).
 */
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static backend.Backend.fail;
import static backend.Backend.ok;

/**
 * Registers the card routes on the shared Backend and keeps the module's own maps, which reset()
 * empties before seeding the templates again; cards, visits, likes and contacts themselves live in
 * Store. GetBaseUserProfileInfo must hand out a key before AddNewProfile accepts it, and
 * GetAccessToken must issue OSS keys before bucket() accepts a PUT signed with them. Paths that no
 * route names fall through to bucket(), so uploaded objects are also served from this server's
 * root.
 */
class CardRoutes {
    static final String BUCKET = "supercard";
    /** The industries a card may name (Profile/GetBusiness). */
    static final List<String> BUSINESSES = Arrays.asList("互联网", "金融", "教育", "医疗", "制造", "零售", "餐饮", "其它");

    /** VisitKeys handed out by GetBaseUserProfileInfo for cards not yet added: key -> userid */
    final Map<String, Integer> newKeys = new ConcurrentHashMap<>();
    /** share tokens (AddVisitToken): token -> VisitKey */
    final Map<String, String> visitTokens = new ConcurrentHashMap<>();
    /** QR card templates: ID -> image URL */
    final Map<Integer, String> templates = new TreeMap<>();
    /** temporary OSS keys (GetAccessToken): AccessKeyId -> {secret, security token, userid} */
    final Map<String, String[]> ossKeys = new ConcurrentHashMap<>();
    /** the bucket's objects: key -> content */
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private final Backend b;
    private final Store s;

    private CardRoutes(Backend b) {
        this.b = b;
        this.s = b.store;
    }

    static void register(Backend b) {
        CardRoutes r = new CardRoutes(b);
        r.seedTemplates();
        b.onReset(() -> {
            r.newKeys.clear();
            r.visitTokens.clear();
            r.ossKeys.clear();
            r.objects.clear();
            r.seedTemplates();
        });
        Store s = b.store;

        b.route("Profile/GetUserProfileInfo", call -> {
            Store.User me = b.caller(call);
            if (me == null) return fail("用户不存在");
            String key = call.str("visitkey");
            Store.Card card = s.cards.get(key == null || key.isEmpty() ? String.valueOf(me.mainCard) : key);
            if (card == null && key != null && !key.isEmpty()) return fail("名片不存在");
            if (card != null && card.owner != me.userid) s.cardVisits.add(new Store.Visit(me.userid, card.visitKey));
            return ok(r.profileInfo(card, me));
        });
        b.route("Profile/GetMyProfileInfo", call -> {
            Store.User me = b.caller(call);
            if (me == null) return fail("用户不存在");
            return ok(r.profileInfo(s.mainCard(me), me));
        });
        b.route("Profile/GetMyProfiles", call -> {
            Store.User me = b.caller(call);
            if (me == null) return fail("用户不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Card c : s.cardsOf(me.userid)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ID", c.id);
                item.put("AvatarUrl", c.str("AvatarUrl"));
                item.put("Name", c.str("Name"));
                item.put("VisitKey", c.visitKey);
                item.put("CompanyName", c.str("CompanyName"));
                item.put("Position", c.str("Position"));
                item.put("Phone", c.str("Phone"));
                item.put("Wechat", c.str("Wechat"));
                item.put("IsMain", String.valueOf(c.visitKey.equals(me.mainCard)));
                list.add(item);
            }
            return ok(list);
        });
        b.route("Profile/GetBaseUserProfileInfo", call -> {
            Store.User me = b.caller(call);
            if (me == null) return fail("用户不存在");
            String key = "vk" + s.ids.incrementAndGet();
            r.newKeys.put(key, me.userid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("VisitKey", key);
            return ok(data);
        });
        b.route("Profile/AddNewProfile", call -> {
            Store.User me = b.caller(call);
            if (me == null) return fail("用户不存在");
            String key = call.str("visitkey");
            Integer owner = key == null ? null : r.newKeys.get(key);
            if (owner == null || owner != me.userid) return fail("名片信息已失效，请重新进入");
            String missing = missingField(call);
            if (missing != null) return fail(missing);
            r.newKeys.remove(key);
            Store.Card card = new Store.Card(s.ids.incrementAndGet(), key, me.userid);
            card.fields.putAll(profileFields(call));
            card.fields.put("CreateTime", Backend.format("yyyy-MM-dd'T'HH:mm:ss", System.currentTimeMillis()));
            s.cards.put(key, card);
            // the new card becomes the one the user shows
            me.mainCard = key;
            return ok(r.profile(card));
        });
        b.route("Profile/UpdateProfile", call -> {
            Store.User me = b.caller(call);
            if (me == null) return fail("用户不存在");
            Store.Card card = s.cards.get(String.valueOf(call.str("visitkey")));
            if (card == null || card.owner != me.userid) return fail("名片不存在");
            String missing = missingField(call);
            if (missing != null) return fail(missing);
            card.fields.putAll(profileFields(call));
            return ok(r.profile(card));
        });
        b.route("Profile/ChooseUserProfileInfo", call -> {
            Store.User me = b.caller(call);
            if (me == null) return fail("用户不存在");
            Store.Card card = s.cards.get(String.valueOf(call.str("visitkey")));
            if (card == null || card.owner != me.userid) return fail("名片不存在");
            me.mainCard = card.visitKey;
            return ok("切换成功");
        });
        b.route("Profile/DeleteUserProfileInfo", call -> {
            Store.User me = b.caller(call);
            if (me == null) return fail("用户不存在");
            Store.Card card = s.cards.get(String.valueOf(call.str("visitkey")));
            if (card == null || card.owner != me.userid) return fail("名片不存在");
            s.cards.remove(card.visitKey);
            if (card.visitKey.equals(me.mainCard)) {
                List<Store.Card> left = s.cardsOf(me.userid);
                me.mainCard = left.isEmpty() ? null : left.get(0).visitKey;
            }
            return ok("", "删除成功");
        });
        b.route("profile/AddVisitToken", call -> {
            Store.User me = b.caller(call);
            if (me == null) return fail("用户不存在");
            Store.Card card = s.cards.get(String.valueOf(call.str("visitkey")));
            if (card == null) return fail("名片不存在");
            String token = UUID.randomUUID().toString().replace("-", "");
            r.visitTokens.put(token, card.visitKey);
            return ok(token);
        });
        b.route("Profile/GetBusiness", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String name : BUSINESSES) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("InfoCode", name);
                list.add(item);
            }
            return ok(list);
        });
        b.route("YunXin/GetMyRecommandCodeNew", call -> {
            Store.User me = b.caller(call);
            if (me == null) return fail("用户不存在");
            Store.Card card = s.cards.get(String.valueOf(call.str("visitKey")));
            if (card == null || card.owner != me.userid) return fail("名片不存在");
            Map<String, Object> profile = new LinkedHashMap<>();
            for (String k : new String[]{"AvatarUrl", "Name", "Phone", "StartPin", "Position", "CompanyName", "PersonalIntroduction"}) {
                profile.put(k, card.str(k));
            }
            profile.put("ID", card.id);
            profile.put("VisitKey", card.visitKey);
            profile.put("QrcodeImgId", card.str("QrcodeImgId"));
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("ID", me.userid);
            code.put("RecommendCode", me.recommendCode);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("Profile", profile);
            data.put("QrcodeImgId", card.str("QrcodeImgId"));
            data.put("QRCodeImagesNew", r.templateList());
            data.put("RecommendCode", code);
            return ok(data);
        });
        b.route("Profile/SetQrCodeImg", call -> {
            int profileId = call.num("ProfileId");
            int template = call.num("QrcodeImgId");
            if (!r.templates.containsKey(template)) return fail("名片样式不存在");
            Store.Card c = s.cardById(profileId);
            if (c == null) return fail("名片不存在");
            c.fields.put("QrcodeImgId", template);
            return ok("");
        });
        b.route("Profile/GetPraiseUsers", call -> {
            Store.User me = b.caller(call);
            if (me == null) return fail("用户不存在");
            Store.Card card = s.cards.get(String.valueOf(call.str("visitkey")));
            if (card == null || card.owner != me.userid) return fail("名片不存在");
            List<Object[]> records = new ArrayList<>();
            s.praises.getOrDefault(card.visitKey, java.util.Collections.emptyMap()).forEach((liker, time) -> records.add(new Object[]{liker, time}));
            return ok(r.visitLog(me, records, call));
        });
        b.route("Profile/GetNewVisitLogs", call -> {
            Store.User me = b.caller(call);
            if (me == null) return fail("用户不存在");
            Store.Card card = s.cards.get(String.valueOf(call.str("visitkey")));
            if (card == null || card.owner != me.userid) return fail("名片不存在");
            List<Object[]> records = new ArrayList<>();
            for (Store.Visit v : s.cardVisits) {
                if (v.visitKey.equals(card.visitKey) && v.visitor != me.userid && v.store == 0) records.add(new Object[]{v.visitor, v.time});
            }
            return ok(r.visitLog(me, records, call));
        });
        b.route("Profile/GetWhoAddedMyProfileNew", call -> {
            Store.User me = b.caller(call);
            if (me == null) return fail("用户不存在");
            String key = call.str("visitkey");
            List<Object[]> records = new ArrayList<>();
            for (Map.Entry<Integer, ConcurrentHashMap<String, Long>> e : s.contacts.entrySet()) {
                if (e.getKey() == me.userid) continue;
                for (Map.Entry<String, Long> kept : e.getValue().entrySet()) {
                    Store.Card c = s.cards.get(kept.getKey());
                    if (c != null && c.owner == me.userid && (key == null || key.equals(kept.getKey()))) {
                        records.add(new Object[]{e.getKey(), kept.getValue()});
                        break;
                    }
                }
            }
            return ok(r.visitLog(me, records, call));
        });
        b.route("Ali/GetAccessToken", call -> {
            Store.User me = b.caller(call);
            if (me == null) return fail("用户不存在");
            String id = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            String secret = UUID.randomUUID().toString().replace("-", "");
            String token = UUID.randomUUID().toString();
            r.ossKeys.put(id, new String[]{secret, token, String.valueOf(me.userid)});
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bucketName", BUCKET);
            data.put("imgDomain", r.bucketDomain());
            data.put("accessKeyId", id);
            data.put("accessKeySecret", secret);
            data.put("securityToken", token);
            data.put("expiration", Backend.format("yyyy-MM-dd'T'HH:mm:ss'Z'",
                    System.currentTimeMillis() + 3600 * 1000 - java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis())));
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("status", 1);
            envelope.put("data", data);
            return envelope;
        });
        b.fallback(r::bucket);
    }

    /** This server, the OSS endpoint and the domain that the bucket's objects are shown from. */
    String bucketDomain() {
        return b.url().replaceAll("/$", "");
    }

    /**
     * The OSS bucket: PUT /bucket/key stores an object signed with a key from GetAccessToken; GET
     * gives it back, at /bucket/key or, as from the bucket's own domain, at /key.
     */
    Object bucket(Backend.Call call) throws Exception {
        String path = URLDecoder.decode(call.exchange.getRequestURI().getRawPath().replaceAll("^/+", ""), "UTF-8");
        // the SDK addresses an IP endpoint path-style (/bucket/key); the app's URLs are imgDomain/key
        boolean pathStyle = path.startsWith(BUCKET + "/");
        String key = pathStyle ? path.substring(BUCKET.length() + 1) : path;
        String method = call.exchange.getRequestMethod();
        call.exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
        // GET needs no signature here, as on a public-read OSS bucket; a private OSS bucket would
        // refuse an unsigned GET.
        if ("GET".equals(method)) {
            byte[] content = objects.get(key);
            if (content == null) return ossError(call, 404, "NoSuchKey", "The specified key does not exist.");
            return content;
        }
        // Only GET and path-style PUT are served; real OSS also answers HEAD, DELETE and the POST
        // calls of multipart upload, which this stub refuses with 405.
        if (!"PUT".equals(method) || !pathStyle) return ossError(call, 405, "MethodNotAllowed", "The specified method is not allowed.");
        String auth = String.valueOf(call.header("Authorization"));
        if (!auth.startsWith("OSS ") || auth.indexOf(':') < 0) return ossError(call, 403, "AccessDenied", "AccessDenied");
        String id = auth.substring(4, auth.lastIndexOf(':'));
        String[] issued = ossKeys.get(id);
        if (issued == null) return ossError(call, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
        if (!issued[1].equals(call.header("x-oss-security-token"))) return ossError(call, 403, "InvalidSecurityToken", "The security token you provided is invalid.");
        // Unlike OSS, nothing checks that the Date header is within fifteen minutes of server time
        // or that the issued temporary key has expired, so a key stays usable until reset() clears
        // ossKeys.
        if (!sign(issued[0], call, "/" + BUCKET + "/" + key).equals(auth.substring(auth.lastIndexOf(':') + 1))) {
            return ossError(call, 403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
        }
        // Real OSS rejects a body whose MD5 differs from a sent Content-MD5 header; here that
        // header only enters the signed text.
        objects.put(key, call.body);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(call.body);
        StringBuilder hex = new StringBuilder();
        for (byte x : md5) hex.append(String.format("%02X", x));
        call.exchange.getResponseHeaders().set("ETag", "\"" + hex + "\"");
        return new byte[0];
    }

    /** OSS's signature: HMAC-SHA1 over verb, MD5, type, date, the x-oss- headers and the resource. */
    private static String sign(String secret, Backend.Call call, String resource) throws Exception {
        StringBuilder text = new StringBuilder();
        text.append(call.exchange.getRequestMethod()).append('\n');
        text.append(nonNull(call.header("Content-MD5"))).append('\n');
        text.append(nonNull(call.header("Content-Type"))).append('\n');
        text.append(nonNull(call.header("Date"))).append('\n');
        TreeMap<String, String> oss = new TreeMap<>();
        for (Map.Entry<String, List<String>> h : call.exchange.getRequestHeaders().entrySet()) {
            String name = h.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-oss-")) oss.put(name, h.getValue().get(0).trim());
        }
        for (Map.Entry<String, String> h : oss.entrySet()) text.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        // The resource never carries subresource query parameters such as acl, which OSS appends
        // to the canonicalized resource when a request has them.
        text.append(resource);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static String ossError(Backend.Call call, int status, String code, String message) {
        call.status = status;
        call.exchange.getResponseHeaders().set("Content-Type", "application/xml");
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + call.exchange.getResponseHeaders().getFirst("x-oss-request-id")
                + "</RequestId><HostId>" + BUCKET + "</HostId></Error>";
    }

    /** The fields a card must have, in the order the app asks for them; null when all are there. */
    private static String missingField(Backend.Call call) {
        if (Backend.blank(call.str("Name"))) return "姓名不为空";
        if (Backend.blank(call.str("Position"))) return "职位不为空";
        if (Backend.blank(call.str("CompanyName"))) return "公司名称不为空";
        if (Backend.blank(call.str("Phone"))) return "请输入正确的手机号码";
        return null;
    }

    /** The Profile fields of an add or update request, by their JSON names. */
    private static Map<String, Object> profileFields(Backend.Call call) {
        Map<String, Object> fields = new LinkedHashMap<>();
        call.json.entrySet().forEach(e -> {
            if (Character.isUpperCase(e.getKey().charAt(0)) && e.getValue().isJsonPrimitive()) {
                com.google.gson.JsonPrimitive p = e.getValue().getAsJsonPrimitive();
                fields.put(e.getKey(), p.isBoolean() ? (Object) p.getAsBoolean() : p.isNumber() ? (Object) p.getAsDouble() : p.getAsString());
            }
        });
        return fields;
    }

    /** The Profile JSON of a card, with its counters. */
    Map<String, Object> profile(Store.Card card) {
        Map<String, Object> profile = card.json();
        profile.put("VisitCount", (int) s.cardVisits.stream().filter(v -> v.visitKey.equals(card.visitKey) && v.store == 0).count());
        profile.put("PraiseCount", s.praises.getOrDefault(card.visitKey, java.util.Collections.emptyMap()).size());
        Store.User owner = s.user(card.owner);
        profile.put("IsMain", owner != null && card.visitKey.equals(owner.mainCard));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Profile", profile);
        return data;
    }

    /** GetUserProfileInfoBean's data for a card as the user sees it; no card: ExistsProfile false. */
    Map<String, Object> profileInfo(Store.Card card, Store.User me) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ExistsProfile", card != null);
        if (card == null) return data;
        Store.User owner = s.user(card.owner);
        data.putAll(profile(card));
        data.put("IsOwner", card.owner == me.userid);
        data.put("IsPraise", s.praises.getOrDefault(card.visitKey, java.util.Collections.emptyMap()).containsKey(me.userid));
        boolean added = s.contactsOf(me.userid).contains(card.visitKey);
        data.put("ExistsInAddressList", added);
        data.put("IsAdd", added ? 1 : 0);
        data.put("IsFollow", ContactRoutes.approved(me.userid, card.visitKey) ? 1 : 0);
        // the visit that GetUserProfileInfo has just recorded; none of one's own card
        data.put("VisitLogID", card.owner == me.userid ? "" : String.valueOf(s.cardVisits.size()));
        data.put("IsProfileUpgrade", owner != null && owner.memberLevel > 1 ? 1 : 0);
        data.put("Accid", owner == null ? "" : String.valueOf(owner.accid));
        StoreRoutes.Shop shop = owner == null ? null : StoreRoutes.shopOf(owner);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("EnableStore", shop != null);
        user.put("MemberLevel", owner == null ? 1 : owner.memberLevel);
        user.put("ExpireDate", owner == null ? null : PayRoutes.expireDate(owner));
        data.put("User", user);
        if (shop != null) {
            StoreRoutes shops = StoreRoutes.of(b);
            StoreRoutes.Redbag bag = shops.redbagOf(shop);
            boolean live = bag != null && bag.left() > 0;
            Map<String, Object> store = new LinkedHashMap<>();
            store.put("ID", shop.id);
            store.put("StoreName", shop.name);
            store.put("Logo", shop.sign);
            store.put("Address", shop.address);
            store.put("Latitude", shop.latitude);
            store.put("Longitude", shop.longitude);
            store.put("ExistRedbag", live);
            store.put("ExistCoupon", !shops.couponsLeft(shop).isEmpty());
            data.put("Store", store);
            data.put("RedbagID", live ? bag.id : 0);
        }
        data.put("QRCodeImagesNew", templateList());
        return data;
    }

    private List<Map<String, Object>> templateList() {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (templates) {
            templates.forEach((id, img) -> {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("ID", id);
                item.put("Img", img);
                list.add(item);
            });
        }
        return list;
    }

    /** The QR card backgrounds the backend offers, two plain pictures. */
    private void seedTemplates() {
        synchronized (templates) {
            templates.clear();
            Color[] colors = {new Color(0x2d6cdf), new Color(0xd4a24c)};
            for (int i = 0; i < colors.length; i++) {
                BufferedImage image = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(colors[i]);
                g.fillRect(0, 0, 60, 90);
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                try {
                    ImageIO.write(image, "png", png);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                templates.put(i + 1, b.saveFile(png.toByteArray(), "qrcode_template" + (i + 1) + ".png"));
            }
        }
    }

    /**
     * GetVisitLogsBean's data: the people of the records ({userid, time}), newest first, the page
     * that offset and length name, in the buckets today, a day ago, a week ago, a month ago, each
     * grouped by day.
     */
    Map<String, Object> visitLog(Store.User me, List<Object[]> records, Backend.Call call) {
        records.sort(Comparator.comparingLong((Object[] x) -> (Long) x[1]).reversed());
        List<Object[]> page = call.page(records);
        String[] names = {"Taday", "AfterDay", "AfterWeek", "AfterMonth"};
        Map<String, Map<String, List<Map<String, Object>>>> buckets = new LinkedHashMap<>();
        for (String n : names) buckets.put(n, new LinkedHashMap<>());
        long startOfToday = Backend.startOfToday();
        for (Object[] record : page) {
            long time = (Long) record[1];
            String bucket = time >= startOfToday ? names[0] : time >= startOfToday - 6 * Backend.DAY ? names[1]
                    : time >= startOfToday - 29 * Backend.DAY ? names[2] : names[3];
            String day = Backend.format("yyyy-MM-dd", time);
            buckets.get(bucket).computeIfAbsent(day, k -> new ArrayList<>()).add(person(me, (Integer) record[0], time));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        buckets.forEach((bucket, days) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            days.forEach((day, people) -> {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("Day", day);
                info.put("List", people);
                list.add(info);
            });
            data.put(bucket, list);
        });
        return data;
    }

    /** One row of a visit log: the person's shown card, and whether it is in my contacts. */
    private Map<String, Object> person(Store.User me, int userid, long time) {
        Store.User u = s.user(userid);
        Store.Card card = s.mainCard(u);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ProfileID", card == null ? "" : String.valueOf(card.id));
        row.put("VisitKey", card == null ? "" : card.visitKey);
        row.put("Name", card == null ? (u == null ? "" : u.name) : card.str("Name"));
        row.put("AvatarUrl", card == null ? (u == null ? "" : u.avatarUrl) : card.str("AvatarUrl"));
        row.put("Position", card == null ? "" : card.str("Position"));
        row.put("CompanyName", card == null ? "" : card.str("CompanyName"));
        row.put("StartPin", card == null ? "" : card.str("StartPin"));
        row.put("MemberLevel", String.valueOf(u == null ? 1 : u.memberLevel));
        row.put("IsProfileUpgrade", u != null && u.memberLevel > 1 ? "1" : "0");
        row.put("Verified", String.valueOf(card != null && Boolean.TRUE.equals(card.fields.get("Verified"))));
        row.put("Added", String.valueOf(card != null && s.contactsOf(me.userid).contains(card.visitKey)));
        row.put("CreateTime", Backend.format("yyyy-MM-dd'T'HH:mm:ss", time));
        row.put("Time", Backend.format("HH:mm", time));
        return row;
    }
}
