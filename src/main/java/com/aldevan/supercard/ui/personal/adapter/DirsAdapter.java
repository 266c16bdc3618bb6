/*
 * Lists departments as foldable group rows with member child rows, and lets the user pick the
 * member who receives a fixed list of customer ids. Group rows show the department name, its count
 * in parentheses and an arrow icon for the fold state. Tapping a child row opens a confirmation
 * dialog for that member. Confirming posts the customer ids with the member's identifiers to the
 * transfer endpoint and shows any returned message; on status 1 it posts an EventBus event.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.Directory;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.File;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DirsAdapter extends FoldableRecyclerViewAdapter<Directory, File> {
    Context mContext;
    /**
     * Customer ids sent as CustomerIdList in every transfer. The same list is used for whichever
     * member is chosen.
     */
    List<String> list;

    public DirsAdapter(Context context, int groupLayoutId, int childLayoutId, List<Unit<Directory, File>> items, List<String> list) {
        super(context, groupLayoutId, childLayoutId, items);
        mContext = context;
        this.list = list;
    }

    @Override
    public void onBindView(FoldableViewHolder holder, int position) {
        // Group and child holders are told apart by type, and the cast of getItem to Directory or
        // File relies on that match.
        if (holder instanceof GroupViewHolder) {
            TextView tv = (TextView) holder.getView(R.id.tv_name);
            TextView tv_num = (TextView) holder.getView(R.id.tv_num);
            ImageView img = (ImageView) holder.getView(R.id.img);
            Directory group = (Directory) getItem(position);

            tv.setText(group.getDepartmentName());

            // The count is shown in parentheses; for example, a count of 12 displays as "(12)".
            tv_num.setText("(" + group.getCount() + ")");
            // The arrow icon is chosen from the unit's folded flag on each bind, so it follows
            // folding and unfolding once the row is rebound.
            if (getUnit(position).folded) {
                img.setImageResource(R.mipmap.select_up2);
            } else {
                img.setImageResource(R.mipmap.select_up1);
            }
        }

        if (holder instanceof ChildViewHolder) {
            TextView name = (TextView) holder.getView(R.id.tv_child_name);
            TextView postion = (TextView) holder.getView(R.id.tv_child_num);
            CircleImageView img = (CircleImageView) holder.getView(R.id.img_head_select);
            LinearLayout layout = (LinearLayout) holder.getView(R.id.ll_layout_chileder);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.default_bg2);
            options.error(R.mipmap.default_bg2);

            File child = (File) getItem(position);

            name.setText(child.getName());
            postion.setText(child.getPosition() + "");
            Glide.with(mContext).load(child.getAvatarUrl()).apply(options).into(img);

            // Each child row opens the confirmation dialog for its own member; nothing is sent
            // until the user confirms.
            layout.setOnClickListener(v -> cancelDialog(child));
        }
    }

    // 转移客户确认弹窗
    private void cancelDialog(File child) {
        // Builds a centered dialog showing the chosen member's avatar, name and position.
        // tv_class1 closes it, and tv_class2 starts the transfer and then closes it.
        final android.app.Dialog dialog = new android.app.Dialog(mContext, R.style.AlertDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_dirs, null);
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);

        RelativeLayout parent = (RelativeLayout) Utils.findViewsById(inflate, R.id.parent);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // 获取屏幕宽度
        int width = display.getWidth();

        // FrameLayout params are used because the dialog's content frame is the parent of the
        // inflated root view.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams( // 宽度设置为屏幕宽度
                (int) (width * 1.0), ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.setLayoutParams(p);


        // With cancel disabled, back presses and outside touches do not close the dialog; only the
        // two buttons below do.
        dialog.setCancelable(false);
        dialog.show();
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_bg2);
        options.error(R.mipmap.default_bg2);

        CircleImageView img = inflate.findViewById(R.id.img_pop);
        TextView name = inflate.findViewById(R.id.tv_child_name);
        TextView pos = inflate.findViewById(R.id.tv_child_pos);


        Glide.with(mContext).load(child.getAvatarUrl()).apply(options).into(img);
        name.setText(child.getName());
        pos.setText(child.getPosition());


        inflate.findViewById(R.id.tv_class1).setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Starts the request and closes the dialog at once. The result arrives later through the
        // callback, independent of the dialog.
        inflate.findViewById(R.id.tv_class2).setOnClickListener(v -> {
            TransferCustomers(child);
            dialog.dismiss();
        });


    }

    /**
     * Sends a POST through OkGo, asynchronously, with a JSON body holding the device type, the
     * customer id list and the member's UserCode, SHID and ProfileID.
     */
    private void TransferCustomers(File child) {
        Map<String, Object> params = new HashMap<>();
        params.put("devicetype", "androidcard");

        params.put("CustomerIdList", list);
        params.put("UserCode", child.getUserCode());
        params.put("SHID", child.getSHID());
        params.put("ProfileID", child.getProfileID());

        OkGo.<String>post(UrlConstant.TransferCustomers)
                .upJson(new Gson().toJson(params))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // Blank bodies are ignored. Otherwise the body must be JSON with an
                        // integer status and a string message; a missing key throws JSONException,
                        // which is only printed.
                        if (!StringUtils.isBlank(body)) {
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                int status = jsonObject.getInt("status");
                                String message = jsonObject.getString("message");
                                // The server message is shown whatever the status; only status 1
                                // goes on to post the event.
                                if (!TextUtils.isEmpty(message)) {
                                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                }
                                if (1 == status) {
                                    EventBusInfo info = new EventBusInfo();
                                    // The event carries only this type string and goes to every
                                    // subscriber on the default EventBus.
                                    info.setTtype("选择联系人关闭页面");
                                    EventBus.getDefault().post(info);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network failures go to the base callback only; no message is shown to
                        // the user here.
                        super.onError(response);
                    }
                });
    }

}
