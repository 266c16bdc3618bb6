/*
 * Replacement of BannerView (ezy.ui.view, served by no registry): a ViewPager of pages made by a
 * ViewFactory from a data list, which start() turns to the next page every few seconds.
 */
package ezy.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BannerView<Item> extends FrameLayout {
    private static final long INTERVAL_MILLIS = 3000;

    public interface ViewFactory<T> {
        View create(T item, int position, ViewGroup container);
    }

    private final ViewPager viewPager;
    private final List<Item> dataList = new ArrayList<>();
    private ViewFactory<Item> factory;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean playing;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (dataList.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % dataList.size());
            }
            postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return factory == null ? 0 : dataList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = factory.create(dataList.get(position), position, container);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
    }

    public void setViewFactory(ViewFactory<Item> factory) {
        this.factory = factory;
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void setDataList(List<Item> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        viewPager.getAdapter().notifyDataSetChanged();
    }

    /** Told of the pages the banner turns to; replaces the listener set before. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    /** Shows the first page and turns the pages on by themselves while the banner is attached. */
    public void start() {
        viewPager.setCurrentItem(0, false);
        playing = true;
        removeCallbacks(nextPage);
        postDelayed(nextPage, INTERVAL_MILLIS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            removeCallbacks(nextPage);
            postDelayed(nextPage, INTERVAL_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
