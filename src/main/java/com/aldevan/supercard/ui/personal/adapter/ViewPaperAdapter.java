/*
 * Pages a ViewPager through a fixed list of prebuilt views: each page's key object is the view
 * itself, added to the pager when instantiated and removed when destroyed.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * viewpager适配器
 */
public class ViewPaperAdapter extends PagerAdapter {

    List<View> pageViews;

    public ViewPaperAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null.
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited result treats pages as unchanged, so notifyDataSetChanged does not rebuild
        // pages already created.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pageViews.get(position));
        // Returning the view makes it the page key that isViewFromObject checks.
        return pageViews.get(position);
    }

}
