package com.aldevan.supercard.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.Screens;
import com.aldevan.supercard.ui.chat.activity.ChatActivity;
import com.aldevan.supercard.ui.chat.activity.ChatSearchActivity;
import com.aldevan.supercard.ui.chat.activity.ChatSearchDetailActivity;
import com.aldevan.supercard.ui.chat.activity.RecentActivity;
import com.aldevan.supercard.ui.chat.activity.RedPacketsDetailActivity;
import com.aldevan.supercard.ui.chat.activity.SendRedPacketGroupActivity;
import com.aldevan.supercard.ui.chat.activity.SendRedPacketP2PActivity;
import com.aldevan.supercard.ui.chat.extension.RedPacketAttachment;
import com.aldevan.supercard.ui.chat.extension.RedPacketOpenedAttachment;
import com.aldevan.supercard.ui.friend.activity.FriendDetailsActivity;
import com.aldevan.supercard.ui.login.SuperCardActivity;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

/** Chat extras: search, forward, one-to-one settings, red packets, calls, translation. */
@RunWith(RobolectricTestRunner.class)
public class ChatExtrasTest extends ChatAppTest {

    @Test
    public void searchChatsForAWordAndOpenOneSessionsMatches() {
        // Two of the three messages contain 项目, which gives the expected "2条相关聊天记录"; 好的 is the
        // control that must not match.
        peerSays("项目进度怎么样");
        says(me, peer, "项目下周交付");
        peerSays("好的");
        SuperCardActivity main = Screens.start(SuperCardActivity.class, new Intent());
        main.findViewById(R.id.tab_chat).performClick();
        requestsAnswered();
        main.findViewById(R.id.rl_search).performClick();
        // started skips any intents of other classes queued before the search screen, such as ones
        // the chat tab may have started.
        Activity search = Screens.start(started(ChatSearchActivity.class));
        ((EditText) search.findViewById(R.id.keyword_ed)).setText("项目");
        RecyclerView sessions = search.findViewById(R.id.recyclerView);
        // Results arrive asynchronously, so the test waits for 李四's row before counting rows.
        Screens.waitFor(() -> Screens.childWithText(sessions, "李四") != null);
        // A single row: both hits belong to the one session with the peer.
        assertEquals(1, sessions.getChildCount());
        assertTrue(Screens.texts(sessions.getChildAt(0)).contains("2条相关聊天记录"));

        sessions.getChildAt(0).findViewById(R.id.ll_layout).performClick();
        Activity detail = Screens.start(started(ChatSearchDetailActivity.class));
        RecyclerView hits = detail.findViewById(R.id.recyclerview);
        Screens.waitFor(() -> hits.getChildCount() == 2);
        List<String> texts = Screens.texts(hits);
        assertTrue(texts.toString(), texts.contains("项目进度怎么样"));
        assertTrue(texts.toString(), texts.contains("项目下周交付"));
        // 好的 sits in the same session but lacks the keyword, so it must not appear among the hits.
        assertFalse(texts.contains("好的"));
    }

    @Test
    public void aClearedSearchBoxShowsNoResultsOnReturn() {
        peerSays("项目进度怎么样");
        // setup runs create through resume on a controller the test keeps, so the lifecycle can be
        // driven again later.
        ActivityController<ChatSearchActivity> controller = Robolectric.buildActivity(ChatSearchActivity.class, new Intent()).setup();
        ChatSearchActivity search = controller.get();
        ((EditText) search.findViewById(R.id.keyword_ed)).setText("项目");
        RecyclerView sessions = search.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> Screens.childWithText(sessions, "李四") != null);
        ((EditText) search.findViewById(R.id.keyword_ed)).setText("");
        // Leaving and coming back runs restart, start and resume; with the keyword cleared, the
        // list must come back empty rather than keep the old row.
        controller.pause().stop().restart().start().resume();
        requestsAnswered();
        assertEquals(0, Screens.laidOut(sessions).getChildCount());
    }

    @Test
    public void forwardAMessageToAnotherChat() {
        // A third account gives a chat separate from the one the message is in, so the forward has
        // a distinct target.
        Store.User third = account("13800000003", "王五");
        says(third, me, "在忙吗");
        peerSays("会议改到周五");
        ChatActivity chat = openChat();
        // Position 0 is the peer's only message in this chat, 会议改到周五.
        longPressMenu(chat, 0, "转发");
        // Forwarding starts the recent-chats picker for a result; the test starts it from the
        // recorded intent.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        Activity recent = Screens.start(pick.intent);
        assertTrue(recent instanceof RecentActivity);
        RecyclerView chats = recent.findViewById(R.id.rv);
        Screens.waitFor(() -> Screens.childWithText(chats, "王五") != null);
        Screens.childWithText(chats, "王五").findViewById(R.id.content).performClick();
        recent.findViewById(R.id.tv_ok).performClick();
        assertTrue(recent.isFinishing());
        // The picker's result has to be handed back to the chat before the forward is sent to 王五.
        shadowOf(chat).receiveResult(pick.intent, shadowOf(recent).getResultCode(), shadowOf(recent).getResultIntent());

        // The copy arrives from me as the last message in 王五's history, while the peer's history
        // still holds only its original message.
        IMMessage forwarded = last(history(third, me));
        assertEquals("会议改到周五", forwarded.getContent());
        assertEquals(acc(me), forwarded.getFromAccount());
        assertEquals(1, peersHistory().size());
    }

    @Test
    public void translateAMessageShowsItInTheTranslateDialog() throws Exception {
        String text = "明天上午十点在三楼会议室开会，请带上本周的项目进度表";
        peerSays(text);
        ChatActivity chat = openChat();
        longPressMenu(chat, 0, "翻译");
        requestsAnswered();
        Dialog translated = Screens.dialogWith(R.id.tv_data);
        assertNotNull(translated);
        assertEquals(text, ((TextView) translated.findViewById(R.id.tv_data)).getText().toString());
    }

    @Test
    public void forwardToTheFirstContactThroughTheContactPicker() {
        Store.User third = account("13800000003", "王五");
        says(third, me, "周五开会");
        // This chat is with 王五, so position 0 is his 周五开会.
        ChatActivity chat = openChat(third);
        longPressMenu(chat, 0, "转发");
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        Activity recent = Screens.start(pick.intent);
        RecyclerView chats = recent.findViewById(R.id.rv);
        Screens.waitFor(() -> chats.getChildCount() > 0);
        // Tapping the first row's ll_face opens the contact picker for a result instead of
        // choosing that row.
        chats.getChildAt(0).findViewById(R.id.ll_face).performClick();
        ShadowActivity.IntentForResult friends = shadowOf(recent).getNextStartedActivityForResult();
        Activity picker = Screens.start(friends.intent);
        RecyclerView contacts = picker.findViewById(R.id.rv);
        Screens.waitFor(() -> Screens.childWithText(contacts, "李四") != null);
        Screens.childWithText(contacts, "李四").findViewById(R.id.content).performClick();
        picker.findViewById(R.id.tv_ok).performClick();
        // Results go back innermost first: the contact picker's to the recent screen, then the
        // recent screen's to the chat.
        shadowOf(recent).receiveResult(friends.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(chat).receiveResult(pick.intent, shadowOf(recent).getResultCode(), shadowOf(recent).getResultIntent());
        assertEquals("周五开会", last(peersHistory()).getContent());
    }

    @Test
    public void oneToOneSettingsClearTheHistoryAndOpenThePeersCard() {
        peerSays("第一条");
        peerSays("第二条");
        ChatActivity chat = openChat();
        // The two seeded messages show as two rows before anything is cleared.
        assertEquals(2, messages(chat).getAdapter().getItemCount());
        chat.findViewById(R.id.container_remove).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(chat).getNextStartedActivityForResult();
        Activity detail = Screens.start(settings.intent);
        TextView name = detail.findViewById(R.id.tv_name);
        // The settings screen loads the peer's name asynchronously, so its actions are used only
        // after the name is shown.
        Screens.waitFor(() -> "李四".equals(name.getText().toString()));

        detail.findViewById(R.id.rl_clear).performClick();
        Screens.dialogWith(R.id.tv_sure).findViewById(R.id.tv_sure).performClick();
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        // Clearing removes only my side: my history is empty while the peer's still holds both
        // messages.
        assertTrue(myHistory().isEmpty());
        assertEquals(2, peersHistory().size());

        detail.findViewById(R.id.rl_head).performClick();
        Intent card = started(FriendDetailsActivity.class);
        assertNotNull(card);
        // The card opened from the head is the peer's main card, passed as visitkey.
        assertEquals(peer.mainCard, card.getStringExtra("visitkey"));

        detail.finish();
        // Handing the settings result back must make the chat reload its now empty history,
        // leaving zero rows.
        shadowOf(chat).receiveResult(settings.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Screens.idle();
        assertEquals(0, messages(chat).getAdapter().getItemCount());
    }

    @Test
    public void groupRedPacketOverTheBalanceLeavesTheScreenFree() {
        me.balance = 100;
        Activity send = Screens.start(SendRedPacketGroupActivity.class,
                new Intent(Screens.app(), SendRedPacketGroupActivity.class).putExtra("accid", "g1"));
        TextView balance = send.findViewById(R.id.tv_balance);
        // The balance shows as "100.0"; waiting for it means the amount check runs against the
        // loaded balance.
        Screens.waitFor(() -> "100.0".equals(balance.getText().toString()));
        ((EditText) send.findViewById(R.id.edt_money)).setText("150");
        ((EditText) send.findViewById(R.id.edt_num)).setText("2");
        send.findViewById(R.id.rtv_send).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An insufficient balance is reported by toast only, and no dialog may be left showing.
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void redPacketLeavesMyBalanceAndItsReceiverOpensItOnce() {
        me.balance = 100;
        Activity send = Screens.start(SendRedPacketP2PActivity.class,
                new Intent(Screens.app(), SendRedPacketP2PActivity.class).putExtra("accid", acc(peer)));
        TextView balance = send.findViewById(R.id.tv_balance);
        Screens.waitFor(() -> "100.0".equals(balance.getText().toString()));
        ((EditText) send.findViewById(R.id.edt_money)).setText("150");
        send.findViewById(R.id.rtv_send).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // The rejected 150 must not send anything to the peer.
        assertTrue(peersHistory().isEmpty());

        ((EditText) send.findViewById(R.id.edt_money)).setText("8.88");
        ((EditText) send.findViewById(R.id.et_title)).setText("生日快乐");
        send.findViewById(R.id.rtv_send).performClick();
        Screens.waitFor(send::isFinishing);
        // 100 − 8.88 = 91.12, compared within 0.001 to absorb double rounding.
        assertEquals(91.12, me.balance, 0.001);
        assertEquals("8.88", ((RedPacketAttachment) last(peersHistory()).getAttachment()).getAmount());
        ChatActivity mine = openChat();
        assertEquals(View.VISIBLE, lastRow(mine).findViewById(R.id.iv_red_bag).getVisibility());
        assertTrue(Screens.texts(lastRow(mine)).contains("生日快乐"));
        mine.finish();

        // the receiver opens it and sees who got what
        logIn(peer);
        ChatActivity theirs = openChat(me);
        redPacket(theirs).performClick();
        Screens.waitFor(() -> Screens.dialogWith(R.id.open_bag) != null);
        assertEquals("给你发了一个红包", ((TextView) Screens.dialogWith(R.id.open_bag).findViewById(R.id.tv_top2)).getText().toString());
        // a double tap asks twice; the packet is paid out once
        View open = Screens.dialogWith(R.id.open_bag).findViewById(R.id.open_bag);
        // Two clicks in a row act as a double tap; the balance check below proves a single payout,
        // 8.88 rather than 17.76.
        open.performClick();
        open.performClick();
        // A one-element array lets the lambda store the intent it finds, because lambdas capture
        // only effectively final locals.
        Intent[] details = new Intent[1];
        Screens.waitFor(() -> (details[0] = started(RedPacketsDetailActivity.class)) != null);
        List<String> shownDetails = Screens.texts(Screens.start(details[0]));
        assertTrue(shownDetails.toString(), shownDetails.contains("张三的红包"));
        assertTrue(shownDetails.toString(), shownDetails.contains("8.88"));
        assertEquals(8.88, peer.balance, 0.001);
        Screens.waitFor(() -> shown(theirs).contains("你领取了张三的"));
        // Exactly one opened notice in the peer's history shows the second tap added no second
        // opening.
        assertEquals(1, peersHistory().stream().filter(m -> m.getAttachment() instanceof RedPacketOpenedAttachment).count());

        // opening it again: the details, no second opening
        redPacket(theirs).performClick();
        // A tap on an already opened packet goes straight to its details: no open dialog appears
        // and both balances stay as they were.
        Screens.waitFor(() -> started(RedPacketsDetailActivity.class) != null);
        assertNull(Screens.dialogWith(R.id.open_bag));
        assertEquals(8.88, peer.balance, 0.001);
        assertEquals(91.12, me.balance, 0.001);
    }

    /** The red packet the chat shows. */
    private static View redPacket(ChatActivity chat) {
        // Idling first binds pending list updates before the children are scanned.
        Screens.idle();
        RecyclerView list = messages(chat);
        // Only attached children are scanned, and the first visible packet wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row is expected to contain iv_red_bag; rows that are not packets keep it
            // hidden.
            View packet = list.getChildAt(i).findViewById(R.id.iv_red_bag);
            if (packet.getVisibility() == View.VISIBLE) {
                return packet;
            }
        }
        throw new AssertionError("no red packet shown");
    }

    @Test
    public void voiceCallIsPlacedAndEndedThroughTheCallStandIn() {
        ChatActivity chat = openChat();
        chat.findViewById(R.id.container_voice_call).performClick();
        Screens.dialogWith(R.id.tv_voice).findViewById(R.id.tv_voice).performClick();
        Screens.waitFor(() -> !peersHistory().isEmpty());
        IMMessage record = last(peersHistory());
        assertEquals(MsgTypeEnum.avchat, record.getMsgType());
        assertEquals(acc(me), record.getFromAccount());
        // The call record comes from me and is marked Canceled, and myHistory holds an avchat
        // record as well.
        assertEquals(AVChatRecordState.Canceled, ((AVChatAttachment) record.getAttachment()).getState());
        assertEquals(MsgTypeEnum.avchat, last(myHistory()).getMsgType());
    }
}
