/*
 * Part of the backend stand-in: groups. A group is the IM server's team (NimServer: name, icon,
 * owner, members, member nicknames, each member's alert setting), which the backend drives as the
 * real one drives the IM server's API. Kept here is only what the backend adds to a team: each
 * member's "save to contacts" and "show nicknames" switches, the owner's invitation-confirm
 * switch, and the invitations that wait for the owner.
 */
package backend;

import com.netease.nimlib.inprocess.NimFuture;
import com.netease.nimlib.inprocess.NimServer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static backend.Backend.fail;
import static backend.Backend.ok;

public class GroupRoutes {
    /** tid + "/" + accid -> 1 when the member saved the group to its contacts */
    public static final Map<String, Integer> saved = new ConcurrentHashMap<>();
    /** tid + "/" + accid -> 1 when the member shows the members' nicknames */
    public static final Map<String, Integer> showNick = new ConcurrentHashMap<>();
    /** tid -> 1 when members' invitations wait for the owner's confirmation */
    public static final Map<String, Integer> inviteConfirm = new ConcurrentHashMap<>();
    /** invitations by the uuid of the invitation message */
    public static final Map<String, Invitation> invitations = new ConcurrentHashMap<>();

    /** A member's invitation of users into a group, waiting for the owner (state 0) or confirmed (1). */
    public static class Invitation {
        public final String tid;
        public final String inviter;
        public final List<String> invitees;
        public final String invitemsg;
        public volatile int state;

        Invitation(String tid, String inviter, List<String> invitees, String invitemsg) {
            this.tid = tid;
            this.inviter = inviter;
            this.invitees = invitees;
            this.invitemsg = invitemsg;
        }
    }

    static void register(Backend b) {
        Store s = b.store;
        b.onReset(() -> {
            saved.clear();
            showNick.clear();
            inviteConfirm.clear();
            invitations.clear();
        });
        b.route("YunXin/GetGroupMemberList", call -> {
            String tid = call.str("tid");
            if (!exists(tid)) return fail("群不存在");
            List<Map<String, Object>> users = new ArrayList<>();
            for (String accid : membersOwnerFirst(tid)) {
                Store.User u = s.userByAccid(accid);
                if (u != null) users.add(Backend.userInfo(u, s.mainCard(u)));
            }
            return Backend.addressList(users);
        });
        b.route("YunXin/GetGroupUserAccid", call -> ok(accids(s, call.list("userids"))));
        b.route("YunXin/CreateGroup", call -> {
            String owner = call.str("owner");
            if (s.userByAccid(owner) == null) return fail("用户不存在");
            List<String> members = accids(s, call.list("userids"));
            members.remove(owner);
            if (members.isEmpty()) return fail("请选择群成员");
            Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
            fields.put(TeamFieldEnum.Name, String.valueOf(call.str("tname")));
            if (call.str("icon") != null) fields.put(TeamFieldEnum.ICON, call.str("icon"));
            NimFuture<CreateTeamResult> created = NimServer.createTeam(owner, fields, TeamTypeEnum.Advanced, members);
            if (created.code() != ResponseCode.RES_SUCCESS) return fail("创建群聊失败");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("tid", created.result().getTeam().getId());
            return ok(data);
        });
        b.route("YunXin/AddUserToGroup", call -> {
            String tid = call.str("tid");
            if (!exists(tid)) return fail("群不存在");
            String owner = owner(tid);
            String msgid = call.str("msgid");
            List<String> members;
            Invitation invitation = null;
            if (msgid != null) {
                invitation = invitations.get(msgid);
                if (invitation == null || !invitation.tid.equals(tid)) return fail("邀请不存在");
                if (invitation.state != 0) return fail("该邀请已确认");
                members = call.list("members");
                if (members.isEmpty()) members = invitation.invitees;
            } else {
                if (!owner.equals(call.str("owner"))) return fail("只有群主可以拉人入群");
                members = accids(s, call.list("userids"));
            }
            NimFuture<List<String>> added = NimServer.addMembers(owner, tid, members);
            if (added.code() != ResponseCode.RES_SUCCESS) return fail("添加群成员失败");
            if (invitation != null) invitation.state = 1;
            return ok("");
        });
        b.route("YunXin/InviteGroupUser", call -> {
            String tid = call.str("tid");
            String inviter = call.str("inviter");
            if (!exists(tid)) return fail("群不存在");
            if (!NimServer.teamMembers(tid).contains(inviter)) return fail("你不是该群成员");
            List<String> invitees = accids(s, call.list("userids"));
            if (invitees.isEmpty()) return fail("请选择要邀请的朋友");
            String invitemsg = call.str("invitemsg", "");
            Map<String, Object> attach = new LinkedHashMap<>();
            attach.put("messagetype", 1);
            attach.put("count", invitees.size());
            attach.put("inviter", inviter);
            attach.put("inviternick", name(s, inviter));
            attach.put("invitemsg", invitemsg);
            attach.put("owner", owner(tid));
            String msgid = NimServer.sendCustomAs(inviter, tid, SessionTypeEnum.Team, null, Backend.GSON.toJson(attach));
            if (msgid == null) return fail("邀请发送失败");
            invitations.put(msgid, new Invitation(tid, inviter, invitees, invitemsg));
            return ok("");
        });
        b.route("YunXin/GetInviteGroupUser", call -> {
            Invitation invitation = invitations.get(String.valueOf(call.str("msgid")));
            if (invitation == null || !invitation.tid.equals(call.str("tid"))) return fail("邀请不存在");
            List<Map<String, Object>> invitees = new ArrayList<>();
            for (String accid : invitation.invitees) {
                Map<String, Object> invitee = new LinkedHashMap<>();
                invitee.put("accid", accid);
                invitee.put("name", name(s, accid));
                invitee.put("icon", icon(s, accid));
                invitees.add(invitee);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("inviterName", name(s, invitation.inviter));
            data.put("inviterIcon", icon(s, invitation.inviter));
            data.put("invitemsg", invitation.invitemsg);
            data.put("inviteeList", invitees);
            return ok(data);
        });
        b.route("YunXin/GetInviteStatus", call -> {
            Map<String, Integer> states = new LinkedHashMap<>();
            for (String msgid : call.list("msgids")) {
                Invitation invitation = invitations.get(msgid);
                if (invitation != null && invitation.tid.equals(call.str("tid"))) states.put(msgid, invitation.state);
            }
            return ok(states);
        });
        b.route("YunXin/GetGroupDetail", call -> {
            String tid = call.str("tid");
            if (!exists(tid)) return fail("群不存在");
            String me = String.valueOf(call.str("loginAccid"));
            Team team = NimServer.team(me, tid, false);
            List<Map<String, Object>> members = new ArrayList<>();
            for (String accid : membersOwnerFirst(tid)) {
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("accid", accid);
                member.put("nick", NimServer.teamMember(tid, accid).getTeamNick());
                member.put("icon", icon(s, accid));
                members.add(member);
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("tid", tid);
            group.put("tname", team.getName());
            group.put("owner", owner(tid));
            group.put("size", members.size());
            group.put("mute", team.isMyTeam() && team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute ? 1 : 0);
            group.put("save", saved.getOrDefault(tid + "/" + me, 0));
            group.put("shownick", showNick.getOrDefault(tid + "/" + me, 0));
            group.put("invite", inviteConfirm.getOrDefault(tid, 0));
            group.put("members", members);
            return ok(Collections.singletonList(group));
        });
        b.route("YunXin/GetGroupList", call -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (String tid : NimServer.teamsOf(String.valueOf(call.str("loginAccid")))) {
                Team team = NimServer.team(null, tid, false);
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("tid", tid);
                group.put("tname", team.getName());
                group.put("size", NimServer.teamMembers(tid).size());
                group.put("GroupIcon", team.getIcon());
                groups.add(group);
            }
            return ok(groups);
        });
        b.route("YunXin/GetProfileInfoByAccid", call -> {
            Store.Card card = s.mainCard(s.userByAccid(call.str("accid")));
            if (card == null) return fail("该用户暂无名片");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("profile", card.json());
            return ok(data);
        });
        b.route("YunXin/LeaveGroup", call -> {
            String tid = call.str("tid");
            String accid = call.str("accid");
            if (!exists(tid)) return fail("群不存在");
            NimFuture<?> left;
            if (accid != null && accid.equals(owner(tid))) {
                String newOwner = call.str("newowner");
                if (newOwner == null) return fail("请先转让群主");
                left = NimServer.transferTeam(accid, tid, newOwner, true);
            } else {
                left = NimServer.quitTeam(accid, tid);
            }
            if (left.code() != ResponseCode.RES_SUCCESS) return fail("退出群聊失败");
            saved.remove(tid + "/" + accid);
            showNick.remove(tid + "/" + accid);
            return ok("");
        });
        b.route("YunXin/MuteGroup", call -> {
            TeamMessageNotifyTypeEnum type = call.num("mute") == 1 ? TeamMessageNotifyTypeEnum.Mute : TeamMessageNotifyTypeEnum.All;
            if (NimServer.muteTeam(call.str("accid"), call.str("tid"), type).code() != ResponseCode.RES_SUCCESS) {
                return fail("你不是该群成员");
            }
            return ok("");
        });
        b.route("YunXin/SaveGroupToAddress", call -> {
            String key = memberKey(call);
            if (key == null) return fail("你不是该群成员");
            saved.put(key, call.num("save") == 1 ? 1 : 0);
            return ok("");
        });
        b.route("YunXin/SetShowGroupNick", call -> {
            String key = memberKey(call);
            if (key == null) return fail("你不是该群成员");
            showNick.put(key, call.num("show") == 1 ? 1 : 0);
            return ok("");
        });
        b.route("YunXin/GetGroupShowNick", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ShowNick", showNick.getOrDefault(call.str("tid") + "/" + call.str("loginAccid"), 0));
            return ok(data);
        });
        b.route("YunXin/ScanQRcodeIntoGroup", call -> {
            String tid = call.str("tid");
            if (!exists(tid)) return fail("群不存在");
            if (NimServer.joinTeam(call.str("member"), tid).code() != ResponseCode.RES_SUCCESS) return fail("加入群聊失败");
            return ok("");
        });
        b.route("YunXin/SetGroupInvite", call -> {
            String tid = call.str("tid");
            if (!exists(tid)) return fail("群不存在");
            if (!owner(tid).equals(call.str("owner"))) return fail("只有群主可以设置");
            inviteConfirm.put(tid, call.num("invite") == 1 ? 1 : 0);
            return ok("");
        });
        b.route("YunXin/UpdateGroup", call -> {
            String tid = call.str("tid");
            String tname = call.str("tname");
            if (!exists(tid)) return fail("群不存在");
            if (Backend.blank(tname)) return fail("群名称不能为空");
            String owner = owner(tid);
            if (!owner.equals(call.str("owner"))) return fail("群主信息有误");
            if (NimServer.updateTeam(owner, tid, TeamFieldEnum.Name, tname).code() != ResponseCode.RES_SUCCESS) {
                return fail("修改群名称失败");
            }
            return ok("");
        });
        b.route("YunXin/UpdateGroupUserNick", call -> {
            if (!exists(call.str("tid"))) return fail("群不存在");
            if (!NimServer.setTeamNick(call.str("tid"), call.str("accid"), call.str("nick"))) return fail("你不是该群成员");
            return ok("");
        });
    }

    private static boolean exists(String tid) {
        return tid != null && NimServer.team(null, tid, false) != null;
    }

    private static String owner(String tid) {
        for (String accid : NimServer.teamMembers(tid)) {
            TeamMember member = NimServer.teamMember(tid, accid);
            if (member != null && member.getType() == TeamMemberType.Owner) return accid;
        }
        return "";
    }

    private static List<String> membersOwnerFirst(String tid) {
        List<String> members = NimServer.teamMembers(tid);
        String owner = owner(tid);
        if (members.remove(owner)) members.add(0, owner);
        return members;
    }

    /** tid/accid of a member of the call's team, null when accid is no member. */
    private static String memberKey(Backend.Call call) {
        String tid = call.str("tid");
        String accid = call.str("accid");
        return tid != null && NimServer.teamMembers(tid).contains(accid) ? tid + "/" + accid : null;
    }

    /** The IM accounts of the userids; unknown users are left out. */
    private static List<String> accids(Store s, List<String> userids) {
        List<String> accids = new ArrayList<>();
        for (String id : userids) {
            Store.User u = id.matches("\\d+") ? s.user(Integer.parseInt(id)) : null;
            if (u != null && !accids.contains(String.valueOf(u.accid))) accids.add(String.valueOf(u.accid));
        }
        return accids;
    }

    private static String name(Store s, String accid) {
        String name = NimServer.nameOf(accid);
        if (name != null && !name.isEmpty()) return name;
        Store.User u = s.userByAccid(accid);
        return u == null ? "" : u.name;
    }

    private static String icon(Store s, String accid) {
        Store.User u = s.userByAccid(accid);
        return u == null ? "" : Store.shown(s.mainCard(u), "AvatarUrl", u.avatarUrl);
    }
}
