/*
 * Pages a fixed list of fragments with matching tab titles. destroyItem is overridden without
 * calling super, so a fragment is never detached once it has been created.
 */
package com.aldevan.supercard.ui.personal.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class LayoutAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titles;
    private Context context;
    public int mPos;

    /**
     * The cast is unchecked, so every element of fmlist must be a Fragment or getItem will throw
     * ClassCastException. titles must have at least as many entries as there are fragments.
     */
    public <T> LayoutAdapter(FragmentManager fm, Context context, List<T> fmlist, List<String> titles) {
        super(fm);
        this.context = context;
        this.fragmentList = (List<Fragment>) fmlist;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Records the last position for which the pager created a page; getItem is not called on
        // every page change, so this need not be the page currently shown.
        mPos=position;
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面，保留已创建的Fragment
    }
}
