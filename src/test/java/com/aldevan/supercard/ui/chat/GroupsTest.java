package com.aldevan.supercard.ui.chat;

import static com.aldevan.supercard.ui.chat.ChatAppTest.acc;
import static com.aldevan.supercard.ui.chat.ChatAppTest.account;
import static com.aldevan.supercard.ui.chat.ChatAppTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevan.supercard.AppTest;
import com.aldevan.supercard.R;
import com.aldevan.supercard.Screens;
import com.aldevan.supercard.ui.chat.activity.ChatActivity;
import com.aldevan.supercard.ui.chat.activity.ChatTeamDetailActivity;
import com.aldevan.supercard.ui.chat.activity.CreateGroupActivity;
import com.aldevan.supercard.ui.chat.activity.GetGroupListActivity;
import com.aldevan.supercard.ui.chat.activity.GroupQrCodeActivity;
import com.aldevan.supercard.ui.chat.activity.InviteDetailActivity;
import com.aldevan.supercard.ui.chat.activity.JoinGroupActivity;
import com.aldevan.supercard.ui.friend.activity.ScanActivity;
import com.aldevan.supercard.ui.login.SuperCardActivity;
import com.aldevan.supercard.views.AnimCheckBox;
import com.netease.nimlib.inprocess.NimServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.GroupRoutes;
import backend.Store;

/** Groups: create, settings, members, owner and leaving, joining by QR code, invitations, my groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends AppTest {
    /**
     * The accounts, created anew by seed for each test.
     */
    private Store.User me;
    private Store.User bob;
    private Store.User carol;
    private Store.User dave;

    @Before
    public void seed() {
        me = account("13800000001", "Mia");
        bob = account("13800000002", "Bob");
        carol = account("13800000003", "Carol");
        dave = account("13800000004", "Dave");
        // Adds each other user's main card to my contacts, so the three appear among my contacts.
        for (Store.User contact : Arrays.asList(bob, carol, dave)) {
            backend.store.contactsOf(me.userid).add(contact.mainCard);
        }
        logIn(me);
    }

    private String team(Store.User owner, String name, Store.User... members) {
        // Converts each member to its IM account; with no members, as for 独行群, the team holds only
        // the owner.
        List<String> accids = new ArrayList<>();
        for (Store.User member : members) accids.add(acc(member));
        // Returns the new team's id, which the other helpers take as tid.
        return NimServer.createTeam(acc(owner), name, accids);
    }

    /** The group chat as the chat list and the group list open it. */
    private static ChatActivity groupChat(String tid, String name) {
        // The extras the chat expects for a group: the team id goes in accid, the uuid is empty
        // and chatType is 群聊.
        Intent intent = new Intent(Screens.app(), ChatActivity.class)
                .putExtra("name", name).putExtra("accid", tid).putExtra("uuid", "").putExtra("chatType", "群聊");
        return Screens.start(ChatActivity.class, intent);
    }

    private static ChatTeamDetailActivity groupSettings(String tid, String name) {
        // The settings screen is opened from the chat's container_remove button; the instanceof
        // check fails fast if another screen opened instead.
        groupChat(tid, name).findViewById(R.id.container_remove).performClick();
        Activity settings = Screens.nextScreen();
        assertTrue(settings instanceof ChatTeamDetailActivity);
        return (ChatTeamDetailActivity) settings;
    }

    /** The first view with the id under root that shows the text. */
    private static View row(View root, int id, String text) {
        // A one-element array lets the lambda keep the match, and waitFor reruns the search until
        // rows that load asynchronously are present.
        View[] found = new View[1];
        Screens.waitFor(() -> (found[0] = find(root, id, text)) != null);
        return found[0];
    }

    private static View find(View view, int id, String text) {
        // Checks the view before its children, so a container with the id whose subtree shows the
        // text matches before anything inside it.
        if (view.getId() == id && Screens.texts(view).contains(text)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Searches children in index order and returns the first match, or null if the subtree
            // has none.
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = find(group.getChildAt(i), id, text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static View root(Activity activity) {
        // The decor view is the window's root, so searches cover the whole screen.
        return activity.getWindow().getDecorView();
    }

    @Test
    public void createGroupFromChatsTabWithTwoContacts() {
        SuperCardActivity main = Screens.start(SuperCardActivity.class, new Intent());
        main.findViewById(R.id.tab_chat).performClick();
        requestsAnswered();
        main.findViewById(R.id.rl_add).performClick();
        // The add button's dialog offers creating a group, which opens the contact picker.
        Screens.latestDialog().findViewById(R.id.rl_group).performClick();
        Activity picker = Screens.nextScreen();
        assertTrue(picker instanceof CreateGroupActivity);
        // Clicking a contact's row selects it; Bob and Carol are the two members.
        row(root(picker), R.id.content, "Bob").performClick();
        row(root(picker), R.id.content, "Carol").performClick();
        picker.findViewById(R.id.tv_ok).performClick();
        Screens.waitFor(picker::isFinishing);
        String tid = NimServer.teamsOf(acc(me)).get(0);
        // All three members list the same teams, so both contacts joined it.
        assertEquals(NimServer.teamsOf(acc(bob)), NimServer.teamsOf(acc(me)));
        assertEquals(NimServer.teamsOf(acc(carol)), NimServer.teamsOf(acc(me)));
        assertEquals(acc(me), owner(tid));

        // The new conversation's row shows the other members' names joined by 、.
        row(root(main), R.id.rl_item, "Bob、Carol").performClick();
        ChatActivity chat = (ChatActivity) Screens.nextScreen();
        Screens.type(chat, R.id.et_sendmessage, "大家好");
        chat.findViewById(R.id.btn_send).performClick();
        for (Store.User member : Arrays.asList(bob, carol)) {
            // lastText is empty until delivery, so each member is polled until the text arrives.
            Screens.waitFor(() -> lastText(member, tid).equals("大家好"));
        }
    }

    private static String owner(String tid) {
        // Scans the members in order and returns the first whose type is Owner, or null if none
        // is.
        for (String accid : NimServer.teamMembers(tid)) {
            if (NimServer.teamMember(tid, accid).getType() == TeamMemberType.Owner) return accid;
        }
        return null;
    }

    private static String lastText(Store.User member, String tid) {
        // Walks the member's team history in order and keeps the last text message, skipping other
        // types; empty if there is none.
        String text = "";
        for (IMMessage message : NimServer.history(acc(member), tid, SessionTypeEnum.Team)) {
            if (message.getMsgType() == MsgTypeEnum.text) text = message.getContent();
        }
        return text;
    }

    @Test
    public void groupSettingsAreStoredAndShown() {
        String tid = team(me, "老同学", bob, carol);
        ChatTeamDetailActivity settings = groupSettings(tid, "老同学");
        // Waits until the name has loaded, so the later clicks act on a filled-in screen.
        Screens.waitFor(() -> "老同学".equals(Screens.text(settings, R.id.tv_chat_group_name)));

        settings.findViewById(R.id.rl_modify_group_name).performClick();
        Activity rename = Screens.nextScreen();
        Screens.type(rename, R.id.edit, "新同学群");
        rename.findViewById(R.id.tv_ok).performClick();
        Screens.waitFor(rename::isFinishing);
        assertEquals("新同学群", NimServer.team(acc(me), tid, true).getName());

        settings.findViewById(R.id.rl_nick_me).performClick();
        Activity nick = Screens.nextScreen();
        Screens.type(nick, R.id.edit, "班长");
        nick.findViewById(R.id.tv_ok).performClick();
        Screens.waitFor(nick::isFinishing);
        assertEquals("班长", NimServer.teamMember(tid, acc(me)).getTeamNick());

        // The info switch mutes the group on the server, seen as its notify type becoming Mute.
        settings.findViewById(R.id.AnimCheckBox_info).performClick();
        Screens.waitFor(() -> NimServer.team(acc(me), tid, true).getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute);
        settings.findViewById(R.id.AnimCheckBox_save).performClick();
        // The save switch is stored by the backend under the key tid/accid, with 1 meaning on.
        Screens.waitFor(() -> Integer.valueOf(1).equals(GroupRoutes.saved.get(tid + "/" + acc(me))));

        // A fresh settings screen must reload every value from the server and backend.
        ChatTeamDetailActivity again = groupSettings(tid, "新同学群");
        Screens.waitFor(() -> "新同学群".equals(Screens.text(again, R.id.tv_chat_group_name)));
        Screens.waitFor(() -> "班长".equals(Screens.text(again, R.id.tv_chat_group_nick)));
        Screens.waitFor(() -> checked(again, R.id.AnimCheckBox_save));
        assertTrue(checked(again, R.id.AnimCheckBox_info));
    }

    /** Whether the switch shows its on state (AnimCheckBox offers no getter). */
    private static boolean checked(Activity activity, int id) {
        // Reads the switch's private checked field by reflection and wraps any reflective failure
        // in an unchecked exception.
        try {
            java.lang.reflect.Field checked = AnimCheckBox.class.getDeclaredField("checked");
            checked.setAccessible(true);
            return checked.getBoolean(activity.findViewById(id));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The avatar of the tile at position in the group settings' member grid. */
    private static View tile(ChatTeamDetailActivity settings, int fromEnd) {
        // fromEnd counts back from the end of the grid: with five items, 2 gives position 3 and 1
        // gives position 4.
        RecyclerView grid = settings.findViewById(R.id.recyclerView_head);
        Screens.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        // Idling lets the grid lay out, since findViewHolderForAdapterPosition finds only
        // positions that are bound.
        Screens.idle();
        int position = grid.getAdapter().getItemCount() - fromEnd;
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img);
    }

    @Test
    public void ownerAddsAMemberAndRemovesOne() {
        String tid = team(me, "项目组", bob, carol);
        // The tile second from the end opens the screen for adding members; settings are reopened
        // before the removal so the grid reflects Dave.
        tile(groupSettings(tid, "项目组"), 2).performClick();
        Activity add = Screens.nextScreen();
        row(root(add), R.id.content, "Dave").performClick();
        add.findViewById(R.id.tv_ok).performClick();
        Screens.waitFor(() -> NimServer.teamMembers(tid).contains(acc(dave)));

        // The last tile opens the screen for removing members, which asks for confirmation.
        tile(groupSettings(tid, "项目组"), 1).performClick();
        Activity remove = Screens.nextScreen();
        row(root(remove), R.id.content, "Carol").performClick();
        remove.findViewById(R.id.tv_ok).performClick();
        Screens.latestDialog().findViewById(R.id.tv_sure).performClick();
        Screens.waitFor(() -> !NimServer.teamMembers(tid).contains(acc(carol)));
        // The remaining members stay in the order they joined.
        assertEquals(Arrays.asList(acc(me), acc(bob), acc(dave)), NimServer.teamMembers(tid));
    }

    @Test
    public void ownerHandsTheGroupToAnotherMemberAndLeaves() {
        String tid = team(me, "读书会", bob, carol);
        ChatTeamDetailActivity settings = groupSettings(tid, "读书会");
        // Waits for the manager entry to appear before clicking it.
        Screens.waitFor(() -> settings.findViewById(R.id.rl_group_manager).getVisibility() == View.VISIBLE);
        settings.findViewById(R.id.rl_group_manager).performClick();
        Activity manage = Screens.nextScreen();
        manage.findViewById(R.id.rl_choose_new_owner).performClick();
        Activity choose = Screens.nextScreen();
        row(root(choose), R.id.content, "Bob").performClick();
        choose.findViewById(R.id.tv_ok).performClick();
        Screens.latestDialog().findViewById(R.id.tv_ok).performClick();
        Screens.waitFor(choose::isFinishing);
        // The chooser finishes with result code 333.
        assertEquals(333, shadowOf(choose).getResultCode());
        assertEquals(acc(bob), owner(tid));

        ChatTeamDetailActivity again = groupSettings(tid, "读书会");
        TextView loaded = again.findViewById(R.id.tv_chat_group_name);
        // Waits until the reloaded name is shown and the manager entry is hidden, now that Bob
        // owns the group.
        Screens.waitFor(() -> "读书会".equals(loaded.getText().toString())
                && again.findViewById(R.id.rl_group_manager).getVisibility() == View.GONE);
        again.findViewById(R.id.quit).performClick();
        Screens.latestDialog().findViewById(R.id.tv_ok).performClick();
        Screens.waitFor(again::isFinishing);
        assertFalse(NimServer.teamMembers(tid).contains(acc(me)));
        assertEquals(Arrays.asList(acc(bob), acc(carol)), NimServer.teamMembers(tid));
    }

    @Test
    public void ownerAloneIsRefusedLeavingAndStays() {
        String tid = team(me, "独行群");
        ChatTeamDetailActivity settings = groupSettings(tid, "独行群");
        Screens.waitFor(() -> "独行群".equals(Screens.text(settings, R.id.tv_chat_group_name)));
        settings.findViewById(R.id.quit).performClick();
        Screens.latestDialog().findViewById(R.id.tv_ok).performClick();
        requestsAnswered();
        Screens.idle();
        assertFalse(settings.isFinishing());
        assertTrue(NimServer.teamMembers(tid).contains(acc(me)));
    }

    /**
     * The chat of a group I have left after a page of its messages, where a text I tried to send
     * left the "cannot send" tip.
     */
    private ChatActivity leftGroupWithATip() {
        // Bob owns the group with me and Carol; twenty messages from him give the chat a page of
        // history, and sendAs returns 200 when each is accepted.
        String tid = team(bob, "跑步群", me, carol);
        for (int i = 0; i < 20; i++) {
            assertEquals(200, NimServer.sendAs(acc(bob), MessageBuilder.createTextMessage(tid, SessionTypeEnum.Team, "第" + i + "条")));
        }
        NimServer.quitTeam(acc(me), tid);
        ChatActivity chat = groupChat(tid, "跑步群");
        Screens.type(chat, R.id.et_sendmessage, "还在吗");
        chat.findViewById(R.id.btn_send).performClick();
        requestsAnswered();
        assertTrue(Screens.texts(chat.findViewById(R.id.list)).contains("该消息无法发送"));
        return chat;
    }

    @Test
    public void pullingForEarlierMessagesBesideTheTip() {
        ChatActivity chat = leftGroupWithATip();
        ((RecyclerView) chat.findViewById(R.id.list)).scrollToPosition(0);
        Screens.idle();
        View pull = chat.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A touch sequence from y 100 down to 1500 on the refresh layout acts as a pull to
        // refresh.
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 1500, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1500, 0));
        requestsAnswered();
        RecyclerView list = chat.findViewById(R.id.list);
        // Scrolls back to the newest item to check the tip survived loading the earlier page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.idle();
        assertTrue(Screens.texts(list).contains("该消息无法发送"));
    }

    @Test
    public void aPhotoSentInAnotherChatWhileALeftGroupShowsItsTip() throws Exception {
        // Storage permissions let the photo pick go ahead without a prompt.
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity group = leftGroupWithATip();
        // A one-to-one chat with Bob, marked 单聊, opened while the left group's chat is still
        // alive.
        ChatActivity chat = Screens.start(ChatActivity.class, new Intent(Screens.app(), ChatActivity.class)
                .putExtra("name", "Bob").putExtra("accid", acc(bob)).putExtra("uuid", "").putExtra("chatType", "单聊"));
        File photo = new File(Screens.app().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        chat.findViewById(R.id.ll_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.idle();
        List<IMMessage> bobs = NimServer.history(acc(bob), acc(me), SessionTypeEnum.P2P);
        assertEquals(MsgTypeEnum.image, bobs.get(bobs.size() - 1).getMsgType());
        // Sending in the other chat must leave the group's tip in place.
        assertTrue(Screens.texts(group.findViewById(R.id.list)).contains("该消息无法发送"));
    }

    @Test
    public void aLocationFixInAGroupILeftAddsNoTip() {
        String tid = team(bob, "跑步群", me, carol);
        NimServer.quitTeam(acc(me), tid);
        // A location fix is available while the chat of the left group is open; it must add no tip
        // to the screen or to my history.
        System.setProperty("supercard.location", "31.2304,121.4737");
        try {
            ChatActivity chat = groupChat(tid, "跑步群");
            requestsAnswered();
            assertFalse(Screens.texts(chat.findViewById(R.id.list)).contains("该消息无法发送"));
        } finally {
            System.clearProperty("supercard.location");
        }
        assertTrue(NimServer.history(acc(me), tid, SessionTypeEnum.Team).stream().noneMatch(m -> "该消息无法发送".equals(m.getContent())));
    }

    @Test
    public void joinByTheGroupsQrCode() throws Exception {
        String tid = team(bob, "跑步群", carol);
        // The QR screen's extras, with two empty avatar URLs; the code is decoded from the
        // rendered image.
        Intent show = new Intent(Screens.app(), GroupQrCodeActivity.class)
                .putExtra("tname", "跑步群").putExtra("tid", tid).putExtra("isOwner", false).putExtra("invite", 0)
                .putStringArrayListExtra("head_url_list", new ArrayList<>(Arrays.asList("", "")));
        GroupQrCodeActivity qr = Screens.start(GroupQrCodeActivity.class, show);
        String code = Screens.qrCode(qr.findViewById(R.id.img_qr_code));

        ScanActivity scan = Screens.start(ScanActivity.class, new Intent());
        // The scanned code is fed straight to the scan callback, which opens the join screen.
        scan.onScanQRCodeSuccess(code);
        Activity join = Screens.nextScreen();
        assertTrue(join instanceof JoinGroupActivity);
        Screens.waitFor(() -> "跑步群".equals(Screens.text(join, R.id.tv_group_name)));
        // The size shows the two members, Bob and Carol.
        assertEquals("(共2人)", Screens.text(join, R.id.tv_group_size));
        join.findViewById(R.id.rtv_sure).performClick();
        Screens.waitFor(join::isFinishing);
        assertEquals(Arrays.asList(acc(bob), acc(carol), acc(me)), NimServer.teamMembers(tid));
    }

    @Test
    public void ownerAcceptsAMembersInvitation() throws Exception {
        String tid = team(me, "家长群", bob);
        // Bob's app asks the backend to invite Dave, as its 拉人入群 screen does for a member
        post("YunXin/InviteGroupUser", "{\"tid\":\"" + tid + "\",\"owner\":\"" + acc(me) + "\",\"userids\":\""
                + dave.userid + "\",\"invitemsg\":\"我朋友\",\"inviter\":\"" + acc(bob) + "\"}");
        ChatActivity chat = groupChat(tid, "家长群");
        // The invitation tip's text begins with two spaces, matched exactly.
        View invitation = row(root(chat), R.id.rtv_tips2, "  去确认");
        invitation.performClick();
        Activity detail = Screens.nextScreen();
        assertTrue(detail instanceof InviteDetailActivity);
        // The detail screen shows one invited friend and Bob as the inviter; confirming adds Dave.
        Screens.waitFor(() -> "邀请 1位朋友加入群聊".equals(Screens.text(detail, R.id.tv_name_size)));
        assertEquals("Bob", Screens.text(detail, R.id.tv_name));
        detail.findViewById(R.id.rtv_sure).performClick();
        Screens.waitFor(detail::isFinishing);
        assertEquals(Arrays.asList(acc(me), acc(bob), acc(dave)), NimServer.teamMembers(tid));
    }

    private static void post(String path, String json) throws Exception {
        // Sends the JSON body as UTF-8 in a POST to the backend route.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the body throws for an error status; otherwise the reply must report status 1.
        assertTrue(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":1"));
    }

    @Test
    public void myGroupsListsThemAndOpensOnesChat() {
        String first = team(me, "同事群", bob, carol);
        team(dave, "球友群", me);
        Intent picker = new Intent(Screens.app(), CreateGroupActivity.class).putExtra("mtype", "创建群聊");
        CreateGroupActivity create = Screens.start(CreateGroupActivity.class, picker);
        row(root(create), R.id.ll_group, create.getString(R.string.friend_item_group)).performClick();
        Activity groups = Screens.nextScreen();
        assertTrue(groups instanceof GetGroupListActivity);
        // Only waits until the other group's row is shown.
        row(root(groups), R.id.ll_layout, "球友群");
        View row = row(root(groups), R.id.ll_layout, "同事群");
        // The row's size counts all three members, including me.
        assertTrue(Screens.texts(row).contains("(3人)"));
        row.performClick();
        // The intent is checked before the chat is started from it, so its extras can be asserted.
        Intent open = Screens.nextAppIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getStringExtra("accid"));
        assertEquals("群聊", open.getStringExtra("chatType"));
        ChatActivity chat = (ChatActivity) Screens.start(open);
        // The group chat's title is its name followed by the member count in parentheses.
        Screens.waitFor(() -> "同事群(3)".equals(Screens.text(chat, R.id.name)));
    }
}
