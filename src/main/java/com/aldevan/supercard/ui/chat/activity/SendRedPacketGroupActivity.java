/*
 * Builds and sends a group red packet, paid from the user's balance. The balance is fetched once
 * at start. Two text watchers parse the amount and count fields into shared fields, refresh the
 * displayed total and recolor the send button. Two radio buttons choose the packet type. Tapping
 * send rechecks the inputs against the balance and shows a pay dialog. It then posts the request,
 * and the reply closes that dialog. On success a popup shows, the activity sets result 503, and it
 * finishes after two seconds.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetPersonalAssetBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.utile.Utils;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SendRedPacketGroupActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Maximum number of decimal places the amount field keeps while typing.
     */
    private int digits = 2;
    RadioButton tab1, tab4;
    EditText edt_money, edt_num;
    RoundTextView rtv_send;
    TextView tv_money, tv_balance, tv_type;
    EditText et_title;
    /**
     * The last parsed value of the amount field, or 0 when the field can't be parsed. Both
     * watchers and the tab clicks read it.
     */
    double money;
    /**
     * The last parsed value of the count field, or 0 when the field can't be parsed. It is held as
     * a double so the amount watcher can multiply it directly.
     */
    double number;
    String cardid = "";
    /**
     * Stays 0 until getBalance succeeds, so before that any positive total fails the balance check
     * with "余额不足".
     */
    private double balance = 0;
    String accid;
    /**
     * Holds the dialog from cancelDialog() so the send callbacks can close it.
     */
    private Dialog payDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_packet2);
        initView();
        initListener();
        getBalance();
    }

    private void initView() {
        accid=getIntent().getStringExtra("accid");
        tv_type = findViewById(R.id.tv_type);
        edt_money = findViewById(R.id.edt_money);
        rtv_send = findViewById(R.id.rtv_send);
        edt_num = findViewById(R.id.edt_num);
        tv_money = findViewById(R.id.tv_money);
        et_title = findViewById(R.id.et_title);
        tv_balance = findViewById(R.id.tv_balance);
        edt_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Cuts extra decimals as they are typed, for example "1.234" becomes "1.23".
                    // setText fires this watcher again, but the shortened text passes every check,
                    // so the recursion stops.
                    if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + digits + 1);
                        edt_money.setText(s);
                        edt_money.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after the dot at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edt_money.setText(s);
                    edt_money.setSelection(2);
                }

                // A leading zero followed by anything but a dot is cut back to "0", for example
                // "05" becomes "0". The return skips nothing, because this is the last check.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edt_money.setText(s.subSequence(0, 1));
                        edt_money.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    money = Double.parseDouble(s.toString());
                } catch (Exception e) {
                    money = 0;
                }
                // ROUND_DOWN cuts rather than rounds the shown value, so 12.349 displays as 12.34.
                BigDecimal bigDecimal = BigDecimal.valueOf(money);
                Double total = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
                if (tab1.isChecked()) {
                    tv_money.setText("" + total);
                }
                // For tab4 the label shows the per-packet amount times the count, for example 2.5
                // and 4 give 10.0.
                if (tab4.isChecked()) {
                    tv_money.setText("" + total * number);
                }

                // The color only signals that both fields are positive. onClick rechecks the
                // values on its own and doesn't read this state.
                if (money > 0 && number > 0) {
                    rtv_send.getDelegate().setBackgroundColor(Color.parseColor("#F1404B"));
                } else {
                    rtv_send.getDelegate().setBackgroundColor(Color.parseColor("#CCCCCC"));
                }
            }
        });
        edt_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    number = Double.parseDouble(s.toString());
                } catch (Exception e) {
                    number = 0;
                }
                if (tab1.isChecked()) {
                    // Unlike the amount watcher, this shows money as parsed, without the two-place
                    // truncation.
                    tv_money.setText("" + money);
                }
                if (tab4.isChecked()) {
                    tv_money.setText("" + money * number);
                }

                if (money > 0 && number > 0) {
                    rtv_send.getDelegate().setBackgroundColor(Color.parseColor("#F1404B"));
                } else {
                    rtv_send.getDelegate().setBackgroundColor(Color.parseColor("#CCCCCC"));
                }
            }
        });
    }

    private void initListener() {
        // The radio buttons are found only here, after initView has attached the watchers. The
        // watchers touch them only when text changes, after onCreate is done.
        tab1 = (RadioButton) findViewById(R.id.tab1);
        tab1.setOnClickListener(this);

        tab4 = (RadioButton) findViewById(R.id.tab4);
        tab4.setOnClickListener(this);


        findViewById(R.id.rtv_send).setOnClickListener(this);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1:
                if (tab1.isChecked()) {
                    tv_type.setText("总金额");
                    tv_money.setText("" + money);
                }
                break;
            case R.id.tab4:
                if (tab4.isChecked()) {
                    tv_type.setText("单个金额");
                    tv_money.setText("" + money * number);
                }

                break;
            case R.id.rtv_send:
                // The fields are parsed again here instead of reusing the watcher values. The
                // count is parsed as an int, and this local money hides the field.
                String money_str = edt_money.getText().toString().trim();
                String num_str = edt_num.getText().toString().trim();
                double money = TextUtils.isEmpty(money_str) ? 0 : Double.parseDouble(money_str);
                int num = TextUtils.isEmpty(num_str) ? 0 : Integer.parseInt(num_str);
                /**判断余额*/
                double total = tab4.isChecked() ? money * num : money;

                if (total > balance) {
                    ToastUtil.shortToast(this, "余额不足");
                    return;
                }

                // If either value is 0, nothing happens and no message is shown.
                if (money > 0 && num > 0) {
                    // The pay dialog opens before the request so that both callbacks can close it
                    // through dismissPayDialog.
                    cancelDialog();
                    if (tab1.isChecked()) {
                        SendRedbag(money);
                    }

                    if (tab4.isChecked()) {
                        SendRedbag(money * num);
                    }
                }
                break;
        }
    }

    /**
     * Shows a non-cancelable success popup with the given title. After 2000 ms it closes the
     * popup, sets result 503 for the caller and finishes. The Handler posts to the looper of the
     * thread that calls this.
     */
    private void cancelDialog(String title) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_new_owner_success, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        RelativeLayout rl_bg = (RelativeLayout) Utils.findViewsById(view, R.id.rl_content);
        /**设置弹窗的宽度占屏幕的 比例*/
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The width factor 1.0 makes the dialog content as wide as the display.
        rl_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 1.0), FrameLayout.LayoutParams.WRAP_CONTENT));

        dialog.setCancelable(false);
        dialog.show();
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);

        ImageView img = view.findViewById(R.id.img);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                setResult(503);
                finish();
            }
        }, 2000);
    }

    /**
     * 发送群红包
     *
     * @param money 红包总金额
     */
    private void SendRedbag(double money) {

        String title = et_title.getText().toString().trim();
        // The count is sent as the raw trimmed text from the field, not as the parsed int.
        String number = edt_num.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("devicetype", "androidcard");
        map.put("sendaccid", AndroidApplication.getInstance().readLoginUser().getAccid());
        map.put("type", "1");
        map.put("count",  number);
         map.put("tid", accid);
        // The total arrives as a double and is sent in its Java string form, for example 10.0
        // becomes "10.0".
        map.put("amount", money + "");

        // The packet type the server receives is "1" for tab1 and "0" for tab4.
        if (tab1.isChecked()) {
            map.put("groupredbagtype", "1");
        }
        if (tab4.isChecked()) {
            map.put("groupredbagtype", "0");
        }

        map.put("paytype", "balance");
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        if (!TextUtils.isEmpty(cardid)) {
            map.put("cardid", cardid);
        }
        map.put("projecttype", "card");
        map.put("system", "Android");

        // The map is serialized with Gson and posted as a JSON body.
        OkGo.<String>post(UrlConstant.SendRedbag)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The pay dialog closes on any successful reply before parsing. A blank
                        // body then shows nothing more.
                        dismissPayDialog();
                        String body = response.body();
                        if (!StringUtils.isBlank(body)) {
                            try {
                                JSONObject object = new JSONObject(body);
                                // Status 1 means sent. Any other status shows the server's
                                // message, and JSON errors show a failure toast.
                                if (1 == object.getInt("status")) {
                                    cancelDialog("红包发送成功");
                                } else {
                                    String message = object.getString("message");
                                    ToastUtil.shortToast(SendRedPacketGroupActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.shortToast(SendRedPacketGroupActivity.this, "红包发送失败");
                            }
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        dismissPayDialog();
                        ToastUtil.shortToast(SendRedPacketGroupActivity.this, "红包发送失败");
                    }
                });

    }

    /**
     * Called once from onCreate. A successful reply updates only the balance field and its label.
     */
    private void getBalance() {
        HashMap<String, String> map = new HashMap<>();
        map.put("devicetype", "androidcard");
        // The user id comes from UserCache, while SendRedbag takes the sender's accid from the
        // application's logged-in user.
        String mUserId = String.valueOf(UserCache.getInstance().getUserSession().getUserid());
        map.put("userid", mUserId);
        OkGo.<String>post(UrlConstant.GetPersonalAsset)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideProgressDialog();
                        String body = response.body();
                        if (!StringUtils.isBlank(body)) {
                            try {
                                GetPersonalAssetBean info = new Gson().fromJson(body, GetPersonalAssetBean.class);
                                // balance changes only on status 1 with data present. Parse
                                // failures show a toast and leave the previous balance.
                                if (info.getStatus() == 1) {
                                    if (info.getData() != null) {
                                        balance = info.getData().getBalance();
                                        tv_balance.setText("" + balance);
                                    }
                                }
                            } catch (Exception e) {
                                ToastUtil.shortToast(SendRedPacketGroupActivity.this, "余额获取失败");
                            }
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                    }
                });
    }

    /**
     * Shows the non-cancelable pay dialog, which stays open until dismissPayDialog runs. It
     * replaces any earlier payDialog reference.
     */
    private void cancelDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.pay_success, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        RelativeLayout rl_bg = (RelativeLayout) Utils.findViewsById(view, R.id.rl_content);
        /**设置弹窗的宽度占屏幕的 比例*/
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        rl_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 1.0), FrameLayout.LayoutParams.WRAP_CONTENT));

        dialog.setCancelable(false);
        dialog.show();
        payDialog = dialog;

    }

    /**
     * The reference is cleared after dismissing, so a second call does nothing.
     */
    private void dismissPayDialog() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        payDialog = null;
    }
}
