package com.aldevan.supercard.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.aldevan.supercard.AppTest;
import com.aldevan.supercard.R;
import com.aldevan.supercard.Screens;
import com.aldevan.supercard.ui.chat.activity.ChatActivity;
import com.netease.nimlib.inprocess.NimServer;
import com.netease.nimlib.inprocess.NimSession;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Before;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

/**
 * Chat tests' common ground: two accounts that the backend and the IM server know, each with a
 * card, in each other's contacts and IM friends; the app is logged in as the first (me).
 */
public abstract class ChatAppTest extends AppTest {
    protected Store.User me;
    protected Store.User peer;

    @Before
    public void seedAccounts() {
        me = account("13800000001", "张三");
        peer = account("13800000002", "李四");
        backend.store.contactsOf(me.userid).add(peer.mainCard);
        backend.store.contactsOf(peer.userid).add(me.mainCard);
        NimServer.addFriend(acc(me), new AddFriendData(acc(peer), VerifyType.DIRECT_ADD, ""));
        logIn(me);
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** A user with an IM account and a card of their own. */
    protected static Store.User account(String phone, String name) {
        Store.User u = backend.store.addUser(phone, "secret");
        u.name = name;
        u.yunxintoken = "im-" + u.userid;
        NimServer.registerAccount(acc(u), u.yunxintoken);
        NimServer.putUserInfo(acc(u), u.name, u.avatarUrl);
        Map<String, Object> card = new HashMap<>();
        card.put("Name", name);
        card.put("Position", "经理");
        card.put("CompanyName", name + "的公司");
        card.put("Phone", phone);
        card.put("IsOpen", true);
        backend.store.addCard(u, card);
        return u;
    }

    protected static String acc(Store.User u) {
        return String.valueOf(u.accid);
    }

    /** The app after a login as u: the saved user, its session, and the IM logged in. */
    protected static void logIn(Store.User u) {
        signIn(u);
        NIMClient.getService(AuthService.class).login(new LoginInfo(acc(u), u.yunxintoken));
        assertEquals(acc(u), NimSession.account());
    }

    /**
     * from sends a text to to, through the IM server; it has arrived when this returns. Two texts
     * said in a row get different times, as a person's do (the chat screen drops a message with
     * the same time as the row loaded before it).
     */
    protected static void says(Store.User from, Store.User to, String text) {
        IMMessage message = MessageBuilder.createTextMessage(acc(to), SessionTypeEnum.P2P, text);
        assertEquals(200, NimServer.sendAs(acc(from), message));
        while (System.currentTimeMillis() == message.getTime()) {
            Thread.yield();
        }
        Screens.idle();
    }

    /** The peer sends a text to me. */
    protected void peerSays(String text) {
        says(peer, me, text);
    }

    /** The chat with other, opened as the contacts list opens it (FriendsAdapter). */
    protected static ChatActivity openChat(Store.User other) {
        Intent intent = new Intent(Screens.app(), ChatActivity.class);
        intent.putExtra("name", other.name);
        intent.putExtra("accid", acc(other));
        intent.putExtra("uuid", "");
        intent.putExtra("chatType", "单聊");
        intent.putExtra("imageUrl", other.avatarUrl);
        return Screens.start(ChatActivity.class, intent);
    }

    protected ChatActivity openChat() {
        return openChat(peer);
    }

    protected static RecyclerView messages(ChatActivity chat) {
        return chat.findViewById(R.id.list);
    }

    /** The visible texts of the chat's message rows. */
    protected static List<String> shown(ChatActivity chat) {
        Screens.idle();
        return Screens.texts(messages(chat));
    }

    /** The row of the message at position. */
    protected static View row(ChatActivity chat, int position) {
        Screens.idle();
        return messages(chat).getLayoutManager().findViewByPosition(position);
    }

    /** The row of the last message the chat shows. */
    protected static View lastRow(ChatActivity chat) {
        Screens.idle();
        return row(chat, messages(chat).getAdapter().getItemCount() - 1);
    }

    protected static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
    }

    /** The chat between a and b as a's database keeps it. */
    protected static List<IMMessage> history(Store.User a, Store.User b) {
        return NimServer.history(acc(a), acc(b), SessionTypeEnum.P2P);
    }

    protected List<IMMessage> peersHistory() {
        return history(peer, me);
    }

    protected List<IMMessage> myHistory() {
        return history(me, peer);
    }

    protected static <T> T last(List<T> list) {
        assertFalse(list.isEmpty());
        return list.get(list.size() - 1);
    }

    /** Long-presses the text of the message row at position and picks the option from its menu. */
    protected static void longPressMenu(ChatActivity chat, int position, String option) {
        row(chat, position).findViewById(R.id.item_tv).performLongClick();
        RecyclerView options = shadowOf(Screens.app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.recyclerview_options);
        options.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 600, options.getMeasuredHeight());
        View item = Screens.childWithText(options, option);
        if (item == null) {
            throw new AssertionError("no option " + option);
        }
        item.findViewById(R.id.rl_layout).performClick();
        Screens.idle();
    }

    /** The next screen of this app started, passing over the ones before it that are not of the class. */
    protected static Intent started(Class<?> screen) {
        Intent next;
        while ((next = Screens.nextAppIntent()) != null) {
            if (next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }
}
