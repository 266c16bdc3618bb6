/*
 * Binds access-log entries into RecyclerView rows. Each row shows the author's avatar and name, a
 * description, a trimmed timestamp, the customer name, a status label, up to three pictures and an
 * optional address. addList replaces the list, and tapping a row's click area opens
 * DailyDetailActivity with that entry's log id, avatar URL and profile name. Every view whose
 * visibility depends on the data is set on each bind, because holders are reused across rows.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetMyAccessLogsBean;
import com.aldevan.supercard.ui.personal.vipprivilege.DailyDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Dailydapter extends RecyclerView.Adapter<Dailydapter.MyViewHolder> {
	/**
	 * Caller's list reference, not a copy; getItemCount treats null as empty.
	 */
	public List<GetMyAccessLogsBean.Data> list = new ArrayList<>();
	private Context context;


	onItemClickListen onItemClickListen;
	onImgClickListen mOnImgClickListen;

	public void setOnItemClickListen(Dailydapter.onItemClickListen onItemClickListen) {
		this.onItemClickListen = onItemClickListen;
	}

	public void setOnImgClickListen(Dailydapter.onImgClickListen onImgClickListen) {
		mOnImgClickListen = onImgClickListen;
	}

	public AdapterView.OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	public Dailydapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the backing list and redraws all rows.
	 */
	public void addList(List<GetMyAccessLogsBean.Data> dataList) {
		list = dataList;
		notifyDataSetChanged();
	}


	@Override
	public Dailydapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater li = LayoutInflater.from(context);
		View v = li.inflate(R.layout.daily, parent, false);
		Dailydapter.MyViewHolder vh = new Dailydapter.MyViewHolder(v);
		return vh;
	}


	@Override
	public void onBindViewHolder(final Dailydapter.MyViewHolder holder, final int position) {
		RequestOptions options = new RequestOptions();
		options.placeholder(R.mipmap.default_bg2);
		options.error(R.mipmap.default_bg2);

		Glide.with(context).load(list.get(position).getAvatarUrl()).apply(options)
				.into(holder.img_heads);
		holder.tv_name.setText(list.get(position).getProfileName());
		holder.tv_detail.setText(list.get(position).getDetailDescribe());
		// Turns an ISO-style timestamp into display form: "T" becomes a space and everything from
		// the first dot is dropped, so yyyy-MM-ddTHH:mm:ss.fff yields yyyy-MM-dd HH:mm:ss. The
		// next line then removes the last three characters to leave yyyy-MM-dd HH:mm.
		String time = list.get(position).getCreateTime().replace("T", " ").split("\\.")[0];
		holder.tv_time.setText(time.substring(0, time.length() - 3));

		holder.tv_name_customer.setText(list.get(position).getCustomerName());

		// Unpublished status takes precedence. An entry whose isPublished is "0" shows the draft
		// label whatever isConfirmed holds; only published entries are split into
		// awaiting-confirmation and confirmed.
		if ("0".equals(list.get(position).getIsPublished())) {
			holder.tv_types.setText("草稿");
		} else if ("0".equals(list.get(position).getIsConfirmed())) {
			holder.tv_types.setText("待确认");
		} else {
			holder.tv_types.setText("已确认");
		}

		String images = list.get(position).getPictureUrls();
		if (!TextUtils.isEmpty(images)) {
			// Picture URLs arrive as one string joined by "|", escaped because split takes a
			// regex. At most the first three are shown. Unused slots are set INVISIBLE rather than
			// GONE, so the filled images keep their positions.
			List<String> picList = Arrays.asList(images.split("\\|"));
			if (picList.size() == 1) {
				holder.ll_layout.setVisibility(View.VISIBLE);
				holder.img1.setVisibility(View.VISIBLE);
				holder.img2.setVisibility(View.INVISIBLE);
				holder.img3.setVisibility(View.INVISIBLE);
				Glide.with(context).load(picList.get(0)).into(holder.img1);
			} else if (picList.size() == 2) {
				holder.ll_layout.setVisibility(View.VISIBLE);
				holder.img1.setVisibility(View.VISIBLE);
				holder.img2.setVisibility(View.VISIBLE);
				holder.img3.setVisibility(View.INVISIBLE);
				Glide.with(context).load(picList.get(0)).into(holder.img1);
				Glide.with(context).load(picList.get(1)).into(holder.img2);
			} else if (picList.size() >= 3) {
				holder.ll_layout.setVisibility(View.VISIBLE);
				holder.img1.setVisibility(View.VISIBLE);
				holder.img2.setVisibility(View.VISIBLE);
				holder.img3.setVisibility(View.VISIBLE);
				Glide.with(context).load(picList.get(0)).into(holder.img1);
				Glide.with(context).load(picList.get(1)).into(holder.img2);
				Glide.with(context).load(picList.get(2)).into(holder.img3);
			} else {
				holder.ll_layout.setVisibility(View.GONE);
			}
		} else {
			holder.ll_layout.setVisibility(View.GONE);
		}
		// The address line is hidden when empty, so rows without a location take no space for it.
		if (!TextUtils.isEmpty(list.get(position).getAddress())) {
			holder.tv_place.setVisibility(View.VISIBLE);
			holder.tv_place.setText(list.get(position).getAddress());
		} else {
			holder.tv_place.setVisibility(View.GONE);
		}

		// Captures the bind-time position. The detail screen receives the log id plus the avatar
		// and name already shown in the row.
		holder.ll_click.setOnClickListener(v -> {
			DailyDetailActivity.Companion.DailyDetailActivity(context, list.get(position).getLogId(), list.get(position).getAvatarUrl(), list.get(position).getProfileName());
		});

	}

	@Override
	public int getItemCount() {
		if (list == null || list.size() == 0) {
			return 0;
		} else {
			return list.size();
		}

	}

	/**
	 * Looks up the row's child views once at creation so each bind reuses them.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		private TextView tv_name;
		CircleImageView img_heads;
		ImageView img1;
		ImageView img2;
		ImageView img3;
		TextView tv_time;
		TextView tv_place;
		LinearLayout ll_layout;
		LinearLayout ll_click;
		TextView tv_name_customer;
		TextView tv_detail;
		TextView tv_types;


		public MyViewHolder(View itemView) {
			super(itemView);
			ll_click = (LinearLayout) itemView.findViewById(R.id.ll_click);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			img_heads = (CircleImageView) itemView.findViewById(R.id.img_heads);
			img1 = (ImageView) itemView.findViewById(R.id.img1);
			img2 = (ImageView) itemView.findViewById(R.id.img2);
			img3 = (ImageView) itemView.findViewById(R.id.img3);
			tv_time = (TextView) itemView.findViewById(R.id.tv_time);
			tv_place = (TextView) itemView.findViewById(R.id.tv_place);
			ll_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);

			tv_name_customer = (TextView) itemView.findViewById(R.id.tv_name_customer);
			tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
			tv_types = (TextView) itemView.findViewById(R.id.tv_types);

		}
	}

	private AdapterView.OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface onItemClickListen {
		void onItemClick(View view, int position);
	}

	public interface onImgClickListen {
		void onImgClick(View view, int position);
	}
}
