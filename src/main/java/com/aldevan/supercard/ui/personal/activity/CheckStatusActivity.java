/*
 * Shows the state of the user's verification from the profile bean passed under "bean1". The
 * Verified field picks the layout. Null with at least one uploaded document means under review.
 * Any non-null value other than "true" means rejected, and the reason is shown when one is
 * present. The reset button opens CertificationActivity with the same bean and closes this screen,
 * and an Integer event of 400 on the default EventBus also closes it.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetProfileInfoBean;
import com.flyco.roundview.RoundTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CheckStatusActivity extends BaseActivity implements View.OnClickListener {

    GetProfileInfoBean MapListInfo;
    RoundTextView rtv_reset;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_status);
        initView();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        // Every later step reads this bean's data, so the launching screen must supply it under
        // "bean1".
        MapListInfo = (GetProfileInfoBean) getIntent().getSerializableExtra("bean1");
        ((TextView)findViewById(R.id.tv_title)).setText("认证");
        ImageView img = (ImageView) findViewById(R.id.img);
        TextView tv_type5 = (TextView) findViewById(R.id.tv_type5);
        TextView tv_shenhe = (TextView) findViewById(R.id.tv_shenhe);
        TextView tv_reject = (TextView)findViewById(R.id.tv_reject) ;
        LinearLayout ll1 = (LinearLayout)findViewById(R.id.ll1);
        RelativeLayout ll_not_pass = (RelativeLayout)findViewById(R.id.ll_not_pass);
        rtv_reset = (RoundTextView) findViewById(R.id.rtv_reset);
        rtv_reset.setOnClickListener(this);

        // The three document fields decide whether a null status counts as pending review.
        String type = MapListInfo.getData().getVerified();
        String s1=MapListInfo.getData().getWorkingProve();
        String s2=MapListInfo.getData().getBusinessCardPos();
        String s3=MapListInfo.getData().getBusinessCardBack();
        //审核中
        if (type==null) {
            // With no working proof and neither card side uploaded, the method returns and the
            // inflated layout stays as it is.
            if (TextUtils.isEmpty(s3)&&TextUtils.isEmpty(s2)&&TextUtils.isEmpty(s1)){
              return;
            }else {
                img.setImageResource(R.mipmap.iv1);
                tv_shenhe.setVisibility(View.VISIBLE);
                ll1.setVisibility(View.GONE);
                rtv_reset.setText("重新发起申请");
                ll_not_pass.setVisibility(View.VISIBLE);
                tv_type5.setText("信息审核中");
            }

        } else {
            //审核未通过，显示未通过原因
            if (!"true".equals(type)) {
                // Reached for any non-null status except exactly "true"; a status of "true"
                // changes nothing here and keeps the layout defaults.
                img.setImageResource(R.mipmap.iv2);
                tv_shenhe.setVisibility(View.GONE);
                rtv_reset.setText("重新申请认证");
                ll_not_pass.setVisibility(View.GONE);
                tv_type5.setText("审核未通过");
                // The reason row is shown only when the server sent a non-empty reject reason.
                if (TextUtils.isEmpty(MapListInfo.getData().getRejectReason())){
                    ll1.setVisibility(View.GONE);
                }else {
                    ll1.setVisibility(View.VISIBLE);
                    tv_reject.setText(MapListInfo.getData().getRejectReason());
                }
            }


        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rtv_reset:
                Intent modify = new Intent(this, CertificationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean1", MapListInfo);
                modify.putExtras(bundle);
                startActivity(modify);
                // Finishing after the start means Back from the certification screen skips this
                // page.
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Only the value 400 closes the page; other Integer events are ignored.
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
