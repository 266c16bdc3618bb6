/*
 * Shows the verification success page with the title "认证". Its rtv_reset button only finishes the
 * activity, which returns to the screen that launched it.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;

public class ApproveSuccessActivity extends BaseActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_success);
        ((TextView)findViewById(R.id.tv_title)).setText("认证");

        findViewById(R.id.rtv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
