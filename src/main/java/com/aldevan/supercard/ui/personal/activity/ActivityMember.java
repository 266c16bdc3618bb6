/*
 * Shows the user's membership status, together with the upgrade price and referral details.
 * onCreate reads the "type" extra and binds the views. onResume requests the upgrade info using
 * the basic request params; a progress dialog is shown and then hidden on both success and error.
 * A status-1 reply goes to refreshView, which keeps the MemberBean and switches between the
 * non-member and member boxes by memberlevel. The open-VIP button starts ActivityOpenVip with the
 * recommend code (or an empty string) and the incoming type.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.CommonResponse;
import com.aldevan.supercard.bean.MemberBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.helper.RequestHelper;
import com.aldevan.supercard.ljy.net.JsonCallBack;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.TimeUtil;
import com.aldevan.supercard.views.RoundImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class ActivityMember extends BaseActivity implements View.OnClickListener{
	/**
	 * Read from the "type" extra and only passed on unchanged to ActivityOpenVip.
	 */
	private int type = 0;
	private ImageView am_back;
	private RoundImageView am_hander_img;
	private TextView am_name;
	private TextView am_phone;
	private ImageView am_vip_icon;
	private TextView am_vip_text;
	private TextView am_open_vip;
	private TextView info_tv;
	private TextView am_vip_price;
	private TextView am_vip_number;
	private TextView am_recommender;	
	private MemberBean mMemberBean;
	private LinearLayout p_nomember_box; 
	private LinearLayout p_ismember_box; 
	private ImageView bound_img;
	private RelativeLayout update_recommender;
	
	private Gson mGson = new Gson();
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member);
		type = getIntent().getExtras().getInt("type");
		
		am_back = (ImageView) findViewById(R.id.am_back);
		am_hander_img = (RoundImageView) findViewById(R.id.am_hander_img);
		am_name = (TextView) findViewById(R.id.am_name);
		am_phone = (TextView) findViewById(R.id.am_phone);
		am_vip_icon = (ImageView) findViewById(R.id.am_vip_icon);
		am_vip_text = (TextView) findViewById(R.id.am_vip_text);
		am_open_vip = (TextView) findViewById(R.id.am_open_vip);
		info_tv = (TextView) findViewById(R.id.info_tv);
		am_vip_price = (TextView) findViewById(R.id.am_vip_price);
		am_vip_number = (TextView) findViewById(R.id.am_vip_number);
		am_recommender = (TextView) findViewById(R.id.am_recommender);
		p_ismember_box = (LinearLayout) findViewById(R.id.p_ismember_box);
		p_nomember_box = (LinearLayout) findViewById(R.id.p_nomember_box);
		bound_img = (ImageView) findViewById(R.id.bound_img);
		update_recommender = (RelativeLayout) findViewById(R.id.update_recommender);
		am_back.setOnClickListener(this);
		am_open_vip.setOnClickListener(this);
		update_recommender.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume shows the new status after returning from the open-VIP
		// screen.
		GetUpgradeInfo();
	}

	private void GetUpgradeInfo(){
		HashMap map = RequestHelper.getBasicRequestParams();
		showProgressDialog("加载中...");
		OkGo.<CommonResponse<MemberBean>>post(UrlConstant.GetUpgradeInfo)
				.upJson(mGson.toJson(map))
				.tag(this)
				.execute(new JsonCallBack<CommonResponse<MemberBean>>() {
					@Override
					public void onSuccess(Response<CommonResponse<MemberBean>> response) {
						CommonResponse<MemberBean> memberBean = response.body();
						// A status other than 1 leaves the views untouched, but the progress
						// dialog is still hidden.
						if (memberBean.getStatus() == 1) {
							refreshView(memberBean);
						}
						hideProgressDialog();
					}
					@Override
					public void onError(Response<CommonResponse<MemberBean>> response) {
						super.onError(response);
						hideProgressDialog();
					}
				});
	}
	
	private void refreshView(CommonResponse<MemberBean> memberBean) {
		MemberBean memBea = memberBean.getData();
		// Kept so onClick can forward the recommend code.
		mMemberBean = memBea;
		// A non-empty avatar URL is loaded center-cropped at 70x70; a null or empty one shows the
		// default user image.
		if (memBea.getAvatarurl() != null && !memBea.getAvatarurl().isEmpty()) {
			Picasso.with(ActivityMember.this)
					.load(memBea.getAvatarurl())
					.centerCrop()
					.resize(70, 70)
					.into(am_hander_img);
		}else {
			am_hander_img.setImageResource(R.mipmap.user);
		}
		am_name.setText(memBea.getFullname());
		am_phone.setText(memBea.getPhone());

		// memberlevel 1 means not a member; every other level takes the member branch.
		if (memBea.getMemberlevel() == 1) { // 不是会员

			// 判断会员是否存在
			if (memBea.getExpiredate() == null) {
				am_vip_icon.setImageResource(R.mipmap.vipno_dredge);
				am_open_vip.setText("立即开通");
			} else if (memBea.getExpiredate() != null
					&& !TimeUtil.compareTime(memBea.getExpiredate())) {
				am_vip_icon.setImageResource(R.mipmap.outdate);
				am_open_vip.setText("立即续费");
				am_vip_text.setText("您的会员身份已于"+ TimeUtil.getNormalDateStr(memBea.getExpiredate())+"到期");
			}

			am_vip_price.setText("¥"+memBea.getUpgrade()+"/年");
			info_tv.setText("用户每年缴纳"+memBea.getUpgrade()+"元会员费成为优享生活的会员,享受一年内所有商品会员价");
			am_vip_number.setText(memBea.getRecommendcode());
			if (memBea.getRecommender() == null) {
				am_recommender.setText("暂无推荐人");
			}else {
				am_recommender.setText(memBea.getRecommender());
			}

			p_ismember_box.setVisibility(View.GONE);
			p_nomember_box.setVisibility(View.VISIBLE);
		}else{ // 已是会员

			// The icon and texts are updated only when compareTime is true; otherwise they keep
			// their layout defaults. For example, level 3 gives a text naming the 经理 title with
			// the expiry date.
			if (TimeUtil.compareTime(memBea.getExpiredate())) {
				am_vip_icon.setImageResource(R.mipmap.vipyes_dredge);
				am_open_vip.setText("立即续费");
				am_vip_text.setText("您的"+getVipName(memBea.getMemberlevel())+"身份将于"+ TimeUtil.getNormalDateStr(memBea.getExpiredate())+"到期");
			}

			am_vip_price.setText("¥"+memBea.getUpgrade()+"/年");
			info_tv.setText("用户每年缴纳"+memBea.getUpgrade()+"元会员费成为优享生活的会员,享受一年内所有商品会员价");
			am_vip_number.setText(memBea.getRecommendcode());
			if (memBea.getRecommender() == null) {
				am_recommender.setText("暂无推荐人");
			}else {
				am_recommender.setText(memBea.getRecommender());
				// The islock check below runs after both branches and sets bound_img again, so
				// islock alone decides its final visibility.
				bound_img.setVisibility(View.VISIBLE);

			}

			p_ismember_box.setVisibility(View.VISIBLE);
			p_nomember_box.setVisibility(View.GONE);
		}
		if (memBea.getIslock()==1) {
			bound_img.setVisibility(View.VISIBLE);
		}else {
			bound_img.setVisibility(View.GONE);
		}

	}

	/**
	 * Maps member levels to titles: 2 gives 会员, 3 gives 经理 and 4 gives 总监. Any other value also
	 * falls back to 会员.
	 */
	private String getVipName(int id){
		if (id == 2) {
			return "会员";
		}else if (id == 3) {
			return "经理";
		}else if (id == 4) {
			return "总监";
		}
		return "会员";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.am_back://返回
				finish();
				break;
			case R.id.am_open_vip://开通VIP
				Intent intent = new Intent(ActivityMember.this,ActivityOpenVip.class);
				Bundle bundle = new Bundle();
				// An empty string is sent when the info has not loaded yet or the code is blank,
				// so the extra is always present.
				if (null!=mMemberBean && !StringUtils.isBlank(mMemberBean.getRecommendcode())) {
					bundle.putString("recommendcode",mMemberBean.getRecommendcode());
				}else{
					bundle.putString("recommendcode","");
				}
				bundle.putInt("type",type);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
}
