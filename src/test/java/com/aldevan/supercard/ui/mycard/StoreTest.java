/*
 * Drives the store screens under Robolectric against an in-process backend. It covers a store's
 * home with its goods, coupons and follow button, a goods screen with likes, collecting and the
 * spec popup, and the order form with freight and address. It also covers payment by Alipay and
 * WeChat, delivery addresses and a store red packet. Each test seeds users, a shop and goods
 * through StoreRoutes and the shared Store, opens screens by intent and clicks views, then checks
 * both the texts shown and the backend's records. The helpers openStore, openGoods, pickSpec and
 * buyAndPay chain in that order, so each purchase here passes through the store home, the goods
 * screen and the spec popup before the order form.
 */
package com.aldevan.supercard.ui.mycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.NumberPicker;

import com.aldevan.supercard.AppTest;
import com.aldevan.supercard.R;
import com.aldevan.supercard.Screens;
import com.aldevan.supercard.bean.UserSession;
import com.aldevan.supercard.ljy.paymodule.act.CityLineResultActivity;
import com.aldevan.supercard.ui.friend.activity.ScanActivity;
import com.aldevan.supercard.ui.mycard.activity.CityWriteActivity;
import com.aldevan.supercard.ui.mycard.activity.GoodDetailsActivity;
import com.aldevan.supercard.ui.mycard.activity.RedDetailsActivity;
import com.aldevan.supercard.ui.mycard.activity.ShopIndexActivity;
import com.aldevan.supercard.ui.personal.activity.ActivityAddAddress;
import com.aldevan.supercard.ui.personal.activity.ActivityAddress;
import com.aldevan.supercard.ui.personal.activity.ActivityUpdateAddress;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import backend.PayRoutes;
import backend.Store;
import backend.StoreRoutes;

/** Stores, goods, the order form, delivery addresses and stores' red packets. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest extends AppTest {
    /**
     * The signed-in buyer. seed puts its userid into the session, and the tests look for that
     * userid in followers, receivers, praises, collectors and addresses.
     */
    private Store.User me;
    /**
     * Routes over the shared backend, built again for each test in seed. Every goods, coupon,
     * address and red packet here is added through it.
     */
    private StoreRoutes stores;
    /**
     * The one shop, owned by a second user whose card carries 王店主, the owner name the store home
     * is expected to show.
     */
    private StoreRoutes.Shop shop;

    /**
     * Runs before each test: two users, the owner's card, the shop, then a session for me written
     * to UserCache, so screens open as the buyer rather than the owner.
     */
    @Before
    public void seed() {
        stores = StoreRoutes.of(backend);
        me = backend.store.addUser("13800000001", "secret1");
        Store.User owner = backend.store.addUser("13900000002", "secret2");
        Map<String, Object> card = new HashMap<>();
        card.put("Name", "王店主");
        card.put("Phone", "13900000002");
        backend.store.addCard(owner, card);
        shop = stores.addShop(owner, "小王鲜果店", "深圳市南山区科技园");
        // signed in, as a login leaves the session
        UserSession session = new UserSession();
        session.setUserid(me.userid);
        session.setToken("token-1");
        // The tenant secret is built from the userid; for a userid of 7 it would be tenant-7.
        session.setTenantSecret("tenant-" + me.userid);
        session.setLoginTime(System.currentTimeMillis());
        session.setWebsite("site.example/share?");
        UserCache.getInstance().setSaveObject(session);
    }

    /** The store's home as FriendDetailsActivity opens it from a card's store row. */
    private static ShopIndexActivity openStore(int storeid) {
        Bundle bundle = new Bundle();
        bundle.putInt("storeid", storeid);
        return Screens.start(ShopIndexActivity.class, new Intent(Screens.app(), ShopIndexActivity.class).putExtras(bundle));
    }

    /**
     * The dialog's decor view, so views of its layout can be found by id or by text.
     */
    private static View content(android.app.Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** The view with that id in the row of the list that shows the text. */
    private static View row(RecyclerView list, int id, String text) {
        // Only children the RecyclerView has laid out are searched, so a row scrolled out of view
        // is not found and null comes back; callers scroll or wait first.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // A row matches only if it both shows the text and holds a view with the id, and the
            // first match in child order wins.
            if (Screens.withText(child, text) != null && child.findViewById(id) != null) return child.findViewById(id);
        }
        return null;
    }

    @Test
    public void storeHomeShowsTheStoreCouponsAndGoodsFollowsAndTakesACoupon() {
        // Two goods. The second one's description, 果园直发, is what the wait below looks for, so the
        // list has bound its last row.
        stores.addGoods(shop, "红富士苹果", 25, 100).describe = "脆甜多汁";
        stores.addGoods(shop, "赣南脐橙", 30, 50).describe = "果园直发";
        StoreRoutes.Coupon coupon = stores.addCoupon(shop, 100, 10, 5);
        ShopIndexActivity home = openStore(shop.id);
        RecyclerView goodsList = home.findViewById(R.id.xrecyclerview);
        // The lambda scrolls to the last item before looking, so rows below the fold get created,
        // and the wait ends once the last goods' text is on screen.
        Screens.waitFor(() -> {
            goodsList.scrollToPosition(goodsList.getAdapter().getItemCount() - 1);
            return Screens.texts(home).contains("果园直发");
        });
        // The 100 and 10 passed to addCoupon show as the threshold text 订单满100.0可使用 and the row's
        // 10.0. 王店主 comes from the owner's card.
        assertTrue(Screens.texts(home).containsAll(Arrays.asList(
                "小王鲜果店", "深圳市南山区科技园", "王店主", "订单满100.0可使用", "脆甜多汁")));

        home.findViewById(R.id.follow_tv).performClick();
        // The button's label turns to 取消关注 once the follow is answered, and only then is the
        // backend's follower set checked.
        Screens.waitFor(() -> "取消关注".equals(Screens.text(home, R.id.follow_tv)));
        assertTrue(shop.followers.contains(me.userid));

        RecyclerView coupons = home.findViewById(R.id.coupon_recyclerview);
        // The coupon row is found by its amount, 10.0, and tapped on its layout.
        row(coupons, R.id.good_item_rlay, "10.0").performClick();
        Screens.waitForToast("操作成功");
        assertTrue(coupon.receivers.contains(me.userid));
        // Once the coupon is taken, this screen hides its coupon list.
        assertEquals(View.GONE, coupons.getVisibility());

        // the store still offers it; taking it again is refused
        ShopIndexActivity again = openStore(shop.id);
        Screens.waitFor(() -> Screens.texts(again).contains("订单满100.0可使用"));
        // The follow persists: a fresh store screen reads it back as 取消关注.
        assertEquals("取消关注", Screens.text(again, R.id.follow_tv));
        row(again.findViewById(R.id.coupon_recyclerview), R.id.good_item_rlay, "10.0").performClick();
        Screens.waitForToast("您已经领取过该优惠券");
        // The refused second take adds no receiver, so the set still holds a single userid.
        assertEquals(1, coupon.receivers.size());
    }

    /** A goods with colour and size, every combination in stock. */
    private StoreRoutes.Goods tShirt() {
        // Base price 59 and stock 20. Freight is 10 everywhere except 北京市, where it is 20; the
        // order-form test relies on this when the address changes.
        StoreRoutes.Goods goods = stores.addGoods(shop, "纯棉T恤", 59, 20);
        goods.describe = "夏季新款";
        goods.freight = 10;
        goods.freightByState.put("北京市", 20.0);
        stores.addSpec(goods, "颜色", "红色", "蓝色");
        stores.addSpec(goods, "尺码", "S", "L");
        // Four spec details: each colour in S at 59 and in L at 69, each with stock 5.
        for (String colour : new String[]{"红色", "蓝色"}) {
            stores.addSpecDetail(goods, 59, 5, colour, "S");
            stores.addSpecDetail(goods, 69, 5, colour, "L");
        }
        return goods;
    }

    /** Opens the store, then the goods from its list, as a user taps it. */
    private GoodDetailsActivity openGoods(String name) {
        ShopIndexActivity home = openStore(shop.id);
        RecyclerView list = home.findViewById(R.id.xrecyclerview);
        // The lambda scrolls to the end before each look so the goods list binds the named goods.
        // The tap then goes to the same name in recommend_recyclerview.
        Screens.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return row(list, R.id.good_item_rlay, name) != null;
        });
        row(home.findViewById(R.id.recommend_recyclerview), R.id.good_item_rlay, name).performClick();
        // The tap starts GoodDetailsActivity, which followNext returns, and the wait holds until
        // the goods name is shown.
        GoodDetailsActivity details = (GoodDetailsActivity) Screens.followNext();
        Screens.waitFor(() -> Screens.texts(details).contains(name));
        return details;
    }

    /** Picks the options in the spec popup of the goods screen and closes it. */
    private static void pickSpec(GoodDetailsActivity details, String... options) {
        // After the spec row is tapped, idle runs so the popup is up before the app's latest popup
        // window is read.
        details.findViewById(R.id.spce_layout).performClick();
        Screens.idle();
        View popup = shadowOf(Screens.app()).getLatestPopupWindow().getContentView();
        for (String option : options) {
            // Options are tapped by their text in the order given, one per spec, for example 蓝色
            // then L.
            Screens.withText(popup, option).performClick();
        }
        // ok_btn confirms and closes the popup. The goods screen's spec_tv then reads the picks
        // joined by a comma, as in 蓝色,L.
        popup.findViewById(R.id.ok_btn).performClick();
        Screens.idle();
    }

    @Test
    public void goodsDetailsLikeCollectAndPickASpec() {
        StoreRoutes.Goods goods = tShirt();
        GoodDetailsActivity details = openGoods("纯棉T恤");
        assertTrue(Screens.texts(details).contains("夏季新款"));

        details.findViewById(R.id.zan_tv).performClick();
        // The like count shows 1 after the first like, and the goods' praise set holds me.
        Screens.waitFor(() -> goods.praises.contains(me.userid) && "1".equals(Screens.text(details, R.id.zan_tv)));

        details.findViewById(R.id.collect_iv).performClick();
        Screens.waitFor(() -> goods.collectors.contains(me.userid));
        requestsAnswered();

        pickSpec(details, "蓝色", "L");
        assertEquals("蓝色,L", Screens.text(details, R.id.spec_tv));
    }

    /** On a phone of common height, where the order form's spec rows all fit above the fold. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void buyShowsGoodsSpecFreightAndDefaultAddressAndTheAddressCanBeChanged() {
        tShirt();
        // Two addresses. The first, in 广东省, is the one the form shows, and it costs the default
        // freight of 10.
        stores.addAddress(me, "张三", "13800000001", "广东省", "深圳市", "南山区科技园1号");
        stores.addAddress(me, "李四", "13700000003", "北京市", "北京市", "朝阳区建国路2号");
        GoodDetailsActivity details = openGoods("纯棉T恤");
        pickSpec(details, "红色", "L");
        // The buy button's intent is taken without being started and is built with a controller,
        // so the test can pause, stop and restart the form around the address screen.
        details.findViewById(R.id.buy_btn).performClick();

        Intent order = Screens.nextAppIntent();
        ActivityController<CityWriteActivity> controller = Robolectric.buildActivity(CityWriteActivity.class, order).setup();
        CityWriteActivity write = controller.get();
        // Freight is 10.0 because 广东省 has no entry in freightByState, so the goods' own freight
        // applies.
        Screens.waitFor(() -> "10.0".equals(Screens.text(write, R.id.freight_tv)));
        assertEquals("纯棉T恤", Screens.text(write, R.id.good_name_tv));
        assertTrue(Screens.text(write, R.id.name_tel_tv).contains("张三"));
        // The address text is the state, city and detail run together.
        assertTrue(Screens.text(write, R.id.address_tv).contains("广东省深圳市南山区科技园1号"));
        RecyclerView specs = write.findViewById(R.id.spec_layout);
        assertTrue(Screens.texts(specs).containsAll(Arrays.asList("颜色", "红色", "蓝色", "尺码", "S", "L")));
        // the chosen options are the ones marked (white text on the highlighted tag)
        assertEquals(0xFFFFFFFF, Screens.withText(specs, "红色").getCurrentTextColor());
        assertEquals(0xFFFFFFFF, Screens.withText(specs, "L").getCurrentTextColor());
        assertTrue(Screens.withText(specs, "蓝色").getCurrentTextColor() != 0xFFFFFFFF);

        write.findViewById(R.id.address_layout).performClick();
        // The form is paused and stopped by hand, as it would be when the address list covers it.
        controller.pause().stop();
        ActivityAddress addresses = (ActivityAddress) Screens.followNext();
        RecyclerView list = addresses.findViewById(R.id.ry_address);
        // The row text joins receiver and phone with two spaces.
        Screens.waitFor(() -> row(list, R.id.ll_address, "收货人：李四  13700000003") != null);
        row(list, R.id.ll_address, "收货人：李四  13700000003").performClick();
        // Tapping a row chooses that address and finishes the list.
        assertTrue(addresses.isFinishing());
        // Only after this restart is the form expected to show 李四 and 北京市's freight of 20.0.
        controller.restart().start().resume();
        requestsAnswered();
        Screens.waitFor(() -> "20.0".equals(Screens.text(write, R.id.freight_tv)));
        assertTrue(Screens.text(write, R.id.name_tel_tv).contains("李四"));
        assertTrue(Screens.text(write, R.id.address_tv).contains("北京市北京市朝阳区建国路2号"));
    }

    /** Buys the goods shown: the order form as the buy button opens it, then a button of its pay sheet; returns the total the form opened with. */
    private static String buyAndPay(GoodDetailsActivity details, int payButton) {
        // Taps buy, then submit on the form. The total is read before submit, and idle lets the
        // pay sheet popup appear before its button is tapped.
        details.findViewById(R.id.buy_btn).performClick();
        CityWriteActivity write = (CityWriteActivity) Screens.followNext();
        Screens.waitFor(() -> !Screens.text(write, R.id.good_name_tv).isEmpty());
        String total = Screens.text(write, R.id.sum_price_tv);
        write.findViewById(R.id.submit).performClick();
        Screens.idle();
        shadowOf(Screens.app()).getLatestPopupWindow().getContentView().findViewById(payButton).performClick();
        return total;
    }

    @Test
    public void anInStoreOrderPaidByWeChatShowsItsWriteOffCodeAndAnOnlineOneByAlipayStaysUnpaid() throws Exception {
        // orgPrice is set 10 below each detail's price, so L at 69 gets 59. The member order below
        // is expected to cost this price.
        tShirt().specDetails.forEach(d -> d.orgPrice = d.price - 10);
        StoreRoutes.Address home = stores.addAddress(me, "张三", "13800000001", "广东省", "深圳市", "南山区科技园1号");
        GoodDetailsActivity details = openGoods("纯棉T恤");
        pickSpec(details, "红色", "L");
        // The Alipay sheet button: the order is created but is never paid in this test.
        String shown = buyAndPay(details, R.id.as_aliy);
        Screens.waitFor(() -> PayRoutes.orders.size() == 1);
        StoreRoutes.Order online = (StoreRoutes.Order) PayRoutes.orders.values().iterator().next();
        assertEquals("红色,L", online.spec.infos());
        assertEquals(home, online.address);
        // L costs 69, plus freight 10 for 广东省, which makes 79, shown as ￥79.00.
        assertEquals(69 + 10, online.amount, 0.001);
        assertEquals(String.format("￥%.2f", online.amount), shown);

        // once a member (VIP until tomorrow), the same goods costs the member price
        me.memberLevel = 2;
        // Membership is set in three places: the backend user's level, PayRoutes' VIP expiry one
        // day ahead, and the cached session's level and its expiry date formatted as
        // yyyy-MM-dd'T'HH:mm:ss.
        PayRoutes.vipUntil.put(me.userid, System.currentTimeMillis() + 86_400_000L);
        UserCache.getInstance().getUserSession().setMemberLevel(2);
        UserCache.getInstance().getUserSession().setExpireDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(PayRoutes.vipUntil.get(me.userid)));
        GoodDetailsActivity again = openGoods("纯棉T恤");
        pickSpec(again, "红色", "L");
        shown = buyAndPay(again, R.id.as_aliy);
        Screens.waitFor(() -> PayRoutes.orders.size() == 2);
        // The new order is the one that is not the first.
        StoreRoutes.Order member = (StoreRoutes.Order) PayRoutes.orders.values().stream().filter(o -> o != online).findFirst().get();
        // Member price 59, which is L's orgPrice, plus freight 10 makes 69.
        assertEquals(59 + 10, member.amount, 0.001);
        assertEquals(String.format("￥%.2f", member.amount), shown);

        // The test treats useModel 1 as an in-store goods, paid by WeChat and answered with a
        // write-off code.
        stores.addGoods(shop, "双人下午茶", 88, 10).useModel = 1;
        // With WeChat installed, the pay button hands off, and the wait looks for a started
        // activity in the com.tencent.mm package.
        Screens.installWeChat();
        buyAndPay(openGoods("双人下午茶"), R.id.as_wechat);
        Screens.waitFor(() -> {
            Intent sent = shadowOf(Screens.app()).getNextStartedActivity();
            return sent != null && "com.tencent.mm".equals(sent.getComponent().getPackageName());
        });
        StoreRoutes.Order inStore = (StoreRoutes.Order) PayRoutes.orders.values().stream().filter(o -> o != online && o != member).findFirst().get();
        // The backend marks the order paid before WeChat's reply is delivered to
        // WXPayEntryActivity.
        PayRoutes.paid(backend.store, inStore.orderno);
        PayResp paid = new PayResp(); // errCode 0: WeChat says paid
        Screens.start(WXPayEntryActivity.class, Screens.fromWeChat(WXPayEntryActivity.class, paid));
        Activity result = Screens.nextScreen();
        assertTrue(result instanceof CityLineResultActivity);
        Screens.waitFor(() -> "双人下午茶".equals(Screens.text(result, R.id.name_tv)));
        String code = Screens.qrCode(result.findViewById(com.zhihu.matisse.R.id.image));
        // The QR code decoded from the result image must equal the order's write-off code.
        assertEquals(inStore.writeoff, code);
        // The Alipay order from the start of the test stays unpaid.
        assertFalse(online.paid);

        // the store's owner scans the code: written off once
        signIn(backend.store.user(shop.owner));
        ScanActivity scan = Screens.start(ScanActivity.class, new Intent());
        // The code is fed straight to the scan screen's success callback, and the popup's msg_tv
        // tells the outcome.
        scan.onScanQRCodeSuccess(code);
        requestsAnswered();
        TextView message = shadowOf(Screens.app()).getLatestPopupWindow().getContentView().findViewById(R.id.msg_tv);
        assertEquals("核销成功", message.getText().toString());
        // A second scan of the same code is answered as already written off.
        scan.onScanQRCodeSuccess(code);
        requestsAnswered();
        message = shadowOf(Screens.app()).getLatestPopupWindow().getContentView().findViewById(R.id.msg_tv);
        assertEquals("该核销码已核销", message.getText().toString());
    }

    @Test
    public void deliveryAddressesAddEditAndDelete() {
        // The list is built with a controller, with addressid 0, so it can be stopped and
        // restarted around the add and edit screens.
        Intent intent = new Intent(Screens.app(), ActivityAddress.class).putExtra("addressid", 0);
        ActivityController<ActivityAddress> controller = Robolectric.buildActivity(ActivityAddress.class, intent).setup();
        ActivityAddress addresses = controller.get();
        addresses.findViewById(R.id.aa_add_address).performClick();
        controller.pause().stop();
        ActivityAddAddress add = (ActivityAddAddress) Screens.followNext();

        // On an empty form, the receiver is the first field checked.
        add.findViewById(R.id.submit).performClick();
        assertEquals("请输入收件人", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.receiver)).setText("张三");
        ((EditText) add.findViewById(R.id.phone)).setText("12345");
        // Five digits fail the phone format check.
        add.findViewById(R.id.submit).performClick();
        assertEquals("联系电话格式错误", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) add.findViewById(R.id.address)).setText("天山区人民路2号");
        add.findViewById(R.id.level).performClick();
        // The region picker is a dialog. Its submit button's grandparent holds the wheels, and the
        // first child of that group's last child is the province wheel.
        ViewGroup picker = (ViewGroup) content(ShadowDialog.getLatestDialog()).findViewById(R.id.submit).getParent().getParent();
        NumberPicker province = (NumberPicker) ((ViewGroup) picker.getChildAt(picker.getChildCount() - 1)).getChildAt(0);
        int xinjiang = Arrays.asList(province.getDisplayedValues()).indexOf("新疆维吾尔自治区");
        province.setValue(xinjiang);
        // NumberPicker.setValue does not notify the change listener, so onValueChange is called by
        // hand to make the rest of the picker follow the new province.
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, xinjiang);
        content(ShadowDialog.getLatestDialog()).findViewById(R.id.submit).performClick();
        // With 新疆维吾尔自治区 picked, the field shows province-city, and 乌鲁木齐市 is the city that comes
        // with it.
        assertEquals("新疆维吾尔自治区-乌鲁木齐市", Screens.text(add, R.id.level));
        add.findViewById(R.id.submit).performClick();
        // Submit asks for confirmation in a dialog, and 确定 saves the address and finishes the
        // screen.
        Screens.withText(content(ShadowDialog.getLatestDialog()), "确定").performClick();
        Screens.waitFor(add::isFinishing);
        assertEquals(1, stores.addressesOf(me.userid).size());
        StoreRoutes.Address saved = stores.addressesOf(me.userid).get(0);
        assertEquals("张三", saved.name);
        assertEquals("新疆维吾尔自治区", saved.state);

        // Restarting the list is what makes it show the new address on return from the add screen.
        controller.restart().start().resume();
        requestsAnswered();
        RecyclerView list = addresses.findViewById(R.id.ry_address);
        Screens.waitFor(() -> Screens.texts(list).contains("收货地址：新疆维吾尔自治区乌鲁木齐市天山区人民路2号"));
        list.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        controller.pause().stop();
        ActivityUpdateAddress edit = (ActivityUpdateAddress) Screens.followNext();
        assertEquals("张三", ((EditText) edit.findViewById(R.id.receiver)).getText().toString());
        ((EditText) edit.findViewById(R.id.receiver)).setText("张小三");
        edit.findViewById(R.id.submit).performClick();
        Screens.waitFor(edit::isFinishing);
        // The edit changes the stored address object itself, and the count stays at 1, so no
        // second address is created.
        assertEquals("张小三", saved.name);
        assertEquals(1, stores.addressesOf(me.userid).size());

        controller.restart().start().resume();
        requestsAnswered();
        Screens.waitFor(() -> Screens.texts(list).contains("收货人：张小三  13800000001"));
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.img_item_delete).performClick();
        // Deleting also asks for confirmation in a dialog.
        Screens.withText(content(ShadowDialog.getLatestDialog()), "确定").performClick();
        Screens.waitFor(() -> list.getChildCount() == 0);
        assertTrue(stores.addressesOf(me.userid).isEmpty());
    }

    @Test
    public void storeRedPacketOpensOnceAndCreditsTheAmount() {
        // The asserted credit of 2.5 equals the 10 passed here divided by the 4.
        stores.addRedbag(shop, "开业大吉", 10, 4);
        ShopIndexActivity home = openStore(shop.id);
        Screens.waitFor(() -> Screens.texts(home).contains("小王鲜果店"));
        home.findViewById(R.id.red_iv).performClick();
        Intent open = Screens.nextAppIntent();
        // The intent from red_iv is started as a screen, and the same intent is kept for the
        // second opening.
        RedDetailsActivity red = (RedDetailsActivity) Screens.start(open);
        Screens.waitFor(() -> Screens.texts(red).contains("开业大吉"));
        // the packet opens when its count-down ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The opened packet shows 元 in yuan_tv, and the buyer's balance rises.
        Screens.waitFor(() -> "元".equals(Screens.text(red, R.id.yuan_tv)) && me.balance > 0);
        assertEquals(2.5, me.balance, 0.001);
        assertEquals(2.5, Double.parseDouble(Screens.text(red, R.id.price_tv)), 0.001);

        RedDetailsActivity second = (RedDetailsActivity) Screens.start(open);
        // Opening the same intent again shows the refusal text in price_tv. After its count-down
        // the balance stays at 2.5.
        Screens.waitFor(() -> "您已经领取过该红包".equals(Screens.text(second, R.id.price_tv)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2.5, me.balance, 0.001);
    }
}
