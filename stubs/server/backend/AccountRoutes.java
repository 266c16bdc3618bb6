/*
 * Part of the backend stand-in: accounts. Registering, resetting a forgotten password, the SMS
 * code checks, recommend codes, the "me" tab's profile, switching between one's accounts, binding
 * or changing the phone, binding WeChat, uploads, certification requests and the customer-service
 * accounts.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static backend.Backend.fail;
import static backend.Backend.ok;

/**
 * Routes that need a signed-in user get that user from b.caller and fail when there is none. Every
 * route answers through ok or fail. An SMS code is removed once it has been used successfully. The
 * two static maps are emptied whenever the backend resets.
 */
public class AccountRoutes {
    /** userids of the customer-service accounts that GetCustomerService offers */
    public static final Set<Integer> customerService = ConcurrentHashMap.newKeySet();
    /** who recommended whom: userid of a registered account -> userid of the recommend code's owner */
    public static final Map<Integer, Integer> recommenders = new ConcurrentHashMap<>();

    static void register(Backend b) {
        Store s = b.store;
        b.onReset(() -> {
            customerService.clear();
            recommenders.clear();
        });
        b.route("Home/SendSMSMessage", call -> AuthRoutes.sendSms(s, call.str("phone")));
        // The register and reset screens send Phone/Code, the bind screens account/verifyCode.
        b.route("Auth/VerifySmsCode", call -> {
            String phone = call.str("Phone") != null ? call.str("Phone") : call.str("account");
            String code = call.str("Code") != null ? call.str("Code") : call.str("verifyCode");
            return wrongCode(s, phone, code) ? fail("验证码错误") : ok(null);
        });
        b.route("Auth/Register", call -> {
            String phone = call.str("Account");
            if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号码格式不正确");
            if (s.userByPhone(phone) != null) return fail("该手机号已注册");
            if (wrongCode(s, phone, call.str("VerifyCode"))) return fail("验证码错误");
            String password = call.str("Password");
            if (password == null || password.isEmpty()) return fail("请输入密码");
            String recommendCode = call.str("RecommendCode");
            Store.User recommender = null;
            if (recommendCode != null && !recommendCode.isEmpty()) {
                recommender = byRecommendCode(s, recommendCode);
                if (recommender == null) return fail("推荐码不存在");
            }
            s.smsCodes.remove(phone);
            Store.User u = s.addUser(phone, password);
            if (recommender != null) recommenders.put(u.userid, recommender.userid);
            return ok(AuthRoutes.session(u));
        });
        b.route("Auth/ForgotPassword", call -> {
            String phone = call.str("account");
            Store.User u = s.userByPhone(phone);
            if (u == null) return fail("该手机号尚未注册");
            if (wrongCode(s, phone, call.str("verifyCode"))) return fail("验证码错误");
            String password = call.str("password");
            if (password == null || password.isEmpty()) return fail("请输入密码");
            s.smsCodes.remove(phone);
            u.password = password;
            return ok(null);
        });
        b.route("Home/GetRecomendUserInfo", call -> {
            Store.User owner = byRecommendCode(s, call.str("recommendcode"));
            if (owner == null) return fail("推荐码不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("FullName", owner.name);
            return ok(data);
        });
        b.route("Profile/GetProfileInfo", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            return ok(profile(s, u));
        });
        b.route("Store/GetCustomerService", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int id : customerService) {
                Store.User u = s.user(id);
                if (u == null) continue;
                AuthRoutes.imAccount(u);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("accid", String.valueOf(u.accid));
                row.put("FullName", u.name);
                row.put("AvatarUrl", u.avatarUrl);
                row.put("Memo", "");
                list.add(row);
            }
            return ok(list);
        });
        b.route("Home/GetMyAccounts", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User a : accountsOf(s, u)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ID", String.valueOf(a.userid));
                row.put("AppName", a.name);
                row.put("AppIcon", a.avatarUrl);
                list.add(row);
            }
            return ok(list);
        });
        b.route("Home/ChangeMainAccount", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            Store.User to = s.user(call.num("toUserID"));
            if (to == null || !accountsOf(s, u).contains(to)) return fail("无法切换到该账号");
            Map<String, Object> session = AuthRoutes.session(to);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("appname", to.name);
            data.put("avatarUrl", to.avatarUrl);
            data.put("website", "");
            data.put("userid", to.userid);
            data.put("nickname", to.name);
            data.put("token", session.get("token"));
            data.put("poster", "");
            data.put("useraccount", to.phone);
            return ok(data);
        });
        // A WeChat account without a phone binds one.
        b.route("Home/BindAccount", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            String phone = call.str("account");
            Store.User owner = s.userByPhone(phone);
            if (owner != null && owner != u) return fail("该手机号已被绑定");
            if (wrongCode(s, phone, call.str("verifyCode"))) return fail("验证码错误");
            s.smsCodes.remove(phone);
            u.phone = phone;
            Map<String, Object> session = AuthRoutes.session(u);
            StoreRoutes.Shop shop = StoreRoutes.shopOf(u);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("avatarUrl", u.avatarUrl);
            data.put("enableStore", shop != null);
            data.put("expireDate", java.util.Objects.toString(PayRoutes.expireDate(u), ""));
            data.put("fullName", u.name);
            data.put("liveid", 0);
            data.put("memberLevel", u.memberLevel);
            data.put("recommendCode", u.recommendCode);
            data.put("shopkeeper", session.get("shopkeeper"));
            data.put("starliveid", "");
            data.put("storeid", shop == null ? 0 : shop.id);
            data.put("token", session.get("token"));
            data.put("useraccount", u.phone);
            data.put("userid", u.userid);
            data.put("website", "");
            return ok(data);
        });
        // The "me" tab binds the WeChat account that WeChat gave the code for; the caller is known
        // by the session header.
        b.route("Home/WeChatAuth", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            String openid = s.wechatCodes.remove(String.valueOf(call.str("code")));
            if (openid == null) return fail("微信授权已失效");
            u.openid = openid;
            return ok("", "绑定成功");
        });
        b.route("Home/ChangeBindAccount", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            String phone = call.str("phone");
            Store.User owner = s.userByPhone(phone);
            if (owner != null && owner != u) return fail("该手机号已被绑定");
            if (wrongCode(s, phone, call.str("verifyCode"))) return fail("验证码错误");
            s.smsCodes.remove(phone);
            u.phone = phone;
            return ok(null);
        });
        Backend.Route upload = call -> {
            List<Backend.Part> parts = call.files();
            if (parts.isEmpty()) return fail("请选择要上传的文件");
            return ok(b.saveFile(parts.get(0).content, parts.get(0).fileName));
        };
        b.route("Home/UploadPhoto", upload);
        b.route("Home/UploadFile", upload);
        // A certification request: the three pictures go on the card, which is then under review
        // (Verified unset) until the backend's staff decide.
        b.route("Profile/VerifyProfile", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("请先登录");
            String visitKey = call.str("visitkey") != null ? call.str("visitkey") : u.mainCard;
            Store.Card card = visitKey == null ? null : s.cards.get(visitKey);
            if (card == null || card.owner != u.userid) return fail("名片不存在");
            String pos = call.str("businesscardpos");
            String back = call.str("businesscardback");
            boolean bothSides = pos != null && !pos.isEmpty() && back != null && !back.isEmpty();
            if (!bothSides && call.str("workingprove", "").isEmpty()) return fail("请上传名片正反面");
            card.fields.put("BusinessCardPos", pos);
            card.fields.put("BusinessCardBack", back);
            card.fields.put("WorkingProve", call.str("workingprove", ""));
            card.fields.remove("Verified");
            card.fields.remove("RejectReason");
            return ok("");
        });
    }

    /** True unless the code is the one last sent to the phone. */
    private static boolean wrongCode(Store s, String phone, String code) {
        return phone == null || code == null || !code.equals(s.smsCodes.get(phone));
    }

    private static Store.User byRecommendCode(Store s, String code) {
        for (Store.User u : s.users.values()) {
            if (code != null && code.equalsIgnoreCase(u.recommendCode)) return u;
        }
        return null;
    }

    /** The accounts one person can switch between: those signed in with the same WeChat. */
    private static List<Store.User> accountsOf(Store s, Store.User u) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User a : s.users.values()) {
            if (a == u || (u.openid != null && u.openid.equals(a.openid))) list.add(a);
        }
        list.sort(java.util.Comparator.comparingInt(a -> a.userid));
        return list;
    }

    /** GetProfileInfoBean's data: the user's main card, level and certification state. */
    private static Map<String, Object> profile(Store s, Store.User u) {
        Store.Card card = s.mainCard(u);
        Map<String, Object> data = new LinkedHashMap<>();
        int visits = 0;
        if (card != null) {
            for (Store.Visit v : s.cardVisits) if (v.visitKey.equals(card.visitKey) && v.store == 0) visits++;
            data.put("ID", String.valueOf(card.id));
            data.put("VisitKey", card.visitKey);
            data.put("Position", card.str("Position"));
            data.put("CompanyName", card.str("CompanyName"));
            data.put("Phone", card.str("Phone"));
            data.put("Email", card.str("Email"));
            data.put("Wechat", card.str("Wechat"));
            data.put("CompanyAddress", card.str("CompanyAddress"));
            data.put("BannerImg", card.str("BannerImg"));
        }
        data.put("VisitCount", String.valueOf(visits));
        data.put("Name", Store.shown(card, "Name", u.name));
        data.put("AvatarUrl", Store.shown(card, "AvatarUrl", u.avatarUrl));
        data.put("MemberLevel", String.valueOf(u.memberLevel));
        data.put("ExpireDate", PayRoutes.expireDate(u));
        data.put("IsAuth", String.valueOf(u.openid != null));
        data.put("Verified", card == null || !card.fields.containsKey("Verified") ? null : card.str("Verified"));
        data.put("BusinessCardPos", card == null ? "" : card.str("BusinessCardPos"));
        data.put("BusinessCardBack", card == null ? "" : card.str("BusinessCardBack"));
        data.put("WorkingProve", card == null ? "" : card.str("WorkingProve"));
        data.put("RejectReason", card == null || card.str("RejectReason").isEmpty() ? null : card.str("RejectReason"));
        return data;
    }
}
