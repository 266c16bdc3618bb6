/*
 * Part of the replacement of the NetEase IM SDK: this process's client: the account logged in,
 * the session on screen, the app's attachment parser and message filter, and the observers the
 * store's events for that account are delivered to on the main looper.
 */
package com.netease.nimlib.inprocess;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NimSession {

    public static final Observers<List<IMMessage>> received = new Observers<>();
    public static final Observers<List<RecentContact>> recentContacts = new Observers<>();
    public static final Observers<AttachmentProgress> progress = new Observers<>();
    public static final Observers<IMMessage> revoked = new Observers<>();

    private static volatile String account;
    /** Type and id of the session on screen, null for none. */
    private static volatile String chatting;
    private static volatile MsgAttachmentParser parser;
    private static volatile IMMessageFilter filter;

    private NimSession() {
    }

    /** A new process's client: nobody logged in, nothing registered. */
    public static void start() {
        account = null;
        chatting = null;
        parser = null;
        filter = null;
        received.clear();
        recentContacts.clear();
        progress.clear();
        revoked.clear();
    }

    /** True when the store accepts the account's token; the client is then bound to it. */
    public static boolean login(LoginInfo info) {
        if (info == null || !NimServer.checkToken(info.getAccount(), info.getToken())) {
            return false;
        }
        NimServer.onLogin(info.getAccount());
        chatting = null;
        account = info.getAccount();
        return true;
    }

    public static void logout() {
        account = null;
        chatting = null;
    }

    /** The account logged in, or null. */
    public static String account() {
        return account;
    }

    public static void setParser(MsgAttachmentParser attachmentParser) {
        parser = attachmentParser;
    }

    /** The app's custom attachment rebuilt from its JSON; null without a parser. */
    public static MsgAttachment parse(String json) {
        MsgAttachmentParser current = parser;
        return current == null || json == null ? null : current.parse(json);
    }

    public static void setFilter(IMMessageFilter messageFilter) {
        filter = messageFilter;
    }

    /** Whether the app's filter drops this message received by the logged-in account. */
    public static boolean ignores(String owner, IMMessage message) {
        IMMessageFilter current = filter;
        return current != null && owner.equals(account) && current.shouldIgnore(message);
    }

    /** A sessionId of MsgService.MSG_CHATTING_ACCOUNT_NONE names none. */
    public static void setChatting(String sessionId, SessionTypeEnum sessionType) {
        chatting = sessionId == null || sessionId.isEmpty() ? null : NimServer.key(sessionId, sessionType);
    }

    /** Whether owner is logged in here with this session on screen. */
    public static boolean isChatting(String owner, String sessionId, SessionTypeEnum sessionType) {
        return owner.equals(account) && NimServer.key(sessionId, sessionType).equals(chatting);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Observers of one kind of event. */
    public static final class Observers<T> {
        private final List<Observer<T>> list = new CopyOnWriteArrayList<>();

        public void observe(Observer<T> observer, boolean register) {
            if (observer == null) {
                return;
            }
            if (!register) {
                list.remove(observer);
            } else if (!list.contains(observer)) {
                list.add(observer);
            }
        }

        /** Hands the event to the observers when owner is the account logged in. */
        void post(String owner, T event) {
            if (!owner.equals(account)) {
                return;
            }
            NimSession.post(() -> {
                for (Observer<T> observer : list) {
                    observer.onEvent(event);
                }
            });
        }

        private void clear() {
            list.clear();
        }
    }
}
