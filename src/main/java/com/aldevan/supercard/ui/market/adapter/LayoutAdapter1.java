/*
 * Serves pages from a prebuilt fragment list, with each tab title taken from a parallel titles
 * list at the same position.
 */
package com.aldevan.supercard.ui.market.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Market pager: one ImageFragment per business category, titled for the tab strip.
 */
public class LayoutAdapter1 extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    /**
     * Needs at least as many entries as fragmentList, since getPageTitle indexes it by the page
     * position.
     */
    private List<String> titles;
    private Context context;

    /**
     * Both lists are kept by reference, as passed in.
     */
    public LayoutAdapter1(FragmentManager fm, Context context, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so no page or title is requested.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
