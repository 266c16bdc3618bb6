package com.aldevan.supercard.views;

import android.content.Context;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Section headers for an IndexBar list, drawn by SuspensionDecoration2 with a 28 dp strip and its
 * letter 15 dp in: the first row of each index letter gets a title strip above it, and the letter
 * of the topmost visible row stays pinned at the top of the list, pushed up by the next section's
 * strip as it arrives. A row without a tag gets no strip.
 */
public class SuspensionDecoration extends SuspensionDecoration2 {
    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        super(context, datas, 28, 15);
    }

    @Override
    protected boolean isIndexed(int position) {
        return mDatas.get(position).getBaseIndexTag() != null;
    }
}
