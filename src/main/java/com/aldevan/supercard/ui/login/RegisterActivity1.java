package com.aldevan.supercard.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.utile.RegValidateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * First step of registering or resetting a password (extra "type": 注册 or 忘记密码): takes the
 * phone number and hands it on to RegisterActivity2. Closes with the later steps when they finish.
 */
public class RegisterActivity1 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.tv_title)).setText(type);
        EditText phone = findViewById(R.id.et_phone);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.submit).setOnClickListener(v -> {
            String number = phone.getText().toString().trim();
            if (!RegValidateUtil.validatePhone(number)) {
                showToask("请输入正确的手机号码");
                return;
            }
            Intent intent = new Intent(this, RegisterActivity2.class);
            intent.putExtra("phone", number);
            intent.putExtra("type", type);
            startActivity(intent);
        });
        EventBus.getDefault().register(this);
    }

    /** Closes with the later steps once the account is registered or the password reset. */
    @Subscribe
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        if ("注册成功".equals(eventBusInfo.getTtype()) || "忘记密码".equals(eventBusInfo.getTtype())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
