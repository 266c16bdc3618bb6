/*
 * Pages a fixed list of views, in which each page's view is also the key object the pager tracks,
 * so isViewFromObject compares by identity.
 */
package com.aldevan.supercard.ui.mycard.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 分页显示适配器
 */

public class ViewPaperAdapter extends PagerAdapter {
    List<View> pageViews;

    public ViewPaperAdapter(List<View> views) {
        this.pageViews = views;
    }
    
    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Defers to PagerAdapter, which reports POSITION_UNCHANGED, so changes to the list do not
        // rebuild pages that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        //如果View已经在之前添加到了一个父组件，则必须先remove，否则会抛出IllegalStateException。
        ViewGroup vp = (ViewGroup) pageViews.get(position).getParent();
        if (vp != null) {
            // removeAllViews clears every child of the old parent, not only this page's view,
            // before the view is added to the pager.
            vp.removeAllViews();
        }
        ((ViewPager) container).addView(pageViews.get(position));
        return pageViews.get(position);
    }
}
