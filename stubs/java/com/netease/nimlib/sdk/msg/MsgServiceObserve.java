/*
 * Part of the replacement of the NetEase IM SDK: registers (true) or removes (false) observers of
 * the logged-in account's messages; they are called on the main thread.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.inprocess.NimSession;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgServiceObserve {

    private MsgServiceObserve() {
    }

    /** Messages other accounts sent to this one, and messages saved locally with notify. */
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        NimSession.received.observe(observer, register);
    }

    /** Recent sessions whose last message or unread count changed. */
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        NimSession.recentContacts.observe(observer, register);
    }

    /** Upload progress of this account's outgoing files. */
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        NimSession.progress.observe(observer, register);
    }

    /** Received messages that their sender revoked (already gone from the database). */
    public void observeRevokeMessage(Observer<IMMessage> observer, boolean register) {
        NimSession.revoked.observe(observer, register);
    }
}
