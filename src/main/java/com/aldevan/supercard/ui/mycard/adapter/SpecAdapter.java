/*
 * Shows one row per spec type, each with a flow of tags, and keeps the tags in step with which
 * full spec combinations exist. A tag's operation value is its state: 2 means selected, -1 means
 * unavailable, and any other value is treated as available. A click changes the row's choice in
 * the shared position-to-ID map and then calls resAllView. resAllView rebuilds every tag's state
 * from the combinations that still match the choices in the other rows. When the joined choice
 * equals a combination's ID string, that combination is posted on the RxBus.
 */
package com.aldevan.supercard.ui.mycard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.bean.GetGoodsDetailsBean;
import com.aldevan.supercard.databinding.LayoutSpecAdapterItemBinding;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewAdapter;
import com.aldevan.supercard.recycleadapter.BaseRecyclerViewHolder;
import com.aldevan.supercard.rx.RxBus;
import com.aldevan.supercard.rx.RxBusBaseMessage;
import com.aldevan.supercard.utile.DensityUtil;
import com.aldevan.supercard.utile.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecAdapter extends BaseRecyclerViewAdapter<GetGoodsDetailsBean.DataBean.SpecsBeanX> {
    private Context context;
    /**
     * Each bind appends its row's FlowAdapter here, and resAllView calls notifyDataChanged on each
     * entry so the tags redraw with their new states.
     */
    private List<FlowAdapter> tagAdapterList = new ArrayList<>();
    /**
     * Each entry's getSpecIDs is a comma-separated list with one ID per row, in row order, so
     * element n of the split belongs to row n.
     */
    private List<GetGoodsDetailsBean.DataBean.SpecsDetailBean> specsDetailBeanList;
    private HashMap<Integer, Integer> hashMap = new HashMap<>();

    public SpecAdapter(Context context, List<GetGoodsDetailsBean.DataBean.SpecsDetailBean> specsDetailBeanList, HashMap<Integer, Integer> hashMap) {
        this.context = context;
        this.specsDetailBeanList = specsDetailBeanList;
        // The caller's map is kept by reference, so selections written here are visible through
        // the caller's map and through getHashMap.
        this.hashMap = hashMap;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.layout_spec_adapter_item);
    }

    private class ViewHolder extends BaseRecyclerViewHolder<GetGoodsDetailsBean.DataBean.SpecsBeanX, LayoutSpecAdapterItemBinding> {

        ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(final GetGoodsDetailsBean.DataBean.SpecsBeanX object, final int position) {
            DensityUtil.setViewMargin(itemView, false, 0, 10, 0, 15);
            binding.name.setText(object.getSpecTypeName());
            // The row's adapter gets the row position and renders its tags straight from the
            // beans' operation values.
            FlowAdapter tagAdapter = new FlowAdapter(object.getSpecs(), context, position, hashMap);
            tagAdapterList.add(tagAdapter);

            binding.flowlayout.setAdapter(tagAdapter);
            binding.flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position2, FlowLayout parent) {
                    // Clicking the selected tag again clears the row's choice and makes that tag
                    // available again.
                    if(object.getSpecs().get(position2).getOperation() == 2){
                        hashMap.remove(position);
                        object.getSpecs().get(position2).setOperation(1);
                    }else if(object.getSpecs().get(position2).getOperation() == -1){
                        // An unavailable tag ignores the click, and no refresh runs.
                        return false;
                    }else{
                        hashMap.put(position, object.getSpecs().get(position2).getID());
                        // All tags in the row are reset to 1 before the clicked one is set to 2,
                        // so each row has at most one selected tag.
                        for (GetGoodsDetailsBean.DataBean.SpecsBeanX.SpecsBean str : object.getSpecs()) {
                            str.setOperation(1);
                        }
                        object.getSpecs().get(position2).setOperation(2);
                    }
                    resAllView();
                    return false;
                }
            });
        }
    }

    private class FlowAdapter extends TagAdapter<GetGoodsDetailsBean.DataBean.SpecsBeanX.SpecsBean> {
        private LayoutInflater mInflater;
        private List<GetGoodsDetailsBean.DataBean.SpecsBeanX.SpecsBean> datas;
        private int index;
        private HashMap<Integer, Integer> hashMap;

        public FlowAdapter(List<GetGoodsDetailsBean.DataBean.SpecsBeanX.SpecsBean> datas, Context context, int index, HashMap<Integer, Integer> hashMap) {
            super(datas);
            this.datas = datas;
            this.index = index;
            this.hashMap = hashMap;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, GetGoodsDetailsBean.DataBean.SpecsBeanX.SpecsBean specsBean) {
            TextView mTextView = (TextView) mInflater.inflate(R.layout.layout_textview, parent, false);
            // Available tags get the outlined style, the selected tag gets white text, and any
            // other state, such as -1, is drawn gray.
            if(specsBean.getOperation() == 1){
                mTextView.setBackgroundResource(R.drawable.btn_plan_shape4_100);
                mTextView.setTextColor(context.getResources().getColor(R.color.text_title_bz));
            }else if(specsBean.getOperation() == 2){
                mTextView.setBackgroundResource(R.drawable.btn_plan_shape4);
                mTextView.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                mTextView.setBackgroundResource(R.drawable.btn_plan_shape4_gray);
                mTextView.setTextColor(context.getResources().getColor(R.color.white));
            }
            mTextView.setText(specsBean.getSpecName());
            return mTextView;
        }
    }



    /**
     * 更新转态
     */
    public void resAllView() {
        String specIDs  = "";
        for (int i = 0; i < getData().size(); i++) {
            if (hashMap.containsKey(i)) {
                // The row's own choice is dropped from a copy of the map, so its options are
                // limited only by the other rows. If the full map were used here, only the row's
                // current tag would match, and every other tag in the row would turn gray and
                // could not be switched to.
                HashMap<Integer, Integer> map = new HashMap<>();
                for (Map.Entry<Integer, Integer> entry : hashMap.entrySet()) {
                    map.put(entry.getKey(), entry.getValue());
                }
                map.remove(i);
                refreshLine(getTempData(map), i);
                if(!StringUtils.isBlank(specIDs)){
                    specIDs += ",";
                }
                // The chosen IDs are joined in row order. For example, with ID 5 chosen in row 0
                // and ID 9 in row 1, the result is "5,9".
                specIDs += String.valueOf(hashMap.get(i));
            } else {
                // A row with no choice is filtered by every current choice.
                refreshLine(getTempData(hashMap), i);
            }
        }
        if(StringUtils.isBlank(specIDs)){
            // With no choice at all it redraws the tags and returns here, before any detail is posted.
            for (int i = 0; i < tagAdapterList.size(); i++) {
                tagAdapterList.get(i).notifyDataChanged();
            }
            return;
        }

        // Only an exact string match is posted, and only the first match, on RxBus code 4 with a
        // message of -1 and the matching detail. With rows 0 and 1 set to 5 and 9, the detail
        // "5,9" matches, but a lone "5" does not.
        for (GetGoodsDetailsBean.DataBean.SpecsDetailBean specsDetailBean : specsDetailBeanList) {
            if(specIDs.equals(specsDetailBean.getSpecIDs())){
                RxBus.getDefault().post(4,new RxBusBaseMessage(
                        -1, specsDetailBean));
                break;
            }
        }
        for (int i = 0; i < tagAdapterList.size(); i++) {
            tagAdapterList.get(i).notifyDataChanged();
        }
    }

    /**
     * 获取可选的数据集合
     */
    private List<GetGoodsDetailsBean.DataBean.SpecsDetailBean> getTempData(HashMap<Integer, Integer> map) {
        // A combination is kept when, for every row key in map, the ID at that row's index in the
        // combination equals the mapped ID. For example, with map {0:5}, "5,9" is kept and "6,9"
        // is dropped. An empty map keeps every combination, and a null or empty list yields an
        // empty result.
        List<GetGoodsDetailsBean.DataBean.SpecsDetailBean> indexList = new ArrayList<>();
        if (specsDetailBeanList != null && specsDetailBeanList.size() > 0) {
            for (GetGoodsDetailsBean.DataBean.SpecsDetailBean specsDetailBean : specsDetailBeanList) {
                String[] split =  specsDetailBean.getSpecIDs().split(",");
                boolean isNow = true;
                for(int i = 0; i < getData().size(); i++){
                    if(map.containsKey(i)){
                        // The Integer from the map is unboxed here, so the values themselves are
                        // compared and not the object identity.
                        if(map.get(i) != Integer.parseInt(split[i])){
                            isNow = false;
                        }
                    }
                }
                if(isNow){
                    indexList.add(specsDetailBean);
                }
            }
        }
        return indexList;
    }

    /**
     * @param tempData 更新那一行的状态
     */
    private void refreshLine(List<GetGoodsDetailsBean.DataBean.SpecsDetailBean> tempData, int n) {
        // Every tag in row n that is not selected becomes 1 if it can still be picked under
        // tempData, or -1 if it cannot.
        List<GetGoodsDetailsBean.DataBean.SpecsBeanX.SpecsBean> data = getData().get(n).getSpecs();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // The selected tag is skipped, so it keeps state 2 even when no combination in
                // tempData contains it.
                if(data.get(i).getOperation() == 2){
                    continue;
                }
                if (nowTextview(data.get(i), tempData, n)) { // 可用
                    data.get(i).setOperation(1);
                } else {
                    data.get(i).setOperation(-1);
                }
            }
        }
    }


    /**
     * 该标签是否可使用
     */
    private boolean nowTextview(GetGoodsDetailsBean.DataBean.SpecsBeanX.SpecsBean specsBean, List<GetGoodsDetailsBean.DataBean.SpecsDetailBean> tempData, int n) {
        // Returns true as soon as one combination in tempData has this tag's ID at position n. An
        // empty tempData returns false.
        boolean isNow = false;
        for (int i = 0; i < tempData.size(); i++) {
            String[] ss = tempData.get(i).getSpecIDs().split(",");
            if (Integer.parseInt(ss[n]) == specsBean.getID()) {
                isNow = true;
                break;
            }
        }
        return isNow;
    }

    public HashMap<Integer, Integer> getHashMap() {
        return hashMap;
    }

    /**
     * Later clicks and resAllView use the new map. The FlowAdapters already created keep the map
     * they were built with.
     */
    public void setHashMap(HashMap<Integer, Integer> hashMap) {
        this.hashMap = hashMap;
    }
}
