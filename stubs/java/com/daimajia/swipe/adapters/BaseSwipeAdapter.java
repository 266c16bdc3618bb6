/*
 * Replacement of daimajia's BaseSwipeAdapter (com.daimajia.swipe, served by no registry): a list
 * adapter whose rows hold a SwipeLayout; rows are made by generateView, filled by fillValues, and
 * closeAllItems closes every row that was shown.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class BaseSwipeAdapter extends BaseAdapter {
    private final Set<SwipeLayout> shownLayouts =
            Collections.newSetFromMap(new WeakHashMap<SwipeLayout, Boolean>());

    /** The id of the SwipeLayout inside the row at this position. */
    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = generateView(position, parent);
        }
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
        if (swipeLayout != null) {
            if (convertView != null) {
                // A reused row starts closed, whatever the row it showed before.
                swipeLayout.close(false);
            }
            shownLayouts.add(swipeLayout);
        }
        fillValues(position, view);
        return view;
    }

    public void closeAllItems() {
        for (SwipeLayout swipeLayout : shownLayouts) {
            swipeLayout.close();
        }
    }
}
