/*
 * Lets the user pick a VIP goods package, choose a delivery address and open a payment sheet.
 * onCreate binds the views, wires the two lists and starts four network requests: the upgrade
 * price, the inviter info, the account balance and the package list. The package list fills three
 * lists kept in the same order (allList, vList, hList), and the item-click handler reads all three
 * at the same position. The chosen address arrives through the static ActivityAddress.addressBean,
 * which onResume reads and onDestroy clears. Payment is offered only once onResume has set
 * addressId from it.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.api.ApiFactory;
import com.aldevan.supercard.api.SuperCardApi;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetPersonalAssetBean;
import com.aldevan.supercard.bean.GetUpgradeInfoBean;
import com.aldevan.supercard.bean.OpenVipBean;
import com.aldevan.supercard.bean.OpenVipItemBen;
import com.aldevan.supercard.bean.ResultBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.helper.RequestHelper;
import com.aldevan.supercard.ljy.net.JsonCallBack;
import com.aldevan.supercard.ui.personal.adapter.OpenVipHAdapter;
import com.aldevan.supercard.ui.personal.adapter.OpenVipVAdapter;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.ToolClass;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.views.ExListView;
import com.aldevan.supercard.views.HorizontalListView;
import com.aldevan.supercard.views.RoundImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：个人中心开通vip
 */
public class ActivityOpenVip extends BaseActivity implements View.OnClickListener {

    //选择地址
    private LinearLayout address_box;
    //收货人
    private TextView receiver;
    //地址
    private TextView address;
    //开通所需金额
    private TextView total_price;
    //立即支付
    private Button payment;
    //邀请人头像
    private RoundImageView hander_img;
    //邀请人ID
    private TextView id_tv;
    //邀请人姓名
    private TextView invite_people;
    //地址id
    private int addressId = -1;
    //选择商品
    private int goodsid = -1;
    //邀请码
    private String recommendcode = null;
    //vip实体
    private List<OpenVipBean> allList;
    // 弹出框层（背景）
    private FrameLayout as_dialog;
    // 内容页面
    private LinearLayout as_content;
    // 外层
    private View as_outer_layer;
    //关闭按钮
    private RelativeLayout as_d_close;
    //余额
    private RelativeLayout as_Balance;
    //余额文本
    private TextView balance_text;
    //支付宝
    private RelativeLayout as_aliy;
    //微信
    private RelativeLayout as_wechat;
    //银联
    private RelativeLayout as_bank;

    /**
     * Shows the carousel images of the selected package; its data is swapped in from hList by
     * position.
     */
    private HorizontalListView hListView;
    /**
     * Vertical list of package names, one row per entry in vList.
     */
    private ExListView vListView;

    private OpenVipHAdapter hAdapter;
    private OpenVipVAdapter vAdapter;

    /**
     * One image-path array per package, in the same order as allList; each array comes from
     * splitting that package's carousel string on '|'.
     */
    private List<String[]> hList = new ArrayList<>();    //图片
    /**
     * One name/checked item per package, aligned with allList; the selected package is the one
     * whose item is checked.
     */
    private List<OpenVipItemBen> vList = new ArrayList<>();        //标题

    /**
     * Account balance from getBalance; stays 0 until that request succeeds with data.
     */
    double balance = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);

        // Requests the upgrade price for total_price using only the basic request params, so it
        // does not depend on recommendcode being read yet.
        getUpgradeinfo();
        invite_people = (TextView) findViewById(R.id.invite_people);//邀请人姓名
        hander_img = (RoundImageView) findViewById(R.id.hander_img);//邀请人头像
        id_tv = (TextView) findViewById(R.id.id_tv);//邀请人ID
        receiver = (TextView) findViewById(R.id.receiver);
        address = (TextView) findViewById(R.id.address);
        total_price = (TextView) findViewById(R.id.total_price);
        hListView = (HorizontalListView) findViewById(R.id.hListView);
        vListView = (ExListView) findViewById(R.id.vListView);
        address_box = (LinearLayout) findViewById(R.id.address_box);
        payment = (Button) findViewById(R.id.payment);
        // Starts with no images; GetVipGoods supplies the first package's array once the list has
        // loaded.
        hAdapter = new OpenVipHAdapter(this, null);
        hListView.setAdapter(hAdapter);
        vAdapter = new OpenVipVAdapter(this, vList);

        vListView.setAdapter(vAdapter);
        address_box.setOnClickListener(this);
        payment.setOnClickListener(this);
        // Selection relies on the three lists sharing indexes. For example, position 2 takes the
        // third package's ID into goodsid, checks only the third name and shows the third image
        // array. The list has no rows to click until GetVipGoods has filled vList.
        vListView.setOnItemClickListener((parent, view, position, id) -> {
            goodsid = allList.get(position).getID();

            for (OpenVipItemBen ben : vList) {
                ben.setCheck(false);
            }
            vList.get(position).setCheck(true);
            vAdapter.setList(vList);
            vAdapter.notifyDataSetChanged();

            hAdapter.setList(hList.get(position));
            hAdapter.notifyDataSetChanged();

        });
        // Must be read before getUpgradeInfo below, which sends it as recommendCode.
        recommendcode = getIntent().getStringExtra("recommendcode");

        //初始化dialog
        initDialog();
        //请求余额
        getBalance();
        // The request is built on a new thread, but observeOn in GetVipGoods delivers results on
        // the main thread, so the lists and adapters are touched only there.
        new Thread(() -> GetVipGoods()).start();
        getUpgradeInfo();
    }


    private void initDialog() {
        as_dialog = (FrameLayout) findViewById(R.id.ar_dialog);

        as_content = (LinearLayout) findViewById(R.id.as_content);
        // 外层
        as_outer_layer = findViewById(R.id.as_outer_layer);
        as_d_close = (RelativeLayout) findViewById(R.id.as_d_close);
        as_Balance = (RelativeLayout) findViewById(R.id.as_Balance);
        balance_text = (TextView) findViewById(R.id.balance_text);
        as_aliy = (RelativeLayout) findViewById(R.id.as_aliy);
        as_wechat = (RelativeLayout) findViewById(R.id.as_wechat);
        as_bank = (RelativeLayout) findViewById(R.id.as_bank);

        // 外层点击
        as_outer_layer.setOnClickListener(this);
        as_d_close.setOnClickListener(this);
        as_Balance.setOnClickListener(this);
        as_aliy.setOnClickListener(this);
        as_wechat.setOnClickListener(this);
        as_bank.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // ActivityAddress.addressBean is static shared state, also written by
        // ActivityUpdateAddress after a successful edit. Returning to this screen therefore
        // refreshes the receiver line, the address line and addressId.
        if (ActivityAddress.addressBean != null) {
            receiver.setText("收货人：" + ActivityAddress.addressBean.getName() + "\t" + ActivityAddress.addressBean.getPhone());
            address.setText("收货地址：" + ActivityAddress.addressBean.getState() + ActivityAddress.addressBean.getCity() + ActivityAddress.addressBean.getAddress());
            addressId = ActivityAddress.addressBean.getID();
        }
    }


    private void GetVipGoods() {
        HashMap params = new HashMap<>();
        params.put("devicetype", "androidcard");
        params.put("userid", UserCache.getInstance().getUserSession().getUserid());
        params.put("projecttype", "card");
        params.put("system", "Android");
        // subscribeOn(io) runs the call on a worker thread and observeOn(mainThread) delivers
        // onNext and onError on the UI thread. The Disposable is registered through
        // addSubscription.
        SuperCardApi.NetApi.Factory.Companion.getApi().getVipGoods(ApiFactory.Companion.getJsonReqBody(new Gson().toJson(params))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultBean<List<OpenVipBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(ResultBean<List<OpenVipBean>> openVipBeanResultBean) {

                // Only status 1 counts as success; any other status shows the server's message
                // instead.
                if (openVipBeanResultBean.status == 1) {
                    allList = openVipBeanResultBean.data;
                    // Defaults the selection to the first package, which matches the checked first
                    // name item and the first image array set below.
                    goodsid = allList.get(0).getID();
                    //商品列表
                    for (int i = 0; i < allList.size(); i++) {
                        OpenVipItemBen ben = null;
                        if (i == 0) {
                            ben = new OpenVipItemBen(allList.get(i).getGoodsName(), true);
                        } else {
                            ben = new OpenVipItemBen(allList.get(i).getGoodsName(), false);
                        }
                        vList.add(ben);

                        // The pipe is escaped because split takes a regex; e.g. "a.jpg|b.jpg"
                        // gives ["a.jpg", "b.jpg"].
                        String[] s = allList.get(i).getCarouselmage().split("\\|");
                        hList.add(s);
                    }

                    //设置商品图片
                    hAdapter.setList(hList.get(0));
                    hAdapter.notifyDataSetChanged();
                    //设置商品标题
                    vAdapter.setList(vList);
                    vAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.shortToast(ActivityOpenVip.this, openVipBeanResultBean.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.shortToast(ActivityOpenVip.this, "网络请求失败,请重新请求");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_box:
                Intent intent = new Intent(this, ActivityAddress.class);
                // Passes the current selection, which is -1 when no address has been chosen yet.
                intent.putExtra("addressid", addressId);
                startActivity(intent);
                break;
            case R.id.payment:
                // -1 means onResume has never seen an address, so the payment sheet stays closed
                // until one is picked.
                if (addressId == -1) {
                    ToolClass.systemDialog(this, "请选择地址！！！");
                    return;
                }
                // Shows the payment overlay and slides its content panel up; the outer layer and
                // the close button hide it again.
                as_dialog.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.down_to_up);
                as_content.startAnimation(animation);
                break;
            case R.id.as_outer_layer:
                as_dialog.setVisibility(View.GONE);
                break;
            case R.id.as_d_close:
                as_dialog.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared selection so that the next time this screen opens, it starts without
        // an address.
        ActivityAddress.addressBean = null;
    }

    /**
     * 请求余额
     */
    private void getBalance() {
        HashMap params = new HashMap<>();
        params.put("devicetype", "androidcard");
        // Appending "" sends the userid as a JSON string.
        params.put("userid", UserCache.getInstance().getUserSession().getUserid() + "");
        //发送请求
        OkGo.<String>post(UrlConstant.GetPersonalAsset).upJson(new Gson().toJson(params)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // An empty body, a non-1 status or missing data leaves balance at 0 and the label
                // unchanged; a parse exception is caught with the same result.
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        GetPersonalAssetBean base = new Gson().fromJson(response.body(), GetPersonalAssetBean.class);
                        if (base.getStatus() == 1) {
                            if (base.getData() != null) {
                                balance = base.getData().getBalance();
                                balance_text.setText("余额（￥" + balance + ")");
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 获取邀请人信息
     */
    private void getUpgradeInfo() {
        HashMap params = new HashMap<>();
        params.put("recommendCode", recommendcode);
        params.put("devicetype", "androidcard");
        params.put("userid", UserCache.getInstance().getUserSession().getUserid() + "");

        //发送请求
        OkGo.<String>post(UrlConstant.GetUpgradeInfo).upJson(new Gson().toJson(params)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        GetUpgradeInfoBean base = new Gson().fromJson(response.body(), GetUpgradeInfoBean.class);
                        if (base != null) {
                            if (base.getStatus() == 1) {
                                //成功获取
                                if (base.getData() != null) {
                                    String recomeder = base.getData().getRecommender();
                                    // With no recommender name, shows a fixed default label and
                                    // hides the ID line.
                                    if (StringUtils.isBlank(recomeder)) {
                                        invite_people.setText("邀请人:再创良品");
                                        id_tv.setVisibility(View.GONE);
                                    } else {
                                        invite_people.setText("邀请人:" + recomeder);

                                        // A null ID hides only the ID line; the name and avatar
                                        // are still shown.
                                        if (base.getData().getRecommenderID() != null) {
                                            id_tv.setText("ID:" + base.getData().getRecommenderID());
                                        } else {
                                            id_tv.setVisibility(View.GONE);
                                        }
                                        // default_bg2 is shown while the avatar loads and if
                                        // loading fails.
                                        RequestOptions mRequestOptions = new RequestOptions();
                                        mRequestOptions.placeholder(R.mipmap.default_bg2);
                                        mRequestOptions.error(R.mipmap.default_bg2);
                                        Glide.with(ActivityOpenVip.this).load(base.getData().getRecommenderAvatarUrl()).apply(mRequestOptions).into(hander_img);
                                    }
                                }
                            } else {
                                ToastUtil.shortToast(ActivityOpenVip.this, base.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        // Catches any exception from parsing or from updating the views, not just
                        // JSON errors.
                        ToastUtil.shortToast(ActivityOpenVip.this, "数据解析失败,请重新请求");
                    }
                } else {
                    ToastUtil.shortToast(ActivityOpenVip.this, "数据为空");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(ActivityOpenVip.this, "网络请求失败,请重新请求");
            }
        });
    }

    private void getUpgradeinfo() {
        // Uses the shared basic params from RequestHelper; JsonCallBack turns the body into a
        // GetUpgradeInfoBean before onSuccess.
        HashMap map = RequestHelper.getBasicRequestParams();
        OkGo.<GetUpgradeInfoBean>post(UrlConstant.GetUpgradeInfo)
                .upJson(new Gson().toJson(map))
                .execute(new JsonCallBack<GetUpgradeInfoBean>() {
                    @Override
                    public void onSuccess(Response<GetUpgradeInfoBean> response) {
                        GetUpgradeInfoBean base = response.body();
                        if (base.getStatus() == 1) {
                            GetUpgradeInfoBean.DataBean data = base.getData();
                            // Only the upgrade field of this response is used, as the amount shown
                            // in total_price; the inviter fields are handled by getUpgradeInfo.
                            total_price.setText(data.getUpgrade());
                        }
                    }

                    @Override
                    public void onError(Response<GetUpgradeInfoBean> response) {
                        super.onError(response);
                    }
                });

    }
}
