/*
 * Shows a VIP page in an X5 web view, loading GET_VIP_URL with a timestamp, the session token and
 * a device type as query parameters. Page scripts reach native code in two ways: prompt() calls
 * are handed to JsBridge, whose script is injected after each page finishes, and an object is
 * exposed under the name "appMethod". Back steps through web history before closing. onDestroy
 * blanks, detaches and destroys the view, then releases the bridge.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.apkfuns.jsbridge.JsBridge;
import com.blankj.utilcode.util.BarUtils;
import com.aldevan.supercard.NativeModule;
import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.views.TencentX5WebView;
import com.aldevan.supercard.views.X5ToJSBridgeJsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

@Route(path = "/vip/VipCenterWebViewActivity")
public class VipCenterWebViewActivity extends BaseActivity {

    private TencentX5WebView web;
    private ImageView back_btn;
    private LinearLayout layout;
    private JsBridge jsBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center_h5);
        initView();
    }


    protected void initView() {
        /*绑定JSBridge*/
        NativeModule.bindContext(this);
        jsBridge = JsBridge.loadModule();
        layout = (LinearLayout) findViewById(R.id.layout);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        web =  findViewById(R.id.web);

        //设置沉浸式状态栏
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.colorF8));
        // A top margin equal to the status bar height keeps the layout below the colored status
        // bar.
        BarUtils.addMarginTopEqualStatusBarHeight(layout);
        BarUtils.setStatusBarLightMode(this, false);

        com.tencent.smtt.sdk.WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setSaveFormData(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setTextSize(com.tencent.smtt.sdk.WebSettings.TextSize.NORMAL);
        web.requestFocus();
        // Page scripts see this object as the global "appMethod"; only its @JavascriptInterface
        // methods are callable.
        web.addJavascriptInterface(new JSObject(this), "appMethod");
        web.isShown();
        web.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsPrompt(WebView view, String s, String s1, String s2, JsPromptResult jsPromptResult) {
                // Every prompt goes to the bridge with its message s1, and the bridge answers
                // through the wrapped result. Returning true stops the web view from showing its
                // own prompt dialog.
                jsBridge.callJsPrompt(s1, new X5ToJSBridgeJsPromptResult(jsPromptResult));
                return true;
            };});

        web.setWebViewClient(new WebViewClient() {
            /*开始加载时调用*/
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Shows the loading dialog on each page start; onPageFinished hides it.
                showDialogs();
            }

            /*页面全部加载完成时调用*/
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideDialogs();
                // The bridge script is injected again on every page finish, because each
                // navigation starts a new page without it.
                jsBridge.injectJs(web);

            }
        });
        // Needs a logged-in session, since getUserSession() is dereferenced without a check.
        String token =  UserCache.getInstance().getUserSession().getToken();
        // The current millisecond value in t makes each URL different; together with
        // clearCache(true) this asks for a fresh copy instead of a cached page.
        String tagert = UrlConstant.GET_VIP_URL+"?t="+ System.currentTimeMillis() + "&bearer_token=" +token+"&devicetype=androidcard" ;
        web.clearCache(true);
        web.loadUrl(tagert);
        back_btn.setOnClickListener(v -> onBackPressed());
    }

    /**********供js调用的接口**********/
    public class JSObject {
        BaseActivity activity;

        public JSObject(BaseActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void setCopyLink(String content) {
        }

        @JavascriptInterface
        public void setShareMessage(String content) {

        }

        @JavascriptInterface
        public void setShareTimeline(String content) {

        }
    }

    @Override
    public void onBackPressed() {
        // Back goes one step through the web history while there is one, and only then closes the
        // activity.
        if (web.canGoBack()) {
            web.goBack();
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        if (web != null) {
            // The view is loaded with empty HTML, its history cleared and detached from its parent
            // before destroy. web is then set to null so the guard skips a second teardown, while
            // jsBridge.release still runs.
            web.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // 清空历史记录.
            web.clearHistory();
            ((ViewGroup) web.getParent()).removeView(web);
            web.destroy();
            web = null;
        }
        jsBridge.release();
        super.onDestroy();
    }



}
