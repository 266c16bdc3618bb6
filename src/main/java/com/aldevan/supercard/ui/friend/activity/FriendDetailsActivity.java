/*
 * Loads another user's card profile by its visit key and renders it: identity, contact rows, a
 * company block with a small map, a store card, a photo album and a promo video. The load runs in
 * getMyProfileInfo, and its success callback fills the shared bean and profileBean fields. The
 * click handlers, the QR and report dialogs, and the praise and forward requests all read those
 * fields, so they depend on that load having finished. onCreate always initialises and loads when
 * a session exists, while onNewIntent and onRestart repeat the same steps only while isReLoading
 * is true. Separate OkGo posts add or remove the card from the contact list, ask for full
 * visibility, toggle praise, record a forward and report leaving the page. A POI search turns the
 * personal address text into coordinates for the map screen.
 */
package com.aldevan.supercard.ui.friend.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.GetUserProfileInfoBean;
import com.aldevan.supercard.bean.MyFriendsBan;
import com.aldevan.supercard.bean.PraiseInfo;
import com.aldevan.supercard.bean.Result2Bean;
import com.aldevan.supercard.bean.ResultBean;
import com.aldevan.supercard.bean.UBInfo;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.databinding.ActivityFriendDetailsBinding;
import com.aldevan.supercard.dialog.AskPublicDialog;
import com.aldevan.supercard.dialog.ImageDialog;
import com.aldevan.supercard.dialog.YouBeiDialog;
import com.aldevan.supercard.hyyutils.HyyUtils;
import com.aldevan.supercard.rx.RxBus;
import com.aldevan.supercard.rx.RxBusBaseMessage;
import com.aldevan.supercard.ui.chat.activity.WatchVideoDetailActivity;
import com.aldevan.supercard.ui.login.LoginActivity;
import com.aldevan.supercard.ui.login.SuperCardActivity;
import com.aldevan.supercard.ui.mycard.activity.BaiduMapDetailsActivity;
import com.aldevan.supercard.ui.mycard.activity.RedDetailsActivity;
import com.aldevan.supercard.ui.mycard.activity.ShopIndexActivity;
import com.aldevan.supercard.ui.mycard.adapter.ImagesAdapter;
import com.aldevan.supercard.ui.personal.activity.WebActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.ComplaintActivity;
import com.aldevan.supercard.utile.LogUtils;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.QRCode;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.ToolUtils;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.utile.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zyyoona7.lib.EasyPopup;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

/**
 * 好友资料页
 */

public class FriendDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Visit log id returned by the profile load. When it is non-empty, onBackPressed and the
     * top-left image tap send it to leavePage before finishing; when it is null or empty, no leave
     * report is sent.
     */
    String VisitLogID;
    private ActivityFriendDetailsBinding mBinding;
    /**
     * Last parsed profile response; null until the first successful load. Several handlers check
     * it for null before reading nested data, and the praise, forward, QR and store-layout paths
     * read it directly.
     */
    private GetUserProfileInfoBean bean;
    /**
     * Popup inflated from layout_pop_card, with left and right arrows that page through the
     * viewpager held in the viewpager field.
     */
    private EasyPopup easyPopup;
    /**
     * Adapter for the advertising photo list; it is filled from the album string inside the
     * delayed block of the profile load.
     */
    private ImagesAdapter imagesAdapter;
    /**
     * Key of the viewed card. It is sent in most requests and used as the VisitKey match for
     * LitePal rows in updateLocalData and delete.
     */
    private String visitkey;                                           //转发id
    /**
     * Read from the "type" extra with default 1. It selects what edit_cart_btn does in its
     * non-save state and what mycard_tv does.
     */
    private int type;  //1已录的 -1  获取我的数据
    private Gson gson = new Gson();
    /**
     * Popup that shows the WeChat QR image; tapping either its layout or its image dismisses it.
     */
    private EasyPopup wcharPopup;
    /**
     * True only after a non-blank WeChat QR URL has been handed to Glide; the wechar_tv tap opens
     * wcharPopup only when this is set.
     */
    private boolean wecharCodeIsShow = false;
    private ViewPager viewpager;
    /**
     * Bound checked by the right arrow of easyPopup before it advances the pager.
     */
    final List<View> data = new ArrayList<>();
    /**
     * From the "isFromChat" extra. When true, the profile load skips hide(), so the full details
     * render even for a card that is not open.
     */
    private boolean isFromChar = false;
    /**
     * Created anew in every initView after any previous instance is destroyed, given its listener
     * in initListener, and destroyed again in onDestroy.
     */
    private PoiSearch mPoiSearch;
    /**
     * Coordinates of the first POI match for the personal address. They stay 0.0 until a result
     * arrives, are reset to 0.0 when the search finds nothing, and are passed to the map screen as
     * "lat" and "lot".
     */
    private Double latitude_persion = 0.0d, lontitude_persion = 0.0d;
    /**
     * Read from preferences with an empty default; the store distance is computed only when both
     * strings are non-empty, because they are parsed with Double.parseDouble.
     */
    private String latitude, lontitude; //当前用户的地址
    /**
     * Most recent video thumbnail delivered by the background thumbnail fetch.
     */
    Bitmap bitmaps;
    /**
     * Promo video URL; it stays empty until a profile with an advertising video loads, and the
     * propaganda tap opens the player only when it is non-empty.
     */
    String video_rrl = "";

    /**
     * Profile part of the last response, set only when the response contains a profile. phone_tv
     * checks it for null; the QR dialog, the report dialog and updateLocalData read it directly.
     */
    GetUserProfileInfoBean.DataBean.ProfileBean profileBean;

    /**
     * Runs when an existing instance receives a new intent. Only visitkey is replaced; type and
     * isFromChar keep the values from the intent that created the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        visitkey = intent.getExtras().getString("visitkey");

        // While reloading is enabled, shows the loading overlay and repeats the onCreate sequence,
        // so the page switches to the card named by the new visit key. The overlay is hidden again
        // by either callback of the load.
        if (isReLoading) {
            mBinding.rlLoad.setVisibility(View.VISIBLE);
            latitude = (String) PreferencesUtils.get(this, "latitude", "");      //当前用户的纬度
            lontitude = (String) PreferencesUtils.get(this, "lontitude", "");    //当前用户的经度
            initView();
            initListener();
            getMyProfileInfo();
        }
    }

    /**
     * Reads the launch extras, then either sends the user to login or builds the page and starts
     * the profile load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(FriendDetailsActivity.this, R.layout.activity_friend_details);
        visitkey = getIntent().getExtras().getString("visitkey");
        type = getIntent().getExtras().getInt("type", 1);
        isFromChar = getIntent().getExtras().getBoolean("isFromChat");
        // Without a session, returning here skips initView and initListener, so no listeners are
        // attached and no load is made for this instance.
        if (UserCache.getInstance().getUserSession() == null) {
            LoginActivity.Companion.startLoginActivity(FriendDetailsActivity.this , false , true);
            return;
        }else {
            // The location strings are read before the load because its success callback uses them
            // for the store distance. initView must run before initListener, which attaches the
            // POI listener to the search instance that initView creates.
            latitude = (String) PreferencesUtils.get(this, "latitude", "");      //当前用户的纬度
            lontitude = (String) PreferencesUtils.get(this, "lontitude", "");    //当前用户的经度
            initView();
            initListener();
            getMyProfileInfo();
        }
    }

    /**
     * Reloads the page each time the activity comes back from being stopped, unless event 666 has
     * turned isReLoading off. Unlike onNewIntent, it does not show the loading overlay first.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if (isReLoading) {

            latitude = (String) PreferencesUtils.get(this, "latitude", "");      //当前用户的纬度
            lontitude = (String) PreferencesUtils.get(this, "lontitude", "");    //当前用户的经度
            initView();
            initListener();
            getMyProfileInfo();
        }
    }

    /**
     * Builds the map preview, image list and popups. It can run several times per instance, from
     * onCreate, onNewIntent and onRestart, so registration and the search instance are guarded
     * against repeats.
     */
    private void initView() {

        // Marks the session's share type as "卡片详情"; onEventMainThread acts on event 108 only while
        // the share type still has this value.
        if (UserCache.getInstance().getUserSession() != null) {
            UserCache.getInstance().getUserSession().setShare_type("卡片详情");
        }

        // EventBus throws if the same subscriber registers twice, and this method runs on every
        // reload, so it registers only when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Draws the dotted line in software mode; under hardware acceleration, dashed strokes
        // commonly render as solid lines.
        mBinding.includeShow.dottedLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mBinding.includeShow.companyMap.showZoomControls(false);// 不显示缩放控件
        mBinding.includeShow.companyMap.showScaleControl(false);// 不显示比例尺
        // With scrolling off, the embedded map acts as a static preview, and a tap on it opens the
        // full map screen instead.
        mBinding.includeShow.companyMap.getMap().getUiSettings().setScrollGesturesEnabled(false);

        // A map tap opens BaiduMapDetailsActivity with the same bundle the address row builds. It
        // does nothing until a profile has loaded, and it sends 0.0 coordinates if the POI search
        // has not answered yet.
        mBinding.includeShow.companyMap.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                Bundle bundle = new Bundle();
                if (bean != null && bean.getData().getProfile() != null) {
                    GetUserProfileInfoBean.DataBean.ProfileBean bean2 = bean.getData().getProfile();
                    bundle.putString("name", bean2.getName());                                    //获取用户姓名
                    bundle.putString("companyName", bean2.getCompanyName());                      //获取公司名称
                    bundle.putString("details", bean2.getCompanyIntroduction());                       //获取公司简介
                    bundle.putString("address", bean2.getPersonalAddress());                      //个人地址
                    bundle.putString("position", bean2.getPosition());                                 //获取用户职位
                    bundle.putString("avatarUrl", bean2.getAvatarUrl());                            //获取头像
                    bundle.putDouble("lat", latitude_persion);
                    bundle.putDouble("lot", lontitude_persion);
                    bundle.putInt("type", -1);
                    showActivity(FriendDetailsActivity.this, BaiduMapDetailsActivity.class, bundle);
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves POI taps to the map's default handling.
                return false;
            }
        });


        imagesAdapter = new ImagesAdapter(this);
        // A staggered grid with one vertical span lays the album images out as a single-column
        // list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mBinding.imageRecyyclerview.setLayoutManager(staggeredGridLayoutManager);
        mBinding.imageRecyyclerview.setAdapter(imagesAdapter);
        // Tapping an album image opens it full size in an ImageDialog, using the URL the adapter
        // reports.
        imagesAdapter.setOnImgItemClickListener((url, position) -> {
            new ImageDialog(FriendDetailsActivity.this, url).show();
        });
        // Nested scrolling is turned off so the list scrolls together with the page's outer scroll
        // view.
        mBinding.imageRecyyclerview.setNestedScrollingEnabled(false);

        // Full-width, dimmed popup for the WeChat QR image; focus and outside touches are enabled,
        // so it also closes on a tap outside.
        wcharPopup = new EasyPopup(this).setContentView(R.layout.layout_wchar_image)
                .setAnimationStyle(R.style.WeiboPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                //控制PopWindow的背景明暗度，0为完全透明，1为完全不透明。
                .setDimValue(0.4f)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setDimColor(getResources().getColor(R.color.text_title))
                .createPopup();
        wcharPopup.getView(R.id.layout).setOnClickListener(v -> {
            wcharPopup.dismiss();
        });
        wcharPopup.getView(R.id.imageview).setOnClickListener(v -> {
            wcharPopup.dismiss();
        });

        // Full-width, content-height popup containing the viewpager whose pages the arrow buttons
        // step through.
        easyPopup = new EasyPopup(this).setContentView(R.layout.layout_pop_card)
                .setAnimationStyle(R.style.WeiboPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                //控制PopWindow的背景明暗度，0为完全透明，1为完全不透明。
                .setDimValue(0.4f)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDimColor(getResources().getColor(R.color.text_title))
                .createPopup();

        viewpager = (ViewPager) easyPopup.getView(R.id.viewpager);

        // Left arrow: on the first page (index 0) nothing happens; otherwise the pager moves back
        // by one page, for example from 2 to 1.
        easyPopup.getView(R.id.left_iv).setOnClickListener(v -> {

            int current = viewpager.getCurrentItem();
            if (current == 0) {

            } else {
                viewpager.setCurrentItem(--current);
            }
        });
        // Right arrow: advances one page with animation while the current index is below
        // data.size(); any exception is only logged.
        easyPopup.getView(R.id.right_iv).setOnClickListener(v -> {
            try {
                int current = viewpager.getCurrentItem();
                if (current < data.size()) {
                    viewpager.setCurrentItem(++current, true);
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }

        });

        // Because initView runs again on restart or new intent, the old search instance is
        // destroyed before a new one replaces it.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        mPoiSearch = PoiSearch.newInstance();

    }

    /**
     * Attaches the POI result listener and routes every card control to onClick. Both action
     * buttons are made visible here; the profile load later sets their labels, and those labels
     * decide what a tap does.
     */
    private void initListener() {

        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

        mBinding.includeShow.phoneTv.setOnClickListener(this);
        mBinding.includeShow.wecharTv.setOnClickListener(this);
        mBinding.includeShow.emailTv.setOnClickListener(this);
        mBinding.includeShow.addressTv.setOnClickListener(this);
        mBinding.includeShow.storeTv2.setOnClickListener(this);
        mBinding.includeShow.storeLayout.setOnClickListener(this);
        mBinding.includeShow.forwardCardBtn.setOnClickListener(this);
        mBinding.includeShow.codeTv.setOnClickListener(this);
        mBinding.includeShow.editCartBtn.setOnClickListener(this);
        mBinding.mycardTv.setOnClickListener(this);

        mBinding.includeShow.redTv2.setOnClickListener(this);
        mBinding.includeShow.praiseTvs.setOnClickListener(this);
        mBinding.includeShow.imgPraise.setOnClickListener(this);
        mBinding.includeShow.followTv2.setOnClickListener(this);

        mBinding.includeShow.editCartBtn.setVisibility(View.VISIBLE);
        mBinding.includeShow.forwardCardBtn.setVisibility(View.VISIBLE);

        //添加标明宣传
        mBinding.propagandaLayout.setOnClickListener(this);

        //返回
        mBinding.llBack.setOnClickListener(this);

        //更多
        mBinding.more.setOnClickListener(this);

    }

    /**
     * Central click dispatcher. Most branches read the loaded bean or profileBean, so taps made
     * before the first successful load either do nothing or rely on the guards shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.rl_back:
            case R.id.ll_back:
                finish();
                break;
            //更多
            case R.id.more:
                // The "more" button opens the top menu dialog, whose only action is filing a
                // report.
                cancelDialog1();
                break;
            //保存到手机   即加入通讯录
            case R.id.forward_card_btn:
                // The label set by the profile load acts as state. "申请查看更多" means the card is
                // hidden, so after confirmation a visibility request is sent; any other label
                // opens the system contact editor.
                if ("申请查看更多".equals(mBinding.includeShow.forwardCardBtn.getText().toString())) {
                    new AskPublicDialog(FriendDetailsActivity.this, integer -> {
                        switch (integer) {
                            case R.id.tv_cancel:
                                break;
                            case R.id.tv_sure:
                                applyToVist();
                                break;
                        }
                        return null;
                    }).setTitle("申请查看").setContent("申请查看对方的名片所有信息").setButtonName("取消", "发送申请").show();
                } else {
                    toContacts();
                }
                break;
            //保存到通讯录  加入通讯录
            case R.id.edit_cart_btn:
                // "保存至通讯录" adds the card to the contact list. Otherwise, with type 1 the user
                // confirms removal, and with any other type the card editor opens with type -1.
                if ("保存至通讯录".equals(mBinding.includeShow.editCartBtn.getText().toString())) {
                    addIntoAddressList();
                } else {
                    if (type == 1){
                        new AskPublicDialog(FriendDetailsActivity.this, integer -> {
                            switch (integer) {
                                case R.id.tv_cancel:
                                    break;
                                case R.id.tv_sure:
                                    delete(visitkey);
                                    break;
                            }
                            return null;
                        }).setTitle("移除名片").setContent("确定移除该名片？").setButtonName("取消", "确定").show();
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", -1);
                        showActivity(FriendDetailsActivity.this, SuperCardActivity.class, bundle);
                    }
                }
                break;
            //创建名片
            case R.id.mycard_tv:
                // With type 1 the page closes and an RxBus message with code 2 is posted;
                // otherwise the card editor opens with type 1.
                if (type == 1) {
                    finish();
                    RxBus.getDefault().post(2, new RxBusBaseMessage(1, "购物车数量"));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    showActivity(FriendDetailsActivity.this, SuperCardActivity.class, bundle);
                }
                break;
            case R.id.phone_tv:

                // The dialog's content reads from profileBean, so the tap does nothing until a
                // profile has been loaded.
                if (profileBean == null) {
                    break;
                }
                // After confirmation, dials at once if CALL_PHONE is granted; otherwise it asks
                // through RxPermissions and dials only on grant, showing a toast on refusal. The
                // dialled number comes from the phone row's text, not from profileBean.
                new AskPublicDialog(FriendDetailsActivity.this, integer -> {
                    switch (integer) {
                        case R.id.tv_cancel:
                            break;
                        case R.id.tv_sure:

                            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                new RxPermissions(this)
                                        .request(android.Manifest.permission.CALL_PHONE)
                                        .subscribe(b -> {
                                            if (b) {
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mBinding.includeShow.phoneTv.getText().toString()));
                                                startActivity(intent);
                                            } else {
                                                ToastUtil.shortToast(FriendDetailsActivity.this, "请开启拨打电话权限");
                                            }
                                        }).isDisposed();
                            } else {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mBinding.includeShow.phoneTv.getText().toString()));
                                startActivity(intent);
                            }
                            break;
                    }
                    return null;
                }).setTitle("拨打手机").setContent(profileBean.getName() + "  " + profileBean.getPhone()).setButtonName("取消", "拨打").show();

                break;
            case R.id.email_tv:
                // Copies the email row's text to the clipboard only when it is non-empty, then
                // confirms with a toast.
                if (!TextUtils.isEmpty(mBinding.includeShow.emailTv.getText().toString())) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(mBinding.includeShow.emailTv.getText().toString());
                    ToastUtil.shortToast(FriendDetailsActivity.this, "复制成功");
                }
                break;
            case R.id.wechar_tv:
                // The popup opens only after the load has put a WeChat QR image into it.
                if (wecharCodeIsShow) {
                    wcharPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;

            case R.id.store_tv2:
                // Opens the store web page with the store id and the current user's recommend code
                // as query parameters; it does nothing before a response with a store has loaded.
                if (bean != null && bean.getData() != null && bean.getData().getStore() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("str_url", UrlConstant.Store + "?storeid=" + bean.getData().getStore().getID() + "&recommendCode=" + UserCache.getInstance().getUserSession().getRecommendCode());
                    bundle.putString("title", "店铺详情");
                    Intent it = new Intent(this, WebActivity.class);
                    it.putExtras(bundle);
                    startActivity(it);
                }
                break;
            case R.id.store_layout: {
                // Reads the store id without null checks; the profile load makes this layout
                // visible only in the branch where a store is present.
                Bundle bundle = new Bundle();
                bundle.putInt("storeid", bean.getData().getStore().getID());
                showActivity(FriendDetailsActivity.this, ShopIndexActivity.class, bundle);

                break;
            }
            //名片二维码
            case R.id.code_tv:
                cancelDialog16();
                break;
            // Same exit path as the system back button: reports leaving when a visit log id
            // exists, then finishes.
            case R.id.TOP_LEFT_IMAGEVIEW:
                if (!TextUtils.isEmpty(VisitLogID)) {
                    leavePage(VisitLogID);
                }
                finish();
                break;
            case R.id.red_tv2:              //点击查看红包
                // Opens the red-packet page only when the response carries a non-zero red bag id;
                // storeid is sent as -1.
                if (bean != null && bean.getData() != null && bean.getData().getRedbagID() != 0) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("red_id", bean.getData().getRedbagID());
                    bundle2.putInt("storeid", -1);
                    showActivity(FriendDetailsActivity.this, RedDetailsActivity.class, bundle2);
                }
                break;
            case R.id.address_tv: {  //点击地址查看地图
                // Builds the same bundle as the map tap and opens the full map with the POI
                // coordinates found for the personal address.
                Bundle bundle = new Bundle();
                if (bean != null && bean.getData().getProfile() != null) {
                    GetUserProfileInfoBean.DataBean.ProfileBean bean2 = bean.getData().getProfile();
                    bundle.putString("name", bean2.getName());
                    bundle.putString("companyName", bean2.getCompanyName());
                    bundle.putString("details", bean2.getCompanyIntroduction());
                    bundle.putString("address", bean2.getPersonalAddress());
                    bundle.putString("position", bean2.getPosition());
                    bundle.putString("avatarUrl", bean2.getAvatarUrl());
                    bundle.putDouble("lat", latitude_persion);
                    bundle.putDouble("lot", lontitude_persion);
                    bundle.putInt("type", -1);
                    showActivity(FriendDetailsActivity.this, BaiduMapDetailsActivity.class, bundle);
                }
                break;
            }
            // The heart icon, the praise count and the follow view all trigger the same praise
            // toggle request.
            case R.id.img_praise:   // 点赞
            case R.id.praise_tvs:
            case R.id.follow_tv2:
                setPraiseData();
                break;
            case R.id.propaganda_layout:   // 标明宣传
                if (!TextUtils.isEmpty(video_rrl)) {
                    WatchVideoDetailActivity.start(FriendDetailsActivity.this, video_rrl);
                }
                break;
            default:
                break;
        }
    }

    //联系人 保存手机
    private void toContacts() {
        // Opens the system insert-contact screen prefilled with name, company, email and phone. It
        // reads the profile from bean and does nothing until a profile has loaded.
        if (bean != null && bean.getData() != null && bean.getData().getProfile() != null) {

            GetUserProfileInfoBean.DataBean.ProfileBean profileBean = bean.getData().getProfile();

            //名片部分
            Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
            intent.setType("vnd.android.cursor.dir/person");
            intent.putExtra("name", profileBean.getName());
            intent.putExtra("company", profileBean.getCompanyName());
            intent.putExtra("email", profileBean.getEmail());
            intent.putExtra("phone", profileBean.getPhone());
            startActivity(intent);
        }
    }


    /**
     * 获取个人信息
     */
    private void getMyProfileInfo() {
        // Posts the visit key, device and project tags, and the user id when a session exists, to
        // the profile endpoint. The success callback renders every section and decides visibility
        // from the relationship flags.
        showDialogs();
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("visitkey", visitkey);
        requestParams.put("devicetype", "androidcard");
        if (UserCache.getInstance().getUserSession() != null){
            requestParams.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        }
        requestParams.put("projecttype", "card");
        requestParams.put("system", "Android");
        OkGo.<String>post(UrlConstant.GetUserProfileInfo)
                .upJson(new Gson().toJson(requestParams))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The overlay and progress dialog are hidden first, so they also go away
                        // when the body is blank or the status is not 1.
                        mBinding.rlLoad.setVisibility(View.GONE);
                        hideDialogs();
                        if (!StringUtils.isBlank(response.body())) {
                            // A status other than 1 leaves every view as it was before this
                            // response.
                            bean = gson.fromJson(response.body(), GetUserProfileInfoBean.class);
                            if (bean.getStatus() == 1) {
                                VisitLogID = bean.getData().getVisitLogID();
                                if (bean.getData().getUser().getMemberLevel() > 1) {        //来判断用户vip  如果等级是1 就不是vip
                                    mBinding.includeShow.imgCorwn.setVisibility(View.VISIBLE);
                                } else {
                                    mBinding.includeShow.imgCorwn.setVisibility(View.GONE);
                                }
                                // Seeds isPrise from the server so that the first praise tap
                                // toggles from the correct state.
                                if (bean.getData().isIsPraise()) {
                                    mBinding.includeShow.imgPraise.setImageResource(R.mipmap.like_yes);
                                    isPrise = true;
                                } else {
                                    mBinding.includeShow.imgPraise.setImageResource(R.mipmap.like_no);
                                    isPrise = false;
                                }
                                // One options object is shared by the later image loads. Because
                                // the banner branch changes its placeholder and error images to
                                // per_bg, the avatar, WeChat QR and store logo loads that follow
                                // also use per_bg whenever a banner exists.
                                RequestOptions options = new RequestOptions();
                                options.placeholder(R.mipmap.default_bg2);
                                options.error(R.mipmap.default_bg2);
                                String accid = bean.getData().getAccid();
                                // A non-empty account id is passed to HyyUtils.fetchUserInfo as a
                                // single-element list.
                                if (!TextUtils.isEmpty(accid)){
                                    List<String> list = new ArrayList<>();
                                    list.clear();
                                    list.add(accid);
                                    HyyUtils.fetchUserInfo(list);
                                }
                                if (bean.getData().getProfile() != null) {
                                    profileBean = bean.getData().getProfile();
                                    // The local friend row is refreshed from this profile before
                                    // any view is filled.
                                    updateLocalData();
                                    if (!TextUtils.isEmpty(profileBean.getBannerImg())) {
                                        options.placeholder(R.drawable.per_bg);
                                        options.error(R.drawable.per_bg);
                                        Glide.with(FriendDetailsActivity.this).load(profileBean.getBannerImg()).apply(options).into(mBinding.includeShow.wallIv);
                                    }
                                    if (!StringUtils.isBlank(profileBean.getAvatarUrl())) {
                                        // Drops the query string before loading. For example,
                                        // "a.jpg?x=1" splits into two parts and loads "a.jpg";
                                        // "a.jpg" alone stays whole. A trailing "?" yields one
                                        // part, so the URL is kept unchanged.
                                        String[] url = profileBean.getAvatarUrl().split("\\?");
                                        String url2;
                                        if (url.length >= 2) {
                                            url2 = url[0];
                                        } else {
                                            url2 = profileBean.getAvatarUrl();
                                        }
                                        Glide.with(FriendDetailsActivity.this).load(url2).apply(options).into(mBinding.includeShow.accountIv);
                                    }

                                    mBinding.includeShow.praiseTvs.setText(profileBean.getPraiseCount() + "");
                                    //头像 名字
                                    if (TextUtils.isEmpty(profileBean.getName())) {
                                        mBinding.includeShow.accountNameTv.setVisibility(View.INVISIBLE);
                                    } else {
                                        mBinding.includeShow.accountNameTv.setVisibility(View.VISIBLE);
                                        mBinding.includeShow.accountNameTv.setText(profileBean.getName());
                                    }
                                    //个人介绍
                                    mBinding.includeShow.accountDetailsTv.setText(profileBean.getPersonalIntroduction());
                                    //职位
                                    mBinding.includeShow.accountPositionTv.setText(profileBean.getPosition());
                                    //公司
                                    mBinding.includeShow.accountCompanyTv.setText(profileBean.getCompanyName());

                                    //电话
                                    mBinding.includeShow.phoneTv.setText(profileBean.getPhone());
                                    //微信
                                    mBinding.includeShow.wecharTv.setText(profileBean.getWechat());
                                    //邮箱
                                    mBinding.includeShow.emailTv.setText(profileBean.getEmail());
                                    //浏览次数
                                    mBinding.includeShow.pvTv.setText(String.valueOf(profileBean.getVisitCount()));
                                    String personlAddress = profileBean.getPersonalAddress();       //个人地址
                                    mBinding.includeShow.addressTv.setText(personlAddress);

                                    // The city saved in preferences, empty by default, scopes the
                                    // POI search. Page 0 is requested, and poiListener stores the
                                    // first hit's coordinates when the result arrives
                                    // asynchronously.
                                    String city = (String) PreferencesUtils.get(FriendDetailsActivity.this, "city", "");

                                    if (!TextUtils.isEmpty(personlAddress)) {
                                        mPoiSearch.searchInCity((new PoiCitySearchOption())
                                                .city(city)
                                                .keyword(personlAddress)
                                                .pageNum(0));
                                    }

                                    // 这里判断是否是好友
                                    if (1 == bean.getData().getIsAdd() && 1 == bean.getData().getIsFollow()) {
                                        mBinding.includeShow.forwardCardBtn.setText("保存至手机");
                                        mBinding.includeShow.phoneLayout.setVisibility(View.VISIBLE);
                                        mBinding.includeShow.wecharLayout.setVisibility(View.VISIBLE);
                                        mBinding.includeShow.emailLayout.setVisibility(View.VISIBLE);
                                        mBinding.includeShow.addressLayout.setVisibility(View.VISIBLE);
                                        mBinding.includeShow.editCartBtn.setText("移除该名片");
                                        mBinding.includeShow.editCartBtn.getDelegate().setBackgroundColor(Color.parseColor("#C9CACA"));
                                    } else if (1 == bean.getData().getIsAdd() && bean.getData().getIsFollow() == 0) {
                                        mBinding.includeShow.editCartBtn.setText("移除该名片");
                                        mBinding.includeShow.editCartBtn.getDelegate().setBackgroundColor(Color.parseColor("#C9CACA"));
                                        if (bean.getData().getProfile().isIsOpen()) {
                                            mBinding.includeShow.forwardCardBtn.setText("保存至手机");
                                        } else {
                                            mBinding.includeShow.forwardCardBtn.setText("申请查看更多");
                                        }

                                    } else {
                                        //正式录入 &&添加到通讯录
                                        mBinding.includeShow.editCartBtn.setText("保存至通讯录");
                                        mBinding.includeShow.editCartBtn.getDelegate().setBackgroundColor(FriendDetailsActivity.this.getResources().getColor(R.color.city_color));
                                        if (bean.getData().getProfile().isIsOpen()) {
                                            mBinding.includeShow.forwardCardBtn.setText("保存至手机");
                                        } else {
                                            mBinding.includeShow.forwardCardBtn.setText("申请查看更多");
                                        }
                                    }

                                    // Hides the details unless the card is open, the page came
                                    // from chat, or the user is both added and followed. For
                                    // example, isOpen false, isFromChar false, isAdd 1 and
                                    // isFollow 0 hide them; isAdd 1 and isFollow 1 show them.
                                    if (!profileBean.isIsOpen() && !isFromChar && (bean.getData().getIsAdd() != 1 || bean.getData().getIsFollow() != 1)) {
                                        hide();
                                    } else {

                                        ImageView imageView = (ImageView) wcharPopup.getView(R.id.imageview);
                                        //微信二维码
                                        if (!StringUtils.isBlank(bean.getData().getProfile().getWechatImg())) {

                                            String[] url = profileBean.getWechatImg().split("\\?");
                                            String url2;
                                            if (url.length >= 2) {
                                                url2 = url[0];
                                            } else {
                                                url2 = profileBean.getWechatImg();
                                            }
                                            Glide.with(FriendDetailsActivity.this).load(url2).apply(options).into(imageView);
                                            wecharCodeIsShow = true;
                                        } else {
                                            wecharCodeIsShow = false;
                                        }

                                        //公司
                                        if (StringUtils.isBlank(profileBean.getCompanyName()) && StringUtils.isBlank(profileBean.getCompanyFullName())) {
                                            mBinding.includeShow.companyLayout.setVisibility(View.GONE);
                                        } else {
                                            mBinding.includeShow.companyLayout.setVisibility(View.VISIBLE);
                                            if (!StringUtils.isBlank(profileBean.getCompanyFullName())) {
                                                mBinding.includeShow.companyNameTv.setText(profileBean.getCompanyFullName());
                                            } else {
                                                mBinding.includeShow.companyNameTv.setText(profileBean.getCompanyName());
                                            }

                                            // Each optional company row is hidden when its value
                                            // is blank; otherwise its text view is made visible
                                            // and filled.
                                            if (profileBean.getCompanyPhone() == null || StringUtils.isBlank(profileBean.getCompanyPhone())) {
                                                mBinding.includeShow.companyTelLayout.setVisibility(View.GONE);
                                            } else {
                                                mBinding.includeShow.companyTelTv.setVisibility(View.VISIBLE);
                                                mBinding.includeShow.companyTelTv.setText(profileBean.getCompanyPhone());
                                            }
                                            if (profileBean.getWebsite() == null || StringUtils.isBlank(profileBean.getWebsite())) {
                                                mBinding.includeShow.companyWebLayout.setVisibility(View.GONE);
                                            } else {
                                                mBinding.includeShow.companyWebTv.setVisibility(View.VISIBLE);
                                                mBinding.includeShow.companyWebTv.setText(profileBean.getWebsite());
                                            }
                                            if (profileBean.getCompanyAddress() == null || StringUtils.isBlank(profileBean.getCompanyAddress())) {
                                                mBinding.includeShow.companyAddressLayout.setVisibility(View.GONE);
                                            } else {
                                                mBinding.includeShow.companyAddressTv.setVisibility(View.VISIBLE);
                                                mBinding.includeShow.companyAddressTv.setText(profileBean.getCompanyAddress());
                                            }

                                            if (StringUtils.isBlank(String.valueOf(profileBean.getCompanyLatitude())) || StringUtils.isBlank(String.valueOf(profileBean.getCompanyLongitude()))
                                                    || StringUtils.isBlank(profileBean.getCompanyAddress())) {
                                                mBinding.includeShow.companyMap.setVisibility(View.GONE);
                                            } else {
                                                // Places a marker at the company coordinates,
                                                // animates the centre there over 1000 ms, and sets
                                                // zoom level 16.
                                                BitmapDescriptor bitmap =
                                                        BitmapDescriptorFactory.fromResource(R.mipmap.icon_openmap_mark);

                                                MarkerOptions options2 = new MarkerOptions().position(new LatLng(profileBean.getCompanyLatitude(), profileBean.getCompanyLongitude()))
                                                        .icon(bitmap);
                                                mBinding.includeShow.companyMap.getMap().addOverlay(options2);
                                                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(profileBean.getCompanyLatitude(), profileBean.getCompanyLongitude()));
                                                mBinding.includeShow.companyMap.getMap().animateMapStatus(msu, 1000);
                                                mBinding.includeShow.companyMap.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(16).build()));

                                            }
                                        }
                                        // The album and video parts run 100 ms later on the main
                                        // thread, after the rest of this callback has filled the
                                        // page.
                                        new Handler().postDelayed(() -> {


                                            if (!StringUtils.isBlank(profileBean.getAdvertisingAlbum())) {
                                                mBinding.photoLayout.setVisibility(View.VISIBLE);
                                                String advertisingAlbum = profileBean.getAdvertisingAlbum();
                                                // The album string is split on "|". For example,
                                                // "a.jpg|b.jpg" yields two URLs, which are appended
                                                // to the adapter.
                                                String[] strings = advertisingAlbum.split("\\|");

                                                if (strings != null && strings.length > 0) {
                                                    List<String> urls = Arrays.asList(strings);
                                                    imagesAdapter.addAll(urls);
                                                    imagesAdapter.notifyDataSetChanged();
                                                }
                                            } else {
                                                mBinding.photoLayout.setVisibility(View.GONE);
                                            }

                                            if (!StringUtils.isBlank(profileBean.getAdvertisingVideo())) {
                                                mBinding.propagandaLayout.setVisibility(View.VISIBLE);
                                                video_rrl = profileBean.getAdvertisingVideo();
                                                // The video is recognised by substring matching on
                                                // format names anywhere in the URL, so "clip.mp4"
                                                // matches "mp4". Short tokens such as "ts" or "rm"
                                                // also match any URL that contains them, and a URL
                                                // with no match gets no thumbnail.
                                                if (video_rrl.contains("mp4") || video_rrl.contains("MOV") || video_rrl.contains("avi")
                                                        || video_rrl.contains("wmv") || video_rrl.contains("mpeg") || video_rrl.contains("mkv")
                                                        || video_rrl.contains("flv") || video_rrl.contains("f4v") || video_rrl.contains("m4v")
                                                        || video_rrl.contains("rmvb") || video_rrl.contains("rm") || video_rrl.contains("3gp")
                                                        || video_rrl.contains("dat") || video_rrl.contains("ts") || video_rrl.contains("mts")
                                                        || video_rrl.contains("vob")) {
                                                    //获取视频缩略图
                                                    Observable.create((ObservableEmitter<Bitmap> e) -> {
                                                        // The thumbnail is built on an io thread and
                                                        // delivered on the main thread.
                                                        e.onNext(HyyUtils.getVideoThumbnail(video_rrl));
                                                        e.onComplete();
                                                    })
                                                            .observeOn(AndroidSchedulers.mainThread()) //回调线程，可以指定线程，有多次回调，是最后一次回调的地方
                                                            .subscribeOn(Schedulers.io())  //执行线程，可以指定线程，有多次执行，是第一次执行的地方
                                                            .subscribe(new Observer<Bitmap>() {

                                                                @Override
                                                                public void onSubscribe(Disposable d) {
                                                                    // The subscription is handed to addSubscription from
                                                                    // BaseActivity.
                                                                    addSubscription(d);
                                                                }

                                                                @Override
                                                                public void onNext(Bitmap integer) {
                                                                    mBinding.videoplayer.setImageBitmap(integer);
                                                                    bitmaps = integer;
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {

                                                                }

                                                                @Override
                                                                public void onComplete() {
                                                                }
                                                            });
                                                }
                                            } else {
                                                mBinding.propagandaLayout.setVisibility(View.GONE);
                                            }
                                        }, 100);

                                        // The store card is shown only when the profile allows
                                        // showing the store and the response includes one.
                                        if (bean.getData().getProfile().isIsShowStore()) {
                                            if (bean.getData().getStore() != null) {
                                                mBinding.includeShow.storeLayout.setVisibility(View.VISIBLE);
                                                GetUserProfileInfoBean.DataBean.StoreBean storeBean = bean.getData().getStore();
                                                Glide.with(FriendDetailsActivity.this).load(storeBean.getLogo()).apply(options).into(mBinding.includeShow.shopLogoIv);
                                                mBinding.includeShow.shopnameTv.setText(storeBean.getStoreName());
                                                mBinding.includeShow.shopaddressTv.setText(storeBean.getAddress());
                                                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(lontitude)) {
                                                    // Distance from the user's stored position to the
                                                    // store. The coordinates go in longitude-first order
                                                    // and are formatted with StringUtils.decimalFormat;
                                                    // without a stored position the row reads "0.00km".
                                                    double shodistance = ToolUtils.getDistance(Double.parseDouble(lontitude), Double.parseDouble(latitude), storeBean.getLongitude(), storeBean.getLatitude());
                                                    mBinding.includeShow.shopdistanceTv.setText("| 距离您" + StringUtils.decimalFormat(shodistance) + "km");
                                                } else {
                                                    mBinding.includeShow.shopdistanceTv.setText("| 距离您0.00km");
                                                }
                                            } else {
                                                mBinding.includeShow.storeLayout.setVisibility(View.GONE);
                                            }
                                        } else {
                                            mBinding.includeShow.storeLayout.setVisibility(View.GONE);
                                        }
                                    }
                                    //创建名片
                                    if (!bean.getData().isExistsProfile()) {
                                        mBinding.mycardTv.setText("生成我的名片");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.shortToast(FriendDetailsActivity.this, "网络请求 失败,请重新请求");
                        mBinding.rlLoad.setVisibility(View.GONE);
                        hideDialogs();
                    }
                });
    }

    /**
     * Collapses every detail section, including the store link, for cards the viewer is not
     * allowed to see in full.
     */
    private void hide() {
        mBinding.includeShow.storeTv2.setVisibility(View.GONE);
        mBinding.includeShow.phoneLayout.setVisibility(View.GONE);
        mBinding.includeShow.wecharLayout.setVisibility(View.GONE);
        mBinding.includeShow.emailLayout.setVisibility(View.GONE);
        mBinding.includeShow.addressLayout.setVisibility(View.GONE);
        mBinding.photoLayout.setVisibility(View.GONE);
        mBinding.propagandaLayout.setVisibility(View.GONE);
        mBinding.includeShow.companyLayout.setVisibility(View.GONE);
        mBinding.includeShow.storeLayout.setVisibility(View.GONE);
    }

    //申请查看
    private void applyToVist() {
        // Posts the visit key and user id to the visibility-request endpoint and shows the
        // server's message as a toast whatever the status. Parse failures and empty bodies each
        // get their own toast.
        showDialogs();
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("visitkey", visitkey);
        requestParams.put("devicetype", "androidcard");
        requestParams.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        requestParams.put("projecttype", "card");
        requestParams.put("system", "Android");

        OkGo.<String>post(UrlConstant.ApplyToVisit)
                .upJson(new Gson().toJson(requestParams))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                ResultBean resultBean = gson.fromJson(response.body(), ResultBean.class);
                                ToastUtil.shortToast(FriendDetailsActivity.this, resultBean.getMessage());
                            } catch (Exception e) {
                                ToastUtil.shortToast(FriendDetailsActivity.this, "数据解析失败,请重新请求");
                            }
                        } else {
                            ToastUtil.shortToast(FriendDetailsActivity.this, "数据为空");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                        ToastUtil.shortToast(FriendDetailsActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    /**
     * Adds the viewed card to the user's contact list. On status 1 it shows any reward, posts
     * refresh events and switches the button to removal locally, without reloading the page.
     */
    private void addIntoAddressList() {
        showDialogs();
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("visitkey", visitkey);
        requestParams.put("devicetype", "androidcard");
        requestParams.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        requestParams.put("projecttype", "card");
        requestParams.put("system", "Android");

        OkGo.<String>post(UrlConstant.AddIntoAddressList)
                .upJson(new Gson().toJson(requestParams))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                Result2Bean result2Bean = gson.fromJson(response.body(), Result2Bean.class);
                                if (result2Bean.getStatus() == 1) {
                                    if (!TextUtils.isEmpty(result2Bean.getData().getUbest())){
                                        // The reward string is parsed as a double and truncated to
                                        // an int, so "12.7" is shown as 12.
                                        YouBeiDialog youBeiDialog = new YouBeiDialog(FriendDetailsActivity.this, (int)Double.parseDouble(result2Bean.getData().getUbest()));
                                        youBeiDialog.show();
                                    }
                                    // Posts the integer 109 and an EventBusInfo of type 107 for
                                    // other subscribers.
                                    EventBus.getDefault().post(109);                          //界面刷新
                                    EventBusInfo info = new EventBusInfo();
                                    info.setType(107);
                                    EventBus.getDefault().post(info);
                                    mBinding.includeShow.editCartBtn.setText("移除该名片");
                                    mBinding.includeShow.editCartBtn.getDelegate().setBackgroundColor(Color.parseColor("#C9CACA"));
                                    ToastUtil.shortToast(FriendDetailsActivity.this, "保存成功!");
                                } else {
                                    ToastUtil.shortToast(FriendDetailsActivity.this, result2Bean.getMessage());
                                }
                            } catch (Exception e) {
                                ToastUtil.shortToast(FriendDetailsActivity.this, "数据解析失败,请重新请求");
                            }
                        } else {
                            ToastUtil.shortToast(FriendDetailsActivity.this, "数据为空");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                        ToastUtil.shortToast(FriendDetailsActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    @Override
    protected void onPause() {
        // Pauses the map view and releases all Jzvd players before the superclass pause.
        mBinding.includeShow.companyMap.onPause();
        Jzvd.releaseAllVideos();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The map view resumes together with the activity.
        mBinding.includeShow.companyMap.onResume();
        if (isReLoading) {
            // Scroll-to-top happens only while reloading is on.
            mBinding.scrollView.fullScroll(View.FOCUS_UP);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {

        // 关闭定位图层
        mBinding.includeShow.companyMap.getMap().setMyLocationEnabled(false);
        // The map view is destroyed with the activity, and the POI search instance is released as
        // well.
        mBinding.includeShow.companyMap.onDestroy();
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        super.onDestroy();
        // Unregistration is guarded because registration happens only in initView, which a
        // session-less onCreate never reaches.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Mirrors whether the viewer has praised this card: seeded from the profile load and flipped
     * after each successful praise request.
     */
    private boolean isPrise;

    /**
     * Sends a praise toggle for the visit key. On status 1 the displayed count and icon are
     * updated locally from isPrise instead of reloading the profile.
     */
    private void setPraiseData() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("devicetype", "androidcard");
        if (UserCache.getInstance() != null) {
            if (UserCache.getInstance().getUserSession() != null) {
                requestParams.put("userid", UserCache.getInstance().getUserSession().getUserid());
            }
        }
        requestParams.put("visitkey", visitkey);
        requestParams.put("projecttype", "card");
        requestParams.put("system", "Android");

        OkGo.<String>post(UrlConstant.PraiseProfile)
                .upJson(new Gson().toJson(requestParams))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                PraiseInfo result = new Gson().fromJson(response.body(), PraiseInfo.class);
                                if (result.getStatus() == 1) {
                                    ToastUtil.shortToast(FriendDetailsActivity.this, result.getMessage());
                                    // Worked case: a count of 5 with isPrise true becomes 4 with
                                    // the empty heart; with isPrise false it becomes 6 with the
                                    // filled heart. The new count is also written back into bean.
                                    int count = bean.getData().getProfile().getPraiseCount();
                                    if (isPrise) {
                                        count--;
                                        isPrise = false;
                                        mBinding.includeShow.imgPraise.setImageResource(R.mipmap.like_no);
                                    } else {
                                        count++;
                                        isPrise = true;
                                        mBinding.includeShow.imgPraise.setImageResource(R.mipmap.like_yes);
                                    }
                                    bean.getData().getProfile().setPraiseCount(count);
                                    mBinding.includeShow.praiseTvs.setText(count + "");

                                } else {
                                    ToastUtil.shortToast(FriendDetailsActivity.this, result.getMessage());
                                }

                            } catch (Exception e) {
                                ToastUtil.shortToast(FriendDetailsActivity.this, "数据解析失败,请重新请求");
                            }
                        } else {
                            ToastUtil.shortToast(FriendDetailsActivity.this, "数据为空");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.shortToast(FriendDetailsActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    /**
     * Starts true. Event 666 turns it off for the rest of this instance, which stops the reloads
     * in onNewIntent and onRestart and the scroll-to-top in onResume.
     */
    boolean isReLoading = true;

    /**
     * 接收事件：666 停止重新加载，112 关闭页面，108 转发名片
     */
    @Subscribe
    public void onEventMainThread(Integer type) {
        // With no threadMode set, EventBus delivers this on its default posting thread. Integer
        // codes other than the three listed are ignored.
        switch (type) {
            case 666:
                isReLoading = false;
                break;
            case 112:
                finish();
                break;
            case 108:
                // A forward is recorded only while the session's share type is still the "卡片详情"
                // value set in initView.
                if ("卡片详情".equals(UserCache.getInstance().getUserSession().getShare_type())) {
                    getUBdata();
                }
                break;
        }
    }

    /**
     * Records a forward of the loaded profile by its profile id, not its visit key, and shows any
     * reward returned. It reads bean directly, so it relies on a completed profile load.
     */
    private void getUBdata() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("devicetype", "androidcard");
        if (UserCache.getInstance() != null) {
            if (UserCache.getInstance().getUserSession() != null) {
                requestParams.put("userid", UserCache.getInstance().getUserSession().getUserid());
            }
        }
        requestParams.put("profileid", bean.getData().getProfile().getID());
        requestParams.put("projecttype", "card");
        requestParams.put("system", "Android");

        OkGo.<String>post(UrlConstant.TranspondProfile)
                .upJson(new Gson().toJson(requestParams))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                UBInfo result = new Gson().fromJson(response.body(), UBInfo.class);
                                if (result.getStatus() == 1) {
                                    ToastUtil.shortToast(FriendDetailsActivity.this, "转发成功");
                                    if (!TextUtils.isEmpty(result.getData().getUbest())) {
                                        // Same reward handling as when adding the card: the string
                                        // is parsed as a double and truncated to an int.
                                        YouBeiDialog youBeiDialog = new YouBeiDialog(FriendDetailsActivity.this, (int)Double.parseDouble(result.getData().getUbest()));
                                        youBeiDialog.show();
                                    }
                                } else {
                                    ToastUtil.shortToast(FriendDetailsActivity.this, result.getMessage());
                                }

                            } catch (Exception e) {
                                ToastUtil.shortToast(FriendDetailsActivity.this, "数据解析失败,请重新请求");
                            }
                        } else {
                            ToastUtil.shortToast(FriendDetailsActivity.this, "数据为空");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.shortToast(FriendDetailsActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    /**
     * Removes the card from the contact list on the server. The parameter is always the visitkey
     * field at the one call site.
     */
    private void delete(String visitkey) {
        showDialogs();
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("visitkey", visitkey);
        requestParams.put("devicetype", "androidcard");
        requestParams.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));

        OkGo.<String>post(UrlConstant.RemoveFromAddressList)
                .upJson(new Gson().toJson(requestParams))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                ResultBean result = new Gson().fromJson(response.body(), ResultBean.class);
                                // On status 1 the local friend rows for this key are deleted, the
                                // cached isAdd flag is cleared, the button returns to the save
                                // state, and 110 plus an EventBusInfo of type 107 are posted. Any
                                // other status gives no feedback.
                                if (result.getStatus() == 1) {
                                    LitePal.deleteAll(MyFriendsBan.class, "VisitKey=?", visitkey);
                                    bean.getData().setIsAdd(0);
                                    mBinding.includeShow.editCartBtn.setText("保存至通讯录");
                                    mBinding.includeShow.editCartBtn.getDelegate().setBackgroundColor(FriendDetailsActivity.this.getResources().getColor(R.color.city_color));
                                    EventBus.getDefault().post(110);                          //界面刷新
                                    EventBusInfo info = new EventBusInfo();
                                    info.setType(107);
                                    EventBus.getDefault().post(info);
                                }
                            } catch (Exception e) {
                                ToastUtil.shortToast(FriendDetailsActivity.this, "数据解析失败,请重新请求");
                            }
                        } else {
                            ToastUtil.shortToast(FriendDetailsActivity.this, "数据为空");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                        ToastUtil.shortToast(FriendDetailsActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }

    /**
     * 名片二维码
     */
    private void cancelDialog16() {
        // Shows a centred dialog with the card's QR code and the chosen WeChat image, plus avatar,
        // name, company and position taken from profileBean.
        final Dialog NetDia = new Dialog(FriendDetailsActivity.this, R.style.AlertDialogStyle);
        View vi = LayoutInflater.from(FriendDetailsActivity.this).inflate(R.layout.layout_pop_qrcode, null);
        NetDia.setContentView(vi);
        Window win = NetDia.getWindow();
        win.setGravity(Gravity.CENTER);
        RelativeLayout cart_rl1 = (RelativeLayout) Utils.findViewsById(vi, R.id.layout);
        WindowManager wm = (WindowManager) FriendDetailsActivity.this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The content width is the full display width; for example, a 1080-pixel-wide display
        // gives 1080.
        cart_rl1.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 1.0),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        NetDia.setCancelable(true);
        NetDia.show();

        // The QR code encodes an https link built from the session's website, this profile's visit
        // key, the user id and the recommend code.
        Bitmap bitmap = QRCode.createQRCode("https://" + UserCache.getInstance().getUserSession().getWebsite() + "/profile/card.html?visitkey=" + profileBean.getVisitKey() + "&userid=" + UserCache.getInstance().getUserSession().getUserid() + "&recommendcode=" + UserCache.getInstance().getUserSession().getRecommendCode());

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_bg2);
        options.error(R.mipmap.default_bg2);
        List<GetUserProfileInfoBean.DataBean.QRCodeImagesNewBean> wechatImgs = bean.getData().getQRCodeImagesNew();
        String url = "";

        // A qrcode image id of 0 selects the first QRCodeImagesNew entry; otherwise the entry with
        // a matching ID is used. If no entry matches, the URL stays empty.
        if (bean.getData().getProfile().getQrcodeImgId() == 0) {
            url = wechatImgs.get(0).getImg();
        } else {
            for (int i = 0; i < wechatImgs.size(); i++) {
                if (wechatImgs.get(i).getID() == bean.getData().getProfile().getQrcodeImgId()) {
                    url = wechatImgs.get(i).getImg();
                    break;
                }
            }
        }

        ImageView wecharImageView = (ImageView) vi.findViewById(R.id.imageview);
        ImageView codeIv = (ImageView) vi.findViewById(R.id.code_iv);
        codeIv.setImageBitmap(bitmap);
        Glide.with(FriendDetailsActivity.this).load(url).apply(options).into(wecharImageView);


        ImageView imgAvatar = (ImageView) vi.findViewById(R.id.account_iv);
        Glide.with(FriendDetailsActivity.this).load(profileBean.getAvatarUrl()).apply(options).into(imgAvatar);

        TextView txtName = (TextView) vi.findViewById(R.id.account_name_tv);
        txtName.setText(profileBean.getName());
        TextView txtCompanyName = (TextView) vi.findViewById(R.id.account_company_tv);
        txtCompanyName.setText(profileBean.getCompanyName());
        TextView txtPositionName = (TextView) vi.findViewById(R.id.account_position_tv);
        txtPositionName.setText(profileBean.getPosition());
    }

    /**
     * Reports that the user left the page by sending visitLogId both in the query string and in
     * the JSON body. The result is ignored, and callers finish without waiting for it.
     */
    private void leavePage(String visitLogId) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("visitLogId", visitLogId);
        requestParams.put("projecttype", "card");
        requestParams.put("system", "Android");
        OkGo.<String>post(UrlConstant.LeaveVisitedPage + "?visitLogId=" + visitLogId)
                .upJson(new Gson().toJson(requestParams))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Keeps only the first POI of the address search as the person's coordinates. An empty or null
     * list resets them to 0.0, and any exception leaves the previous values in place.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            try {
                List<PoiInfo> poiInfos = poiResult.getAllPoi();
                if (poiInfos != null && poiInfos.size() > 0) {
                    PoiInfo info = poiInfos.get(0);
                    latitude_persion = info.location.latitude;
                    lontitude_persion = info.location.longitude;
                } else {
                    lontitude_persion = 0.0;
                    latitude_persion = 0.0;
                }
            } catch (Exception e) {

            }
        }

        // Detail and indoor results are not requested here, so these callbacks do nothing.
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * 安卓系统返回按键被点击.
     */
    @Override
    public void onBackPressed() {
        // Reports leaving when a visit log id exists, then finishes directly instead of calling
        // the superclass method.
        if (!TextUtils.isEmpty(VisitLogID)) {
            leavePage(VisitLogID);
        }

        finish();
    }

    /**
     * 举报
     */
    private void cancelDialog1() {
        // Top-aligned, full-width menu dialog. Its complaint row closes the dialog and opens
        // ComplaintActivity with the profile id as a string under "TipOffProfileId"; it reads
        // profileBean directly.
        final Dialog NetDia = new Dialog(FriendDetailsActivity.this, R.style.AlertDialogStyle);
        View vi = LayoutInflater.from(FriendDetailsActivity.this).inflate(R.layout.pop_detail_items, null);
        NetDia.setContentView(vi);
        Window win = NetDia.getWindow();
        win.setGravity(Gravity.TOP);
        RelativeLayout cart_rl1 = (RelativeLayout) Utils.findViewsById(vi, R.id.cart_rl1);
        WindowManager wm = (WindowManager) FriendDetailsActivity.this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        cart_rl1.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 1.0),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        NetDia.setCancelable(true);
        NetDia.show();

        //举报
        View rl_serve = vi.findViewById(R.id.rl_complaint);
        rl_serve.setOnClickListener(v -> {
            NetDia.dismiss();
            Intent intent = new Intent(FriendDetailsActivity.this, ComplaintActivity.class);
            intent.putExtra("TipOffProfileId", String.valueOf(profileBean.getID()));
            startActivity(intent);
        });
    }

    /**
     * Copies the loaded profile's display fields onto the stored friend rows with a matching
     * VisitKey, turning null or empty values into "". updateAll only changes existing rows, so
     * nothing is written when no row has this key. Afterwards it posts 111.
     */
    private void updateLocalData() {
        MyFriendsBan friendsBan = new MyFriendsBan();
        String avatarUrl = TextUtils.isEmpty(profileBean.getAvatarUrl()) ? "" : profileBean.getAvatarUrl();
        String name = TextUtils.isEmpty(profileBean.getName()) ? "" : profileBean.getName();
        String phone = TextUtils.isEmpty(profileBean.getPhone()) ? "" : profileBean.getPhone();
        String position = TextUtils.isEmpty(profileBean.getPosition()) ? "" : profileBean.getPosition();
        String companyName = TextUtils.isEmpty(profileBean.getCompanyName()) ? "" : profileBean.getCompanyName();

        friendsBan.setName(name);
        friendsBan.setAvatarUrl(avatarUrl);
        friendsBan.setPhone(phone);
        friendsBan.setPosition(position);
        friendsBan.setCompanyName(companyName);
        friendsBan.updateAll("VisitKey=?", visitkey);
        EventBus.getDefault().post(111);
    }
}
