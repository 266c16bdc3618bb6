/*
 * Drives an order confirmation screen for one store item. It reads the goods id, store id, a mode
 * string (mtype), an optional count and bargain or group ids from the launching intent, then loads
 * item details, freight and the user's balance through OkGo JSON POSTs. mtype selects one of three
 * paths: a bargain path that pays by bargain id at a fixed price, a group-buy path with its own
 * details endpoint and a unit price that falls as more units are ordered, and a default path.
 * Quantity changes, freight replies, a returned coupon and a spec choice arriving on RxBus all
 * lead to setSumPirce, which rebuilds the shown total from shared price fields. Submitting checks
 * the address and specs, opens a pay-method popup and hands the order parameters to PayUtil.
 */
package com.aldevan.supercard.ui.mycard.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.CityGetStoreGoodsDetailsBean;
import com.aldevan.supercard.bean.GetGoodsDetailsBean;
import com.aldevan.supercard.bean.GetGoodsFreightBean;
import com.aldevan.supercard.bean.GetPersonalAssetBean;
import com.aldevan.supercard.bean.GetUserCouponListBean;
import com.aldevan.supercard.bean.SerializableMap;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.databinding.ActivityCityWriteBinding;
import com.aldevan.supercard.ErrorProcessorKt;
import com.aldevan.supercard.ljy.constant.Constant;
import com.aldevan.supercard.ljy.paymodule.act.CityLineResultActivity;
import com.aldevan.supercard.ljy.paymodule.act.CityOnlineResultActivity;
import com.aldevan.supercard.ljy.paymodule.util.PayListener;
import com.aldevan.supercard.ljy.paymodule.util.PayUtil;
import com.aldevan.supercard.rx.RxBus;
import com.aldevan.supercard.rx.RxBusBaseMessage;
import com.aldevan.supercard.ui.mycard.adapter.SpecAdapter;
import com.aldevan.supercard.ui.mycard.adapter.WrapContentLinearLayoutManager;
import com.aldevan.supercard.ui.personal.activity.ActivityAddress;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.ToolClass;
import com.aldevan.supercard.utile.UserCache;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zyyoona7.lib.EasyPopup;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Pricing state lives in fields that several independent async callbacks read and write, so the
 * shown total depends on which replies have arrived and in what order.
 */
public class CityWriteActivity extends BaseActivity implements View.OnClickListener {
    private ActivityCityWriteBinding mBinding;
    private Gson gson = new Gson();
    /**
     * Zero means no address is known. buy refuses to order a non-in-store item while it is zero,
     * and the freight and order requests leave out addressid in that case.
     */
    private int addressId = 0;
    private SpecAdapter specAdapter;
    /**
     * -1 means no coupon. CreateAndPayOrder sends couponid only when it differs from -1, and
     * setSumPirce sets it back to -1 when the subtotal drops below the coupon threshold.
     */
    private int couponid = -1;
    /**
     * Null until getData succeeds. buy returns early while it is null, but refresh in group mode,
     * setSumPirce and CreateAndPayOrder dereference it directly.
     */
    private CityGetStoreGoodsDetailsBean detailsBean;
    private EasyPopup easyPopup;
    /**
     * Unit price passed in by the caller. It is used for the total only on the bargain path.
     */
    double payPrice = 0;
    /**
     * stock caps increments in refresh except in group mode. It stays 0 until the details reply
     * sets it.
     */
    private int stock = 0, goodsId, storeid;

    /**
     * sumPirce is the displayed total; goodPirce is the unit price chosen from member status or
     * from the spec message; couponPirce and satisfyPrice are the coupon's reduction and minimum
     * subtotal; freightPrice is the last freight reply; balance is shown in the pay popup.
     */
    private double sumPirce = 0.00;
    private double goodPirce = 0.00;
    private double couponPirce = 0.00;
    private double freightPrice = 0.00;
    private double satisfyPrice = 0.00;
    private double balance = 0.00;
    /**
     * Read from preferences and sent as lat and lon with non-bargain orders.
     */
    private String latitude = "";
    private String lontitude = "";
    /**
     * number holds the quantity as text. initView defaults it to "1", and setSumPirce copies it
     * back from the quantity view.
     */
    private String number, province, city, county;
    /**
     * mtype is compared against two literal strings, one for the bargain path and one for the
     * group-buy path. Any other value, null included, takes the default path.
     */
    String mtype, BargainID, FightID;
    /**
     * Matched in onActivityResult to recognise the coupon selection result.
     */
    private final int requestCode = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_city_write);
        // getExtras() is dereferenced without a check, so the launching intent must carry extras.
        goodsId = this.getIntent().getExtras().getInt("goodsId");
        storeid = this.getIntent().getExtras().getInt("storeid");
        payPrice = this.getIntent().getExtras().getDouble("payPrice");
        mtype = this.getIntent().getExtras().getString("mtype");
        BargainID = this.getIntent().getExtras().getString("BargainID");
        // Each preference is read with an empty-string default and cast to String.
        latitude = (String) PreferencesUtils.get(this, "latitude", "");
        lontitude = (String) PreferencesUtils.get(this, "lontitude", "");
        province = (String) PreferencesUtils.get(this, "province", "");
        city = (String) PreferencesUtils.get(this, "city", "");
        county = (String) PreferencesUtils.get(this, "county", "");
        number = this.getIntent().getExtras().getString("number");
        FightID = this.getIntent().getExtras().getString("FightID");
        // initView must run before getData, because getData's reply parses number with
        // Integer.parseInt and initView is what replaces a blank count with "1".
        initView();
        initRxBus();
        initListener();
        getData();
        // Runs alongside getData. The popup shows whatever balance holds when it opens, which is
        // 0.00 if this reply has not yet arrived.
        getBalance(); /*获取用户余额*/
    }

    private void initView() {
        mBinding.topHeader.TITLETEXT.setText("订单确认");
        mBinding.topHeader.TOPLEFTIMAGEVIEW.setVisibility(View.VISIBLE);
        // The popup is built once here and reused by every showPayWindow call.
        easyPopup = new EasyPopup(this)
                .setContentView(R.layout.layout_pay_popw)
                .setAnimationStyle(R.style.WeiboPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setDimColor(getResources().getColor(R.color.text_title))
                .createPopup();

        mBinding.specLayout.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A missing or blank count from the caller becomes one unit.
        if (StringUtils.isBlank(number)) {
            number = "1";
        }
        mBinding.numberTv.setText(number);
    }

    private void initListener() {
        mBinding.topHeader.TOPLEFTIMAGEVIEW.setOnClickListener(this);
        mBinding.addressLayout.setOnClickListener(this);
        mBinding.addTv.setOnClickListener(this);
        mBinding.delTv.setOnClickListener(this);
        mBinding.submit.setOnClickListener(this);
        mBinding.couponTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TOP_LEFT_IMAGEVIEW:
                finish();
                break;
            case R.id.add_tv:
                // On the bargain path the quantity is fixed, so the plus and minus buttons do
                // nothing.
                if (!"砍价页面传的需要支付的价格".equals(mtype)) {
                    refresh(1);
                }

                break;
            case R.id.address_layout:
                // The chosen address does not come back as an activity result. ActivityAddress
                // leaves it in its static addressBean, and onResume reads it from there.
                Intent intent1 = new Intent(this, ActivityAddress.class);
                intent1.putExtra("addressid", addressId);
                startActivity(intent1);
                break;
            case R.id.del_tv:
                if (!"砍价页面传的需要支付的价格".equals(mtype)) {
                    refresh(-1);
                }

                break;
            case R.id.submit:
                buy();
                break;
        }
    }

    /**
     * Gatekeeper for payment: it needs loaded details, an address unless the item is used in
     * store, and a choice in every spec group before it opens the pay popup.
     */
    private void buy() {
        int useModel = 0;
        if (detailsBean == null || detailsBean.getData() == null) {
            return;
        }
        // Group-buy details expose getUseModel and the others getUsemodel. A value of 1 marks an
        // in-store item that needs no delivery address.
        useModel = "拼团页面进入支付".equals(mtype) ? detailsBean.getData().getUseModel() : detailsBean.getData().getUsemodel();
        if (addressId == 0 && useModel != 1)/*若不是到店的商品、且没有地址则不能下订单*/ {
            ToolClass.systemDialog(this, "请添加地址！");
            return;
        }
        if (specAdapter != null) {
            // The adapter's map holds one entry per selected spec group, so a map smaller than the
            // group list means at least one group is still unselected.
            if (specAdapter.getHashMap().size() < specAdapter.getData().size()) {
                showToask("请选择规格");
                return;
            }
        }
        showPayWindow();
    }

    /**
     * Only the sign of the argument matters, and it shadows the number field. Example on the
     * default path with count 3 and stock 3: the increment is refused with a toast. On the group
     * path with count 5 and group count 5: the count goes to 6, is clamped back to 5, and a toast
     * shows. A decrement never goes below 1.
     */
    private void refresh(int number) {
        // The quantity view holds digits only, since only initView and this method write it.
        int initNumber = Integer.parseInt(mBinding.numberTv.getText().toString());
        if (number > 0) {// 假如数量大于当前的库存则提示用户库存不足
            if (initNumber >= stock && !"拼团页面进入支付".equals(mtype)) {
                ToastUtil.shortToast(this, "库存不足");
                return;
            }
            initNumber += 1;
            if ("拼团页面进入支付".equals(mtype)) {            //假如加的数量大于团购数量、则提示用户
                // Requires detailsBean to be loaded; the group count caps the quantity on this
                // path.
                int groupTotalCount = detailsBean.getData().getGroupCount();            //团购数量
                if (initNumber > groupTotalCount) {
                    ToastUtil.shortToast(this, "超过团购数量");
                    initNumber = groupTotalCount;
                }
            }
        } else {
            initNumber -= 1;
            if (initNumber <= 0) {
                initNumber = 1;
            }
        }
        mBinding.numberTv.setText(String.valueOf(initNumber));
        // The total is not recomputed here. The freight reply calls setSumPirce, so the shown
        // total stays unchanged if that request fails.
        getFrigtht();
    }

    private void getData() {
        // The loading dialog shown here is hidden by the first reply to arrive, since getBalance
        // and getFrigtht also call hideProgressDialog.
        showProgressDialog("加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("goodsid", String.valueOf(goodsId));
        params.put("devicetype", "androidcard");
        params.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        String url;
        // The group-buy path uses its own endpoint and sends no storeid.
        if ("拼团页面进入支付".equals(mtype)) {
            url = UrlConstant.GetMallConfirmOrder;
        } else {
            url = UrlConstant.CityGetStoreGoodsDetails;
            params.put("storeid", String.valueOf(storeid));
        }
        ((PostRequest) OkGo.post(url).upJson(new Gson().toJson(params))).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideProgressDialog();
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        // Any parse error or null dereference inside this block is caught below
                        // and reported as a parse failure toast.
                        detailsBean = gson.fromJson(response.body(), CityGetStoreGoodsDetailsBean.class);
                        if (detailsBean.getStatus() == 1) {
                            if (detailsBean.getData() != null) {
                                stock = detailsBean.getData().getStock();//获取库存量
                                if (detailsBean.getData().getAddresses() != null) {
                                    // A server-provided default address pre-fills the address and
                                    // sets addressId, which later lets the freight request include
                                    // it.
                                    addressId = detailsBean.getData().getAddresses().getID();
                                    mBinding.nameTelTv.setText("收货人： " + detailsBean.getData().getAddresses().getName() + "  " + detailsBean.getData().getAddresses().getPhone());
                                    mBinding.addressTv.setText("收货地址：" + detailsBean.getData().getAddresses().getState() + detailsBean.getData().getAddresses().getCity() + detailsBean.getData().getAddresses().getAddress());
                                }
                                RequestOptions options = new RequestOptions();
                                options.placeholder(R.mipmap.default_bg2);
                                options.error(R.mipmap.default_bg2);
                                if ("拼团页面进入支付".equals(mtype)) {
                                    Double oldPrice = detailsBean.getData().getOrgPrice();
                                    Double newPrice = detailsBean.getData().getGroupPrice();  //拼团价
                                    int number = detailsBean.getData().getGroupCount();
                                    // Per-unit price step stored in amount for getPrice. For
                                    // example, orgPrice 100, groupPrice 70 and groupCount 10 give
                                    // (100 - 70) / 10 = 3 per unit.
                                    Double groupPrice = (oldPrice - newPrice) / number; //每多一件递减的金额
                                    detailsBean.getData().setAmount(groupPrice);
                                    mBinding.goodNameTv.setText(detailsBean.getData().getGoodsName());
                                    Glide.with(CityWriteActivity.this).load(detailsBean.getData().getMainImg()).apply(options).into(mBinding.goodIv);
                                } else {
                                    mBinding.goodNameTv.setText(detailsBean.getData().getGoodsname());
                                    Glide.with(CityWriteActivity.this).load(detailsBean.getData().getMainimg()).apply(options).into(mBinding.goodIv);
                                }

                                // Members above level 1 whose membership has not expired get the
                                // member price in priceTv with priceTv2 struck through. Everyone
                                // else gets only getPrice in priceTv2.
                                if ((UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null) && UserCache.getInstance().getUserSession().getMemberLevel() > 1) {
                                    //判断会员是否过期
                                    String expireDate = UserCache.getInstance().getUserSession().getExpireDate().replaceAll("T", " ");
                                    // A compare_date result of zero or more is taken to mean the
                                    // membership is still valid.
                                    if (StringUtils.compare_date(StringUtils.getDateFomat(expireDate, "yyyy-MM-dd HH:mm:ss"), StringUtils.getCurrentlyDate("yyyy-MM-dd hh:mm")) >= 0) {
                                        mBinding.priceTv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                        // On the bargain path goodPirce takes the member price,
                                        // but the total below uses payPrice instead.
                                        if ("砍价页面传的需要支付的价格".equals(mtype)) {
                                            mBinding.priceTv.setText("￥" + payPrice);
                                            mBinding.priceTv2.setText("￥" + detailsBean.getData().getOgPrice() + "/件");
                                            mBinding.priceTv.setText("￥" + detailsBean.getData().getOgPrice());
                                            mBinding.priceTv2.setText("");
                                            mBinding.rlPost.setVisibility(View.VISIBLE);
                                            mBinding.rlPeisong.setVisibility(View.VISIBLE);
                                            mBinding.rlFavor.setVisibility(View.VISIBLE);
                                            mBinding.rlAnonym.setVisibility(View.VISIBLE);
                                            mBinding.rlGroup.setVisibility(View.GONE);
                                            goodPirce = detailsBean.getData().getOgPrice();
                                        } else if ("拼团页面进入支付".equals(mtype)) {
                                            mBinding.priceTv2.setText("");
                                            mBinding.rlPost.setVisibility(View.VISIBLE);
                                            mBinding.rlPeisong.setVisibility(View.GONE);
                                            mBinding.rlFavor.setVisibility(View.GONE);
                                            mBinding.rlAnonym.setVisibility(View.GONE);
                                            mBinding.rlGroup.setVisibility(View.VISIBLE);
                                            goodPirce = detailsBean.getData().getOrgPrice();

                                            // In-store group items show the price for one more
                                            // unit. For example, orgPrice 100, step 3 and
                                            // orderCount 4 give 100 - 3 * (4 + 1) = 85.
                                            if (detailsBean.getData().getUseModel() == 1) {/*若是到店商品*/
                                                double newPrice = getPrice(1);
                                                mBinding.priceTv.setText("￥" + newPrice + "/件");
                                            } else {/*若不是到店商品*/
                                                mBinding.priceTv.setText("￥" + detailsBean.getData().getOrgPrice() + "/件");
                                            }
                                            mBinding.groupTv.setText(detailsBean.getData().getOrderCount() + "/" + detailsBean.getData().getGroupCount());
                                        } else {
                                            mBinding.priceTv.setText("￥" + detailsBean.getData().getOgPrice());
                                            mBinding.priceTv2.setText("￥" + detailsBean.getData().getPrice() + "/件");
                                            mBinding.rlPost.setVisibility(View.VISIBLE);
                                            mBinding.rlPeisong.setVisibility(View.VISIBLE);
                                            mBinding.rlFavor.setVisibility(View.VISIBLE);
                                            mBinding.rlAnonym.setVisibility(View.VISIBLE);
                                            mBinding.rlGroup.setVisibility(View.GONE);
                                            goodPirce = detailsBean.getData().getOgPrice();
                                        }
                                        mBinding.priceTv.setVisibility(View.VISIBLE);
                                    } else {
                                        mBinding.priceTv.setVisibility(View.GONE);
                                        goodPirce = detailsBean.getData().getPrice();
                                        mBinding.priceTv2.setText("￥" + detailsBean.getData().getPrice() + "/件");
                                    }
                                } else {
                                    mBinding.priceTv.setVisibility(View.GONE);
                                    goodPirce = detailsBean.getData().getPrice();
                                    mBinding.priceTv2.setText("￥" + detailsBean.getData().getPrice() + "/件");
                                }
                                // Spec groups get their preselection from the intent's "hashMap"
                                // extra, which maps a group index to an option id. That extra must
                                // be present whenever the item has specs.
                                if (detailsBean.getData().getSpecs() != null) {
                                    if (detailsBean.getData().getSpecs().size() > 0) {
                                        SerializableMap serializableMap = (SerializableMap) CityWriteActivity.this.getIntent().getExtras().getSerializable("hashMap");
                                        specAdapter = new SpecAdapter(CityWriteActivity.this, detailsBean.getData().getSpecsdetail(), serializableMap.getHashMap());
                                        specAdapter.addAll(getSelectData(detailsBean.getData().getSpecs(), serializableMap.getHashMap()));
                                        specAdapter.resAllView();
                                        mBinding.specLayout.setAdapter(specAdapter);
                                        mBinding.specLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                                // First total, without freight or coupon: the bargain path uses
                                // payPrice, in-store group items use getPrice(1), and all others
                                // use goodPirce, each times the count.
                                if ("砍价页面传的需要支付的价格".equals(mtype)) {
                                    sumPirce = payPrice * Integer.parseInt(number);
                                } else if ("拼团页面进入支付".equals(mtype) && detailsBean.getData().getUseModel() == 1) {/*若是到店商品*/
                                    sumPirce = getPrice(1) * Integer.parseInt(number);
                                } else {
                                    sumPirce = goodPirce * Integer.parseInt(number);
                                }
                                mBinding.sumPriceTv.setText("￥" + StringUtils.decimalFormat(sumPirce));
                                // Items with getUsemodel equal to 1 hide the address and freight
                                // rows and show the offline verification label instead of a
                                // delivery area.
                                if (detailsBean.getData().getUsemodel() == 1) {//可到店
                                    mBinding.addressLayout.setVisibility(View.GONE);
                                    mBinding.tie.setVisibility(View.GONE);
                                    mBinding.freightTv.setVisibility(View.GONE);
                                    mBinding.freightNameTv.setVisibility(View.GONE);
                                    mBinding.rangareaTv.setText("线下核销");
                                } else if ("拼团页面进入支付".equals(mtype) && detailsBean.getData().getUseModel() == 1) {/*若是到店商品*/
                                    mBinding.addressLayout.setVisibility(View.GONE);
                                    mBinding.tie.setVisibility(View.GONE);
                                    mBinding.freightTv.setVisibility(View.VISIBLE);
                                    mBinding.freightNameTv.setVisibility(View.VISIBLE);
                                    mBinding.rangareaTv.setText("线下核销");
                                } else {//不可到店
                                    mBinding.rangareaTv.setText(detailsBean.getData().getRangarea());
                                    if (!"砍价页面传的需要支付的价格".equals(mtype))
                                        getFrigtht();
                                }
                                // The coupon picker appears only when the item allows coupons and
                                // the path is not bargain.
                                if (detailsBean.getData().isUseCoupon() && !"砍价页面传的需要支付的价格".equals(mtype)) {
                                    mBinding.couponTv.setVisibility(View.VISIBLE);
                                    mBinding.couponTextTv.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            ToastUtil.shortToast(CityWriteActivity.this, detailsBean.getMessage());
                        }
                    } catch (Exception e) {
                        ToastUtil.shortToast(CityWriteActivity.this, "数据解析失败,请重新请求");
                    }
                } else {
                    ToastUtil.shortToast(CityWriteActivity.this, "数据为空");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideProgressDialog();
                ToastUtil.shortToast(CityWriteActivity.this, "网络请求失败,请重新请求");
            }
        });
    }

    /**
     * Marks, in place, the preselected option of each spec group by setting its operation to 2.
     * With map {0: 12}, the option with ID 12 in group 0 is marked, the search stops at that first
     * match, and groups missing from the map stay as they are. The same list is returned.
     */
    private List<GetGoodsDetailsBean.DataBean.SpecsBeanX> getSelectData(List<GetGoodsDetailsBean.DataBean.SpecsBeanX> list, HashMap<Integer, Integer> hashMap) {
        for (int i = 0; i < list.size(); i++) {
            List<GetGoodsDetailsBean.DataBean.SpecsBeanX.SpecsBean> secList = list.get(i).getSpecs();
            if (hashMap.containsKey(i)) {
                for (int j = 0; j < secList.size(); j++) {
                    if (hashMap.get(i) == secList.get(j).getID()) {
                        secList.get(j).setOperation(2);
                        break;
                    }
                }
            }
        }
        return list;
    }


    /**
     * 获取运费
     */
    private void getFrigtht() {
        // Posts goods, store and, when known, the address. On success it replaces freightPrice and
        // calls setSumPirce, so each quantity or address change reaches the total through this
        // reply.
        Map<String, Object> params = new HashMap<>();
        params.put("goodsid", goodsId);
        params.put("storeid", storeid);
        if (addressId != 0)/*显示运费、必须有addressid*/
            params.put("addressid", addressId);
        params.put("devicetype", "androidcard");
        params.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        ((PostRequest) OkGo.post(UrlConstant.CityGetGoodsFreight).upJson(new Gson().toJson(params))).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideProgressDialog();
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        GetGoodsFreightBean freightBean = gson.fromJson(response.body(), GetGoodsFreightBean.class);
                        if (freightBean.getStatus() == 1) {
                            if (freightBean.getData() != null) {
                                // The new freight replaces the old value rather than adding to it,
                                // so repeated requests do not stack.
                                freightPrice = freightBean.getData().getFreightPrice();
                                mBinding.freightTv.setText(freightPrice + "");
                                setSumPirce();
                            }
                        } else {
                            ToastUtil.shortToast(CityWriteActivity.this, freightBean.getMessage());
                        }
                    } catch (Exception e) {
                        ToastUtil.shortToast(CityWriteActivity.this, "数据解析失败,请重新请求");
                    }
                } else {
                    ToastUtil.shortToast(CityWriteActivity.this, "数据为空");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideProgressDialog();
                ToastUtil.shortToast(CityWriteActivity.this, "网络请求失败,请重新请求");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static address choice so that a later launch of this screen does not pick up
        // this one's selection.
        ActivityAddress.addressBean = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from ActivityAddress, the selected address replaces the shown one and
        // freight is fetched again for the new address, except on the bargain path.
        if (ActivityAddress.addressBean != null) {
            mBinding.nameTelTv.setText("收货人：" + ActivityAddress.addressBean.getName() + "\t" + ActivityAddress.addressBean.getPhone());
            mBinding.addressTv.setText("收货地址：" + ActivityAddress.addressBean.getState() + ActivityAddress.addressBean.getCity() + ActivityAddress.addressBean.getAddress());
            addressId = ActivityAddress.addressBean.getID();
            if (!"砍价页面传的需要支付的价格".equals(mtype))
                getFrigtht();
        }
    }

    private void showPayWindow() {
        // Listeners are set again on every opening; each one replaces the one from the previous
        // opening.
        easyPopup.showAtLocation(mBinding.layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        easyPopup.getView(R.id.cance_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();
            }
        });
        ((TextView) easyPopup.getView(R.id.balance_text)).setText("余额 ￥" + balance);
        //余额支付
        easyPopup.getView(R.id.as_Balance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each pay option dismisses the popup first and then creates the order with its
                // pay type string.
                easyPopup.dismiss();
                CreateAndPayOrder("balance");
            }
        });
        //支付宝支付
        easyPopup.getView(R.id.as_aliy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();
                CreateAndPayOrder("ALIPAY_APP_PAY");
            }
        });
        //微信支付
        easyPopup.getView(R.id.as_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyPopup.dismiss();
                CreateAndPayOrder("WECHAT_CARDAPPS_PAY");
            }
        });
    }

    /**
     * 获取用户余额
     */
    private void getBalance() {
        // Only stores the balance for the pay popup; nothing else reads it.
        Map<String, Object> params = new HashMap<>();
        params.put("devicetype", "androidcard");
        params.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        ((PostRequest) OkGo.post(UrlConstant.GetPersonalAsset).upJson(new Gson().toJson(params))).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideProgressDialog();
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        GetPersonalAssetBean assetBean = gson.fromJson(response.body(), GetPersonalAssetBean.class);
                        if (assetBean.getStatus() == 1) {
                            if (assetBean.getData() != null) {
                                balance = assetBean.getData().getBalance();
                            }
                        } else {
                            ToastUtil.shortToast(CityWriteActivity.this, assetBean.getMessage());
                        }
                    } catch (Exception e) {
                        ToastUtil.shortToast(CityWriteActivity.this, "数据解析失败,请重新请求");
                    }
                } else {
                    ToastUtil.shortToast(CityWriteActivity.this, "数据为空");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideProgressDialog();
                ToastUtil.shortToast(CityWriteActivity.this, "网络请求失败,请重新请求");
            }
        });
    }

    /**
     * 组装创建并支付订单的参数
     */
    private void CreateAndPayOrder(String PayType) {
        // Collects the order parameters. The bargain path sends only bargainid on top of the
        // common address, user and anonymity fields, while the other paths also send goods, count,
        // location, spec options, coupon and store.
        Map<String, Object> params = new HashMap<>();
        if (addressId != 0)//选择了地址
            params.put("addressid", addressId);
        params.put("city", city);
        params.put("county", county);
        params.put("provinces", province);
        params.put("paytype", PayType);
        params.put("userid", UserCache.getInstance().getUserSession().getUserid());
        params.put("isanonymous",mBinding.anonymousCb.isChecked()?1:0);//是否匿名
        params.put("devicetype", "androidcard");

        //规格各值之间用逗号分开  type
        if ("砍价页面传的需要支付的价格".equals(mtype)) {
            params.put("bargainid", BargainID);
        } else {
            params.put("goodsid", goodsId);
            params.put("count", mBinding.numberTv.getText().toString());
            params.put("lat", latitude);
            params.put("lon", lontitude);
            if ("拼团页面进入支付".equals(mtype)) {
                params.put("fightid", FightID);
            }
            // Joins the chosen option id of each spec group in index order with commas. For
            // example, the map {0: 12, 1: 30} gives "12,30". No specs give an empty string.
            StringBuffer type = new StringBuffer();
            if (specAdapter != null) {
                if (specAdapter.getData().size() > 0) {
                    for (int i = 0; i < specAdapter.getData().size(); i++) {
                        if (!StringUtils.isBlank(type.toString())) {
                            type.append(",");
                        }
                        type.append(specAdapter.getHashMap().get(i));
                    }
                }
            }
            params.put("options", type.toString());

            if (couponid != -1/*有无优惠券*/)
                params.put("couponid", couponid);
            params.put("storeid", storeid);
        }
        String paramsUrl = UrlConstant.CityCreateAndPayOrder;
        Log.e("devtag", "params==" + params.toString());
        // Decides the result screen: in-store items go to the offline result screen and delivered
        // items to the online one.
        boolean iscando = "拼团页面进入支付".equals(mtype) ? detailsBean.getData().getUseModel() == 1 : detailsBean.getData().getUsemodel() == 1;
        PayUtil.Companion.pay(PayType, paramsUrl, (HashMap) params, this, new PayListener() {
            @Override
            public void onPaySucess(@NotNull String tradeNo) {
                // The trade number from the payment flow is passed under the ORDER_NO key.
                startActivity(new Intent(CityWriteActivity.this, iscando ? CityLineResultActivity.class : CityOnlineResultActivity.class)
                        .putExtra(Constant.IntentKey.ORDER_NO, tradeNo));
            }

            @Override
            public void onPayFailed(@NotNull String failedReason) {
                // The failure reason from the payment flow is shown as given.
                ToastUtil.shortToast(CityWriteActivity.this, failedReason);
            }

            @Override
            public void onPayError(@NotNull Throwable e) {
                ErrorProcessorKt.process(e);
            }
        }, false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels OkGo requests tagged with this activity once back handling has run.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coupon selection result. A null dataBean means the coupon was removed, so couponid goes
        // back to -1 and the threshold and reduction go back to 0.
        if (this.requestCode == requestCode) {// 选择优惠券返回
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    GetUserCouponListBean.DataBean dataBean = (GetUserCouponListBean.DataBean) bundle.getSerializable("dataBean");
                    if (dataBean == null) {
                        couponid = -1;
                        couponPirce = 0;
                        satisfyPrice = 0;
                        mBinding.couponTv.setText("请选择优惠券");
                    } else {
                        // Label shape is title(满satisfy减decrease), for example "X(满100减10)".
                        mBinding.couponTv.setText(dataBean.getTitle() + "(满" + dataBean.getSatisfy() + "减" + dataBean.getDecrease() + ")");
                        couponPirce = dataBean.getDecrease();
                        satisfyPrice = dataBean.getSatisfy();
                        couponid = dataBean.getID();
                        // Recomputes the total so that the threshold check in setSumPirce either
                        // applies the new coupon or drops it.
                        setSumPirce();
                    }
                }
            }
        }
    }

    /**
     * Listens for code-4 bus messages carrying a spec detail the user picked. It resets goodPirce
     * with the same member-versus-regular rule as getData and then recomputes the total. The
     * subscription is registered with the base class through addSubscription.
     */
    private void initRxBus() {
        Disposable subscription = RxBus.getDefault().toObservable(4, RxBusBaseMessage.class).subscribe(new Consumer<RxBusBaseMessage>() {
            @Override
            public void accept(RxBusBaseMessage rxBusBaseMessage) throws Exception {
                GetGoodsDetailsBean.DataBean.SpecsDetailBean detailBean = (GetGoodsDetailsBean.DataBean.SpecsDetailBean) rxBusBaseMessage.getObject();
                if ((UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null) && UserCache.getInstance().getUserSession().getMemberLevel() > 1) {
                    //判断会员是否过期
                    String expireDate = UserCache.getInstance().getUserSession().getExpireDate().replaceAll("T", " ");
                    if (StringUtils.compare_date(StringUtils.getDateFomat(expireDate, "yyyy-MM-dd HH:mm:ss"), StringUtils.getCurrentlyDate("yyyy-MM-dd hh:mm")) >= 0) {
                        mBinding.priceTv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        mBinding.priceTv2.setText(detailBean.getPrice() + "/件");
                        mBinding.priceTv.setText("￥" + detailBean.getOrgPrice());
                        mBinding.priceTv.setVisibility(View.VISIBLE);
                        goodPirce = detailBean.getOrgPrice();
                    } else {
                        mBinding.priceTv.setVisibility(View.GONE);
                        mBinding.priceTv2.setText(detailBean.getPrice() + "/件");
                        goodPirce = detailBean.getPrice();
                    }
                } else {
                    mBinding.priceTv.setVisibility(View.GONE);
                    mBinding.priceTv2.setText(detailBean.getPrice() + "/件");
                    goodPirce = detailBean.getPrice();
                }
                setSumPirce();
            }
        });
        addSubscription(subscription);
    }


    /**
     * Rebuilds the total from the quantity view. Example on the default path: unit 20 and count 3
     * give 60; a coupon of 10 off with a 50 minimum gives 50; freight 8 gives 58. A 40 subtotal
     * would instead drop the coupon and give 48.
     */
    private void setSumPirce() {
        number = mBinding.numberTv.getText().toString();
        int useModel = 0;
        // Needs loaded details; both getData's reply and the spec message path reach here only
        // after detailsBean is set.
        useModel = "拼团页面进入支付".equals(mtype) ? detailsBean.getData().getUseModel() : detailsBean.getData().getUsemodel();
        // In-store group items recompute the unit price from the count. For example, orgPrice 100,
        // step 3, orderCount 4 and count 2 give 100 - 3 * 6 = 82 per unit, or 164 in total.
        if ("拼团页面进入支付".equals(mtype) && useModel == 1) {
            int peopleNumber = Integer.parseInt(number);//团购数量
            double newPrice = getPrice(peopleNumber);
            sumPirce = newPrice * Integer.parseInt(number);
            mBinding.priceTv.setText("￥" + newPrice + "/件");
        } else {
            sumPirce = goodPirce * Integer.parseInt(number);
        }
        //商品总额都大于了优惠券再减优惠券价格
        if (sumPirce >= satisfyPrice) {
            // With no coupon, both satisfyPrice and couponPirce are 0, so this branch subtracts
            // nothing.
            sumPirce = sumPirce - couponPirce;
        } else {
            // A subtotal below the coupon minimum clears the coupon entirely, so the user has to
            // pick it again after raising the quantity.
            couponid = -1;
            couponPirce = 0;
            satisfyPrice = 0;
            mBinding.couponTv.setText("请选择优惠券");
        }
        sumPirce += freightPrice;//加上运费

        // A reduction larger than the goods total would make the sum negative; the display shows 0
        // in that case while sumPirce keeps the negative value.
        if (sumPirce < 0)
            mBinding.sumPriceTv.setText("￥" + "0");
        else
            mBinding.sumPriceTv.setText("￥" + StringUtils.decimalFormat(sumPirce));
    }

    /**
     * 按已下单数量加上本次数量计算拼团单价
     */
    private double getPrice(int peopleNumber) {
        // Unit price after this order: orgPrice minus the step in amount times the units already
        // ordered plus peopleNumber. For example, 100 - 3 * (4 + 2) = 82. Large counts can drive
        // it below zero.
        double newPrice = 0.00;
        newPrice = detailsBean.getData().getOrgPrice() - detailsBean.getData().getAmount() * (detailsBean.getData().getOrderCount() + peopleNumber);
        return newPrice;
    }
}
