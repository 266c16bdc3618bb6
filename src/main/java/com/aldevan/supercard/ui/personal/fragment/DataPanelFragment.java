/*
 * Builds a personal data panel screen that shows a line chart, a pie chart and a MyDataView, which
 * is given a map of per-category angles and a map of per-category colours. The fragment is created
 * through setTime, which puts the time range and fetch type into its arguments. onCreateView reads
 * those arguments, fills both charts with fixed sample data, and then starts two network requests.
 * The second request turns the server's per-type counts into angles that share the same angle map
 * MyDataView was built with, and then re-adds that view to the layout.
 */
package com.aldevan.supercard.ui.personal.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseFragment;
import com.aldevan.supercard.bean.AiRadarBean;
import com.aldevan.supercard.bean.TypeOfBeAddedPersonallyBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.utile.MPChartUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.views.MyDataView;
import com.aldevan.supercard.views.MyMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 数据面板的fragment
 */

public class DataPanelFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds "请选择" until a real start time arrives through the arguments; getData treats that
     * literal as "no start time" and leaves the key out of the request.
     */
    public String StartTime = "请选择";
    public String EndTime = "请选择";
    /**
     * Fetch type read from the arguments; both requests send it as a decimal string.
     */
    int FetchType;
    View view;
    List<AiRadarBean.Data> list = new ArrayList<>();
    private LineChart mLineChart;
    private PieChart mPieChart;
    private LinearLayout mLny;
    private MyDataView myDataView;
    private List<String> columLists = new ArrayList<>();
    private List<Entry> entryLists = new ArrayList<>();
    private List<PieEntry> pieEntryLists = new ArrayList<>();
    /**
     * The same map instance is returned by DataDegree, passed to MyDataView, and later overwritten
     * with computed angles by uodatePieChart.
     */
    private HashMap<String, Float> dataDegee = new HashMap<>();
    /**
     * Category label to hex colour string, filled once by DataColor and handed to MyDataView; its
     * keys match those of dataDegee.
     */
    private HashMap<String, String> dataColor = new HashMap<>();
    
    
    /**
     * These five counts are filled from the type-count response and summed in uodatePieChart; each
     * starts at 0 and keeps its value until a later response assigns it.
     */
    float scan=0;//扫码
    float company=0;//公司 推送池
    float market=0;//人脉市场
    float transmit=0;//转发
    float others=0;//其他
    
    
    
    /**
     * Full-size layout params, created in initView and used every time myDataView is added to
     * mLny.
     */
    LinearLayout.LayoutParams params;

    /**
     * Called on an existing instance but returns a new fragment, so callers must use the returned
     * object; the receiver is left unchanged. The keys written here are the exact ones
     * onCreateView reads back.
     */
    public DataPanelFragment setTime(int Type,String mStartTime, String mEndTime) {
        DataPanelFragment fragmentTeo = new DataPanelFragment();
        Bundle args = new Bundle();
        args.putString("StartTime", mStartTime);
        args.putString("EndTime", mEndTime);
        args.putInt("FetchType", Type);
        fragmentTeo.setArguments(args);
        return fragmentTeo;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_data_panel, container, false);
        // Assumes the fragment was created through setTime; without arguments getArguments returns
        // null and these reads throw.
        StartTime = getArguments().getString("StartTime");
        EndTime = getArguments().getString("EndTime");
        FetchType = getArguments().getInt("FetchType");
       

        // initView must run before bindEven, because the request callbacks use mLny, myDataView
        // and params, which only initView creates.
        initView();
        bindEven();
        return view;

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initView() {
        mLny = (LinearLayout) view.findViewById(R.id.lnyOut);
        mLineChart = (LineChart) view.findViewById(R.id.mLineChart);
        mPieChart = (PieChart) view.findViewById(R.id.mPieChart);
        // DataDegree and DataColor fill the shared fields and return them, so MyDataView starts
        // with the default angles, which add up to 360 (32+42+52+92+142).
        myDataView = new MyDataView(getActivity(),DataDegree(),DataColor());
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // 折线图的示例数据
        columLists.clear();
        // The lists are cleared first so a second call to onCreateView on the same instance does
        // not append a second set of points.
        entryLists.clear();
        pieEntryLists.clear();
        // Fourteen fixed day labels become the x-axis; entry i is matched to label i by its index.
        columLists.add("09-01");
        columLists.add("09-02");
        columLists.add("09-03");
        columLists.add("09-04");
        columLists.add("09-05");
        columLists.add("09-06");
        columLists.add("09-07");
        columLists.add("09-08");
        columLists.add("09-09");
        columLists.add("09-10");
        columLists.add("09-11");
        columLists.add("09-12");
        columLists.add("09-13");
        columLists.add("09-14");
        Random random = new Random();
        for (int i = 0; i < columLists.size(); i++) {
            // nextInt(101) gives an integer from 0 to 100 inclusive, which becomes the y value of
            // the sample point at index i.
            float value = Float.parseFloat("" + random.nextInt(101));
            entryLists.add(new Entry(i, value));
        }
        // The labels and entries are passed together, so both lists must have the same length.
        MPChartUtils.initLineDataColorBgStyle(getContext(), mLineChart, columLists, entryLists);

        // 饼图的示例数据
        pieEntryLists.add(new PieEntry(30f, "扫码"));
        pieEntryLists.add(new PieEntry(10f, "公司客户池推送"));
        pieEntryLists.add(new PieEntry(20f, "人脉市场"));
        pieEntryLists.add(new PieEntry(40f, "转发"));
        // The four sample slices add up to 100 (30+10+20+40). The marker is tied to the pie chart
        // before the chart is styled.
        MyMarkerView markerView = new MyMarkerView(getContext(), null);
        markerView.setChartView(mPieChart);
        mPieChart.setMarker(markerView);
        MPChartUtils.initPieChartDataStyle(getContext(), mPieChart, pieEntryLists, "分布");
    }

    private void bindEven() {
        // Both requests start at once and each shows the dialog on its own; the callbacks can
        // arrive in either order.
        getData();
        getDataType();

    }

    /**
     * 请求数据面板的数据
     */

    public void getData() {
        // Parameters go into a string map and are sent as a JSON body; every value is converted to
        // a string first.
        Map<String, String> loginParams = new HashMap<>();
        loginParams.put("devicetype", "androidcard");
        if (UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null)
            loginParams.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        // A time is sent only after it has been changed from the "请选择" placeholder, so a missing
        // range simply omits the key.
        if (!"请选择".equals(StartTime))
            loginParams.put("StartTime", StartTime);
        if (!"请选择".equals(EndTime))
            loginParams.put("EndTime", EndTime);
        loginParams.put("FetchType", "" + FetchType);
        // Visitkey is added only when readLoginUser returns a non-empty key; if readLoginUser
        // returns null, this line throws before the request is built.
        String visitKey = AndroidApplication.getInstance().readLoginUser().getVisitKey();
        if (!TextUtils.isEmpty(visitKey)) {
            loginParams.put("Visitkey", visitKey);
        }
        // The dialog opened here is closed in both onSuccess and onError, so every finished
        // request dismisses it.
        showDialogs();
        OkGo.<String>post(UrlConstant.DataBoardPersonally)
                .upJson(new Gson().toJson(loginParams))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        // On success this callback only dismisses the dialog; a blank body returns
                        // right away.
                        if (StringUtils.isBlank(response.body())) {
                            return;
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                        ToastUtil.shortToast(getActivity(), "网络请求失败,请重新请求");
                    }
                });


    }

    /**
     * 获取人脉添加的类型
     */
    public void getDataType() {

        // Unlike getData, this request sends URL parameters with GET and sends no time range.
        HttpParams loginParams = new HttpParams();
        loginParams.put("devicetype", "androidcard");
        if (UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null)
            loginParams.put("userid", UserCache.getInstance().getUserSession().getUserid());
        // userid is added only when a user session exists; FetchType and devicetype are always
        // sent.
        loginParams.put("FetchType", "" + FetchType);
        String visitKey = AndroidApplication.getInstance().readLoginUser().getVisitKey();
        if (!TextUtils.isEmpty(visitKey)) {
            loginParams.put("Visitkey", visitKey);
        }
        showDialogs();
        // The callbacks run on the main thread, where they update the count fields and then mLny.
        OkGo.<String>get(UrlConstant.TypeOfBeAddedPersonally)
                .params(loginParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        if (StringUtils.isBlank(response.body())) {
                            return;
                        }
                        try {
                            Gson gson = new Gson();
                            TypeOfBeAddedPersonallyBean typeOfBeAddedPersonallyBean = gson.fromJson(response.body(), TypeOfBeAddedPersonallyBean.class);
                            // The counts are updated only when status is 1; any other status
                            // leaves the fields and the chart as they were.
                            if (typeOfBeAddedPersonallyBean.getStatus()==1){
                                // The response data is copied into a new list; if getData returns
                                // null, addAll throws, the catch below swallows it, and nothing
                                // changes.
                                List<TypeOfBeAddedPersonallyBean.Data> dataList =new ArrayList<>();
                                dataList.addAll(typeOfBeAddedPersonallyBean.getData());
                                // An empty list resets all five counts to 0; uodatePieChart then
                                // sees a total of 0 and leaves the view alone.
                                if (dataList.size()==0){
                                    scan=0;//扫码
                                    company=0;//公司 推送池
                                    market=0;//人脉市场
                                    transmit=0;//转发
                                    others=0;//其他
                                }else if (dataList.size()==1){
                                    // Type codes map to 1 scan, 2 transmit, 3 market, 4 others and
                                    // 5 company; any other code is ignored, and types not in the
                                    // list keep their earlier counts.
                                    switch (dataList.get(0).getType()){
                                        case 1://扫码
                                            scan=dataList.get(0).getCount();
                                            break;
                                        case 2://转发
                                            transmit=dataList.get(0).getCount();
                                            break;
                                        case 3://人脉市场
                                            market=dataList.get(0).getCount();
                                            break;
                                        case 4://其他
                                            others=dataList.get(0).getCount();
                                            break;
                                        case 5://公司 推送池
                                            company=dataList.get(0).getCount();
                                            break;
                                    }

                                }else if (dataList.size()==2){

                                    // Items are applied in list order, so if two items carry the
                                    // same type, the later count replaces the earlier one.
                                    switch (dataList.get(0).getType()){
                                        case 1://扫码
                                            scan=dataList.get(0).getCount();
                                            break;
                                        case 2://转发
                                            transmit=dataList.get(0).getCount();
                                            break;
                                        case 3://人脉市场
                                            market=dataList.get(0).getCount();
                                            break;
                                        case 4://其他
                                            others=dataList.get(0).getCount();
                                            break;
                                        case 5://公司 推送池
                                            company=dataList.get(0).getCount();
                                            break;
                                    }

                                    switch (dataList.get(1).getType()){
                                        case 1://扫码
                                            scan=dataList.get(1).getCount();
                                            break;
                                        case 2://转发
                                            transmit=dataList.get(1).getCount();
                                            break;
                                        case 3://人脉市场
                                            market=dataList.get(1).getCount();
                                            break;
                                        case 4://其他
                                            others=dataList.get(1).getCount();
                                            break;
                                        case 5://公司 推送池
                                            company=dataList.get(1).getCount();
                                            break;
                                    }
                                }else if (dataList.size()==3){

                                    switch (dataList.get(0).getType()){
                                        case 1://扫码
                                            scan=dataList.get(0).getCount();
                                            break;
                                        case 2://转发
                                            transmit=dataList.get(0).getCount();
                                            break;
                                        case 3://人脉市场
                                            market=dataList.get(0).getCount();
                                            break;
                                        case 4://其他
                                            others=dataList.get(0).getCount();
                                            break;
                                        case 5://公司 推送池
                                            company=dataList.get(0).getCount();
                                            break;
                                    }

                                    switch (dataList.get(1).getType()){
                                        case 1://扫码
                                            scan=dataList.get(1).getCount();
                                            break;
                                        case 2://转发
                                            transmit=dataList.get(1).getCount();
                                            break;
                                        case 3://人脉市场
                                            market=dataList.get(1).getCount();
                                            break;
                                        case 4://其他
                                            others=dataList.get(1).getCount();
                                            break;
                                        case 5://公司 推送池
                                            company=dataList.get(1).getCount();
                                            break;
                                    }

                                    switch (dataList.get(2).getType()){
                                        case 1://扫码
                                            scan=dataList.get(2).getCount();
                                            break;
                                        case 2://转发
                                            transmit=dataList.get(2).getCount();
                                            break;
                                        case 3://人脉市场
                                            market=dataList.get(2).getCount();
                                            break;
                                        case 4://其他
                                            others=dataList.get(2).getCount();
                                            break;
                                        case 5://公司 推送池
                                            company=dataList.get(2).getCount();
                                            break;
                                    }
                                }else if (dataList.size()==4){

                                    switch (dataList.get(0).getType()){
                                        case 1://扫码
                                            scan=dataList.get(0).getCount();
                                            break;
                                        case 2://转发
                                            transmit=dataList.get(0).getCount();
                                            break;
                                        case 3://人脉市场
                                            market=dataList.get(0).getCount();
                                            break;
                                        case 4://其他
                                            others=dataList.get(0).getCount();
                                            break;
                                        case 5://公司 推送池
                                            company=dataList.get(0).getCount();
                                            break;
                                    }

                                    switch (dataList.get(1).getType()){
                                        case 1://扫码
                                            scan=dataList.get(1).getCount();
                                            break;
                                        case 2://转发
                                            transmit=dataList.get(1).getCount();
                                            break;
                                        case 3://人脉市场
                                            market=dataList.get(1).getCount();
                                            break;
                                        case 4://其他
                                            others=dataList.get(1).getCount();
                                            break;
                                        case 5://公司 推送池
                                            company=dataList.get(1).getCount();
                                            break;
                                    }

                                    switch (dataList.get(2).getType()){
                                        case 1://扫码
                                            scan=dataList.get(2).getCount();
                                            break;
                                        case 2://转发
                                            transmit=dataList.get(2).getCount();
                                            break;
                                        case 3://人脉市场
                                            market=dataList.get(2).getCount();
                                            break;
                                        case 4://其他
                                            others=dataList.get(2).getCount();
                                            break;
                                        case 5://公司 推送池
                                            company=dataList.get(2).getCount();
                                            break;
                                    }


                                    switch (dataList.get(3).getType()){
                                        case 1://扫码
                                            scan=dataList.get(3).getCount();
                                            break;
                                        case 2://转发
                                            transmit=dataList.get(3).getCount();
                                            break;
                                        case 3://人脉市场
                                            market=dataList.get(3).getCount();
                                            break;
                                        case 4://其他
                                            others=dataList.get(3).getCount();
                                            break;
                                        case 5://公司 推送池
                                            company=dataList.get(3).getCount();
                                            break;
                                    }
                                }else if (dataList.size()==5){

                                    switch (dataList.get(0).getType()){
                                        case 1://扫码
                                            scan=dataList.get(0).getCount();
                                            break;
                                        case 2://转发
                                            transmit=dataList.get(0).getCount();
                                            break;
                                        case 3://人脉市场
                                            market=dataList.get(0).getCount();
                                            break;
                                        case 4://其他
                                            others=dataList.get(0).getCount();
                                            break;
                                        case 5://公司 推送池
                                            company=dataList.get(0).getCount();
                                            break;
                                    }

                                    switch (dataList.get(1).getType()){
                                        case 1://扫码
                                            scan=dataList.get(1).getCount();
                                            break;
                                        case 2://转发
                                            transmit=dataList.get(1).getCount();
                                            break;
                                        case 3://人脉市场
                                            market=dataList.get(1).getCount();
                                            break;
                                        case 4://其他
                                            others=dataList.get(1).getCount();
                                            break;
                                        case 5://公司 推送池
                                            company=dataList.get(1).getCount();
                                            break;
                                    }

                                    switch (dataList.get(2).getType()){
                                        case 1://扫码
                                            scan=dataList.get(2).getCount();
                                            break;
                                        case 2://转发
                                            transmit=dataList.get(2).getCount();
                                            break;
                                        case 3://人脉市场
                                            market=dataList.get(2).getCount();
                                            break;
                                        case 4://其他
                                            others=dataList.get(2).getCount();
                                            break;
                                        case 5://公司 推送池
                                            company=dataList.get(2).getCount();
                                            break;
                                    }


                                    switch (dataList.get(3).getType()){
                                        case 1://扫码
                                            scan=dataList.get(3).getCount();
                                            break;
                                        case 2://转发
                                            transmit=dataList.get(3).getCount();
                                            break;
                                        case 3://人脉市场
                                            market=dataList.get(3).getCount();
                                            break;
                                        case 4://其他
                                            others=dataList.get(3).getCount();
                                            break;
                                        case 5://公司 推送池
                                            company=dataList.get(3).getCount();
                                            break;
                                    }

                                    switch (dataList.get(4).getType()){
                                        case 1://扫码
                                            scan=dataList.get(4).getCount();
                                            break;
                                        case 2://转发
                                            transmit=dataList.get(4).getCount();
                                            break;
                                        case 3://人脉市场
                                            market=dataList.get(4).getCount();
                                            break;
                                        case 4://其他
                                            others=dataList.get(4).getCount();
                                            break;
                                        case 5://公司 推送池
                                            company=dataList.get(4).getCount();
                                            break;
                                    }

                                }
                                // Runs after every list handled above, including the empty case; a
                                // list longer than five items skips every branch and only this
                                // call runs.
                                uodatePieChart();
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a failed request the counts and charts stay as they were; the user
                        // only sees a short retry message.
                        super.onError(response);
                        hideDialogs();
                        ToastUtil.shortToast(getActivity(), "网络请求失败,请重新请求");
                    }
                });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }

    }

    
    
    private void uodatePieChart(){
        // Example: with scan 3, transmit 6, market 3 and the rest 0, Count is 12 and the angles
        // are 90, 180 and 90, with 0 for the others.
        float Count=scan+company+market+transmit+others;
        // The Count > 0 guard keeps getDegree from dividing by zero; with a zero total the float
        // angles would be NaN.
        if (Count>0){
            dataDegee.put("扫码",getDegree(scan,Count));
            dataDegee.put("公司客户推送池",getDegree(company,Count));
            dataDegee.put("人脉市场",getDegree(market,Count));
            dataDegee.put("转发",getDegree(transmit,Count));
            dataDegee.put("其他",getDegree(others,Count));
            // Removing the view first, which does nothing when it is not attached, lets it be
            // added again without the "already has a parent" error from ViewGroup.
            mLny.removeView(myDataView);
            mLny.addView(myDataView, params);
        }
    }
    
    
    /**
     * 各类型默认的占比角度
     */
    private HashMap<String, Float> DataDegree() {

        // These keys must match the keys written in uodatePieChart and DataColor exactly, or a
        // category gets no angle or no colour.
        dataDegee.put("扫码", 32f);//占比角度
        dataDegee.put("公司客户推送池", 42f);//占比角度
        dataDegee.put("人脉市场", 52f);//占比角度
        dataDegee.put("转发", 92f);//占比角度
        dataDegee.put("其他", 142f);//占比角度
        return dataDegee;
    }

    /**
     * 各类型的颜色
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private HashMap<String, String> DataColor() {
        // Colours are #RRGGBB strings keyed by the same five labels used in dataDegee.
        dataColor.put("扫码", "#64BFFF");
        dataColor.put("公司客户推送池", "#9C73FF");
        dataColor.put("人脉市场", "#FF7D7D");
        dataColor.put("转发", "#6DE8B9");
        dataColor.put("其他", "#9999ff");
        return dataColor;
    }
    
    
    /**
     * 算出百分比角度
     */
    private float getDegree(float part,float Count){
        // The share of the total is scaled to a full circle; for example, part 10 of Count 40
        // gives 0.25 × 360 = 90 degrees.
        return part/Count*360f;
    }
}
