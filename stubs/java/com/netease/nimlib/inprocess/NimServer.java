/*
 * Part of the replacement of the NetEase IM SDK: the in-process IM server, one static store that
 * holds the accounts and their tokens and user infos, the teams, and each account's database
 * (messages, recent sessions, friends, cached user infos). The SDK services of this process act
 * for the account logged in (NimSession); the backend stand-in and tests use the plain methods
 * at the top to set accounts and teams up and to act as another account.
 */
package com.netease.nimlib.inprocess;

import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All state lives in static maps in this process's memory, guarded by the class lock that every
 * public method takes, so reset or the end of the process loses every account, team and message.
 * The NetEase SDK keeps each account's messages and recent sessions in a local database on the
 * device and leaves the rest to its server.
 */
public final class NimServer {

    /** A message can be revoked this long after it was sent. */
    private static final long REVOKE_WINDOW_MS = 2 * 60 * 1000L;

    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, TeamData> teams = new LinkedHashMap<>();
    private static long lastTeamId = 10000;

    private NimServer() {
    }

    // ---------------------------------------------------------------- for the backend stand-in and tests

    /** Forgets every account, team and message. */
    public static synchronized void reset() {
        accounts.clear();
        teams.clear();
        lastTeamId = 10000;
    }

    /** Creates the account, or gives it a new token; login succeeds only with this token. */
    public static synchronized void registerAccount(String account, String token) {
        accountOf(account).token = token;
    }

    /** Sets the name and avatar URL others see for the account. */
    public static synchronized void putUserInfo(String account, String name, String avatar) {
        Account data = accountOf(account);
        data.name = name;
        data.avatar = avatar;
    }

    /**
     * Creates an advanced team named name, owned by owner, with the registered accounts among
     * members; answers its id. Every member gets the invitation notification.
     */
    public static synchronized String createTeam(String owner, String name, List<String> members) {
        if (!accounts.containsKey(owner)) {
            throw new IllegalArgumentException("unknown account " + owner);
        }
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, name);
        return newTeam(owner, fields, TeamTypeEnum.Advanced, members, new ArrayList<>()).id;
    }

    /**
     * Sends message (built with MessageBuilder, whoever is logged in) as fromAccount: it is stored
     * for fromAccount and delivered to the session's other side, whose observers fire if it is
     * logged in here. Answers the response code (200 when delivered).
     */
    public static synchronized int sendAs(String fromAccount, IMMessage message) {
        Account sender = accounts.get(fromAccount);
        if (sender == null) {
            return ResponseCode.RES_ENONEXIST;
        }
        IMMessage own = message.copy(message.getSessionId(), fromAccount, sender.name, MsgDirectionEnum.Out,
                message.getTime(), message.getAttachment());
        return send(fromAccount, own);
    }

    /**
     * Sends as fromAccount a custom message whose attachment is given as the JSON the IM server's
     * send API takes (how the app's backend posts red packets into a chat): every copy, the
     * sender's included, gets the attachment the app's parser makes of that JSON, and the sender's
     * client here is told of its copy as of a message sent elsewhere. Answers the message's uuid, or
     * null when it could not be sent.
     */
    public static synchronized String sendCustomAs(String fromAccount, String sessionId, SessionTypeEnum type,
                                                   String content, String attachJson) {
        Account sender = accounts.get(fromAccount);
        if (sender == null) {
            return null;
        }
        IMMessage message = new IMMessage(sessionId, type, MsgTypeEnum.custom, fromAccount, sender.name, content,
                NimSession.parse(attachJson), System.currentTimeMillis());
        if (checkReceivers(fromAccount, message) != ResponseCode.RES_SUCCESS) {
            return null;
        }
        message.setStatus(MsgStatusEnum.success);
        keep(fromAccount, message, false, true);
        deliver(message, receivers(fromAccount, message), attachJson);
        return message.getUuid();
    }

    /** The session's messages as account's database keeps them, oldest first. */
    public static synchronized List<IMMessage> history(String account, String sessionId, SessionTypeEnum type) {
        Account data = accounts.get(account);
        List<IMMessage> messages = data == null ? null : data.sessions.get(key(sessionId, type));
        return messages == null ? new ArrayList<>() : sortedByTime(messages);
    }

    /** The team's member accounts, in joining order; empty for an unknown team. */
    public static synchronized List<String> teamMembers(String teamId) {
        TeamData team = teams.get(teamId);
        return team == null ? new ArrayList<>() : new ArrayList<>(team.members.keySet());
    }

    /** The ids of the teams the account is a member of. */
    public static synchronized List<String> teamsOf(String account) {
        List<String> ids = new ArrayList<>();
        for (TeamData team : teams.values()) {
            if (team.members.containsKey(account)) ids.add(team.id);
        }
        return ids;
    }

    /** Sets the member's nickname within the team (null clears it); false when it is no member. */
    public static synchronized boolean setTeamNick(String teamId, String account, String nick) {
        TeamData team = teams.get(teamId);
        MemberData member = team == null ? null : team.members.get(account);
        if (member == null) {
            return false;
        }
        member.nick = nick;
        return true;
    }

    // ---------------------------------------------------------------- accounts and user infos

    static synchronized boolean checkToken(String account, String token) {
        Account data = accounts.get(account);
        return data != null && data.token != null && data.token.equals(token);
    }

    /** At login the account's cache gets its own info and its friends'. */
    static synchronized void onLogin(String account) {
        Account data = accounts.get(account);
        data.userCache.add(account);
        data.userCache.addAll(data.friends);
    }

    /** The account's name, null when unknown or unnamed. */
    public static synchronized String nameOf(String account) {
        Account data = accounts.get(account);
        return data == null ? null : data.name;
    }

    public static synchronized List<NimUserInfo> cachedUserInfos(String me) {
        List<NimUserInfo> infos = new ArrayList<>();
        Account data = accounts.get(me);
        if (data != null) {
            for (String account : data.userCache) {
                infos.add(userInfo(account));
            }
        }
        return infos;
    }

    public static synchronized NimFuture<List<NimUserInfo>> fetchUserInfos(String me, List<String> accountIds) {
        Account data = accounts.get(me);
        if (data == null) {
            return NimFuture.failure(ResponseCode.RES_EXCEPTION);
        }
        List<NimUserInfo> infos = new ArrayList<>();
        for (String account : accountIds) {
            if (accounts.containsKey(account)) {
                data.userCache.add(account);
                infos.add(userInfo(account));
            }
        }
        return NimFuture.success(infos);
    }

    // ---------------------------------------------------------------- friends

    /** DIRECT_ADD makes both friends; a VERIFY_REQUEST waits for the other side, which nothing here answers. */
    public static synchronized NimFuture<Void> addFriend(String me, AddFriendData request) {
        Account data = accounts.get(me);
        if (data == null) {
            return NimFuture.failure(ResponseCode.RES_EXCEPTION);
        }
        Account other = accounts.get(request.getAccount());
        if (other == null) {
            return NimFuture.failure(ResponseCode.RES_ENONEXIST);
        }
        if (request.getVerifyType() == VerifyType.DIRECT_ADD) {
            data.friends.add(request.getAccount());
            other.friends.add(me);
        }
        return NimFuture.success(null);
    }

    public static synchronized boolean isNeedMessageNotify(String me, String account) {
        Account data = accounts.get(me);
        return data == null || !data.muted.contains(account);
    }

    public static synchronized NimFuture<Void> setMessageNotify(String me, String account, boolean notify) {
        Account data = accounts.get(me);
        if (data == null) {
            return NimFuture.failure(ResponseCode.RES_EXCEPTION);
        }
        if (notify) {
            data.muted.remove(account);
        } else {
            data.muted.add(account);
        }
        return NimFuture.success(null);
    }

    // ---------------------------------------------------------------- messages

    /**
     * Stores message (sent by from) for the sender and delivers a copy to every receiver: the P2P
     * account, or the team's other members. The message's status becomes success or fail.
     */
    public static synchronized int send(String from, IMMessage message) {
        Account sender = accounts.get(from);
        int code = sender == null ? ResponseCode.RES_EXCEPTION : checkReceivers(from, message);
        if (code != ResponseCode.RES_SUCCESS) {
            message.setStatus(MsgStatusEnum.fail);
            return code;
        }
        message.setStatus(MsgStatusEnum.success);
        if (message.getAttachment() instanceof FileAttachment) {
            message.setAttachStatus(AttachStatusEnum.transferred);
            long size = new File(((FileAttachment) message.getAttachment()).getPath()).length();
            // A single progress event at full size stands for the upload, and no bytes move; the
            // SDK uploads the file to its server and reports progress as the bytes go.
            NimSession.progress.post(from, new AttachmentProgress(message.getUuid(), size, size));
        }
        keep(from, message, false, false);
        deliver(message, receivers(from, message));
        return ResponseCode.RES_SUCCESS;
    }

    public static synchronized NimFuture<Void> saveLocal(String me, IMMessage message, boolean notify, long time) {
        if (!accounts.containsKey(me)) {
            return NimFuture.failure(ResponseCode.RES_EXCEPTION);
        }
        IMMessage kept = time == message.getTime() ? message : message.copy(message.getSessionId(),
                message.getFromAccount(), message.getFromNick(), message.getDirect(), time, message.getAttachment());
        if (kept != message) {
            kept.setStatus(message.getStatus());
            kept.setAttachStatus(message.getAttachStatus());
        }
        keep(me, kept, false, notify);
        return NimFuture.success(null);
    }

    public static synchronized NimFuture<List<IMMessage>> queryOlder(String me, IMMessage anchor, int limit,
                                                                    boolean asc) {
        Account data = accounts.get(me);
        if (data == null) {
            return NimFuture.failure(ResponseCode.RES_EXCEPTION);
        }
        List<IMMessage> session = data.sessions.get(key(anchor.getSessionId(), anchor.getSessionType()));
        List<IMMessage> older = new ArrayList<>();
        if (session != null) {
            List<IMMessage> sorted = sortedByTime(session);
            int end = indexOf(sorted, anchor.getUuid());
            if (end < 0) {
                end = 0;
                while (end < sorted.size() && sorted.get(end).getTime() <= anchor.getTime()) {
                    end++;
                }
            }
            older.addAll(sorted.subList(Math.max(0, end - limit), end));
        }
        if (!asc) {
            Collections.reverse(older);
        }
        return NimFuture.success(older);
    }

    public static synchronized List<IMMessage> messagesByUuid(String me, List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        Account data = accounts.get(me);
        if (data != null) {
            for (List<IMMessage> session : data.sessions.values()) {
                for (IMMessage message : session) {
                    if (uuids.contains(message.getUuid())) {
                        found.add(message);
                    }
                }
            }
        }
        return found;
    }

    public static synchronized void updateStatus(String me, IMMessage message) {
        for (IMMessage kept : messagesByUuid(me, Collections.singletonList(message.getUuid()))) {
            kept.setStatus(message.getStatus());
            kept.setAttachStatus(message.getAttachStatus());
        }
    }

    /** The file is already local in-process: succeeds when it exists. */
    public static synchronized NimFuture<Void> download(String me, IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        boolean there = attachment instanceof FileAttachment
                && new File(((FileAttachment) attachment).getPath()).isFile();
        message.setAttachStatus(there ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
        updateStatus(me, message);
        return there ? NimFuture.success(null) : NimFuture.failure(ResponseCode.RES_ENONEXIST);
    }

    public static synchronized void deleteMessage(String me, String uuid) {
        Account data = accounts.get(me);
        if (data != null) {
            removeByUuid(data, uuid);
        }
    }

    public static synchronized void clearHistory(String me, String sessionId, SessionTypeEnum type) {
        Account data = accounts.get(me);
        if (data != null) {
            data.sessions.remove(key(sessionId, type));
        }
    }

    /** Removes every account's copy; receivers logged in here get it through the revoke observers. */
    public static synchronized int revoke(String me, IMMessage message) {
        if (!accounts.containsKey(me)) {
            return ResponseCode.RES_EXCEPTION;
        }
        if (!me.equals(message.getFromAccount())) {
            return ResponseCode.RES_EACCESS;
        }
        if (System.currentTimeMillis() - message.getTime() > REVOKE_WINDOW_MS) {
            return ResponseCode.RES_OVERDUE;
        }
        for (Map.Entry<String, Account> entry : accounts.entrySet()) {
            IMMessage removed = removeByUuid(entry.getValue(), message.getUuid());
            if (removed != null && !entry.getKey().equals(me)) {
                NimSession.revoked.post(entry.getKey(), removed);
            }
        }
        return ResponseCode.RES_SUCCESS;
    }

    public static synchronized NimFuture<List<MsgIndexRecord>> searchSession(String me, String keyword,
                                                                            SessionTypeEnum type, String sessionId) {
        Account data = accounts.get(me);
        if (data == null) {
            return NimFuture.failure(ResponseCode.RES_EXCEPTION);
        }
        List<MsgIndexRecord> records = new ArrayList<>();
        for (IMMessage hit : hits(data.sessions.get(key(sessionId, type)), keyword)) {
            records.add(new MsgIndexRecord(hit, 1));
        }
        return NimFuture.success(records);
    }

    public static synchronized NimFuture<List<MsgIndexRecord>> searchAllSessions(String me, String keyword,
                                                                                int limit) {
        Account data = accounts.get(me);
        if (data == null) {
            return NimFuture.failure(ResponseCode.RES_EXCEPTION);
        }
        List<MsgIndexRecord> records = new ArrayList<>();
        for (List<IMMessage> session : data.sessions.values()) {
            List<IMMessage> hits = hits(session, keyword);
            if (!hits.isEmpty()) {
                records.add(new MsgIndexRecord(hits.get(0), hits.size()));
            }
        }
        Collections.sort(records, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return NimFuture.success(new ArrayList<>(records.subList(0, Math.min(limit, records.size()))));
    }

    /** Checks the notification's receivers; nothing in-process observes it, so it is not kept. */
    public static synchronized int sendCustomNotification(String me, CustomNotification notification) {
        if (!accounts.containsKey(me)) {
            return ResponseCode.RES_EXCEPTION;
        }
        if (notification.getSessionType() == SessionTypeEnum.Team) {
            return teams.containsKey(notification.getSessionId()) ? ResponseCode.RES_SUCCESS
                    : ResponseCode.RES_TEAM_ENOTEXIST;
        }
        return accounts.containsKey(notification.getSessionId()) ? ResponseCode.RES_SUCCESS
                : ResponseCode.RES_ENONEXIST;
    }

    // ---------------------------------------------------------------- recent sessions

    public static synchronized NimFuture<List<RecentContact>> recentContacts(String me) {
        Account data = accounts.get(me);
        if (data == null) {
            return NimFuture.failure(ResponseCode.RES_EXCEPTION);
        }
        return NimFuture.success(new ArrayList<>(data.recents.values()));
    }

    public static synchronized RecentContact recentContact(String me, String contactId, SessionTypeEnum type) {
        Account data = accounts.get(me);
        return data == null ? null : data.recents.get(key(contactId, type));
    }

    public static synchronized RecentContact createEmptyRecent(String me, String contactId, SessionTypeEnum type,
                                                               long tag, long time, boolean save) {
        RecentContact recent = new RecentContact(contactId, type, tag, time);
        Account data = accounts.get(me);
        if (save && data != null) {
            data.recents.put(key(contactId, type), recent);
        }
        return recent;
    }

    public static synchronized void updateRecent(String me, RecentContact recent, boolean notify) {
        Account data = accounts.get(me);
        if (data == null) {
            return;
        }
        data.recents.put(key(recent.getContactId(), recent.getSessionType()), recent);
        if (notify) {
            NimSession.recentContacts.post(me, Collections.singletonList(recent));
        }
    }

    public static synchronized void deleteRecent(String me, String contactId, SessionTypeEnum type) {
        Account data = accounts.get(me);
        if (data != null) {
            data.recents.remove(key(contactId, type));
        }
    }

    public static synchronized int totalUnread(String me) {
        Account data = accounts.get(me);
        int total = 0;
        if (data != null) {
            for (RecentContact recent : data.recents.values()) {
                total += recent.getUnreadCount();
            }
        }
        return total;
    }

    public static synchronized void clearUnread(String me, String contactId, SessionTypeEnum type) {
        RecentContact recent = recentContact(me, contactId, type);
        if (recent != null && recent.clearUnread()) {
            NimSession.recentContacts.post(me, Collections.singletonList(recent));
        }
    }

    // ---------------------------------------------------------------- teams

    public static synchronized NimFuture<CreateTeamResult> createTeam(String me, Map<TeamFieldEnum, Serializable> fields,
                                                                     TeamTypeEnum type, List<String> members) {
        if (!accounts.containsKey(me)) {
            return NimFuture.failure(ResponseCode.RES_EXCEPTION);
        }
        ArrayList<String> failed = new ArrayList<>();
        TeamData team = newTeam(me, fields, type, members, failed);
        return NimFuture.success(new CreateTeamResult(view(team, me), failed));
    }

    /** Null when the team is unknown, or when known is set and me never belonged to it. */
    public static synchronized Team team(String me, String teamId, boolean known) {
        TeamData team = teams.get(teamId);
        Account data = accounts.get(me);
        if (team == null || (known && (data == null || !data.teamsSeen.contains(teamId)))) {
            return null;
        }
        return view(team, me);
    }

    public static synchronized NimFuture<Team> searchTeam(String me, String teamId) {
        Team team = team(me, teamId, false);
        return team == null ? NimFuture.failure(ResponseCode.RES_TEAM_ENOTEXIST) : NimFuture.success(team);
    }

    public static synchronized NimFuture<Team> joinTeam(String me, String teamId) {
        TeamData team = teams.get(teamId);
        int code = !accounts.containsKey(me) ? ResponseCode.RES_EXCEPTION
                : team == null ? ResponseCode.RES_TEAM_ENOTEXIST : ResponseCode.RES_SUCCESS;
        if (code != ResponseCode.RES_SUCCESS) {
            return NimFuture.failure(code);
        }
        if (!team.members.containsKey(me)) {
            // Here every team acts as one that anyone may join freely. In the SDK, applyJoinTeam
            // joins at once only when the team's verify type is Free; otherwise the request waits
            // for approval or is refused.
            join(team, me, TeamMemberType.Normal);
            notifyTeam(team, me, new MemberChangeAttachment(NotificationType.PassTeamApply,
                    new ArrayList<>(Collections.singletonList(me))), Collections.emptyList());
        }
        return NimFuture.success(view(team, me));
    }

    public static synchronized NimFuture<List<String>> addMembers(String me, String teamId, List<String> accountIds) {
        TeamData team = teams.get(teamId);
        int code = memberCheck(me, team, false);
        if (code != ResponseCode.RES_SUCCESS) {
            return NimFuture.failure(code);
        }
        ArrayList<String> added = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        addAll(team, accountIds, added, failed);
        if (!added.isEmpty()) {
            notifyTeam(team, me, new MemberChangeAttachment(NotificationType.InviteMember, added),
                    Collections.emptyList());
        }
        return NimFuture.success(failed);
    }

    public static synchronized NimFuture<Void> removeMember(String me, String teamId, String account) {
        TeamData team = teams.get(teamId);
        // Only the owner may remove a member, because memberCheck is asked for the owner and no
        // member here is ever made a Manager; in the SDK's advanced teams, managers may remove
        // normal members too.
        int code = memberCheck(me, team, true);
        if (code == ResponseCode.RES_SUCCESS && (!team.members.containsKey(account) || account.equals(me))) {
            code = team.members.containsKey(account) ? ResponseCode.RES_EACCESS : ResponseCode.RES_TEAM_ENOTMEMBER;
        }
        if (code != ResponseCode.RES_SUCCESS) {
            return NimFuture.failure(code);
        }
        team.members.remove(account);
        notifyTeam(team, me, new MemberChangeAttachment(NotificationType.KickMember,
                new ArrayList<>(Collections.singletonList(account))), Collections.singletonList(account));
        return NimFuture.success(null);
    }

    public static synchronized NimFuture<Void> quitTeam(String me, String teamId) {
        TeamData team = teams.get(teamId);
        int code = memberCheck(me, team, false);
        if (code == ResponseCode.RES_SUCCESS && me.equals(team.owner)) {
            code = ResponseCode.RES_EACCESS;
        }
        if (code != ResponseCode.RES_SUCCESS) {
            return NimFuture.failure(code);
        }
        team.members.remove(me);
        notifyTeam(team, me, new NotificationAttachment(NotificationType.LeaveTeam), Collections.singletonList(me));
        return NimFuture.success(null);
    }

    public static synchronized NimFuture<List<TeamMember>> transferTeam(String me, String teamId, String account,
                                                                       boolean quit) {
        TeamData team = teams.get(teamId);
        int code = memberCheck(me, team, true);
        if (code == ResponseCode.RES_SUCCESS && (!team.members.containsKey(account) || account.equals(me))) {
            code = team.members.containsKey(account) ? ResponseCode.RES_EACCESS : ResponseCode.RES_TEAM_ENOTMEMBER;
        }
        if (code != ResponseCode.RES_SUCCESS) {
            return NimFuture.failure(code);
        }
        team.owner = account;
        team.members.get(account).type = TeamMemberType.Owner;
        team.members.get(me).type = TeamMemberType.Normal;
        List<TeamMember> changed = new ArrayList<>();
        changed.add(memberView(team, account));
        changed.add(memberView(team, me));
        notifyTeam(team, me, new MemberChangeAttachment(NotificationType.TransferOwner,
                new ArrayList<>(Collections.singletonList(account))), Collections.emptyList());
        if (quit) {
            team.members.remove(me);
            notifyTeam(team, me, new NotificationAttachment(NotificationType.LeaveTeam), Collections.singletonList(me));
        }
        return NimFuture.success(changed);
    }

    public static synchronized NimFuture<Void> updateTeam(String me, String teamId, TeamFieldEnum field,
                                                         Serializable value) {
        TeamData team = teams.get(teamId);
        // In an advanced team only the owner may change a field, while in other team types any
        // member may; the SDK's advanced teams by default let managers change team info as well.
        int code = memberCheck(me, team, team != null && team.type == TeamTypeEnum.Advanced);
        if (code != ResponseCode.RES_SUCCESS) {
            return NimFuture.failure(code);
        }
        team.fields.put(field, value);
        Map<TeamFieldEnum, Object> updated = new HashMap<>();
        updated.put(field, value);
        notifyTeam(team, me, new UpdateTeamAttachment(updated), Collections.emptyList());
        return NimFuture.success(null);
    }

    public static synchronized NimFuture<Void> muteTeam(String me, String teamId, TeamMessageNotifyTypeEnum notifyType) {
        TeamData team = teams.get(teamId);
        int code = memberCheck(me, team, false);
        if (code != ResponseCode.RES_SUCCESS) {
            return NimFuture.failure(code);
        }
        team.members.get(me).notifyType = notifyType;
        return NimFuture.success(null);
    }

    public static synchronized NimFuture<List<TeamMember>> teamMemberList(String teamId) {
        TeamData team = teams.get(teamId);
        if (team == null) {
            return NimFuture.failure(ResponseCode.RES_TEAM_ENOTEXIST);
        }
        List<TeamMember> members = new ArrayList<>();
        for (String account : team.members.keySet()) {
            members.add(memberView(team, account));
        }
        return NimFuture.success(members);
    }

    public static synchronized TeamMember teamMember(String teamId, String account) {
        TeamData team = teams.get(teamId);
        return team == null || !team.members.containsKey(account) ? null : memberView(team, account);
    }

    // ---------------------------------------------------------------- inside the store

    private static final class Account {
        String token;
        String name;
        String avatar;
        /** Messages by session key, in the order stored. */
        final Map<String, List<IMMessage>> sessions = new HashMap<>();
        final Map<String, RecentContact> recents = new LinkedHashMap<>();
        /** Accounts whose user info this account holds locally. */
        final Set<String> userCache = new LinkedHashSet<>();
        /** Teams this account has belonged to, whose data it keeps locally. */
        final Set<String> teamsSeen = new HashSet<>();
        final Set<String> friends = new LinkedHashSet<>();
        /** Contacts this account is not alerted of. */
        final Set<String> muted = new HashSet<>();
    }

    private static final class TeamData {
        final String id;
        final TeamTypeEnum type;
        String owner;
        final Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        final Map<String, MemberData> members = new LinkedHashMap<>();

        TeamData(String id, TeamTypeEnum type, String owner) {
            this.id = id;
            this.type = type;
            this.owner = owner;
        }
    }

    private static final class MemberData {
        TeamMemberType type;
        final long joinTime = System.currentTimeMillis();
        TeamMessageNotifyTypeEnum notifyType = TeamMessageNotifyTypeEnum.All;
        String nick;

        MemberData(TeamMemberType type) {
            this.type = type;
        }
    }

    private static Account accountOf(String account) {
        Account data = accounts.get(account);
        if (data == null) {
            data = new Account();
            accounts.put(account, data);
        }
        return data;
    }

    private static NimUserInfo userInfo(String account) {
        Account data = accounts.get(account);
        return new NimUserInfo(account, data.name, data.avatar);
    }

    static String key(String sessionId, SessionTypeEnum type) {
        return type + "/" + sessionId;
    }

    private static int checkReceivers(String from, IMMessage message) {
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            return accounts.containsKey(message.getSessionId()) ? ResponseCode.RES_SUCCESS : ResponseCode.RES_ENONEXIST;
        }
        if (message.getSessionType() == SessionTypeEnum.Team) {
            return memberCheck(from, teams.get(message.getSessionId()), false);
        }
        return ResponseCode.RES_ENONEXIST;
    }

    private static List<String> receivers(String from, IMMessage message) {
        if (message.getSessionType() == SessionTypeEnum.P2P) {
            return Collections.singletonList(message.getSessionId());
        }
        List<String> receivers = new ArrayList<>(teams.get(message.getSessionId()).members.keySet());
        receivers.remove(from);
        return receivers;
    }

    /**
     * Gives each receiver its copy: the P2P session is named after the sender, a custom attachment
     * is rebuilt from its JSON by the app's parser, and it counts as unread unless its config says
     * otherwise or the receiver has the session on screen here.
     */
    private static void deliver(IMMessage message, Collection<String> receivers) {
        MsgAttachment attachment = message.getAttachment();
        deliver(message, receivers,
                message.getMsgType() == MsgTypeEnum.custom && attachment != null ? attachment.toJson(true) : null);
    }

    /** As deliver, with json the custom attachment's JSON that each receiver's copy is parsed from. */
    private static void deliver(IMMessage message, Collection<String> receivers, String json) {
        String from = message.getFromAccount();
        String sessionId = message.getSessionType() == SessionTypeEnum.P2P ? from : message.getSessionId();
        MsgAttachment attachment = message.getAttachment();
        CustomMessageConfig config = message.getConfig();
        for (String receiver : receivers) {
            IMMessage copy = message.copy(sessionId, from, message.getFromNick(), MsgDirectionEnum.In,
                    message.getTime(), json == null ? attachment : NimSession.parse(json));
            copy.setStatus(MsgStatusEnum.unread);
            if (NimSession.ignores(receiver, copy)) {
                continue;
            }
            boolean unread = message.getMsgType() != MsgTypeEnum.notification
                    && (config == null || config.enableUnreadCount)
                    && !NimSession.isChatting(receiver, sessionId, message.getSessionType());
            keep(receiver, copy, unread, true);
        }
    }

    /** Stores message in owner's database and makes it the session's last message. */
    private static void keep(String owner, IMMessage message, boolean unread, boolean notify) {
        Account data = accounts.get(owner);
        String key = key(message.getSessionId(), message.getSessionType());
        List<IMMessage> session = data.sessions.get(key);
        if (session == null) {
            session = new ArrayList<>();
            data.sessions.put(key, session);
        }
        session.add(message);
        RecentContact recent = data.recents.get(key);
        if (recent == null) {
            recent = new RecentContact(message.getSessionId(), message.getSessionType(), 0, message.getTime());
            data.recents.put(key, recent);
        }
        recent.takeMessage(message, unread);
        if (notify) {
            NimSession.received.post(owner, Collections.singletonList(message));
        }
        NimSession.recentContacts.post(owner, Collections.singletonList(recent));
    }

    private static List<IMMessage> sortedByTime(List<IMMessage> messages) {
        List<IMMessage> sorted = new ArrayList<>(messages);
        Collections.sort(sorted, (a, b) -> Long.compare(a.getTime(), b.getTime()));
        return sorted;
    }

    private static int indexOf(List<IMMessage> messages, String uuid) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    private static IMMessage removeByUuid(Account data, String uuid) {
        for (List<IMMessage> session : data.sessions.values()) {
            for (Iterator<IMMessage> it = session.iterator(); it.hasNext(); ) {
                IMMessage message = it.next();
                if (message.getUuid().equals(uuid)) {
                    it.remove();
                    return message;
                }
            }
        }
        return null;
    }

    /** Text messages holding keyword, newest first; an empty keyword finds nothing. */
    private static List<IMMessage> hits(List<IMMessage> session, String keyword) {
        List<IMMessage> hits = new ArrayList<>();
        if (session != null && keyword != null && !keyword.isEmpty()) {
            for (IMMessage message : session) {
                if (message.getMsgType() == MsgTypeEnum.text && message.getContent() != null
                        && message.getContent().contains(keyword)) {
                    hits.add(message);
                }
            }
        }
        Collections.sort(hits, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return hits;
    }

    /** RES_SUCCESS when team exists and me is a member (its owner when ownerOnly). */
    private static int memberCheck(String me, TeamData team, boolean ownerOnly) {
        if (!accounts.containsKey(me)) {
            return ResponseCode.RES_EXCEPTION;
        }
        if (team == null) {
            return ResponseCode.RES_TEAM_ENOTEXIST;
        }
        if (!team.members.containsKey(me)) {
            return ResponseCode.RES_TEAM_ENOTMEMBER;
        }
        return ownerOnly && !me.equals(team.owner) ? ResponseCode.RES_EACCESS : ResponseCode.RES_SUCCESS;
    }

    private static TeamData newTeam(String owner, Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                    List<String> members, List<String> failed) {
        TeamData team = new TeamData(String.valueOf(++lastTeamId), type, owner);
        team.fields.putAll(fields);
        teams.put(team.id, team);
        join(team, owner, TeamMemberType.Owner);
        ArrayList<String> added = new ArrayList<>();
        addAll(team, members, added, failed);
        if (!added.isEmpty()) {
            notifyTeam(team, owner, new MemberChangeAttachment(NotificationType.InviteMember, added),
                    Collections.emptyList());
        }
        return team;
    }

    private static void addAll(TeamData team, List<String> accountIds, List<String> added, List<String> failed) {
        for (String account : accountIds) {
            if (!accounts.containsKey(account)) {
                failed.add(account);
            } else if (!team.members.containsKey(account)) {
                join(team, account, TeamMemberType.Normal);
                added.add(account);
            }
        }
    }

    private static void join(TeamData team, String account, TeamMemberType type) {
        team.members.put(account, new MemberData(type));
        accounts.get(account).teamsSeen.add(team.id);
    }

    /** Posts a notification message from operator into the team session, for the members and alsoTo. */
    private static void notifyTeam(TeamData team, String operator, NotificationAttachment attachment,
                                   Collection<String> alsoTo) {
        IMMessage message = new IMMessage(team.id, SessionTypeEnum.Team, MsgTypeEnum.notification, operator,
                accounts.get(operator).name, null, attachment, System.currentTimeMillis());
        message.setStatus(MsgStatusEnum.success);
        Set<String> receivers = new LinkedHashSet<>(team.members.keySet());
        receivers.addAll(alsoTo);
        if (receivers.remove(operator) && !NimSession.ignores(operator, message)) {
            keep(operator, message, false, true);
        }
        deliver(message, receivers);
    }

    private static Team view(TeamData team, String me) {
        MemberData member = team.members.get(me);
        return new Team(team.id, (String) team.fields.get(TeamFieldEnum.Name),
                (String) team.fields.get(TeamFieldEnum.ICON), member != null,
                member == null ? TeamMessageNotifyTypeEnum.All : member.notifyType);
    }

    private static TeamMember memberView(TeamData team, String account) {
        MemberData member = team.members.get(account);
        return new TeamMember(account, member.type, member.nick, member.joinTime);
    }
}
