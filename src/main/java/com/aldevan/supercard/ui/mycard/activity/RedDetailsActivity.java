/*
 * Shows one red packet fetched from the server, counts down, then opens it to reveal the amount,
 * with WeChat sharing, a store follow action and a contact card. onCreate reads the cached
 * location from PreferencesUtils and the ids from the intent extras. regToWx builds the share link
 * from those ids. initView then starts getAdData when red_type is 2 and getData otherwise, and
 * each stores its parsed response in infoBean or bean. shareShow and onClick read these fields
 * later. On status 1, getData saves token and openRedId and starts countDown, whose onFinish
 * passes those fields to openRed.
 */
package com.aldevan.supercard.ui.mycard.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetAdvertiserRedbagInfoBean;
import com.aldevan.supercard.bean.GetRedbagInfoBean;
import com.aldevan.supercard.bean.OpenRedbagBean;
import com.aldevan.supercard.bean.ResultBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.databinding.ActivityRedDetailsBinding;
import com.aldevan.supercard.dialog.YouBeiDialog;
import com.aldevan.supercard.ui.personal.activity.WebActivity;
import com.aldevan.supercard.utile.DensityUtil;
import com.aldevan.supercard.utile.HtmlRegexpUtil;
import com.aldevan.supercard.utile.LogUtils;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zyyoona7.lib.EasyPopup;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the single click listener for its header and body views; onClick picks the action by
 * view id.
 */
public class RedDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ActivityRedDetailsBinding mBinding;
    private WebView remarkWebview;
    private WebView remarkWebview2;
    private EasyPopup sharePopup;
    private EasyPopup wcharPopup;
    private IWXAPI iwxapi;
    /**
     * onCreate overwrites this with the "storeid" extra. Bundle.getInt returns 0 for an absent
     * key, so -1 arrives only when the caller puts it. At -1 the follow button is hidden and the
     * fetch requests leave "storeid" out.
     */
    private int storeid = -1;
    /**
     * Sent as "id" in both fetch requests when not -1, and always appended to the share link.
     */
    private int red_id = -1;
    /**
     * A value of 2 routes loading through getAdData and hides the card box; any other value uses
     * getData. When not -1 it is also appended to the share link as RedBagType.
     */
    private int red_type = -1;
    /**
     * Filled only by getData, so it stays null when red_type is 2; shareShow and the link_layout
     * tap check it for null first.
     */
    private GetRedbagInfoBean bean;
    /**
     * Filled only by getAdData; shareShow reads it instead of bean when red_type is 2.
     */
    private GetAdvertiserRedbagInfoBean infoBean;
    private String province;
    private String city;
    private String county;
    private String lat;
    private String lon;
    /**
     * Copied from a status-1 getData response and passed to openRed when the countdown ends.
     */
    private int openRedId = 0;
    /**
     * The server token from the same status-1 response; openRed sends it back so the server can
     * match the open request.
     */
    private String token = "";
    private Gson gson;
    /**
     * Built once by regToWx during onCreate. Each share sends its current text as the webpage URL.
     */
    private StringBuffer str_url = new StringBuffer();
    /**
     * The countdown reads this value: countDown resets it, and each onTick decrements it before
     * showing it in priceTv.
     */
    private int second = 6;   //倒计时的秒数
    /**
     * Filled from the profile phone in getData. Until then callPhone dials "tel:" with nothing
     * after it.
     */
    private String tel = "";
    /**
     * Read from the "judge" extra. Combined with red_type 2, a value of 1 replaces the price text
     * with the already-received message.
     */
    private int judge = -1;
    /**
     * Kept so that onDestroy can cancel a running countdown.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_red_details);
        // Default to "", and every request body reuses them. The longitude is read from the key
        // "lontitude", spelled exactly as it is stored.
        province = (String) PreferencesUtils.get(this, "province", "");
        city = (String) PreferencesUtils.get(this, "city", "");
        county = (String) PreferencesUtils.get(this, "county", "");
        lat = (String) PreferencesUtils.get(this, "latitude", "");
        lon = (String) PreferencesUtils.get(this, "lontitude", "");

        // The launching intent must carry extras, because getExtras() returns null otherwise. Each
        // missing int key reads as 0.
        storeid = getIntent().getExtras().getInt("storeid");
        red_id = getIntent().getExtras().getInt("red_id");
        red_type = getIntent().getExtras().getInt("red_type");
        judge = getIntent().getExtras().getInt("judge");
        gson = new Gson();
        // Must run after red_id and red_type are read, because regToWx appends both to str_url.
        // initView starts the network fetch, so the ids have to be set before it runs as well.
        regToWx();
        initView();
        initListener();
    }

    private void regToWx() {
       // Creates the WeChat API handle and registers the app id with it. shareShow later sends
       // requests through iwxapi.
       iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
       iwxapi.registerApp("YOUR_WX_APP_ID");
        // The link base comes from the logged-in session. When it is blank, str_url gets no base
        // and no id, and holds at most the RedBagType part.
        String website = UserCache.getInstance().getUserSession().getWebsite();
        if (!StringUtils.isBlank(website)) {
            if (!website.contains("https://")) {
                str_url.append("https://").append(website).append("").append("id=").append(red_id);
            } else {
                str_url.append(website).append("").append("id=").append(red_id);
            }
        }
        if (red_type != -1) {
            str_url.append("&RedBagType=").append(red_type);
        }
    }

    private void initView() {
        mBinding.topHeader.TITLETEXT.setText("红包详情");
        mBinding.topHeader.TOPLEFTIMAGEVIEW.setVisibility(View.VISIBLE);
        mBinding.topHeader.TOPRIGHTBUTTON.setVisibility(View.VISIBLE);
        mBinding.topHeader.TOPRIGHTBUTTON.setText("分享");
        // With no store there is nothing to follow, so the follow button is removed from the
        // layout.
        if (storeid == -1) {
            mBinding.followTv.setVisibility(View.GONE);
        }
        // Built once and reused. Its item click handlers are attached each time shareShow opens
        // it, because they capture the data current at that moment.
        sharePopup = new EasyPopup(this)
                .setContentView(R.layout.layout_share)
                .setAnimationStyle(R.style.WeiboPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)  //显示背景蒙层
                .setDimValue(0.4f)   //设置背景蒙层的透明度，0为完全透明，1为完全不透明
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setDimColor(getResources().getColor(R.color.text_title))
                .createPopup();

        // Holds the contact's WeChat image. getData loads the image into its imageview and removes
        // the wx_tv listener when no image exists.
        wcharPopup = new EasyPopup(this)
                .setContentView(R.layout.layout_wchar_image)
                .setAnimationStyle(R.style.WeiboPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)  //显示背景蒙层
                .setDimValue(0.4f)   //设置背景蒙层的透明度，0为完全透明，1为完全不透明
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setDimColor(getResources().getColor(R.color.text_title))
                .createPopup();

        // A tap on the popup background or on the image itself closes it.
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

        remarkWebview = mBinding.remarkWebview;
        remarkWebview2 = mBinding.remarkWebview2;
        // Both remark views get the same settings and the same link and progress handling.
        initWebView(remarkWebview);
        initWebView(remarkWebview2);
        // The two branches fetch from different endpoints into different beans. The card box is
        // hidden up front on the red_type 2 path; getData hides it only when the response has no
        // profile.
        if (red_type == 2) {
            getAdData();
            mBinding.cardBoxLayout.setVisibility(View.GONE);
        } else {
            getData();
        }
    }

    private void initListener() {
        mBinding.historyTv.setOnClickListener(this);
        mBinding.topHeader.TOPLEFTIMAGEVIEW.setOnClickListener(this);
        mBinding.topHeader.TOPRIGHTBUTTON.setOnClickListener(this);
        mBinding.followTv.setOnClickListener(this);
        mBinding.tixianTv.setOnClickListener(this);
        mBinding.wxTv.setOnClickListener(this);
        mBinding.telTv.setOnClickListener(this);
        mBinding.cardBoxLayout.setOnClickListener(this);
        mBinding.linkLayout.setOnClickListener(this);
        mBinding.redIv.setOnClickListener(this);
        // The listener is set twice on redIv; the second call just replaces the first with the
        // same listener.
        mBinding.redIv.setOnClickListener(this);
        mBinding.taskIv.setOnClickListener(this);
        mBinding.everyIv.setOnClickListener(this);
        mBinding.redHistoryTv.setOnClickListener(this);
        mBinding.locationTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by id. Any registered view whose id has no case here gets no action on tap.
        switch (v.getId()) {
            case R.id.TOP_LEFT_IMAGEVIEW:
                this.finish();
                break;
            case R.id.TOP_RIGHT_BUTTON:
                shareShow();
                break;
            case R.id.follow_tv:
                follow();
                break;
            case R.id.link_layout:
                // Requires the getData response and a link type other than -1. bean is never set
                // on the red_type 2 path, so the link is ignored there.
                if (bean != null && bean.getData() != null && bean.getData().getLinkType() != -1) {
                    startAct(bean.getData().getLinkUrl(), bean.getData().getLinkType());
                }
                break;
            case R.id.tel_tv:
                callPhone();
                break;
            case R.id.wx_tv:
                // Shows the WeChat image popup centered over the whole window. getData removes
                // this listener when the profile has no WeChat image.
                wcharPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
        }
    }

    private void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();  //先获取WebSettings对象再进行设置
        //支持js
        webSettings.setJavaScriptEnabled(true);
        // File access and saved passwords are turned on together with JavaScript, and both remark
        // views use these settings.
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSavePassword(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("GBK");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //只从网络获取资源：不使用缓存。
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //数据库打开
        webSettings.setDatabaseEnabled(true);
        //启动DomStorage
        webSettings.setDomStorageEnabled(true);
        // setDisplayZoomControls exists from API 11, so the call is guarded. It hides the
        // on-screen zoom buttons but keeps pinch zoom.
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setDisplayZoomControls(false);//不显示放大缩小图标
        }

        // Routes link taps out of the remark views (see MyWebViewClient) instead of loading them
        // in place.
        webView.setWebViewClient(new MyWebViewClient(webView, RedDetailsActivity.this));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Calls hideDialogs at 100 and showDialogs for any lower progress. The two web
                // views report progress independently, so one finishing can hide the dialog while
                // the other is still loading.
                if (newProgress == 100) {
                    hideDialogs();
                } else {
                    showDialogs();
                }
            }
        });
    }

    private void callPhone(){

        // ACTION_CALL dials straight away and needs CALL_PHONE. Without that permission this tap
        // only asks for it, with request code 1, and places no call.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + tel);
            intent.setData(data);
            startActivity(intent);
        }else{
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},1);
        }
    }

    /**
     * linkType 2 does nothing. 0 opens GoodDetailsActivity with url parsed as the goods id and
     * store_id -1. Any other value opens WebActivity with url as "str_url".
     */
    private void startAct(String url, int linkType) {
        try {
            if (linkType != 2) {  //不跳转
                if (linkType == 0) {  //跳转商品
                    Bundle b = new Bundle();
                    // The url must be a decimal integer, so "123" gives goodsId 123. A non-numeric
                    // url throws NumberFormatException, the catch below swallows it, and the tap
                    // does nothing.
                    b.putInt("goodsId",  Integer.parseInt(url));
                    b.putInt("store_id", -1);
                    showActivity(this, GoodDetailsActivity.class, b);
                } else {   //外链
                    Bundle bundle = new Bundle();
                    bundle.putString("str_url", url);
                    showActivity(this, WebActivity.class, bundle);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Keeps the WebView it was created for so that onReceivedError can blank that same view.
     */
    public class MyWebViewClient extends WebViewClient {
        private WebView webView;
        private Context context;

        public MyWebViewClient(WebView webView, Context context) {
            this.webView = webView;
            this.context = context;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false for a null url lets the WebView handle it itself.
            if (url == null) return false;

            try {
                // http and https links open in a separate WebActivity. Returning true stops this
                // remark view from navigating away from its content.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("str_url", url);
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    return true;
                }
                // 否则通过intent交给系统处理
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                // Any other scheme goes to the system as an implicit VIEW intent. The BROWSABLE
                // category, together with the cleared component and selector, means only apps that
                // accept browsable links of that scheme can receive it.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                // When startActivity throws, for example because no app handles the scheme,
                // returning false leaves the url to the WebView.
                return false;
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Once a page finishes, a script passes the body's innerHTML to
            // window.local_obj.showSource.
            view.loadUrl("javascript:window.local_obj.showSource(''+" +
                    "document.getElementsByTagName('body')[0].innerHTML+'');");

            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d("WebView================", "onPageFinished ");
            // After an error, the view loads an empty document in place of the WebView's error
            // page.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

        }
    }

    public void shareShow() {
        // The bean checked depends on red_type. If the matching response has not arrived, or has
        // no data, the share popup does not open.
        if (red_type == 2 ? (infoBean == null || infoBean.getData() == null) : (bean == null || bean.getData() == null)) {
            return;
        }
        sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Each open replaces the cancel and share handlers, so repeated opens do not stack
        // listeners.
        sharePopup.getView(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
            }
        });

        // Read once at open time and captured by the handlers below; a later refetch does not
        // change an already open popup.
        String title,remark, logo;
        if (red_type == 2) {
            title = infoBean.getData().getTitle();
            remark = infoBean.getData().getRemark();
            logo = infoBean.getData().getLogo();
        } else {
            title = bean.getData().getTitle();
            remark = bean.getData().getRemark();
            logo = bean.getData().getLogo();
        }

        sharePopup.getView(R.id.liaotian_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = str_url.toString();
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "【优享同城·红包】" + title;
                msg.description = HtmlRegexpUtil.filterHtml(remark);
                // Nothing is sent until Glide delivers the logo. If the load fails,
                // onResourceReady is not called, so no message goes out and the popup stays open.
                Glide.with(RedDetailsActivity.this)
                        .load(logo)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // Copied as ARGB_8888 so the thumbnail can be recycled afterwards
                                // without touching Glide's cached bitmap.
                                Bitmap thumb = ((BitmapDrawable) resource).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
                                msg.thumbData = DensityUtil.bitmapBytes(thumb, 30);
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("webpage");
                                req.message = msg;
                                // mTargetScene is WXSceneSession, so this button shares to a chat.
                                // The other button fixes the scene to the timeline.
                                req.scene = mTargetScene;
                                iwxapi.sendReq(req);
                                sharePopup.dismiss();
                                // Safe to recycle here because thumbData already holds the encoded
                                // bytes.
                                thumb.recycle();
                            }
                        });

            }
        });

        sharePopup.getView(R.id.pengyouquan_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = str_url.toString();
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "【优享同城▪红包】" + title;
                msg.description = HtmlRegexpUtil.filterHtml(remark);
                Glide.with(RedDetailsActivity.this)
                        .load(logo)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                Bitmap thumb = ((BitmapDrawable) resource).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
                                msg.thumbData = DensityUtil.bitmapBytes(thumb, 30);
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("webpage");
                                req.message = msg;
                                // Same message as the chat share, but sent to the WeChat timeline
                                // scene; the title prefix uses a different separator character.
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                iwxapi.sendReq(req);
                                sharePopup.dismiss();
                                thumb.recycle();
                            }
                        });

            }
        });

    }
    private static final int THUMB_SIZE = 150;
    /**
     * Scene used by the chat share button; nothing in this class changes it.
     */
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    /**
     * Makes each WeChat request's transaction id unique by appending the current time in
     * milliseconds. "webpage" at time 1234 gives "webpage1234", and a null type gives just "1234".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Posts location, ids, device type and user id as a JSON body. The response fills bean and
     * drives the whole details screen, and a status-1 response starts the countdown.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("province", province);
        map.put("city", city);
        map.put("county", county);
        // The -1 sentinels leave their keys out of the body instead of sending "-1".
        if (storeid != -1) {
            map.put("storeid", String.valueOf(storeid));
        }
        if (red_id != -1) {
            map.put("id", String.valueOf(red_id));
        }
        map.put("lat", String.valueOf(lat));
        map.put("lon", String.valueOf(lon));
        map.put("devicetype", "androidcard");
        map.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));

        OkGo.<String>post(UrlConstant.CityGetRedbagInfo).upJson(new Gson().toJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A blank body skips parsing and shows an empty-data toast.
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        // The catch around this block covers both parsing and every view update
                        // below. Any exception, including a null field, ends in the parse-failure
                        // toast and leaves the screen partly filled.
                        bean = gson.fromJson(response.body(), GetRedbagInfoBean.class);

                        // Only statuses 1 and 2 update the screen; any other status changes
                        // nothing.
                        if (bean.getStatus() == 1 ||
                                bean.getStatus() == 2) {
                            if (bean.getData() != null) {
                                RequestOptions options = new RequestOptions();
                                options.placeholder(R.mipmap.default_bg2);
                                options.error(R.mipmap.default_bg2);
                                // posterType 1 treats the poster as a video URL and plays the part
                                // before the first "?". "clip.mp4?x=1" plays "clip.mp4". A poster
                                // with no "?" leaves both views as they were. Any other poster
                                // type is loaded as an image.
                                if (bean.getData().getPosterType() == 1) {
                                    if (!StringUtils.isBlank(bean.getData().getPoster())) {
                                        String s = bean.getData().getPoster();
                                        String[] str = s.split("\\?");
                                        if (str != null && str.length >= 2) {
                                            mBinding.videoplayer.setUp(str[0], "", 0);
                                            mBinding.videoplayer.startVideo();
                                            mBinding.posterIv.setVisibility(View.GONE);
                                            mBinding.videoplayer.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    mBinding.posterIv.setVisibility(View.VISIBLE);
                                    mBinding.videoplayer.setVisibility(View.GONE);
                                    Glide.with(RedDetailsActivity.this)
                                            .load(bean.getData().getPoster())
                                            .apply(options)
                                            .into(mBinding.posterIv);
                                }

                                Glide.with(RedDetailsActivity.this)
                                        .load(bean.getData().getLogo())
                                        .apply(options)
                                        .into(mBinding.accountIv);
                                // Prefixes the greeting with the store name when one is present.
                                if (!StringUtils.isBlank(bean.getData().getStoreName())) {
                                    mBinding.zhufuTv.setText(bean.getData().getStoreName() + "祝您:");
                                } else {
                                    mBinding.zhufuTv.setText("祝您:");
                                }

                                mBinding.zhufuyuTv.setText(bean.getData().getTitle());
                                // A profile fills the contact card and its phone becomes tel.
                                // Without a profile the whole card box is hidden.
                                if (bean.getData().getProfile() != null) {
                                    tel = bean.getData().getProfile().getPhone();
                                    mBinding.telTv.setText(tel);
                                    mBinding.userNameTv.setText(bean.getData().getProfile().getName());
                                    // INVISIBLE rather than GONE keeps the row's space. The text
                                    // is still set below.
                                    if (StringUtils.isBlank(bean.getData().getProfile().getWechat())) {
                                        mBinding.wxTv.setVisibility(View.INVISIBLE);
                                    }
                                    mBinding.wxTv.setText(bean.getData().getProfile().getWechat());
                                    Glide.with(RedDetailsActivity.this)
                                            .load(bean.getData().getProfile().getAvatarUrl())
                                            .apply(options)
                                            .into(mBinding.userIv);
                                    ImageView mImageView = wcharPopup.getView(R.id.imageview);
                                    if (!StringUtils.isBlank(bean.getData().getProfile().getWechatImg())) {
                                        Glide.with(RedDetailsActivity.this)
                                                .load(bean.getData().getProfile().getWechatImg())
                                                .apply(options)
                                                .into(mImageView);
                                    } else {
                                        // With no WeChat image there is nothing to show, so
                                        // tapping the WeChat text no longer opens the popup.
                                        mBinding.wxTv.setOnClickListener(null);
                                    }
                                } else {
                                    mBinding.cardBoxLayout.setVisibility(View.GONE);
                                    //隐藏掉卡包组件，只显示红包组件
                                }
                                String remark = bean.getData().getRemark();
                                if (!StringUtils.isBlank(remark)) {
                                    // The regex "\↵" matches the literal ↵ character, because a
                                    // backslash before a non-letter quotes it. Each ↵ becomes a
                                    // newline before the remark is loaded as HTML.
                                    String html = remark.replaceAll("\\↵", "\n");   //把↵替换成换行符
                                    remarkWebview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                } else {
                                    // An empty remark hides its web view entirely.
                                    remarkWebview.setVisibility(View.GONE);
                                }

                                String data = bean.getData().getRemark2();
                                if (!StringUtils.isBlank(data)) {
                                    String s = data.replaceAll("\\↵", "\n");
                                    remarkWebview2.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
                                } else {
                                    remarkWebview2.setVisibility(View.GONE);
                                }
                                if (bean.getData().isIsFollow()) {
                                    mBinding.followTv.setVisibility(View.GONE);
                                }
                                String address = bean.getData().getAddress();
                                // getData runs only when red_type is not 2, so a non-blank address
                                // is always shown here.
                                if (red_type != 2) {
                                    if (!StringUtils.isBlank(address)) {
                                        mBinding.locationTv.setVisibility(View.VISIBLE);
                                        mBinding.locationTv.setText(address);
                                    }
                                }
                                // The countdown length comes from the amount. At 5 or more it is
                                // 21, from 3 it is 11, from 1 it is 6, and below 1 it stays 4. An
                                // amount of 3.5 gives 11. This local shadows the field until
                                // countDown copies it in.
                                int second = 4;
                                if (bean.getStatus() == 1) {
                                    if (bean.getData().getAmount() >= 5) {
                                        second = 21;
                                    } else if (bean.getData().getAmount() >= 3) {
                                        second = 11;
                                    } else if (bean.getData().getAmount() >= 1) {
                                        second = 6;
                                    }
                                    // Saved for openRed, which the countdown calls on finish. Only
                                    // status 1 starts a countdown.
                                    token = bean.getData().getToken();
                                    openRedId = bean.getData().getID();
                                    mBinding.zhufuyuTv.setTextSize(15);
                                    countDown(second);
                                }
                            }
                            if (judge == 1 && red_type == 2) {
                                mBinding.priceTv.setText("您已经领取过该红包");
                                mBinding.priceTv.setTextColor(getResources().getColor(R.color.block));
                                mBinding.priceTv.setTextSize(15);
                                mBinding.yuanTv.setText("");
                            }
                            // Status 2 shows the server message in place of the price and hides
                            // tixian_tv. It also turns cun_tv into a red prompt that uses this
                            // activity as its listener.
                            if (bean.getStatus() == 2) {
                                mBinding.priceTv.setText(bean.getMessage());
                                mBinding.priceTv.setTextColor(getResources().getColor(R.color.block));
                                mBinding.priceTv.setTextSize(15);
                                mBinding.yuanTv.setText("");
                                mBinding.cunTv.setOnClickListener(RedDetailsActivity.this);
                                mBinding.cunTv.setText("立即领取其他红包");
                                mBinding.cunTv.setTextColor(getResources().getColor(R.color.red2));
                                mBinding.tixianTv.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex) {
                        ToastUtil.shortToast(RedDetailsActivity.this, "数据解析失败,请重新请求");
                    }
                } else {
                    ToastUtil.shortToast(RedDetailsActivity.this, "数据为空");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(RedDetailsActivity.this, "网络请求失败,请重新请求");
            }
        });

    }

    /**
     * Same request body as getData, but sent to the GetAdvertiserRedbagInfo endpoint and parsed
     * into infoBean. This path never starts a countdown or calls openRed; it shows the amount from
     * the response directly.
     */
    private void getAdData() {
        Map<String, String> map = new HashMap<>();
        map.put("province", province);
        map.put("city", city);
        map.put("county", county);
        if (storeid != -1) {
            map.put("storeid", String.valueOf(storeid));
        }
        if (red_id != -1) {
            map.put("id", String.valueOf(red_id));
        }
        map.put("lat", String.valueOf(lat));
        map.put("lon", String.valueOf(lon));
        map.put("devicetype", "androidcard");
        map.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        OkGo.<String>post(UrlConstant.GetAdvertiserRedbagInfo).upJson(new Gson().toJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        // Any exception from here to the end of the block, in parsing or in view
                        // updates, ends in the parse-failure toast.
                        infoBean = gson.fromJson(response.body(), GetAdvertiserRedbagInfoBean.class);
                        if (infoBean.getStatus() == 1 ||
                                infoBean.getStatus() == 2) {
                            if (infoBean.getData() != null) {
                                RequestOptions options = new RequestOptions();
                                options.placeholder(R.mipmap.default_bg2);
                                options.error(R.mipmap.default_bg2);
                                // Same poster rule as getData: type 1 plays the part of the URL
                                // before "?", and anything else loads an image.
                                if (infoBean.getData().getPosterType() == 1) {
                                    if (!StringUtils.isBlank(infoBean.getData().getPoster())) {
                                        String s = infoBean.getData().getPoster();
                                        String[] str = s.split("\\?");
                                        if (str != null && str.length >= 2) {
                                            mBinding.videoplayer.setUp(str[0], "", 0);
                                            mBinding.videoplayer.startVideo();
                                            mBinding.posterIv.setVisibility(View.GONE);
                                            mBinding.videoplayer.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    mBinding.posterIv.setVisibility(View.VISIBLE);
                                    mBinding.videoplayer.setVisibility(View.GONE);
                                    Glide.with(RedDetailsActivity.this)
                                            .load(infoBean.getData().getPoster())
                                            .apply(options)
                                            .into(mBinding.posterIv);
                                }
                                Glide.with(RedDetailsActivity.this)
                                        .load(infoBean.getData().getLogo())
                                        .apply(options)
                                        .into(mBinding.accountIv);
                                mBinding.zhufuTv.setText(infoBean.getData().getStoreName() + "祝您");
                                mBinding.zhufuyuTv.setText(infoBean.getData().getTitle());
                                String remark = infoBean.getData().getRemark();
                                if (!StringUtils.isBlank(remark)) {
                                    String html = remark.replaceAll("\\↵", "\n");
                                    remarkWebview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                } else {
                                    remarkWebview.setVisibility(View.GONE);
                                }

                                String data = infoBean.getData().getRemark2();
                                if (!StringUtils.isBlank(data)) {
                                    String s = data.replaceAll("\\↵", "\n");
                                    remarkWebview2.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
                                } else {
                                    remarkWebview2.setVisibility(View.GONE);
                                }
                                if (red_type != 2) {
                                    String address = infoBean.getData().getAddress();
                                    if (!StringUtils.isBlank(address)) {
                                        mBinding.locationTv.setVisibility(View.VISIBLE);
                                        mBinding.locationTv.setText(address);
                                    }
                                }
                                if (infoBean.getData().isIsFollow()) {
                                    mBinding.followTv.setVisibility(View.GONE);
                                }
                                // Shows the response's redbag amount as the price at size 30.
                                mBinding.priceTv.setTextSize(30);
                                if (StringUtils.isBlank(String.valueOf(infoBean.getData().getRedbagAmount()))) {
                                    mBinding.priceTv.setText("0");
                                } else {
                                    mBinding.priceTv.setText("" + infoBean.getData().getRedbagAmount());
                                }
                                if (infoBean.getStatus() == 1) {
                                    mBinding.zhufuyuTv.setTextSize(15);
                                }
                            }
                            // red_type is always 2 on this path, so judge 1 alone replaces the
                            // amount with the already-received text.
                            if (judge == 1 && red_type == 2) {
                                mBinding.priceTv.setText("您已经领取过该红包");
                                mBinding.priceTv.setTextColor(getResources().getColor(R.color.block));
                                mBinding.priceTv.setTextSize(15);
                                mBinding.zhufuyuTv.setTextSize(19);
                                mBinding.yuanTv.setText("");
                            }
                            // Status 2 runs after the judge check, so its server message overrides
                            // that text. cun_tv's listener is cleared and then set back to this
                            // activity.
                            if (infoBean.getStatus() == 2) {
                                mBinding.priceTv.setText(infoBean.getMessage());
                                mBinding.priceTv.setTextColor(getResources().getColor(R.color.block));
                                mBinding.priceTv.setTextSize(15);
                                mBinding.yuanTv.setText("");
                                mBinding.cunTv.setOnClickListener(null);
                                mBinding.cunTv.setText("立即领取其他红包");
                                mBinding.cunTv.setTextColor(getResources().getColor(R.color.red2));
                                mBinding.cunTv.setOnClickListener(RedDetailsActivity.this);
                                mBinding.tixianTv.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex) {
                        ToastUtil.shortToast(RedDetailsActivity.this, "数据解析失败,请重新请求");
                    }
                } else {
                    ToastUtil.shortToast(RedDetailsActivity.this, "数据为空");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(RedDetailsActivity.this, "网络请求失败,请重新请求");
            }
        });

    }

    /**
     * Called only from the countdown's onFinish, with the token and id saved from the getData
     * response. Status 1 reveals the amount; any other status shows 0.00 and the server message.
     */
    private void openRed(String tocken, int id) {
        Map<String, String> map = new HashMap<>();
        map.put("province", province);
        map.put("city", city);
        map.put("county", county);
        map.put("token", tocken);
        map.put("id", String.valueOf(id));
        map.put("lat", String.valueOf(lat));
        map.put("lon", String.valueOf(lon));
        map.put("devicetype", "androidcard");
        map.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));

        OkGo.<String>post(UrlConstant.CityOpenRedbag).upJson(new Gson().toJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        OpenRedbagBean openRedbagBean = gson.fromJson(response.body(), OpenRedbagBean.class);
                        if (openRedbagBean.getStatus() == 1) {
                            if (openRedbagBean.getData() != null) {
                                // priceTv still shows seconds from the countdown, so color, size
                                // and unit are all reset to the amount style.
                                mBinding.priceTv.setNumberString("" + openRedbagBean.getData().getAmount());
                                mBinding.priceTv.setTextColor(getResources().getColor(R.color.block));
                                mBinding.priceTv.setTextSize(30);
                                mBinding.yuanTv.setText("元");
                                if (!TextUtils.isEmpty(openRedbagBean.getData().getUbest())) {
                                    // The value is parsed as a double and truncated to int, so
                                    // "12.8" opens the dialog with 12. A non-numeric value throws,
                                    // and the catch shows the parse-failure toast.
                                    new YouBeiDialog(RedDetailsActivity.this, (int) Double.parseDouble(openRedbagBean.getData().getUbest())).show();
                                }
                            }
                        } else {
                            mBinding.priceTv.setText("0.00");
                            mBinding.priceTv.setTextColor(getResources().getColor(R.color.block));
                            mBinding.yuanTv.setText("元");
                            mBinding.priceTv.setTextSize(30);
                            ToastUtil.shortToast(RedDetailsActivity.this, openRedbagBean.getMessage());
                        }
                    } catch (Exception ex) {
                        ToastUtil.shortToast(RedDetailsActivity.this, "数据解析失败,请重新请求");
                    }
                } else {
                    ToastUtil.shortToast(RedDetailsActivity.this, "数据为空");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(RedDetailsActivity.this, "网络请求失败,请重新请求");
            }
        });
    }

    /**
     * follow_tv is hidden when storeid is -1, so this request normally carries a real store id. On
     * status 1 the button is removed.
     */
    private void follow() {
        Map<String, String> map = new HashMap<>();
        map.put("storeid", String.valueOf(storeid));
        map.put("devicetype", "androidcard");
        map.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));

        OkGo.<String>post(UrlConstant.CityStoreFollow).upJson(new Gson().toJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        ResultBean followOrMyGarageResult = gson.fromJson(response.body(), ResultBean.class);
                        if (followOrMyGarageResult.getStatus() == 1) {
                            showToask("关注成功");
                            // Removes the button so the store cannot be followed twice from this
                            // screen.
                            mBinding.followTv.setVisibility(View.GONE);

                        } else {
                            ToastUtil.shortToast(RedDetailsActivity.this, followOrMyGarageResult.getMessage());
                        }
                    } catch (Exception ex) {
                        ToastUtil.shortToast(RedDetailsActivity.this, "数据解析失败,请重新请求");
                    }
                } else {
                    ToastUtil.shortToast(RedDetailsActivity.this, "数据为空");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(RedDetailsActivity.this, "网络请求失败,请重新请求");
            }
        });
    }

    /**
     * Copies the length into the field that onTick decrements. Starting at 6, the first tick shows
     * 5, because the decrement runs before the display.
     */
    private void countDown(int second) {
        this.second = second;
        // 每隔一秒回调一次onTick，倒计时结束后拆红包
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                RedDetailsActivity.this.second--;
                LogUtils.e("===============================================" + RedDetailsActivity.this.second);
                mBinding.priceTv.setText(RedDetailsActivity.this.second + "");
                mBinding.priceTv.setTextColor(getResources().getColor(R.color.red));
                mBinding.yuanTv.setText("秒");
            }

            @Override
            public void onFinish() {
                // Opens the packet with the token and id stored by getData.
                openRed(token, openRedId);
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing poster video once the activity is no longer in front.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so openRed cannot be sent after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() reports that the player handled the press, the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

}
