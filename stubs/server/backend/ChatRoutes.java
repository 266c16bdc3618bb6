/*
 * Part of the backend stand-in: chats. The contacts with their IM accounts, user and group infos
 * by IM account (with the group settings GroupRoutes keeps), and red packets: a packet's amount
 * leaves the sender's balance when it is sent and goes to whoever opens it, nobody opens one twice.
 * Kept consistent with the IM replacement (NimServer): packets and their openings are posted into
 * the chat as the custom messages the app parses.
 */
package backend;

import com.google.gson.JsonObject;
import com.netease.nimlib.inprocess.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import static backend.Backend.fail;
import static backend.Backend.ok;

class ChatRoutes {
    private static final Random RANDOM = new Random();

    /** Red packets by id. */
    static final Map<String, RedBag> redBags = new ConcurrentHashMap<>();

    /** A red packet: one-to-one (type 0, to receiver) or in a group (type 1, in tid). */
    static class RedBag {
        final String id;
        final String type;
        final String sendAccid;
        final String receiveAccid;
        final String tid;
        final BigDecimal amount;
        final int count;
        /** group packets: "1" random shares of the total, "0" equal shares */
        final String groupType;
        final String title;
        final String time = Backend.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        /** who opened it, with the share each got, in order */
        final Map<String, BigDecimal> opened = new LinkedHashMap<>();

        RedBag(String id, String type, String sendAccid, String receiveAccid, String tid, BigDecimal amount, int count,
               String groupType, String title) {
            this.id = id;
            this.type = type;
            this.sendAccid = sendAccid;
            this.receiveAccid = receiveAccid;
            this.tid = tid;
            this.amount = amount;
            this.count = count;
            this.groupType = groupType;
            this.title = title;
        }

        boolean group() {
            return "1".equals(type);
        }

        boolean allOpened() {
            return opened.size() >= count;
        }

        BigDecimal given() {
            BigDecimal sum = BigDecimal.ZERO;
            for (BigDecimal share : opened.values()) sum = sum.add(share);
            return sum;
        }

        /** The next opener's share: equal shares, or a random share of what is left (the last takes the rest). */
        BigDecimal nextShare() {
            BigDecimal left = amount.subtract(given());
            int remaining = count - opened.size();
            if (remaining <= 1) return left;
            if (!"1".equals(groupType)) return amount.divide(BigDecimal.valueOf(count), 2, RoundingMode.DOWN);
            long cents = left.movePointRight(2).longValue();
            long max = Math.max(1, cents * 2 / remaining);
            long share = Math.max(1, Math.min(cents - (remaining - 1), 1 + (long) (RANDOM.nextDouble() * max)));
            return BigDecimal.valueOf(share, 2);
        }
    }

    static void register(Backend b) {
        Store s = b.store;
        b.onReset(redBags::clear);
        Backend.Route friends = call -> {
            Store.User u = b.caller(call);
            if (u == null) return fail("用户不存在");
            List<Map<String, Object>> users = new ArrayList<>();
            for (String visitKey : s.contactsOf(u.userid)) {
                Store.Card card = s.cards.get(visitKey);
                if (card != null) users.add(Backend.userInfo(s.user(card.owner), card));
            }
            return Backend.addressList(users);
        };
        b.route("YunXin/GetFriends", friends);
        b.route("YunXin/GetFriendsNew", friends);
        b.route("YunXin/GetUserInfos", call -> {
            String me = call.str("loginAccid");
            if (me == null || me.isEmpty()) return fail("请先登录");
            List<Object> data = new ArrayList<>();
            for (String accid : call.list("accids")) {
                Store.User u = s.userByAccid(accid);
                if (u == null) continue;
                Store.Card card = s.mainCard(u);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("accid", String.valueOf(u.accid));
                info.put("name", Store.shown(card, "Name", u.name));
                info.put("icon", Store.shown(card, "AvatarUrl", u.avatarUrl));
                info.put("companyName", card == null ? "" : card.str("CompanyName"));
                info.put("position", card == null ? "" : card.str("Position"));
                info.put("memberLevel", u.memberLevel);
                info.put("verified", String.valueOf(card != null && Boolean.TRUE.equals(card.fields.get("Verified"))));
                info.put("visitkey", card == null ? "" : card.visitKey);
                info.put("mute", NimServer.isNeedMessageNotify(me, String.valueOf(u.accid)) ? 0 : 1);
                data.add(info);
            }
            return ok(data);
        });
        Backend.Route groupInfos = call -> {
            String me = call.str("loginAccid");
            if (me == null || me.isEmpty()) return fail("请先登录");
            List<Object> data = new ArrayList<>();
            for (String tid : call.list("tids")) {
                Team team = NimServer.team(me, tid, false);
                if (team == null) continue;
                String owner = "";
                List<Object> members = new ArrayList<>();
                for (String accid : NimServer.teamMembers(tid)) {
                    TeamMember member = NimServer.teamMember(tid, accid);
                    if (member.getType() == TeamMemberType.Owner) owner = accid;
                    Store.User u = s.userByAccid(accid);
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("accid", accid);
                    info.put("nick", member.getTeamNick() != null ? member.getTeamNick() : NimServer.nameOf(accid));
                    info.put("icon", u == null ? "" : u.avatarUrl);
                    info.put("joinTime", (int) (member.getJoinTime() / 1000));
                    info.put("type", member.getType().name());
                    members.add(info);
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("tid", tid);
                info.put("tname", team.getName());
                info.put("owner", owner);
                info.put("size", members.size());
                info.put("mute", team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute ? 1 : 0);
                info.put("save", GroupRoutes.saved.getOrDefault(tid + "/" + me, 0));
                info.put("shownick", GroupRoutes.showNick.getOrDefault(tid + "/" + me, 0));
                info.put("invite", GroupRoutes.inviteConfirm.getOrDefault(tid, 0));
                info.put("members", members);
                data.add(info);
            }
            return ok(data);
        };
        b.route("YunXin/GetGroupUserInfos", groupInfos);
        b.route("YunXin/GetGroupUserInfos1", groupInfos);
        b.route("YunXin/SendRedbag", call -> {
            Store.User sender = s.userByAccid(call.str("sendaccid"));
            if (sender == null) return fail("用户不存在");
            BigDecimal amount;
            int count;
            try {
                amount = new BigDecimal(String.valueOf(call.str("amount"))).setScale(2, RoundingMode.DOWN);
                count = Integer.parseInt(String.valueOf(call.str("count")).trim());
            } catch (NumberFormatException e) {
                return fail("请输入正确的金额和个数");
            }
            if (amount.signum() <= 0 || count <= 0) return fail("请输入正确的金额和个数");
            if (amount.compareTo(BigDecimal.valueOf(count, 2)) < 0) return fail("单个红包金额不能少于0.01元");
            if (!"balance".equals(call.str("paytype"))) return fail("不支持的支付方式");
            if (BigDecimal.valueOf(sender.balance).compareTo(amount) < 0) return fail("余额不足");
            boolean group = "1".equals(call.str("type"));
            String sendAccid = String.valueOf(sender.accid);
            String target = group ? call.str("tid") : call.str("receiveaccid");
            if (group ? !NimServer.teamMembers(target).contains(sendAccid) : s.userByAccid(target) == null) {
                return fail(group ? "您不在该群中" : "对方不存在");
            }
            RedBag bag = new RedBag(String.valueOf(s.ids.incrementAndGet()), group ? "1" : "0", sendAccid,
                    group ? null : target, group ? target : null, amount, group ? count : 1,
                    call.str("groupredbagtype"), call.str("title"));
            sender.balance = BigDecimal.valueOf(sender.balance).subtract(amount).doubleValue();
            redBags.put(bag.id, bag);
            JsonObject message = message(bag, "5", "", bag.amount);
            if (NimServer.sendCustomAs(sendAccid, target, group ? SessionTypeEnum.Team : SessionTypeEnum.P2P,
                    "[红包消息]", message.toString()) == null) {
                redBags.remove(bag.id);
                sender.balance = BigDecimal.valueOf(sender.balance).add(amount).doubleValue();
                return fail("红包发送失败");
            }
            return ok(Backend.GSON.fromJson(message, Map.class));
        });
        b.route("YunXin/OpenRedbag", call -> {
            RedBag bag = redBags.get(String.valueOf(call.str("redbagid")));
            String me = call.str("loginAccid");
            Store.User opener = s.userByAccid(me);
            if (bag == null || opener == null) return fail("红包不存在");
            synchronized (bag) {
                if (bag.opened.containsKey(me)) return fail("你已领取过该红包");
                if (bag.allOpened()) return fail("红包已被领取");
                if (bag.group() ? !NimServer.teamMembers(bag.tid).contains(me) : !me.equals(bag.receiveAccid)) {
                    return fail("这不是发给你的红包");
                }
                BigDecimal share = bag.nextShare();
                bag.opened.put(me, share);
                opener.balance = BigDecimal.valueOf(opener.balance).add(share).doubleValue();
                JsonObject opened = message(bag, "6", me, share);
                opened.addProperty("Status", "2");
                NimServer.sendCustomAs(me, bag.group() ? bag.tid : bag.sendAccid,
                        bag.group() ? SessionTypeEnum.Team : SessionTypeEnum.P2P, "[红包消息]", opened.toString());
                return ok(Backend.GSON.fromJson(opened, Map.class));
            }
        });
        b.route("YunXin/GetRedBagStatus", call -> {
            List<Object> data = new ArrayList<>();
            for (String id : call.list("redbagids")) {
                RedBag bag = redBags.get(id);
                if (bag == null) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ID", bag.id);
                row.put("Title", bag.title);
                row.put("Amount", bag.amount.toPlainString());
                row.put("Count", String.valueOf(bag.count));
                row.put("Type", bag.type);
                row.put("GiveCount", String.valueOf(bag.opened.size()));
                // 1 not opened yet; 2 opened by its receiver; 3 a group packet all taken
                row.put("Status", bag.opened.isEmpty() ? "1" : bag.group() && !bag.allOpened() ? "1" : bag.group() ? "3" : "2");
                row.put("CreateTime", bag.time);
                row.put("SendAccid", bag.sendAccid);
                row.put("ReceiveAccid", bag.receiveAccid);
                row.put("GroupId", bag.tid);
                row.put("GroupRedBagType", bag.groupType);
                data.add(row);
            }
            return ok(data);
        });
        b.route("YunXin/GetGroupRedBagStatus", call -> {
            RedBag bag = redBags.get(String.valueOf(call.str("redbagid")));
            String me = call.str("loginAccid");
            if (bag == null || !bag.group()) return fail("红包不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            // 1 can be opened; 2 I have opened it; 3 all taken by others
            data.put("RedBagStatus", bag.opened.containsKey(me) ? "2" : bag.allOpened() ? "3" : "1");
            data.put("GiveCount", bag.opened.size());
            data.put("TotalCount", bag.count);
            data.put("GiveAmount", bag.given().toPlainString());
            data.put("TotalAmount", bag.amount.toPlainString());
            if (bag.opened.containsKey(me)) {
                Store.User u = s.userByAccid(me);
                Map<String, Object> mine = new LinkedHashMap<>();
                mine.put("Name", u.name);
                mine.put("Icon", u.avatarUrl);
                mine.put("Amount", bag.opened.get(me).toPlainString());
                data.put("MyRedBag", mine);
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, BigDecimal> e : bag.opened.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ReceiveAccid", e.getKey());
                row.put("Amount", e.getValue().toPlainString());
                list.add(row);
            }
            data.put("UserRedBagList", list);
            return ok(data);
        });
    }

    /** The red packet (messagetype 5) or opened-packet (6) message the app's parser reads. */
    private static JsonObject message(RedBag bag, String messageType, String openedBy, BigDecimal amount) {
        JsonObject json = new JsonObject();
        json.addProperty("messagetype", messageType);
        json.addProperty("Type", bag.type);
        json.addProperty("RedbagID", bag.id);
        json.addProperty("SendAccid", bag.sendAccid);
        json.addProperty("OpenRedBagAccid", openedBy);
        json.addProperty("Title", bag.title == null ? "" : bag.title);
        json.addProperty("Amount", amount.toPlainString());
        json.addProperty("Count", String.valueOf(bag.count));
        json.addProperty("GroupRedBagType", bag.groupType == null ? "" : bag.groupType);
        json.addProperty("OrderNo", "RB" + bag.id);
        json.addProperty("MessageId", "");
        json.addProperty("Status", "1");
        json.addProperty("paytype", "1");
        return json;
    }
}
