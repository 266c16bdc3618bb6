/*
 * Shows a web page from the "str_url" extra in a WebView and sets the header title from the URL,
 * which a non-empty "title" extra overrides. The header back icon and the hardware back key both
 * step back through web history and close the activity only when there is none. Links with
 * http/https schemes load in the same view, and other schemes go to the system as ACTION_VIEW
 * intents. A loading dialog follows the page progress. On the first finished page under
 * UrlConstant.OUT_SERVER_WEB or OUT_SERVER, the cached session's token and userid are written into
 * the page's localStorage once.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.UserSession;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.databinding.ActivityWebBinding;
import com.aldevan.supercard.utile.UserCache;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    private ActivityWebBinding mBinding;
    private WebView webView;
    private String str_url = "";
    /**
     * True until the first matching page finishes. After that, later pages don't get the session
     * written again.
     */
    boolean inWrited = true;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_web);
        // Extras must be present, and str_url must be non-null because initView calls contains on
        // it.
        str_url = getIntent().getExtras().getString("str_url");
        title = getIntent().getExtras().getString("title");
        initView();
        initListener();
    }

    private void initView() {
        mBinding.topHeader.TOPLEFTIMAGEVIEW.setVisibility(View.VISIBLE);

        if (str_url.contains("vip.html")) {
            mBinding.topHeader.TITLETEXT.setText("用户注册协议");
        } else if (str_url.contains("contactshop.html")) {
            mBinding.topHeader.TITLETEXT.setText("客服中心");
        }
        // This check runs after the URL-based titles, so a non-empty title extra always wins.
        if (!TextUtils.isEmpty(title)) {
            mBinding.topHeader.TITLETEXT.setText(title);
        }
        initWebView();
    }

    private void initListener() {
        mBinding.topHeader.TOPLEFTIMAGEVIEW.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TOP_LEFT_IMAGEVIEW:
                // Steps back through web history first and finishes only when there is nothing
                // left to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    hideDialogs();
                    finish();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                hideDialogs();
                finish();
            }
            // Returning true consumes the back key, so the default finish in super doesn't run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initWebView() {
        webView = mBinding.webview;
        WebSettings setting = webView.getSettings();
        //设置webview支持javascript脚本
        setting.setJavaScriptEnabled(true);
        //设置允许访问文件数据
        setting.setAllowFileAccess(true);
        //设置支持缩放
        setting.setBuiltInZoomControls(true);
        setting.setSavePassword(true);
        // GBK is used for pages that don't declare their own charset.
        setting.setDefaultTextEncodingName("GBK");
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置缓存模式
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setDatabaseEnabled(true);
        setting.setDomStorageEnabled(true);

        // 版本<11时不去调用
        if (Build.VERSION.SDK_INT >= 11) {
            // 如果版本>=11，隐藏网页缩放控件
            setting.setDisplayZoomControls(false);
        }

        if (!str_url.contains("http://") && !str_url.contains("https://")) {
            str_url = "https://" + str_url;
        }

        //加载url
        webView.loadUrl(str_url);
        //设置WebViewClient，以便在用户点击网页上链接时依旧在当前的wabview中跳转，不会转向浏览器
        webView.setWebViewClient(new MyWebViewClient());
        //设置WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Called repeatedly while the page loads. Any value below 100 shows the dialog,
                // and 100 hides it.
                if (newProgress == 100) {
                    hideDialogs();
                } else {
                    showDialogs();
                }
            }
        });
    }

    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false on null lets the WebView handle the load itself.
            if (url == null)
                return false;
            try {
                // Web links are loaded into this same view, not an external browser.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                // 自定义scheme处理
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Other schemes go to whichever app handles ACTION_VIEW. If no app does,
                // startActivity throws ActivityNotFoundException, which is caught below and
                // returns false.
                startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The session goes only to the app's own pages, never to another site.
            if (inWrited && (url.startsWith(UrlConstant.OUT_SERVER_WEB) || url.startsWith(UrlConstant.OUT_SERVER))) {
                // The flag is cleared even when setData returned early for lack of a session, so
                // no later page tries again.
                setData(view);
                inWrited = false;
            }
            super.onPageFinished(view, url);
        }

        //加载出错时显示空白页
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d("WebView================", "onPageFinished ");
            // Replaces the failed page with an empty document.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
    }

    //向webview中添加token和id
    private void setData(WebView view) {
        //从缓存中得到当前用户信息
        UserSession menberInfo = UserCache.getInstance().getUserSession();
        // Without a cached session, nothing is written to the page.
        if (menberInfo == null)
            return;
        String user, token, devicetype, script, script1;
        user = String.valueOf(menberInfo.getUserid());
        token = menberInfo.getToken();
        devicetype = "android";
        // script, used on KitKat and later, also stores devicetype. script1, for older versions,
        // goes through a javascript: URL and stores only token and userid.
        script = "window.localStorage.setItem('token','" + token + "');window.localStorage." + "setItem('userid','" + user + "');window.localStorage.setItem('devicetype','" + devicetype + "');";
        script1 = "javascript:(function(){ var localStorage = window.localStorage; localStorage.setItem('token','" + token + "');localStorage.setItem('userid','" + user + "');})();";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript(script, null);
        } else {
            view.loadUrl(script1);
            // After the javascript: URL runs, the page reloads and starts again with the stored
            // values already in localStorage.
            view.reload();
        }
    }
}
