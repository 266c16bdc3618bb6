/*
 * Collects an optional referral code as the last step of account registration or password reset,
 * checks it with the server, then submits the registration. Phone, password and verification code
 * arrive as intent extras from the previous screen and are forwarded unchanged. Typing a 6- or
 * 8-character code, pressing the keyboard search key, or receiving a scanned code through an
 * EventBus event starts a lookup. A successful lookup enables the submit button and shows the
 * referrer's name. Submitting, or confirming the skip dialog, sends the registration request. On
 * success the new session is posted as a sticky event and a second broadcast event, and then the
 * screen closes.
 */
package com.aldevan.supercard.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.api.ApiFactory;
import com.aldevan.supercard.api.SuperCardApi;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.EventMessage;
import com.aldevan.supercard.bean.GetRecomendUserInfoBean;
import com.aldevan.supercard.bean.ResultBean;
import com.aldevan.supercard.bean.UserSession;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.dialog.AskPublicDialog;
import com.aldevan.supercard.hyyutils.HyyUtils;
import com.aldevan.supercard.ui.friend.activity.ScanActivity;
import com.aldevan.supercard.utile.StringUtils;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity4 extends BaseActivity implements View.OnClickListener {
    EditText et_pw;
    /**
     * Latest trimmed text of the code field, refreshed on every edit and used only for the length
     * check in afterTextChanged.
     */
    String pass_word = "";
    /**
     * Credentials carried over from the earlier registration screens; they are copied into the
     * registration request as they are.
     */
    String phone, password, verifyCode;
    TextView tv_name, tv_jump;
    /**
     * Code sent with the registration; while empty, the RecommendCode key is left out of the
     * request entirely.
     */
    String recommendcode = "";
    ImageView img_scan;
    RoundTextView submit;

    /**
     * Intent extra that only selects the title text; any other value keeps the title from the
     * layout.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register4);
        initView();
    }

    private void initView() {
        // EventBus throws if the same subscriber is registered twice, so the guard keeps a
        // repeated initView from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");
        verifyCode = getIntent().getStringExtra("verifyCode");
        TextView title = findViewById(R.id.title);
        type = getIntent().getStringExtra("type");
        if ("注册".equals(type)) {
            title.setText("注册");
        } else if ("忘记密码".equals(type)) {
            title.setText("忘记密码");
        }
        findViewById(R.id.img_scan).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_name = findViewById(R.id.tv_name);
        tv_jump = findViewById(R.id.tv_jump);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
        et_pw = findViewById(R.id.et_pw);
        tv_jump.setOnClickListener(this);

        HyyUtils.setEditTextInputSpace(et_pw);
        HyyUtils.setEditTextLengthLimit(et_pw, 8);
        et_pw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key starts a lookup whatever the code's length, then toggles the soft
                // keyboard away; returning true marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    GetRecomendUserInfo();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        et_pw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    pass_word = s.toString().trim();
                } catch (Exception e) {
                    pass_word = "";
                }

                // Only look up the referrer once the code has a valid length
                if (pass_word.length() == 6 || pass_word.length() == 8) {
                    GetRecomendUserInfo();
                }
                else{
                    // Clearing the name and disabling submit means a code that was accepted and
                    // then edited to a bad length, e.g. 6 characters trimmed to 5, cannot be
                    // submitted.
                    tv_name.setText("");
                    submit.getDelegate().setBackgroundColor(getResources().getColor(R.color.gray));
                    submit.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_scan:
                // The scanner gets the same type string that onEventMainThread filters on, which
                // ties its result to this screen.
                intent = new Intent(this, ScanActivity.class);
                intent.putExtra("type", "注册使用推荐码");
                startActivityForResult(intent, 44);
                break;
            case R.id.tv_jump:
                // The callback receives the id of the tapped button: cancel does nothing, while
                // skip clears any code and registers without a referrer.
                AskPublicDialog dialogs = new AskPublicDialog(RegisterActivity4.this, (view1) -> {
                    switch (view1) {
                        case R.id.tv_cancel:
                            break;
                        case R.id.tv_sure:
                            recommendcode = "";
                            registered();
                            break;
                    }
                    return null;
                });
                dialogs.setTitle("提示").setContent("输入推荐码可领红包，是否跳过?").setButtonName("取消", "跳过");
                dialogs.show();
                break;
            case R.id.submit:
                // Reads the field directly rather than pass_word; an empty field does nothing, so
                // no request is sent.
                String num = et_pw.getText().toString().trim();
                if (!TextUtils.isEmpty(num)) {
                    recommendcode = num;
                    registered();
                }
                break;
        }
    }

    /**
     * Builds the registration map, serialises it to a JSON body, runs the call on the io scheduler
     * and handles the result on the Android main thread.
     */
    private void registered() {
        Map<String, Object> params = new HashMap<>();
        params.put("devicetype", "androidcard");
        params.put("Account", phone);
        params.put("Password", password);
        params.put("VerifyCode", verifyCode);
        params.put("ClientId", "YOUR_CLIENT_ID");
        params.put("ClientSecret", "YOUR_CLIENT_SECRET");
        params.put("ClientType", "android");
        if (!TextUtils.isEmpty(recommendcode)) {
            params.put("RecommendCode", recommendcode);
        }
        params.put("projecttype","card");
        params.put("system", "Android");
        // The Rx chain only starts when subscribe is called, and onSubscribe then receives the
        // Disposable.
        SuperCardApi.NetApi.Factory.Companion.getApi()
                .registered(ApiFactory.Companion.getJsonReqBody(new Gson().toJson(params)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean<UserSession>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress dialog is shown before the request goes out, and the
                        // Disposable is handed to the base activity's addSubscription.
                        showDialogs();
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(ResultBean<UserSession> myBalanceBean) {
                        // Status 1 means the account was created; any other status shows the
                        // server's message and keeps the user on this screen.
                        if (myBalanceBean.status == 1) {
                            // The login screen signs in with the new account's session (9101).
                            EventBus.getDefault().postSticky(new EventMessage<>(9101, myBalanceBean.data));
                            // A separate non-sticky event tagged with the success type lets other
                            // subscribers react to the finished registration.
                            EventBusInfo eventBusInfo = new EventBusInfo();
                            eventBusInfo.setTtype("注册成功");
                            EventBus.getDefault().post(eventBusInfo);
                            finish();
                        } else {
                            showToask(myBalanceBean.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava never calls onComplete after onError, so the dialog has to be
                        // hidden here as well.
                        hideDialogs();
                        showToask("网络请求失败，请重试");
                    }

                    @Override
                    public void onComplete() {
                        hideDialogs();
                    }
                });
    }

    /**
     * Sends the current field text as the referral code; the value is captured in num so the
     * response can be matched against later edits.
     */
    private void GetRecomendUserInfo() {
        String num = et_pw.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("recommendcode", num);
        params.put("projecttype","card");
        params.put("system", "Android");
        OkGo.<String>post(UrlConstant.GetRecomendUserInfo)
                .upJson(new Gson().toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A response for a code that no longer matches the field is ignored.
                        if (!num.equals(et_pw.getText().toString().trim())) {
                            return;
                        }
                        // A blank body is treated as a network failure. A body that cannot be
                        // parsed is dropped silently by the empty catch.
                        if (!StringUtils.isBlank(response.body()))
                            try {
                                GetRecomendUserInfoBean bean = new Gson().fromJson(response.body(), GetRecomendUserInfoBean.class);
                                // Status 1 turns submit on with the highlight colour. The
                                // referrer's name is written only when it is non-empty, otherwise
                                // tv_name keeps its previous text.
                                if (bean.getStatus() == 1) {
                                    submit.getDelegate().setBackgroundColor(getResources().getColor(R.color.city_color));
                                    submit.setEnabled(true);
                                    String name = bean.getData().getFullName();
                                    if (!TextUtils.isEmpty(name)) {
                                        tv_name.setText("推荐人：" + name);
                                    }
                                } else {
                                    // A rejected code greys out and disables submit again and
                                    // clears the referrer's name.
                                    submit.getDelegate().setBackgroundColor(getResources().getColor(R.color.gray));
                                    submit.setEnabled(false);
                                    tv_name.setText("");
                                }
                            } catch (Exception e) {

                            }
                        else showToask("网络请求失败，请重试");

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport errors only reach the default handler, so the button and name
                        // keep whatever state they had.
                        super.onError(response);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initView, so the destroyed activity no
        // longer receives events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        // Only events tagged with the scanner type are handled. setText also fires
        // afterTextChanged, which can start its own lookup before the explicit call. The
        // stale-response check in onSuccess keeps only replies for the field's current text.
        if ("注册使用推荐码".equals(eventBusInfo.getTtype())) {
            String s=eventBusInfo.getRecommendCode();
            et_pw.setText(s);
            GetRecomendUserInfo();
        }
    }
}
