/*
 * Shows departments and their members as a two-level expandable list. Group rows (type 0) show the
 * department name, the member count and an arrow for the expanded state. Member rows (type 1) show
 * the name, position and a Glide-loaded avatar. Tapping a group row calls the base adapter's
 * expand or collapse, which insert or remove that group's members in the data list. When
 * isOnlyExpandOne is set, every other open group is collapsed first.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.DepartmentManageInfoBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * @desc 通讯录页面adapter
 */
public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = ExpandableItemAdapter.class.getSimpleName();
    /**
     * View types for the list. Each MultiItemEntity must report one of these so that the layout
     * registered in the constructor and the cast in convert match.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    /**
     * When true, expanding one group first collapses every other expanded group. It is read and
     * set through the accessor pair at the end of the class.
     */
    private boolean isOnlyExpandOne = false;//默认可同时展开多个分组

    public ExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_group);
        addItemType(TYPE_LEVEL_1, R.layout.item_child);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, MultiItemEntity item) {
        // A type 0 item must be a DepMembersInfoBean and a type 1 item a MembersBean, otherwise
        // the cast below throws ClassCastException.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final DepartmentManageInfoBean.DataBean.DepMembersInfoBean depMembersInfoBean = (DepartmentManageInfoBean.DataBean.DepMembersInfoBean) item;
                // The count is shown as, for example, "(5人)". The arrow is select_up1 when
                // expanded and select_up2 when collapsed, and is redrawn on each rebind after
                // expand or collapse.
                holder.setText(R.id.tv_group_name, depMembersInfoBean.getDepartmentName()).
                        setText(R.id.tv_num, "(" + depMembersInfoBean.getCount() + "人)").
                        setImageResource(R.id.img, depMembersInfoBean.isExpanded() ? R.mipmap.select_up1 : R.mipmap.select_up2);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when the row is bound,
                        // because expanding or collapsing groups above shifts this row after
                        // binding.
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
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
                                // The clicked group is found again with indexOf because collapsing
                                // shifts it. For example, with A expanded (two members) at 0 and B
                                // at 3, collapsing A removes two rows, B moves to 1, and expand is
                                // called with 1 plus the header count.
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
                // The same default_bg2 image is set as the placeholder while the avatar loads and
                // as the image used if loading fails.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.mipmap.default_bg2);
                requestOptions.error(R.mipmap.default_bg2);
                holder.setText(R.id.tv_child_name, memberBean.getName())
                        .setText(R.id.tv_child_num, memberBean.getPosition());
                CircleImageView circleImageView = holder.getView(R.id.img_head_select);
                Glide.with(mContext)
                        .load(memberBean.getAvatarUrl())
                        .apply(requestOptions)
                        .into(circleImageView);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 1 item pos: " + pos);
                    }
                });
                // Returning true consumes the long press, so the click listener above is not also
                // fired for it.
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
}
