/*
 * Shows the user's saved delivery addresses and lets them pick, edit, delete or add one. onResume
 * refetches the list from the server, so returning from the add or edit screen refreshes it. A
 * successful response replaces mData in place and notifies the adapter. Picking a row stores it in
 * the public static addressBean and finishes, which is how the choice is handed back;
 * ActivityAddAddress writes the same field after a successful add. Deleting goes through a
 * confirmation dialog and then a request whose success updates that dialog and reloads the list.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.AddressBean;
import com.aldevan.supercard.bean.AddressListBean;
import com.aldevan.supercard.bean.CommonResponse;
import com.aldevan.supercard.bean.UserSession;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ljy.net.JsonCallBack;
import com.aldevan.supercard.ui.personal.adapter.AddressAdapter;
import com.aldevan.supercard.utile.UserCache;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityAddress extends BaseActivity implements View.OnClickListener {
	private RecyclerView mRecyclerView;
	private AddressAdapter mAdapter;
	private Button mBtnAdd;
	/**
	 * Static, so the value outlives this activity instance and is read by whichever screen opened
	 * the list.
	 */
	public static AddressBean addressBean;
	private UserSession mUserSession;
	private UserCache cache;
	/**
	 * Taken from the "addressid" extra, 0 when absent; it is only exposed through
	 * getLastAddressId.
	 */
	private int mLastAddressId;
	private List<AddressBean> mData = new ArrayList<>();
	private Gson mGson = new Gson();
	private AddressAdapter adapter;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("选择地址");
		mBtnAdd = (Button) findViewById(R.id.aa_add_address);
		mRecyclerView = (RecyclerView) findViewById(R.id.ry_address);
		mBtnAdd.setOnClickListener(this);
		mLastAddressId = getIntent().getIntExtra("addressid", 0);
		initRecyclerView();
		cache = UserCache.getInstance();
		mUserSession = cache.getUserSession();
	}
	
	/**
	 * position is the row index at click time. DeleteRecivedAddress reads mData.get(position) to
	 * find the address id.
	 */
	private void showHintDialog(final int position) {
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("确定删除？")
				.setCancelText("取消")
				.setConfirmText("确定")
				.showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						// Cancelling turns the same dialog into an error-type notice with a single
						// OK button and no listeners.
						sDialog.setTitleText("已取消")
								.setContentText("你的操作已取消")
								.setConfirmText("OK")
								.showCancelButton(false)
								.setCancelClickListener(null)
								.setConfirmClickListener(null)
								.changeAlertType(SweetAlertDialog.ERROR_TYPE);
					}
				})
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								DeleteRecivedAddress(sDialog, position);
							}
						}
				).show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up addresses added or edited on the screens started from
		// here.
		GetRecivedAddressList();
	}
	
	private void initRecyclerView() {
		mAdapter = new AddressAdapter(R.layout.item_ry_address, mData);
		mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick( BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.img_item_delete://删除
						showHintDialog(position);
						break;
					case R.id.ll_address://选择
						// This assigns the static field; the local with the same name in the next
						// case does not exist yet here.
						addressBean = mData.get(position);
						finish();
						break;
					case R.id.tv_edit://修改
						// The local shadows the static field, so editing does not change the
						// chosen address. The edit screen gets the row through the "address_bean"
						// extra.
						AddressBean addressBean = mData.get(position);
						Intent intent = new Intent(ActivityAddress.this, ActivityUpdateAddress.class);
						intent.putExtra("address_bean", addressBean);
						startActivity(intent);
						break;
				}
			}
		});
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		mRecyclerView.setAdapter(mAdapter);
	}
	
	public int getLastAddressId() {
		return mLastAddressId;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.aa_add_address:
				startActivity(new Intent(this, ActivityAddAddress.class));
				break;
		}
	}
	
	private void DeleteRecivedAddress(final SweetAlertDialog sDialog, int position) {
		HashMap<String, String> map = new HashMap<>();
		map.put("addressid", ("" + mData.get(position).getID()));
		map.put("userid", ("" + mUserSession.getUserid()));
		OkGo.<CommonResponse>post(UrlConstant.DeleteRecivedAddress)
				.upJson(mGson.toJson(map))
				.execute(new JsonCallBack<CommonResponse>() {
					@Override
					public void onSuccess(Response<CommonResponse> response) {
						CommonResponse homeBean = response.body();
						// Any other status leaves the dialog in its warning state.
						if (homeBean.getStatus() == 1) {
							sDialog.setTitleText("成功")
									.setContentText("删除成功")
									.setConfirmText("OK")
									.showCancelButton(false)
									.setCancelClickListener(null)
									.setConfirmClickListener(null)
									.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
							// The row is not removed locally; the list is rebuilt from the server
							// reply.
							GetRecivedAddressList();
						}
					}
				});
	}
	
	private void GetRecivedAddressList() {
		UserCache cache = UserCache.getInstance();
		UserSession userSession = cache.getUserSession();
		// With no session no request is made, and the list keeps its current content.
		if (userSession == null) return;
		HashMap<String, String> map = new HashMap<>();
		map.put("userid", "" + userSession.getUserid());
		map.put("devicetype", "android");
		OkGo.<AddressListBean>post(UrlConstant.GetRecivedAddressList)
				.upJson(mGson.toJson(map))
				.execute(new JsonCallBack<AddressListBean>() {
					@Override
					public void onSuccess(Response<AddressListBean> response) {
						AddressListBean homeBean = response.body();
						if (homeBean.getStatus() == 1) {
							// Clearing and refilling mData in place keeps the same list object
							// that was given to the adapter, so notifyDataSetChanged sees the new
							// rows.
							mData.clear();
							mData.addAll(homeBean.getData());
							mAdapter.notifyDataSetChanged();
						}
					}
				});
	}
}
