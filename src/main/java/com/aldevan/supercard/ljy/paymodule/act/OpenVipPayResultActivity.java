/*
 * Shows the receipt after a membership purchase. Once the base class returns the order, it fills
 * in the amount with a yuan suffix, the order time, the order number and the title. It then
 * fetches upgrade info and writes the new member level and expiry date into the cached user
 * session. The home button posts a bus message and opens the main activity; the back key override
 * does not call super, so the system back key does not close this screen.
 */
package com.aldevan.supercard.ljy.paymodule.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetUpgradeInfoBean;
import com.aldevan.supercard.bean.UserSession;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.helper.RequestHelper;
import com.aldevan.supercard.ljy.net.JsonCallBack;
import com.aldevan.supercard.ljy.paymodule.bean.PayResultBean;
import com.aldevan.supercard.rx.RxBus;
import com.aldevan.supercard.rx.RxBusBaseMessage;
import com.aldevan.supercard.ui.login.SuperCardActivity;
import com.aldevan.supercard.utile.UserCache;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

public class OpenVipPayResultActivity extends PayResultActivity {

    @BindView(R.id.order_no_tv)
    TextView mTvOrderNo;
    @BindView(R.id.order_time_tv)
    TextView mTvPayTime;
    @BindView(R.id.TEXT_CENTER)
    TextView TITLE_TEXT;
    @BindView(R.id.pay_price_tv)
    TextView mTvPayPrice;

    private Gson mGson = new Gson();

    @Override
    void onOrderQueryResponse(PayResultBean payResultBean) {
        mTvPayPrice.setText(payResultBean.getAmount() + "元");
        mTvPayTime.setText(payResultBean.getOrdertime());
        mTvOrderNo.setText(payResultBean.getOrderno());
        TITLE_TEXT.setText("支付详情");
        // This runs only after the order query has succeeded, so the upgrade request follows the
        // order request instead of running alongside it.
        getUpgradeinfo();
    }

    private void getUpgradeinfo() {
        showDialogs();
        HashMap<String, Object> params = RequestHelper.getBasicRequestParams();
        // The shared parameters are serialised with Gson and sent as the JSON body of a POST.
        PostRequest<GetUpgradeInfoBean> postRequest = OkGo.<GetUpgradeInfoBean>post(UrlConstant.GetUpgradeInfo).upJson(mGson.toJson(params));
        postRequest.execute(new JsonCallBack<GetUpgradeInfoBean>() {
            @Override
            public void onSuccess(Response<GetUpgradeInfoBean> response) {
                hideDialogs();
                GetUpgradeInfoBean bean = response.body();
                // Only status 1 updates the session; any other status is dropped after the dialog
                // is hidden.
                if (bean.getStatus() == 1) {
                    GetUpgradeInfoBean.DataBean dataBean = bean.getData();
                    int memberLevel = dataBean.getMemberlevel();
                    String expireDate = dataBean.getExpiredate();
                    UserSession userSession = UserCache.getInstance().getUserSession();
                    userSession.setMemberLevel(memberLevel);
                    userSession.setExpireDate(expireDate);
                    // The session object is changed in place and then passed back to the cache to
                    // be saved.
                    UserCache.getInstance().setSaveObject(userSession);
                }

            }

            @Override
            public void onError(Response<GetUpgradeInfoBean> response) {
                // The base callback's error handling runs first, then the loading dialog is closed
                // so it closes on failure as well.
                super.onError(response);
                hideDialogs();
            }
        });
    }

    @OnClick({R.id.TOP_LEFT_IMAGEVIEW, R.id.back_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.TOP_LEFT_IMAGEVIEW:
                finish();
                break;
            case R.id.back_home:
                // Notifies bus subscribers on code 3, then opens SuperCardActivity.
                RxBus.getDefault().post(3, new RxBusBaseMessage(1, "跳转到首页"));
                Intent intent = new Intent(this, SuperCardActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    int getConentView() {
        return R.layout.activity_recharge_result;
    }

    @Override
    public void onBackPressed() {
    }
}
