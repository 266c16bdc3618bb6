package com.aldevan.supercard.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aldevan.supercard.ljy.paymodule.bean.PaymentSence;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's pay callback screen. It tells the listener that started the payment (WxPayUtil left it
 * with the order, the sticky PaymentSence) how WeChat answered; that listener opens its own result
 * page, which asks the backend whether the order is paid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        PaymentSence sence = EventBus.getDefault().removeStickyEvent(PaymentSence.class);
        if (sence == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            sence.getPayListener().onPaySucess(sence.getTradeNo());
        } else {
            sence.getPayListener().onPayFailed(resp.errStr == null ? "" : resp.errStr);
        }
    }
}
