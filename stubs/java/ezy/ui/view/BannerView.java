/*
 * Replacement of czy1121's BannerView (ezy.ui.view.BannerView, served by no registry): a pager of
 * pages made by a ViewFactory from a data list; start() turns the pages by itself every few
 * seconds, and page changes go to the OnPageChangeListener.
 */
package ezy.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BannerView<Item> extends FrameLayout {
    private static final long INTERVAL = 5000;

    private final ViewPager pager;
    private final List<Item> dataList = new ArrayList<>();
    private ViewFactory<Item> viewFactory;
    private boolean started;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (started && dataList.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % dataList.size());
                postDelayed(this, INTERVAL);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewFactory == null ? 0 : dataList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = viewFactory.create(dataList.get(position), position, container);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public interface ViewFactory<Item> {
        View create(Item item, int position, ViewGroup container);
    }

    public void setViewFactory(ViewFactory<Item> factory) {
        this.viewFactory = factory;
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setDataList(List<Item> list) {
        dataList.clear();
        dataList.addAll(list);
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void start() {
        removeCallbacks(turn);
        started = true;
        postDelayed(turn, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        started = false;
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
