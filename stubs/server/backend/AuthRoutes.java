/*
 * Part of the backend stand-in: sign-in. SMS codes, password and code login, WeChat login, token
 * refresh, the IM account of a user, visit logs.
 */
package backend;

import com.netease.nimlib.inprocess.NimServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import static backend.Backend.fail;
import static backend.Backend.ok;

/**
 * Each successful login goes through session(), which replaces the user's token and refresh token,
 * so RefreshToken no longer accepts the old refresh token. WeChat login returns status 2 when no
 * account with that openid has a phone yet, and it first creates a phone-less user if the openid
 * is new. IM accounts are registered with NimServer only the first time they are needed.
 */
class AuthRoutes {
    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        Store s = b.store;
        b.route("Auth/SendSmsMessage", call -> sendSms(s, call.str("Phone")));
        b.route("Auth/Login", call -> {
            Store.User u = s.userByPhone(call.str("Username"));
            if (u == null) return fail("该手机号尚未注册");
            String code = call.str("VerifyCode");
            if (code != null && !code.isEmpty()) {
                if (!code.equals(s.smsCodes.get(u.phone))) return fail("验证码错误");
                s.smsCodes.remove(u.phone);
            } else if (u.password == null || !u.password.equals(call.str("Password"))) {
                return fail("密码错误");
            }
            return ok(session(u));
        });
        b.route("Auth/OneKeyLogin", call -> fail("本机号码一键登录不可用"));
        b.route("Auth/WeChatLogin", call -> {
            String openid = s.wechatCodes.remove(String.valueOf(call.str("Code")));
            if (openid == null) return fail("微信授权已失效");
            for (Store.User u : s.users.values()) {
                if (openid.equals(u.openid) && u.phone != null) return ok(session(u));
            }
            Store.User u = null;
            for (Store.User x : s.users.values()) if (openid.equals(x.openid)) u = x;
            if (u == null) {
                u = s.addUser(null, null);
                u.openid = openid;
            }
            Map<String, Object> envelope = ok(session(u));
            envelope.put("status", 2);
            return envelope;
        });
        b.route("Auth/RefreshToken", call -> {
            String refresh = call.str("RefreshToken");
            for (Store.User u : s.users.values()) {
                if (refresh != null && refresh.equals(u.refreshToken)) return ok(session(u));
            }
            return fail("登录已过期，请重新登录");
        });
        b.route("YunXin/GetAccid", call -> {
            // the account of receiveUserid when the app asks for someone else's (to chat with them)
            int userid = call.num("receiveUserid") != 0 ? call.num("receiveUserid") : call.num("userid");
            Store.User u = s.user(userid);
            if (u == null) return fail("用户不存在");
            imAccount(u);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accid", u.accid);
            data.put("yunxintoken", u.yunxintoken);
            data.put("name", u.name);
            data.put("icon", u.avatarUrl);
            return ok(data);
        });
        b.route("YunXin/GetAllGroupMembers", call -> {
            String accid = call.str("loginAccid");
            Set<String> members = new LinkedHashSet<>();
            for (String tid : NimServer.teamsOf(accid)) members.addAll(NimServer.teamMembers(tid));
            members.remove(accid);
            return ok(new ArrayList<>(members));
        });
        b.route("Home/WriteVisitLog", call -> {
            s.visits.add(call.str("Page"));
            return ok("");
        });
    }

    /** Sends a new four-digit code (the length the code screens take) to the phone. */
    static Object sendSms(Store s, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号码格式不正确");
        String code = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
        s.smsCodes.put(phone, code);
        return ok("");
    }

    /** Registers the user's IM account on first use. */
    static void imAccount(Store.User u) {
        if (u.yunxintoken == null) {
            u.yunxintoken = UUID.randomUUID().toString().replace("-", "");
            NimServer.registerAccount(String.valueOf(u.accid), u.yunxintoken);
            NimServer.putUserInfo(String.valueOf(u.accid), u.name, u.avatarUrl);
        }
    }

    /** The UserSession of a fresh login: new tokens valid for a day. */
    static Map<String, Object> session(Store.User u) {
        u.token = UUID.randomUUID().toString();
        u.refreshToken = UUID.randomUUID().toString();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userid", u.userid);
        data.put("token", u.token);
        data.put("refreshToken", u.refreshToken);
        data.put("tenantSecret", "tenant-" + u.userid);
        data.put("expireAt", Backend.format("yyyy-MM-dd'T'HH:mm:ss", System.currentTimeMillis() + Backend.DAY));
        data.put("avatarUrl", u.avatarUrl);
        data.put("userAccount", u.phone);
        data.put("fullName", u.name);
        data.put("memberLevel", u.memberLevel);
        data.put("expireDate", PayRoutes.expireDate(u));
        data.put("shopkeeper", StoreRoutes.shopOf(u) == null ? 0 : 1);
        data.put("recommendCode", u.recommendCode);
        // the user's share site: pages of goods and red packets are this plus "id=<id>"
        data.put("website", System.getProperty("supercard.server", "").replaceFirst("^https?://", "") + "share?");
        return data;
    }
}
