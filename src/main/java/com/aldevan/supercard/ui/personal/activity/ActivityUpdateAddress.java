/*
 * Edits an existing delivery address. onCreate fills the form from the AddressBean passed as
 * "address_bean", and initCityPickView builds a province/city picker from assets/china.json.
 * onClick validates the form before AddRecivedAddress posts it. The picker writes state and city,
 * which are first seeded from the incoming address. On success, the server's returned address is
 * stored in the static ActivityAddress.addressBean and the screen closes.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.AddressBean;
import com.aldevan.supercard.bean.AddressUpBean;
import com.aldevan.supercard.bean.ChinaBean;
import com.aldevan.supercard.bean.UserSession;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ljy.net.JsonCallBack;
import com.aldevan.supercard.utile.RegularUtil;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：修改地址
 */
public class ActivityUpdateAddress extends BaseActivity implements View.OnClickListener {

    //    选择地区
    private TextView level;
    //  详细地址
    private EditText address;
    //  收货人
    private EditText receiver;
    //    手机号码
    private EditText phone;
    //  保存地址
    private Button submit;
    //  返回
    private ImageView back;

    private UserSession mUserSession;

    private UserCache cache;
    //  地址实体
    private AddressBean addressBean = null;
    //  省份
    private String state = null;
    //市区
    private String city = null;

    private Gson mGson = new Gson();
    /**
     * 城市滚轮
     */
    private OptionsPickerView mCityPick;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        back = (ImageView) findViewById(R.id.back);
        receiver = (EditText) findViewById(R.id.receiver);
        phone = (EditText) findViewById(R.id.phone);
        address = (EditText) findViewById(R.id.address);
        level = (TextView) findViewById(R.id.level);
        submit = (Button) findViewById(R.id.submit);

        back.setOnClickListener(this);
        level.setOnClickListener(this);
        submit.setOnClickListener(this);

        // The submit path reads addressBean.getID(), so this screen expects to be started with an
        // address. Seeding state and city keeps the old region if the picker is never reopened.
        addressBean = (AddressBean) getIntent().getSerializableExtra("address_bean");
        if (addressBean != null) {
            receiver.setText(addressBean.getName());
            phone.setText(addressBean.getPhone());
            address.setText(addressBean.getAddress());
            level.setText(addressBean.getState() + "-" + addressBean.getCity());
            state = addressBean.getState();
            city = addressBean.getCity();
        }
        cache = UserCache.getInstance();
        mUserSession = cache.getUserSession();
        initCityPickView();
    }

    private void initCityPickView() {
        // Logs the current time under the tag citypick1 before the asset is read and parsed.
        LogUtils.eTag("citypick1", System.currentTimeMillis());
        String str = ResourceUtils.readAssets2String("china.json");
        ChinaBean proviencesBean = new Gson().fromJson(str, ChinaBean.class);
        final List<ChinaBean.ProvienceBean> proviencesList = proviencesBean.getProvience();

        // Second picker column, indexed by province: cityList.get(p) holds the cities of
        // proviencesList.get(p), so a pair of wheel indexes maps straight to a province and a
        // city.
        final List<List<ChinaBean.ProvienceBean.CityBean>> cityList = new ArrayList<>();
        for (ChinaBean.ProvienceBean bean : proviencesList) {
            cityList.add(bean.getCity());
        }
        mCityPick = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // E.g. options1=3 and options2=0 give the fourth province and its first city, and
                // level shows them as "state-city".
                state = proviencesList.get(options1).getPickerViewText();
                city = cityList.get(options1).get(options2).getPickerViewText();
                level.setText(state + "-" + city);
            }
        }).setLayoutRes(R.layout.provinces, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView submitTv = (TextView) v.findViewById(R.id.submit);
                TextView cancel = (TextView) v.findViewById(R.id.cancel);
                submitTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData fires onOptionsSelect with the current wheel positions, so
                        // state and city update before the dialog closes; cancel dismisses without
                        // updating them.
                        mCityPick.returnData();
                        mCityPick.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCityPick.dismiss();
                    }
                });
            }
        })
                .setTitleText("选择地区")
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .isDialog(true)
                .build();

        mCityPick.setPicker(proviencesList, cityList);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.level:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // When the input method is active, the soft keyboard is hidden before the picker
                // shows, so the keyboard does not cover it.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mCityPick.show();
                } else {
                    mCityPick.show();
                }
                break;
            case R.id.submit:
                // Checks run in order and stop at the first failure: receiver, phone present,
                // phone format via RegularUtil, detail address, then region.
                if (TextUtils.isEmpty(receiver.getText())) {
                    Toast.makeText(this, "请输入收件人", Toast.LENGTH_LONG).show();
                    return;
                } else if (TextUtils.isEmpty(phone.getText())) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
                    return;
                }else if (!RegularUtil.isPhone(phone.getText().toString())) {
                    ToastUtil.shortToast(this, "联系电话格式错误");
                    return;
                }else if (TextUtils.isEmpty(address.getText())) {
                    Toast.makeText(this, "请填写详细地址", Toast.LENGTH_LONG).show();
                    return;
                } else if (state == null && city == null) {
                    Toast.makeText(this, "请选择市级", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    AddRecivedAddress();
                }
                break;
        }
    }


    /**
     * 提交收货地址
     */
    private void AddRecivedAddress() {
        HashMap map = new HashMap<String, String>();
        map.put("address", address.getText().toString());
        map.put("state", state);
        map.put("city", city);
        // The id identifies the address being edited and comes from the AddressBean passed in the
        // intent.
        map.put("id", addressBean.getID() + "");
        map.put("name", receiver.getText().toString());
        map.put("phone", phone.getText().toString());
        // A missing session sends an empty userid.
        map.put("userid", mUserSession == null ? "" : "" + mUserSession.getUserid());

        OkGo.<AddressUpBean>post(UrlConstant.AddRecivedAddress)
                .upJson(mGson.toJson(map))
                .execute(new JsonCallBack<AddressUpBean>() {
                    @Override
                    public void onSuccess(Response<AddressUpBean> response) {
                        AddressUpBean base = response.body();
                        if (base.getStatus() == 1) {
                            ToastUtils.showShort("地址修改成功");
                            // Hands the updated address back through the static field that
                            // ActivityOpenVip.onResume reads.
                            ActivityAddress.addressBean = base.getData();
                            finish();
                        } else {
                            ToastUtils.showShort("地址修改失败，请重新请求");
                        }
                    }
                });
    }
}
