/*
 * Lists visit applications with avatar, name, company, job position and an accept button. Tapping
 * accept on a row not yet accepted opens a full-width confirmation dialog, and its confirm button
 * calls approve. approve posts to the approve endpoint and, on status 1, marks the row accepted
 * and redraws. The delete button asks for confirmation through AskPublicDialog; delete then posts
 * to the delete endpoint and, on status 1, removes the row. Tapping the row body opens
 * FriendDetailsActivity for that visit. Both requests send the same JSON fields: visit ID, the
 * cached user ID and fixed device, project and system values.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetApplyVisitListBean;
import com.aldevan.supercard.bean.Result2Bean;
import com.aldevan.supercard.bean.ResultBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.dialog.AskPublicDialog;
import com.aldevan.supercard.ui.friend.activity.FriendDetailsActivity;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.utile.Utils;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckApplyAdapter extends RecyclerView.Adapter<CheckApplyAdapter.MyViewHolder>{
    /**
     * Set only through setList, which keeps the caller's list; approve and delete then change this
     * same list in place.
     */
    private List<GetApplyVisitListBean.DataBean> list;
    private Context context;

    public void setList(List<GetApplyVisitListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public CheckApplyAdapter(Context context) {
        this.context = context;
    }
    @Override
    public CheckApplyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root view's layout_* attributes from XML are not
        // applied, so the layout manager's default row params are used instead.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_check_apply_list_item, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(CheckApplyAdapter.MyViewHolder holder, int position) {
        GetApplyVisitListBean.DataBean bean = list.get(position);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.loading);
        options.error(R.mipmap.loading);

        Glide.with(context).load(list.get(position).getAvatarUrl()).apply(options).into(holder.img_heads);
        // Every text field is set in both branches so a recycled holder never keeps an earlier
        // applicant's text.
        if (!TextUtils.isEmpty(list.get(position).getPosition())){
            holder.tv_pos.setText(list.get(position).getPosition());
        }else {
            holder.tv_pos.setText("");
        }
        // Status "1" means accepted and gets grey background and grey text. Any other value,
        // including null, gets the active accept style with white text. The corner radius of 40 is
        // set in both branches so both styles stay rounded.
        if ("1".equals(list.get(position).getStatus())) {
            holder.tv_status.setText("已接受");
            holder.tv_status.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.chat_bg));
            holder.tv_status.getDelegate().setCornerRadius(40);
            holder.tv_status.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.tv_status.setText("接受");
            holder.tv_status.getDelegate().setBackgroundColor(context.getResources().getColor(R.color.topbar_text));
            holder.tv_status.getDelegate().setCornerRadius(40);
            holder.tv_status.setTextColor(Color.parseColor("#ffffff"));
        }

        if (!TextUtils.isEmpty(list.get(position).getCompanyName())){
            holder.tv_company.setText(list.get(position).getCompanyName());
        }else {
            holder.tv_company.setText("");
        }

        if (!TextUtils.isEmpty(list.get(position).getName())){
            holder.tv_name.setText(list.get(position).getName());
        }else {
            holder.tv_name.setText("");
        }
        // The status is checked again at tap time, so once approve sets "1" and the list redraws,
        // tapping the button does nothing.
        holder.tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"1".equals(list.get(position).getStatus())) {
                    cancelDialog1(position);
                }
            }
        });

        // The details screen receives the visit key and a type of 1 in its extras bundle.
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, FriendDetailsActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("visitkey",list.get(position).getVisitKey());
                bundle.putInt("type",1);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog callback receives the id of the button pressed; only the confirm
                // button leads to delete, and cancel or any other id just closes the dialog.
                new AskPublicDialog(context, pos -> {
                    switch (pos) {
                        case R.id.tv_cancel:// 取消

                            break;
                        case R.id.tv_sure:// 确定
                            // Passes the entry and its bind-time position so delete can remove the
                            // same index after the server confirms.
                            delete(list.get(position),position);
                            break;
                        default:
                            break;
                    }
                    return null;
                }).setTitle("删除申请").setContent("确定删除该申请吗？").setButtonName("取消", "删除").show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, which covers the time before setList is called.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            return list.size();
        }
    }


    /**
     * Looks up every row view once per holder; bind fills them and attaches the click handlers.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_company;
        TextView tv_pos;
        CircleImageView img_heads;
        LinearLayout ll_layout;

        RoundTextView tv_status;
        LinearLayout btnDelete;
        RoundRelativeLayout rl9;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name1);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            tv_pos = (TextView) itemView.findViewById(R.id.tv_pos);
            img_heads = (CircleImageView) itemView.findViewById(R.id.img_heads);
            ll_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            tv_status = (RoundTextView) itemView.findViewById(R.id.tv_status);
            rl9 = (RoundRelativeLayout) itemView.findViewById(R.id.rl9);
            btnDelete = (LinearLayout) itemView.findViewById(R.id.btnDelete);
        }
    }
    /**
     * Builds a map of the request fields, serializes it with Gson and posts it as a JSON body. The
     * user ID comes from the cached user session. A status other than 1 changes nothing and shows
     * no message.
     */
    private void approve(String visitId,int position) {
        Map<String, String> params = new HashMap<>();
        params.put("visitid", visitId);
        params.put("devicetype", "androidcard");
        params.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        params.put("projecttype", "card");
        params.put("system","Android");

        OkGo.<String>post(UrlConstant.ApproveVisit)
                .upJson(new Gson().toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A blank body skips parsing and shows the empty-data toast.
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                Result2Bean bean = new Gson().fromJson(response.body(), Result2Bean.class);
                                if (bean.getStatus() == 1) {
                                    // The model is updated before notifyDataSetChanged so the
                                    // rebind draws the accepted style and disables the button.
                                    list.get(position).setStatus("1");
                                    ToastUtil.shortToast(context, "同意申请!");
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
                        // The default error handling runs first, then a network-failure toast is
                        // shown.
                        ToastUtil.shortToast(context,"网络请求失败,请重新请求");
                    }
                });
    }


    /**
     * Builds a centered, cancelable dialog from pop_accept_apply. Its root container is stretched
     * to the full screen width with height wrapping the content. Tapping that container closes the
     * dialog, and tapping the next button closes it and then approves the application at pos.
     */
    private void cancelDialog1(final int pos) {
        final Dialog dialog = new Dialog(context,
                R.style.AlertDialogStyle);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.pop_accept_apply, null);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        RelativeLayout rl = Utils.findViewsById(
                contentView, R.id.rl);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        //设置dialog的宽度为屏幕宽度，高度自适应
        rl.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 1.0), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.show();
        // Taps on the container outside any clickable child close the dialog without approving.
        contentView.findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
               // The visit ID is read from the row at pos only when confirmed, then handed to
               // approve together with pos for updating that row.
               approve(list.get(pos).getVisitID(),pos);
            }
        });
    }

    /**
     * Sends the same field set as approve but to the delete endpoint, and removes the row only
     * when the server answers with status 1.
     */
    private void delete(GetApplyVisitListBean.DataBean bean,int position) {
        Map<String, String> params = new HashMap<>();
        params.put("visitid", bean.getVisitID());
        params.put("devicetype", "androidcard");
        params.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        params.put("projecttype", "card");
        params.put("system","Android");

        OkGo.<String>post(UrlConstant.DeleteVisit)
                .upJson(new Gson().toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                // This parsed result shadows the bean parameter, and only its
                                // status is read.
                                ResultBean bean = new Gson().fromJson(response.body(), ResultBean.class);
                                if (bean.getStatus() == 1) {
                                    // Removing by index shifts later entries down one place; the
                                    // full redraw rebinds every row so each handler captures its
                                    // new position.
                                    list.remove(position);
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
                        ToastUtil.shortToast(context,"网络请求失败,请重新请求");
                    }
                });
    }
}
