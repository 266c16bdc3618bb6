package com.aldevan.supercard.views;

import android.content.Context;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Letter headers like SuspensionDecoration2, for lists that may hold rows outside the index, such
 * as the group-chat entry the contact picker puts first: a row the IndexBar left without a tag
 * gets no header, and no letter is held at the top while it is the first visible row.
 */
public class SuspensionDecoration3 extends SuspensionDecoration2 {
    public SuspensionDecoration3(Context context, List<? extends BaseIndexPinyinBean> datas) {
        super(context, datas);
    }

    @Override
    protected boolean isIndexed(int position) {
        return mDatas.get(position).getBaseIndexTag() != null;
    }
}
