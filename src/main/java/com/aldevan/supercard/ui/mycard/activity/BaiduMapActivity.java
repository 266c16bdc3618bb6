/*
 * Shows one store on a Baidu map with a driving route to it. onCreate reads the user's saved
 * position from preferences, and the store's coordinates, image, name, address and optional
 * distance text from the intent extras. It then fills the store card, starts location updates,
 * requests a route and marks the store. The route reply arrives later in
 * onGetRoutePlanResultListener, which clears the map and draws the first route with custom end
 * icons. The navigation button offers the store position to Gaode or Baidu map apps, and the map,
 * location client and route search are released in onDestroy.
 */
package com.aldevan.supercard.ui.mycard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.baidu.DrivingRouteOverlay;
import com.aldevan.supercard.baidu.OverlayManager;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToolUtils;
import com.google.gson.Gson;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class BaiduMapActivity extends BaseActivity implements View.OnClickListener {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private OverlayManager mrouteOverlay = null;
    private String province, city, county, lat, lon;
    private RoutePlanSearch search;
    /**
     * rang is optional ready-made distance text. imageUrl, storename and address fill the store
     * card.
     */
    private String rang, imageUrl, storename, address;
    private TextView address_tv, rang_tv, name_tv;
    /**
     * Store latitude and longitude from the extras. getDouble yields 0.0 for a missing key.
     */
    private double lat2, lot2;
    private ImageView good_img;
    private PromptDialog promptDialog;
    public LocationClient mLocClient;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map);
        gson = new Gson();
        // These are read as strings with "" as default: lat and lon hold numeric text once a
        // position was saved, and are "" before.
        province = (String) PreferencesUtils.get(this, "province", "");
        city = (String) PreferencesUtils.get(this, "city", "");
        county = (String) PreferencesUtils.get(this, "county", "");
        lat = (String) PreferencesUtils.get(this, "latitude", "");
        lon = (String) PreferencesUtils.get(this, "lontitude", "");
        // The activity must be started with an extras Bundle. Without one, getExtras() returns
        // null and this line throws.
        lat2 = this.getIntent().getExtras().getDouble("lat2");
        lot2 = this.getIntent().getExtras().getDouble("lot2");
        rang = this.getIntent().getExtras().getString("rang");
        imageUrl = this.getIntent().getExtras().getString("imageUrl");
        storename = this.getIntent().getExtras().getString("storename");
        address = this.getIntent().getExtras().getString("address");
        // initView must run before setStoreImage, since it assigns mBaiduMap, which the marker is
        // added to.
        initView();
        initListener();
        setStoreImage();
    }

    private void initView() {
        findViewById(R.id.TOP_LEFT_IMAGEVIEW).setVisibility(View.VISIBLE);
        promptDialog = new PromptDialog(this);
        good_img = (ImageView) findViewById(R.id.good_img);
        name_tv = (TextView) findViewById(R.id.name_tv);
        address_tv = (TextView) findViewById(R.id.address_tv);
        rang_tv = (TextView) findViewById(R.id.rang_tv);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A fix is requested every 3000 ms while the client runs. It is stopped in onDestroy.
        option.setScanSpan(3000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        search = RoutePlanSearch.newInstance();
        // The listener is a field initialised before onCreate runs. It is attached before
        // drivingSearch so the reply has a receiver.
        search.setOnGetRoutePlanResultListener(onGetRoutePlanResultListener);
        // The route runs from the saved position to the store. The result arrives later in
        // onGetRoutePlanResultListener. Before any position was saved there is no route.
        if (!StringUtils.isBlank(lat) && !StringUtils.isBlank(lon)) {
            final PlanNode stNode = PlanNode.withLocation(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
            final PlanNode enNode = PlanNode.withLocation(new LatLng(lat2, lot2));
            search.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
        }

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.default_bg2);
        // The same image stands in while loading and after a failed load.
        requestOptions.error(R.mipmap.default_bg2);
        Glide.with(this).load(imageUrl).apply(requestOptions).into(good_img);
        name_tv.setText(storename);
        address_tv.setText(address);
        // A non-blank rang from the caller replaces the computed distance text. Before any
        // position was saved there is nothing to measure from, and no distance is shown.
        if (StringUtils.isBlank(rang)) {
            if (!StringUtils.isBlank(lat) && !StringUtils.isBlank(lon)) {
                // getDistance takes longitude before latitude for each point. Its result is
                // multiplied by 1000 and labelled 米 (metres), so it is treated as kilometres: 1.5
                // becomes 1500 before formatting.
                double aDouble = ToolUtils.getDistance(Double.parseDouble(lon), Double.parseDouble(lat), lot2, lat2);
                rang_tv.setText("距离您" + StringUtils.decimalFormat(aDouble * 1000) + "米");
            }
        } else {
            rang_tv.setText(rang);
        }
    }

    private void initListener() {
        findViewById(R.id.TOP_LEFT_IMAGEVIEW).setOnClickListener(this);
        findViewById(R.id.navigation_iv).setOnClickListener(this);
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
        }
    }

    /**
     * Only drivingSearch is issued, so only the driving callback has a body.
     */
    OnGetRoutePlanResultListener onGetRoutePlanResultListener = new OnGetRoutePlanResultListener() {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // A null result or any error code ends here with a not-found toast, leaving the map as
            // it was.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(BaiduMapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                return;
            }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // clear() also removes the store marker added by setStoreImage. The overlay's
                // terminal marker then shows the same shop icon at the route's end.
                mBaiduMap.clear();
                MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
                mrouteOverlay = overlay;
                // The overlay receives marker taps on the map.
                mBaiduMap.setOnMarkerClickListener(overlay);
                // Only the first returned route line is drawn. zoomToSpan then fits the camera to
                // it.
                overlay.setData((DrivingRouteLine) result.getRouteLines().get(0));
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

    /**
     * Draws a driving route with only its end icons changed: the mylocal image at the saved
     * position and the shop image at the store.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.mylocal);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.shopicon);
        }
    }

    @Override
    protected void onPause() {
        // The MapView follows the activity's pause and resume, as the Baidu map SDK expects of its
        // host.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The location client and route search are released first. The location layer is switched
        // off through mBaiduMap while its MapView still exists, and the MapView is destroyed last
        // and then dropped.
        mLocClient.stop();
        search.destroy();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    /**
     * Adds the store marker at lat2, lot2. Any exception is reported by toasting its message
     * instead of ending the activity.
     */
    private void setStoreImage() {
        try {
            LatLng latLng = new LatLng(lat2, lot2);
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.shopicon);
            MarkerOptions markerOptions2 = new MarkerOptions().position(latLng).icon(mCurrentMarker);
            Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions2);
        } catch (Exception e) {
            showToask(e.getMessage());
        }
    }

    /**
     * Offers cancel, Gaode and Baidu as an action sheet. Both map choices pass the store's
     * coordinates and address to the matching ToolUtils call.
     */
    private void showDialog() {
        PromptButton mPromptButton1 = new PromptButton("取消", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                promptDialog.dismiss();
            }
        });
        PromptButton mPromptButton2 = new PromptButton("高德地图", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                ToolUtils.toGaodeMap(BaiduMapActivity.this, lat2, lot2, address);
            }
        });
        PromptButton mPromptButton3 = new PromptButton("百度地图", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                ToolUtils.toBaiduMap(BaiduMapActivity.this, lat2, lot2, address);
            }
        });
        promptDialog.showAlertSheet("", true, mPromptButton1, mPromptButton2, mPromptButton3);
    }
}
