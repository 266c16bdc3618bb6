/*
 * Shows the verification menu. It reads the profile bean passed under "bean1" and, on a tap, opens
 * the identity-upload or card-upload screen with that bean attached. It registers on the default
 * EventBus while its view is built and unregisters in onDestroy. While it is alive, an Integer
 * event of 400 closes it.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetProfileInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ApproveActivity extends BaseActivity {


    /**
     * Profile received from the launching screen and forwarded as is to both upload screens under
     * the same "bean1" key.
     */
    GetProfileInfoBean MapListInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve);
        initView();
    }

    private void initView() {
        // Registration happens here and is undone in onDestroy; the two must stay paired or the
        // bus keeps a reference to a finished activity.
        EventBus.getDefault().register(this);
        MapListInfo = (GetProfileInfoBean) getIntent().getSerializableExtra("bean1");
        ((TextView) findViewById(R.id.tv_title)).setText("认证");

        findViewById(R.id.img_identify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the identity screen without extras.
                Intent intent = new Intent(ApproveActivity.this, UpLoadIdentifyActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.img_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApproveActivity.this, UpLoadCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean1", MapListInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // A view holds one click listener at a time, so this later assignment is the handler that
        // runs for img_identify, passing the profile bean the same way the card handler does.
        findViewById(R.id.img_identify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApproveActivity.this, UpLoadIdentifyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean1", MapListInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Only the value 400 is acted on; any other Integer posted on the bus is ignored.
     */
    @Subscribe
    public void onEventMainThread(Integer result) {
        switch (result) {
            case 400:
                finish();
                break;

        }
    }
}
