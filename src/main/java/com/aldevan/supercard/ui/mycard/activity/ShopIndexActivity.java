/*
 * Shows one store's page: a pull-to-refresh list whose header holds the store's details, photos,
 * coupons, recommended goods and a contact profile, with the store's goods paged below it. The
 * store id comes from the launching intent. Each refresh sends two independent POSTs: one fills
 * the header and the shared fields bean, tel, telProfile and isStorefollow, and the other appends
 * goods using mPage and offset. The click handlers read that shared state to dial numbers, follow
 * or unfollow, claim coupons, or open the red-packet, goods and card screens. Most of these
 * actions send the user to login when no session is cached.
 */
package com.aldevan.supercard.ui.mycard.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetStoreGoodsBean;
import com.aldevan.supercard.bean.GetStoreInfoBean;
import com.aldevan.supercard.bean.ResultBean;
import com.aldevan.supercard.bean.UserSession;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.databinding.ActivityShopIndexBinding;
import com.aldevan.supercard.databinding.LayoutShopindexHeaderItemBinding;
import com.aldevan.supercard.recycleadapter.OnItemClickListener;
import com.aldevan.supercard.ui.friend.activity.FriendDetailsActivity;
import com.aldevan.supercard.ui.login.LoginActivity;
import com.aldevan.supercard.ui.login.SuperCardActivity;
import com.aldevan.supercard.ui.mycard.adapter.ImageAdapter;
import com.aldevan.supercard.ui.mycard.adapter.ShopIndexAdapter;
import com.aldevan.supercard.ui.mycard.adapter.ShopIndexRecommendAdapter;
import com.aldevan.supercard.ui.mycard.adapter.StoreIndexCouponAdapter;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopIndexActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Root binding of the activity layout, which holds the title bar, the red-packet button and
     * the XRecyclerView.
     */
    private ActivityShopIndexBinding mBinding;
    /**
     * Inflated without a parent in onCreate and attached as the list's header view in
     * initXRecyclerView, so it must exist before initView runs.
     */
    private LayoutShopindexHeaderItemBinding mHeaderBinding;
    private XRecyclerView mXRecyclerView;
    private Gson gson = new Gson();
    private RecyclerView recyclerview;//图片
    private RecyclerView recommend_recyclerview;
    private RecyclerView coupon_recyclerview;
    /**
     * Page counter: 1 means the first page. onRefresh resets it, onLoadMore increments it, and a
     * failed goods request steps it back when it is above 1.
     */
    private int mPage = 1;
    /**
     * Sent as the "length" of each goods request.
     */
    private int pageSize = 20;
    private ImageAdapter imageAdapter;
    /**
     * Last parsed store-info reply, replaced on each successful body parse. It stays null until
     * the first reply arrives, so the card-box click does nothing before then.
     */
    private GetStoreInfoBean bean;
    private ShopIndexAdapter adapter;
    /**
     * Lets the automatic first refresh run only once from initXRecyclerView.
     */
    private boolean isFirst = true;
    public String city = "";
    /**
     * Read from preferences in onCreate, after initView. The refresh that uses it still sees the
     * stored value because the refresh is posted to the main thread with a delay.
     */
    public String latitude = "";
    public String lontitude = "";
    /**
     * Read from the "storeid" intent extra before initView, so the goods adapter and every request
     * get the real id.
     */
    private int storeid = 0;
    /**
     * Empty until onResume finds a cached session. Request bodies leave out the "userid" key while
     * it is blank.
     */
    private String userid = "";
    private EasyPopup wcharPopup;
    /**
     * Store phone from the store-info reply. It is dialled when the store name text is tapped.
     */
    private String tel = "";
    /**
     * Profile phone, shown in tel_tv and dialled when it is tapped. It stays empty when the reply
     * has no profile.
     */
    private String telProfile = "";
    /**
     * Mirrors the server's follow state from store info. follow() uses it to choose the request
     * type and flips it only after a successful reply.
     */
    private boolean isStorefollow;
    private ShopIndexRecommendAdapter recommendAdapter;
    private StoreIndexCouponAdapter couponAdapter;
    /**
     * Number of goods already held by the adapter, sent as "offset". It is reset to 0 on refresh
     * and set from the adapter size after each successful goods reply.
     */
    private int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(ShopIndexActivity.this, R.layout.activity_shop_index);
        mHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(ShopIndexActivity.this), R.layout.layout_shopindex_header_item, null, false);
        // getExtras() must be non-null here or this line throws. If the "storeid" key is missing,
        // getInt returns 0.
        storeid = getIntent().getExtras().getInt("storeid");

        // Wires the views and triggers the first refresh, whose requests run later from a delayed
        // post.
        initView();
        latitude = (String) PreferencesUtils.get(ShopIndexActivity.this, "latitude", "");
        lontitude = (String) PreferencesUtils.get(ShopIndexActivity.this, "lontitude", "");

        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session is read again on every resume, so a return from the login screen picks up
        // the user id. A missing session leaves any earlier value in place.
        UserSession userSession = UserCache.getInstance().getUserSession();
        if (userSession != null) {
            userid = String.valueOf(userSession.getUserid());
        }
    }

    private void initView() {
        // The title text reads "店铺详情" (store details), and the left image becomes the back button.
        mBinding.topHeader.TITLETEXT.setText("店铺详情");
        mBinding.topHeader.TOPLEFTIMAGEVIEW.setVisibility(View.VISIBLE);

        mXRecyclerView = mBinding.xrecyclerview;
        initXRecyclerView();
        recyclerview = mHeaderBinding.recyclerview;
        // A one-span horizontal staggered grid turns the photo list into a single horizontally
        // scrolling row. The recommend and coupon lists below use the same layout.
        recyclerview.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        imageAdapter = new ImageAdapter(ShopIndexActivity.this);
        recyclerview.setAdapter(imageAdapter);

        recommendAdapter = new ShopIndexRecommendAdapter(this);
        recommendAdapter.setOnItemClickListener(new OnItemClickListener<GetStoreInfoBean.DataBean.GoodsListBean>() {
            @Override
            public void onClick(GetStoreInfoBean.DataBean.GoodsListBean mData, int position) {
                // Opening goods details needs a session. The goods id and this store id are passed
                // to the next screen, and without a session the login screen opens.
                if (UserCache.getInstance().getUserSession() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("goodsId", mData.getID());
                    bundle.putInt("store_id", storeid);
                    showActivity(ShopIndexActivity.this, GoodDetailsActivity.class, bundle);
                } else {
                    LoginActivity.Companion.startLoginActivity(ShopIndexActivity.this, false);
                }

            }
        });
        recommend_recyclerview = mHeaderBinding.recommendRecyclerview;
        recommend_recyclerview.setAdapter(recommendAdapter);
        recommend_recyclerview.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

        coupon_recyclerview = mHeaderBinding.couponRecyclerview;
        coupon_recyclerview.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        couponAdapter = new StoreIndexCouponAdapter(this);
        couponAdapter.setOnItemClickListener(new OnItemClickListener<GetStoreInfoBean.DataBean.CouponListBean>() {
            @Override
            public void onClick(GetStoreInfoBean.DataBean.CouponListBean mData, int position) {
                if (UserCache.getInstance().getUserSession() != null) {
                    // Claiming a coupon needs a session, because receiveStoreCoupon reads the user
                    // id from it without a check.
                    receiveStoreCoupon(mData);
                } else {
                    LoginActivity.Companion.startLoginActivity(ShopIndexActivity.this, false);
                }

            }
        });
        coupon_recyclerview.setAdapter(couponAdapter);


        // Popup that shows the profile's WeChat QR image, which getStoreInfo loads into
        // R.id.imageview. It dims the window behind it and closes on outside touch.
        wcharPopup = new EasyPopup(this).setContentView(R.layout.layout_wchar_image).setAnimationStyle(R.style.WeiboPopAnim)
                .setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.4f).setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setDimColor(getResources().getColor(R.color.text_title)) //设置背景色
                .createPopup();
        // Tapping either the backdrop layout or the image closes the popup.
        wcharPopup.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wcharPopup.dismiss();
            }
        });
        wcharPopup.getView(R.id.imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wcharPopup.dismiss();
            }
        });

    }

    private void initListener() {
        // Every one of these views routes to onClick below. getStoreInfo may later remove the
        // wx_tv listener when the profile has no QR image.
        mBinding.topHeader.TOPLEFTIMAGEVIEW.setOnClickListener(this);
        mBinding.redIv.setOnClickListener(this);//进入店铺领红包
        mHeaderBinding.storeTelTv.setOnClickListener(this);//店铺电话点击
        mHeaderBinding.followTv.setOnClickListener(this);//关注
        mHeaderBinding.addressTv.setOnClickListener(this);//地址
        mHeaderBinding.wxTv.setOnClickListener(this);
        mHeaderBinding.telTv.setOnClickListener(this);

        mHeaderBinding.cardBoxLayout.setOnClickListener(this);//名片夹
    }


    @Override
    public void onClick(View view) {
        // The session is read once per click and decides between the action and the login screen
        // for the guarded cases.
        UserSession userSession = UserCache.getInstance().getUserSession();
        switch (view.getId()) {
            case R.id.TOP_LEFT_IMAGEVIEW:
                finish();
                break;
            case R.id.red_iv://领取店铺红包
                if (userSession != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("storeid", storeid);
                    // The red-packet screen gets this store id, with -1 for red_id and red_type
                    // and 0 for judge.
                    bundle.putInt("red_id", -1);
                    bundle.putInt("red_type", -1);
                    bundle.putInt("judge", 0);
                    showActivity(ShopIndexActivity.this, RedDetailsActivity.class, bundle);
                } else {
                    LoginActivity.Companion.startLoginActivity(ShopIndexActivity.this, false);
                }
                break;
            case R.id.store_tel_tv:
                // store_tel_tv displays the store name but dials the store phone. tel stays empty
                // until store info has loaded.
                callPhone(tel);
                break;
            case R.id.follow_tv:
                if (userSession != null) {
                    follow();
                } else {
                    LoginActivity.Companion.startLoginActivity(ShopIndexActivity.this, false);
                }

                break;
            case R.id.wx_tv://查看微信二维码
                // The popup shows whatever QR image was last loaded into it. The click is
                // unreachable once getStoreInfo has cleared this listener.
                wcharPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case R.id.tel_tv://电话拨号
                callPhone(telProfile);
                break;
            case R.id.card_box_layout://名片夹
                if (userSession != null) {
                    // The click does nothing until store info with a profile has loaded.
                    if (bean != null && bean.getData() != null && bean.getData().getProfileInfo() != null) {
                        // If the profile belongs to the signed-in user, the user's own card screen
                        // opens with type 1. Otherwise the friend details screen opens with that
                        // profile's visit key and id, and type -1.
                        if (bean.getData().getProfileInfo().getSHID() == UserCache.getInstance().getUserSession().getUserid()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            showActivity(ShopIndexActivity.this, SuperCardActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("visitkey", bean.getData().getProfileInfo().getVisitKey());
                            bundle.putInt("userid", bean.getData().getProfileInfo().getSHID());
                            bundle.putInt("type", -1);
                            showActivity(ShopIndexActivity.this, FriendDetailsActivity.class, bundle);
                        }
                    }
                } else {
                    LoginActivity.Companion.startLoginActivity(ShopIndexActivity.this, false);
                }

                break;
            default:
                break;
        }

    }

    private void initXRecyclerView() {
        // The adapter takes the store id, so this must run after onCreate has read the extra.
        adapter = new ShopIndexAdapter(this, storeid);
        mXRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        // The header binding becomes the list's first row, so the whole store header scrolls with
        // the goods.
        mXRecyclerView.addHeaderView(mHeaderBinding.getRoot());
        mXRecyclerView.setAdapter(adapter);


        // Turning nested scrolling off stops the list from passing its scroll gestures on to a
        // scrolling parent.
        mXRecyclerView.setNestedScrollingEnabled(false);
        mXRecyclerView.setHasFixedSize(false);

        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The refresh runs 500 ms later on the main thread. It resets paging to the first
                // page and offset 0, then fires both requests. refreshComplete is called as soon
                // as the requests are sent, not when they finish.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage = 1;
                        offset = 0;
                        getData();
                        mXRecyclerView.refreshComplete();
                    }
                }, 500);

            }

            @Override
            public void onLoadMore() {
                // Only the page number changes here. The start position comes from offset, which
                // the last successful goods reply set.
                mPage++;
                getData();
            }
        });
        if (isFirst) {
            // refresh() starts the pull-to-refresh flow, which calls onRefresh above.
            mXRecyclerView.refresh();
        }
        isFirst = false;


    }

    private void getData() {
        // Both requests run concurrently, and neither waits for the other's reply.
        getStoreInfo();
        getStoreGood();

    }

    /**
     * 获取店铺信息
     */
    private void getStoreInfo() {
        Map<String, Object> data = new HashMap<>();
        // Coordinates come from preferences and may be empty strings.
        data.put("lat", latitude);
        data.put("lon", lontitude);
        data.put("storeid", storeid);
        data.put("devicetype", "androidcard");
        // The user id is added only when known. Guests get store info without it.
        if (!StringUtils.isBlank(userid)) {
            data.put("userid", userid);
        }
        String json = new Gson().toJson(data);
        OkGo.<String>post(UrlConstant.CityGetStoreInfo)//
                .upJson(json)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                // The field is replaced before the status check, so a reply with a
                                // failed status still becomes the bean that the card-box click
                                // reads.
                                bean = gson.fromJson(response.body(), GetStoreInfoBean.class);

                                if (bean.getStatus() == 1) {
                                    if (bean.getData() != null) {
                                        tel = bean.getData().getPhone();
                                        RequestOptions options = new RequestOptions();
                                        options.placeholder(R.mipmap.default_bg2);
                                        options.error(R.mipmap.default_bg2);

                                        Glide.with(ShopIndexActivity.this).load(bean.getData().getStoresign()).apply(options).into(mHeaderBinding.logoIv);
                                        mHeaderBinding.storeTelTv.setText(bean.getData().getStorename());
                                        mHeaderBinding.addressTv.setText(bean.getData().getAddress());
                                        // getRang is scaled by 1000 for the 米 (metres) label, so a
                                        // value of 1.25 becomes 1250.0 before
                                        // StringUtils.decimalFormat formats it.
                                        mHeaderBinding.rangTv.setText("距离您" + StringUtils.decimalFormat(bean.getData().getRang() * 1000.0) + "米");

                                        isStorefollow = bean.getData().isStorefollow();
                                        if (isStorefollow) {
                                            mHeaderBinding.followTv.setText("取消关注");
                                            mHeaderBinding.followTv.setBackgroundResource(R.drawable.btn_plan_shape3_1);
                                        } else {
                                            mHeaderBinding.followTv.setText("+关注");
                                            mHeaderBinding.followTv.setBackgroundResource(R.drawable.btn_plan_shape3);
                                        }


                                        if (bean.getData().getStoreimg() != null && bean.getData().getStoreimg().size() > 0) {
                                            List<String> list = new ArrayList<>();
                                            for (String url : bean.getData().getStoreimg()) {
                                                // Each photo URL keeps only the part before the
                                                // first "?", so "a.jpg?w=100" becomes "a.jpg". A URL
                                                // with no "?" is kept whole.
                                                list.add(url.split("\\?")[0]);
                                            }
                                            // The photo row is replaced only when the reply has
                                            // photos. An empty list keeps whatever is already
                                            // shown.
                                            imageAdapter.clear();
                                            imageAdapter.addAll(list);
                                            imageAdapter.notifyDataSetChanged();
                                        }
                                        // The red-packet button is hidden when the store has no
                                        // bag. This method never shows it again.
                                        if (!bean.getData().isHasBag()) {
                                            mBinding.redIv.setVisibility(View.GONE);
                                        }


                                        // When coupons exist, the list is replaced and the coupon
                                        // title and row are shown. Otherwise both are hidden.
                                        if (bean.getData().isHasCoupon()) {
                                            if (couponAdapter != null) {
                                                couponAdapter.clear();
                                            }

                                            couponAdapter.addAll(bean.getData().getCouponList());
                                            couponAdapter.notifyDataSetChanged();
                                            mHeaderBinding.couponTv.setVisibility(View.VISIBLE);
                                            mHeaderBinding.couponRecyclerview.setVisibility(View.VISIBLE);
                                        } else {
                                            mHeaderBinding.couponTv.setVisibility(View.GONE);
                                            mHeaderBinding.couponRecyclerview.setVisibility(View.GONE);
                                        }

                                        if (bean.getData().getProfileInfo() != null) {
                                            telProfile = bean.getData().getProfileInfo().getPhone();
                                            mHeaderBinding.telTv.setText(telProfile);
                                            mHeaderBinding.userNameTv.setText(bean.getData().getProfileInfo().getName());

                                            // A blank WeChat id makes wx_tv invisible but still
                                            // keeps its space. The text is set regardless.
                                            if (StringUtils.isBlank(bean.getData().getProfileInfo().getWechat())) {
                                                mHeaderBinding.wxTv.setVisibility(View.INVISIBLE);
                                            }

                                            mHeaderBinding.wxTv.setText(bean.getData().getProfileInfo().getWechat());
                                            Glide.with(ShopIndexActivity.this).load(bean.getData().getProfileInfo().getAvatarUrl()).apply(options).into(mHeaderBinding.userIv);

                                            ImageView agent_iv = wcharPopup.getView(R.id.imageview);
                                            // With no QR image, the wx_tv click listener is
                                            // removed so that an empty popup cannot open.
                                            if (!StringUtils.isBlank(bean.getData().getProfileInfo().getWechatImg())) {
                                                Glide.with(ShopIndexActivity.this).load(bean.getData().getProfileInfo().getWechatImg()).apply(options).into(agent_iv);
                                            } else {
                                                mHeaderBinding.wxTv.setOnClickListener(null);
                                            }


                                        } else {
                                            // Without a profile, the card-box section is hidden,
                                            // and telProfile keeps its previous value.
                                            mHeaderBinding.cardBoxLayout.setVisibility(View.GONE);
                                        }


                                        // The recommend section is filled and shown only when
                                        // there are goods. This method never hides it.
                                        if (bean.getData().getGoodsList() != null && bean.getData().getGoodsList().size() > 0) {
                                            recommendAdapter.clear();
                                            recommendAdapter.addAll(bean.getData().getGoodsList());
                                            recommendAdapter.notifyDataSetChanged();
                                            mHeaderBinding.recommendRecyclerview.setVisibility(View.VISIBLE);
                                            mHeaderBinding.recommendTv.setVisibility(View.VISIBLE);

                                        }
                                    }
                                } else {
                                    // A status other than 1 shows the server's message.
                                    ToastUtil.shortToast(ShopIndexActivity.this, bean.getMessage());
                                }
                            } catch (Exception ex) {
                                // Any exception while parsing or binding, including a null field,
                                // ends in the same parse-failure toast. Steps already applied stay
                                // in place.
                                ToastUtil.shortToast(ShopIndexActivity.this, "数据解析失败,请重新请求");
                            }
                        } else {
                            ToastUtil.shortToast(ShopIndexActivity.this, "数据为空");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.shortToast(ShopIndexActivity.this, "网络请求失败,请重新请求");
                        // A failed store request also stops the refresh indicator.
                        mXRecyclerView.refreshComplete();
                    }
                });

    }

    private void getStoreGood() {
        Map<String, Object> data = new HashMap<>();
        data.put("lat", latitude);
        data.put("lon", lontitude);
        // Paging is by length and offset. With pageSize 20, the second page requests offset 20.
        data.put("length", pageSize);
        data.put("offset", offset);
        data.put("storeid", storeid);
        data.put("devicetype", "androidcard");
        if (!StringUtils.isBlank(userid)) {
            data.put("userid", userid);
        }
        String json = new Gson().toJson(data);
        OkGo.<String>post(UrlConstant.CityGetStoreGoods)//
                .upJson(json)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The same dialog is also hidden when no dialog was shown, for example on
                        // a refresh.
                        hideProgressDialog();
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                GetStoreGoodsBean bean = gson.fromJson(response.body(), GetStoreGoodsBean.class);

                                if (bean.getStatus() == 1) {
                                    // On page 1, the list is replaced only when the reply has
                                    // goods. An empty first page leaves the earlier items shown.
                                    if (mPage == 1) {
                                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                                            adapter.clear();
                                            adapter.addAll(bean.getData());
                                            adapter.notifyDataSetChanged();
                                        }
                                        if (pageSize > bean.getData().size()) {
                                        }
                                    } else {
                                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                                            adapter.addAll(bean.getData());
                                            adapter.notifyDataSetChanged();
                                        }
                                        // For pages after the first, refreshComplete is called
                                        // when the reply arrives.
                                        mXRecyclerView.refreshComplete();
                                    }
                                    // Two full pages of 20 leave 40 items, so the next load-more
                                    // asks from offset 40.
                                    offset = adapter.getData().size();

                                } else {
                                    ToastUtil.shortToast(ShopIndexActivity.this, bean.getMessage());
                                }
                            } catch (Exception ex) {
                                ToastUtil.shortToast(ShopIndexActivity.this, "数据解析失败,请重新请求");
                            }
                        } else {
                            ToastUtil.shortToast(ShopIndexActivity.this, "数据为空");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideProgressDialog();
                        ToastUtil.shortToast(ShopIndexActivity.this, "网络请求失败,请重新请求");
                        mXRecyclerView.refreshComplete();
                        // Stepping the page back lets the next load-more ask for the same page
                        // again.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }
                });

    }


    /**
     * 关注、取消关注
     */
    private void follow() {
        Map<String, Object> data = new HashMap<>();
        data.put("storeid", storeid);
        data.put("devicetype", "androidcard");
        // The "type" key with value 1 is sent only while the store is followed. A follow request
        // leaves the key out.
        if (isStorefollow) {
            data.put("type", 1);
        }
        // userid is sent even when blank. The caller checks for a session, but userid is only
        // filled in onResume.
        data.put("userid", String.valueOf(userid));
        String json = new Gson().toJson(data);
        OkGo.<String>post(UrlConstant.CityStoreFollow)//
                .upJson(json)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                ResultBean bean = gson.fromJson(response.body(), ResultBean.class);
                                if (bean.getStatus() == 1) {
                                    // The local state, label and background flip only after the
                                    // server confirms, and they mirror the initial setup in
                                    // getStoreInfo.
                                    if (isStorefollow) {
                                        showToask("取消关注成功");
                                        isStorefollow = false;
                                        mHeaderBinding.followTv.setText("+关注");
                                        mHeaderBinding.followTv.setBackgroundResource(R.drawable.btn_plan_shape3);
                                    } else {
                                        showToask("关注成功");
                                        isStorefollow = true;
                                        mHeaderBinding.followTv.setText("取消关注");
                                        mHeaderBinding.followTv.setBackgroundResource(R.drawable.btn_plan_shape3_1);
                                    }

                                } else {
                                    ToastUtil.shortToast(ShopIndexActivity.this, bean.getMessage());
                                }
                            } catch (Exception ex) {
                                ToastUtil.shortToast(ShopIndexActivity.this, "数据解析失败,请重新请求");
                            }
                        } else {
                            ToastUtil.shortToast(ShopIndexActivity.this, "数据为空");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.shortToast(ShopIndexActivity.this, "网络请求失败,请重新请求");
                    }
                });

    }


    /*
     * 呼叫热线
     * */
    private void callPhone(String phone) {
        //判断权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // ACTION_CALL needs CALL_PHONE to be granted. Otherwise the else branch only requests
            // it with code 1, so that tap places no call. An empty number still builds "tel:".
            Intent intent2 = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent2.setData(data);
            startActivity(intent2);
        } else {
            //申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        }

    }

    /**
     * 点击领取优惠券
     *
     * @param coupon
     */
    private void receiveStoreCoupon(final GetStoreInfoBean.DataBean.CouponListBean coupon) {
        // The dialog is hidden in both the success and the error callback.
        showProgressDialog("加载中...");
        Map<String, Object> data = new HashMap<>();
        data.put("id", coupon.getID());
        data.put("storeid", coupon.getStoreID());
        data.put("type", coupon.getType());
        data.put("devicetype", "androidcard");
        // The session is read without a null check. The coupon click calls this only after
        // confirming a session exists.
        data.put("userid", UserCache.getInstance().getUserSession().getUserid());
        String json = new Gson().toJson(data);
        OkGo.<String>post(UrlConstant.ReceiveStoreCoupon)//
                .upJson(json)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideProgressDialog();

                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                ResultBean bean = new Gson().fromJson(response.body(), ResultBean.class);
                                if (bean.getStatus() == 1) {
                                    ToastUtil.shortToast(ShopIndexActivity.this, "操作成功");

                                    if (couponAdapter != null) {
                                        // The claimed coupon is removed from the row. When none
                                        // are left, the coupon title and row are hidden.
                                        couponAdapter.remove(coupon);
                                        couponAdapter.notifyDataSetChanged();
                                        if (couponAdapter.getData().size() <= 0) {
                                            mHeaderBinding.couponTv.setVisibility(View.GONE);
                                            mHeaderBinding.couponRecyclerview.setVisibility(View.GONE);
                                        }

                                    }


                                } else {
                                    // A failed status keeps the coupon in the list and shows the
                                    // server's message.
                                    ToastUtil.shortToast(ShopIndexActivity.this, bean.getMessage());
                                }

                            } catch (Exception ex) {
                                ToastUtil.shortToast(ShopIndexActivity.this, "数据解析失败,请重新请求");
                            }
                        } else {
                            ToastUtil.shortToast(ShopIndexActivity.this, "数据为空");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideProgressDialog();
                        ToastUtil.shortToast(ShopIndexActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }
}
