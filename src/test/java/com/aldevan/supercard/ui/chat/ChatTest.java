package com.aldevan.supercard.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.Screens;
import com.aldevan.supercard.ui.chat.activity.ChatActivity;
import com.aldevan.supercard.ui.chat.extension.LocationAttachments;
import com.aldevan.supercard.ui.chat.extension.MyCardAttachment;
import com.aldevan.supercard.ui.login.SuperCardActivity;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.netease.nimlib.inprocess.NimServer;
import com.netease.nimlib.inprocess.NimSession;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The chats tab and a one-to-one chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ChatAppTest {

    @Test
    public void chatsTabListsRecentConversationsWithLastMessageAndUnreadCount() {
        // Both messages come from the peer before the main screen starts, so the single row should
        // show the newer one and an unread count of 2.
        peerSays("你好");
        peerSays("明天见");
        SuperCardActivity main = Screens.start(SuperCardActivity.class, new Intent());
        main.findViewById(R.id.tab_chat).performClick();
        requestsAnswered();
        ListView list = main.findViewById(R.id.lv_main);
        // One peer means exactly one conversation row; waitFor polls until the list has filled it
        // in.
        Screens.waitFor(() -> list.getChildCount() == 1);
        List<String> row = Screens.texts(list.getChildAt(0));
        assertTrue(row.toString(), row.contains("李四"));
        assertTrue(row.toString(), row.contains("明天见"));
        // texts gives the strings shown in the row, so this matches a view whose whole text is the
        // unread count.
        assertTrue(row.toString(), row.contains("2"));
    }

    @Test
    public void sentTextShowsInTheChatAndReachesThePeer() {
        ChatActivity chat = openChat();
        type(chat, "下午三点开会");
        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(shown(chat).contains("下午三点开会"));
        // A successful send leaves the input box empty.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        IMMessage received = last(peersHistory());
        assertEquals("下午三点开会", received.getContent());
        assertEquals(acc(me), received.getFromAccount());
        // recentContact is read with the peer's account first, so this is the peer's view: it has
        // no chat open, hence one unread message.
        RecentContact recent = NimServer.recentContact(acc(peer), acc(me), SessionTypeEnum.P2P);
        assertEquals("下午三点开会", recent.getContent());
        assertEquals(1, recent.getUnreadCount());
    }

    @Test
    public void messageFromThePeerAppearsInTheOpenChat() {
        ChatActivity chat = openChat();
        peerSays("在吗？");
        assertTrue(shown(chat).contains("在吗？"));
        // the chat is on screen, so nothing waits unread
        assertEquals(0, NimServer.recentContact(acc(me), acc(peer), SessionTypeEnum.P2P).getUnreadCount());
    }

    @Test
    public void messagesThatArriveTogetherAllAppearInTheOpenChat() throws Exception {
        ChatActivity chat = openChat();
        requestsAnswered();
        // Both messages share a base time and the second is 1 ms later, so their order is fixed.
        long now = System.currentTimeMillis();
        List<IMMessage> batch = Arrays.asList(
                MessageBuilder.createTextMessage(acc(peer), SessionTypeEnum.P2P, "第一条")
                        .copy(acc(peer), acc(peer), peer.name, MsgDirectionEnum.In, now, null),
                MessageBuilder.createTextMessage(acc(peer), SessionTypeEnum.P2P, "第二条")
                        .copy(acc(peer), acc(peer), peer.name, MsgDirectionEnum.In, now + 1, null));
        // the IM service hands over what came in while the app was away as one batch
        Method post = NimSession.Observers.class.getDeclaredMethod("post", String.class, Object.class);
        // post is not public, so it must be made accessible before it can be invoked.
        post.setAccessible(true);
        // Delivers both messages to my account's received observers in a single call, and the
        // check below requires both to appear, not just one of them.
        post.invoke(NimSession.received, acc(me), batch);
        List<String> texts = shown(chat);
        assertTrue(texts.toString(), texts.contains("第一条") && texts.contains("第二条"));
    }

    @Test
    public void chatOpenedByStoreIdShowsThatUsersHistoryAndName() {
        peerSays("欢迎光临");
        // Opens the chat with a storeSHID extra holding the peer's userid instead of an account,
        // which the screen must resolve to the peer's history and name.
        ChatActivity chat = Screens.start(ChatActivity.class,
                new Intent(Screens.app(), ChatActivity.class).putExtra("storeSHID", peer.userid));
        // The screen's requests must be answered before the history and the name are checked.
        requestsAnswered();
        assertTrue(shown(chat).contains("欢迎光临"));
        assertEquals("李四", Screens.text(chat, R.id.name));
    }

    @Test
    public void aPngPhotoAndAVideoPickedTogetherGoAsAnImageAndAVideo() throws Exception {
        ChatActivity chat = openChat();
        File photo = new File(Screens.app().getCacheDir(), "photo.png");
        // A real 40x30 PNG, so it can be decoded as an image.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 90, out);
        }
        File video = new File(Screens.app().getCacheDir(), "clip.mp4");
        // A 64-byte file of zeros under an .mp4 name serves as the video.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        chat.findViewById(R.id.ll_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
        // A multi-select result carries its picks in ClipData rather than as the intent's data;
        // the first item has an empty label, the second is added after it.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(photo));
        picked.addItem(new ClipData.Item(Uri.fromFile(video)));
        Intent answer = new Intent();
        answer.setClipData(picked);
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, answer);
        Screens.idle();
        List<IMMessage> sent = peersHistory();
        // Two messages, in the order they were picked: image first, then video.
        assertEquals(2, sent.size());
        assertEquals(MsgTypeEnum.image, sent.get(0).getMsgType());
        assertEquals(MsgTypeEnum.video, sent.get(1).getMsgType());
    }

    @Test
    public void voiceAutoPlayGoesOnToTheNextUnreadOneWhileTheUserScrollsUp() throws Exception {
        ChatActivity chat = openChat();
        // Thirty texts make the list long enough that scrolling to the top puts the voice rows off
        // screen.
        for (int i = 0; i < 30; i++) {
            peerSays("第" + i + "条");
        }
        for (int i = 0; i < 2; i++) {
            File voice = new File(Screens.app().getCacheDir(), "voice" + i + ".aac");
            try (FileOutputStream out = new FileOutputStream(voice)) {
                out.write(new byte[64]);
            }
            // Registers a 1000 ms duration for the file so the shadow media player can prepare and
            // complete it; sendAs returns 200 when the server accepts the message.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
            assertEquals(200, NimServer.sendAs(acc(peer), MessageBuilder.createAudioMessage(acc(me), SessionTypeEnum.P2P, voice, 1000)));
            // A short sleep gives the two voice messages distinct send times.
            Thread.sleep(2);
            Screens.idle();
        }
        // The second-to-last row is the first voice message; clicking its length starts playback.
        row(chat, messages(chat).getAdapter().getItemCount() - 2).findViewById(R.id.id_recorder_length).performClick();
        messages(chat).scrollToPosition(0);
        // Three seconds of main-looper time cover both 1000 ms clips, so auto-play has time to
        // reach the second voice even though its row is now off screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The last message in my history is the second voice, which becomes read only if auto-play
        // reached it.
        assertEquals(MsgStatusEnum.read, last(myHistory()).getStatus());
    }

    @Test
    public void sendAnImageAndALocation() throws Exception {
        ChatActivity chat = openChat();
        File photo = new File(Screens.app().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        chat.findViewById(R.id.ll_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
        // Single-image picking goes through ACTION_GET_CONTENT, and its result carries the file as
        // the intent's data.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(View.VISIBLE, lastRow(chat).findViewById(R.id.iv).getVisibility());
        IMMessage image = last(peersHistory());
        assertEquals(MsgTypeEnum.image, image.getMsgType());
        // The attachment's file has the same length as the picked photo.
        assertEquals(photo.length(), new File(((ImageAttachment) image.getAttachment()).getPath()).length());

        // The location fix comes from the supercard.location property; finally clears it so no
        // later test sees it.
        System.setProperty("supercard.location", "31.2304,121.4737");
        try {
            // the position the app saved on an earlier run; the stand-in's fix replaces it
            PreferencesUtils.put(Screens.app(), "latitude", "39.9");
            PreferencesUtils.put(Screens.app(), "lontitude", "116.4");
            chat.findViewById(R.id.container_location).performClick();
            // Takes the first option of the sheet the location button opens.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_sheet_first_personal).performClick();
            Screens.idle();
            ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
            // Starts the map screen from the chat's request, confirms, and once it finishes hands
            // its result code and intent back to the chat.
            Activity map = Screens.start(picker.intent);
            map.findViewById(R.id.confirm_tv).performClick();
            Screens.waitFor(map::isFinishing);
            shadowOf(chat).receiveResult(picker.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        } finally {
            System.clearProperty("supercard.location");
        }
        assertEquals(View.VISIBLE, lastRow(chat).findViewById(R.id.ll_map).getVisibility());
        LocationAttachments location = (LocationAttachments) last(peersHistory()).getAttachment();
        // The sent coordinates match the property, not the 39.9/116.4 saved before.
        assertEquals(31.2304, Double.parseDouble(location.getLatitude()), 1e-6);
        assertEquals(121.4737, Double.parseDouble(location.getLongitude()), 1e-6);
    }

    @Test
    public void sendMyCardAndAnEmoji() {
        ChatActivity chat = openChat();
        chat.findViewById(R.id.ll_card).performClick();
        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        Activity chooser = Screens.start(request.intent);
        // Waits for my own name to load, so the card row holds data before it is picked.
        Screens.waitFor(() -> "张三".equals(((TextView) chooser.findViewById(R.id.tv_name)).getText().toString()));
        chooser.findViewById(R.id.rl_my_card).performClick();
        // Forwards the chooser's result to the chat; the chat then shows a dialog whose button
        // sends the card.
        shadowOf(chat).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.id_recorder_btn).performClick();
        View card = lastRow(chat).findViewById(R.id.rll_my_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(Screens.texts(card).contains("张三的公司"));
        MyCardAttachment sent = (MyCardAttachment) last(peersHistory()).getAttachment();
        assertEquals("张三", sent.getName());
        assertEquals("张三的公司", sent.getCompany());

        chat.findViewById(R.id.iv_emoticons_normal).performClick();
        // The emoji grid is the first child of the picker view; item 0 is clicked with no view.
        GridView emoji = (GridView) ((ViewGroup) chat.findViewById(R.id.emoticon_picker_view)).getChildAt(0);
        emoji.performItemClick(null, 0, 0);
        chat.findViewById(R.id.btn_send).performClick();
        // Picking an emoji only fills the input; the send button delivers it as text.
        assertEquals("😀", last(peersHistory()).getContent());
        assertTrue(shown(chat).contains("😀"));
    }

    @Test
    public void recallAndDeleteFromTheLongPressMenu() {
        peerSays("这条删掉");
        ChatActivity chat = openChat();
        type(chat, "说错了");
        chat.findViewById(R.id.btn_send).performClick();
        // The peer's history holds its own message and mine.
        assertEquals(2, peersHistory().size());

        // recalled: gone from both histories; a tip stands in its place in mine
        longPressMenu(chat, 1, "撤回");
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Screens.idle();
        assertEquals(1, peersHistory().size());
        assertEquals("这条删掉", last(peersHistory()).getContent());
        assertEquals("你撤回了一条消息", last(myHistory()).getContent());
        List<String> texts = shown(chat);
        assertTrue(texts.toString(), texts.contains("你撤回了一条消息"));
        assertFalse(texts.contains("说错了"));

        // deleted: gone from my history only
        longPressMenu(chat, 0, "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Screens.idle();
        assertFalse(shown(chat).contains("这条删掉"));
        // Only the recall tip remains in my history after the peer's message is deleted.
        assertEquals(1, myHistory().size());
        assertEquals("这条删掉", last(peersHistory()).getContent());
    }

    @Test
    public void emptyTextIsNotSent() {
        ChatActivity chat = openChat();
        // With an empty input, send must add nothing to the list or to either history.
        type(chat, "");
        chat.findViewById(R.id.btn_send).performClick();
        Screens.idle();
        assertEquals(0, messages(chat).getAdapter().getItemCount());
        assertTrue(peersHistory().isEmpty());
        assertTrue(myHistory().isEmpty());
    }
}
