/*
 * Feeds a ViewPager of image previews, one page per string in mList. instantiateItem inflates a
 * zoomable-image page, adds it to the container and returns the view itself as the page key, which
 * isViewFromObject compares by identity. destroyItem clears the zoomable view before removing the
 * page. setPrimaryItem reports the current position to the hosting PreviewImageFromLocalActivity,
 * and getItemPosition forces every page to be rebuilt on each data change.
 */
package com.aldevan.supercard.ui.chat.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.ui.chat.activity.PreviewImageFromLocalActivity;
import com.aldevan.supercard.ui.chat.chatutil.BaseZoomableImageView;
import com.aldevan.supercard.ui.chat.chatutil.ScreenUtil;

import java.util.List;

/**
 * 查看图片的适配器
 */
public class ImagePagerAdapterInImageSwitch extends PagerAdapter { //定义Pager适配器

    private LayoutInflater mInflater;
    private List<String> mList;
    /**
     * Overwritten with the display width each time a page is created.
     */
    private int viewPagerWidth;
    private int viewPagerHeight;
    private Context mContext;
    /**
     * Must be a PreviewImageFromLocalActivity, because setPrimaryItem casts it to that type.
     */
    private BaseActivity mActivity;

    public ImagePagerAdapterInImageSwitch(Context mContext, List<String> mList, LayoutInflater mInflater, int viewPagerWidth, int viewPagerHeight, BaseActivity mActivity) {
        this.mContext = mContext;
        this.mList = mList;
        this.mInflater = mInflater;
        this.viewPagerHeight = viewPagerHeight;
        this.viewPagerWidth = viewPagerWidth;
        this.mActivity = mActivity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) { //销毁Item
        View view = (View) object;
        // Each page layout must contain a BaseZoomableImageView with id imageView; clear() runs on
        // it before the page leaves the container.
        BaseZoomableImageView imageView = (BaseZoomableImageView) view.findViewById(R.id.imageView);
        imageView.clear();
        container.removeView(view);
    }


    @Override
    public int getCount() { //图片的数量
        // A null list counts as zero pages.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // The zoom-control layout is chosen only below API level 8 (FROYO).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            view = mInflater.inflate(R.layout.nim_preview_image_layout_multi_touch, null);
        } else {
            view = mInflater.inflate(R.layout.nim_preview_image_layout_zoom_control, null);
        }

        container.addView(view); //添加页卡
        // Tags the page with its position, so a lookup by tag can find the page for a given index.
        view.setTag(position);
        //取屏幕宽高

        ScreenUtil mScreenUtil = new ScreenUtil(mContext);
        // Replaces the width and height given to the constructor with the display size on every
        // page creation.
        viewPagerWidth = mScreenUtil.getDisplayWidth();
        viewPagerHeight = mScreenUtil.getDisplayHeight();

        return view;
    }

    //设置当前的参数
    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        ((PreviewImageFromLocalActivity) mActivity).updateCurrentImageView(position);
    }


    @Override
    public int getItemPosition(Object object) { // 每次刷新都重新创建页卡
        // POSITION_NONE makes ViewPager drop and recreate every page after notifyDataSetChanged,
        // instead of keeping existing ones.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) { //判断显示的是否是同一对象
        return view == o;
    }

}
