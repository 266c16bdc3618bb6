/*
 * Shows the same two-level department and member list for editing the organisation. Each group row
 * has an edit button that renames the department, and each member row toggles a selection mark.
 * The rename path runs from an ivEdit tap to the adapter's child-click listener, then the
 * DialogUtils edit dialog, then editDepartment, which sends a JSON POST through OkGo. On status 1
 * the department bean is renamed in place and the list is rebound. Selection is stored on each
 * MembersBean, so it persists through row recycling and collapsing and can be read back from the
 * data list. Expanding and collapsing follow isOnlyExpandOne, as in the read-only adapter.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.DepartmentManageInfoBean;
import com.aldevan.supercard.bean.ResultBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.chat.dialog.DialogUtils;
import com.aldevan.supercard.ui.personal.activity.DepSettingsActivity;
import com.aldevan.supercard.utile.LogUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

/**
 * @desc 设置组织架构中的通讯录页面adapter
 */
public class ExpandableItemSettingsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = ExpandableItemSettingsAdapter.class.getSimpleName();
    /**
     * View types. A type 0 item must be a DepMembersInfoBean and a type 1 item a MembersBean,
     * because convert casts on them.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    /**
     * When true, opening a group collapses all other open groups first. It is changed through
     * setOnlyExpandOne.
     */
    private boolean isOnlyExpandOne = false;//默认可同时展开多个分组

    public ExpandableItemSettingsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_group_settings);
        addItemType(TYPE_LEVEL_1, R.layout.item_child_settings);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                ImageView ivedit = holder.getView(R.id.ivEdit);  //编辑部门按钮

                final DepartmentManageInfoBean.DataBean.DepMembersInfoBean depMembersInfoBean = (DepartmentManageInfoBean.DataBean.DepMembersInfoBean) item;
                holder.setText(R.id.tv_group_name, depMembersInfoBean.getDepartmentName()).
                        setText(R.id.tv_num, "(" + depMembersInfoBean.getCount() + "人)").
                        setImageResource(R.id.img, depMembersInfoBean.isExpanded() ? R.mipmap.select_up1 : R.mipmap.select_up2);

                // Marks ivEdit as a child view, so its taps go to the adapter's
                // OnItemChildClickListener instead of the row click that expands the group.
                holder.addOnClickListener(R.id.ivEdit);
                // The adapter holds a single child-click listener, and each group bind sets it
                // again. The one set last therefore handles taps from every group, which is why
                // the department is looked up from the tapped position below.
                setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        view.getId();
                        // 监听器为整个adapter共用,按点击位置取对应部门
                        Object clicked = adapter.getItem(position);
                        // If the item at the tapped position is not a department bean, the bean
                        // captured when this listener was set is used instead.
                        final DepartmentManageInfoBean.DataBean.DepMembersInfoBean target = clicked instanceof DepartmentManageInfoBean.DataBean.DepMembersInfoBean
                                ? (DepartmentManageInfoBean.DataBean.DepMembersInfoBean) clicked : depMembersInfoBean;
                        // The dialog opens with the current name. The confirmed text and the
                        // resolved department are passed to editDepartment.
                        DialogUtils.showEditDepDialog(mContext, target.getDepartmentName(), new DialogUtils.DepEditDialogCallBack() {
                            @Override
                            public void onEditSure(String str) {
                                editDepartment(str, target);
                            }
                        });
                    }
                });


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        // Expanded groups collapse. Otherwise the group expands, after closing the
                        // others when isOnlyExpandOne is set.
                        if (depMembersInfoBean.isExpanded()) {
                            collapse(pos);
                        } else {
                            if (isOnlyExpandOne) {
                                IExpandable exItem = (IExpandable) getData().get(pos);

                                for (int i = getHeaderLayoutCount(); i < getData().size(); i++) {
                                    IExpandable expand = (IExpandable) getData().get(i);
                                    if (expand.isExpanded()) {
                                        collapse(i);
                                    }
                                }
                                // The clicked group is looked up by indexOf because collapsing
                                // groups above it removes their members and shifts its position.
                                // For example, position 3 becomes 1 after a group above with two
                                // members closes.
                                expand(getData().indexOf(exItem) + getHeaderLayoutCount());
                            } else {
                                expand(pos);
                            }
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final DepartmentManageInfoBean.DataBean.DepMembersInfoBean.MembersBean memberBean = (DepartmentManageInfoBean.DataBean.DepMembersInfoBean.MembersBean) item;
                // The same default_bg2 image is used while the avatar loads and when the load
                // fails.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.mipmap.default_bg2);
                requestOptions.error(R.mipmap.default_bg2);
                holder.setText(R.id.tv_child_name, memberBean.getName())
                        .setText(R.id.tv_child_num, memberBean.getPosition());
                CircleImageView circleImageView = holder.getView(R.id.img_head_select);
                ImageView ivCheck = holder.getView(R.id.ivCheck);  //选中状态
                // The check icon is always set from the bean: yes_sel when selected, dot1
                // otherwise. This way a recycled holder never keeps another member's mark.
                if (memberBean.isSelect()) {
                    ivCheck.setImageResource(R.mipmap.yes_sel);
                } else {
                    ivCheck.setImageResource(R.mipmap.dot1);
                }
                Glide.with(mContext)
                        .load(memberBean.getAvatarUrl())
                        .apply(requestOptions)
                        .into(circleImageView);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 1 item pos: " + pos);
                        // Flips the member's selection flag. The flag lives on the bean, not the
                        // view, so it survives collapse and re-expand.
                        if (memberBean.isSelect()) {
                            memberBean.setSelect(false);
                        } else {
                            memberBean.setSelect(true);
                        }
                        // Rebinds every row so the check icon is redrawn from the updated flag.
                        notifyDataSetChanged();
                    }
                });
                // Returning true consumes the long press, so it is not also handled as a click
                // that would toggle the selection.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getAdapterPosition();
                        return true;
                    }
                });
                break;
        }
    }

    public boolean isOnlyExpandOne() {
        return isOnlyExpandOne;
    }

    public void setOnlyExpandOne(boolean onlyExpandOne) {
        isOnlyExpandOne = onlyExpandOne;
    }

    /**
     * 编辑部门
     */
    private void editDepartment(final String strDepName, final DepartmentManageInfoBean.DataBean.DepMembersInfoBean depBean) {
        // The body is built from the department id and the new name. For example, renaming to 销售部
        // sends {"DepartmentId":<id>,"name":"销售部"}.
        HashMap<String, Object> map = new HashMap<>();
        map.put("DepartmentId", depBean.getDepId());
        map.put("name", strDepName);
        LogUtils.e("----" + new Gson().toJson(map));

        // Posts the map as a JSON body to the ChangeDepartmentName endpoint. The result arrives in
        // one of the two callbacks below.
        PostRequest postRequest = OkGo.post(UrlConstant.ChangeDepartmentName);
        postRequest.upJson(new Gson().toJson(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A blank response only shows "数据为空" and leaves the bean unchanged.
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        ((DepSettingsActivity) mContext).getAllDepNameData();
                        ResultBean resultBean = new Gson().fromJson(response.body(), ResultBean.class);
                        // Status 1 means the rename succeeded, so the local bean is renamed and
                        // the rows rebound without refetching. Any other status shows the server's
                        // message and leaves the old name.
                        if (resultBean.getStatus() == 1) {
                            ToastUtil.shortToast(mContext, "修改成功");
                            depBean.setDepartmentName(strDepName);
                            notifyDataSetChanged();
                        } else {
                            ToastUtil.shortToast(mContext, resultBean.getMessage());
                        }
                    } catch (Exception e) {
                        ToastUtil.shortToast(mContext, "数据解析失败,请重新修改");
                    }
                } else {
                    ToastUtil.shortToast(mContext, "数据为空");
                }

            }

            @Override
            public void onError(Response<String> response) {
                // On a network failure only a toast is shown, and the department keeps its old
                // name.
                super.onError(response);
                ToastUtil.shortToast(mContext, "网络请求失败,请重新请求");
            }
        });
    }
}
