/*
 * Turns a scanned QR code into a navigation, an event or a server call. The camera view reports
 * each decoded string to onScanQRCodeSuccess, which matches substrings in a fixed order. A match
 * opens a shop, goods, friend, group or web screen, or posts a referral code over EventBus and
 * closes. Any other text is sent to the write-off endpoint, and a result popup is shown.
 * Recognition is stopped after each decode and is restarted from onResume, from error paths, or
 * from the popup's ok button.
 */
package com.aldevan.supercard.ui.friend.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.ResultBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.databinding.ScanLayoutBinding;
import com.aldevan.supercard.ui.chat.activity.JoinGroupActivity;
import com.aldevan.supercard.ui.mycard.activity.GoodDetailsActivity;
import com.aldevan.supercard.ui.mycard.activity.ShopIndexActivity;
import com.aldevan.supercard.ui.personal.activity.WebActivity;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zyyoona7.lib.EasyPopup;

import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

public class ScanActivity extends BaseActivity implements View.OnClickListener, QRCodeView.Delegate {
    private PromptDialog promptDialog;
    /**
     * Read from the launching intent's "type" extra. It is compared with the same literal that is
     * later set as the EventBus event type. When they match, referral codes are sent back to the
     * caller instead of opening a friend page.
     */
    String type;//判断类型界面进来的 -- 注册使用推荐码
    private QRCodeView zXingView;
    /**
     * Only checked in onActivityResult; no gallery request is started from the code shown here.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    private Gson gson = new Gson();
    /**
     * Built once in initView and reused for every write-off result. Its image and text are
     * rewritten before each showing.
     */
    private EasyPopup easyPopup;
    private ScanLayoutBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView and initListener run only after the binding exists, because both read views
        // from mBinding.
        mBinding = DataBindingUtil.setContentView(this, R.layout.scan_layout);
        initView();
        initListener();
    }

    private void initView() {
        type = getIntent().getStringExtra("type");
        promptDialog = new PromptDialog(this);
        zXingView = mBinding.zxingview;
        zXingView.setDelegate(this);
        // The popup is dimmed and has outside focus disabled. Its ok button is the code path that
        // dismisses it and resumes scanning.
        easyPopup = new EasyPopup(this)
                .setContentView(R.layout.layout_result_popw)
                .setAnimationStyle(R.style.WeiboPopAnim)
                .setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDimColor(getResources().getColor(R.color.text_title))
                .createPopup();

        easyPopup.getView(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
                zXingView.startSpot();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume restarts recognition each time the screen returns to the foreground. This is
        // how scanning resumes after a shop, goods, friend or web screen opened from a result is
        // closed.
        zXingView.startSpot();
    }

    private void initListener() {
        mBinding.topHeader.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_header:
                finish();
                break;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is opened in onStart and released in onStop, so it is held only while the
        // activity is visible.
        zXingView.startCamera();
        zXingView.showScanRect();
    }

    @Override
    protected void onStop() {
        zXingView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the scanner view before the activity is torn down.
        zXingView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms as feedback for every decoded code, including ones that turn out
        // unrecognised.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Recognition is restarted only once this result has been handled, so the same code is
        // not decoded again while it stays in front of the camera.
        Log.e("scandebug", "result==" + result);
        // With a null result there is nothing to route, so recognition restarts at once.
        if (result == null) {
            zXingView.startSpot();
            return;
        }
        Bundle bundle = new Bundle();
        try {
            // Branch order matters: the first substring that matches wins. A link that also
            // contains "http" is routed here or to a group branch before it can reach the web
            // branch.
            if (result.contains("locationCity/merchant.html")) {//跳转商户界面
                // Example: "...merchant.html?storeid=12&a=1" splits on "storeid=" to "12&a=1",
                // then on "&" to "12", giving 12. With no "storeid=", index 1 is out of bounds and
                // is caught below.
                String[] split = result.split("storeid=");
                String store_id = split[1];
                String[] temp = store_id.split("\\&");
                int _store_id = Integer.parseInt(temp[0]);
                bundle.putInt("storeid", _store_id);
                showActivity(this, ShopIndexActivity.class, bundle);
            } else if (result.contains("locationCity/newdetails.html")) {//跳转商品详情
                // Everything after the first "id=" is parsed whole. "...newdetails.html?id=45"
                // gives 45. A trailing "&x=1" makes parseInt throw, which is caught below as an
                // unrecognised code.
                String[] split = result.split("id=");
                int _store_id = Integer.parseInt(split[1]);
                bundle.putInt("goodsId", _store_id);
                bundle.putInt("store_id", -1);
                showActivity(this, GoodDetailsActivity.class, bundle);
            } else if (result.contains("profile/card.html") || result.contains("recommendCode=")) {//跳转好友主页
                if ("注册使用推荐码".equals(type)) {
                    // Example: "...card.html?recommendCode=AB12" keeps "recommendCode=AB12" and
                    // strips the key to "AB12". If only "profile/card.html" matched, indexOf
                    // returns -1. substring then throws StringIndexOutOfBoundsException, which the
                    // IndexOutOfBoundsException handler catches.
                    String recommendCode = result.substring(result.indexOf("recommendCode="));
                    recommendCode = recommendCode.replace("recommendCode=", "");
                    EventBusInfo eventBusInfo = new EventBusInfo();
                    eventBusInfo.setTtype("注册使用推荐码");
                    eventBusInfo.setRecommendCode(recommendCode);
                    EventBus.getDefault().post(eventBusInfo);
                    finish();
                } else {
                    // Example: "...visitkey=K9&userid=3" splits to "K9&userid=3", then on
                    // "&userid=" to "K9".
                    String[] split = result.split("visitkey=");
                    String visitkey = split[1];
                    String[] temp = visitkey.split("&userid=");
                    String _visit_key = temp[0];
                    bundle.putString("visitkey", _visit_key);
                    bundle.putInt("type", -1);
                    showActivity(this, FriendDetailsActivity.class, bundle);
                }
            } else if (result.contains("shoplist.html")) {//跳转商品详情
                // Unlike the newdetails branch, this one cuts the value at the first "&", so extra
                // parameters after the id are tolerated.
                String[] split = result.split("id=");
                String goodsdId = split[1];
                String[] temp = goodsdId.split("\\&");
                bundle.putInt("goodsId", Integer.parseInt(temp[0]));
                bundle.putInt("store_id", -1);
                showActivity(this, GoodDetailsActivity.class, bundle);
            } else if (result.contains("扫码加入群聊")) {
                // The group id is the text between the first and second "#". A code with no "#"
                // leaves index 1 out of bounds and is caught.
                String str = result.split("\\#")[1];
                bundle.putString("tid", str);
                showActivity(this, JoinGroupActivity.class, bundle);
                finish();
            } else if (result.contains("groupGRCode")) {//入群
                // Every occurrence of the marker is removed, and the remainder is used whole as
                // the group id.
                String str = result.replace("groupGRCode", "");
                bundle.putString("tid", str);
                showActivity(this, JoinGroupActivity.class, bundle);
                finish();
            } else if (result.contains("http")) {//跳转URL
                bundle.putString("str_url", result);
                showActivity(this, WebActivity.class, bundle);
            } else {//核销
                // Any text not matched above is treated as a write-off code. Scanning stays
                // stopped until the request finishes.
                writeOff(result);
            }
        } catch (NumberFormatException e) {
            ToastUtil.shortToast(this, "无法识别的二维码");
            zXingView.startSpot();
        } catch (IndexOutOfBoundsException e) {
            ToastUtil.shortToast(this, "无法识别的二维码");
            zXingView.startSpot();
        }

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtil.shortToast(this, "请检查相机权限");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        zXingView.showScanRect();

        // The rectangle is shown again for any result. Decoding runs only on a successful return
        // for the gallery request code, off the main thread, and the decoded text or a not-found
        // message is shown as a toast.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            /***识别二维码*/
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    String res = QRCodeDecoder.syncDecodeQRCode("=====9999");
                    return res;
                }

                @Override
                protected void onPostExecute(String res) {
                    if (TextUtils.isEmpty(res)) {
                        Toast.makeText(ScanActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ScanActivity.this, res, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute();
        }
    }

    /**
     * 根据二维码核销
     *
     * @param barcode
     */
    private void writeOff(String barcode) {
        // Without a logged-in session no request is sent; the user is prompted and scanning
        // resumes.
        if (UserCache.getInstance().getUserSession() == null) {
            ToastUtil.shortToast(this, "请先登录");
            zXingView.startSpot();
            return;
        }
        showProgressDialog("加载中...");
        Map<String, String> map = new HashMap<String, String>();
        map.put("writeoff", barcode);
        map.put("devicetype", "androidcard");
        map.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        // Posts a JSON body with the scanned code, a fixed device type and the session's user id.
        PostRequest<String> request = OkGo.<String>post(UrlConstant.StoreWriteOff).upJson(new Gson().toJson(map));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideProgressDialog();
                // A blank body or a parse failure shows a toast and restarts scanning. In those
                // cases the popup is not shown.
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        ResultBean data = gson.fromJson(response.body(), ResultBean.class);
                        ImageView imageView = easyPopup.getView(R.id.image);
                        TextView msgTv = easyPopup.getView(R.id.msg_tv);
                        // Status 1 means success; any other status shows the server's message
                        // beside the failure image.
                        if (data.getStatus() == 1) {
                            imageView.setImageResource(R.mipmap.success_ioc);
                            msgTv.setText("核销成功");
                        } else {
                            imageView.setImageResource(R.mipmap.fail);
                            msgTv.setText(data.getMessage());
                        }
                        // Scanning is not restarted here; it resumes only when the popup's ok
                        // button is pressed.
                        easyPopup.showAtLocation(((ScanActivity) ScanActivity.this).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    } catch (Exception e) {
                        ToastUtil.shortToast(ScanActivity.this, "数据解析失败,请重新请求");
                        zXingView.startSpot();
                    }
                } else {
                    ToastUtil.shortToast(ScanActivity.this, "数据为空");
                    zXingView.startSpot();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network failures hide the progress dialog and restart recognition, so another
                // code can be scanned.
                super.onError(response);
                hideProgressDialog();
                ToastUtil.shortToast(ScanActivity.this, "网络请求失败,请重新请求");
                zXingView.startSpot();
            }
        });
    }


}
