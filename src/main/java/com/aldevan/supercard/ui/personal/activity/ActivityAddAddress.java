/*
 * Collects a new delivery address: receiver name, phone, detail text, and a province-city pair
 * chosen from a two-level picker built from the bundled china.json asset. onCreate binds the views
 * and click handlers, reads the user session and builds the picker. The picker's select callback
 * fills the shared state and city fields and shows them in the level text. On submit, onClick
 * checks the fields in order and asks for confirmation. Confirming posts the form as JSON; a
 * status of 1 stores the returned address in ActivityAddress.addressBean and closes the screen.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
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

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class ActivityAddAddress extends BaseActivity implements View.OnClickListener {
	private EditText receiver;
	private EditText phone;
	private EditText address;
	private TextView level;
	private Button submit;
	
	private OptionsPickerView mCityPick;
	private Gson mGson = new Gson();
	private UserSession mUserSession;
	private UserCache cache;
	/**
	 * Both stay null until the user confirms a picker selection, and are sent in the request
	 * exactly as they stand.
	 */
	private String state = null;
	private String city = null;
    private PromptDialog promptDialog;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("添加新地址");
		promptDialog = new PromptDialog(this);
		receiver = (EditText) findViewById(R.id.receiver);
		phone = (EditText) findViewById(R.id.phone);
		address = (EditText) findViewById(R.id.address);
		level = (TextView) findViewById(R.id.level);
		submit = (Button) findViewById(R.id.submit);
		level.setOnClickListener(this);
		submit.setOnClickListener(this);
		
		cache = UserCache.getInstance();
		mUserSession = cache.getUserSession();
		
		initCityPickView();
	}
	
	@Override
	protected void onDestroy() {
		if (mCityPick != null) {
			mCityPick = null;
		}
		super.onDestroy();
	}
	
	private void initCityPickView() {
		LogUtils.eTag("citypick1", System.currentTimeMillis());
		String china = ResourceUtils.readAssets2String("china.json");
		Gson gson = new Gson();
		ChinaBean chinabean = gson.fromJson(china, ChinaBean.class);
		final List<ChinaBean.ProvienceBean> proviencesList = chinabean.getProvience();
		final List<List<ChinaBean.ProvienceBean.CityBean>> cityList = new ArrayList<>();
		// cityList gets one entry per province in the same order, so cityList.get(i) holds the
		// cities of proviencesList.get(i); the picker's second column depends on this alignment.
		for (ChinaBean.ProvienceBean pb : proviencesList) {
			//遍历省份获得城市
			cityList.add(pb.getCity());
		}
		mCityPick = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// options1 indexes the province and option2 the city within it. For example,
				// options1=2 and option2=0 pick the first city of the third province, and the
				// label becomes "province-city".
				state = proviencesList.get(options1).getPickerViewText();
				city = cityList.get(options1).get(option2).getPickerViewText();
				level.setText(state + "-" + city);
			}
		}).setLayoutRes(R.layout.provinces, new CustomListener() {
			@Override
			public void customLayout(View v) {
				final TextView tvSubmit = (TextView) v.findViewById(R.id.submit);
				final TextView ivCancel = (TextView) v.findViewById(R.id.cancel);
				tvSubmit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// returnData hands the current wheel positions to onOptionsSelect before
						// the dialog closes; cancel only dismisses, leaving state and city as they
						// were.
						mCityPick.returnData();
						mCityPick.dismiss();
					}
				});
				ivCancel.setOnClickListener(new View.OnClickListener() {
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
		// Passing two lists gives two linked columns: the city column follows the selected
		// province.
		mCityPick.setPicker(proviencesList, cityList);
	}
	
	private void AddRecivedAddress() {
		HashMap<String, String> map = new HashMap<>();
		map.put("address", address.getText().toString());
		map.put("state", state);
		map.put("city", city);
		map.put("name", receiver.getText().toString());
		map.put("phone", phone.getText().toString());
		// Without a session the userid is sent as an empty string.
		String userId = mUserSession == null ? "" : mUserSession.getUserid() + "";
		map.put("userid", userId);
		OkGo.<AddressUpBean>post(UrlConstant.AddRecivedAddress)
		    .upJson(mGson.toJson(map))
		    .execute(new JsonCallBack<AddressUpBean>() {
			    @Override
			    public void onSuccess(Response<AddressUpBean> response) {
				    AddressUpBean homeBean = response.body();
				    // Only status 1 counts as success. The returned address goes into the list
				    // screen's static field, so it becomes the chosen address there.
				    if (homeBean.getStatus() == 1) {
					    ToastUtils.showShort("地址修改成功");
					    ActivityAddress.addressBean = homeBean.getData();
					    finish();
				    } else {
					    ToastUtils.showShort("地址修改失败，请重新请求");
				    }
			    }
				
		    });
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.level:
				// The picker is shown in both branches. The keyboard is hidden first only when the
				// input method reports itself active, so it does not cover the dialog.
				InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					mCityPick.show();
				} else {
					mCityPick.show();
				}
				break;
			case R.id.submit:
				// The checks run in this order and only the first failing one shows a message. An
				// invalid phone format is caught after the empty check.
				if (TextUtils.isEmpty(receiver.getText())) {
					Toast.makeText(this, "请输入收件人", Toast.LENGTH_LONG).show();
				} else if (TextUtils.isEmpty(phone.getText())) {
					Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
				} else if (!RegularUtil.isPhone(phone.getText().toString())) {
					ToastUtil.shortToast(this, "联系电话格式错误");
				}  else if (TextUtils.isEmpty(address.getText())) {
					Toast.makeText(this, "请填写详细地址", Toast.LENGTH_LONG).show();
				} else if (state == null && city == null) {
					Toast.makeText(this, "请选择市级", Toast.LENGTH_LONG).show();
				} else {
                    // The request is sent only from the confirm button; the cancel button just
                    // dismisses the prompt.
                    promptDialog.showWarnAlert("确定添加？", new PromptButton("取消",new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {
                            promptDialog.dismiss();
                        }
                    }),new PromptButton("确定", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {
                         	promptDialog.dismiss();
                            AddRecivedAddress();
                        }
                    }));
				}
		}
	}
}
