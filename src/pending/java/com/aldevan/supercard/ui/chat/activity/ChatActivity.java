package com.aldevan.supercard.ui.chat.activity;

import android.Manifest;
import android.app.Dialog;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.MemberInfo;
import com.aldevan.supercard.bean.MessageEntity;
import com.aldevan.supercard.bean.OptionEntity;
import com.aldevan.supercard.hyyutils.HyyUtils;
import com.aldevan.supercard.service.LocationService;
import com.aldevan.supercard.ui.chat.adapter.MessageAdapter;
import com.aldevan.supercard.ui.chat.ait.AitContactsModel;
import com.aldevan.supercard.ui.chat.ait.AitTextChangeListener;
import com.aldevan.supercard.ui.chat.chatutil.PasteEditText;
import com.aldevan.supercard.ui.chat.emoji.EmoticonPickerView;
import com.aldevan.supercard.ui.chat.emoji.IEmoticonSelectedListener;
import com.aldevan.supercard.ui.chat.model.LocalMedia;
import com.aldevan.supercard.ui.chat.videoutil.AudioRecorderButton;
import com.aldevan.supercard.ui.chat.videoutil.MediaManager;
import com.aldevan.supercard.ui.login.LoginActivity;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.UserCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity implements View.OnClickListener,
        IEmoticonSelectedListener, View.OnLayoutChangeListener, AitTextChangeListener {
    public static final String COPY_IMAGE = "EASEMOBIMG";
    public static final String JPG = ".jpg";
    public static final int REQUEST_CODE_COPY_AND_PASTE = 11;
    public static AudioManager audioManager;
    public static boolean isPauseMusic;
    public static int resendPos;
    RecyclerView mRecyclerView;
    private RecyclerView mHeadViewRecyclerView;
    private RelativeLayout edittext_layout;
    private LinearLayout btnContainer;
    private ImageView iv_emoticons_checked;
    private ImageView iv_emoticons_normal;
    private ImageView ivShareToggle;
    private RelativeLayout rlShareTitle;
    private RelativeLayout rlShareLayout;
    private TextView tvShareQuit;
    private TextView tvShareTitle;
    private ImageView btnMore;
    private ImageView buttonSetModeVoice;
    PasteEditText mEditTextContent;
    AudioRecorderButton rtv_sendmessage;
    RelativeLayout root_layout;
    TextView textView;
    private View buttonSend;
    EmoticonPickerView emoticonPickerView;
    View more;
    private MapView mMapView;
    private RelativeLayout emojiIconContainer;

    RxPermissions mRxPermissions;

    private String chatType;
    private String accid;
    int isShowNick = 0;
    private LinearLayoutManager mLayoutManager;
    private ArrayList<MessageEntity> list = new ArrayList<>();
    private MessageAdapter mAdapter;
    private InputMethodManager manager;
    private BaiduMap mBaiduMap;
    private Marker mMarker;
    private float zoom = 14.0f;
    private View mAnimView;
    private View mAnimView1;
    private int mRawY;
    private int mRawX;
    int limit = 20;
    private LocationService locationService  ;
    private MyLocationListener myLocateListener;
    private final int addressRequestCode = 888;
    String uuid = "";
    int mpos = -1;
    int REQUEST_CODE_CHOOSE = 666;
    private Marker mLocationGpsMarker;
    private boolean isShareSiting = false;
    private int maxInputTextLength = 5000;
    private AitContactsModel aitContactsModel;
    private RefreshLayout refreshLayout;
    String mtype = "";
    public ArrayList<MemberInfo> memberInfoArrayList = new ArrayList<>();
    ArrayList<String> accountList = new ArrayList<>();
    String myAccid;
    boolean isMyTeam = true;
    public boolean multiSelect = true;
    public int multiSelectMaxCount = 9;
    int mposition = -1;
    private int curPos;
    Dialog dialog;
    String imageUrl;
    private Observer<List<IMMessage>> incomingMessageObserver;
    boolean isVoice;
    private View mPopContentView;
    private PopupWindow mPopupWindow;
    int mPos;
    int mPosition;
    List<LocalMedia> mSelects;
    MediaManager mediaManager;
    String name;
    SessionTypeEnum sessionType;
    int size;
    TextView tv_tip;
    /**
     * Kept in a field so the same observer instance can later be passed with false to unregister
     * it; a new lambda would not match the registered one.
     */
    private Observer<AttachmentProgress> attachmentProgressObserver = progress -> onAttachmentProgressChange(progress);
    List<OptionEntity> optionEntities = new ArrayList<>();
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_chat);
        // Without a user session the login screen opens and onCreate returns before initView, so
        // no views, observers or location updates are set up for this instance.
        if (UserCache.getInstance().getUserSession() == null) {
            LoginActivity.Companion.startLoginActivity(this,false,true);
            return;
        }
        myAccid = AndroidApplication.getInstance().readLoginUser().getAccid();
        mRxPermissions=new RxPermissions(this);
        mRxPermissions
                .request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(granted -> {

                }).isDisposed();
        initView();
        initListener();
        // Only these two chatType values trigger a fetch; any other value, including null, skips
        // both.
        if("群聊".equals(chatType)){
            getTeamdetail();
        } else if ("单聊".equals(chatType)) {
            if(!TextUtils.isEmpty(accid)){
                // fetchUserInfo takes a list, so the single account id is wrapped in a one-element
                // list.
                List<String> accids = new ArrayList<>();
                accids.clear();
                accids.add(accid);
                HyyUtils.fetchUserInfo(accids);
            }
        }
        // NIM observe calls register with true and unregister with false, so this registration
        // stays active until the same observer is passed again with false.
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(attachmentProgressObserver, true);
        initMessageObserver(3,System.currentTimeMillis());
        requestPermission();
        // 初始化定位
        String latitude = (String) PreferencesUtils.get(this,"latitude","");
        String lontitude = (String) PreferencesUtils.get(this,"lontitude","");
        double latitude1 = 0;
        double lontitude1 = 0;
        // Both coordinates must be non-empty to be parsed; otherwise the map opens at 0,0. A
        // stored "31.23" becomes 31.23, and a non-numeric stored string makes parseDouble throw
        // NumberFormatException.
        if (!latitude.isEmpty() && !lontitude.isEmpty()) {
            latitude1 = Double.parseDouble(latitude);
            lontitude1 = Double.parseDouble(lontitude);
        }
        initBaiduLocate(latitude1, lontitude1);
    }
    // 初始化定位
    private void initBaiduLocate(double latitude, double longitude){
        // mMapView must already be set by initView; this line dereferences it directly.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // moveCamera不带动画
        moveMapCamera(latitude, longitude);
        // Each call adds a new overlay marker; markers from earlier calls are not removed here.
        refleshLocationMark(latitude,longitude);
        // 定位初始化
        locationService = new LocationService(getApplicationContext());
        myLocateListener = new MyLocationListener();
        //注册监听
        locationService.registerListener(myLocateListener);
        if(locationService != null){
            locationService.start();
        }
    }
    // 刷新定位图标
    private void refleshLocationMark(double latitude, double longitude){
        LatLng latLng = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.common_pub_location_blue);
        MarkerOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
        mBaiduMap.addOverlay(option);
    }
    /**
     * Called for every location fix delivered by LocationService; each fix draws a marker at its
     * coordinates.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            String latitude = String.valueOf(location.getLatitude());//获取纬度信息
            String lontitude = String.valueOf(location.getLongitude());//获取经度信息
            String province = location.getProvince();
            String city = location.getCity();
            String district = location.getDistrict();
            String address = location.getAddrStr();
            // 刷新定位图标
            refleshLocationMark(location.getLatitude(), location.getLongitude());
            // isMyTeam starts as true, so sendInvalidInfo runs only after something sets it to
            // false.
            if(!isMyTeam){
                sendInvalidInfo();
            }
        }
    }
    private void moveMapCamera(double latitude, double longitude) {
        // Without a map view the camera is left unchanged; the current zoom level is applied
        // together with the new target.
        if (mMapView != null) {
            LatLng latLng = new LatLng(latitude, longitude);
            MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(zoom).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            mBaiduMap.setMapStatus(mapStatusUpdate);
        }
    }
}
