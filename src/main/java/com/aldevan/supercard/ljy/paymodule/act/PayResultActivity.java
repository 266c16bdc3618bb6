/*
 * Base for payment result screens. onCreate inflates the subclass layout, binds views, reads the
 * order number from the intent and posts an order query; a reply with status 1 is passed to the
 * subclass's onOrderQueryResponse. Subclasses supply only the layout id and the display of the
 * result, and views are unbound in onDestroy.
 */
package com.aldevan.supercard.ljy.paymodule.act;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.CommonResponse;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.helper.RequestHelper;
import com.aldevan.supercard.ljy.constant.Constant;
import com.aldevan.supercard.ljy.net.JsonCallBack;
import com.aldevan.supercard.ljy.paymodule.bean.PayResultBean;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

public abstract class PayResultActivity extends BaseActivity {


    private Gson mGson = new Gson();
    private String mOrderNo;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks up views in it.
        setContentView(getConentView());
        mUnbinder = ButterKnife.bind(this);
        // A missing extra yields null; getOrderData then sends nothing and the screen stays
        // unfilled.
        mOrderNo = getIntent().getStringExtra(Constant.IntentKey.ORDER_NO);
        //根据订单号查询订单
        getOrderData(mOrderNo);
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the view fields and click listeners set up in onCreate.
        mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * 查询订单
     */
    protected void getOrderData(String order_no) {
        if (order_no != null) {
            showProgressDialog("加载中");
            HashMap<String, Object> params = RequestHelper.getBasicRequestParams();
            params.put(Constant.Params.ORDER_NO, order_no);
            PostRequest<CommonResponse<PayResultBean>> postRequest = OkGo.<CommonResponse<PayResultBean>>post(UrlConstant.QueryOrder).upJson(mGson.toJson(params));
            // Tagging the request with this activity lets OkGo find it by tag, for example to
            // cancel it.
            postRequest.tag(this).execute(new JsonCallBack<CommonResponse<PayResultBean>>() {
                @Override
                public void onSuccess(Response<CommonResponse<PayResultBean>> response) {
                    CommonResponse<PayResultBean> commonResponse = response.body();
                    // A status other than 1 leaves the screen unfilled but still hides the
                    // progress dialog.
                    if (commonResponse.getStatus() == 1) {
                        onOrderQueryResponse(commonResponse.getData());
                    }
                    hideProgressDialog();
                }

                @Override
                public void onError(Response<CommonResponse<PayResultBean>> response) {
                    super.onError(response);
                    hideProgressDialog();
                }
            });

        }
    }

    /**
     * 订单查询回调
     */
    abstract void onOrderQueryResponse(PayResultBean payResultBean);


    /**
     * 获取页面
     */
    abstract int getConentView();




}
