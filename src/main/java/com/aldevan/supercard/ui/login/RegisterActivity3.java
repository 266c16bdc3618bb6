/*
 * Password step of both flows, opened by RegisterActivity2 with phone, verifyCode and type extras.
 * Two masked fields feed pass_word and pass_word_sure through text watchers, which enable submit
 * only while both are non-empty. On submit the two entries must match. For "注册" they go with
 * phone, code and type to RegisterActivity4. For "忘记密码" ChangePassword posts them, then broadcasts
 * "忘记密码" on EventBus so RegisterActivity2 closes as well, and finishes this screen.
 */
package com.aldevan.supercard.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.hyyutils.HyyUtils;
import com.aldevan.supercard.utile.StringUtils;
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
 * 注册3输入密码
 */
public class RegisterActivity3 extends BaseActivity implements View.OnClickListener {

    EditText et_pw;
    EditText et_pw_sure;
    /**
     * Trimmed contents of et_pw, kept by its watcher. It starts empty so the other watcher's
     * length check works before this field is first edited.
     */
    String pass_word = "";
    /**
     * Trimmed contents of et_pw_sure, kept by its watcher and read by et_pw's watcher.
     */
    String pass_word_sure = "";
    String phone;
    String verifyCode;
    RoundTextView submit;

    /**
     * Flow name from the "type" extra; it chooses the titles and what submit does.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register3);
        initView();
    }


    private void initView() {
        phone = getIntent().getStringExtra("phone");
        verifyCode = getIntent().getStringExtra("verifyCode");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        TextView tv_textview,tv_titles;
        tv_textview = findViewById(R.id.tv_titles);
        tv_titles = findViewById(R.id.tv_title);
        type = getIntent().getStringExtra("type");
        // Title and prompt depend on the flow; any other value leaves the layout defaults.
        if ("注册".equals(type)) {
            tv_titles.setText("注册");
            tv_textview.setText("请输入您的密码");
        } else if ("忘记密码".equals(type)) {
            tv_titles.setText("忘记密码");
            tv_textview.setText("请输入您的新密码");
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
        et_pw_sure = findViewById(R.id.et_pw_sure);
        et_pw = findViewById(R.id.et_pw);

        // Both fields mask their characters.
        et_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        et_pw_sure.setTransformationMethod(PasswordTransformationMethod.getInstance());

        HyyUtils.setEditTextInputSpace(et_pw);
        HyyUtils.setEditTextInputSpace(et_pw_sure);

        HyyUtils.setLimit(et_pw, 1);
        HyyUtils.setLimit(et_pw_sure, 1);

        et_pw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher combines its own fresh text with the other field's cached value.
                // Submit is enabled and colored city_color only when both are non-empty; otherwise
                // it is gray and disabled.
                try {
                    pass_word = s.toString().trim();
                } catch (Exception exception) {
                    pass_word = "";
                }
                if (pass_word.length() > 0 && pass_word_sure.length() > 0) {
                    submit.getDelegate().setBackgroundColor(getResources().getColor(R.color.city_color));
                    submit.getDelegate().setBackgroundPressColor(getResources().getColor(R.color.city_color));
                    submit.setEnabled(true);
                } else {
                    submit.getDelegate().setBackgroundPressColor(getResources().getColor(R.color.gray));
                    submit.getDelegate().setBackgroundColor(getResources().getColor(R.color.gray));
                    submit.setEnabled(false);
                }
            }
        });

        et_pw_sure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the et_pw watcher with the roles swapped, so either edit order reaches
                // the same button state.
                pass_word_sure = s.toString().trim();
                if (pass_word_sure.length() > 0 && pass_word.length() > 0) {
                    submit.setEnabled(true);
                    submit.getDelegate().setBackgroundColor(getResources().getColor(R.color.city_color));
                    submit.getDelegate().setBackgroundPressColor(getResources().getColor(R.color.city_color));

                } else {
                    submit.setEnabled(false);
                    submit.getDelegate().setBackgroundColor(getResources().getColor(R.color.gray));
                    submit.getDelegate().setBackgroundPressColor(getResources().getColor(R.color.gray));
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Both fields are re-read here. The checks run in order (empty password, empty
                // confirmation, mismatch) and each stops with a toast; for example, "abc" against
                // "abd" shows "密码输入不一致".
                String str1 = et_pw.getText().toString().trim();
                String str2 = et_pw_sure.getText().toString().trim();
                if (TextUtils.isEmpty(str1)) {
                    ToastUtil.shortToast(RegisterActivity3.this, "请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(str2)) {
                    ToastUtil.shortToast(RegisterActivity3.this, "请输入确认密码");
                    return;
                }
                if (!str1.equals(str2)) {
                    ToastUtil.shortToast(RegisterActivity3.this, "密码输入不一致");
                    return;
                }
                // Registration continues in RegisterActivity4 with the plain password, and this
                // screen stays until "注册成功" arrives. The forgot-password flow stays here and calls
                // the server.
                if ("注册".equals(type)) {
                    Intent intent = new Intent(RegisterActivity3.this, RegisterActivity4.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("password", str1);
                    intent.putExtra("type", type);
                    intent.putExtra("verifyCode", verifyCode);
                    startActivity(intent);
                } else if ("忘记密码".equals(type)) {
                    ChangePassword(str1);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接收EventBus发送过来的消息
     */
    @Subscribe
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        // Only "注册成功" closes this screen from outside; after its own "忘记密码" post it calls finish()
        // directly.
        if ("注册成功".equals(eventBusInfo.getTtype())) {
            finish();
        }
    }


    private void ChangePassword(String password) {
        // The body uses different keys from the SMS requests: the phone goes as "account" and the
        // code as "verifyCode", alongside the same fixed client fields.
        HashMap<String, String> map = new HashMap<>();
        map.put("devicetype", "androidcard");
        map.put("account", phone);
        map.put("password", password);
        map.put("verifyCode", verifyCode);
        map.put("projecttype", "card");
        map.put("ClientId", "card-android");
        map.put("ClientSecret", "YOUR_CLIENT_SECRET");
        map.put("ClientType", "android");
        map.put("system", "Android");
        OkGo.<String>post(UrlConstant.ChangePassword)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A blank response body is ignored without any feedback.
                        if (!StringUtils.isBlank(response.body())) {
                            String body = response.body();
                            try {
                                JSONObject object = new JSONObject(body);
                                // On status 1: show a toast, post "忘记密码" so RegisterActivity2
                                // finishes, then finish this activity, which leaves both steps of
                                // the flow.
                                if (1 == object.getInt("status")) {
                                    ToastUtil.shortToast(RegisterActivity3.this, "密码修改成功");
                                    EventBusInfo eventBusInfo = new EventBusInfo();
                                    eventBusInfo.setTtype("忘记密码");
                                    EventBus.getDefault().post(eventBusInfo);
                                    finish();
                                } else {
                                    // Otherwise the server message is shown, and the fields keep
                                    // their text so the user can retry.
                                    String msg = object.getString("message");
                                    ToastUtil.shortToast(RegisterActivity3.this, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure only shows a retry-later toast; the fields are kept.
                        ToastUtil.shortToast(RegisterActivity3.this, "网络异常，请稍后重试");
                    }
                });
    }




}
