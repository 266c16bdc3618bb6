/*
 * Binds visitor records into a RecyclerView where some entries act as time-group headers and the
 * rest as person rows. setList replaces the backing list and redraws. onBindViewHolder picks the
 * header or person look from the record's time text and wires two clicks: a person row opens
 * FriendDetailsActivity with the record's visit key, and the add area posts an add-to-contacts
 * request. On a success status the request callback sets the record's added flag in the shared
 * list, may show a YouBeiDialog, and redraws so that row's add icon is hidden.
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 谁赞我适配器
 */
public class LikeMeAdapter extends RecyclerView.Adapter<LikeMeAdapter.MyViewHolder> {

    /**
     * Supplied once by the constructor and used to inflate rows, load avatars with Glide, start
     * the details screen and show toasts and dialogs.
     */
    private Context context;

    /**
     * Null until setList is called; getItemCount treats null as empty, so no row is bound before
     * then. The adapter keeps the caller's list and writes into its elements when an add succeeds.
     */
    private List<GetVisitLogsBean.VisitRecordInfo> list;

    /**
     * notifyDataSetChanged makes every visible row rebind against the new list; passing null
     * empties the view.
     */
    public void setList(List<GetVisitLogsBean.VisitRecordInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public LikeMeAdapter(Context context) {
        this.context = context;
    }

    /**
     * rl_week with tv_week is shown for header entries and rl9 for person entries; imgl and imgs
     * are badges that onBindViewHolder toggles for every entry.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;//姓名
        TextView tv_time;//公司名
        RelativeLayout rl_add;//加通讯录
        LinearLayout ll_layout;//item点击事件
        ImageView img;
        CircleImageView img_heads;
        RelativeLayout rl_week;
        LinearLayout rl9;
        ImageView imgl;
        TextView tv_week, tv_pos;
        ImageView imgs;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name0);
            tv_time = itemView.findViewById(R.id.tv_time0);
            img = itemView.findViewById(R.id.img);
            img_heads = itemView.findViewById(R.id.img_heads);
            ll_layout = itemView.findViewById(R.id.ll_layout);
            rl_add = itemView.findViewById(R.id.rl_add);
            rl_week = itemView.findViewById(R.id.rl_week);
            tv_week = itemView.findViewById(R.id.tv_week);
            rl9 = itemView.findViewById(R.id.rl9);
            imgs = itemView.findViewById(R.id.imgs);
            imgl = itemView.findViewById(R.id.imgl);
            tv_pos = itemView.findViewById(R.id.tv_pos);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_get_visitors_list_item4, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // info is the same element as list.get(position), which the rest of the method also reads
        // directly.
        GetVisitLogsBean.VisitRecordInfo info = list.get(position);
        // The loading image serves both while the avatar downloads and when it fails.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);

        // A time equal to one of four fixed labels (today, one day ago, one week ago, one month
        // ago) makes the entry a header that shows only that label; any other time value,
        // including null, makes it a person row.
        if ("今天".equals(list.get(position).getTime()) || "一天前".equals(list.get(position).getTime()) || "一周前".equals(list.get(position).getTime()) || "一月前".equals(list.get(position).getTime())) {
            holder.rl_week.setVisibility(View.VISIBLE);
            holder.rl9.setVisibility(View.GONE);
            holder.tv_week.setText(list.get(position).getTime());
        } else {
            holder.rl_week.setVisibility(View.GONE);
            holder.rl9.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).getAvatarUrl()).apply(options).into(holder.img_heads);
            // Empty or null fields are set to "" rather than skipped, so a recycled view never
            // keeps the previous row's company or name.
            if (!TextUtils.isEmpty(info.getCompanyName())) {
                holder.tv_time.setText(info.getCompanyName());
            } else {
                holder.tv_time.setText("");
            }
            if (TextUtils.isEmpty(info.getName())) {
                holder.tv_name.setText("");
            } else {
                holder.tv_name.setText(info.getName());
            }
            // The add icon shows only while the person is not yet in the contacts.
            if ("false".equals(info.getAdded())) {
                holder.img.setVisibility(View.VISIBLE);
            } else {
                holder.img.setVisibility(View.GONE);
            }


        }

        //实名
        if ("true".equals(list.get(position).getVerified())) {
            // This block and the two after it run for header entries too; only the exact string
            // "true" shows the verified badge, and null or any other value hides it.
            holder.imgl.setVisibility(View.VISIBLE);
            holder.imgl.setImageResource(R.mipmap.signs);
        } else {
            holder.imgl.setVisibility(View.GONE);
        }

        //升级
        if ("1".equals(list.get(position).getIsProfileUpgrade())) {
            // The 10 px left padding opens a gap for the upgrade badge; it is reset to 0 otherwise
            // so a recycled row does not keep it.
            holder.imgs.setVisibility(View.VISIBLE);
            holder.tv_name.setPadding(10, 0, 0, 0);
        } else {
            holder.imgs.setVisibility(View.GONE);
            holder.tv_name.setPadding(0, 0, 0, 0);
        }

        //职位
        if (!TextUtils.isEmpty(list.get(position).getPosition())) {
            // Cleared to "" when empty so a recycled row does not show an old position.
            holder.tv_pos.setText(list.get(position).getPosition());
        } else {
            holder.tv_pos.setText("");
        }

        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same four-label test as the bind step, so taps on header entries do nothing;
                // position is the value captured when this row was bound.
                if (!("今天".equals(list.get(position).getTime()) || "一天前".equals(list.get(position).getTime()) || "一周前".equals(list.get(position).getTime()) || "一月前".equals(list.get(position).getTime()))) {
                    Intent intent = new Intent(context, FriendDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    // The details screen receives the visit key under "visitkey" and a type of 1.
                    bundle.putString("visitkey", list.get(position).getVisitKey());
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        holder.rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "false" starts a request; once a success sets it to
                // "true", further taps on that row do nothing.
                if ("false".equals(list.get(position).getAdded())) {
                    addIntoAddressList(list.get(position).getVisitKey(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }

    /**
     * 加入通讯录
     */
    private void addIntoAddressList(String toUserKey, final int position) {
        // Request body is a JSON object of five string fields; the user id comes from the cached
        // session.
        Map<String, String> map = new HashMap<>();
        map.put("visitkey", toUserKey);
        map.put("devicetype", "androidcard");
        map.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        map.put("projecttype", "card");
        map.put("system", "Android");
        OkGo.<String>post(UrlConstant.AddIntoAddressList).upJson(new Gson().toJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A blank body shows the empty-data toast and changes nothing.
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        // Any exception here, such as malformed JSON, a null data object or an
                        // unparsable ubest, lands in the catch and shows the parse-failure toast.
                        Result2Bean bean = new Gson().fromJson(response.body(), Result2Bean.class);
                        // A status other than 1 falls through with no toast and no change.
                        if (bean.getStatus() == 1) {
                            list.get(position).setAdded("true");
                            if (!TextUtils.isEmpty(bean.getData().getUbest())) {
                                // ubest is parsed as a double and truncated, so "12.7" becomes 12
                                // and "3" stays 3.
                                new YouBeiDialog(context, (int) Double.parseDouble(bean.getData().getUbest())).show();
                            }
                            ToastUtil.shortToast(context, "保存成功!");

                            // The full redraw rebinds this row, whose added flag is now "true", so
                            // its add icon is hidden.
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        ToastUtil.shortToast(context, "数据解析失败,请重新请求");
                    }
                } else {
                    ToastUtil.shortToast(context, "数据为空");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network failures only show a toast; the record keeps its added value, so the
                // user can tap again.
                ToastUtil.shortToast(context, "网络请求失败,请重新请求");
            }
        });
    }
}
