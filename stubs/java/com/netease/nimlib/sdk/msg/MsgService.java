/*
 * Part of the replacement of the NetEase IM SDK: sends messages through the in-process store and
 * reads and edits the logged-in account's message database and recent sessions there.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.inprocess.NimFuture;
import com.netease.nimlib.inprocess.NimServer;
import com.netease.nimlib.inprocess.NimSession;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.List;

public class MsgService {

    /** For setChattingAccount: no session is on screen. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    private MsgService() {
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimSession.setParser(parser);
    }

    public void registerIMMessageFilter(IMMessageFilter filter) {
        NimSession.setFilter(filter);
    }

    /**
     * Delivers the message to the session's other side (the account, or every other team member);
     * its status becomes success, or fail with the failure code.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return NimFuture.of(NimServer.send(NimSession.account(), message), null);
    }

    /** Keeps the message in this account's database only; notify hands it to the receive observers. */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        return NimServer.saveLocal(NimSession.account(), message, notify, message.getTime());
    }

    /** As saveMessageToLocal, with the stored copy dated time. */
    public InvocationFuture<Void> saveMessageToLocalEx(IMMessage message, boolean notify, long time) {
        return NimServer.saveLocal(NimSession.account(), message, notify, time);
    }

    /**
     * Up to limit messages of the anchor's session older than the anchor (older than its time when
     * the anchor is not stored), newest first unless asc.
     */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                int limit, boolean asc) {
        return NimServer.queryOlder(NimSession.account(), anchor, limit, asc);
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        return NimServer.messagesByUuid(NimSession.account(), uuids);
    }

    /** Saves the message's status and file status into the database. */
    public void updateIMMessageStatus(IMMessage message) {
        NimServer.updateStatus(NimSession.account(), message);
    }

    /** Succeeds when the message's file is there to read. */
    public InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        return NimServer.download(NimSession.account(), message);
    }

    public void deleteChattingHistory(IMMessage message) {
        NimServer.deleteMessage(NimSession.account(), message.getUuid());
    }

    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        NimServer.clearHistory(NimSession.account(), account, sessionType);
    }

    /** Only the sender may revoke, within two minutes; every account's copy is removed. */
    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        return NimFuture.of(NimServer.revoke(NimSession.account(), message), null);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return NimServer.recentContacts(NimSession.account());
    }

    public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        return NimServer.recentContact(NimSession.account(), contactId, sessionType);
    }

    public RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag,
                                                  long time, boolean saveToDB) {
        return NimServer.createEmptyRecent(NimSession.account(), contactId, sessionType, tag, time, saveToDB);
    }

    public void updateRecent(RecentContact recent) {
        NimServer.updateRecent(NimSession.account(), recent, false);
    }

    public void updateRecentAndNotify(RecentContact recent) {
        NimServer.updateRecent(NimSession.account(), recent, true);
    }

    public void deleteRecentContact2(String contactId, SessionTypeEnum sessionType) {
        NimServer.deleteRecent(NimSession.account(), contactId, sessionType);
    }

    /** In-process the roaming copy is the same store entry as the local one. */
    public InvocationFuture<Void> deleteRoamingRecentContact(String contactId, SessionTypeEnum sessionType) {
        NimServer.deleteRecent(NimSession.account(), contactId, sessionType);
        return NimFuture.success(null);
    }

    public int getTotalUnreadCount() {
        return NimServer.totalUnread(NimSession.account());
    }

    /**
     * Names the session on screen: its unread count is cleared now and stays 0 while it is named.
     * MSG_CHATTING_ACCOUNT_NONE names none.
     */
    public void setChattingAccount(String sessionId, SessionTypeEnum sessionType) {
        NimSession.setChatting(sessionId, sessionType);
        NimServer.clearUnread(NimSession.account(), sessionId, sessionType);
    }

    /** Text messages of the session holding keyword, one record each, newest first. */
    public InvocationFuture<List<MsgIndexRecord>> searchSession(String keyword, SessionTypeEnum sessionType,
                                                                String sessionId) {
        return NimServer.searchSession(NimSession.account(), keyword, sessionType, sessionId);
    }

    /** One record per session with text messages holding keyword (its newest hit and the count). */
    public InvocationFuture<List<MsgIndexRecord>> searchAllSession(String keyword, int limit) {
        return NimServer.searchAllSessions(NimSession.account(), keyword, limit);
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return NimFuture.of(NimServer.sendCustomNotification(NimSession.account(), notification), null);
    }
}
