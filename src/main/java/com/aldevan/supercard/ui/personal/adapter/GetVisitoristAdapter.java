/*
 * Shows a list of visit records, where each record is drawn either as a header row or as a visitor
 * row. A record is a header row when its time text equals one of four fixed labels; it then shows
 * only that label. Otherwise the row shows the avatar, the formatted time, the name and an add
 * icon. Tapping a visitor row opens FriendDetailsActivity for that visit key. Tapping the add area
 * posts an add request; when the reply has status 1, the record's added flag is set to "true" and
 * every row is redrawn.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetVisitLogsBean;
import com.aldevan.supercard.bean.Result2Bean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.dialog.YouBeiDialog;
import com.aldevan.supercard.ui.friend.activity.FriendDetailsActivity;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetVisitoristAdapter extends RecyclerView.Adapter<GetVisitoristAdapter.MyViewHolder> {
    private Context context;
    /**
     * Stays null until setList is called; getItemCount then reports 0, so no row is bound against
     * it.
     */
    private List<GetVisitLogsBean.VisitRecordInfo> list;

    /**
     * Stores the caller's list reference as is and rebinds every row, so later changes the caller
     * makes to that list appear on the next bind.
     */
    public void setList(List<GetVisitLogsBean.VisitRecordInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public GetVisitoristAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_get_visitors_list_item, null));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final GetVisitLogsBean.VisitRecordInfo visitlog = list.get(position);
        // The placeholder and the error image are the same loading image, so an avatar that fails
        // to load looks the same as one still loading.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);
        // A header row is one whose time equals one of the four literal labels; equals on a
        // literal is null-safe, so a null time is drawn as a visitor row.
        if ("今天".equals(list.get(position).getTime()) || "一天前".equals(list.get(position).getTime()) || "一周前".equals(list.get(position).getTime()) || "一月前".equals(list.get(position).getTime())) {
            holder.rl_week.setVisibility(View.VISIBLE);
            holder.rl9.setVisibility(View.GONE);
            holder.tv_week.setText(list.get(position).getTime());
        } else {
            holder.rl_week.setVisibility(View.GONE);
            holder.rl9.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).getAvatarUrl()).apply(options).into(holder.img_heads);
            // createTime must be non-null here. Each 'T' becomes a space, so "2020-01-02T03:04:05"
            // reaches getDateFomat as "2020-01-02 03:04:05". Every '-' in the result is then
            // turned into '/'.
            String tiems = StringUtils.getDateFomat(visitlog.getCreateTime().replaceAll("T", " "), "yyyy-MM-dd HH:mm:ss");
            tiems = tiems.replace("-", "/");
            holder.tv_time.setText("时间:" + tiems);

            // Setting an empty string clears any name left over from the record this recycled view
            // showed before.
            if (TextUtils.isEmpty(visitlog.getName())) {
                holder.tv_name.setText("");
            } else {
                holder.tv_name.setText(visitlog.getName());
            }
            // The add icon shows only when added is exactly "false"; null or any other value hides
            // it.
            if ("false".equals(visitlog.getAdded())) {
               holder.img.setVisibility(View.VISIBLE);
            } else {
                holder.img.setVisibility(View.GONE);
            }
        }
        // Runs for both row kinds. The 10 px left padding (setPadding takes pixels) leaves room
        // next to the upgrade icon.
        if ("1".equals(list.get(position).getIsProfileUpgrade())) {
            holder.imgs.setVisibility(View.VISIBLE);
            holder.tv_name.setPadding(10, 0, 0, 0);
        } else {
            holder.imgs.setVisibility(View.GONE);
            holder.tv_name.setPadding(0, 0, 0, 0);
        }

        // The verified badge shows only for the exact string "true".
        if ("true".equals(list.get(position).getVerified())) {
            holder.imgl.setVisibility(View.VISIBLE);
            holder.imgl.setImageResource(R.mipmap.signs);
        } else {
            holder.imgl.setVisibility(View.GONE);
        }

        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same four-label test is repeated when the row is clicked, so taps on header
                // rows do nothing.
                if (!("今天".equals(list.get(position).getTime()) || "一天前".equals(list.get(position).getTime()) || "一周前".equals(list.get(position).getTime()) || "一月前".equals(list.get(position).getTime()))) {
                    Intent intent = new Intent(context, FriendDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("visitkey", list.get(position).getVisitKey());
                    // FriendDetailsActivity reads the extras "visitkey" and "type" with the value
                    // 1.
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        holder.rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only while added is "false", so once a request succeeds,
                // further taps on the same record do nothing.
                if ("false".equals(list.get(position).getAdded())) {
                    addIntoAddressList(list.get(position).getVisitKey(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null and an empty list.
        return list == null || list.size() == 0 ? 0 : list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_time;
        ImageView img;
        CircleImageView img_heads;
        LinearLayout ll_layout;
        RelativeLayout rl_add;
        RelativeLayout rl_week;
        TextView tv_week;
        RelativeLayout rl9;
        ImageView imgl;
        ImageView imgs;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            img = itemView.findViewById(R.id.img);
            img_heads = itemView.findViewById(R.id.img_heads);
            ll_layout = itemView.findViewById(R.id.ll_layout);
            rl_add = itemView.findViewById(R.id.rl_add);
            rl_week = itemView.findViewById(R.id.rl_week);
            tv_week = itemView.findViewById(R.id.tv_week);
            rl9 = itemView.findViewById(R.id.rl9);
            imgl = itemView.findViewById(R.id.imgl);
            imgs = itemView.findViewById(R.id.imgs);

        }
    }

    /**
     * 添加好友
     */
    private void addIntoAddressList(String visitKey, int position) {
        // Builds the JSON body from a string map; userid comes from the cached user session, so a
        // session must exist before this runs.
        Map<String, String> homaps = new HashMap<String, String>();
        homaps.put("visitkey", visitKey);
        homaps.put("devicetype", "androidcard");
        homaps.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        homaps.put("projecttype", "card");
        homaps.put("system", "Android");
        String json = new Gson().toJson(homaps);
        PostRequest<String> request = OkGo.<String>post(UrlConstant.AddIntoAddressList).upJson(json);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A blank body only shows a toast and leaves the record unchanged.
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        Result2Bean result2Bean = new Gson().fromJson(response.body(), Result2Bean.class);
                        // Only status 1 counts as success; any other status is ignored without a
                        // message.
                        if (result2Bean.getStatus() == 1) {
                            list.get(position).setAdded("true");
                            if (!TextUtils.isEmpty(result2Bean.getData().getUbest())) {
                                // ubest is parsed as a double and then truncated, so "5.0" gives 5
                                // and "2.9" gives 2.
                                YouBeiDialog youBeiDialog = new YouBeiDialog(context, (int) Double.parseDouble(result2Bean.getData().getUbest()));
                                youBeiDialog.show();
                            }
                            ToastUtil.shortToast(context, "保存成功!");
                            // Redraws every row so the add icon for this record hides now that
                            // added is "true".
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // Catches any exception from the block above, such as a malformed body, a
                        // null getData() or a non-numeric ubest.
                        ToastUtil.shortToast(context, "数据解析失败,请重新请求");
                    }
                } else {
                    ToastUtil.shortToast(context, "数据为空");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(context, "网络请求失败,请重新请求");
            }
        });
    }
}
