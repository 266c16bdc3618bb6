/*
 * Lets the user pick a place on a map and returns it to the caller together with the URL of an
 * uploaded map snapshot. A pick can come from a tap on the map, a keyword search in the current
 * city, IME suggestion search, a tap on a result row, or a nearby search around the saved
 * position. Every path writes the same shared fields (latitude, lontitude, loca_address, name,
 * province, city, county), so whichever callback runs last decides what back() returns. Map taps
 * and row picks also start a reverse geocode, and its reply overwrites those fields once more.
 * When the range panel is shown, the user picks a kilometre radius or an area level, and back()
 * appends that to the address.
 */
package com.aldevan.supercard.ui.mycard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.hyyutils.HyyUtils;
import com.aldevan.supercard.service.LocationService;
import com.aldevan.supercard.ui.chat.adapter.MapPoiSearchAdapter;
import com.aldevan.supercard.ui.mycard.adapter.MapSearchAdapter;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.nos.NosService;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

public class BaiduMapSearchActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView search_tv, del_tv, add_tv, number_tv, kilometre_tv, confirm_tv;
    private EditText search_ed;
    private RadioGroup group;
    private RadioButton rbtn1, rbtn2, rbtn3, rbtn4;
    private RelativeLayout range_layout;
    private Button submit;

    private MapPoiSearchAdapter mMapPoiSearchAdapter;
    private MapSearchAdapter mMapSearchAdapter;
    private RecyclerView mRecyclerView;
    LinearLayoutManager mManager;

    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private PoiSearch mPoiSearch;
    /**
     * latitude/lontitude hold the currently picked point as strings and are what back() returns;
     * lat/lon are the saved preference values, read only in onCreate to centre the map.
     */
    private String loca_address, city, name, latitude, lontitude, lat, lon, province, county, effectiveconarea;
    //定位相关
    private LocationService locationService;
    /**
     * Only the first location fix moves the camera and writes the pick fields; every later fix is
     * ignored, so the user's own choice is not overwritten.
     */
    boolean isFirstLoc = true; // 是否首次定位
    public MyLocationListenner myListener = new MyLocationListenner();

    /**
     * rangtype 0 means the kilometre radius in effectiverang is used; 1 to 4 select nationwide,
     * province, city or county in back(). effectiverang starts at 3 and refresh() keeps it within
     * 1 to 30.
     */
    private int rangtype = 0;
    private int effectiverang = 3; //有效范围
    /**
     * Replaced in onCreate by the intent extra; only -1 hides the range panel and skips the range
     * suffix in back().
     */
    private int isShowRangeLayout = -1;

    /**
     * 地图智能搜索
     */
    private SuggestionSearch mSuggestionSearch;
    OnGetSuggestionResultListener mOnGetSuggestionResultListener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            // A null or empty reply shows a toast and leaves both the list and the current pick
            // unchanged.
            ArrayList<SuggestionResult.SuggestionInfo> list = (ArrayList<SuggestionResult.SuggestionInfo>) suggestionResult.getAllSuggestions();
            if (list == null || list.size() <= 0) {
                showToask("查无结果");
            } else {

                // The first suggestion becomes the pick only if it carries a point; otherwise the
                // fields keep their previous values, but the list is still shown.
                if (list.get(0).pt != null) {
                    name = list.get(0).key;
                    loca_address = list.get(0).city + list.get(0).district;
                    city = list.get(0).city;
                    county = list.get(0).district;
                    loca_address = list.get(0).getAddress();
                    latitude = String.valueOf(list.get(0).pt.latitude);
                    lontitude = String.valueOf(list.get(0).pt.longitude);
                }

                // Switches the list to the suggestion adapter; a POI search result switches it
                // back to the POI adapter.
                mMapSearchAdapter.setData(list);
                mRecyclerView.setAdapter(mMapSearchAdapter);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DITHER);
        setContentView(R.layout.activity_baidu_map_search);
        // The caller must pass an extras bundle. A missing key reads as 0, not -1, so the range
        // panel stays visible.
        isShowRangeLayout = getIntent().getExtras().getInt("isShowRangeLayout");
        // Preference values default to "" and are cast to String; coordinates are stored under the
        // keys "latitude" and "lontitude".
        loca_address = (String) PreferencesUtils.get(this, "loca_address", "");
        province = (String) PreferencesUtils.get(this, "province", "");
        city = (String) PreferencesUtils.get(this, "city", "");
        county = (String) PreferencesUtils.get(this, "county", "");
        lat = (String) PreferencesUtils.get(this, "latitude", "");
        lon = (String) PreferencesUtils.get(this, "lontitude", "");

        // Created before initListener, which attaches the suggestion result listener to it.
        mSuggestionSearch = SuggestionSearch.newInstance();

        // initView creates mBaiduMap and mPoiSearch, which initListener and the block below use,
        // so it must run first.
        initView();
        initListener();

        // lat and lon are numeric strings saved earlier, or "" before any position was saved. The
        // camera centres and the nearby office search runs here before any location fix arrives.
        if (!StringUtils.isBlank(lat) && !StringUtils.isBlank(lon)) {
            LatLng center = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(center);
            mBaiduMap.animateMapStatus(update, 500);
            // The reply arrives in poiListener.onGetPoiResult, which makes the first hit the pick
            // and fills the list.
            mPoiSearch.searchNearby(new PoiNearbySearchOption()
                    .location(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon))).radius(100) // 检索半径，单位是米
                    .keyword("写字楼").pageNum(0).pageCapacity(20));
        }
    }

    @Override
    protected void onPause() {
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

        // Stops location updates before the map is destroyed; mMapView is null after this point.
        locationService.unregisterListener(myListener); // 注销掉监听
        locationService.stop(); // 停止定位服务
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        super.onDestroy();
    }

    private void initView() {
        findViewById(R.id.TOP_LEFT_IMAGEVIEW).setVisibility(View.VISIBLE);
        del_tv = (TextView) findViewById(R.id.del_tv);
        add_tv = (TextView) findViewById(R.id.add_tv);
        number_tv = (TextView) findViewById(R.id.number_tv);
        kilometre_tv = (TextView) findViewById(R.id.kilometre_tv);
        group = (RadioGroup) findViewById(R.id.group);
        rbtn1 = (RadioButton) findViewById(R.id.rbtn1);
        rbtn2 = (RadioButton) findViewById(R.id.rbtn2);
        submit = (Button) findViewById(R.id.TOP_RIGHT_BUTTON);
        submit.setOnClickListener(this);
        submit.setVisibility(View.VISIBLE);
        rbtn3 = (RadioButton) findViewById(R.id.rbtn3);
        rbtn4 = (RadioButton) findViewById(R.id.rbtn4);
        confirm_tv = (TextView) findViewById(R.id.confirm_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.location_rlist);

        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        mMapPoiSearchAdapter = new MapPoiSearchAdapter();
        mMapSearchAdapter = new MapSearchAdapter();
        //初始化适配器
        mRecyclerView.setAdapter(mMapPoiSearchAdapter);
        // Tapping a POI row clears old markers, recentres and marks the point, and copies its data
        // into the pick fields. The reverse geocode then adds province, city and county and
        // replaces the address.
        mMapPoiSearchAdapter.setOnItemClickListener(info -> {

            mBaiduMap.clear();
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(info.location);
            mBaiduMap.animateMapStatus(update, 500);
            BitmapDescriptor bitmap1 = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_icon);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions options = new MarkerOptions()
                    .position(info.location)
                    .icon(bitmap1);
            mBaiduMap.addOverlay(options);
            latitude = String.valueOf(info.location.latitude);
            lontitude = String.valueOf(info.location.longitude);
            loca_address = info.address;
            name = info.name;
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(info.location));
            return null;
        });
        // A suggestion row is resolved through a detail search by uid; the reply goes to
        // poiListener, where the PoiDetailResult overload marks the place and reverse-geocodes it.
        mMapSearchAdapter.setOnItemClickListener(info -> {

            if (info.pt != null) {
                mPoiSearch.searchPoiDetail(new PoiDetailSearchOption()
                        .poiUid(info.uid));
            } else {
                showToask("无法获取具体信息，请选择其他位置");
            }
            return null;
        });

        confirm_tv.setOnClickListener(this);

        search_tv = (TextView) findViewById(R.id.search_tv);
        search_tv.setOnClickListener(this);
        search_ed = (EditText) findViewById(R.id.search_ed);

        range_layout = (RelativeLayout) findViewById(R.id.range_layout);

        // Any value other than -1, including the default 0, leaves the range panel visible.
        if (isShowRangeLayout == -1)                                        //不显示范围布局
            range_layout.setVisibility(View.GONE);

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // The my-location layer must be on for setMyLocationData in the location listener to show
        // anything.
        mBaiduMap.setMyLocationEnabled(true);
        //初始化定位服务
        locationService = new LocationService(getApplicationContext());
        //注册监听
        locationService.registerListener(myListener);
        // Fixes are delivered to myListener; onDestroy unregisters and stops this service.
        locationService.start();
        mPoiSearch = PoiSearch.newInstance();

        // 地图点击事件处理
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                BitmapDescriptor bitmap1 = BitmapDescriptorFactory
                        .fromResource(R.drawable.location_icon);
                //构建MarkerOption，用于在地图上添加Marker
                MarkerOptions options = new MarkerOptions()
                        .position(latLng)
                        .icon(bitmap1);
                mBaiduMap.clear();
                mBaiduMap.addOverlay(options);

                latitude = String.valueOf(latLng.latitude);
                lontitude = String.valueOf(latLng.longitude);
                // 反Geo搜索
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            }
        });

        // 初始化搜索模块，注册事件监听
        geoCoder = GeoCoder.newInstance();
        // geoCoder is assigned after the click listeners are registered, but they read the field
        // only when an event fires, so it is ready before any tap.
        geoCoder.setOnGetGeoCodeResultListener(listener);

        setKeyword();
    }

    private void initListener() {
        findViewById(R.id.TOP_LEFT_IMAGEVIEW).setOnClickListener(this);
        del_tv.setOnClickListener(this);
        add_tv.setOnClickListener(this);
        group.setOnCheckedChangeListener(this);
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        mSuggestionSearch.setOnGetSuggestionResultListener(mOnGetSuggestionResultListener);
    }

    /**
     * 定位SDK监听功能
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (isFirstLoc) {
                isFirstLoc = false;

                latitude = String.valueOf(location.getLatitude());
                lontitude = String.valueOf(location.getLongitude());
                province = location.getProvince();
                city = location.getCity();
                effectiveconarea = city;
                county = location.getDistrict();
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom 15 is applied only on this first fix; the other recentring calls keep the
                // current zoom.
                builder.target(ll).zoom(15.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TOP_LEFT_IMAGEVIEW:
                finish();
                break;
            case R.id.TOP_RIGHT_BUTTON:
                // The top-right button and confirm_tv both lead to back(), which uploads the
                // snapshot before returning.
                back();
                break;
            case R.id.del_tv:
                // refresh(-1) and refresh(1) step the kilometre counter down or up and switch to
                // radius mode.
                refresh(-1);
                break;
            case R.id.add_tv:
                refresh(1);
                break;
            case R.id.search_tv:
                String confName = search_ed.getText().toString();
                if (StringUtils.isBlank(confName)) {
                    showToask("请输入搜索地点名称");
                } else {
                    // Searches within the current city field, which earlier picks may have
                    // changed. It asks for the first page of up to 10 hits, and the reply goes to
                    // poiListener.onGetPoiResult.
                    mPoiSearch.searchInCity(new PoiCitySearchOption()
                            .city(city).keyword(confName).pageNum(0).pageCapacity(10));
                }
                break;
            //确定
            case R.id.confirm_tv:
                back();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Each case greys out the kilometre counter and selects an area level. clearCheck() in
        // refresh() fires this callback with -1, which matches no case, so rangtype stays 0.
        switch (checkId) {
            case R.id.rbtn1:
                if (rbtn1.isChecked()) {
                    kilometre_tv
                            .setTextColor(getResources().getColor(R.color.gray));
                    number_tv.setTextColor(getResources().getColor(R.color.gray));
                    rangtype = 1;
                }
                break;
            case R.id.rbtn2:
                if (rbtn2.isChecked()) {
                    kilometre_tv
                            .setTextColor(getResources().getColor(R.color.gray));
                    number_tv.setTextColor(getResources().getColor(R.color.gray));
                    rangtype = 2;
                }
                break;
            case R.id.rbtn3:
                if (rbtn3.isChecked()) {
                    kilometre_tv
                            .setTextColor(getResources().getColor(R.color.gray));
                    number_tv.setTextColor(getResources().getColor(R.color.gray));
                    rangtype = 3;
                }
                break;
            case R.id.rbtn4:
                if (rbtn4.isChecked()) {
                    kilometre_tv
                            .setTextColor(getResources().getColor(R.color.gray));
                    number_tv.setTextColor(getResources().getColor(R.color.gray));
                    rangtype = 4;
                }
                break;
        }
    }

    /**
     * Snapshots the map, compresses it, uploads it, and only then returns the picked place with
     * result code 888. A URL is emitted only when the upload reports code 200 and a non-empty URL;
     * any other result raises an error, so the screen stays open.
     */
    private void back() {

        //上传截屏
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // The upload starts inside the snapshot callback, once the map image is available; the
            // progress dialog is shown there too.
            mBaiduMap.snapshot(bitmap -> {
                showDialogs();
                File file = HyyUtils.compressImage(bitmap);
                // The compressed snapshot is uploaded as JPEG. Its callback is the only place that
                // ends the stream, with a URL or an error.
                NIMClient.getService(NosService.class).upload(file, "image/jpeg").setCallback(new RequestCallbackWrapper<String>() {
                    @Override
                    public void onResult(int i, String urls, Throwable throwable) {
                        if (i == 200 && !TextUtils.isEmpty(urls)) {
                            emitter.onNext(urls);
                            emitter.onComplete();
                        } else if (!emitter.isDisposed()) {
                            emitter.onError(throwable != null ? throwable : new Exception(String.valueOf(i)));
                        }
                    }
                });
            });
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(String url) {
                        hideDialogs();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("latitude", latitude);
                        bundle.putString("lontitude", lontitude);
                        // rangtype 0 keeps effectiveconarea as it is; 1 to 4 copy the matching
                        // level from the fields that the latest pick set.
                        if (rangtype == 1) {
                            effectiveconarea = "全国";
                        } else if (rangtype == 2) {
                            effectiveconarea = province;
                        } else if (rangtype == 3) {
                            effectiveconarea = city;
                        } else if (rangtype == 4) {
                            effectiveconarea = county;
                        }
                        // Example: address "A" with rangtype 0 and effectiverang 5 gives
                        // "A(范围:5公里)"; with rangtype 3 and city "B" it gives "A(范围:B)". With the
                        // panel hidden, the address is returned unchanged.
                        if (isShowRangeLayout != -1) {
                            if (rangtype == 0) {
                                loca_address = loca_address + "(范围:" + effectiverang + "公里)";
                            } else {
                                loca_address = loca_address + "(范围:" + effectiveconarea + ")";
                            }
                        }
                        bundle.putString("loca_address", loca_address);
                        bundle.putString("map_url", url);
                        bundle.putString("name", name);

                        intent.putExtras(bundle);
                        // The caller receives result code 888 with extras latitude, lontitude,
                        // loca_address, map_url and name.
                        setResult(888, intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideDialogs();
                        // On any upload failure the dialog is hidden and the screen stays open, so
                        // the user can retry.
                        showToask("网络连接超时，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 在地图上点击地址
     */
    private GeoCoder geoCoder;
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            result.getAddress();
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            try {
                // A null or failed reply shows a toast and leaves the pick fields as they were.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(BaiduMapSearchActivity.this, "找不到该地址!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Overwrites the address and coordinates with the geocoder's values, so a POI's
                // own address is replaced; name is not touched.
                if (result.getAddressDetail() != null) {
                    province = result.getAddressDetail().province;
                    city = result.getAddressDetail().city;
                    county = result.getAddressDetail().district;

                    loca_address = result.getAddress();
                    latitude = String.valueOf(result.getLocation().latitude);
                    lontitude = String.valueOf(result.getLocation().longitude);
                }
            } catch (Exception e) {
                // Any exception thrown while reading the reply is reported as a toast with its
                // message.
                showToask(e.getMessage());
            }
        }
    };

    private void refresh(int type) {
        String strNum = number_tv.getText().toString();
        // The counter label always holds the current number, so it is parsed back to get the
        // value.
        int number = Integer.parseInt(strNum);
        if (type > 0) {
            // Clamped to 1 to 30. For example, 29 plus one gives 30, 30 plus one stays 30, and 1
            // minus one stays 1.
            if (number + 1 >= 30) {
                number = 30;
            } else {
                number = number + 1;
            }
        } else {
            if (number > 1) {
                number = number - 1;
            }
        }
        number_tv.setText(String.valueOf(number));
        number_tv.setTextColor(getResources().getColor(R.color.city_color));
        kilometre_tv.setTextColor(getResources().getColor(R.color.block));
        // Clearing the radio group and setting rangtype to 0 makes the kilometre radius the active
        // range choice.
        group.clearCheck();
        rangtype = 0;
        effectiverang = number; //有效范围
    }

    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // A null list and an empty list both show a toast; otherwise the first hit becomes the
            // pick, without a reverse geocode.
            ArrayList<PoiInfo> list = (ArrayList<PoiInfo>) result.getAllPoi();
            if (list == null) {
                showToask("查无结果");
            } else {
                if (list.size() > 0) {
                    name = list.get(0).name;
                    loca_address = list.get(0).address;
                    province = list.get(0).province;
                    city = list.get(0).city;
                    county = list.get(0).area;

                    // The value from getAddress() replaces the address assigned a few lines above.
                    loca_address = list.get(0).getAddress();
                    latitude = String.valueOf(list.get(0).getLocation().latitude);
                    lontitude = String.valueOf(list.get(0).getLocation().longitude);

                    // The data changes and the RecyclerView is switched back to the POI adapter.
                    mMapPoiSearchAdapter.setData(list);
                    mRecyclerView.setAdapter(mMapPoiSearchAdapter);
                } else {
                    showToask("查无结果");
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }


        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
            // Handles detail replies to suggestion taps with the same steps as a POI row tap:
            // clear, recentre, mark, copy the fields, then reverse-geocode.
            mBaiduMap.clear();
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(result.location);
            mBaiduMap.animateMapStatus(update, 500);
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_icon);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions options = new MarkerOptions()
                    .position(result.location)
                    .icon(bitmap);
            mBaiduMap.addOverlay(options);

            latitude = String.valueOf(result.location.latitude);
            lontitude = String.valueOf(result.location.longitude);
            loca_address = result.address;
            name = result.name;
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(result.location));
        }
    };

    private void setKeyword() {

        /**
         * 当选择输入法的“搜索”键时调用此回调
         */
        search_ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled and consumed; any other action returns
                // false, so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String keyword = search_ed.getText().toString();
                    if (StringUtils.isBlank(keyword)) {
                        showToask("请输入搜索地点名称");
                    } else {
                        // Suggestions are limited to the current city field, and the reply goes to
                        // mOnGetSuggestionResultListener.
                        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().city(city).keyword(keyword));
                    }
                    return true;
                }
                return false;
            }
        });
    }
}
