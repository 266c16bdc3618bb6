package com.aldevan.supercard.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Letter headers over a contact list that an IndexBar has tagged: a header above the first row
 * of each letter, and the current letter held at the top while the list scrolls. The rows are
 * read from the list given here (set it again with setmDatas after loading), by adapter position.
 * Every row belongs to a letter; a row without a tag is shown under "#".
 */
public class SuspensionDecoration2 extends RecyclerView.ItemDecoration {
    private static final String OTHER_TAG = "#";
    private static final int COLOR_TITLE_BG = Color.parseColor("#F5F5F5");
    private static final int COLOR_TITLE_FONT = Color.parseColor("#999999");

    protected List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final int mTitleHeight;
    private final int mPaddingLeft;

    public SuspensionDecoration2(Context context, List<? extends BaseIndexPinyinBean> datas) {
        this(context, datas, 30, 14);
    }

    /** A header strip titleDp high, its letter paddingDp from the left. */
    protected SuspensionDecoration2(Context context, List<? extends BaseIndexPinyinBean> datas, int titleDp, int paddingDp) {
        mDatas = datas;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, titleDp,
                context.getResources().getDisplayMetrics());
        mPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp,
                context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration2 setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    /** Whether the row at this position belongs to a letter and may get a header. */
    protected boolean isIndexed(int position) {
        return true;
    }

    /** The letter of the row at this position. */
    private String tagOf(int position) {
        String tag = mDatas.get(position).getBaseIndexTag();
        return tag == null ? OTHER_TAG : tag;
    }

    private boolean inRange(int position) {
        return mDatas != null && position >= 0 && position < mDatas.size();
    }

    /** A header goes above the first indexed row and above each row whose letter changes. */
    private boolean startsSection(int position) {
        if (!inRange(position) || !isIndexed(position)) {
            return false;
        }
        int previous = position - 1;
        return previous < 0 || !isIndexed(previous) || !tagOf(position).equals(tagOf(previous));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, startsSection(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (startsSection(position)) {
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, tagOf(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (!inRange(position) || !isIndexed(position)) {
            return;
        }
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        if (holder == null) {
            return;
        }
        String tag = tagOf(position);
        int top = parent.getPaddingTop();
        // The next letter's header pushes the held one up as it arrives.
        View child = holder.itemView;
        if (inRange(position + 1) && startsSection(position + 1)
                && child.getBottom() < top + mTitleHeight) {
            top = child.getBottom() - mTitleHeight;
        }
        c.save();
        c.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, tag);
        c.restore();
    }

    private void drawTitle(Canvas c, int left, int right, int top, String tag) {
        mPaint.setColor(COLOR_TITLE_BG);
        c.drawRect(left, top, right, top + mTitleHeight, mPaint);
        mPaint.setColor(COLOR_TITLE_FONT);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        c.drawText(tag, left + mPaddingLeft, top + mTitleHeight / 2f + mBounds.height() / 2f, mPaint);
    }
}
