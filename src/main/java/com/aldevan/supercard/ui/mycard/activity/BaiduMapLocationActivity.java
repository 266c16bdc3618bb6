/*
 * Shows a store's position on a Baidu map with its name, address and logo, and offers navigation
 * there through Gaode or Baidu. onCreate reads the user's saved position from preferences and the
 * store's lat2/lot2, name, address and logo from the intent, then builds the view. initView starts
 * a location client and centres the map on the store. onCreate then drops the user marker and the
 * store marker through setMapImage. The location client runs until onDestroy stops it, and the map
 * view follows the activity lifecycle.
 */
package com.aldevan.supercard.ui.mycard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.ToolUtils;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class BaiduMapLocationActivity extends BaseActivity implements View.OnClickListener {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    public LocationClient mLocClient;  //定位
    private TextView name_tv;
    private TextView address_tv;
    private String storename;
    private ImageView image;
    private String logo;
    private PromptDialog promptDialog;
    private double lat2;
    private double lot2;
    private String address;
    private String lat;
    private String lon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map_location);
        // The user's position is kept as strings under "latitude" and "lontitude"; the "" default
        // makes parseDouble in onCreate throw, which is how an unsaved position is detected.
        lat= (String) PreferencesUtils.get(this,"latitude","");
        lon=(String) PreferencesUtils.get(this,"lontitude","");
        // Bundle.getDouble without a default returns 0.0 when the key is absent.
        lat2=getIntent().getExtras().getDouble("lat2");
        lot2=getIntent().getExtras().getDouble("lot2");
        storename=getIntent().getExtras().getString("storename");
        address=getIntent().getExtras().getString("address");
        logo=getIntent().getExtras().getString("logo");
        initView();
        initListener();
        // The user's marker is drawn first and the store marker second. The user's marker is
        // skipped while no numeric position has been stored yet.
        try {
            setMapImage(Double.parseDouble(lat),Double.parseDouble(lon), false);
        } catch (NumberFormatException e) {
            // 尚未保存用户位置
        }
        setMapImage(lat2,lot2, true);
    }

    private void initView() {
        // UI初始化
        findViewById(R.id.TOP_LEFT_IMAGEVIEW).setVisibility(View.VISIBLE);
        promptDialog=new PromptDialog(this);
        name_tv= (TextView) findViewById(R.id.name_tv);
        address_tv=(TextView) findViewById(R.id.address_tv);
        image= (ImageView) findViewById(R.id.image);
        TextView TITLETEXT = (TextView) findViewById(R.id.TITLETEXT);
        TITLETEXT.setText("地图定位");
        mMapView = (MapView) findViewById(R.id.bmapView);
        // 地图初始化
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true); // 打开gps
        // bd09ll is Baidu's latitude/longitude coordinate system, the one the map markers here are
        // given in.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks the client for a new location fix every 3000 ms while it runs.
        option.setScanSpan(3000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        name_tv.setText(storename);
        address_tv.setText(address);
        Glide.with(this).load(logo).apply(new RequestOptions().placeholder(R.mipmap.default_bg2).error(R.mipmap.default_bg2)).
                into(image);

        //商户位置
        LatLng ll = new LatLng(lat2, lot2);
        MapStatus.Builder builder = new MapStatus.Builder();
        // Centres on the store at zoom 14.9 before any marker exists; the markers are added
        // afterwards by onCreate.
        builder.target(ll).zoom(14.9f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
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
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    //打点
    private void setMapImage(double latitude, double longitude, boolean mylocal) {

        try {
            LatLng my = new LatLng(latitude, longitude);

            BitmapDescriptor markerMine ;
            // When mylocal is true the shop icon is used, otherwise the user icon; onCreate passes
            // true for the store point and false for the user's point. Any exception is shown as a
            // toast rather than thrown.
            if(mylocal){
             markerMine = BitmapDescriptorFactory.fromResource(R.mipmap.shopicon);
            }else{
            markerMine = BitmapDescriptorFactory.fromResource(R.mipmap.mylocal);
            }
            OverlayOptions optionMine = new MarkerOptions()
                    .position(my).icon(markerMine);
            Marker add = (Marker) mBaiduMap.addOverlay(optionMine);
        } catch (Exception e) {
            showToask(e.getMessage());
        }
    }

    /**
     * Action sheet with cancel, Gaode and Baidu buttons. Here lat2/lot2 are passed on without a
     * zero check, so a missing extra sends 0.0, 0.0 to ToolUtils.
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
                ToolUtils.toGaodeMap(BaiduMapLocationActivity.this, lat2, lot2, address);

            }
        }), new PromptButton("百度地图", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                ToolUtils.toBaiduMap(BaiduMapLocationActivity.this, lat2, lot2, address);

            }
        }));
    }


}
