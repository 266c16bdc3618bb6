package com.aldevan.supercard.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevan.supercard.AppTest;
import com.aldevan.supercard.R;
import com.aldevan.supercard.Screens;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.bean.UserInfos;
import com.aldevan.supercard.bean.UserSession;
import com.aldevan.supercard.ui.chat.activity.ChatActivity;
import com.aldevan.supercard.ui.chat.activity.ChatTeamDetailActivity;
import com.aldevan.supercard.ui.chat.activity.CreateGroupActivity;
import com.aldevan.supercard.ui.chat.activity.GetGroupListActivity;
import com.aldevan.supercard.ui.chat.activity.GroupQrCodeActivity;
import com.aldevan.supercard.ui.chat.activity.InviteDetailActivity;
import com.aldevan.supercard.ui.chat.activity.JoinGroupActivity;
import com.aldevan.supercard.ui.friend.activity.ScanActivity;
import com.aldevan.supercard.ui.login.SuperCardActivity;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.views.AnimCheckBox;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.netease.nimlib.inprocess.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.GroupRoutes;
import backend.Store;

/** Groups: create, settings, members, owner and leaving, joining by QR code, invitations, my groups (issue 11). */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends AppTest {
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
        for (Store.User contact : Arrays.asList(bob, carol, dave)) {
            backend.store.contactsOf(me.userid).add(contact.mainCard);
        }
        UserInfos saved = new UserInfos();
        saved.setUserid(me.userid);
        saved.setAccid(accid(me));
        saved.setYunxintoken(me.yunxintoken);
        AndroidApplication.getInstance().saveUserInfo(saved);
        UserSession session = new UserSession();
        session.setUserid(me.userid);
        session.setToken("token-1");
        session.setTenantSecret("tenant-" + me.userid);
        session.setLoginTime(System.currentTimeMillis());
        UserCache.getInstance().setSaveObject(session);
        NIMClient.getService(AuthService.class).login(new LoginInfo(accid(me), me.yunxintoken));
    }

    /** A user with a card and an IM account. */
    private Store.User account(String phone, String name) {
        Store.User u = backend.store.addUser(phone, "secret1");
        u.name = name;
        u.yunxintoken = "im-" + u.userid;
        NimServer.registerAccount(accid(u), u.yunxintoken);
        NimServer.putUserInfo(accid(u), name, "");
        Map<String, Object> card = new HashMap<>();
        card.put("Name", name);
        card.put("Position", "经理");
        card.put("CompanyName", name + "公司");
        backend.store.addCard(u, card);
        return u;
    }

    private static String accid(Store.User u) {
        return String.valueOf(u.accid);
    }

    private String team(Store.User owner, String name, Store.User... members) {
        List<String> accids = new ArrayList<>();
        for (Store.User member : members) accids.add(accid(member));
        return NimServer.createTeam(accid(owner), name, accids);
    }

    private static Activity next() {
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = Screens.nextAppIntent()) != null);
        return Screens.start(next[0]);
    }

    /** The group chat as the chat list and the group list open it. */
    private static ChatActivity groupChat(String tid, String name) {
        Intent intent = new Intent(Screens.app(), ChatActivity.class)
                .putExtra("name", name).putExtra("accid", tid).putExtra("uuid", "").putExtra("chatType", "群聊");
        return Screens.start(ChatActivity.class, intent);
    }

    private static ChatTeamDetailActivity groupSettings(String tid, String name) {
        groupChat(tid, name).findViewById(R.id.container_remove).performClick();
        Activity settings = next();
        assertTrue(settings instanceof ChatTeamDetailActivity);
        return (ChatTeamDetailActivity) settings;
    }

    /** The first view with the id under root that shows the text. */
    private static View row(View root, int id, String text) {
        View[] found = new View[1];
        Screens.waitFor(() -> (found[0] = find(root, id, text)) != null);
        return found[0];
    }

    private static View find(View view, int id, String text) {
        if (view.getId() == id && Screens.texts(view).contains(text)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = find(group.getChildAt(i), id, text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static Dialog latestDialog() {
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void createGroupFromChatsTabWithTwoContacts() {
        SuperCardActivity main = Screens.start(SuperCardActivity.class, new Intent());
        main.findViewById(R.id.tab_chat).performClick();
        Screens.idle();
        main.findViewById(R.id.rl_add).performClick();
        latestDialog().findViewById(R.id.rl_group).performClick();
        Activity picker = next();
        assertTrue(picker instanceof CreateGroupActivity);
        row(root(picker), R.id.content, "Bob").performClick();
        row(root(picker), R.id.content, "Carol").performClick();
        picker.findViewById(R.id.tv_ok).performClick();
        Screens.waitFor(picker::isFinishing);
        String tid = NimServer.teamsOf(accid(me)).get(0);
        assertEquals(NimServer.teamsOf(accid(bob)), NimServer.teamsOf(accid(me)));
        assertEquals(NimServer.teamsOf(accid(carol)), NimServer.teamsOf(accid(me)));
        assertEquals(accid(me), owner(tid));

        row(root(main), R.id.rl_item, "Bob、Carol").performClick();
        ChatActivity chat = (ChatActivity) next();
        type(chat, R.id.et_sendmessage, "大家好");
        chat.findViewById(R.id.btn_send).performClick();
        for (Store.User member : Arrays.asList(bob, carol)) {
            Screens.waitFor(() -> lastText(member, tid).equals("大家好"));
        }
    }

    private static String owner(String tid) {
        for (String accid : NimServer.teamMembers(tid)) {
            if (NimServer.teamMember(tid, accid).getType() == TeamMemberType.Owner) return accid;
        }
        return null;
    }

    private static String lastText(Store.User member, String tid) {
        String text = "";
        for (IMMessage message : NimServer.history(accid(member), tid, SessionTypeEnum.Team)) {
            if (message.getMsgType() == MsgTypeEnum.text) text = message.getContent();
        }
        return text;
    }

    @Test
    public void groupSettingsAreStoredAndShown() {
        String tid = team(me, "老同学", bob, carol);
        ChatTeamDetailActivity settings = groupSettings(tid, "老同学");
        Screens.waitFor(() -> "老同学".equals(text(settings, R.id.tv_chat_group_name)));

        settings.findViewById(R.id.rl_modify_group_name).performClick();
        Activity rename = next();
        type(rename, R.id.edit, "新同学群");
        rename.findViewById(R.id.tv_ok).performClick();
        Screens.waitFor(rename::isFinishing);
        assertEquals("新同学群", NimServer.team(accid(me), tid, true).getName());

        settings.findViewById(R.id.rl_nick_me).performClick();
        Activity nick = next();
        type(nick, R.id.edit, "班长");
        nick.findViewById(R.id.tv_ok).performClick();
        Screens.waitFor(nick::isFinishing);
        assertEquals("班长", NimServer.teamMember(tid, accid(me)).getTeamNick());

        settings.findViewById(R.id.AnimCheckBox_info).performClick();
        Screens.waitFor(() -> NimServer.team(accid(me), tid, true).getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute);
        settings.findViewById(R.id.AnimCheckBox_save).performClick();
        Screens.waitFor(() -> Integer.valueOf(1).equals(GroupRoutes.saved.get(tid + "/" + accid(me))));

        ChatTeamDetailActivity again = groupSettings(tid, "新同学群");
        Screens.waitFor(() -> "新同学群".equals(text(again, R.id.tv_chat_group_name)));
        Screens.waitFor(() -> "班长".equals(text(again, R.id.tv_chat_group_nick)));
        Screens.waitFor(() -> checked(again, R.id.AnimCheckBox_save));
        assertTrue(checked(again, R.id.AnimCheckBox_info));
    }

    /** Whether the switch shows its on state (AnimCheckBox offers no getter). */
    private static boolean checked(Activity activity, int id) {
        try {
            java.lang.reflect.Field checked = AnimCheckBox.class.getDeclaredField("checked");
            checked.setAccessible(true);
            return checked.getBoolean(activity.findViewById(id));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The avatar of the tile at position in the group settings' member grid. */
    private static View tile(ChatTeamDetailActivity settings, int fromEnd) {
        RecyclerView grid = settings.findViewById(R.id.recyclerView_head);
        Screens.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        Screens.idle();
        int position = grid.getAdapter().getItemCount() - fromEnd;
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img);
    }

    @Test
    public void ownerAddsAMemberAndRemovesOne() {
        String tid = team(me, "项目组", bob, carol);
        tile(groupSettings(tid, "项目组"), 2).performClick();
        Activity add = next();
        row(root(add), R.id.content, "Dave").performClick();
        add.findViewById(R.id.tv_ok).performClick();
        Screens.waitFor(() -> NimServer.teamMembers(tid).contains(accid(dave)));

        tile(groupSettings(tid, "项目组"), 1).performClick();
        Activity remove = next();
        row(root(remove), R.id.content, "Carol").performClick();
        remove.findViewById(R.id.tv_ok).performClick();
        latestDialog().findViewById(R.id.tv_sure).performClick();
        Screens.waitFor(() -> !NimServer.teamMembers(tid).contains(accid(carol)));
        assertEquals(Arrays.asList(accid(me), accid(bob), accid(dave)), NimServer.teamMembers(tid));
    }

    @Test
    public void ownerHandsTheGroupToAnotherMemberAndLeaves() {
        String tid = team(me, "读书会", bob, carol);
        ChatTeamDetailActivity settings = groupSettings(tid, "读书会");
        Screens.waitFor(() -> settings.findViewById(R.id.rl_group_manager).getVisibility() == View.VISIBLE);
        settings.findViewById(R.id.rl_group_manager).performClick();
        Activity manage = next();
        manage.findViewById(R.id.rl_choose_new_owner).performClick();
        Activity choose = next();
        row(root(choose), R.id.content, "Bob").performClick();
        choose.findViewById(R.id.tv_ok).performClick();
        latestDialog().findViewById(R.id.tv_ok).performClick();
        Screens.waitFor(choose::isFinishing);
        assertEquals(333, shadowOf(choose).getResultCode());
        assertEquals(accid(bob), owner(tid));

        ChatTeamDetailActivity again = groupSettings(tid, "读书会");
        TextView loaded = again.findViewById(R.id.tv_chat_group_name);
        Screens.waitFor(() -> "读书会".equals(loaded.getText().toString())
                && again.findViewById(R.id.rl_group_manager).getVisibility() == View.GONE);
        again.findViewById(R.id.quit).performClick();
        latestDialog().findViewById(R.id.tv_ok).performClick();
        Screens.waitFor(again::isFinishing);
        assertFalse(NimServer.teamMembers(tid).contains(accid(me)));
        assertEquals(Arrays.asList(accid(bob), accid(carol)), NimServer.teamMembers(tid));
    }

    @Test
    public void joinByTheGroupsQrCode() throws Exception {
        String tid = team(bob, "跑步群", carol);
        Intent show = new Intent(Screens.app(), GroupQrCodeActivity.class)
                .putExtra("tname", "跑步群").putExtra("tid", tid).putExtra("isOwner", false).putExtra("invite", 0)
                .putStringArrayListExtra("head_url_list", new ArrayList<>(Arrays.asList("", "")));
        GroupQrCodeActivity qr = Screens.start(GroupQrCodeActivity.class, show);
        String code = decode(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap());

        ScanActivity scan = Screens.start(ScanActivity.class, new Intent());
        scan.onScanQRCodeSuccess(code);
        Activity join = next();
        assertTrue(join instanceof JoinGroupActivity);
        Screens.waitFor(() -> "跑步群".equals(text(join, R.id.tv_group_name)));
        assertEquals("(共2人)", text(join, R.id.tv_group_size));
        join.findViewById(R.id.rtv_sure).performClick();
        Screens.waitFor(join::isFinishing);
        assertEquals(Arrays.asList(accid(bob), accid(carol), accid(me)), NimServer.teamMembers(tid));
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void ownerAcceptsAMembersInvitation() throws Exception {
        String tid = team(me, "家长群", bob);
        // Bob's app asks the backend to invite Dave, as its 拉人入群 screen does for a member
        post("YunXin/InviteGroupUser", "{\"tid\":\"" + tid + "\",\"owner\":\"" + accid(me) + "\",\"userids\":\""
                + dave.userid + "\",\"invitemsg\":\"我朋友\",\"inviter\":\"" + accid(bob) + "\"}");
        ChatActivity chat = groupChat(tid, "家长群");
        View invitation = row(root(chat), R.id.rtv_tips2, "  去确认");
        invitation.performClick();
        Activity detail = next();
        assertTrue(detail instanceof InviteDetailActivity);
        Screens.waitFor(() -> "邀请 1位朋友加入群聊".equals(text(detail, R.id.tv_name_size)));
        assertEquals("Bob", text(detail, R.id.tv_name));
        detail.findViewById(R.id.rtv_sure).performClick();
        Screens.waitFor(detail::isFinishing);
        assertEquals(Arrays.asList(accid(me), accid(bob), accid(dave)), NimServer.teamMembers(tid));
    }

    private static void post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":1"));
    }

    @Test
    public void myGroupsListsThemAndOpensOnesChat() {
        String first = team(me, "同事群", bob, carol);
        team(dave, "球友群", me);
        Intent picker = new Intent(Screens.app(), CreateGroupActivity.class).putExtra("mtype", "创建群聊");
        CreateGroupActivity create = Screens.start(CreateGroupActivity.class, picker);
        row(root(create), R.id.ll_group, create.getString(R.string.friend_item_group)).performClick();
        Activity groups = next();
        assertTrue(groups instanceof GetGroupListActivity);
        row(root(groups), R.id.ll_layout, "球友群");
        View row = row(root(groups), R.id.ll_layout, "同事群");
        assertTrue(Screens.texts(row).contains("(3人)"));
        row.performClick();
        Intent open = Screens.nextAppIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getStringExtra("accid"));
        assertEquals("群聊", open.getStringExtra("chatType"));
        ChatActivity chat = (ChatActivity) Screens.start(open);
        Screens.waitFor(() -> "同事群(3)".equals(text(chat, R.id.name)));
    }
}
