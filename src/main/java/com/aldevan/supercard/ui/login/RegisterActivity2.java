/*
 * Second step of the register and forgot-password flows: it shows the phone number from the
 * intent, starts a 60-second resend countdown as soon as it opens, and mirrors the typed SMS code
 * into four single-character boxes. Tapping send posts the phone to the SMS endpoint and restarts
 * the countdown when the status is 1. Tapping submit with exactly four characters posts the phone
 * and code for checking, and on success passes phone, type and code on to RegisterActivity3. An
 * EventBus subscription, registered in initView and removed in onDestroy, closes this screen when
 * a later step reports completion.
 */
package com.aldevan.supercard.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.personal.activity.WebActivity;
import com.aldevan.supercard.utile.ToastUtil;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册2
 */
public class RegisterActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Phone number read from the "phone" extra; it is shown in tv_phone and sent in both requests.
     */
    String phone;
    TextView tv_phone;
    /**
     * Boxes 1 to 4 each show one character of et_input, in order.
     */
    TextView tv_textview1;
    TextView tv_textview2;
    TextView tv_textview3;
    TextView tv_textview4;
    EditText et_input;
    RoundTextView rtv_send;
    RoundTextView submit;
    /**
     * Underline bars under the four boxes: city_color when their box holds a character, gray
     * otherwise.
     */
    View view1;
    View view2;
    View view3;
    View view4;

    /**
     * Flow name from the "type" extra, "注册" or "忘记密码". It picks the title here and is passed
     * through unchanged to RegisterActivity3, which branches on it.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        initView();
        // Starts the resend countdown right away, so the send button shows the waiting text from
        // the first tick.
        if (timers != null) {
            timers.start();
        }
    }

    /**
     * Set to true after a successful send and cleared in the timer's onFinish; onClick ignores the
     * send button while it is true.
     */
    private boolean counting;

    /**
     * Runs 60 000 ms in total with a tick every 1 000 ms, driving the label and color of rtv_send.
     */
    private CountDownTimer timers = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time: with 59 400 ms left, the label reads 59
            // followed by the suffix.
            rtv_send.setText(millisUntilFinished / 1000 + "秒后重发");
            rtv_send.setTextColor(Color.parseColor("#ffffff"));
            // The button takes the btns color while waiting.
            rtv_send.getDelegate().setBackgroundColor(getResources().getColor(R.color.btns));
        }

        @Override
        public void onFinish() {
            // Clearing the flag lets onClick call sendCode again, and the button goes back to
            // city_color with the "获取验证码" label.
            counting = false;
            rtv_send.setText("获取验证码");
            rtv_send.setTextColor(Color.parseColor("#ffffff"));
            rtv_send.getDelegate().setBackgroundColor(getResources().getColor(R.color.city_color));
        }
    };

    private void initView() {
        phone = getIntent().getStringExtra("phone");
        // Registration is guarded because EventBus throws if the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        TextView tv_titles;
        tv_titles = findViewById(R.id.tv_title);
        LinearLayout ll_bottom = findViewById(R.id.ll_bottom);
        type = getIntent().getStringExtra("type");
        // Any other type value leaves the title set in the layout.
        if ("注册".equals(type)) {
            tv_titles.setText("注册");
        } else if ("忘记密码".equals(type)) {
            tv_titles.setText("忘记密码");
        }

        view4 = findViewById(R.id.view4);
        view3 = findViewById(R.id.view3);
        view2 = findViewById(R.id.view2);
        view1 = findViewById(R.id.view1);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rtv_send = findViewById(R.id.rtv_send);
        rtv_send.setOnClickListener(this);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
        tv_phone = findViewById(R.id.tv_phone);

        tv_textview1 = findViewById(R.id.tv_textview1);
        tv_textview2 = findViewById(R.id.tv_textview2);
        tv_textview3 = findViewById(R.id.tv_textview3);
        tv_textview4 = findViewById(R.id.tv_textview4);
        et_input = findViewById(R.id.et_input);

        tv_phone.setText(phone);

        // The bottom row opens WebActivity on the agreement page under UrlConstant.OUT_SERVER,
        // passing the URL under the "str_url" key.
        findViewById(R.id.ll_bottom).setOnClickListener((v) -> {
            Bundle bundle = new Bundle();
            bundle.putString("str_url", UrlConstant.OUT_SERVER + "agreement/vip.html");
            Intent intent = new Intent(RegisterActivity2.this, WebActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // After every edit, the trimmed input is redrawn into the four boxes. Submit turns
        // city_color only at four characters; this color is only visual, and the four-character
        // check in onClick is what gates the request.
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Starts empty, so if toString fails every box is cleared.
                String strsinfo = "";
                try {
                    strsinfo = s.toString().trim();
                } catch (Exception exception) {
                }
                // Branches on length. For example, "12" fills boxes 1 and 2, colors view1 and
                // view2, and leaves boxes 3 and 4 gray. A length above 4 matches no branch and
                // leaves the previous display as it was.
                if (strsinfo.length() == 0) {
                    tv_textview1.setText("");
                    tv_textview2.setText("");
                    tv_textview3.setText("");
                    tv_textview4.setText("");
                    submit.getDelegate().setBackgroundColor(getResources().getColor(R.color.gray));

                    view1.setBackgroundColor(getResources().getColor(R.color.gray));
                    view2.setBackgroundColor(getResources().getColor(R.color.gray));
                    view3.setBackgroundColor(getResources().getColor(R.color.gray));
                    view4.setBackgroundColor(getResources().getColor(R.color.gray));
                } else if (strsinfo.length() == 1) {
                    String str1 = strsinfo.substring(0, 1);
                    tv_textview1.setText(str1);
                    tv_textview2.setText("");
                    tv_textview3.setText("");
                    tv_textview4.setText("");
                    submit.getDelegate().setBackgroundColor(getResources().getColor(R.color.gray));

                    view1.setBackgroundColor(getResources().getColor(R.color.city_color));
                    view2.setBackgroundColor(getResources().getColor(R.color.gray));
                    view3.setBackgroundColor(getResources().getColor(R.color.gray));
                    view4.setBackgroundColor(getResources().getColor(R.color.gray));
                } else if (strsinfo.length() == 2) {
                    String str1 = strsinfo.substring(0, 1);
                    String str2 = strsinfo.substring(1,2);
                    tv_textview1.setText(str1);
                    tv_textview2.setText(str2);
                    tv_textview3.setText("");
                    tv_textview4.setText("");
                    submit.getDelegate().setBackgroundColor(getResources().getColor(R.color.gray));

                    view1.setBackgroundColor(getResources().getColor(R.color.city_color));
                    view2.setBackgroundColor(getResources().getColor(R.color.city_color));
                    view3.setBackgroundColor(getResources().getColor(R.color.gray));
                    view4.setBackgroundColor(getResources().getColor(R.color.gray));
                } else if (strsinfo.length() == 3) {
                    String str1 = strsinfo.substring(0, 1);
                    String str2 = strsinfo.substring(1,2);
                    String str3 = strsinfo.substring(2,3);
                    tv_textview1.setText(str1);
                    tv_textview2.setText(str2);
                    tv_textview3.setText(str3);
                    tv_textview4.setText("");
                    submit.getDelegate().setBackgroundColor(getResources().getColor(R.color.gray));

                    view1.setBackgroundColor(getResources().getColor(R.color.city_color));
                    view2.setBackgroundColor(getResources().getColor(R.color.city_color));
                    view3.setBackgroundColor(getResources().getColor(R.color.city_color));
                    view4.setBackgroundColor(getResources().getColor(R.color.gray));
                } else if (strsinfo.length() == 4) {
                    String str1 = strsinfo.substring(0, 1);
                    String str2 = strsinfo.substring(1,2);
                    String str3 = strsinfo.substring(2,3);
                    String str4 = strsinfo.substring(3,4);
                    tv_textview1.setText(str1);
                    tv_textview2.setText(str2);
                    tv_textview3.setText(str3);
                    tv_textview4.setText(str4);
                    // Only the four-character case colors submit as ready.
                    submit.getDelegate().setBackgroundColor(getResources().getColor(R.color.city_color));

                    view1.setBackgroundColor(getResources().getColor(R.color.city_color));
                    view2.setBackgroundColor(getResources().getColor(R.color.city_color));
                    view3.setBackgroundColor(getResources().getColor(R.color.city_color));
                    view4.setBackgroundColor(getResources().getColor(R.color.city_color));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rtv_send:
                // While the countdown is active, taps on send are dropped, so no new SMS can be
                // requested mid-countdown.
                if (!counting) {
                    sendCode();
                }
                break;
            case R.id.submit:
                // The code is sent only when the trimmed input is exactly four characters; any
                // other length is ignored without a message.
                if (et_input.getText().toString().trim().length() == 4) {
                    UnLoginVerifySMSCode();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from updating rtv_send after the activity is
        // gone.
        if (timers != null) {
            timers.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接收EventBus发送过来的消息
     */
    @Subscribe
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        // Closes on "注册成功" from the end of registration, or on "忘记密码" posted by RegisterActivity3
        // after a password change, so neither flow returns to this screen.
        if ("注册成功".equals(eventBusInfo.getTtype()) || "忘记密码".equals(eventBusInfo.getTtype())) {
            finish();
        }
    }


    /**
     * 发送验证码
     */
    public void sendCode() {
        // The request body is the JSON form of this map: the phone plus fixed client fields, the
        // same ones sent by UnLoginVerifySMSCode and RegisterActivity3's ChangePassword.
        HashMap<String, String> paramsVal = new HashMap<>();
        paramsVal.put("Phone", phone);
        /**
         * 公共参数
         */
        paramsVal.put("devicetype", "androidcard");
        paramsVal.put("projecttype", "card");
        paramsVal.put("system", "Android");
        paramsVal.put("ClientId", "card-android");
        paramsVal.put("ClientSecret", "YOUR_CLIENT_SECRET");
        paramsVal.put("ClientType", "android");

        OkGo.<String>post(UrlConstant.authSendSMMessage)
                .upJson(new Gson().toJson(paramsVal))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // The response must carry an integer "status" and a string "message".
                            // A missing key throws JSONException, which is only logged, so the
                            // user sees nothing.
                            int status = jsonObject.getInt("status");
                            String message = jsonObject.getString("message");
                            // Status 1 means the code was sent: counting blocks further sends, and
                            // the countdown starts again.
                            if (status == 1) {
                                counting = true;
                                if (timers != null) {
                                    timers.start();
                                }
                            } else {
                                // On any other status, the server message is shown only when it is
                                // non-empty.
                                if (!message.isEmpty()) {
                                    ToastUtil.shortToast(RegisterActivity2.this, message);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network error only dismisses the dialog; counting is unchanged, so the
                        // user can tap send again.
                        hideDialogs();
                    }


                });
    }

    /**
     * 验证验证码
     */
    public void UnLoginVerifySMSCode() {
        // The code is read once here and captured by the callback, so the value forwarded to
        // RegisterActivity3 is the one that was checked, even if the field changes meanwhile.
        String verifyCode = et_input.getText().toString().trim();
        HashMap<String, String> paramsVal = new HashMap<>();
        paramsVal.put("Phone", phone);
        paramsVal.put("Code", verifyCode);
        /**
         * 公共参数
         */
        paramsVal.put("devicetype", "androidcard");
        paramsVal.put("projecttype", "card");
        paramsVal.put("system", "Android");
        paramsVal.put("ClientId", "card-android");
        paramsVal.put("ClientSecret", "YOUR_CLIENT_SECRET");
        paramsVal.put("ClientType", "android");

        OkGo.<String>post(UrlConstant.UnLoginVerifySMSCode)
                .upJson(new Gson().toJson(paramsVal))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int status = jsonObject.getInt("status");
                            // On status 1 this activity stays in the back stack; it closes later
                            // when the EventBus message arrives.
                            if (status == 1) {
                                Intent intent = new Intent(RegisterActivity2.this, RegisterActivity3.class);
                                intent.putExtra("phone", phone);
                                intent.putExtra("type", type);
                                intent.putExtra("verifyCode", verifyCode);
                                startActivity(intent);
                            } else {
                                // On failure, "message" is read only in this branch and shown,
                                // then the input is reset. Clearing et_input also fires
                                // afterTextChanged with length 0, which resets the same boxes and
                                // colors a second time.
                                String message = jsonObject.getString("message");
                                ToastUtil.shortToast(RegisterActivity2.this, message);

                                et_input.setText("");
                                tv_textview1.setText("");
                                tv_textview2.setText("");
                                tv_textview3.setText("");
                                tv_textview4.setText("");
                                submit.getDelegate().setBackgroundColor(getResources().getColor(R.color.gray));

                                view1.setBackgroundColor(getResources().getColor(R.color.gray));
                                view2.setBackgroundColor(getResources().getColor(R.color.gray));
                                view3.setBackgroundColor(getResources().getColor(R.color.gray));
                                view4.setBackgroundColor(getResources().getColor(R.color.gray));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network error only dismisses the dialog; the entered code stays, so
                        // submit can be tapped again.
                        hideDialogs();
                    }


                });
    }
}
