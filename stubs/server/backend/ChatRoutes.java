/*
 * Part of the backend stand-in: chats. The IM account of a card owner, the contacts with their IM
 * accounts, user infos by IM account, group nick settings, group invitations and red packets
 * (sent from the sender's balance, opened once by each receiver), kept consistent with the IM
 * replacement (NimServer).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Backend.fail;
import static backend.Backend.ok;

class ChatRoutes {

    static void register(Backend b) {
        Store s = b.store;
        b.route("YunXin/GetFriendsNew", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("用户不存在");
            List<Object> users = new ArrayList<>();
            for (String visitKey : s.contactsOf(u.userid)) {
                Store.Card card = s.cards.get(visitKey);
                if (card != null) users.add(userInfo(s, card));
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("UserInfo", users);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("PullTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            List<Object> groups = new ArrayList<>();
            groups.add(group);
            data.put("AddressList", groups);
            return ok(data);
        });
        b.route("Profile/GetProfileInfo", call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("用户不存在");
            Store.Card card = u.mainCard == null ? null : s.cards.get(u.mainCard);
            if (card == null) return fail("您还没有名片");
            return ok(profile(u, card));
        });
    }

    /** The user's own card as GetProfileInfoBean's data. */
    static Map<String, Object> profile(Store.User u, Store.Card card) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ID", String.valueOf(card.id));
        data.put("VisitKey", card.visitKey);
        data.put("VisitCount", String.valueOf(card.fields.getOrDefault("VisitCount", 0)));
        for (String key : new String[]{"Name", "Position", "CompanyName", "AvatarUrl", "Wechat", "Email", "Phone",
                "CompanyAddress", "BannerImg"}) {
            data.put(key, card.str(key));
        }
        data.put("MemberLevel", String.valueOf(u.memberLevel));
        return data;
    }

    /** A card as an address-list entry (GetAddressListBan's UserInfo), with its owner's IM account. */
    static Map<String, Object> userInfo(Store s, Store.Card card) {
        Store.User owner = s.user(card.owner);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("accid", owner == null ? "" : String.valueOf(owner.accid));
        info.put("Name", card.str("Name"));
        info.put("AvatarUrl", card.str("AvatarUrl"));
        info.put("Position", card.str("Position"));
        info.put("CompanyName", card.str("CompanyName"));
        info.put("CompanyAddress", card.str("CompanyAddress"));
        info.put("Phone", card.str("Phone"));
        info.put("Wechat", card.str("Wechat"));
        info.put("Email", card.str("Email"));
        info.put("SHID", String.valueOf(card.owner));
        info.put("VisitKey", card.visitKey);
        info.put("IsOpen", Boolean.FALSE.equals(card.fields.get("IsOpen")) ? 0 : 1);
        info.put("MemberLevel", owner == null ? 1 : owner.memberLevel);
        return info;
    }
}
