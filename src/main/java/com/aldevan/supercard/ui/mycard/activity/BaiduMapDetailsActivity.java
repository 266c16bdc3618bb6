/*
 * Shows one contact's location on a Baidu map, with a card below it for their name, company,
 * position, address and avatar. onCreate reads the intent extras and calls initView. For any type
 * other than 2, initView geocodes the address through a suggestion search; for type 2 it marks the
 * supplied lat/lot directly. In both cases it also marks the user's saved position from
 * preferences. When the suggestion listener gets a result, it overwrites lat2/lot2 with the first
 * hit, so the navigation sheet and the refresh toggle then use the geocoded point. The map view's
 * pause, resume and destroy calls are kept in step with the activity lifecycle.
 */
package com.aldevan.supercard.ui.mycard.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.baidu.DrivingRouteOverlay;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.databinding.ActivityBaiduMapDetailsBinding;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToolUtils;

import java.util.ArrayList;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class BaiduMapDetailsActivity extends BaseActivity implements View.OnClickListener{
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private String address;
    private String companyName;
    private String name;
    private ActivityBaiduMapDetailsBinding mBinding;
    /**
     * The user's own latitude and longitude as read from preferences; they stay strings and are
     * parsed only when a marker is drawn or the refresh button is pressed.
     */
    private String lat1;
    private String lot1;
    private PromptDialog promptDialog;
    private String position;
    private String avatarUrl;
    /**
     * The destination point. It starts as the intent's lat/lot and may later be replaced by the
     * geocoded suggestion; 0.0 in either coordinate is treated by showDialog as "no destination".
     */
    private double lat2;
    private double lot2;
    private RelativeLayout rl_bottom;
    private SuggestionSearch mSuggestionSearch;
    /**
     * Stays -1 when the extra is absent. In the code here only the value 2 changes behaviour: it
     * hides the bottom panel and skips geocoding.
     */
    private int type = -1;
    private RoutePlanSearch search;
    /**
     * State of the refresh toggle: false means the next press centres on the user's position, true
     * means it centres on the destination.
     */
    private boolean isCostumerLocate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding= DataBindingUtil.setContentView(this,R.layout.activity_baidu_map_details);
        // name and companyName are read without a default, so they can be null; initView hides
        // their text views when they are blank.
        name=getIntent().getExtras().getString("name");
        type=getIntent().getExtras().getInt("type",-1);
        companyName=getIntent().getExtras().getString("companyName");
        address=getIntent().getExtras().getString("address", "");  //公司地址，详细地址
        position=getIntent().getExtras().getString("position", "");
        avatarUrl=getIntent().getExtras().getString("avatarUrl","");
        // A missing lat or lot becomes 0.0, which the navigation buttons treat as unusable.
        lat2 = getIntent().getExtras().getDouble("lat",0.0);
        lot2 = getIntent().getExtras().getDouble("lot",0.0);
        initView();
        initListener();
    }

    private void initView() {
        promptDialog=new PromptDialog(this);
        rl_bottom = mBinding.rlBottom;
        if(2==type){
            rl_bottom.setVisibility(View.GONE);
        }else{
            rl_bottom.setVisibility(View.VISIBLE);
        }
        mBinding.topHeader.TITLETEXT.setText("地图定位");
        // 获取地图控件引用
        mMapView = mBinding.companyMap;
        mBaiduMap = mMapView.getMap();
        //查询地址定位点
        if (type != 2) {
            mSuggestionSearch = SuggestionSearch.newInstance();
            mSuggestionSearch.setOnGetSuggestionResultListener(mOnGetSuggestionResultListener);
            // The address is passed as both the city and the keyword. The answer arrives
            // asynchronously in mOnGetSuggestionResultListener, which draws the destination
            // marker.
            mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().city(address)
                    .keyword(address));
        } else {
            //能传公司经纬度,直接画点
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                    .fromResource(R.drawable.destination);
            LatLng ll = new LatLng(lat2,lot2);
            // zoomIn is relative to the current level and is applied at once; the animation that
            // follows only recentres on the point over 1000 ms.
            MapStatusUpdate mapSU = MapStatusUpdateFactory.zoomIn();
            mBaiduMap.setMapStatus(mapSU);
            //添加公司位置
            OverlayOptions option = new MarkerOptions().position(ll).icon(mCurrentMarker);
            mBaiduMap.addOverlay(option);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll);
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(builder.build());
            mBaiduMap.animateMapStatus(u, 1000);

        }
        // The user's own position is read from preferences as strings under "latitude" and
        // "lontitude". While they hold the "" default, no marker is drawn for the user.
        lat1= (String) PreferencesUtils.get(this,"latitude","");
        lot1= (String) PreferencesUtils.get(this,"lontitude","");
        //我的位置
        BitmapDescriptor markerMine = BitmapDescriptorFactory.
                fromResource(R.mipmap.icon_mapdetail_mylocate);
        // The blank check keeps parseDouble from being called on the "" default, which would throw
        // NumberFormatException.
        if (!StringUtils.isBlank(lat1) && !StringUtils.isBlank(lot1)) {
            LatLng my = new LatLng(Double.parseDouble(lat1),Double.parseDouble(lot1));
            OverlayOptions optionMine = new MarkerOptions().position(my).icon(markerMine);
            mBaiduMap.addOverlay(optionMine);
        }

        mBinding.topHeader.TOPLEFTIMAGEVIEW.setVisibility(View.VISIBLE);
        mBinding.accountNameTv.setText(name);
        if (StringUtils.isBlank(name)) {
            mBinding.accountNameTv.setVisibility(View.GONE);
        }
        mBinding.accountCompanyTv.setText(companyName);
        if (StringUtils.isBlank(companyName)) {
            mBinding.accountCompanyTv.setVisibility(View.GONE);
        }
        mBinding.accountDetailsTv.setText(address);
        if (StringUtils.isBlank(address)) {
            mBinding.accountDetailsTv.setVisibility(View.GONE);
        }
        mBinding.accountPositionTv.setText(position);
        if (StringUtils.isBlank(position)) {
            mBinding.accountPositionTv.setVisibility(View.GONE);
        }
        // The placeholder and error image are the same, so an empty or failing avatarUrl shows the
        // default picture.
        Glide.with(this).load(avatarUrl).apply(new RequestOptions().placeholder(R.mipmap.default_bg2).error(R.mipmap.default_bg2)).
                into(mBinding.accountIv);
    }

    private void initListener() {
        findViewById(R.id.TOP_LEFT_IMAGEVIEW).setOnClickListener(this);
        findViewById(R.id.navigation_iv).setOnClickListener(this);
        findViewById(R.id.refresh_iv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.TOP_LEFT_IMAGEVIEW:
                finish();
                break;
            case R.id.navigation_iv:
                showDialog();
                break;
                case R.id.refresh_iv:
                    // Each press flips isCostumerLocate. With the initial false, the first press
                    // moves to the user's point (lat1, lot1), the second to the destination (lat2,
                    // lot2), the third back to the user, and so on.
                    if(!isCostumerLocate){
                        mBinding.companyMap.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(Double.parseDouble(lat1), Double.parseDouble(lot1))), 1000);
                    }else{
                        mBinding.companyMap.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat2, lot2)), 1000);
                    }
                    isCostumerLocate = !isCostumerLocate;
                    break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // 退出时销毁定位
        if (mSuggestionSearch != null) {
            // The suggestion search is created only when type is not 2, so it is null in that
            // case.
            mSuggestionSearch.destroy();
        }
        // The location layer is switched off before the map view is destroyed; mMapView is then
        // nulled, so no callback may use it after this.
        mBaiduMap.setMyLocationEnabled(false);
        // 当不需要定位图层时关闭定位图层
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
    OnGetSuggestionResultListener mOnGetSuggestionResultListener=new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult res) {
            // Only the first suggestion is used. If the list is null or empty, or the first entry
            // has no point, nothing is drawn, and lat2/lot2 keep their intent values (0.0 by
            // default), which leaves the navigation buttons inert.
            ArrayList<SuggestionResult.SuggestionInfo> suggestionInfoList = (ArrayList<SuggestionResult.SuggestionInfo>) res.getAllSuggestions();
            if (suggestionInfoList != null && suggestionInfoList.size() > 0 && suggestionInfoList.get(0).pt != null) {
                double toLat = suggestionInfoList.get(0).pt.latitude;
                double toLot = suggestionInfoList.get(0).pt.longitude;
                // Storing the geocoded point here is what lets showDialog and the refresh toggle
                // target the address the user sees.
                lat2=toLat;
                lot2=toLot;
                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                        .fromResource(R.drawable.destination);
                LatLng ll = new LatLng(toLat, toLot);
                MapStatusUpdate mapSU = MapStatusUpdateFactory.zoomIn();
                mBaiduMap.setMapStatus(mapSU);
                OverlayOptions option = new MarkerOptions().position(ll).icon(mCurrentMarker);
                mBaiduMap.addOverlay(option);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll);
                MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(builder.build());
                mBaiduMap.animateMapStatus(u, 1000);
            }
        }
    };

    /**
     * Adds a shop-icon marker at lat2/lot2. Any exception from building the marker is shown as a
     * toast with its message instead of propagating.
     */
    private void setStoreImage() {

        try {
            LatLng storeLati = new LatLng(lat2, lot2);
            //商户位置
            OverlayOptions option = new MarkerOptions()
                    .position(storeLati)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.shopicon));
            mBaiduMap.addOverlay(option);
        } catch (Exception e) {
            showToask(e.getMessage());
        }
    }

    /**
     * Shows a three-button action sheet: cancel, Gaode navigation and Baidu navigation. The two
     * map buttons hand lat2/lot2 and the address to ToolUtils, and do nothing when either
     * coordinate is exactly 0.0.
     */
    private void showDialog() {
        promptDialog.showAlertSheet("", true, new PromptButton("取消", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                promptDialog.dismiss();
            }
        }), new PromptButton("高德地图", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                if (lat2 != 0.0 && lot2 != 0.0) {
                    ToolUtils.toGaodeMap(BaiduMapDetailsActivity.this, lat2, lot2, address);
                }
            }
        }), new PromptButton("百度地图", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                if (lat2 != 0.0 && lot2 != 0.0) {
                    ToolUtils.toBaiduMap(BaiduMapDetailsActivity.this, lat2, lot2, address);
                }
            }
        }));
    }

    /***************************   搜索  **************************/

    /**
     * 驾车规划路线搜索
     */
    OnGetRoutePlanResultListener onGetRoutePlanResultListener = new
            OnGetRoutePlanResultListener() {
                @Override
                public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

                }

                @Override
                public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

                }

                @Override
                public void onGetMassTransitRouteResult(MassTransitRouteResult
                                                                massTransitRouteResult) {

                }

                // A null result, or any error code other than NO_ERROR, ends in a "not found"
                // toast and an early return. The later checks therefore only run for NO_ERROR.
                @Override
                public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                    //创建DrivingRouteOverlay实例
                    if (drivingRouteResult == null
                            || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                        Toast.makeText(BaiduMapDetailsActivity.this, "抱歉，未找到结果",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                        //起终点或途经点地址有岐义，通过以下接口获取建议查询信息
                        return;
                    }
                    if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        // clear removes every overlay, including the destination and user markers,
                        // before the first route line is drawn with the custom start and end
                        // icons. zoomToSpan then fits the whole route on screen. The overlay is
                        // also registered as the marker click listener.
                        mBaiduMap.clear();
                        DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
                        mBaiduMap.setOnMarkerClickListener(overlay);
                        overlay.setData(drivingRouteResult.getRouteLines().get(0));
                        overlay.addToMap();
                        overlay.zoomToSpan();
                    }
                }

                @Override
                public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

                }

                @Override
                public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

                }
            };

    //自定义Drivingrouteoverlay
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }


        //自定义起点图标
        @Override
        public BitmapDescriptor getStartMarker() {
            // The route's start uses the mylocal icon and its end uses the shop icon, replacing
            // the overlay's default markers.
            return BitmapDescriptorFactory
                    .fromResource(R.mipmap.mylocal);
        }

        //自定义终点图标
        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory
                    .fromResource(R.mipmap.shopicon);
        }
    }


}
