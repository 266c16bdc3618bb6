/*
 * Shows members as selectable rows with avatar, name and company, inside DepChoseMembersActivity.
 * Tapping a row flips the member's isSelect flag, reports the member to the activity through
 * getStatus, and redraws the whole list so the check icons match the flags. Each item reaches the
 * holder's onBindViewHolder through the base adapter.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.DepChoseMembersBean;
import com.aldevan.supercard.databinding.ItemDepchoseMembersBinding;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewAdapter;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewHolder;
import com.aldevan.supercard.ui.personal.activity.DepChoseMembersActivity;
import com.aldevan.supercard.utile.DensityUtil;

public class DepChoseMembersAdapter extends BaseRecyclerViewAdapter<DepChoseMembersBean.DataBean.UserInfoBean> {

    private Context                context;
    private DepChoseMembersActivity  activity;
    String mtype = "";
    /**
     * The context must be a DepChoseMembersActivity; any other context fails this cast with a
     * ClassCastException.
     */
    public DepChoseMembersAdapter(Context context) {
        this.context = context;
        activity = (DepChoseMembersActivity) context;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_depchose_members);
    }


    private class ViewHolder extends BaseRecyclerViewHolder<DepChoseMembersBean.DataBean.UserInfoBean, ItemDepchoseMembersBinding> {


        public ViewHolder(ViewGroup parent, int layout) {
            super(parent, layout);
        }


        @Override
        public void onBindViewHolder(final DepChoseMembersBean.DataBean.UserInfoBean dataBean, int position) {
            // Sets the row's margins through DensityUtil, with only the bottom one non-zero.
            DensityUtil.setViewMargin(itemView, false, 0,0, 0, 5);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.default_bg2);
            options.error(R.mipmap.default_bg2);

            Glide.with(context).load(dataBean.getAvatarUrl()).apply(options)
                    .into(binding.ivAvatar);
            binding.tvCity.setText(dataBean.getName());
            binding.companyTv.setText(dataBean.getCompanyName());
            binding.line.setVisibility(View.GONE);
            // The icon is chosen from the item's flag on each bind, so a recycled holder never
            // keeps another member's state.
            if (dataBean.isSelect()){
                binding.igSel.setImageResource(R.mipmap.yes_sel);
            }else {
                binding.igSel.setImageResource(R.mipmap.dot1);
            }
            // Toggles the flag on the data object itself, so the choice survives scrolling.
            // getStatus is called after the flip and therefore sees the new value.
            binding.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataBean.isSelect()){
                        dataBean.setSelect(false);
                    }else {
                        dataBean.setSelect(true);
                    }
                    activity.getStatus(dataBean);
                    // Redraws all rows rather than just this one, so every icon stays consistent
                    // with its flag.
                    notifyDataSetChanged();
                }
            });
        }
    }

    onItemClickListen onItemClickListen;

    public onItemClickListen getOnItemClickListen() {
        return onItemClickListen;
    }

    public void setOnItemClickListen(DepChoseMembersAdapter.onItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public interface onItemClickListen{
        void onItemClick(View view);
    }
}
