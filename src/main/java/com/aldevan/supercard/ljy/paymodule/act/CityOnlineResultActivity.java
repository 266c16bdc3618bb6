/*
 * Shows the result of an online order. After the base class's order query succeeds, it fills in
 * the paid amount and goods name and, when a reward count is present, shows a reward dialog with
 * that count truncated to an integer. The top-left image closes the screen.
 */
package com.aldevan.supercard.ljy.paymodule.act;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldevan.supercard.R;
import com.aldevan.supercard.dialog.YouBeiDialog;
import com.aldevan.supercard.ljy.paymodule.bean.PayResultBean;

public class CityOnlineResultActivity extends PayResultActivity {

    @BindView(R.id.name_tv)
    TextView mTvGoodsName;
    @BindView(R.id.pay_price_tv)
    TextView mTvPayPrice;

    @Override
    void onOrderQueryResponse(PayResultBean payResultBean) {
        mTvPayPrice.setText(payResultBean.getAmount() + "");
        mTvGoodsName.setText(payResultBean.getGoodsname());
        if (payResultBean.getUbest() != null && !TextUtils.isEmpty(payResultBean.getUbest().getCount())) {
            new YouBeiDialog(this, (int) Double.parseDouble(payResultBean.getUbest().getCount())).show();
        }
    }

    @OnClick({R.id.TOP_LEFT_IMAGEVIEW, R.id.back_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.TOP_LEFT_IMAGEVIEW:
                finish();
                break;

        }
    }

    /**
     * Layout inflated by PayResultActivity.onCreate before views are bound.
     */
    @Override
    int getConentView() {
        return R.layout.activity_city_online_result;
    }
}
