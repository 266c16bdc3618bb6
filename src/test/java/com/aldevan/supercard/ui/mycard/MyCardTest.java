/*
 * Exercises the my-card tab and the screens it opens, comparing what they show or save with the
 * in-process backend store. The seed gives one user a card with a PNG avatar stored through the
 * backend and a personal address. mainScreen signs that user in, opens the main screen and waits
 * for the card's name to load. Tests reach other screens either through next, which checks and
 * starts the last requested intent, or through the more-menu dialog. They then check new and
 * edited cards, switching and deleting cards, forwards, the QR code, likes, visitors and adds with
 * their relative times, and the map screens. The map tests take a position from a system property,
 * which is cleared after each test.
 */
package com.aldevan.supercard.ui.mycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevan.supercard.AppTest;
import com.aldevan.supercard.R;
import com.aldevan.supercard.Screens;
import com.aldevan.supercard.ui.friend.activity.FriendDetailsActivity;
import com.aldevan.supercard.ui.login.SuperCardActivity;
import com.aldevan.supercard.ui.mycard.activity.BaiduMapActivity;
import com.aldevan.supercard.ui.mycard.activity.BaiduMapDetailsActivity;
import com.aldevan.supercard.ui.mycard.activity.BaiduMapSearchActivity;
import com.aldevan.supercard.ui.mycard.activity.EditMyCardActivity;
import com.aldevan.supercard.ui.mycard.activity.QrCodeActivity;
import com.aldevan.supercard.ui.personal.activity.LikeMeActivity;
import com.aldevan.supercard.ui.personal.activity.VisitorsRecordActivity;
import com.aldevan.supercard.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import backend.ContactRoutes;
import backend.Store;

/** The "my card" tab: my cards, my QR code, likes and visitors, the card's address. */
@RunWith(RobolectricTestRunner.class)
public class MyCardTest extends AppTest {
    private Store.User me;
    /**
     * Later asserts read this object's fields after the screens save, so the tests expect the
     * store to update this same instance.
     */
    private Store.Card card;

    @Before
    public void seed() throws Exception {
        me = backend.store.addUser("13800000001", "secret1");
        Map<String, Object> f = fields("张三", "星河科技", "产品经理", "13800000001");
        java.io.ByteArrayOutputStream avatar = new java.io.ByteArrayOutputStream();
        // Encodes an 8x8 RGB image as PNG bytes. The backend stores them, and the URL it returns
        // becomes the card's avatar.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", avatar);
        f.put("AvatarUrl", backend.saveFile(avatar.toByteArray(), "avatar.png"));
        f.put("PersonalAddress", "广东省广州市天河区体育西路1号");
        card = backend.store.addCard(me, f);
    }

    @After
    public void noLocation() {
        // Clearing the property keeps a position set by one test from reaching later tests that
        // expect no known position.
        System.clearProperty("supercard.location");
    }

    private static Map<String, Object> fields(String name, String company, String position, String phone) {
        Map<String, Object> f = new HashMap<>();
        f.put("Name", name);
        f.put("CompanyName", company);
        f.put("Position", position);
        f.put("Phone", phone);
        return f;
    }

    /** The main screen as the app opens it after a login: the user and session saved; its card shown. */
    private SuperCardActivity mainScreen() {
        signIn(me);
        SuperCardActivity main = Screens.start(SuperCardActivity.class, new Intent());
        // The name view filling in shows that the card has loaded from the backend.
        Screens.waitFor(() -> !Screens.text(main, R.id.account_name_tv).isEmpty());
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Class<T> screen) {
        // Takes the intent the last click asked for, checks that it targets the expected activity
        // class and starts it. The unchecked cast matches because the class name was just
        // compared.
        Intent next = Screens.waitForNext();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return (T) Screens.start(next);
    }

    /** The list of my cards, opened from the main screen's "more" menu ("切换名片"). */
    private static ListView cardList(SuperCardActivity main) {
        main.findViewById(R.id.more).performClick();
        // rl_1 in the more menu opens the card list. The wait covers the list being filled after
        // the cards load.
        Screens.latestDialog().findViewById(R.id.rl_1).performClick();
        Screens.waitFor(() -> {
            ListView list = Screens.latestDialog().findViewById(R.id.market_pop_recyclerView);
            return list != null && list.getChildCount() > 0;
        });
        return Screens.latestDialog().findViewById(R.id.market_pop_recyclerView);
    }

    /** Picks a photo for the entry (avatar, album...) as the gallery would answer: a small image file. */
    private static void pickPhoto(EditMyCardActivity edit, int entry) throws Exception {
        // Screens.pickPhoto clicks the entry and answers the request with an image. The assert
        // checks only that the request was a content pick.
        assertEquals(Intent.ACTION_GET_CONTENT, Screens.pickPhoto(edit, edit.findViewById(entry)).getAction());
    }

    @Test
    public void tabShowsTheStoredCard() {
        // One like keyed by user id 42 and one visit from a real user make both counters show 1.
        backend.store.praises.computeIfAbsent(card.visitKey, k -> new ConcurrentHashMap<>()).put(42, System.currentTimeMillis());
        Store.User visitor = backend.store.addUser("13800000002", "x");
        backend.store.cardVisits.add(new Store.Visit(visitor.userid, card.visitKey));
        SuperCardActivity main = mainScreen();
        assertEquals("张三", Screens.text(main, R.id.account_name_tv));
        assertEquals("星河科技", Screens.text(main, R.id.account_company_tv));
        assertEquals("1", Screens.text(main, R.id.praise_tvs));
        assertEquals("1", Screens.text(main, R.id.pv_tv));
    }

    @Test
    public void createACardWithTwoPhotos() throws Exception {
        SuperCardActivity main = mainScreen();
        cardList(main);
        // ll_add_new_card in the card-list dialog opens an empty edit screen for a new card.
        Screens.latestDialog().findViewById(R.id.ll_add_new_card).performClick();
        EditMyCardActivity edit = next(EditMyCardActivity.class);
        pickPhoto(edit, R.id.account_iv);
        // The avatar upload finishes first, confirmed by its toast, before the other fields are
        // filled.
        Screens.waitForToast("上传成功");
        Screens.type(edit, R.id.account_position_tv, "设计师");
        Screens.type(edit, R.id.account_details_tv, "云帆设计");
        Screens.type(edit, R.id.phone_tv, "13900000009");
        edit.findViewById(R.id.rl_complete).performClick();
        // Saving without a name is refused with a toast. The check runs right after the click with
        // no wait, so the refusal is expected to happen at once.
        assertEquals("姓名不为空", ShadowToast.getTextOfLatestToast());

        pickPhoto(edit, R.id.rl_phone);
        pickPhoto(edit, R.id.rl_phone);
        // Two album photos leave 7 free slots, so the album holds 2 + 7 = 9 photos.
        Screens.waitFor(() -> "还可添加7张图片".equals(Screens.text(edit, R.id.tv_photo_tip)));
        Screens.type(edit, R.id.account_name_tv, "李四");
        edit.findViewById(R.id.rl_complete).performClick();
        Screens.waitFor(edit::isFinishing);

        List<Store.Card> cards = backend.store.cardsOf(me.userid);
        assertEquals(2, cards.size());
        // The new card comes second in the user's list, after the seeded one.
        Store.Card added = cards.get(1);
        assertEquals("李四", added.str("Name"));
        // AdvertisingAlbum keeps the photo URLs joined by '|', so splitting gives one URL for each
        // picked photo.
        String[] album = added.str("AdvertisingAlbum").split("\\|");
        assertEquals(2, album.length);
        for (String url : album) {
            assertTrue(url, new String(get(url), "ISO-8859-1").startsWith("\u0089PNG"));
        }
        assertTrue(get(added.str("AvatarUrl")).length > 0);
        Screens.waitFor(() -> "李四".equals(Screens.text(main, R.id.account_name_tv)));
        assertEquals("云帆设计", Screens.text(main, R.id.account_company_tv));
    }

    /**
     * Reads the whole response body of a URL. The tests use it to fetch files the backend serves.
     */
    private static byte[] get(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void editTheCard() {
        SuperCardActivity main = mainScreen();
        main.findViewById(R.id.more).performClick();
        // rl_3 in the more menu opens the edit screen for the shown card, prefilled from the
        // store.
        Screens.latestDialog().findViewById(R.id.rl_3).performClick();
        EditMyCardActivity edit = next(EditMyCardActivity.class);
        Screens.waitFor(() -> "张三".equals(Screens.text(edit, R.id.account_name_tv)));
        Screens.type(edit, R.id.account_details_tv, "银河科技");
        edit.findViewById(R.id.rl_complete).performClick();
        Screens.waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Only the company was changed, and the name keeps its seeded value, so the save leaves
        // untouched fields as they were.
        assertEquals("银河科技", card.str("CompanyName"));
        assertEquals("张三", card.str("Name"));
        Screens.waitFor(() -> "银河科技".equals(Screens.text(main, R.id.account_company_tv)));
    }

    @Test
    public void editingACardWithAlbumImagesCountsTheFreeSlots() {
        // Two existing album entries joined by '|' count against the same limit: 9 minus 2 leaves
        // 7.
        card.fields.put("AdvertisingAlbum", "a.jpg|b.jpg");
        SuperCardActivity main = mainScreen();
        main.findViewById(R.id.more).performClick();
        Screens.latestDialog().findViewById(R.id.rl_3).performClick();
        EditMyCardActivity edit = next(EditMyCardActivity.class);
        Screens.waitFor(() -> "还可添加7张图片".equals(Screens.text(edit, R.id.tv_photo_tip)));
    }

    @Test
    public void switchToMyOtherCardAndDeleteOne() {
        Store.Card other = backend.store.addCard(me, fields("张三", "月光传媒", "总监", "13800000001"));
        SuperCardActivity main = mainScreen();
        ListView list = cardList(main);
        assertEquals(2, list.getAdapter().getCount());
        // Checking rl_check on another card's row makes that card the one shown, and the store's
        // mainCard follows it.
        Screens.childWithText(list, "月光传媒").findViewById(R.id.rl_check).performClick();
        Screens.waitFor(() -> "月光传媒".equals(Screens.text(main, R.id.account_company_tv)));
        assertEquals(other.visitKey, me.mainCard);

        list = cardList(main);
        // Deleting the card that is not shown removes it from the store and leaves mainCard
        // unchanged.
        Screens.childWithText(list, "星河科技").findViewById(R.id.swipe_delete).performClick();
        Screens.waitFor(() -> !backend.store.cards.containsKey(card.visitKey));
        requestsAnswered();
        assertEquals(1, backend.store.cardsOf(me.userid).size());
        assertEquals(other.visitKey, me.mainCard);
        list = cardList(main);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("月光传媒", Screens.text(main, R.id.account_company_tv));
    }

    @Test
    public void deletingTheShownCardShowsTheNextOne() {
        backend.store.addCard(me, fields("张三", "月光传媒", "总监", "13800000001"));
        SuperCardActivity main = mainScreen();
        // Deleting the card currently shown makes the main screen switch to the remaining card.
        Screens.childWithText(cardList(main), "星河科技").findViewById(R.id.swipe_delete).performClick();
        Screens.waitFor(() -> "月光传媒".equals(Screens.text(main, R.id.account_company_tv)));
    }

    @Test
    public void aShareWeChatAcceptsIsCountedAsAForward() {
        SuperCardActivity main = mainScreen();
        // someone's card, as the contacts list opens it, is looked at first
        Store.Card other = backend.store.addCard(backend.store.addUser("13800000005", "x"), fields("李四", "海潮贸易", "经理", "13800000005"));
        // Another card's details are opened and closed first, with the extras the contacts list
        // sends. The forward that follows must still be counted for my own card.
        FriendDetailsActivity someone = Screens.start(FriendDetailsActivity.class, new Intent()
                .putExtra("visitkey", other.visitKey).putExtra("type", 1).putExtra("mtype", "我的好友列表进详情"));
        someone.finish();
        main.findViewById(R.id.more).performClick();
        // rl_2 in the more menu starts a share. The WXEntryActivity start below delivers a default
        // SendMessageToWX.Resp as the reply from WeChat.
        Screens.latestDialog().findViewById(R.id.rl_2).performClick();
        Screens.start(WXEntryActivity.class, Screens.fromWeChat(WXEntryActivity.class, new SendMessageToWX.Resp()));
        // Each forward entry holds the user id first and the card id second. The wait ends once
        // one appears for me and my seeded card.
        Screens.waitFor(() -> ContactRoutes.forwards.stream().anyMatch(f -> f[0] == me.userid && f[1] == card.id));
    }

    @Test
    public void qrCodeScreenShowsMyCardsQrAndSavesIt() throws Exception {
        SuperCardActivity main = mainScreen();
        main.findViewById(R.id.code_tv).performClick();
        QrCodeActivity qr = next(QrCodeActivity.class);
        ViewPager pager = qr.findViewById(R.id.qrcode_viewpage);
        Screens.waitFor(() -> pager.getAdapter() != null);
        // The pager's first page holds the shown card with its QR image.
        View page = pager.getChildAt(0);
        assertEquals("张三", ((TextView) page.findViewById(R.id.account_name_tv)).getText().toString());
        // Decodes the image in code_iv. The link it carries must contain both the card's visitkey
        // and my recommendCode.
        String link = Screens.qrCode(page.findViewById(R.id.code_iv));
        assertTrue(link, link.contains("visitkey=" + card.visitKey));
        assertTrue(link, link.contains("recommendCode=" + me.recommendCode));

        // keep_btn saves the QR image and sends a media-scanner broadcast whose data URI is the
        // saved file, which must not be empty.
        qr.findViewById(R.id.keep_btn).performClick();
        Intent scanned = shadowOf(Screens.app()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().orElse(null);
        assertNotNull(scanned);
        File saved = new File(scanned.getData().getPath());
        assertTrue(saved.length() > 0);

        // choose_style stores a QR style on the card, which shows as a QrcodeImgId field.
        qr.findViewById(R.id.choose_style).performClick();
        Screens.waitForToast("设置成功");
        assertNotNull(card.fields.get("QrcodeImgId"));
    }

    @Test
    public void whoLikedMeListsThemAndAddPutsThemIntoMyContacts() {
        Store.User fan = backend.store.addUser("13800000003", "x");
        Store.Card fanCard = backend.store.addCard(fan, fields("王五", "海潮贸易", "经理", "13800000003"));
        // A like is a map entry from the liker's user id to a time, stored under my card's visit
        // key.
        backend.store.praises.computeIfAbsent(card.visitKey, k -> new ConcurrentHashMap<>()).put(fan.userid, System.currentTimeMillis());
        SuperCardActivity main = mainScreen();
        main.findViewById(R.id.praise_tvs).performClick();
        LikeMeActivity likes = next(LikeMeActivity.class);
        RecyclerView list = likes.findViewById(R.id.ub_recyclerView);
        // Each row shows the liker's name and company.
        Screens.waitFor(() -> Screens.texts(list).contains("王五"));
        assertTrue(Screens.texts(list).contains("海潮贸易"));
        // rl_add on the liker's row saves their card into my contacts.
        Screens.childWithText(list, "王五").findViewById(R.id.rl_add).performClick();
        Screens.waitFor(() -> backend.store.contactsOf(me.userid).contains(fanCard.visitKey));
        Screens.waitForToast("保存成功!");
    }

    @Test
    public void whoVisitedOrAddedMeListsThemAndAddPutsThemIntoMyContacts() {
        Store.User visitor = backend.store.addUser("13800000004", "x");
        Store.Card visitorCard = backend.store.addCard(visitor, fields("赵六", "远山物流", "主管", "13800000004"));
        // The visitor has a recorded visit to my card.
        backend.store.cardVisits.add(new Store.Visit(visitor.userid, card.visitKey));
        Store.User keeper = backend.store.addUser("13800000005", "x");
        backend.store.addCard(keeper, fields("孙七", "青松律所", "律师", "13800000005"));
        // The keeper added my card to their contacts without visiting it. They must show in the
        // add record, not in the visitors list.
        backend.store.contactsOf(keeper.userid).add(card.visitKey);
        SuperCardActivity main = mainScreen();

        main.findViewById(R.id.pv_tv).performClick();
        VisitorsRecordActivity visits = next(VisitorsRecordActivity.class);
        RecyclerView list = visits.findViewById(R.id.ub_recyclerView);
        Screens.waitFor(() -> Screens.texts(list).contains("赵六"));
        // The visit recorded just now is labelled 今天.
        assertTrue(Screens.texts(list).contains("今天"));
        assertFalse(Screens.texts(list).contains("孙七"));
        Screens.childWithText(list, "赵六").findViewById(R.id.rl_add).performClick();
        Screens.waitFor(() -> backend.store.contactsOf(me.userid).contains(visitorCard.visitKey));

        // the "me" tab opens the same screen for who added my card
        VisitorsRecordActivity added = Screens.start(VisitorsRecordActivity.class,
                new Intent(Screens.app(), VisitorsRecordActivity.class).putExtra("mtype", "添加记录"));
        RecyclerView addedList = added.findViewById(R.id.ub_recyclerView);
        Screens.waitFor(() -> Screens.texts(addedList).contains("孙七"));
        assertFalse(Screens.texts(addedList).contains("赵六"));
    }

    @Test
    public void likesAndAddsAreListedByWhenTheyHappened() {
        // One day in milliseconds: 24 * 3600 * 1000 = 86,400,000. The 24L makes the product a
        // long.
        long day = 24L * 3600 * 1000;
        Store.User fan = backend.store.addUser("13800000003", "x");
        backend.store.addCard(fan, fields("王五", "海潮贸易", "经理", "13800000003"));
        // A like three days old is expected to read 一天前, not 今天.
        backend.store.praises.computeIfAbsent(card.visitKey, k -> new ConcurrentHashMap<>()).put(fan.userid, System.currentTimeMillis() - 3 * day);
        Store.User keeper = backend.store.addUser("13800000005", "x");
        backend.store.addCard(keeper, fields("孙七", "青松律所", "律师", "13800000005"));
        backend.store.contactsOf(keeper.userid).add(card.visitKey);
        // contacts maps each user id to visit keys with the time they were added. Overwriting the
        // time with one ten days earlier makes the add read 一周前.
        backend.store.contacts.get(keeper.userid).put(card.visitKey, System.currentTimeMillis() - 10 * day);
        SuperCardActivity main = mainScreen();

        main.findViewById(R.id.praise_tvs).performClick();
        RecyclerView likes = next(LikeMeActivity.class).findViewById(R.id.ub_recyclerView);
        Screens.waitFor(() -> Screens.texts(likes).contains("王五"));
        assertTrue(Screens.texts(likes).contains("一天前"));
        assertFalse(Screens.texts(likes).contains("今天"));

        VisitorsRecordActivity added = Screens.start(VisitorsRecordActivity.class,
                new Intent(Screens.app(), VisitorsRecordActivity.class).putExtra("mtype", "添加记录"));
        RecyclerView addedList = added.findViewById(R.id.ub_recyclerView);
        Screens.waitFor(() -> Screens.texts(addedList).contains("孙七"));
        assertTrue(Screens.texts(addedList).contains("一周前"));
        assertFalse(Screens.texts(addedList).contains("今天"));
    }

    @Test
    public void cardAddressOnTheMapWithTheReportedPosition() {
        // supercard.location gives the reported position as latitude,longitude.
        System.setProperty("supercard.location", "23.1291,113.2644");
        SuperCardActivity main = mainScreen();
        main.findViewById(R.id.address_tv).performClick();
        BaiduMapDetailsActivity map = next(BaiduMapDetailsActivity.class);
        List<String> shown = Screens.texts(map);
        assertTrue(shown.toString(), shown.contains("广东省广州市天河区体育西路1号"));
        assertTrue(shown.contains("张三"));
        // After refresh_iv, the map's target must equal the reported position to within 1e-9.
        map.findViewById(R.id.refresh_iv).performClick();
        com.baidu.mapapi.model.LatLng at = ((com.baidu.mapapi.map.MapView) map.findViewById(R.id.company_map))
                .getMap().getMapStatus().target;
        assertEquals(23.1291, at.latitude, 1e-9);
        assertEquals(113.2644, at.longitude, 1e-9);
    }

    @Test
    public void cardAddressOnTheMapBeforeAnyPositionIsKnown() {
        SuperCardActivity main = mainScreen();
        main.findViewById(R.id.address_tv).performClick();
        BaiduMapDetailsActivity map = next(BaiduMapDetailsActivity.class);
        // With no position known, the card's address is still shown.
        assertTrue(Screens.texts(map).contains("广东省广州市天河区体育西路1号"));
    }

    @Test
    public void storeRouteMapBeforeAnyPositionIsKnown() {
        signIn(me);
        // The route map is opened directly, with the store's coordinates, name and address in the
        // extras. Only signIn is needed, not the main screen.
        Intent open = new Intent(Screens.app(), BaiduMapActivity.class).putExtra("lat2", 23.1291)
                .putExtra("lot2", 113.2644).putExtra("storename", "星河店").putExtra("address", "体育西路2号");
        BaiduMapActivity map = Screens.start(BaiduMapActivity.class, open);
        assertTrue(Screens.texts(map).contains("星河店"));
    }

    @Test
    public void mapSearchReturnsTheReportedPositionToTheCard() {
        System.setProperty("supercard.location", "23.1291,113.2644");
        // Storage permissions are granted before the test opens the location entry.
        shadowOf(Screens.app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SuperCardActivity main = mainScreen();
        main.findViewById(R.id.more).performClick();
        Screens.latestDialog().findViewById(R.id.rl_3).performClick();
        EditMyCardActivity edit = next(EditMyCardActivity.class);
        edit.findViewById(R.id.location_tv).performClick();
        // Screens.idle lets the click settle before the for-result intent is read from the shadow.
        Screens.idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(BaiduMapSearchActivity.class.getName(), asked.intent.getComponent().getClassName());
        BaiduMapSearchActivity search = Screens.start(BaiduMapSearchActivity.class, asked.intent);
        Screens.type(search, R.id.search_ed, "体育西路");
        search.findViewById(R.id.search_tv).performClick();
        // The search finds nothing, as its toast shows, yet confirm still finishes the screen with
        // a result.
        Screens.waitForToast("查无结果");
        search.findViewById(R.id.confirm_tv).performClick();
        Screens.waitFor(search::isFinishing);
        assertEquals(888, shadowOf(search).getResultCode());
        // Code 888 is the result the search screen set on confirm. It is passed back to the edit
        // screen by hand, since nothing here does that automatically.
        shadowOf(edit).receiveResult(asked.intent, 888, shadowOf(search).getResultIntent());

        edit.findViewById(R.id.rl_complete).performClick();
        Screens.waitFor(edit::isFinishing);
        // Saving writes the reported position into the card's CompanyLatitude and CompanyLongitude
        // fields.
        assertEquals(23.1291, ((Number) card.fields.get("CompanyLatitude")).doubleValue(), 1e-9);
        assertEquals(113.2644, ((Number) card.fields.get("CompanyLongitude")).doubleValue(), 1e-9);
    }
}
