/*
 * Shows one product's detail page: a pull-to-refresh list whose header holds the image gallery,
 * prices, delivery mode, store card, coupons and description, with up to three recommended goods
 * below it. onCreate reads the goods and store ids from the intent, builds three bottom popups
 * (specs, coupons, share), wires the click handlers and an RxBus listener, then starts a refresh
 * only when a user session exists. That refresh posts to the goods-details endpoint, and getData
 * fills every view from the reply. The parsed reply, the spec selection map, the share link and
 * the collect and praise flags are kept in fields. Spec pricing, buying, sharing, coupon claiming
 * and the collect and praise toggles all read that state, so they depend on getData having bound a
 * reply first.
 */
package com.aldevan.supercard.ui.mycard.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetGoodsDetailsBean;
import com.aldevan.supercard.bean.ReceiveStoreCouponBean;
import com.aldevan.supercard.bean.ResultBean;
import com.aldevan.supercard.bean.SerializableMap;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.databinding.ActivityGoodDetailsBinding;
import com.aldevan.supercard.databinding.LayoutGooddetailsHeaderItemBinding;
import com.aldevan.supercard.recycleadapter.OnItemClickListener;
import com.aldevan.supercard.rx.RxBus;
import com.aldevan.supercard.rx.RxBusBaseMessage;
import com.aldevan.supercard.ui.mycard.adapter.GoodCouponAdapter;
import com.aldevan.supercard.ui.mycard.adapter.GoodDetailsImagesAdapter;
import com.aldevan.supercard.ui.mycard.adapter.GoodDetailsRecommendAdapter;
import com.aldevan.supercard.ui.mycard.adapter.SpecAdapter;
import com.aldevan.supercard.ui.mycard.adapter.WrapContentLinearLayoutManager;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zyyoona7.lib.EasyPopup;

import ezy.ui.view.BannerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page layout binding; its recyclerView is the XRecyclerView that hosts the header and the
     * recommended goods.
     */
    private ActivityGoodDetailsBinding mBinding;
    /**
     * Inflated with no parent, so it is not on screen until initXRecyclerView adds its root as the
     * list header; getData writes most of the page into it.
     */
    private LayoutGooddetailsHeaderItemBinding mHeaderBinding;
    private Gson gson;
    private GoodDetailsRecommendAdapter adapter;
    private GoodDetailsImagesAdapter imagesAdapter;
    private XRecyclerView mXRecyclerView;
    /**
     * Local mirror of the server's collect state. It is first set from the details reply and
     * flipped only after a collect or cancel request returns status 1; onClick reads it to choose
     * which endpoint to call.
     */
    private boolean isCollect = false;
    /**
     * Same role for praise: onClick uses it to choose between PraiseGoods and CancelPraiseGoods.
     */
    private boolean isPraiseCount = false;
    /**
     * Praise total shown on zanTv. It is seeded from the reply and moved by one per confirmed
     * request, e.g. 7 becomes 8 after PraiseGoods succeeds.
     */
    private int praiseCount = 0;
    /**
     * 规格
     */
    private EasyPopup specPopup;
    private RecyclerView specLayout;
    private TextView specPriceTv;
    private TextView specPriceTv2;
    private TextView numberTv;
    /**
     * Read from the launching intent under "goodsId"; Bundle.getInt yields 0 when the key is
     * absent.
     */
    private int goodsId;
    /**
     * Read from the intent's "store_id" extra. It is forwarded as "storeid" to the shop and order
     * screens, but as "store_id" when opening another detail page, because that is the key
     * onCreate reads.
     */
    private int store_id;
    /**
     * Last parsed details reply. shareShow refuses to open until it, its data and its goods are
     * all present.
     */
    private GetGoodsDetailsBean goodsDetailsBean;
    /**
     * Null until a reply carries specs. Each such reply replaces it with a new adapter over a
     * fresh, empty selection map.
     */
    private SpecAdapter specAdapter;
    /**
     * 优惠券
     */
    private EasyPopup couponPopup;
    private RecyclerView couponRecyclerView;
    private GoodCouponAdapter couponAdapter;

    /**
     * 分享
     */
    private EasyPopup sharePopup;
    private IWXAPI iwxapi;
    /**
     * Page total for the "n/total" banner label; it stays 1 until a reply with carousel images is
     * bound.
     */
    private int mBannerSize = 1;
    private String lat;
    private String lon;
    private String province;
    private String city;
    private String county;
    private WebView webView;
    private int mTargetScene = 0;
    /**
     * Share link built in getData from the session website and the goods ID; it stays empty until
     * a reply with goods is bound.
     */
    private String shareUrl = new String();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content binding must exist before the init calls below, which read views from both
        // this binding and the header binding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_good_details);
        mHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_gooddetails_header_item, null, false);
        // Location values saved earlier under these preference keys; each falls back to an empty
        // string when missing.
        lat = (String) PreferencesUtils.get(GoodDetailsActivity.this, "latitude", "");
        lon = (String) PreferencesUtils.get(GoodDetailsActivity.this, "lontitude", "");
        province = (String) PreferencesUtils.get(GoodDetailsActivity.this, "province", "");
        city = (String) PreferencesUtils.get(GoodDetailsActivity.this, "city", "");
        county = (String) PreferencesUtils.get(GoodDetailsActivity.this, "county", "");
        gson = new Gson();
        // Requires the launching intent to carry extras; if getExtras() returned null, this line
        // would throw.
        goodsId = getIntent().getExtras().getInt("goodsId");
        store_id = getIntent().getExtras().getInt("store_id");
        regToWx();
        // initView must run before initListener and before the refresh below, because it creates
        // the popups and assigns mXRecyclerView, which the refresh call dereferences.
        initView();
        initListener();
        initRxBus();
        // getData reads the user id from the session without checking it, so the first load starts
        // only when a session exists. Otherwise the page stays empty and a not-logged-in toast is
        // shown.
        if (UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null) {
            // Starts the list's refresh, whose LoadingListener calls getData.
            mXRecyclerView.refresh();
        } else {
            showToask("未登录");
        }

    }

    /**
     * Creates the WeChat API handle and registers the app id with it; the handle is kept in
     * iwxapi.
     */
    private void regToWx() {
        iwxapi = WXAPIFactory.createWXAPI(GoodDetailsActivity.this, "YOUR_WECHAT_APP_ID");
        //将应用的appId注册到微信
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }


    /**
     * Builds every view once per activity instance. initXRecyclerView runs last and adds the
     * configured header as the list header.
     */
    private void initView() {
        //分享
        sharePopup = new EasyPopup(this).setContentView(R.layout.layout_share)
                .setAnimationStyle(R.style.WeiboPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setDimColor(getResources().getColor(R.color.text_title))
                .createPopup();
        imagesAdapter = new GoodDetailsImagesAdapter(this);
        // A one-column staggered grid stacks the content images vertically. Nested scrolling is
        // turned off so that only the outer list scrolls.
        mHeaderBinding.contentRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mHeaderBinding.contentRecyclerView.setAdapter(imagesAdapter);
        mHeaderBinding.contentRecyclerView.setNestedScrollingEnabled(false);
        //规格
        initSpecView();
        //  轮播图
        initBanner();
        //  优惠券
        initCouponView();
        //  详情H5
        initWebView();
        //  推荐商品
        initXRecyclerView();
    }

    /**
     * Each banner page is a new center-cropped ImageView, filled by Glide from the image URL
     * string with centerInside request options.
     */
    private void initBanner() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerInside();
        mHeaderBinding.bannerGooddetail.setViewFactory(new BannerView.ViewFactory<String>() {
            @Override
            public View create(String data, int position, ViewGroup parent) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(GoodDetailsActivity.this).load(data).apply(requestOptions).into(imageView);
                return imageView;
            }
        });
        mHeaderBinding.bannerGooddetail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page positions are zero-based, so the third of three images, i = 2, shows "3/3".
                mHeaderBinding.tvIndex.setText((i + 1) + "/" + mBannerSize);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The coupon popup is built once; getData fills its list, and tapping a coupon claims it
     * through receiveStoreCoupon.
     */
    private void initCouponView() {
        //优惠券
        couponPopup = new EasyPopup(this).setContentView(R.layout.layout_good_coupon)
                .setAnimationStyle(R.style.WeiboPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setDimColor(getResources().getColor(R.color.text_title))
                .createPopup();
        // The popup's list view is looked up once and given a wrap-content vertical layout.
        couponRecyclerView = (RecyclerView) couponPopup.getView(R.id.recyclerview);
        couponRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 优惠券
        couponAdapter = new GoodCouponAdapter(this);
        couponAdapter.setOnItemClickListener(new OnItemClickListener<GetGoodsDetailsBean.DataBean.CouponListBean>() {
            @Override
            public void onClick(GetGoodsDetailsBean.DataBean.CouponListBean bean, int position) {
                receiveStoreCoupon(bean);
            }
        });
        couponRecyclerView.setAdapter(couponAdapter);
    }

    /**
     * 规格
     */
    private void initSpecView() {
        // 规格
        specPopup = new EasyPopup(this).setContentView(R.layout.layout_spec)
                .setAnimationStyle(R.style.WeiboPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setDimColor(getResources().getColor(R.color.text_title))
                .createPopup();
        // ok
        specPopup.getView(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes only when the selection map has at least as many entries as the
                // adapter has spec rows; e.g. two rows and one entry gives 1 < 2, so the toast
                // shows. This check needs specAdapter, which getData creates only when the reply
                // has specs.
                if (specAdapter.getHashMap().size() < specAdapter.getData().size()) {
                    showToask("请选择规格");
                } else {
                    specPopup.dismiss();
                }
            }
        });
        // These two fields are what the RxBus listener rewrites when a spec detail arrives.
        specPriceTv = (TextView) specPopup.getView(R.id.price_tv);
        specPriceTv2 = (TextView) specPopup.getView(R.id.menshi_tv);
        TextView menshiTv = (TextView) specPopup.getView(R.id.menshi_tv);
        // The quantity lives only as this view's text; buy() sends the text as it stands.
        numberTv = (TextView) specPopup.getView(R.id.number_tv);
        //减
        specPopup.getView(R.id.del_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is parsed again on every tap, so it must stay a plain integer.
                int i = Integer.parseInt(numberTv.getText().toString());
                // Floor of 1: "3" becomes "2", while "1" stays "1".
                if (i > 1) {
                    i--;
                }
                numberTv.setText(String.valueOf(i));
            }
        });
        //加
        specPopup.getView(R.id.add_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = Integer.parseInt(numberTv.getText().toString());
                // No upper bound is applied; each tap adds one.
                i++;
                numberTv.setText(String.valueOf(i));
            }
        });
        // Rows are attached later, when getData sets a SpecAdapter on this list.
        specLayout = (RecyclerView) specPopup.getView(R.id.pop_spec_layout);
        specLayout.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void initXRecyclerView() {
        // 推荐商品
        adapter = new GoodDetailsRecommendAdapter(this);
        adapter.setOnItemClickListener(new OnItemClickListener<GetGoodsDetailsBean.DataBean.GoodsListBean>() {
            @Override
            public void onClick(GetGoodsDetailsBean.DataBean.GoodsListBean bean, int position) {
                Bundle bundle = new Bundle();
                // Opens another detail page for the tapped recommendation, passing this page's
                // store id under the key onCreate reads.
                bundle.putInt("goodsId", bean.getID());
                bundle.putInt("store_id", store_id);
                showActivity(GoodDetailsActivity.this, GoodDetailsActivity.class, bundle);
            }
        });
        mXRecyclerView = mBinding.recyclerView;
        // Three columns, matching the at most three recommended goods that getData adds.
        mXRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(7);
        mXRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        // The header (gallery, prices, web content) scrolls as the list's first item.
        mXRecyclerView.addHeaderView(mHeaderBinding.getRoot());
        mXRecyclerView.setAdapter(adapter);
        // Load-more is disabled, so onLoadMore stays empty and only pull-to-refresh reloads the
        // page through getData.
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setNestedScrollingEnabled(false);
        mXRecyclerView.setHasFixedSize(false);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }


    /**
     * Every view registered here is routed to onClick. bargainIv and groupIv get the same listener
     * later, in getData, only for goods that support them.
     */
    private void initListener() {
        mBinding.titleTopTv.setOnClickListener(this);
        mBinding.homeIv.setOnClickListener(this);
        mBinding.collectIv.setOnClickListener(this);
        mBinding.buyBtn.setOnClickListener(this);
        mHeaderBinding.spceLayout.setOnClickListener(this);
        mHeaderBinding.couponLayout.setOnClickListener(this);
        mHeaderBinding.shareTv.setOnClickListener(this);
        mHeaderBinding.getCouponTv.setOnClickListener(this);
        mHeaderBinding.zanTv.setOnClickListener(this);
        mHeaderBinding.storeTv.setOnClickListener(this);
        mHeaderBinding.storeAddressTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id; an id with no case, such as the store address, gets no action
        // here.
        switch (view.getId()) {
            case R.id.title_top_tv://  返回
                finish();
                break;
            case R.id.collect_iv://  收藏
                // Asks for the opposite of the current state. The flag and the icon change only
                // after the server confirms, inside setOperation.
                if (isCollect) {
                    setOperation(UrlConstant.CancelCollectGoods);
                } else {
                    setOperation(UrlConstant.CollectGoods);
                }
                break;
            case R.id.group_iv://拼团
                if (null != UserCache.getInstance()) {
                    UserCache.getInstance().getUserSession();
                }
                break;
            case R.id.buy_btn://  购买
                buy();
                break;
            case R.id.spce_layout://  规格
                // Each popup is anchored to the bottom of the window's decor view and spans its
                // width.
                specPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.coupon_layout://  优惠券
                couponPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.share_tv://  分享
                shareShow();

                break;
            case R.id.get_coupon_tv://  领取优惠券
                // The get-coupon link opens the same coupon popup as the coupon row.
                couponPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.zan_tv://  赞
                if (isPraiseCount) {
                    setOperation(UrlConstant.CancelPraiseGoods);
                } else {
                    setOperation(UrlConstant.PraiseGoods);
                }
                break;
            case R.id.store_tv://  进入店铺
                Bundle bund = new Bundle();
                // ShopIndexActivity receives the store id under "storeid".
                bund.putInt("storeid", store_id);
                showActivity(this, ShopIndexActivity.class, bund);
                break;
        }
    }

    /***
     * 购买
     */
    private void buy() {
        // Hands the order screen the goods id, the store id and the quantity text.
        Bundle bundle = new Bundle();
        bundle.putInt("goodsId", goodsId);
        bundle.putInt("storeid", store_id);
        bundle.putString("number", numberTv.getText().toString());
        // specAdapter is null when no reply with specs has been bound. In that case the "hashMap"
        // extra is left out, and only the quantity and the ids are sent.
        if (specAdapter != null) {
            SerializableMap serializableMap = new SerializableMap();
            // The selection map is wrapped in a SerializableMap so it can travel in the Bundle.
            serializableMap.setHashMap(specAdapter.getHashMap());
            bundle.putSerializable("hashMap", serializableMap);
        }
        showActivity(this, CityWriteActivity.class, bundle);
    }


    /**
     * 商品详情h5页面
     */

    private void initWebView() {
        // The header's WebView shows the HTML description when the goods has no content images.
        webView = mHeaderBinding.webview;

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled, while local file access is off, including file-URL access on API
        // 16 and later.
        webSettings.setJavaScriptEnabled(true);// 设置js可用
        webSettings.setAllowFileAccess(false); // 不允许访问本地文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setSavePassword(true);
        // GBK is only the fallback; getData loads content with an explicit UTF-8 charset in its
        // MIME type.
        webSettings.setDefaultTextEncodingName("GBK");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // On API 11 and later, pinch zoom stays available but the on-screen zoom buttons are
        // hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            webSettings.setDisplayZoomControls(false);
        // Link navigation is decided by MyWebViewClient below.
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //完成完整加载
                if (newProgress == 100) {
                    // The shared progress dialog stays up for any progress below 100 and closes
                    // when loading completes.
                    hideDialogs();
                } else {
                    showDialogs();
                }
            }
        });
    }

    /**
     * 网络获取数据
     */
    private void getData() {
        // The request body is JSON holding the goods id, a fixed device type and the session user
        // id. The session must exist, which onCreate checks before the first refresh.
        HashMap<String, Object> map = new HashMap<>();
        map.put("goodsid", goodsId);
        map.put("devicetype", "androidcard");
        map.put("userid", UserCache.getInstance().getUserSession().getUserid());
        OkGo.<String>post(UrlConstant.GetGoodsDetails).upJson(new Gson().toJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Ends the pull-to-refresh indicator before any parsing, so it stops on every
                // success path, including blank or malformed bodies.
                mXRecyclerView.refreshComplete();
                if (!StringUtils.isBlank(response.body())) {
                    // Any exception thrown while parsing or binding, not only a JSON error, ends
                    // in the parse-failure toast, and binding stops at the step that threw.
                    try {
                        // Stored before the status check, so shareShow sees this reply even when
                        // its status is not 1.
                        goodsDetailsBean = gson.fromJson(response.body(), GetGoodsDetailsBean.class);
                        // Status 1 means success; any other status shows the server's message and
                        // binds nothing.
                        if (goodsDetailsBean.getStatus() != 1) {
                            ToastUtil.shortToast(GoodDetailsActivity.this, goodsDetailsBean.getMessage());
                        } else {
                            if (null != goodsDetailsBean && null != goodsDetailsBean.getData()) {
                                RequestOptions requestOptions = new RequestOptions();
                                requestOptions.placeholder(R.mipmap.default_bg2);
                                requestOptions.error(R.mipmap.default_bg2);
                                GetGoodsDetailsBean.DataBean.GoodsBean goods = goodsDetailsBean.getData().getGoods();
                                if (null != goods) {
                                    String website = UserCache.getInstance().getUserSession().getWebsite();
                                    if (!website.contains("https://")) {
                                        shareUrl = "https://" + website + "id=" + goods.getID();
                                    } else {
                                        shareUrl = website +  "id=" + goods.getID();
                                    }

                                    //  商品轮播图
                                    List<String> carouselImg = goods.getCarouselmg();
                                    // With no carousel images, the banner is hidden and the main
                                    // image goes into the static image view. Otherwise the static
                                    // view is hidden, the banner gets the list, and the label
                                    // starts at "1/total".
                                    if (null == carouselImg || carouselImg.size() == 0) {
                                        mHeaderBinding.bannerGooddetail.setVisibility(View.GONE);
                                        Glide.with(GoodDetailsActivity.this).load(goods.getMainImg()).apply(requestOptions).into(mHeaderBinding.banner);
                                    } else {
                                        mHeaderBinding.banner.setVisibility(View.GONE);
                                        mHeaderBinding.bannerGooddetail.setDataList(carouselImg);
                                        mBannerSize = carouselImg.size();
                                        mHeaderBinding.tvIndex.setVisibility(View.VISIBLE);
                                        mHeaderBinding.tvIndex.setText("1/" + mBannerSize);
                                        mHeaderBinding.bannerGooddetail.start();
                                    }
                                    //  商品标题
                                    mHeaderBinding.titleTv.setText(goods.getName());
                                    //  描述
                                    mHeaderBinding.contentTv.setText(goods.getSubName());
                                    //  规格价格
                                    TextView specPriceTv = (TextView) specPopup.getView(R.id.price_tv);
                                    TextView specPriceTv2 = (TextView) specPopup.getView(R.id.menshi_tv);
                                    //  判断登录
                                    if (null != UserCache.getInstance() && null != UserCache.getInstance().getUserSession()) {
                                        //  判断普通用户
                                        if (UserCache.getInstance().getUserSession().getMemberLevel() > 1) {
                                            //  判断过期
                                            int compare_date = StringUtils.compare_date(
                                                    StringUtils.getDateFomat(
                                                            UserCache.getInstance().getUserSession().getExpireDate().replaceAll("T", " "), "yyyy-MM-dd HH:mm:ss")
                                                    , StringUtils.getCurrentlyDate("yyyy-MM-dd hh:mm"));
                                            // Reached only for a session whose member level is
                                            // above 1. The expiry string, with "T" turned into a
                                            // space and reformatted, is compared with the current
                                            // time. A compare_date result of zero or more shows
                                            // OgPrice as the main price and Price struck through
                                            // as the list price, in both the header and the spec
                                            // popup.
                                            if (compare_date >= 0) {
                                                mHeaderBinding.priceTv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                                mHeaderBinding.priceTv2.setText("门市价:￥" + goods.getPrice());
                                                mHeaderBinding.priceTv1.setText("￥" + goods.getOgPrice());
                                                specPriceTv.setText("￥" + goods.getOgPrice());
                                                specPriceTv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                                specPriceTv2.setText("门市价:" + goods.getPrice());
                                            } else {
                                                //  过期
                                                mHeaderBinding.tongchengTv.setText("门市价:");
                                                // A negative compare result falls back to showing
                                                // Price alone, with the second price view hidden in
                                                // the header and in the popup.
                                                mHeaderBinding.priceTv1.setText("￥" + goods.getPrice());
                                                mHeaderBinding.priceTv2.setVisibility(View.GONE);
                                                specPriceTv.setText("￥" + goods.getPrice());
                                                specPriceTv2.setVisibility(View.GONE);
                                            }
                                        } else {
                                            // Member level 1 or lower gets the same Price-only
                                            // display.
                                            mHeaderBinding.tongchengTv.setText("门市价:");
                                            mHeaderBinding.priceTv1.setText("￥" + goods.getPrice());
                                            mHeaderBinding.priceTv2.setVisibility(View.GONE);
                                            specPriceTv.setText("￥" + goods.getPrice());
                                            specPriceTv2.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // Without a session the display is the same Price-only
                                        // layout.
                                        mHeaderBinding.tongchengTv.setText("门市价:");
                                        mHeaderBinding.priceTv1.setText("￥" + goods.getPrice());
                                        mHeaderBinding.priceTv2.setVisibility(View.GONE);
                                        specPriceTv.setText("￥" + goods.getPrice());
                                        specPriceTv2.setVisibility(View.GONE);
                                    }

                                    //  配送方式
                                    String rangArea = goods.getRangArea();
                                    // "全国寄送" and "线下核销" each select their own icon. Any other
                                    // value, null included, gets the part_distribution icon, and
                                    // the raw text is shown beside it.
                                    if ("全国寄送".equals(rangArea)) {
                                        mHeaderBinding.rangarea.setImageResource(R.mipmap.all_distribution);
                                    } else if ("线下核销".equals(rangArea)) {
                                        mHeaderBinding.rangarea.setImageResource(R.mipmap.offline);
                                    } else {
                                        mHeaderBinding.rangarea.setImageResource(R.mipmap.part_distribution);
                                    }
                                    mHeaderBinding.rangarea2.setText(rangArea);
                                    //  商品描述
                                    mHeaderBinding.describeTv.setText(goods.getDescribe());
                                    //  规格信息商品图片

                                    ImageView iv = (ImageView) specPopup.getView(R.id.good_iv);
                                    TextView name = (TextView) specPopup.getView(R.id.name_tv);
                                    TextView describe = (TextView) specPopup.getView(R.id.describe_tv);

                                    Glide.with(GoodDetailsActivity.this).load(goods.getMainImg()).apply(requestOptions).into(iv);
                                    name.setText(goods.getName());
                                    describe.setText(goods.getDescribe());
                                    //  是否收藏
                                    if (goods.isIsCollect()) {
                                        mBinding.collectIv.setImageResource(R.mipmap.collect);
                                        isCollect = true;
                                    }
                                    //  是否点赞
                                    praiseCount = goods.getPraiseCount();
                                    // The count is stored either way, but the zanTv text and the
                                    // praised icon are set here only when the user has already
                                    // praised; setOperation then moves the count by one.
                                    if (goods.isIsPraised()) {
                                        mHeaderBinding.zanTv.setText(String.valueOf(praiseCount));
                                        Drawable drawable = getResources().getDrawable(R.mipmap.parised);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        mHeaderBinding.zanTv.setCompoundDrawables(null, drawable, null, null);
                                        isPraiseCount = true;
                                    }
                                    //  是否砍价
                                    if (goods.isIsBargain()) {
                                        mBinding.bargainIv.setImageResource(R.mipmap.bargain);
                                        // The bargain and group icons become clickable only when
                                        // the goods supports them, and both route to onClick.
                                        mBinding.bargainIv.setOnClickListener(GoodDetailsActivity.this);
                                    }
                                    //  是否拼团
                                    if (goods.isIsFightGroup()) {
                                        mBinding.groupIv.setImageResource(R.mipmap.group_yes);
                                        mBinding.groupIv.setOnClickListener(GoodDetailsActivity.this);
                                    }
                                    //  商品详情内容图片
                                    if (null != goods.getContentImg() && goods.getContentImg().size() > 0) {
                                        imagesAdapter.clear();
                                        imagesAdapter.addAll(goods.getContentImg());
                                        imagesAdapter.notifyDataSetChanged();
                                    } else {
                                        mHeaderBinding.contentRecyclerView.setVisibility(View.GONE);
                                        mHeaderBinding.webview.setVisibility(View.VISIBLE);
                                        mHeaderBinding.webview.loadData(goods.getDetailsImg(), "text/html; charset=UTF-8", "null");
                                    }
                                }
                                //  商品规格
                                List<GetGoodsDetailsBean.DataBean.SpecsBeanX> specs = goodsDetailsBean.getData().getSpecs();
                                // A new, empty selection map is shared with a new SpecAdapter, so
                                // a refresh discards earlier choices. The same map is what the OK
                                // button checks and what buy() sends.
                                if (null != specs && specs.size() > 0) {
                                    HashMap<Integer, Integer> hashMap = new HashMap<>();
                                    specAdapter = new SpecAdapter(GoodDetailsActivity.this, goodsDetailsBean.getData().getSpecsDetail(), hashMap);
                                    specAdapter.addAll(specs);
                                    specLayout.setAdapter(specAdapter);
                                    mHeaderBinding.spceLayout.setVisibility(View.VISIBLE);
                                }
                                //  优惠券
                                List<GetGoodsDetailsBean.DataBean.CouponListBean> couponList = goodsDetailsBean.getData().getCouponList();
                                if (null != couponList && couponList.size() > 0) {
                                    mHeaderBinding.couponLayout.setVisibility(View.VISIBLE);
                                    mHeaderBinding.getCouponTv.setVisibility(View.VISIBLE);
                                    // The summaries use only the first two coupons; e.g. satisfy
                                    // 100 and decrease 10 show "满100减10". The full list goes to
                                    // the popup.
                                    mHeaderBinding.couponTv1.setText("满" + couponList.get(0).getSatisfy() + "减" + couponList.get(0).getDecrease());
                                    if (couponList.size() > 1) {
                                        mHeaderBinding.couponTv2.setText("满" + couponList.get(1).getSatisfy() + "减" + couponList.get(1).getDecrease());
                                    }
                                    couponAdapter.clear();
                                    couponAdapter.addAll(couponList);
                                    couponAdapter.notifyDataSetChanged();
                                }
                                //  店铺信息
                                GetGoodsDetailsBean.DataBean.StoreBean store = goodsDetailsBean.getData().getStore();
                                // Store card text and logo. The logo URL is cut at its first "?",
                                // so "logo.png?v=2" loads "logo.png".
                                if (null != store) {
                                    //  店铺名称、地址
                                    mHeaderBinding.storeAddressTv.setText(store.getAddress());
                                    mHeaderBinding.storeNameTv.setText(store.getStoreName());
                                    //  数量 拼团数量
                                    mHeaderBinding.goodNumTv.setText("商品数量：" + store.getCount());
                                    mHeaderBinding.groupTv.setText("已拼" + store.getBoughtCount() + "件");
                                    //  店铺图标
                                    Glide.with(GoodDetailsActivity.this).load(store.getLogo().split("\\?")[0]).apply(requestOptions).into(mHeaderBinding.staorLogoIv);

                                }
                                //  精选商品
                                if (null != goodsDetailsBean.getData().getGoodsList() && goodsDetailsBean.getData().getGoodsList().size() > 0) {
                                    List<GetGoodsDetailsBean.DataBean.GoodsListBean> goodsList = new ArrayList<>();
                                    for (int i = 0; i < goodsDetailsBean.getData().getGoodsList().size(); i++) {
                                        // Only the first three recommendations are kept; e.g. five
                                        // items keep indices 0 to 2, though the loop still walks
                                        // the whole list.
                                        if (i < 3) {
                                            goodsList.add(goodsDetailsBean.getData().getGoodsList().get(i));
                                        }
                                    }
                                    // Clearing first replaces the items from an earlier refresh
                                    // instead of adding to them.
                                    adapter.clear();
                                    adapter.addAll(goodsList);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // Status 1 without a data block also ends with the server's
                                // message.
                                ToastUtil.shortToast(GoodDetailsActivity.this, goodsDetailsBean.getMessage());
                            }
                        }

                    } catch (Exception e) {
                        ToastUtil.shortToast(GoodDetailsActivity.this, "数据解析失败,请重新请求");
                    }
                } else {
                    ToastUtil.shortToast(GoodDetailsActivity.this, "数据为空");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Failure also ends the refresh indicator, so the list can be pulled again.
                mXRecyclerView.refreshComplete();
                ToastUtil.shortToast(GoodDetailsActivity.this, "网络请求失败,请重新请求");
            }
        });
    }

    /***
     * 领取优惠券
     */


    public void receiveStoreCoupon(GetGoodsDetailsBean.DataBean.CouponListBean item) {
        // Shows the progress dialog for this request; both callbacks hide it.
        showDialogs();
        HashMap<String, Object> map = new HashMap<>();
        // The body carries the coupon's own id, store id and type, plus the session user id, so a
        // session must exist.
        map.put("id", item.getID());
        map.put("storeid", item.getStoreID());
        map.put("type", item.getType());
        map.put("userid", UserCache.getInstance().getUserSession().getUserid());
        map.put("devicetype", "androidcard");
        OkGo.<String>post(UrlConstant.ReceiveStoreCoupon).upJson(new Gson().toJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideDialogs();
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        ReceiveStoreCouponBean status = new Gson().fromJson(response.body(), ReceiveStoreCouponBean.class);
                        // Only status 1 removes the claimed coupon from the popup list; the
                        // server's message is shown either way.
                        if (status.getStatus() == 1) {
                            couponAdapter.remove(item);
                            couponAdapter.notifyDataSetChanged();
                        }
                        ToastUtil.shortToast(GoodDetailsActivity.this, status.getMessage());
                    } catch (Exception e) {
                        ToastUtil.shortToast(GoodDetailsActivity.this, "数据解析失败,请重新请求");
                    }
                } else {
                    ToastUtil.shortToast(GoodDetailsActivity.this, "数据为空");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideDialogs();
                ToastUtil.shortToast(GoodDetailsActivity.this, "网络请求失败,请重新请求");
            }
        });
    }

    /***
     * 点赞、收藏
     */
    private void setOperation(String url) {
        // All four collect and praise endpoints share this method. A missing session stops it
        // before any request is sent.
        if (null == UserCache.getInstance() || null == UserCache.getInstance().getUserSession()) {
            showToask("未登录");
            return;
        }
        showDialogs();
        HashMap<String, Object> map = new HashMap<>();
        // The same body is sent to every endpoint; only the url differs.
        map.put("storeid", store_id);
        map.put("goodsid", goodsId);
        map.put("userid", UserCache.getInstance().getUserSession().getUserid());
        map.put("devicetype", "androidcard");
        OkGo.<String>post(url).upJson(new Gson().toJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideDialogs();
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        ResultBean resultBean = new Gson().fromJson(response.body(), ResultBean.class);
                        // UI state changes only on status 1; other statuses change nothing and
                        // show no toast.
                        if (resultBean.getStatus() == 1) {
                            // The branch is chosen by comparing the url with the constants. The
                            // final else covers CancelPraiseGoods, or any other url, and
                            // decrements the count, e.g. 8 becomes 7.
                            if (UrlConstant.CancelCollectGoods.equals(url)) {
                                isCollect = false;
                                mBinding.collectIv.setImageResource(R.mipmap.collect_no);
                            } else if (UrlConstant.CollectGoods.equals(url)) {
                                isCollect = true;
                                mBinding.collectIv.setImageResource(R.mipmap.collect);
                            } else if (UrlConstant.PraiseGoods.equals(url)) {
                                praiseCount++;
                                mHeaderBinding.zanTv.setText(String.valueOf(praiseCount));
                                isPraiseCount = true;
                                // setCompoundDrawables needs explicit bounds, so they are set to
                                // the drawable's minimum size before it is placed above the text.
                                Drawable drawable = getResources().getDrawable(R.mipmap.parised);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mHeaderBinding.zanTv.setCompoundDrawables(null, drawable, null, null);
                            } else {
                                praiseCount--;
                                mHeaderBinding.zanTv.setText(String.valueOf(praiseCount));
                                isPraiseCount = false;
                                Drawable drawable = getResources().getDrawable(R.mipmap.shop_dianzan);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                mHeaderBinding.zanTv.setCompoundDrawables(null, drawable, null, null);
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.shortToast(GoodDetailsActivity.this, "数据解析失败,请重新请求");
                    }
                } else {
                    ToastUtil.shortToast(GoodDetailsActivity.this, "数据为空");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideDialogs();
                ToastUtil.shortToast(GoodDetailsActivity.this, "网络请求失败,请重新请求");
            }
        });
    }

    /***
     * 分享
     */
    public void shareShow() {
        // Sharing needs the goods from a bound reply; without them only a toast is shown.
        if (null == goodsDetailsBean || null == goodsDetailsBean.getData() || null == goodsDetailsBean.getData().getGoods()) {
            showToask("数据为空");
            return;
        }
        // The listeners below are set again on every call, replacing the previous ones. They read
        // goodsDetailsBean and shareUrl at tap time, not when the popup opens.
        sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //  取消
        sharePopup.getView(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
            }
        });
        //  好友
        sharePopup.getView(R.id.liaotian_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
                String url1 = shareUrl.toString();
                // The thumbnail is the main image URL, cut at its first "?", with a fixed
                // image-processing query appended.
                UMImage image = new UMImage(GoodDetailsActivity.this, goodsDetailsBean.getData().getGoods().getMainImg().split("\\?")[0]+"?x-oss-"
                        +"process=image/resize,m_fill,w_100,h_100/auto-orient,1/format,jpg/watermark,image_Y2l0eXdhdGVyLmpwZz94LW9zcy1wcm9jZXNzPWltYWdlL3Jlc2l6ZSx3XzEwMA==,t_100,g_sw,x_0,y_0");
                UMWeb web = new UMWeb(url1);
                web.setTitle("【优享同城·拼团】");
                web.setThumb(image);
                web.setDescription("优享生活,平价享受");
                // This button shares to SHARE_MEDIA.WEIXIN. The next button builds the same web
                // card but targets WEIXIN_CIRCLE.
                new ShareAction(GoodDetailsActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .share();
            }
        });
        // 朋友圈
        sharePopup.getView(R.id.pengyouquan_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
                String url1 = shareUrl.toString();
                UMImage image = new UMImage(GoodDetailsActivity.this, goodsDetailsBean.getData().getGoods().getMainImg().split("\\?")[0]+"?x-oss-"
                        +"process=image/resize,m_fill,w_100,h_100/auto-orient,1/format,jpg/watermark,image_Y2l0eXdhdGVyLmpwZz94LW9zcy1wcm9jZXNzPWltYWdlL3Jlc2l6ZSx3XzEwMA==,t_100,g_sw,x_0,y_0");
                UMWeb web = new UMWeb(url1);
                web.setTitle("【优享同城·拼团】");
                web.setThumb(image);
                web.setDescription("优享生活,平价享受");
                // Same title, description, thumbnail and link as the friends share.
                new ShareAction(GoodDetailsActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .share();

            }
        });
    }

    /***
     * 微信分享的事务标识
     */
    private String buildTransaction(final String type) {
        // Appends the current millisecond count to the type, e.g. "img" at 1000 ms gives
        // "img1000"; a null type gives only the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 选中规格后更新规格价格
     */
    private void initRxBus() {
        // Messages posted on RxBus code 4 rewrite the spec popup's two price views and the
        // header's spec summary; the subscription is registered through addSubscription.
        addSubscription(RxBus.getDefault().toObservable(4, RxBusBaseMessage.class).subscribe(new Consumer<RxBusBaseMessage>() {
            @Override
            public void accept(RxBusBaseMessage message) throws Exception {
                // The message object must be a SpecsDetailBean or this cast throws. Valid members
                // get OrgPrice in price_tv; everyone else gets Price there. menshi_tv gets Price.
                GetGoodsDetailsBean.DataBean.SpecsDetailBean object = (GetGoodsDetailsBean.DataBean.SpecsDetailBean) message.getObject();
                //  判断登录
                if (null != UserCache.getInstance() && null != UserCache.getInstance().getUserSession()) {
                    //  判断普通用户
                    if (UserCache.getInstance().getUserSession().getMemberLevel() > 1) {
                        //  判断过期
                        int compare_date = StringUtils.compare_date(UserCache.getInstance().getUserSession().getExpireDate().replaceAll("T", ""), StringUtils.getCurrentlyDate("yyyy-MM-dd hh:mm"));
                        // Here every "T" in the expiry string is removed outright, and the string
                        // is passed to compare_date without the reformatting getData applies. The
                        // same zero-or-more threshold then picks OrgPrice.
                        if (compare_date >= 0) {
                            specPriceTv.setText("￥" + object.getOrgPrice());
                            specPriceTv2.setText("￥" + object.getPrice());
                        } else {
                            specPriceTv.setText("￥" + object.getPrice());
                            specPriceTv2.setText("￥" + object.getPrice());
                        }
                    } else {
                        specPriceTv.setText("￥" + object.getPrice());
                        specPriceTv2.setText("￥" + object.getPrice());
                    }
                } else {
                    specPriceTv.setText("￥" + object.getPrice());
                    specPriceTv2.setText("￥" + object.getPrice());
                }
                // The header's spec row shows the info text of the received spec detail.
                mHeaderBinding.specTv.setText(object.getSpecInfos());
            }
        }));
    }

    /**
     * Keeps http and https navigation inside the header WebView and hands every other scheme to
     * the system as a browsable VIEW intent.
     */
    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Returning false for a null url leaves the load to the WebView.
            if (url == null) {
                return false;
            }
            try {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Loading the url here and returning true keeps web links inside this WebView
                    // instead of opening a browser.
                    view.loadUrl(url);
                    return true;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // With the component and the selector cleared, the intent can resolve only
                    // through its action, its data and the BROWSABLE category.
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                    // If no activity handles the scheme, startActivity throws, and the catch
                    // returns false.
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // After each page finishes, injects script that passes the body's innerHTML to
            // window.local_obj.showSource. The call reaches Java only if an object by that name
            // has been exposed to the page.
            webView.loadUrl("javascript:window.local_obj.showSource(''+document.getElementsByTagName('body')[0].innerHTML+'');");
            super.onPageFinished(webView, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // After logging under a fixed tag, replaces the WebView's content with an empty HTML
            // document, so the error page is not left on screen.
            Log.d("WebView================", "onPageFinished ");
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
    }
}
