/*
 * Tab switching runs through the tab group's checked-change listener into showTab, which keeps one
 * fragment per tab alive in tabs and hides the others instead of replacing them. onIntent runs
 * from both onCreate and onNewIntent: it may cache a session from the extras and picks the tab to
 * show by checking a tab button, which then fires the listener. EventBus events can move to the
 * market tab or put the unread count on the chat tab's label. The location listener and the event
 * subscription are registered in onCreate and removed in onDestroy.
 */
package com.aldevan.supercard.ui.login;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.UserSession;
import com.aldevan.supercard.databinding.ActivitySuperCardBinding;
import com.aldevan.supercard.ui.chat.fragment.ChatFragment;
import com.aldevan.supercard.ui.friend.fragment.FriendsFragment;
import com.aldevan.supercard.ui.market.fragment.MarketFragment;
import com.aldevan.supercard.ui.mycard.fragment.MyBusinessCardFragment;
import com.aldevan.supercard.ui.personal.fragment.PersonalFragment;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.UserCache;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: five tabs (my card, contacts, market, chats, me) over one fragment container.
 * Extras: "type" 1 opens the my-card tab and -1 the contacts tab; "token" and "userid" (a WeChat
 * account still without a phone) become the cached session. While it lives, the app's location
 * service runs and each fix is kept in the preferences that the screens read ("latitude",
 * "lontitude", and "province", "city", "county", "loca_address" when the fix names them).
 */
public class SuperCardActivity extends BaseActivity {
    private ActivitySuperCardBinding mBinding;
    /**
     * One slot per tab index 0 to 4, filled lazily by showTab; after the activity is recreated,
     * the fragments the fragment manager restores are found again by their "tab" + index tag.
     */
    private final Fragment[] tabs = new Fragment[5];
    /**
     * Index of the tab last shown, or -1 until showTab first runs; onIntent uses it to tell the
     * first intent from later ones.
     */
    private int current = -1;
    /**
     * Latitude and longitude are stored on every fix; a place name is stored only when the fix has
     * one, so a fix without an address keeps the last known names.
     */
    private final BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            PreferencesUtils.put(SuperCardActivity.this, "latitude", String.valueOf(location.getLatitude()));
            PreferencesUtils.put(SuperCardActivity.this, "lontitude", String.valueOf(location.getLongitude()));
            // Key and value pairs, so that the null check below runs once in a single loop.
            String[][] places = {{"province", location.getProvince()}, {"city", location.getCity()},
                    {"county", location.getDistrict()}, {"loca_address", location.getAddrStr()}};
            for (String[] place : places) {
                if (place[1] != null) {
                    PreferencesUtils.put(SuperCardActivity.this, place[0], place[1]);
                }
            }
        }
    };

    /**
     * All extras of the given intent are copied onto the new one; with null extras the screen
     * opens with none, which onIntent treats as the card tab only when nothing has been shown yet.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, SuperCardActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /** Signs out: the saved user and session go, the IM logs out, and the login screen opens. */
    public static void logout(Context context, boolean kickOut) {
        // Clears the application's saved data first, then the cached session and the IM login, and
        // only then opens the login screen, passing kickOut on, and finishes this screen.
        AndroidApplication.getInstance().clear();
        UserCache.getInstance().deleteUserSession();
        NIMClient.getService(AuthService.class).logout();
        LoginActivity.Companion.startLoginActivity(context, kickOut);
        AndroidApplication.getInstance().finishActivity(SuperCardActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_super_card);
        // Checking a button that is already checked does not change its state, so this listener
        // does not fire; onIntent handles that case by calling showTab itself.
        mBinding.mainTabs.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.tab_card) showTab(0);
            else if (checkedId == R.id.tab_friend) showTab(1);
            else if (checkedId == R.id.tab_market) showTab(2);
            else if (checkedId == R.id.tab_chat) showTab(3);
            else if (checkedId == R.id.tab_personal) showTab(4);
        });
        EventBus.getDefault().register(this);
        AndroidApplication.getInstance().locationService.registerListener(locationListener);
        AndroidApplication.getInstance().locationService.start();
        // Runs after the binding is set, because onIntent reads the tab buttons through mBinding.
        onIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onIntent(intent);
    }

    private void onIntent(Intent intent) {
        // A token in the extras becomes the cached session: userid defaults to 0 when absent, and
        // the login time is now.
        String token = intent.getStringExtra("token");
        if (token != null) {
            UserSession session = new UserSession();
            session.setToken(token);
            session.setUserid(intent.getIntExtra("userid", 0));
            session.setLoginTime(System.currentTimeMillis());
            UserCache.getInstance().setSaveObject(session);
        }
        // For example, type -1 checks the contacts tab; type 1 checks the card tab; no type on the
        // first intent also gives the card tab, while no type on a later intent leaves the current
        // tab unchanged.
        if (intent.getIntExtra("type", 1) == -1) {
            mBinding.tabFriend.setChecked(true);
        } else if (current == -1 || intent.hasExtra("type")) {
            // When the card button is already checked, for example after the checked state was
            // restored, the listener would not fire, so the tab is shown directly.
            if (mBinding.tabCard.isChecked()) showTab(0);
            else mBinding.tabCard.setChecked(true);
        }
    }

    /**
     * Indexes 0 to 3 map to their tabs; 4 and any other index give the personal tab.
     */
    private Fragment create(int index) {
        switch (index) {
            case 0:
                return new MyBusinessCardFragment();
            case 1:
                return new FriendsFragment();
            case 2:
                return new MarketFragment();
            case 3:
                return new ChatFragment();
            default:
                return new PersonalFragment();
        }
    }

    /**
     * Everything happens in one transaction: every other known tab is hidden, then the chosen one
     * is added the first time or shown again later.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == null) {
                // Looking up the tag first stops a fragment the manager restored from being added
                // a second time.
                tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            if (i != index && tabs[i] != null) {
                transaction.hide(tabs[i]);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = create(index);
            transaction.add(R.id.main_container, tabs[index], "tab" + index);
        } else {
            transaction.show(tabs[index]);
        }
        // Allowing state loss keeps a tab switch that arrives after the state was saved from
        // throwing, as a plain commit would.
        transaction.commitAllowingStateLoss();
        current = index;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusInfo info) {
        if ("我的好友切换到人脉市场".equals(info.getTtype())) {
            // Checking the market button fires the listener, so the market tab is shown and the
            // button state stays in step.
            mBinding.tabMarket.setChecked(true);
        } else if ("刷新消息列表的总条数".equals(info.getTtype())) {
            // For example, 3 unread gives the chat label followed by "(3)"; 0 or fewer gives the
            // plain label.
            mBinding.tabChat.setText(info.getUnreadNum() > 0
                    ? getString(R.string.tab_chat) + "(" + info.getUnreadNum() + ")" : getString(R.string.tab_chat));
        }
    }

    @Override
    protected void onDestroy() {
        // The location service is stopped and the EventBus subscription dropped before
        // super.onDestroy, undoing what onCreate registered.
        AndroidApplication.getInstance().locationService.unregisterListener(locationListener);
        AndroidApplication.getInstance().locationService.stop();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
