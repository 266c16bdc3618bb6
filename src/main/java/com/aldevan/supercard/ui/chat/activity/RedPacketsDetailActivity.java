/*
 * Shows the details of a red packet. When the "chatType" extra is "单聊" (one-to-one chat), it shows
 * the "Amount" extra with two decimals and hides the bottom section. Otherwise it reads a
 * serialized group status from the intent and fills in counts, totals, the viewer's own entry and
 * the receiver list. It shows an amount only if the logged-in account is among the receivers.
 * Finally it looks up the sender in the NIM user-info cache for the name and avatar, and sets the
 * greeting.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetGroupRedBagStatus;
import com.aldevan.supercard.ui.chat.adapter.RedDetailAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

public class RedPacketsDetailActivity extends BaseActivity {

    LinearLayout ll_bottom;
    GetGroupRedBagStatus.Data mGetProfileInfoBean;
    TextView tv_num,tvs;
    RecyclerView recyclerView;
    String SendAccid,Amount,chatType,greeting;
   TextView tv_curr_money;
    RedDetailAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packets_detail);
        initView();
    }

    private void initView() {
        chatType=getIntent().getStringExtra("chatType");
        ll_bottom=findViewById(R.id.ll_bottom);
        tv_num=findViewById(R.id.tv_num);
        tvs=findViewById(R.id.tvs);
        CircleImageView img=findViewById(R.id.img_head2);
        TextView tv_name2=findViewById(R.id.tv_name2);
        TextView tv_greeting=findViewById(R.id.tv_greeting);
        TextView tv_money=findViewById(R.id.tv_money);
        recyclerView= findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RedDetailAdapter(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setFocusable(false);
        // "#0.00" always keeps two decimals and a leading zero, so "5" shows as "5.00" and "0.5"
        // as "0.50".
        DecimalFormat format = new DecimalFormat("#0.00");
        tv_curr_money=findViewById(R.id.tv_curr_money);
        RequestOptions options=new RequestOptions();
        options.placeholder(R.mipmap.default_bg2);
        options.error(R.mipmap.default_bg2);

        SendAccid=getIntent().getStringExtra("SendAccid");
        Amount=getIntent().getStringExtra("Amount");
        greeting=getIntent().getStringExtra("greeting");
        if(chatType.equals("单聊")){
            tv_money.setText(""+format.format(Double.parseDouble(Amount)));
            ll_bottom.setVisibility(View.GONE);
        }else {
            ll_bottom.setVisibility(View.VISIBLE);
            // The group branch depends on this serialized "GetGroupRedBagStatus" extra; the
            // one-to-one branch never reads it.
            mGetProfileInfoBean=(GetGroupRedBagStatus.Data)getIntent().getSerializableExtra("GetGroupRedBagStatus");
            ll_bottom.setVisibility(View.VISIBLE);
            if(mGetProfileInfoBean!=null){
                // Shows received and total packet counts, for example 3 of 10 gives "已获取3/10个".
                tv_num.setText("已获取"+mGetProfileInfoBean.getGiveCount()+"/"+mGetProfileInfoBean.getTotalCount()+"个");
            }
            tv_curr_money.setText("共"+mGetProfileInfoBean.getGiveAmount()+"/"+mGetProfileInfoBean.getTotalAmount()+"元");
            if(mGetProfileInfoBean.getMyRedBag()!=null){
                // The name, avatar and greeting set here can be replaced further down: by the
                // sender lookup when the sender is found, and by the greeting extra or its default
                // in every case.
                tv_name2.setText(mGetProfileInfoBean.getMyRedBag().getName());
                Glide.with(this).load(mGetProfileInfoBean.getMyRedBag().getIcon()).apply(options).into(img);
                tv_money.setText(mGetProfileInfoBean.getMyRedBag().getAmount());
                tv_greeting.setText("恭喜发财，大吉大利!");
            }
            if(mGetProfileInfoBean.getUserRedBagList().size()>0){
                /**判断当前用户有没有领取到红包*/
                boolean isQiangle = false;
                // This local Amount hides the field of the same name, so the field keeps the
                // intent value while this one holds the viewer's share.
                String Amount="";
                String mAccid = AndroidApplication.getInstance().readLoginUser().getAccid();

                // Stops at the first entry whose receive account matches the logged-in account, so
                // only that entry's amount is shown.
                for (int i = 0; i < mGetProfileInfoBean.getUserRedBagList().size(); i++) {
                    if (mGetProfileInfoBean.getUserRedBagList().get(i).getReceiveAccid().equals(mAccid)) {
                        isQiangle = true;
                        Amount= mGetProfileInfoBean.getUserRedBagList().get(i).getAmount();
                        break;
                    }
                }
                /**根据是否领取显示红包金额*/
                if (!isQiangle) {
                    tv_money.setText("");
                    tvs.setVisibility(View.GONE);
                } else {
                    tv_money.setText(Amount);
                    tvs.setVisibility(View.VISIBLE);
                }

                mAdapter.setList(mGetProfileInfoBean.getUserRedBagList());
            }else {
                tv_money.setText("");
                 tvs.setVisibility(View.GONE);
            }
        }


        /**查看用户信息的资料*/
        List<NimUserInfo> NimUserInfoList = NIMClient.getService(UserService.class).getAllUserInfo();
        for (int i = 0; i < NimUserInfoList.size(); i++) {
            if (!TextUtils.isEmpty(SendAccid) && SendAccid.equals(NimUserInfoList.get(i).getAccount())) {
                tv_name2.setText(NimUserInfoList.get(i).getName() + "的红包");
                Glide.with(this).load(NimUserInfoList.get(i).getAvatar()).apply(options).into(img);
                break;
            }
        }

        // An empty or missing greeting extra falls back to the same default text used for the
        // group own-bag case.
        if(TextUtils.isEmpty(greeting)){
            greeting="恭喜发财，大吉大利!";
        }
        tv_greeting.setText(greeting);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
