/*
 * Runs one chat session, with a user or a team, chosen from intent extras. History pages from
 * queryMessageListEx and batches from the receive observer become MessageEntity rows in list for
 * MessageAdapter. Own sends build an IMMessage, put the sender's accid in its push payload, hand
 * it to MsgService and append a matching own row; most add a local tip row instead when isMyTeam
 * is false. onActivityResult routes album, camera, forward, @-member, card and location replies by
 * request and result code. OkGo posts fetch red-bag, invite and nick-display states and patch rows
 * before refreshing the adapter.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.bean.GetAddressListBan;
import com.aldevan.supercard.bean.GetGroupRedBagStatus;
import com.aldevan.supercard.bean.GetGroupShowNick;
import com.aldevan.supercard.bean.GetInviteStatus;
import com.aldevan.supercard.bean.GetRedBagStatus;
import com.aldevan.supercard.bean.MemberInfo;
import com.aldevan.supercard.bean.MessageEntity;
import com.aldevan.supercard.bean.OpenRedBag;
import com.aldevan.supercard.bean.OptionEntity;
import com.aldevan.supercard.bean.YouDaoApiBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.hyyutils.HyyUtils;
import com.aldevan.supercard.rx.RxBus;
import com.aldevan.supercard.rx.RxBusBaseMessage;
import com.aldevan.supercard.service.LocationService;
import com.aldevan.supercard.ui.chat.adapter.MessageAdapter;
import com.aldevan.supercard.ui.chat.ait.AitBlock;
import com.aldevan.supercard.ui.chat.ait.AitContactsModel;
import com.aldevan.supercard.ui.chat.ait.AitManager;
import com.aldevan.supercard.ui.chat.ait.AitTextChangeListener;
import com.aldevan.supercard.ui.chat.av.AVChatKit;
import com.aldevan.supercard.ui.chat.chatutil.AttachmentStore;
import com.aldevan.supercard.ui.chat.chatutil.ImageUtil;
import com.aldevan.supercard.ui.chat.chatutil.MD5;
import com.aldevan.supercard.ui.chat.chatutil.PasteEditText;
import com.aldevan.supercard.ui.chat.chatutil.StorageType;
import com.aldevan.supercard.ui.chat.chatutil.StorageUtil;
import com.aldevan.supercard.ui.chat.chatutil.StringUtil;
import com.aldevan.supercard.ui.chat.chatutil.TimeUtil;
import com.aldevan.supercard.ui.chat.dialog.DialogUtils;
import com.aldevan.supercard.ui.chat.emoji.EmoticonPickerView;
import com.aldevan.supercard.ui.chat.emoji.IEmoticonSelectedListener;
import com.aldevan.supercard.ui.chat.emoji.MoonUtil;
import com.aldevan.supercard.ui.chat.extension.InviteIntoGroupAttachment;
import com.aldevan.supercard.ui.chat.extension.LocationAttachments;
import com.aldevan.supercard.ui.chat.extension.MyCardAttachment;
import com.aldevan.supercard.ui.chat.extension.RedPacketAttachment;
import com.aldevan.supercard.ui.chat.extension.RedPacketOpenedAttachment;
import com.aldevan.supercard.ui.chat.extension.SCanAttachment;
import com.aldevan.supercard.ui.chat.extension.ShareLoacationAttachments;
import com.aldevan.supercard.ui.chat.extension.StickerAttachment;
import com.aldevan.supercard.ui.chat.helper.MessageGenerateUtils;
import com.aldevan.supercard.ui.chat.helper.SendImageHelper;
import com.aldevan.supercard.ui.chat.listener.OnRecyclerViewItemClick;
import com.aldevan.supercard.ui.chat.model.LocalMedia;
import com.aldevan.supercard.ui.chat.picture.PictureConfig;
import com.aldevan.supercard.ui.chat.picture.PictureMimeType;
import com.aldevan.supercard.ui.chat.picture.PictureSelector;
import com.aldevan.supercard.ui.chat.sys.NetworkUtil;
import com.aldevan.supercard.ui.chat.videoutil.AudioRecorderButton;
import com.aldevan.supercard.ui.chat.videoutil.MediaManager;
import com.aldevan.supercard.ui.login.LoginActivity;
import com.aldevan.supercard.ui.mycard.activity.BaiduMapSearchActivity;
import com.aldevan.supercard.utile.DensityUtil2;
import com.aldevan.supercard.utile.LogUtils;
import com.aldevan.supercard.utile.MD5Utils;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.utile.Utils;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import de.hdodenhof.circleimageview.CircleImageView;
import io.reactivex.functions.Consumer;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Chat screen for one conversation, either single or group, chosen by the "chatType" extra. It
 * sends text, voice and other messages through the NIM SDK and shows them in a RecyclerView backed
 * by the list field.
 *
 * 消息发送核心activity
 *
 * Chat screen for one session. Results from pickers, camera, forwarding and location screens
 * arrive in onActivityResult and are sent through the NIM message service. When they belong to
 * this chat, they are also added to the adapter as the user's own entries.
 *
 * Chat screen activity. Loads history messages and handles incoming messages,
 * building each entry and updating the list.
 *
 * This is the chat screen for both sessions, "单聊" for single chat and "群聊" for group chat.
 * chatType holds one of these two strings.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener,
        IEmoticonSelectedListener, View.OnLayoutChangeListener, AitTextChangeListener {
    public static final String COPY_IMAGE = "EASEMOBIMG";
    public static final String JPG = ".jpg";
    public static final int REQUEST_CODE_COPY_AND_PASTE = 11;
    /**
     * Set in initView. The recorder's finish callback drops audio focus through it, and
     * playComplete takes transient focus through it while other music is active.
     */
    public static AudioManager audioManager; // 音频的管理器
    /**
     * True only between playComplete taking transient focus because music was active and the
     * completion of that playback, which abandons focus and clears the flag.
     */
    public static boolean isPauseMusic;
    public static int resendPos;
    // 消息列表
    RecyclerView mRecyclerView;
    private RecyclerView mHeadViewRecyclerView;
    private RelativeLayout edittext_layout;
    private LinearLayout btnContainer;//加号打开的表情包选项
    private ImageView iv_emoticons_checked;
    private ImageView iv_emoticons_normal;
    private ImageView ivShareToggle;
    private RelativeLayout rlShareTitle;
    private RelativeLayout rlShareLayout;
    private TextView tvShareQuit;
    private TextView tvShareTitle;
    private ImageView btnMore;
    /**
     * The icon switches between R.drawable.voicc in text mode and R.drawable.voices2 in voice
     * mode, in step with isVoice.
     */
    private ImageView buttonSetModeVoice;//支持语音选择图标
    // 输入框
    PasteEditText mEditTextContent;
    // 按住说话录制控件
    AudioRecorderButton rtv_sendmessage;//发送录制语音
    RelativeLayout root_layout;
    /**
     * Title view, looked up in onResume rather than initView; it shows name, or in a group the
     * name followed by a member count.
     */
    TextView textView;//显示名称
    private View buttonSend;
    EmoticonPickerView emoticonPickerView;
    View more;//更多选择
    private MapView mMapView;
    private RelativeLayout emojiIconContainer;

    RxPermissions mRxPermissions;

    /**
     * Read from the "chatType" extra and rewritten to "单聊" when GetAccid resolves an account. Some
     * checks test for "群聊" and treat anything else as single, others test for "单聊" and treat
     * anything else as group, so a missing or other value lands on different sides in different
     * places.
     */
    private String chatType;//为单聊与群聊
    // 当前聊天人
    //t当前会话的账号
    private String accid;//会话ID
    /**
     * Nick-display flag from GetGroupShowNick; 0 until that reply arrives with status 1, then
     * handed to the adapter.
     */
    int isShowNick = 0;
    private LinearLayoutManager mLayoutManager;
    /**
     * Message entries of this chat. Forwarding reads the entry at mPosition, so mPosition must
     * index into this list when result 500 arrives.
     *
     * This accumulates across loads, with older pages inserted at the front, so the newest message
     * is last.
     */
    private ArrayList<MessageEntity> list = new ArrayList<>();//存放消息的集合，
    private MessageAdapter mAdapter;//消息的适配器
    private InputMethodManager manager;
    private BaiduMap mBaiduMap;
    private Marker mMarker;
    /**
     * Zoom level applied each time moveMapCamera sets the map status.
     */
    private float zoom = 14.0f;
    /**
     * Animation view of the own voice bubble started last; reset to R.drawable.vo when playback
     * stops or another bubble starts.
     */
    private View mAnimView;
    /**
     * The same for a received voice bubble, reset to R.drawable.ab. It can be null when auto-play
     * moved on to a row that has no view on screen.
     */
    private View mAnimView1;
    /**
     * Last touch point in screen pixels, recorded in dispatchTouchEvent before any child handles
     * the event; initPopWindow places the option popup from it.
     */
    private int mRawY;
    private int mRawX;
    /**
     * Page size for history queries. initMessageObserver sets it on each call: 20 normally, 200000
     * when uuid is set so that a searched message deep in history arrives in the first load.
     */
    int limit = 20;
    private LocationService locationService  ;
    private MyLocationListener myLocateListener;
    /**
     * Holds 888, the same value startLocation passes as a literal and onActivityResult matches as
     * case 888.
     */
    private final int addressRequestCode = 888;
    /**
     * Uuid of a message to scroll to after the first load, from the "uuid" extra; empty or null
     * opens at the bottom.
     */
    String uuid = "";
    /**
     * Row of the voice bubble clicked last, -1 before any click; prepareAudio resets that row's
     * bubble before a recording starts.
     */
    int mpos = -1;
    int REQUEST_CODE_CHOOSE = 666;
    private Marker mLocationGpsMarker;
    /**
     * Location-sharing state. An incoming share message of type "3" sets it false, any other share
     * type sets it true, and quitShareSiteDialog clears it. While true, both back paths go through
     * the stop-sharing prompt.
     */
    private boolean isShareSiting = false;
    /**
     * Cap enforced in afterTextChanged, measured with StringUtil.counterChars instead of
     * String.length.
     */
    private int maxInputTextLength = 5000;
    /**
     * Tracks the @ segments in the input text; kept in step by afterTextChangeds, deleteSegment
     * and insertAitMemberInner, and read by appendTeamMemberPush for push targets.
     */
    private AitContactsModel aitContactsModel;
    private RefreshLayout refreshLayout;
    /**
     * Set to "消息撤回者的消息" by a revoke event; the next incoming tip then replaces the row at mPos.
     * The receive observer clears it after every message, so it affects only the next one.
     */
    String mtype = "";
    /**
     * getName pairs fetched user info with these rows by index, so it expects one row per account
     * in accountList, in the same order.
     */
    public ArrayList<MemberInfo> memberInfoArrayList = new ArrayList<>();
    ArrayList<String> accountList = new ArrayList<>();
    /**
     * Put into each outgoing push payload under the key "accid".
     */
    String myAccid;//我的账号
    /**
     * Stays true in single chats; getTeamdetail sets it from the local team record in groups.
     * False makes most send paths add the "该消息无法发送" tip instead of sending.
     */
    boolean isMyTeam = true; //是否属于该群聊天
    public boolean multiSelect = true;
    public int multiSelectMaxCount = 9;
    /**
     * Row where reCallItem removed a revoked own message; the local "你撤回了一条消息" tip that follows is
     * inserted back at this row.
     */
    int mposition = -1;
    /**
     * Caret index after the last edit, set in afterTextChangeds; a member picked for @ (result
     * 501) is inserted at this index.
     */
    private int curPos;
    // 群聊抢红包弹窗
    Dialog dialog;
    String imageUrl;
    /**
     * Built and registered only by initMessageObserver with type 3, and unregistered in onDestroy
     * with the same instance.
     */
    private Observer<List<IMMessage>> incomingMessageObserver;
    /**
     * True while the hold-to-talk button replaces the text box.
     */
    boolean isVoice;
    /**
     * Inflated once on the first long press and reused, with a fresh options adapter each time.
     */
    private View mPopContentView;
    private PopupWindow mPopupWindow;
    /**
     * Row of a message the other side revoked, found by uuid in onEventMainThread; the next
     * incoming tip replaces it.
     */
    int mPos;
    /**
     * Row of the last long press. Forwarding (result 500) reads the message at this row, so the
     * list must not shift between the long press and the reply.
     */
    int mPosition;
    /**
     * Album selection from request 188, kept after the items are sent.
     */
    List<LocalMedia> mSelects;
    MediaManager mediaManager;
    String name;//传递过来的名称
    // 会话类型
    SessionTypeEnum sessionType;
    int size;
    /**
     * Banner that getTeamdetail shows while the user is not a member of the group.
     */
    TextView tv_tip;
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls pass this field, so it must
     * not be reassigned in between.
     */
    private Observer<AttachmentProgress> attachmentProgressObserver = progress -> onAttachmentProgressChange(progress);
    /**
     * Rebuilt on each long press; OptionsAdapter holds this same list instance.
     */
    List<OptionEntity> optionEntities = new ArrayList<>();
    /**
     * Order matters: initView reads the extras and builds the views and adapter that
     * getTeamdetail, initMessageObserver and initBaiduLocate use, and initListener sets the input
     * method manager that hideKeyboard needs.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_chat);
        // Without a user session the login screen opens and setup stops here, before the login
        // user's accid is read.
        if (UserCache.getInstance().getUserSession() == null) {
            LoginActivity.Companion.startLoginActivity(this,false,true);
            return;
        }
        myAccid = AndroidApplication.getInstance().readLoginUser().getAccid();
        mRxPermissions=new RxPermissions(this);
        // Asks up front for microphone, storage and camera. The grant result is not used here; the
        // photo, camera and location actions request what they need again.
        mRxPermissions
                .request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(granted -> {

                }).isDisposed();
        initView();
        initListener();
        // Group: getTeamdetail settles isMyTeam from the local team record before any send.
        // Single: the peer's user info is fetched, skipped when accid is empty.
        if("群聊".equals(chatType)){
            getTeamdetail();
        } else if ("单聊".equals(chatType)) {
            if(!TextUtils.isEmpty(accid)){
                List<String> accids = new ArrayList<>();
                accids.clear();
                accids.add(accid);
                HyyUtils.fetchUserInfo(accids);
            }
        }
        // Upload progress for attachments arrives here; onAttachmentProgressChange ignores uuids
        // that match no row of this chat.
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(attachmentProgressObserver, true);
        // Type 3 loads the newest page with the anchor at now and also registers the receive
        // observer; other types only load.
        initMessageObserver(3,System.currentTimeMillis());
        requestPermission();
        // 初始化定位
        String latitude = (String) PreferencesUtils.get(this,"latitude","");
        String lontitude = (String) PreferencesUtils.get(this,"lontitude","");
        double latitude1 = 0;
        double lontitude1 = 0;
        if (!latitude.isEmpty() && !lontitude.isEmpty()) {
            latitude1 = Double.parseDouble(latitude);
            lontitude1 = Double.parseDouble(lontitude);
        }
        initBaiduLocate(latitude1, lontitude1);
    }
    // 初始化定位
    private void initBaiduLocate(double latitude, double longitude){
        // The map is centred and the marker placed at the stored point before LocationService
        // starts, so the marker shows that point until the first fix arrives.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // moveCamera不带动画
        moveMapCamera(latitude, longitude);
        // Each call replaces the marker of the call before.
        refleshLocationMark(latitude,longitude);
        // 定位初始化
        locationService = new LocationService(getApplicationContext());
        // The listener is registered before start; onDestroy and quitShareSiteDialog unregister
        // this same instance.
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
        // clear removes every overlay on the map, so any other marker or overlay goes along with
        // the previous location marker.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(option);
    }
    /**
     * Called for every location fix delivered by LocationService; each fix moves the marker to its
     * coordinates.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only the marker follows each fix; the camera stays where moveMapCamera put it.
            String latitude = String.valueOf(location.getLatitude());//获取纬度信息
            String lontitude = String.valueOf(location.getLongitude());//获取经度信息
            String province = location.getProvince();
            String city = location.getCity();
            String district = location.getDistrict();
            String address = location.getAddrStr();
            // 刷新定位图标
            refleshLocationMark(location.getLatitude(), location.getLongitude());
            // A fix is shared only while location sharing is on; in a group the user has left it
            // cannot be, and the "cannot send" tip says so.
            if(isShareSiting && !isMyTeam){
                sendInvalidInfo();
            }
        }
    }
    /**
     * Jumps without animation to the point at zoom. Only mMapView is checked; mBaiduMap must
     * already have been taken from it in initBaiduLocate.
     */
    private void moveMapCamera(double latitude, double longitude) {
        if (mMapView != null) {
            LatLng latLng = new LatLng(latitude, longitude);
            MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(zoom).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            mBaiduMap.setMapStatus(mapStatusUpdate);
        }
    }


    /**
     * Extras are read first because chatType, accid and sessionType steer the listeners, adapter
     * and sends set up below. The EventBus check avoids registering twice.
     */
    private void initView() {
        aitContactsModel = new AitContactsModel();
        mediaManager = new MediaManager();
        initRxBus();

        audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        name = getIntent().getStringExtra("name");
        accid = getIntent().getStringExtra("accid");
        imageUrl = getIntent().getStringExtra("imageUrl");
        chatType = getIntent().getStringExtra("chatType");
        uuid = getIntent().getStringExtra("uuid");
        // A nonzero "storeSHID" asks the server, through GetAccid, for the account behind that
        // store id.
        int shPID = getIntent().getIntExtra("storeSHID", 0);
        if (shPID != 0) {
            GetAccid(shPID);
        }


        // Only "群聊" gives a team session; anything else, null included, is P2P.
        if ("群聊".equals(chatType)) {
            sessionType = SessionTypeEnum.Team;
        } else {
            sessionType = SessionTypeEnum.P2P;
        }


        rtv_sendmessage = (AudioRecorderButton) findViewById(R.id.rtv_sendmessage);
        findViewById(R.id.ll_red).setOnClickListener(this);
        findViewById(R.id.container_location).setOnClickListener(this);
        findViewById(R.id.ll_photo).setOnClickListener(this);
        findViewById(R.id.ll_camere).setOnClickListener(this);
        findViewById(R.id.btn_set_mode_voice).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.container_voice_call).setOnClickListener(this);
        findViewById(R.id.ll_card).setOnClickListener(this);
        findViewById(R.id.container_video_call).setOnClickListener(this);
        root_layout = (RelativeLayout) findViewById(R.id.root_layout);
        // The root's height changes as the keyboard opens or closes; onLayoutChange reacts to
        // those changes.
        root_layout.addOnLayoutChangeListener(this);
        tv_tip = (TextView) findViewById(R.id.tv_tip);

        mRecyclerView = (RecyclerView) findViewById(R.id.list);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                recyclerView.getLayoutManager();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.getLayoutManager();
                // Scrolling toward older rows (dy below 0) closes the keyboard and the emoji
                // panel.
                if (dy < 0) {
                    hideKeyboard();
                    hideEmoji();
                }
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        rlShareLayout = (RelativeLayout) findViewById(R.id.rlShareLayout);
        ivShareToggle = (ImageView) findViewById(R.id.ivShareToggle);
        rlShareTitle = (RelativeLayout) findViewById(R.id.rlShareTitle);
        tvShareQuit = (TextView) findViewById(R.id.tvShareQuit);
        tvShareTitle = (TextView) findViewById(R.id.tvShareTitle);
        mHeadViewRecyclerView = (RecyclerView) findViewById(R.id.mHeadViewRecyclerView);
        mMapView = (MapView) findViewById(R.id.mMapView);

        ivShareToggle.setOnClickListener(this);
        tvShareQuit.setOnClickListener(this);
        // Any touch on the share title bar shows the share layout and consumes the event.
        rlShareTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rlShareLayout.setVisibility(View.VISIBLE);
                return true;
            }
        });

        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        //聊天输入框
        mEditTextContent = (PasteEditText) findViewById(R.id.et_sendmessage);
        more = findViewById(R.id.more);
        edittext_layout = (RelativeLayout) findViewById(R.id.edittext_layout);
        buttonSetModeVoice = (ImageView) findViewById(R.id.btn_set_mode_voice);
        buttonSend = findViewById(R.id.btn_send);
        buttonSend.setOnClickListener(this);
        emoticonPickerView = (EmoticonPickerView) findViewById(R.id.emoticon_picker_view);
        emoticonPickerView.setVisibility(View.VISIBLE);
        // This activity receives the picker's onEmojiSelected and onStickerSelected calls.
        emoticonPickerView.show(this);
        emojiIconContainer = (RelativeLayout) findViewById(R.id.ll_face_container);
        btnContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
        iv_emoticons_normal = (ImageView) findViewById(R.id.iv_emoticons_normal);
        iv_emoticons_checked = (ImageView) findViewById(R.id.iv_emoticons_checked);
        btnMore = (ImageView) findViewById(R.id.btn_more);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);


        // Before recording starts, prepareAudio stops voice playback and resets the bubble that
        // was playing.
        rtv_sendmessage.setAudioPrepareRecorderListener(new AudioRecorderButton.AudioPrepareRecorderListener() {
            @Override
            public void onPrepare() {
                prepareAudio();
            }
        });
        // Runs when a recording ends. Seconds are rounded half up by Math.round, so 2.4 s gives 2
        // and 2.5 s gives 3, and the message duration is that count times 1000 ms. In a group the
        // user left, nothing is sent and a tip row is added.
        rtv_sendmessage.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                if (isMyTeam) {
                    // Focus is released with a null listener, the same null that playComplete
                    // requests it with.
                    audioManager.abandonAudioFocus(null);
                    long mySeconds = Math.round(seconds);
                    File file = new File(filePath);
                    IMMessage audioMessage = MessageBuilder.createAudioMessage(
                            accid,    // 聊天对象的 ID，如果是单聊，为用户帐号，如果是群聊，为群组 ID
                            sessionType, // 聊天类型：单聊或群组
                            file,
                            1000 * mySeconds
                    );
                    long mytime = audioMessage.getTime();
                    NIMClient.getService(MsgService.class).sendMessage(audioMessage, false);

                    MessageEntity mentity = new MessageEntity();
                    mentity.setMine(true);
                    mentity.setMsgType(3);
                    mentity.setFilePath(filePath);
                    mentity.setTime(mySeconds);
                    // The row keeps the message's own creation time, which history paging compares
                    // against.
                    mentity.setMsgTime(mytime);
                    mentity.setImMessage(audioMessage);
                    if ("单聊".equals(chatType)) {
                        mentity.setChatType("单聊");
                    } else {
                        mentity.setChatType("群聊");
                    }
                    // The row shows the local recording path at once; the adapter is fully
                    // refreshed after the scroll.
                    mAdapter.addNewItem(mentity);
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    mAdapter.notifyDataSetChanged();
                } else {
                    sendInvalidInfo();
                }
            }
        });

        mEditTextContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text box closes the more area, the emoji panel and the button row
                // and resets the emoji icon to idle.
                more.setVisibility(View.GONE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
                emojiIconContainer.setVisibility(View.GONE);
                btnContainer.setVisibility(View.GONE);
            }
        });
        mEditTextContent.addTextChangedListener(new TextWatcher() {
            // The edit span from onTextChanged is kept in these fields for afterTextChanged, which
            // then works on exactly the inserted or removed range.
            private int editTextBefore;
            private int editTextCount;
            private int editTextStart;
            private boolean delete;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editTextCount = count;
                editTextBefore = before;
                editTextStart = start;
                // The send button shows only while the box holds text; otherwise the more button
                // takes its place.
                if (!TextUtils.isEmpty(s)) {
                    btnMore.setVisibility(View.GONE);
                    buttonSend.setVisibility(View.VISIBLE);
                } else {
                    btnMore.setVisibility(View.VISIBLE);
                    buttonSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // True when more characters are removed than added, for example replacing 3
                // selected characters with 1.
                delete = ((count > after) ? true : false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // @ handling runs only in groups. A deletion passes the removed count, an
                // insertion the inserted count.
                if ("群聊".equals(chatType)) {
                    afterTextChangeds(s, editTextStart, ((delete) ? editTextBefore : editTextCount), delete);
                }
                // Emoticon tags inside the new span are turned into images in the editable itself.
                MoonUtil.replaceEmoticons(ChatActivity.this, s, editTextStart, editTextCount);
                int selectionEnd = mEditTextContent.getSelectionEnd();
                // The watcher detaches itself so the trimming below does not re-enter it, and
                // reattaches afterward.
                mEditTextContent.removeTextChangedListener(this);
                // Removes one character before the caret at a time until the counted length is at
                // most 5000. If the caret reaches 0 first, trimming stops with the text still over
                // the cap.
                while (StringUtil.counterChars(s.toString()) > (maxInputTextLength) && selectionEnd > 0) {
                    s.delete(selectionEnd - 1, (selectionEnd));
                    --selectionEnd;
                }
                mEditTextContent.setSelection(selectionEnd);
                mEditTextContent.addTextChangedListener(this);
            }
        });
        edittext_layout.requestFocus();
        mEditTextContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger up, closes the emoji panel, or, if that is hidden, the button row.
                // Returning false lets the box still take focus and the touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (emojiIconContainer.getVisibility() == View.VISIBLE) {
                        emojiIconContainer.setVisibility(View.GONE);
                    } else if (btnContainer.getVisibility() == View.VISIBLE) {
                        btnContainer.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });

        mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mAdapter = new MessageAdapter(ChatActivity.this, this.imageUrl, list, chatType);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(null);                            // 取消默认的局部刷新动画
        // Stable ids make RecyclerView key rows by the adapter's getItemId.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        // tag picks the action: 2 toggles voice playback, 3 opens an invite's details, 4 opens a
        // red bag after a status check, 5 handles an opened-bag row.
        mAdapter.setOnItemClickListen(new MessageAdapter.onItemClickListen() {
            @Override
            public void onItemClick(final View v, final int position, int tag) {
                if (tag == 2) {
                    // A voice row whose file has not downloaded yet has no path, and the click
                    // does nothing.
                    String filePath = list.get(position).getFilePath();
                    if (filePath == null) {
                        return;
                    }
                    mpos = position;
                    // Not playing: start and animate. Playing: stop, clear the flag and restore
                    // the idle icon on the matching side.
                    if (!list.get(position).isPlaying()) {
                        list.get(position).setPlaying(true);
                        playComplete(v, filePath, position);
                    } else {
                        // 设置暂停
                        list.get(position).setPlaying(false);
                        if (mediaManager != null) {
                            MediaManager.stopPlaying();
                        }
                        if (list.get(position).isMine()) {
                            if (mAnimView != null) {
                                mAnimView.setBackgroundResource(R.drawable.vo);        //还原图片为最开始
                            }
                        } else {
                            if (mAnimView1 != null) {
                                mAnimView1.setBackgroundResource(R.drawable.ab);
                            }
                        }

                    }
                } else if (tag == 3) {
                    // Only invite rows with a session id open InviteDetailActivity, which gets the
                    // row's inviter, tid, uuid and isSure.
                    if (!TextUtils.isEmpty(list.get(position).getTid())) {
                        Intent intent = new Intent(ChatActivity.this, InviteDetailActivity.class);
                        intent.putExtra("inviter", list.get(position).getInviter());
                        intent.putExtra("tid", list.get(position).getTid());
                        intent.putExtra("uuid", list.get(position).getUuid());
                        intent.putExtra("isSure", list.get(position).getIsSure());
                        startActivityForResult(intent,44);
                    }
                } else if (tag == 4) {
                    //查询一个红包状态
                    if ( "单聊".equals(chatType)) {
                        // Single chats query the plain red-bag status; groups query the group
                        // endpoint, whose reply also feeds the detail screen.
                        GetRedBagStatusOneP2p(list.get(position).getRedbagID(),position);
                    } else {
                        GetRedBagStatusOneGroup(list.get(position).getRedbagID(),position);
                    }
                } else if (tag == 5) {
                    // In a single chat this row opens the detail screen straight away with the
                    // row's sender, amount and greeting; in a group the status is checked first.
                    if ( "单聊".equals(chatType)) {
                        showDialogs();
                        Intent intent = new Intent(ChatActivity.this, RedPacketsDetailActivity.class);
                        intent.putExtra("SendAccid", list.get(position).getSendAccid());
                        intent.putExtra("Amount", list.get(position).getAmount());
                        intent.putExtra("greeting", list.get(position).getGreeting());
                        intent.putExtra("chatType", chatType);
                        startActivityForResult(intent, 44);
                        hideDialogs();
                    } else {
                        GetRedBagStatusOneGroup(list.get(position).getRedbagID(),position);
                    }
                }
            }
        });

        mAdapter.setOnRecyclerViewItemLongClick((view, position) -> {
            // A long press builds the option popup for that row and records the row in mPosition.
            initPopWindow(view, position);
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (list.size() != 0) {
                // Loads the page older than the first row. The anchor is that row's time plus 1000
                // ms, so the first row itself comes back: with a first row at 10000 the query
                // starts at 11000, and the time check in the loader drops the copy. With an empty
                // list nothing loads.
                initMessageObserver(0, (list.get(0).getMsgTime()+1000L));
            }
        });

    }

    private void initListener() {

        // Both emoji icons toggle the same panel, one opening it and one closing it.
        iv_emoticons_normal.setOnClickListener(this);
        iv_emoticons_checked.setOnClickListener(this);
        findViewById(R.id.container_remove).setOnClickListener(this);

        // Kept for hideKeyboard, so initListener must run before any scroll or tap can hide the
        // keyboard.
        manager = ((InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE));

        // Replaces the soft-input mode set in onCreate with STATE_ALWAYS_HIDDEN, so the keyboard
        // does not open on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }








    /**
     * 音视频通话（仅单聊）
     */
    public void startAudioVideoCall(AVChatType type) {
        // Calls only in single chats; a group does nothing. The call type's int value is passed
        // through.
        if ("单聊".equals(chatType)) {
            AVChatKit.outgoingCall(ChatActivity.this, accid, name, type.getValue(), 1);
        }
    }

    /**
     * Each control's id selects one branch. Network-dependent actions check connectivity first and
     * toast when offline.
     */
    @Override
    public void onClick(View v) {
        tempFile();
        switch (v.getId()) {
            case R.id.rl_back:
                // While sharing location, back asks to stop sharing first, and the prompt closes
                // the screen on confirm.
                if (isShareSiting) {
                    quitShareSiteDialog(true);
                } else {
                    finish();
                }
                break;
            case R.id.ivShareToggle:
                // Toggles the share layout and always shows the title bar.
                rlShareLayout.setVisibility(rlShareLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                rlShareTitle.setVisibility(View.VISIBLE);
                break;
            case R.id.tvShareQuit:
                quitShareSiteDialog(false);
                break;
            case R.id.btn_send:
                // The text goes to the open session. Offline, nothing is sent and the box keeps
                // its text.
                if (NetworkUtil.isNetAvailable(this)) {
                    String content = mEditTextContent.getText().toString();
                    sendText(accid, content);
                } else {
                    Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_emoticons_normal://点击表情按钮
                // Opens the emoji panel inside the more area, forces text mode and hides the
                // keyboard, so the panel takes the keyboard's place.
                more.setVisibility(View.VISIBLE);
                iv_emoticons_normal.setVisibility(View.INVISIBLE);
                iv_emoticons_checked.setVisibility(View.VISIBLE);
                btnContainer.setVisibility(View.GONE);
                //显示表情面板和文本输入框，隐藏语音按钮
                emojiIconContainer.setVisibility(View.VISIBLE);
                mEditTextContent.setVisibility(View.VISIBLE);
                rtv_sendmessage.setVisibility(View.GONE);

                hideKeyboard();
                //设置语音显示
                buttonSetModeVoice.setImageResource(R.drawable.voicc);
                isVoice = false;
                //设置输入框获取焦点
                mEditTextContent.requestFocus();

                break;
            case R.id.iv_emoticons_checked://点击表情键盘按钮
                hideEmoji();
                break;
            case R.id.btn_set_mode_voice://点击是否发送语音按钮
                // Each tap flips isVoice. Both branches then reset the panels to the button row
                // with the emoji icon idle. Offline, the mode does not change.
                if (NetworkUtil.isNetAvailable(this)) {
                    //点击切换语音 和 键盘
                    if (isVoice) {
                        buttonSetModeVoice.setImageResource(R.drawable.voicc);
                        isVoice = false;
                        rtv_sendmessage.setVisibility(View.GONE);
                        mEditTextContent.setVisibility(View.VISIBLE);
                        //把文本框获取到焦点
                        showInputMethod(mEditTextContent);
                    } else {
                        buttonSetModeVoice.setImageResource(R.drawable.voices2);
                        isVoice = true;
                        rtv_sendmessage.setVisibility(View.VISIBLE);
                        mEditTextContent.setVisibility(View.GONE);
                        buttonSend.setVisibility(View.GONE);
                        //隐藏文本键盘
                        hideKeyboard();
                        btnMore.setVisibility(View.VISIBLE);
                    }
                    //都显示为普通状态
                    iv_emoticons_normal.setVisibility(View.VISIBLE);
                    iv_emoticons_checked.setVisibility(View.INVISIBLE);
                    btnContainer.setVisibility(View.VISIBLE);
                    emojiIconContainer.setVisibility(View.GONE);
                    more.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.container_video_call:
                ToastUtil.shortToast(this, "正在开发中");
                break;
            case R.id.container_location:

                // Sending a location opens the map search after location permission; sharing only
                // shows the "正在开发中" toast.
                DialogUtils.showShareAndSendSiteDialog(this, new DialogUtils.ShowShareSiteDialogCallBack() {
                    @Override
                    public void sendSiteLocate() {
                        startLocation();
                    }

                    @Override
                    public void shareSiteLocate() {
                        ToastUtil.shortToast(ChatActivity.this, "正在开发中");
                    }
                });
                break;
            case R.id.container_remove:
                // A single chat opens the peer's details; a group opens the team's details only
                // for members, otherwise a toast says the user has left.
                if ("单聊".equals(chatType)) {//单聊个人详情
                    if (!TextUtils.isEmpty(accid)) {
                        Intent intent = new Intent(this, ChatP2PDetailActivity.class);
                        intent.putExtra("accid", accid);
                        startActivityForResult(intent, 44);
                    }
                } else {//群聊群组详情
                    if (isMyTeam) {
                        Intent intent = new Intent(this, ChatTeamDetailActivity.class);
                        intent.putExtra("accid", accid);
                        startActivityForResult(intent, 44);
                    } else {
                        ToastUtil.shortToast(this, "您已退出该群");
                    }
                }
                break;
            case R.id.container_voice_call:
                if (NetworkUtil.isNetAvailable(this)) {
                    // A single chat shows a sheet offering a voice or video call; a group opens
                    // member picking with the team id as "tids" to invite to a group video.
                    if ("单聊".equals(chatType)) {
                        cancelDialog2();
                    } else {
                        //邀请群成员视频，accid是群的ID
                        Intent intent = new Intent(this, CreateGroupActivity.class);
                        intent.putExtra("tids", accid);
                        intent.putExtra("owner", true);
                        intent.putExtra("mtype", "邀请群视频");
                        startActivityForResult(intent, 44);
                    }
                } else {
                    Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_photo:
                if (NetworkUtil.isNetAvailable(this)) {
                    // Photo picking needs storage access. PictureConfig's static accid and
                    // sessionType are set first for the picker; the selection returns as request
                    // 188.
                    mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    PictureConfig.accid = accid;
                                    PictureConfig.sessionType = sessionType;
                                    album();
                                } else {
                                    showToask("请到设置-权限管理中开启");
                                }
                            }).isDisposed();
                } else {
                    Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_camere:
                if (NetworkUtil.isNetAvailable(this)) {
                    // The camera needs storage, microphone and camera access, asked together; if
                    // any is refused a toast points to the settings.
                    mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                            .subscribe(granted -> {
                                if (granted) {
                                    Intent intent = new Intent(this, CameraActivity.class);
                                    startActivityForResult(intent, 100);
                                } else {
                                    showToask("请到设置-权限管理中开启");
                                }
                            }).isDisposed();
                } else {
                    Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_red:
                ToastUtil.shortToast(this, "正在开发中");
                break;
            case R.id.ll_card:
                // Opens the card picker for this chat with request 3.
                Intent intent = new Intent(this, ChooseNewOwnerActivity.class);
                intent.putExtra("mtype", "个人名片");
                intent.putExtra("accid", accid);
                startActivityForResult(intent, 3);
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Hides only when the stored soft-input mode is not SOFT_INPUT_STATE_HIDDEN and some view
        // has focus, since the keyboard is dismissed through the focused view's window token.
        if (ChatActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 显示软键盘
     *
     * @param editText 输入框
     */
    private void showInputMethod(EditText editText) {
        // Chooses send or more by the trimmed text, so spaces alone show the more button; then
        // focuses the box, puts the caret at the end and asks for the keyboard.
        if (editText.getText().toString().trim().length() > 0) {
            buttonSend.setVisibility(View.VISIBLE);
            btnMore.setVisibility(View.GONE);
        } else {
            buttonSend.setVisibility(View.GONE);
            btnMore.setVisibility(View.VISIBLE);
        }
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    @Override
    public void onBackPressed() {
        // Back closes the innermost layer first: the more area, then the share layout, then the
        // stop-sharing prompt, and only then leaves.
        more = findViewById(R.id.more);
        if (more.getVisibility() == View.VISIBLE) {
            more.setVisibility(View.GONE);
            iv_emoticons_normal.setVisibility(View.VISIBLE);
            iv_emoticons_checked.setVisibility(View.INVISIBLE);
        } else if (rlShareLayout.getVisibility() == View.VISIBLE) {
            rlShareLayout.setVisibility(View.GONE);
            rlShareTitle.setVisibility(View.VISIBLE);
        } else {
            if (isShareSiting) {
                quitShareSiteDialog(true);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * 退出分享位置的sdk
     *
     * @param isFinnish 是直接退出聊天页面，还是仅仅退出界面
     */
    private void quitShareSiteDialog(boolean isFinnish) {
        // Only runs while sharing. isFinnish true, used by both back paths, also closes the screen
        // after confirmation; false only ends sharing. Unregistering the listener also stops the
        // marker updates.
        if (isShareSiting) {
            DialogUtils.quitShareSiteDialog(this, new DialogUtils.QuitShareSiteDialog() {
                @Override
                public void quitShareSiteDialog() {
                    //1.通知对方自己不再分享位置了
                    MessageGenerateUtils.generateShareSiteMessage(accid, "3", 0.0, 0.0, sessionType, false);
                    //2.隐藏分享位置界面
                    rlShareLayout.setVisibility(View.GONE);
                    rlShareTitle.setVisibility(View.GONE);
                    //3.关掉地图相关sdk
                    if (locationService != null) {
                        locationService.unregisterListener(myLocateListener);
                        locationService.stop();
                    }
                    isShareSiting = false;
                    if (isFinnish) {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * 发送文本消息
     *
     * @param text    会话ID
     * @param content 消息内容
     */
    private void sendText(String text, String content) {
        // Empty text does nothing. In a group the user left, a tip row is added instead of
        // sending, and the box is cleared either way. appendTeamMemberPush adds forced pushes for
        // the @ members.
        if (content.length() > 0) {
            if (isMyTeam) {//如果是群聊，发之前判断自己是否在这个群里
                IMMessage message = MessageBuilder.createTextMessage(text, sessionType, content);
                long sendTime = message.getTime();
                //推送附带自己的accid
                Map<String, Object> map = new HashMap<>();
                map.put("accid", myAccid);
                message.setPushPayload(map);
                NIMClient.getService(MsgService.class).sendMessage(message, false);
                appendTeamMemberPush(message);
                MessageEntity messageEntity = new MessageEntity();
                messageEntity.setMessage(content);
                messageEntity.setMsgType(1);
                messageEntity.setMine(true);
                messageEntity.setMsgTime(sendTime);
                messageEntity.setImMessage(message);
                if ("单聊".equals(chatType)) {
                    messageEntity.setChatType("单聊");
                } else {
                    messageEntity.setChatType("群聊");
                }
                mAdapter.addNewItem(messageEntity);
            } else {
                sendInvalidInfo();
            }
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            mEditTextContent.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three dispatches run in turn: the album block for request 188, then a switch on result
        // code, then a switch on request code, so one reply can match more than one of them.
        super.onActivityResult(requestCode, resultCode, data);

        // Album picks count only with RESULT_OK; a cancelled album does nothing here.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            mSelects = PictureSelector.obtainMultipleResult(data);
            // In a group the user left, one tip row stands for the whole selection.
            if (mSelects.size() > 0) {
                if (isMyTeam) {
                    // Each pick is sent by its own type: "image/jpeg" picks as images first, then
                    // the other picks, each only if it passes the video check; the rest are
                    // skipped silently.
                    for (int i = 0; i < mSelects.size(); i++) {
                        File file = new File(mSelects.get(i).getPath());
                        // The first loop sends only "image/jpeg" files, in selection order, each
                        // as its own image message with its own row.
                        if (!PictureMimeType.fileToType(file).equals("image/jpeg")) {
                            continue;
                        }
                        String filePath = file.toString();
                        IMMessage message = MessageBuilder.createImageMessage(accid, sessionType, file, file.getName());
                        // 扩展字段增加相应值
                        Map<String, Object> map = new HashMap<>();
                        map.put("accid", myAccid);

                        message.setPushPayload(map);

                        NIMClient.getService(MsgService.class).sendMessage(message, false);
                        /* 显示在聊天界面 */
                        long time = message.getTime();
                        MessageEntity messageEntity = new MessageEntity();
                        messageEntity.setMsgTime(time);
                        messageEntity.setMine(true);
                        messageEntity.setMsgType(2);
                        messageEntity.setImagePath(filePath);
                        messageEntity.setImMessage(message);
                        if ("单聊".equals(chatType)) {
                            messageEntity.setChatType("单聊");
                        } else {
                            messageEntity.setChatType("群聊");
                        }
                        mAdapter.addNewItem(messageEntity);
                    }
                    // One scroll after all the image rows.
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    for (int i = 0; i < mSelects.size(); i++) {
                        String m_url = mSelects.get(i).getPath();
                        // Anything that is not "image/jpeg", other image types included, must pass
                        // checkVideoFile, which rejects missing, oversized or unaccepted files; a
                        // blank path is skipped.
                        if (!StringUtil.isEmpty(m_url) && !PictureMimeType.fileToType(new File(m_url)).equals("image/jpeg")) {
                            if (checkVideoFile(m_url)) {
                                File file = new File(m_url);
                                // MediaPlayer.create returns null when the file cannot be opened,
                                // and duration, width and height then go out as 0.
                                MediaPlayer mediaPlayer = getVideoMediaPlayer(file);
                                long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
                                int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                                int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                                // The MD5 of the file goes out with the video message.
                                String md5 = MD5.getStreamMD5(file.getPath());
                                IMMessage message = MessageBuilder.createVideoMessage(accid, sessionType, file, duration, width, height, md5);
                                // 扩展字段增加相应值
                                Map<String, Object> map = new HashMap<>();
                                map.put("accid", myAccid);

                                message.setPushPayload(map);

                                NIMClient.getService(MsgService.class).sendMessage(message, false);
                                /* 显示在聊天界面 */
                                MessageEntity messageEntity = new MessageEntity();
                                // 截取视频缩略图
                                MediaMetadataRetriever media = new MediaMetadataRetriever();
                                media.setDataSource(m_url);
                                // The thumbnail is read locally: getFrameAtTime(1, 2) asks for the
                                // sync frame closest to 1 microsecond, 2 being
                                // OPTION_CLOSEST_SYNC.
                                Bitmap bitmap = media.getFrameAtTime(1, 2);
                                messageEntity.setBitmap(bitmap);
                                messageEntity.setMsgTime(message.getTime());
                                messageEntity.setMine(true);
                                messageEntity.setMsgType(9);
                                messageEntity.setImMessage(message);
                                if ("单聊".equals(chatType)) {
                                    messageEntity.setChatType("单聊");
                                } else {
                                    messageEntity.setChatType("群聊");
                                }
                                mAdapter.addNewItem(messageEntity);
                                mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                            }
                        }
                    }
                } else {
                    sendInvalidInfo();
                }
            }
        }

        switch (resultCode) {
            // A camera photo: the file at "path" is sent as an image, and its local path is shown
            // in the row.
            case 101:
                if (isMyTeam) {
                    String filePath = data.getStringExtra("path");
                    File file = new File(filePath);
                    IMMessage message = MessageBuilder.createImageMessage(accid, sessionType, file, file.getName());
                    // 扩展字段增加相应值
                    Map<String, Object> map = new HashMap<>();
                    map.put("accid", myAccid);

                    message.setPushPayload(map);
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    long time = message.getTime();
                    MessageEntity messageEntity = new MessageEntity();
                    messageEntity.setMsgTime(time);
                    messageEntity.setMine(true);
                    messageEntity.setMsgType(2);
                    messageEntity.setImagePath(filePath);
                    messageEntity.setImMessage(message);
                    if ("单聊".equals(chatType)) {
                        messageEntity.setChatType("单聊");
                    } else {
                        messageEntity.setChatType("群聊");
                    }
                    mAdapter.addNewItem(messageEntity);
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                } else {
                    sendInvalidInfo();
                }
                break;
            case 102:
                // A camera video: "url" holds the video file and "path" the thumbnail image shown
                // in the row.
                if (isMyTeam) {
                    String m_url = data.getStringExtra("url");
                    String thumbPath = data.getStringExtra("path");
                    File file = new File(m_url);
                    MediaPlayer mediaPlayer = getVideoMediaPlayer(file);
                    long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
                    int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                    int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                    String md5 = MD5.getStreamMD5(file.getPath());
                    IMMessage message = MessageBuilder.createVideoMessage(accid, sessionType, file, duration, width, height, md5);
                    // 扩展字段增加相应值
                    Map<String, Object> map = new HashMap<>();
                    map.put("accid", myAccid);

                    message.setPushPayload(map);

                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    /* 显示在聊天界面 */
                    MessageEntity messageEntity = new MessageEntity();
                    messageEntity.setMsgTime(message.getTime());
                    messageEntity.setMine(true);
                    messageEntity.setMsgType(9);
                    messageEntity.setImagePath(thumbPath);
                    messageEntity.setImMessage(message);
                    if ("单聊".equals(chatType)) {
                        messageEntity.setChatType("单聊");
                    } else {
                        messageEntity.setChatType("群聊");
                    }
                    mAdapter.addNewItem(messageEntity);
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                } else {
                    sendInvalidInfo();
                }
                break;
            case 103:
                Toast.makeText(ChatActivity.this, "请检查相机权限~", Toast.LENGTH_SHORT).show();
                break;
            // Forwards the message at mPosition to each contact picked. Each gets a new message of
            // the same type, built from the original's content or local file, with the contact's
            // own session type.
            case 500:
                /* 转发给选中的联系人 */
                List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> userInfo = (List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean>) data.getSerializableExtra("list");
                for (int i = 0; i < userInfo.size(); i++) {
                    // The contact's chatType decides the session type: "单聊" is P2P, anything else
                    // is Team.
                    SessionTypeEnum sessionTypeEnum = "单聊".equals(userInfo.get(i).getChatType()) ? SessionTypeEnum.P2P : SessionTypeEnum.Team;
                    // This local accid is the contact's and hides the field; this.accid is still
                    // the open chat.
                    String accid = userInfo.get(i).getAccid();
                    // Only the contact that is this chat gets a row here; the others receive the
                    // message without one.
                    if (this.accid.equals(userInfo.get(i).getAccid())) {
                        if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.text)) {
                            /* 文本信息 */
                            String message_text = list.get(mPosition).getImMessage().getContent();
                            IMMessage message = MessageBuilder.createTextMessage(accid, sessionTypeEnum, message_text);
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);
                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                            MessageEntity messageEntity = new MessageEntity();
                            messageEntity.setMessage(message_text);
                            messageEntity.setMsgType(1);
                            messageEntity.setMine(true);
                            messageEntity.setMsgTime(message.getTime());
                            messageEntity.setImMessage(message);
                            if ("单聊".equals(userInfo.get(i).getChatType())) {
                                messageEntity.setChatType("单聊");
                            } else {
                                messageEntity.setChatType("群聊");
                            }
                            mAdapter.addNewItem(messageEntity);
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.image)) {
                            /* 图片信息 */
                            String imagePath = ((FileAttachment) list.get(mPosition).getImMessage().getAttachment()).getPath();
                            MessageEntity messageEntity = new MessageEntity();
                            if (!TextUtils.isEmpty(imagePath))
                                messageEntity.setImagePath(imagePath);

                            File file = new File(imagePath);
                            IMMessage message = MessageBuilder.createImageMessage(accid, sessionTypeEnum, file, file.getName());
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);

                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                            messageEntity.setMsgTime(message.getTime());
                            messageEntity.setMine(true);
                            messageEntity.setMsgType(2);
                            messageEntity.setImagePath(imagePath);
                            messageEntity.setImMessage(message);
                            if ("单聊".equals(userInfo.get(i).getChatType())) {
                                messageEntity.setChatType("单聊");
                            } else {
                                messageEntity.setChatType("群聊");
                            }
                            mAdapter.addNewItem(messageEntity);
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.audio)) {
                            /* 语音信息 */
                            AudioAttachment attachment = (AudioAttachment) list.get(mPosition).getImMessage().getAttachment();
                            // The duration stays in milliseconds for the message, while the row
                            // shows whole seconds: 3500 ms shows 3.
                            long duration = attachment.getDuration();
                            String filePath = attachment.getPath();
                            IMMessage message = MessageBuilder.createAudioMessage(accid, sessionTypeEnum, new File(filePath), duration);
                            long time = message.getTime();
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);

                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                            MessageEntity messageEntity = new MessageEntity();
                            messageEntity.setMine(true);
                            messageEntity.setMsgType(3);
                            messageEntity.setFilePath(filePath);
                            messageEntity.setTime(duration / 1000);
                            messageEntity.setMsgTime(time);
                            messageEntity.setImMessage(message);
                            if ("单聊".equals(userInfo.get(i).getChatType())) {
                                messageEntity.setChatType("单聊");
                            } else {
                                messageEntity.setChatType("群聊");
                            }
                            mAdapter.addNewItem(messageEntity);
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.location)) {
                            /* 位置信息 */
                            LocationAttachment attachment = (LocationAttachment) list.get(mPosition).getImMessage().getAttachment();
                            // Native location messages are rebuilt from latitude, longitude and
                            // address.
                            IMMessage message = MessageBuilder.createLocationMessage(accid, sessionTypeEnum, attachment.getLatitude(), attachment.getLongitude(), attachment.getAddress());
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);

                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                            long time = message.getTime();
                            MessageEntity messageEntity = new MessageEntity();
                            messageEntity.setMessage(attachment.getAddress());
                            messageEntity.setLongitude(attachment.getLongitude());
                            messageEntity.setLatitude(attachment.getLatitude());
                            messageEntity.setAddress(attachment.getAddress());
                            messageEntity.setMsgType(5);
                            messageEntity.setMine(true);
                            messageEntity.setMsgTime(time);
                            messageEntity.setImMessage(message);
                            if ("单聊".equals(userInfo.get(i).getChatType())) {
                                messageEntity.setChatType("单聊");
                            } else {
                                messageEntity.setChatType("群聊");
                            }
                            mAdapter.addNewItem(messageEntity);
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.custom)) {
                            /* 自定义信息 */
                            MsgAttachment attachment = list.get(mPosition).getImMessage().getAttachment();
                            if (attachment instanceof StickerAttachment) {
                                /* 贴图信息 */
                                StickerAttachment stickerAttachment = (StickerAttachment) list.get(mPosition).getImMessage().getAttachment();
                                // Stickers are rebuilt from their catalog and chartlet names only.
                                IMMessage message = MessageBuilder.createCustomMessage(accid, sessionTypeEnum, "贴图消息",
                                        new StickerAttachment(stickerAttachment.getCatalog(), stickerAttachment.getChartlet()));
                                // 扩展字段增加相应值
                                Map<String, Object> map = new HashMap<>();
                                map.put("accid", myAccid);

                                message.setPushPayload(map);

                                NIMClient.getService(MsgService.class).sendMessage(message, false);
                                MessageEntity messageEntity = new MessageEntity();
                                long msgTime = message.getTime();
                                messageEntity.setMsgTime(msgTime);
                                messageEntity.setMine(true);
                                messageEntity.setMsgType(8);
                                messageEntity.setImMessage(message);
                                messageEntity.setCatalog(stickerAttachment.getCatalog());
                                messageEntity.setChartlet(stickerAttachment.getChartlet());
                                messageEntity.setMessage("贴图消息");
                                if ("单聊".equals(userInfo.get(i).getChatType())) {
                                    messageEntity.setChatType("单聊");
                                } else {
                                    messageEntity.setChatType("群聊");
                                }
                                mAdapter.addNewItem(messageEntity);
                            } else if (attachment instanceof MyCardAttachment) {
                                /* 名片信息 */
                                MyCardAttachment myCardAttachment = (MyCardAttachment) list.get(mPosition).getImMessage().getAttachment();
                                // The card is rebuilt from the forwarded card's fields, with its id
                                // and accid passed in each other's places.
                                IMMessage message = MessageBuilder.createCustomMessage(accid, sessionTypeEnum, "[名片消息]", new MyCardAttachment(myCardAttachment.getName(), myCardAttachment.getPosition(), myCardAttachment.getCompany(), myCardAttachment.getPhone(), myCardAttachment.getWechat(), myCardAttachment.getEmail(), myCardAttachment.getAddress(), myCardAttachment.getVisityKey(), myCardAttachment.getId(), myCardAttachment.getAccid(), myCardAttachment.getMemberLevel()));
                                // 扩展字段增加相应值
                                Map<String, Object> map = new HashMap<>();
                                map.put("accid", myAccid);

                                message.setPushPayload(map);

                                NIMClient.getService(MsgService.class).sendMessage(message, false);
                                MessageEntity messageEntity = new MessageEntity();
                                long msgTime = message.getTime();
                                messageEntity.setMsgTime(msgTime);
                                messageEntity.setMine(true);
                                messageEntity.setMsgType(10);
                                messageEntity.setImMessage(message);
                                messageEntity.setName(myCardAttachment.getName());
                                messageEntity.setPosition(myCardAttachment.getPosition());
                                messageEntity.setCompany(myCardAttachment.getCompany());
                                messageEntity.setPhone(myCardAttachment.getPhone());
                                messageEntity.setWechat(myCardAttachment.getWechat());
                                messageEntity.setEmail(myCardAttachment.getEmail());
                                messageEntity.setAddress_my_card(myCardAttachment.getAddress());
                                messageEntity.setVisityKey(myCardAttachment.getVisityKey());
                                messageEntity.setMemberLevel(myCardAttachment.getMemberLevel());
                                if ("单聊".equals(chatType)) {
                                    messageEntity.setChatType("单聊");
                                } else {
                                    messageEntity.setChatType("群聊");
                                }
                                mAdapter.addNewItem(messageEntity);
                            } else if (attachment instanceof LocationAttachments) {
                                /* 地图位置信息 */
                                LocationAttachments locationAttachments = (LocationAttachments) list.get(mPosition).getImMessage().getAttachment();
                                // The custom location is copied field by field into a new
                                // attachment and sent with enableHistory on; this.accid equals the
                                // contact's accid in this branch.
                                LocationAttachments locationAttachments_item = new LocationAttachments();
                                locationAttachments_item.setLatitude(locationAttachments.getLatitude());
                                locationAttachments_item.setLongitude(locationAttachments.getLongitude());
                                locationAttachments_item.setAddress(locationAttachments.getAddress());
                                locationAttachments_item.setUrl(locationAttachments.getUrl());
                                locationAttachments_item.setTitle(locationAttachments.getTitle());
                                CustomMessageConfig config = new CustomMessageConfig();
                                config.enableHistory = true;
                                IMMessage message = MessageBuilder.createCustomMessage(this.accid, sessionTypeEnum, "[位置]", locationAttachments_item, config);
                                // 扩展字段增加相应值
                                Map<String, Object> map = new HashMap<>();
                                map.put("accid", myAccid);

                                message.setPushPayload(map);

                                NIMClient.getService(MsgService.class).sendMessage(message, false);
                                MessageEntity messageEntity = new MessageEntity();
                                messageEntity.setMsgType(12);
                                messageEntity.setMine(true);
                                messageEntity.setMsgTime(message.getTime());
                                messageEntity.setImMessage(message);
                                if ("单聊".equals(chatType)) {
                                    messageEntity.setChatType("单聊");
                                } else {
                                    messageEntity.setChatType("群聊");
                                }
                                mAdapter.addNewItem(messageEntity);
                                mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                            }
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.video)) {
                            /* 视频信息 */
                            String videoPath = ((FileAttachment) list.get(mPosition).getImMessage().getAttachment()).getPath();
                            // Duration and size are read again from the local video file, 0 when
                            // it cannot be opened.
                            File file = new File(videoPath);
                            MediaPlayer mediaPlayer = getVideoMediaPlayer(file);
                            long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
                            int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                            int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                            String md5 = MD5.getStreamMD5(file.getPath());
                            IMMessage message = MessageBuilder.createVideoMessage(accid, sessionTypeEnum, file, duration, width, height, md5);
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);
                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                            MessageEntity messageEntity = new MessageEntity();
                            messageEntity.setMsgTime(message.getTime());
                            messageEntity.setMine(true);
                            messageEntity.setMsgType(9);
                            messageEntity.setImagePath(videoPath);
                            messageEntity.setImMessage(message);
                            if ("单聊".equals(userInfo.get(i).getChatType())) {
                                messageEntity.setChatType("单聊");
                            } else {
                                messageEntity.setChatType("群聊");
                            }
                            mAdapter.addNewItem(messageEntity);
                        }
                        // Scrolls after forwarding to this chat, whatever the type.
                        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    } else {
                        // Contacts other than the open chat get the same rebuild per type, sent
                        // only; their sessions are not on screen, so no row is added. Types not
                        // covered here are not forwarded.
                        if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.text)) {
                            /* 文本信息 */
                            IMMessage message = MessageBuilder.createTextMessage(accid, sessionTypeEnum, list.get(mPosition).getImMessage().getContent());
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);
                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.image)) {
                            /* 图片信息 */
                            String imagePath = ((FileAttachment) list.get(mPosition).getImMessage().getAttachment()).getPath();
                            File file = new File(imagePath);
                            IMMessage message = MessageBuilder.createImageMessage(accid, sessionTypeEnum, file, file.getName());
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);

                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.audio)) {
                            /* 语音信息 */
                            AudioAttachment attachment = (AudioAttachment) list.get(mPosition).getImMessage().getAttachment();
                            long duration = attachment.getDuration();
                            String filePath = attachment.getPath();
                            IMMessage message = MessageBuilder.createAudioMessage(accid, sessionTypeEnum, new File(filePath), duration);
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);

                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.location)) {
                            /* 位置信息 */
                            LocationAttachment attachment = (LocationAttachment) list.get(mPosition).getImMessage().getAttachment();
                            IMMessage message = MessageBuilder.createLocationMessage(accid, sessionTypeEnum, attachment.getLatitude(), attachment.getLongitude(), attachment.getAddress());
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);

                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.custom)) {
                            /* 自定义信息 */
                            MsgAttachment attachment = list.get(mPosition).getImMessage().getAttachment();
                            if (attachment instanceof StickerAttachment) {
                                /* 贴图信息 */
                                StickerAttachment stickerAttachment = (StickerAttachment) list.get(mPosition).getImMessage().getAttachment();
                                IMMessage message = MessageBuilder.createCustomMessage(accid, sessionTypeEnum, "贴图消息",
                                        new StickerAttachment(stickerAttachment.getCatalog(), stickerAttachment.getChartlet()));
                                // 扩展字段增加相应值
                                Map<String, Object> map = new HashMap<>();
                                map.put("accid", myAccid);

                                message.setPushPayload(map);

                                NIMClient.getService(MsgService.class).sendMessage(message, false);
                            } else if (attachment instanceof MyCardAttachment) {
                                /* 名片信息 */
                                MyCardAttachment myCardAttachment = (MyCardAttachment) list.get(mPosition).getImMessage().getAttachment();
                                IMMessage message = MessageBuilder.createCustomMessage(accid, sessionTypeEnum, "[名片消息]", new MyCardAttachment(myCardAttachment.getName(), myCardAttachment.getPosition(), myCardAttachment.getCompany(), myCardAttachment.getPhone(), myCardAttachment.getWechat(), myCardAttachment.getEmail(), myCardAttachment.getAddress(), myCardAttachment.getVisityKey(), myCardAttachment.getId(), myCardAttachment.getAccid(), myCardAttachment.getMemberLevel()));
                                // 扩展字段增加相应值
                                Map<String, Object> map = new HashMap<>();
                                map.put("accid", myAccid);

                                message.setPushPayload(map);

                                NIMClient.getService(MsgService.class).sendMessage(message, false);
                            } else if (attachment instanceof LocationAttachments) {
                                /* 地图位置信息 */
                                LocationAttachments locationAttachments = (LocationAttachments) list.get(mPosition).getImMessage().getAttachment();
                                LocationAttachments locationAttachments_item = new LocationAttachments();
                                locationAttachments_item.setLatitude(locationAttachments.getLatitude());
                                locationAttachments_item.setLongitude(locationAttachments.getLongitude());
                                locationAttachments_item.setAddress(locationAttachments.getAddress());
                                locationAttachments_item.setUrl(locationAttachments.getUrl());
                                locationAttachments_item.setTitle(locationAttachments.getTitle());
                                CustomMessageConfig config = new CustomMessageConfig();
                                config.enableHistory = true;
                                IMMessage message = MessageBuilder.createCustomMessage(accid, sessionTypeEnum, "[位置]", locationAttachments_item, config);
                                // 扩展字段增加相应值
                                Map<String, Object> map = new HashMap<>();
                                map.put("accid", myAccid);

                                message.setPushPayload(map);

                                NIMClient.getService(MsgService.class).sendMessage(message, false);
                            }
                        } else if (list.get(mPosition).getImMessage().getMsgType().equals(MsgTypeEnum.video)) {
                            /* 视频信息 */
                            String videoPath = ((FileAttachment) list.get(mPosition).getImMessage().getAttachment()).getPath();
                            File file = new File(videoPath);
                            MediaPlayer mediaPlayer = getVideoMediaPlayer(file);
                            long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
                            int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                            int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                            String md5 = MD5.getStreamMD5(file.getPath());
                            IMMessage message = MessageBuilder.createVideoMessage(accid, sessionTypeEnum, file, duration, width, height, md5);
                            // 扩展字段增加相应值
                            Map<String, Object> map = new HashMap<>();
                            map.put("accid", myAccid);

                            message.setPushPayload(map);
                            NIMClient.getService(MsgService.class).sendMessage(message, false);
                        }
                    }
                }
                break;

            // A member picked for @ is inserted at curPos as "name "; needDeleteLater is false
            // because the typed "@" already stands right before curPos. For example, "@" typed at
            // index 5 leaves curPos at 6.
            case 501:  //选中的成员
                GetAddressListBan.DataBean.AddressListBean.UserInfoBean bean1 = (GetAddressListBan.DataBean.AddressListBean.UserInfoBean) data.getSerializableExtra("data");
                insertAitMemberInner(bean1.getAccid(), bean1.getName(), 2, curPos, false);
                break;
            case 502:
                // A user picked from the card picker opens a confirm dialog that sends their card.
                cancelDialog3((GetAddressListBan.DataBean.AddressListBean.UserInfoBean) data.getSerializableExtra("data"));
                break;

            case 504:
                /* 返回刷新列表 */
                list.clear();
                initMessageObserver(0, System.currentTimeMillis());
                break;
        }

        switch (requestCode) {
            // Request 4 is the image picker and 6 its preview; both can run on the same reply as
            // the result-code switch above.
            case 4:    //选择图片
                onPickImageActivityResult(requestCode, data);
                break;

            case 6:    //预览图片
                onPreviewImageActivityResult(requestCode, data);
                break;

            case 888: //位置信息
                // Latitude and longitude come back as strings. A blank one returns from
                // onActivityResult at once; this is its last step, so nothing else is skipped.
                if (data != null && data.getExtras() != null) {
                    if (isMyTeam) {
                        String lat = data.getExtras().getString("latitude");
                        String lon = data.getExtras().getString("lontitude");
                        String address = data.getExtras().getString("loca_address");
                        String map_url = data.getExtras().getString("map_url");
                        String name = data.getExtras().getString("name");
                        if (StringUtils.isBlank(lat) || StringUtils.isBlank(lon)) {
                            return;
                        }
                        // Coordinates stay strings in LocationAttachments; both loaders later turn
                        // them into doubles with Double.parseDouble.
                        LocationAttachments locationAttachments = new LocationAttachments();
                        locationAttachments.setLatitude(lat);
                        locationAttachments.setLongitude(lon);
                        locationAttachments.setAddress(address);
                        locationAttachments.setUrl(map_url);
                        locationAttachments.setTitle(name);
                        CustomMessageConfig config = new CustomMessageConfig();
                        config.enableHistory = true;
                        IMMessage message = MessageBuilder.createCustomMessage(this.accid, sessionType, "[位置]", locationAttachments, config);
                        // 扩展字段增加相应值
                        Map<String, Object> map = new HashMap<>();
                        map.put("accid", myAccid);

                        message.setPushPayload(map);

                        NIMClient.getService(MsgService.class).sendMessage(message, false);
                        MessageEntity messageEntity = new MessageEntity();
                        messageEntity.setMsgType(12);
                        messageEntity.setMine(true);
                        messageEntity.setTitle(name);
                        messageEntity.setAddress(address);
                        messageEntity.setMap_url(map_url);
                        messageEntity.setMsgTime(message.getTime());
                        messageEntity.setImMessage(message);
                        if ("单聊".equals(chatType)) {
                            messageEntity.setChatType("单聊");
                        } else {
                            messageEntity.setChatType("群聊");
                        }
                        mAdapter.addNewItem(messageEntity);
                        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    } else {
                        sendInvalidInfo();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Both SDK observers are removed with false, using the instances registered with true, and
        // the location service is stopped with its listener removed.
        super.onDestroy();

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(attachmentProgressObserver, false);

        // 停止语音
        MediaManager.release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MediaManager.release();

        // 百度位置
        if (locationService != null) {
            locationService.unregisterListener(myLocateListener); // 注销掉监听
            locationService.stop(); // 停止定位服务
        }
    }

    /**
     * 初始化监听器
     */
    private void initMessageObserver(final int type, final long mTime) {
        // Loads one page of local history older than mTime into the front of list, then, for type
        // 3 only, registers the receive observer. The query answers in a callback, so the observer
        // can be registered before the page is shown.
        if (TextUtils.isEmpty(uuid))
            limit = 20;
        else
            limit = 200000;
        List<String> anchor = new ArrayList<>();
        anchor.add(accid);
        // An empty message at mTime in this session serves as the anchor. QUERY_OLD returns up to
        // limit messages older than it, and false asks for descending time, so inserting each at
        // index 0 leaves the page oldest first, in front of earlier rows.
        IMMessage createEmptyMessage = MessageBuilder.createEmptyMessage(accid, sessionType, mTime);
        //查询消息,加载消息
        NIMClient.getService(MsgService.class).queryMessageListEx(createEmptyMessage, QueryDirectionEnum.QUERY_OLD, limit, false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> imMessages, Throwable exception) {
                // A failed query with no list only ends the pull-down as failed.
                if (imMessages == null) {
                    refreshLayout.finishRefresh(false);
                    return;
                }
                for (int i = 0; i < imMessages.size(); i++) {
                    // Each history message becomes one row with its sender, content, time, uuid
                    // and session id; the type branches below add per-type fields.
                    MessageEntity messageEntity = new MessageEntity();
                    messageEntity.setNick(imMessages.get(i).getFromNick());
                    messageEntity.setFromAccount(imMessages.get(i).getFromAccount());
                    messageEntity.setImMessage(imMessages.get(i));
                    messageEntity.setMessage(imMessages.get(i).getContent());
                    messageEntity.setMsgTime(imMessages.get(i).getTime());
                    messageEntity.setUuid(imMessages.get(i).getUuid());
                    messageEntity.setTid(imMessages.get(i).getSessionId());

                    // Direction value 0 is Out and 1 is In; Out marks the row as own.
                    int anInt = imMessages.get(i).getDirect().getValue();
                    if (anInt == 0) {
                        messageEntity.setMine(true);
                    } else if (anInt == 1) {
                        messageEntity.setMine(false);
                    }
                    if (imMessages.get(i).getMsgType().equals(MsgTypeEnum.text)) {
                        messageEntity.setMsgType(1);
                    } else if (imMessages.get(i).getMsgType().equals(MsgTypeEnum.image)) {
                        FileAttachment attachment = (FileAttachment) imMessages.get(i).getAttachment();
                        messageEntity.setImMessage(imMessages.get(i));
                        messageEntity.setMsgType(2);
                        String path = attachment.getPath();
                        Log.e("ChatActivity", "path==" + path);
                        // With no local file yet, the attachment is downloaded and the row's path
                        // filled in on success, then the whole adapter refreshes; failures are
                        // only logged.
                        if (!TextUtils.isEmpty(path)) {
                            messageEntity.setImagePath(path);
                        } else {
                            NIMClient.getService(MsgService.class).downloadAttachment(imMessages.get(i), false).setCallback(new RequestCallback() {
                                @Override
                                public void onSuccess(Object param) {
                                    String path = attachment.getPath();
                                    Log.e("ChatActivity", "msgAttachment.getPath()==" + attachment.getPath());
                                    messageEntity.setImagePath(path);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed(int code) {
                                    Log.e("ChatActivity", "code==" + code);
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    Log.e("ChatActivity", "exception==" + exception.toString());
                                }
                            });
                        }
                    } else if (imMessages.get(i).getMsgType().equals(MsgTypeEnum.audio)) {
                        AudioAttachment msgAttachment = (AudioAttachment) imMessages.get(i).getAttachment();
                        // The duration in milliseconds becomes whole seconds by integer division:
                        // 2999 ms gives 2.
                        messageEntity.setTime(msgAttachment.getDuration() / 1000);
                        messageEntity.setMsgType(3);
                        messageEntity.setImMessage(imMessages.get(i));
                        if (!TextUtils.isEmpty(msgAttachment.getPath())) {
                            messageEntity.setFilePath(msgAttachment.getPath());
                        } else {
                            NIMClient.getService(MsgService.class).downloadAttachment(imMessages.get(i), false).setCallback(new RequestCallback() {
                                @Override
                                public void onSuccess(Object param) {
                                    String path = msgAttachment.getPath();
                                    messageEntity.setFilePath(path);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed(int code) {

                                }

                                @Override
                                public void onException(Throwable exception) {

                                }
                            });
                        }
                    } else if (imMessages.get(i).getMsgType().equals(MsgTypeEnum.location)) {
                        LocationAttachment msgAttachment = (LocationAttachment) imMessages.get(i).getAttachment();
                        messageEntity.setAddress(msgAttachment.getAddress());
                        messageEntity.setMsgType(5);
                        messageEntity.setLatitude(msgAttachment.getLatitude());
                        messageEntity.setLongitude(msgAttachment.getLongitude());
                    } else if (imMessages.get(i).getMsgType().equals(MsgTypeEnum.notification)) {
                        messageEntity.setImMessage(imMessages.get(i));
                        messageEntity.setMsgType(4);
                    } else if (imMessages.get(i).getMsgType().equals(MsgTypeEnum.tip)) {
                        messageEntity.setMsgType(6);
                        String msg = imMessages.get(i).getContent();
                        messageEntity.setTip(msg);
                        // Tips are split on "#"; with three or more parts the second is kept as
                        // the inviter, so "a#b#c" gives "b".
                        String[] array = msg.split("\\#");
                        if (array.length > 2) {
                            messageEntity.setInviter(array[1]);
                        }
                    } else if (imMessages.get(i).getMsgType().equals(MsgTypeEnum.custom)) {

                        MsgAttachment attachment = imMessages.get(i).getAttachment();
                        // Custom attachments map to row types: sticker, group invite and opened
                        // red bag 8, card 10, red bag 11, precise location 12, scan 13, location
                        // share 14; any other attachment shows as the text "未知消息".
                        if (attachment instanceof StickerAttachment) {
                            StickerAttachment msgAttachment = (StickerAttachment) imMessages.get(i).getAttachment();
                            messageEntity.setCatalog(msgAttachment.getCatalog());
                            messageEntity.setChartlet(msgAttachment.getChartlet());
                            messageEntity.setMsgType(8);
                        } else if (attachment instanceof InviteIntoGroupAttachment) {
                            InviteIntoGroupAttachment msgAttachment = (InviteIntoGroupAttachment) imMessages.get(i).getAttachment();
                            messageEntity.setOwner(msgAttachment.getOwner());
                            messageEntity.setInviter(msgAttachment.getInviter());
                            messageEntity.setCount(msgAttachment.getCount());
                            messageEntity.setInvitemsg(msgAttachment.getInvitemsg());
                            messageEntity.setInviternick(msgAttachment.getInviternick());
                            messageEntity.setMsgType(8);
                        } else if (attachment instanceof MyCardAttachment) {
                            MyCardAttachment myCardAttachment = (MyCardAttachment) imMessages.get(i).getAttachment();
                            messageEntity.setMsgType(10);
                            messageEntity.setName(myCardAttachment.getName());
                            messageEntity.setPosition(myCardAttachment.getPosition());
                            messageEntity.setCompany(myCardAttachment.getCompany());
                            messageEntity.setPhone(myCardAttachment.getPhone());
                            messageEntity.setWechat(myCardAttachment.getWechat());
                            messageEntity.setEmail(myCardAttachment.getEmail());
                            messageEntity.setAddress_my_card(myCardAttachment.getAddress());
                            messageEntity.setVisityKey(myCardAttachment.getVisityKey());
                            messageEntity.setMemberLevel(myCardAttachment.getMemberLevel());
                        } else if (attachment instanceof RedPacketAttachment) {//在线红包
                            RedPacketAttachment myCardAttachment = (RedPacketAttachment) imMessages.get(i).getAttachment();
                            messageEntity.setMsgType(11);
                            messageEntity.setGreeting(myCardAttachment.getTitle());
                            messageEntity.setRedbagID(myCardAttachment.getRedbagID());
                            messageEntity.setSendAccid(myCardAttachment.getSendAccid());
                            messageEntity.setAmount(myCardAttachment.getAmount());
                        } else if (attachment instanceof LocationAttachments) {//精准定位
                            LocationAttachments myCardAttachment = (LocationAttachments) imMessages.get(i).getAttachment();
                            if (myCardAttachment != null) {
                                messageEntity.setAddress(myCardAttachment.getAddress());
                                messageEntity.setMsgType(12);
                                // Latitude and longitude are stored as strings on this attachment
                                // and parsed here; a non-numeric value throws.
                                messageEntity.setLatitude(Double.parseDouble(myCardAttachment.getLatitude()));
                                messageEntity.setLongitude(Double.parseDouble(myCardAttachment.getLongitude()));
                                messageEntity.setAddress(myCardAttachment.getAddress());
                                messageEntity.setTitle(myCardAttachment.getTitle());
                                messageEntity.setMap_url(myCardAttachment.getUrl());
                            }
                        } else if (attachment instanceof ShareLoacationAttachments) {//位置共享
                            ShareLoacationAttachments myCardAttachment = (ShareLoacationAttachments) imMessages.get(i).getAttachment();
                            if (myCardAttachment != null) {
                                // History rows for a share always read "我发起了位置共享", whatever the
                                // share type; only live messages change the sharing state.
                                messageEntity.setMsgType(14);
                                messageEntity.setMessage("我发起了位置共享");
                                messageEntity.setLatitude(myCardAttachment.getLatitude());
                                messageEntity.setLongitude(myCardAttachment.getLongitude());
                            }
                        } else if (attachment instanceof RedPacketOpenedAttachment) {//红包已被接收
                            RedPacketOpenedAttachment myCardAttachment = (RedPacketOpenedAttachment) imMessages.get(i).getAttachment();
                            messageEntity.setMsgType(8);
                            messageEntity.setSendAccid(myCardAttachment.getSendAccid());
                            messageEntity.setOpenRedBagAccid(myCardAttachment.getOpenRedBagAccid());
                            messageEntity.setGreeting(myCardAttachment.getTitle());
                            messageEntity.setRedbagID(myCardAttachment.getRedbagID());
                            messageEntity.setAmount(myCardAttachment.getAmount());
                        } else if (attachment instanceof SCanAttachment) {
                            messageEntity.setMsgType(13);
                        } else {
                            messageEntity.setMsgType(1);
                            messageEntity.setMessage("未知消息");
                        }
                    } else if (imMessages.get(i).getMsgType().equals(MsgTypeEnum.avchat)) {
                        AVChatAttachment attachment = (AVChatAttachment) imMessages.get(i).getAttachment();
                        String text = "";
                        // Outgoing and incoming calls give Missed and Rejected opposite texts;
                        // Success shows the length through TimeUtil.secToTime, and any other state
                        // leaves the text empty.
                        if (MsgDirectionEnum.Out.equals(imMessages.get(i).getDirect())) {
                            switch (attachment.getState()) {
                                case Success:
                                    text = "通话时长 " + TimeUtil.secToTime(attachment.getDuration());
                                    break;
                                case Missed:
                                    text = "已取消";
                                    break;
                                case Rejected:
                                    text = "未接听";
                                    break;
                                case Canceled:
                                    text = "对方无应答";
                                    break;
                            }
                        } else {
                            switch (attachment.getState()) {
                                case Success:
                                    text = "通话时长 " + TimeUtil.secToTime(attachment.getDuration());
                                    break;
                                case Missed:
                                    text = "未接听";
                                    break;
                                case Rejected:
                                    text = "已取消";
                                    break;
                                case Canceled:
                                    text = "对方无应答";
                                    break;
                            }
                        }
                        messageEntity.setMsgType(7);
                        messageEntity.setMessage(text);
                    } else if (imMessages.get(i).getMsgType().equals(MsgTypeEnum.video)) {
                        FileAttachment attachment = (FileAttachment) imMessages.get(i).getAttachment();
                        messageEntity.setImMessage(imMessages.get(i));
                        messageEntity.setMsgType(9);
                        String path = attachment.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            messageEntity.setImagePath(path);
                        } else if (imMessages.get(i).getAttachment() != null && imMessages.get(i).getAttachment() instanceof FileAttachment) {
                            NIMClient.getService(MsgService.class).downloadAttachment(imMessages.get(i), false).setCallback(new RequestCallback() {
                                @Override
                                public void onSuccess(Object param) {
                                    String path = attachment.getPath();
                                    messageEntity.setImagePath(path);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed(int code) {

                                }

                                @Override
                                public void onException(Throwable exception) {

                                }
                            });
                        }
                    }

                    // A row is skipped only when its time equals the current first row's time.
                    // This drops the anchor overlap when paging, and any other message with that
                    // exact time as well.
                    if (list.size() != 0) {
                        if (messageEntity.getMsgTime() != list.get(0).getMsgTime()) {
                            list.add(0, messageEntity);
                        }
                    } else {
                        list.add(0, messageEntity);
                    }
                }

                //少于20条时关闭下拉加载
                if (imMessages.size() < 20) {
                    // Fewer than 20 results means no older page is left, so pull-down is turned
                    // off.
                    refreshLayout.setEnableRefresh(false);
                }

                // Collects every red-bag row in the whole list, not only this page, and asks for
                // their statuses in one call with comma-joined ids.
                List<String> redbagIds = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getMsgType() == 11) {
                        redbagIds.add(list.get(i).getRedbagID());
                    }
                }
                if (redbagIds.size() > 0) {
                    String s = getStringUserid(redbagIds);
                    GetRedBagStatus(s);
                }

                if ("群聊".equals(chatType)) {
                    // Avatars come from the SDK's locally cached user info only; a sender that is
                    // not cached gets no head url.
                    List<NimUserInfo> allUserInfo = NIMClient.getService(UserService.class).getAllUserInfo();
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < allUserInfo.size(); j++) {
                            if (list.get(i).getFromAccount() != null && allUserInfo.get(j).getAccount() != null) {
                                if (list.get(i).getFromAccount().equals(allUserInfo.get(j).getAccount())) {
                                    list.get(i).setHeadUrl(allUserInfo.get(j).getAvatar());
                                    break;
                                }
                            }
                        }
                    }
                    List<String> uuids = new ArrayList<>();
                    // Invite rows are the type 8 rows whose attachment is a group invite; their
                    // uuids are checked in one call.
                    for (int i = 0; i < list.size(); i++) {
                        // Local tip rows carry no IM message, so they have no attachment either.
                        MsgAttachment attachment = list.get(i).getImMessage() == null ? null : list.get(i).getImMessage().getAttachment();
                        if (attachment != null && list.get(i).getMsgType() == 8 && attachment instanceof InviteIntoGroupAttachment) {
                            uuids.add(list.get(i).getUuid());
                        }
                    }
                    if (uuids.size() > 0) {
                        String s = getStringUserid(uuids);
                        GetInviteStatus(s);
                    }
                    // Both branches hand the whole list to the adapter.
                    mAdapter.addList(list);
                } else {
                    mAdapter.addList(list);
                }
                // With a target uuid and more than 20 rows, scrolls to the row with that uuid, or
                // nowhere if none matches; with 20 or fewer, to the bottom.
                if (!TextUtils.isEmpty(uuid)) {
                    if (list.size() > 20) {
                        for (int i = 0; i < list.size(); i++) {
                            if (uuid.equals(list.get(i).getUuid())) {
                                MoveToPosition(mLayoutManager, i);
                                break;
                            }
                        }
                    } else {
                        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                } else {
                    // A first page of 20 or fewer rows shows the bottom. A later page keeps the
                    // reader near the old top: the position works out to the page size, so a page
                    // of 20 puts row 20 at the top.
                    if (list.size() <= 20) {
                        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    } else {
                        MoveToPosition(mLayoutManager, mAdapter.getItemCount() - (mAdapter.getItemCount() - imMessages.size()));
                    }
                }
            }
        });

        if (type == 3) {
            // Handles each delivered batch: rows are built much as the history loader builds them,
            // with extra side effects for voice, notifications, red bags and location sharing.
            incomingMessageObserver = (Observer<List<IMMessage>>) imMessage -> {
                // Each message of a delivered batch is added in turn.
                for (IMMessage msg : imMessage) {
                    //过滤其他会话的消息
                    if (!msg.getSessionId().equals(accid)) {
                        // Messages of other sessions are skipped by session id: a team id in
                        // groups, the peer's account in single chats.
                        continue;
                    }
                    long messageTime = msg.getTime();
                    MessageEntity messageEntity = new MessageEntity();
                    messageEntity.setMsgTime(messageTime);
                    if (msg.getDirect() == MsgDirectionEnum.Out) {
                        messageEntity.setMine(true);
                    } else {
                        messageEntity.setMine(false);
                    }
                    messageEntity.setMessage(msg.getContent());
                    messageEntity.setImMessage(msg);
                    messageEntity.setNick(msg.getFromNick());
                    messageEntity.setUuid(msg.getUuid());
                    messageEntity.setFromAccount(msg.getFromAccount());
                    messageEntity.setTid(msg.getSessionId());

                    if (msg.getMsgType() == MsgTypeEnum.text) {
                        messageEntity.setMessage(msg.getContent());
                        messageEntity.setMsgType(1);
                    } else if (msg.getMsgType() == MsgTypeEnum.image) {
                        messageEntity.setImMessage(msg);
                        messageEntity.setMsgType(2);
                        FileAttachment attachment = (FileAttachment) msg.getAttachment();
                        String path = attachment.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            messageEntity.setImagePath(path);
                        } else {
                            NIMClient.getService(MsgService.class).downloadAttachment(msg, false).setCallback(new RequestCallback() {
                                @Override
                                public void onSuccess(Object param) {
                                    String path = ((FileAttachment) msg.getAttachment()).getPath();
                                    messageEntity.setImagePath(path);
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onFailed(int code) {

                                }

                                @Override
                                public void onException(Throwable exception) {

                                }
                            });
                        }
                    } else if (msg.getMsgType() == MsgTypeEnum.audio) {
                        AudioAttachment msgAttachment = (AudioAttachment) msg.getAttachment();
                        messageEntity.setTime(msgAttachment.getDuration() / 1000);
                        messageEntity.setMsgType(3);
                        messageEntity.setImMessage(msg);
                        // Incoming voice is marked unread with its attachment transferred and the
                        // status saved, so isUnreadAudioMessage later sees it as unread and
                        // auto-play can chain through it.
                        msg.setStatus(MsgStatusEnum.unread);
                        msg.setAttachStatus(AttachStatusEnum.transferred);
                        NIMClient.getService(MsgService.class).updateIMMessageStatus(msg);
                        messageEntity.setRead(false);
                        if (!TextUtils.isEmpty(msgAttachment.getPath())) {
                            messageEntity.setFilePath(msgAttachment.getPath());
                        } else {
                            NIMClient.getService(MsgService.class).downloadAttachment(msg, false).setCallback(new RequestCallback() {
                                @Override
                                public void onSuccess(Object param) {
                                    String path = msgAttachment.getPath();
                                    messageEntity.setFilePath(path);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed(int code) {

                                }

                                @Override
                                public void onException(Throwable exception) {
                                }
                            });
                        }
                    } else if (msg.getMsgType() == MsgTypeEnum.location) {
                        LocationAttachment msgAttachment = (LocationAttachment) msg.getAttachment();
                        messageEntity.setAddress(msgAttachment.getAddress());
                        messageEntity.setMsgType(5);
                        messageEntity.setLatitude(msgAttachment.getLatitude());
                        messageEntity.setLongitude(msgAttachment.getLongitude());
                    } else if (msg.getMsgType() == MsgTypeEnum.notification) {
                        messageEntity.setImMessage(msg);
                        messageEntity.setMsgType(4);
                        NotificationAttachment msgAttachment = (NotificationAttachment) msg.getAttachment();
                        // A member leaving the team makes HyyUtils.updateGroup run for this
                        // session id; other notification types only show a row.
                        switch (msgAttachment.getType()) {
                            case LeaveTeam:
                                HyyUtils.updateGroup(this, msg.getSessionId());
                                break;
                        }
                    } else if (msg.getMsgType() == MsgTypeEnum.tip) {

                        // Incoming tips keep their text only; unlike the history loader, no
                        // inviter is parsed out.
                        messageEntity.setMsgType(6);
                        messageEntity.setTip(msg.getContent());
                    } else if (msg.getMsgType() == MsgTypeEnum.avchat) {
                        AVChatAttachment attachment = (AVChatAttachment) msg.getAttachment();
                        String text = "";
                        if (MsgDirectionEnum.Out.equals(msg.getDirect())) {
                            messageEntity.setMine(true);
                            switch (attachment.getState()) {
                                case Success:
                                    text = "通话时长 " + TimeUtil.secToTime(attachment.getDuration());
                                    break;
                                case Missed:
                                    text = "已取消";
                                    break;
                                case Rejected:
                                    text = "未接听";
                                    break;
                                case Canceled:
                                    text = "对方无应答";
                                    break;
                            }
                        } else {
                            messageEntity.setMine(false);
                            switch (attachment.getState()) {
                                case Success:
                                    text = "通话时长 " + TimeUtil.secToTime(attachment.getDuration());
                                    break;
                                case Missed:
                                    text = "未接听";
                                    break;
                                case Rejected:
                                    text = "已取消";
                                    break;
                                case Canceled:
                                    text = "对方无应答";
                                    break;
                            }
                        }
                        messageEntity.setMsgType(7);
                        messageEntity.setMessage(text);
                    } else if (msg.getMsgType() == MsgTypeEnum.custom) {
                        MsgAttachment attachment = msg.getAttachment();
                        if (attachment instanceof StickerAttachment) {
                            StickerAttachment msgAttachment = (StickerAttachment) msg.getAttachment();
                            messageEntity.setCatalog(msgAttachment.getCatalog());
                            messageEntity.setChartlet(msgAttachment.getChartlet());
                            messageEntity.setMsgType(8);
                        } else if (attachment instanceof InviteIntoGroupAttachment) {
                            InviteIntoGroupAttachment msgAttachment = (InviteIntoGroupAttachment) msg.getAttachment();
                            messageEntity.setOwner(msgAttachment.getOwner());
                            messageEntity.setInviter(msgAttachment.getInviter());
                            messageEntity.setCount(msgAttachment.getCount());
                            messageEntity.setInvitemsg(msgAttachment.getInvitemsg());
                            messageEntity.setInviternick(msgAttachment.getInviternick());
                            messageEntity.setMsgType(8);
                        } else if (attachment instanceof MyCardAttachment) {
                            MyCardAttachment myCardAttachment = (MyCardAttachment) msg.getAttachment();
                            messageEntity.setMsgType(10);
                            messageEntity.setName(myCardAttachment.getName());
                            messageEntity.setPosition(myCardAttachment.getPosition());
                            messageEntity.setCompany(myCardAttachment.getCompany());
                            messageEntity.setPhone(myCardAttachment.getPhone());
                            messageEntity.setWechat(myCardAttachment.getWechat());
                            messageEntity.setEmail(myCardAttachment.getEmail());
                            messageEntity.setAddress_my_card(myCardAttachment.getAddress());
                            messageEntity.setVisityKey(myCardAttachment.getVisityKey());
                            messageEntity.setMemberLevel(myCardAttachment.getMemberLevel());
                        } else if (attachment instanceof RedPacketAttachment) {//在线红包
                            RedPacketAttachment myCardAttachment = (RedPacketAttachment) msg.getAttachment();
                            messageEntity.setMsgType(11);
                            messageEntity.setGreeting(myCardAttachment.getTitle());
                            messageEntity.setRedbagID(myCardAttachment.getRedbagID());
                            messageEntity.setSendAccid(myCardAttachment.getSendAccid());
                            messageEntity.setAmount(myCardAttachment.getAmount());
                            messageEntity.setStatus(myCardAttachment.getStatus());
                            // A red bag sent by the logged-in account is drawn as own even though
                            // it came through the receive observer.
                            if (myCardAttachment.getSendAccid().equals(AndroidApplication.getInstance().readLoginUser().getAccid())) {
                                messageEntity.setMine(true);
                            }
                        } else if (attachment instanceof LocationAttachments) {//精准定位
                            LocationAttachments myCardAttachment = (LocationAttachments) msg.getAttachment();
                            if (myCardAttachment != null) {
                                messageEntity.setAddress(myCardAttachment.getAddress());
                                messageEntity.setMsgType(12);
                                messageEntity.setLatitude(Double.parseDouble(myCardAttachment.getLatitude()));
                                messageEntity.setLongitude(Double.parseDouble(myCardAttachment.getLongitude()));
                                messageEntity.setAddress(myCardAttachment.getAddress());
                                messageEntity.setTitle(myCardAttachment.getTitle());
                                messageEntity.setMap_url(myCardAttachment.getUrl());
                            }
                        } else if (attachment instanceof ShareLoacationAttachments) {//位置共享
                            ShareLoacationAttachments myCardAttachment = (ShareLoacationAttachments) msg.getAttachment();
                            if (myCardAttachment != null) {
                                String shareType = myCardAttachment.getShareType();
                                messageEntity.setMsgType(14);
                                // Share type "3" ends sharing and clears the row text; any other
                                // type starts it and names the sender in the title bar. The title
                                // bar shows in both cases.
                                if (shareType.equals("3")) {
                                    isShareSiting = false;
                                    tvShareTitle.setText("你正在共享位置");
                                    messageEntity.setMessage("");
                                } else {
                                    isShareSiting = true;
                                    tvShareTitle.setText(msg.getFromNick() + "发起了位置共享");
                                    messageEntity.setMessage("我发起了位置共享");
                                }
                                rlShareTitle.setVisibility(View.VISIBLE);
                                messageEntity.setLatitude(myCardAttachment.getLatitude());
                                messageEntity.setLongitude(myCardAttachment.getLongitude());
                            }
                        } else if (attachment instanceof RedPacketOpenedAttachment) {//红包已被接收
                            RedPacketOpenedAttachment myCardAttachment = (RedPacketOpenedAttachment) msg.getAttachment();
                            messageEntity.setMsgType(8);
                            messageEntity.setSendAccid(myCardAttachment.getSendAccid());
                            messageEntity.setOpenRedBagAccid(myCardAttachment.getOpenRedBagAccid());
                            messageEntity.setGreeting(myCardAttachment.getTitle());
                            messageEntity.setAmount(myCardAttachment.getAmount());
                            messageEntity.setStatus(myCardAttachment.getStatus());
                            messageEntity.setRedbagID(myCardAttachment.getRedbagID());
                        }
                    } else if (msg.getMsgType() == MsgTypeEnum.video) {
                        FileAttachment attachment = (FileAttachment) msg.getAttachment();
                        messageEntity.setMsgType(9);
                        messageEntity.setImMessage(msg);
                        String path = attachment.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            messageEntity.setImagePath(path);
                        } else {
                            NIMClient.getService(MsgService.class).downloadAttachment(msg, false).setCallback(new RequestCallback() {
                                @Override
                                public void onSuccess(Object param) {
                                    String path = attachment.getPath();
                                    messageEntity.setImagePath(path);
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed(int code) {

                                }

                                @Override
                                public void onException(Throwable exception) {

                                }
                            });
                        }
                    }
                    // Avatar lookup in the local cache for this sender; the row keeps no avatar if
                    // the sender is not cached.
                    List<com.netease.nimlib.sdk.uinfo.model.NimUserInfo> allUserInfo = NIMClient.getService(UserService.class).getAllUserInfo();
                    for (int j = 0; j < allUserInfo.size(); j++) {
                        if (msg.getFromAccount().equals(allUserInfo.get(j).getAccount())) {
                            messageEntity.setHeadUrl(allUserInfo.get(j).getAvatar());
                            break;
                        }
                    }
                    // Placement: the own revoke tip, saved locally with notify on in reCallItem,
                    // goes back at mposition; a tip following a peer-revoke event replaces the row
                    // at mPos; anything else is appended.
                    if (!TextUtils.isEmpty(msg.getContent()) && msg.getContent().equals("你撤回了一条消息") && msg.getMsgType().equals(MsgTypeEnum.tip)) {
                        mAdapter.addNewItem(mposition, messageEntity);
                    } else if (mtype.equals("消息撤回者的消息") && msg.getMsgType().equals(MsgTypeEnum.tip)) {//删除插入的消息
                        mAdapter.deleteItem(mPos);
                        mAdapter.addNewItem(mPos, messageEntity);
                    } else {
                        mAdapter.addNewItem(messageEntity);
                    }
                    // Cleared after every message so a revoke event affects only the next one.
                    mtype = "";
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                }
            };
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        }

        // Ends the pull-down right after the query is issued, before its callback fills in the
        // page.
        refreshLayout.finishRefresh();
    }

    private void requestPermission() {
        // Storage permission once more, through the platform dialog with request code 1.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                .permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * 显示更多按钮
     *
     * @param v
     */

    public void more(View v) {
        // Closed area: opens it on the button row. Open with the emoji panel: switches to the
        // button row. Open without it: closes it.
        if (more.getVisibility() == View.GONE) {
            hideKeyboard();
            more.setVisibility(View.VISIBLE);
            btnContainer.setVisibility(View.VISIBLE);
            emojiIconContainer.setVisibility(View.GONE);
        } else {
            if (emojiIconContainer.getVisibility() == View.VISIBLE) {
                emojiIconContainer.setVisibility(View.GONE);
                btnContainer.setVisibility(View.VISIBLE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title view is looked up on each resume. Groups fetch the nick flag and the member
        // count for the title; single chats show the name.
        textView = findViewById(R.id.name);
        MediaManager.resume();
        if ("群聊".equals(chatType)) {
            GetGroupShowNick();
            getMember();
        } else {
            textView.setText(name);
        }
        SessionTypeEnum sessionTypeEnum;
        if ("单聊".equals(chatType))
            sessionTypeEnum = SessionTypeEnum.P2P;
        else
            sessionTypeEnum = SessionTypeEnum.Team;

        // Tells the SDK this session is the one in view for its notification handling; onPause
        // clears it with MSG_CHATTING_ACCOUNT_NONE.
        NIMClient.getService(MsgService.class).setChattingAccount(accid, sessionTypeEnum);
        MediaManager.resume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Voice playback pauses with the screen and resumes in onResume.
        MediaManager.pause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum
                .None);
    }

    @Subscribe
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        if ("修改群名称".equals(eventBusInfo.getTtype())) {
            name = eventBusInfo.getGroupName();
            // Names over 10 characters keep the first 10 plus "...": "ABCDEFGHIJKL" shows as
            // "ABCDEFGHIJ...(n)", with n the member count.
            if (name.length() > 10) {
                // 执行截取操作
                String str1 = name.substring(0, 10); // 从下标0开始截取（包括0且含左不含右）
                textView.setText(str1 + "..." + "(" + size + ")");
            } else {
                textView.setText(name + "(" + size + ")");
            }

        } else if ("退出群聊".equals(eventBusInfo.getTtype())) {
            finish();
        } else if ("删除群成员".equals(eventBusInfo.getTtype())) {


        } else {
            //接收消息撤回回执
            if (eventBusInfo.getImMessage() != null) {
                // The next incoming tip replaces the revoked row. If no row has the uuid, mPos
                // keeps its previous value.
                mtype = "消息撤回者的消息";
                String myuuid = eventBusInfo.getImMessage().getUuid();
                for (int i = 0; i < list.size(); i++) {
                    if (myuuid.equals(list.get(i).getUuid())) {
                        mPos = i;
                        break;
                    }
                }
            } else {
                // These three invite-setting texts become local tip rows at the event's time; they
                // are not saved through the SDK.
                if ("群主已启用 “群聊邀请确认”，群成员需群主确认才能邀请朋友进群".equals(eventBusInfo.getTtype()) ||
                        "群主已恢复默认进群方式".equals(eventBusInfo.getTtype()) ||
                        "群聊邀请已发送给群主，请等待群主确认".equals(eventBusInfo.getTtype())) {
                    MessageEntity msg = new MessageEntity();
                    msg.setMsgType(6);
                    msg.setMsgTime(eventBusInfo.getTime());
                    msg.setTip(eventBusInfo.getTtype());
                    mAdapter.addNewItem(msg);
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                } else {
                    if (eventBusInfo.getTtype().contains("发起了视频聊天")) {
                        MessageEntity msg = new MessageEntity();
                        msg.setMsgType(6);
                        msg.setMsgTime(eventBusInfo.getTime());
                        msg.setTip(eventBusInfo.getTtype());
                        mAdapter.addNewItem(msg);
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);

                    } else if (eventBusInfo.getTtype().equals("编辑名片发送到聊天页面")) {
                        // Reloads from now after an edited card was sent.
                        list.clear();
                        initMessageObserver(0, System.currentTimeMillis());
                    }
                }
            }
        }

    }

    private void getMember() {
        NIMClient.getService(TeamService.class).queryTeamMemberBlock(accid, "14");
        // Fetches the member list and puts the count after the name, truncated to 10 characters
        // plus "..." when longer; a count of 0 shows the name alone, and an empty name leaves the
        // title unchanged.
        NIMClient.getService(TeamService.class).queryMemberList(accid).setCallback(new
                RequestCallbackWrapper<List<TeamMember>>() {

                    @Override
                    public void onResult(int code, List<TeamMember> result, Throwable exception) {
                        if (result == null) {
                            return;
                        }
                        // 群成员列表
                        int Tsize = result.size();
                        for (int i = 0; i < result.size(); i++) {
                            Log.e("huang", "name==" + i + "=====" + result.get(i).getTeamNick());
                        }
                        if (!TextUtils.isEmpty(name)) {
                            if (name.length() > 10) {
                                // 执行截取操作
                                String str1 = name.substring(0, 10); // 从下标0开始截取（包括0且含左不含右）
                                if (Tsize > 0) {
                                    textView.setText(str1 + "..." + "(" + Tsize + ")");
                                } else {
                                    textView.setText(str1 + "...");
                                }
                            } else {
                                if (Tsize > 0) {
                                    textView.setText(name + "(" + Tsize + ")");
                                } else {
                                    textView.setText(name);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * 滚动RecyclerView到指定位置
     */

    public static void MoveToPosition(LinearLayoutManager manager, int n) {
        // Puts row n at the top with no offset, then stacks from the end, so later layouts anchor
        // the content at the bottom.
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }

    private void getName() {
        // Pairs the i-th fetched user with the i-th member row by index, copies member avatars
        // onto message rows by sender account, and hands list, nick flag, members and cached users
        // to the adapter.
        NIMClient.getService(UserService.class).fetchUserInfo(accountList).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if (param == null) return;

                for (int i = 0; i < param.size(); i++) {

                    memberInfoArrayList.get(i).setHealUrl(param.get(i).getAvatar());
                    memberInfoArrayList.get(i).setName(param.get(i).getName());

                }
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < memberInfoArrayList.size(); j++) {
                        if (list.get(i).getFromAccount().equals(memberInfoArrayList.get(j).getFromAccount())) {
                            list.get(i).setHeadUrl(memberInfoArrayList.get(j).getHealUrl());
                            break;
                        }
                    }
                }
                List<NimUserInfo> infos = NIMClient.getService(UserService.class).getAllUserInfo();
                mAdapter.addList(list, isShowNick, memberInfoArrayList, infos);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    //获取有道翻译
    public void getYouDaoTranslate(String msg) {
        // Builds a signed query: the target is "zh-CHS" for any Chinese locale, "en" for English,
        // else the raw language code; salt is a random id and curtime is in seconds.
        String q = msg;
        final Map<String, String> params = new HashMap<String, String>();
        params.put("q", q);
        params.put("from", "auto");
        String language = Locale.getDefault().getLanguage();//获取语言
        if (language.contains("zh")) {
            language = "zh-CHS";
        } else if (language.contains("en")) {
            language = "en";
        }
        params.put("to", language);
        params.put("appKey", "YOUR_YOUDAO_APP_KEY");
        String salt = MD5Utils.get32UUID();
        params.put("salt", salt);
        String curtime = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("curtime", curtime);
        params.put("signType", "v3");
        // signType v3: SHA-256 over the app key, StringUtils.truncate(q), salt, curtime and app
        // secret, joined in that order.
        String sign = MD5Utils.sha256("YOUR_YOUDAO_APP_KEY" + StringUtils.truncate
                (q) + salt + curtime + "YOUR_YOUDAO_APP_SECRET");
        params.put("sign", sign);
        OkGo.<String>get(UrlConstant.HOST_YOUDAOAPI).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Translation parts are joined with no separator and shown in a dialog; an
                // errorCode other than "0" toasts a failure, and a blank body does nothing.
                if (!StringUtils.isBlank(response.body())) {
                    LogUtils.e(response.body());
                    YouDaoApiBean youDaoApiBean = new Gson().fromJson(response.body(),
                            YouDaoApiBean.class);
                    if (youDaoApiBean.getErrorCode().equals("0")) {
                        List<String> list = youDaoApiBean.getTranslation();
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < list.size(); i++) {
                            builder.append(list.get(i));
                        }
                        translateDialog(builder.toString());
                    } else {
                        ToastUtil.shortToast(ChatActivity.this, "翻译失败");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    public void GetGroupShowNick() {
        // Asks whether this group shows nicknames; with status 1 the flag is stored and passed to
        // the adapter.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("devicetype", "androidcard");
        params.put("tid", accid);
        params.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());
        params.put("projecttype", "card");
        params.put("system", "Android");
        OkGo.<String>post(UrlConstant.GetGroupShowNick).upJson(new Gson().toJson(params)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    GetGroupShowNick getGroupShowNick = new Gson().fromJson(response.body(), GetGroupShowNick.class);
                    if (getGroupShowNick.getStatus() == 1) {
                        isShowNick = getGroupShowNick.getData().getShowNick();
                        mAdapter.addList(isShowNick);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    private void getTeamdetail() {
        // queryTeamBlock reads the team record synchronously, so isMyTeam is settled before
        // onCreate goes on. A null accid leaves isMyTeam true.
        if (accid == null) {
            return;
        }
        Team t = NIMClient.getService(TeamService.class).queryTeamBlock(accid);
        isMyTeam = t.isMyTeam();
        if (isMyTeam) {
            tv_tip.setVisibility(View.GONE);
        } else {
            tv_tip.setVisibility(View.VISIBLE);
        }
    }

    private void sendInvalidInfo() {
        // Saves a local tip "该消息无法发送" with status success so it stays in history, then shows it as
        // a tip row. The Team session type matches the only case that leads here, a group the user
        // is not in.
        IMMessage msgSend = MessageBuilder.createTipMessage(accid, SessionTypeEnum.Team);
        msgSend.setContent("该消息无法发送");
        msgSend.setStatus(MsgStatusEnum.success);
        NIMClient.getService(MsgService.class).saveMessageToLocal(msgSend, false);
        long msgTime = msgSend.getTime();
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setMsgType(6);
        messageEntity.setTip("该消息无法发送");
        messageEntity.setMsgTime(msgTime);
        mAdapter.addNewItem(messageEntity);
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    // 获取图片保存地址
    private String tempFile() {
        // Returns a temp path for a new .jpg named by a random 32-character id.
        return StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
    }


    private void sendImageAfterSelfImagePicker(Intent data) {
        // SendImageHelper calls back once per image; each is sent to this session and shown as an
        // own image row, or becomes a tip row for a non-member.
        SendImageHelper.sendImageAfterSelfImagePicker(ChatActivity.this, data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File file, boolean isOrig) {
                if (isMyTeam) {
                    IMMessage message = MessageBuilder.createImageMessage(accid, sessionType, file,
                            file.getName());
                    Map<String, Object> pushMap = new HashMap<>();
                    pushMap.put("accid", myAccid);
                    message.setPushPayload(pushMap);
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    String path = file.toString();
                    long msgTime = message.getTime();
                    MessageEntity msg = new MessageEntity();
                    msg.setMsgTime(msgTime);
                    msg.setMine(true);
                    msg.setMsgType(2);
                    msg.setImagePath(path);
                    msg.setImMessage(message);
                    if ("单聊".equals(chatType))
                        msg.setChatType("单聊");
                    else
                        msg.setChatType("群聊");

                    mAdapter.addNewItem(msg);
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                } else {
                    sendInvalidInfo();
                }
            }
        });
    }

    private boolean handleImagePath(Intent localData, Intent data) {
        // Prepares a camera shot for preview. A missing "file_path" or a failed scale returns
        // false. A shot with "from_local" false has its source deleted after scaling, even when
        // scaling failed; the extra defaults to true, so an absent flag keeps the file.
        String sourcePath = data.getStringExtra("file_path");
        if (TextUtils.isEmpty(sourcePath)) {
            return false;
        }

        File sourceFile = new File(sourcePath);

        localData.putExtra("OrigImageFilePath", sourcePath);

        ImageUtil imageUtil = new ImageUtil(this);
        File scaleFile = imageUtil.getScaledImageFileWithMD5(sourceFile, "image/jpeg");

        // 来自拍照的也需要删除sourcePath
        if (!data.getExtras().getBoolean("from_local", true)) {
            AttachmentStore.delete(sourcePath);
        }

        if (scaleFile == null) {
            return false;
        }

        ImageUtil.makeThumbnail(scaleFile);
        localData.putExtra("ImageFilePath", scaleFile.getAbsolutePath());

        return true;
    }

    private void onPreviewImageActivityResult(int requestCode, Intent data) {
        // RESULT_SEND sends the previewed image; RESULT_RETAKE reopens the picker with request 4
        // and a new temp file.
        if (data.getBooleanExtra("RESULT_SEND", false)) {
            sendImageAfterPreviewPhotoActivityResult(data);
        } else if (data.getBooleanExtra("RESULT_RETAKE", false)) {
            String file = StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);

            if (requestCode == 6) {

                PickImageActivity.start(this, 4, 2, file);
            }
        }
    }

    private void sendImageAfterPreviewPhotoActivityResult(Intent data) {
        // Same handling as the self-picker path, for images confirmed on the preview screen.
        SendImageHelper.sendImageAfterPreviewPhotoActivityResult(data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File file, boolean isOrig) {
                if (isMyTeam) {
                    IMMessage message = MessageBuilder.createImageMessage(accid, sessionType, file,
                            file.getName());
                    Map<String, Object> pushMap = new HashMap<>();
                    pushMap.put("accid", myAccid);
                    message.setPushPayload(pushMap);
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    String path = file.toString();
                    long msgTime = message.getTime();
                    MessageEntity msg = new MessageEntity();
                    msg.setMsgTime(msgTime);
                    msg.setMine(true);
                    msg.setMsgType(2);
                    msg.setImagePath(path);
                    msg.setImMessage(message);
                    if ("单聊".equals(chatType))
                        msg.setChatType("单聊");
                    else
                        msg.setChatType("群聊");

                    mAdapter.addNewItem(msg);
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                } else {
                    sendInvalidInfo();
                }
            }
        });
    }

    /**
     * 来自图片选择页面的发送图片返回
     */
    private void onPickImageActivityResult(int requestCode, Intent data) {
        if (data == null) {
            return;
        }
        // Images picked from storage are sent at once; a camera shot is scaled and shown in a
        // preview (request 6) first.
        if (data.getBooleanExtra("from_local", false)) {
            sendImageAfterSelfImagePicker(data);
        } else {
            Intent localData = new Intent();
            if (!handleImagePath(localData, data)) {
                return;
            }

            localData.setClass(this, PreviewImageFromCameraActivity.class);

            startActivityForResult(localData, 6);
        }
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = mEditTextContent.getText();

        if (key.equals("/DEL")) {
            mEditTextContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = mEditTextContent.getSelectionStart();
            int end = mEditTextContent.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    private void initRxBus() {
        // Any RxBus message with code 2 closes this screen; the subscription is registered through
        // addSubscription.
        addSubscription(
                RxBus.getDefault().toObservable(2, RxBusBaseMessage.class)
                        .subscribe(new Consumer<RxBusBaseMessage>() {
                            @Override
                            public void accept(RxBusBaseMessage message) throws Exception {
                              finish();
                            }
                        }));
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
        // Sends the picked sticker as a custom message, and a type 8 row shows it at once. Offline
        // it toasts; a non-member gets a tip row.
        if (NetworkUtil.isNetAvailable(this)) {
            if (isMyTeam) {
                StickerAttachment attachment = new StickerAttachment(categoryName, stickerName);//自定义消息内容
                // 创建会话  自定义的消息
                IMMessage imMessage = MessageBuilder.createCustomMessage(accid, sessionType, "贴图消息", attachment);

                Map<String, Object> pushPayload = new HashMap<>();
                pushPayload.put("accid", myAccid);//拼一下我的accid
                imMessage.setPushPayload(pushPayload);

                NIMClient.getService(MsgService.class).sendMessage(imMessage, false);//发送消息
                MessageEntity itemBean = new MessageEntity();
                itemBean.setMsgTime(imMessage.getTime());
                itemBean.setMine(true);
                itemBean.setMsgType(8);
                itemBean.setImMessage(imMessage);
                itemBean.setCatalog(categoryName);
                itemBean.setChartlet(stickerName);
                itemBean.setMessage("贴图消息");
                if ("单聊".equals(chatType))
                    itemBean.setChatType("单聊");//此条消息为单聊消息
                else
                    itemBean.setChatType("群聊");//此条消息为群聊消息
                mAdapter.addNewItem(itemBean);
                mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            } else sendInvalidInfo();
        } else {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    public void GetInviteStatus(String msgids) {
        // msgids is the comma-joined uuid list. The reply maps uuid to isSure, copied onto the
        // first row with that uuid; unmatched keys are ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("devicetype", "androidcard");
        map.put("tid", accid);
        map.put("msgids", msgids);
        map.put("projecttype", "card");
        map.put("system", "Android");
        OkGo.<String>post(UrlConstant.GetInviteStatus)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            GetInviteStatus bean = new Gson().fromJson(response.body(), GetInviteStatus.class);
                            if (bean.getStatus() == 1) {
                                Map<String, Integer> map = new HashMap<>();
                                map.putAll(bean.getData());
                                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                                    for (int j = 0; j < list.size(); j++)
                                        if (entry.getKey().equals(list.get(j).getUuid())) {
                                            list.get(j).setIsSure(entry.getValue());
                                            break;
                                        }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    public void GetRedBagStatus(String idString) {
        // redbagids is comma-joined. Each returned status is copied onto the first row with that
        // red-bag id, and the adapter refreshes whenever the body is not blank.
        Map<String, Object> map = new HashMap<>();
        map.put("devicetype", "androidcard");
        map.put("redbagids", idString);
        map.put("projecttype", "card");
        map.put("system", "Android");
        OkGo.<String>post(UrlConstant.GetRedBagStatus)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            GetRedBagStatus bean = new Gson().fromJson(response.body(), GetRedBagStatus.class);
                            if (bean.getStatus() == 1) {
                                for (int i = 0; i < bean.getData().size(); i++)
                                    for (int j = 0; j < list.size(); j++) {
                                        if (bean.getData().get(i).getID().equals(list.get(j).getRedbagID())) {
                                            list.get(j).setStatus(bean.getData().get(i).getStatus());
                                            break;
                                        }
                                    }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    public void GetGroupRedBagStatus(String idString) {
        // Fetches one group red bag's state for the login user; only the status is parsed before
        // the adapter refreshes.
        Map<String, Object> map = new HashMap<>();
        map.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());
        map.put("devicetype", "androidcard");
        map.put("redbagid", idString);
        map.put("tid", accid);
        map.put("projecttype", "card");
        map.put("system", "Android");
        OkGo.<String>post(UrlConstant.GetGroupRedBagStatus)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            new Gson().fromJson(response.body(), GetGroupRedBagStatus.class).getStatus();
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    public void GetRedBagStatusOneP2p(String idString, int positon) {
        // Only the first status in the reply is read. "1": another sender's bag opens the open
        // dialog, the user's own bag opens details. "2": details. "3": HyyUtils.cancelDialog4 with
        // the sender's account.
        Map<String, Object> map = new HashMap<>();
        map.put("devicetype", "androidcard");
        map.put("redbagids", idString);
        map.put("projecttype", "card");
        map.put("system", "Android");
        OkGo.<String>post(UrlConstant.GetRedBagStatus)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            GetRedBagStatus bean = new Gson().fromJson(response.body(), GetRedBagStatus.class);
                            if (bean.getStatus() == 1) {
                                if ("1".equals(bean.getData().get(0).getStatus())) {
                                    if (!AndroidApplication.getInstance().readLoginUser().getAccid().equals(list.get(positon).getSendAccid()))
                                        cancelDialog4(list.get(positon), positon, null);
                                    else {
                                        Intent intent = new Intent(ChatActivity.this, RedPacketsDetailActivity.class);
                                        intent.putExtra("SendAccid", list.get(positon).getSendAccid());//个人红包详情，取发红包人的账号去拿数据
                                        intent.putExtra("Amount", list.get(positon).getAmount());
                                        intent.putExtra("greeting", list.get(positon).getGreeting());
                                        intent.putExtra("chatType", chatType);
                                        startActivityForResult(intent, 44);
                                    }
                                } else if ("2".equals(bean.getData().get(0).getStatus())) {
                                        Intent intent = new Intent(ChatActivity.this, RedPacketsDetailActivity.class);
                                        intent.putExtra("SendAccid", list.get(positon).getSendAccid());//个人红包详情，取发红包人的账号去拿数据
                                        intent.putExtra("Amount", list.get(positon).getAmount());
                                        intent.putExtra("greeting", list.get(positon).getGreeting());
                                        intent.putExtra("chatType", chatType);
                                        startActivityForResult(intent, 44);
                                    } else if ("3".equals(bean.getData().get(0).getStatus())) {
                                        HyyUtils.cancelDialog4(ChatActivity.this, list.get(positon).getSendAccid());//弹框显示，之后消失
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    public void GetRedBagStatusOneGroup(String idString, int positon) {
        // A progress dialog covers the call and is hidden on reply or error. "1" opens the grab
        // dialog with the reply data, "2" or "4" opens details with that data, "3" goes to
        // HyyUtils.cancelDialog4.
        showDialogs();
        Map<String, Object> map = new HashMap<>();
        map.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());
        map.put("devicetype", "androidcard");
        map.put("redbagid", idString);
        map.put("tid", accid);
        map.put("projecttype", "card");
        map.put("system", "Android");
        OkGo.<String>post(UrlConstant.GetGroupRedBagStatus)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        if (!StringUtils.isBlank(response.body())) {
                            GetGroupRedBagStatus bean = new Gson().fromJson(response.body(), GetGroupRedBagStatus.class);
                            if (bean.getStatus() == 1)
                            if ("1".equals(bean.getData().getRedBagStatus())) cancelDialog4(list.get(positon), positon, bean.getData());
                            else if ("2".equals(bean.getData().getRedBagStatus())||"4".equals(bean.getData().getRedBagStatus())){
                                Intent intent = new Intent(ChatActivity.this, RedPacketsDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("GetGroupRedBagStatus",bean.getData());
                                bundle.putString("chatType", chatType);
                                intent.putExtra("SendAccid", list.get(positon).getSendAccid());//群红包详情，取发红包人的账号去拿数据
                                intent.putExtra("Amount", list.get(positon).getAmount());
                                intent.putExtra("greeting",  list.get(positon).getGreeting());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else if ("3".equals(bean.getData().getRedBagStatus())) {
                                HyyUtils.cancelDialog4(ChatActivity.this, list.get(positon).getSendAccid());//弹框显示，之后消失
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideDialogs();
                    }
                });
    }

    private String getStringUserid(List<String> accountList) {
        // Joins with commas: ["a", "b", "c"] gives "a,b,c", and a single item gives itself.
        // Callers pass at least one item; an empty list would reach get(-1) and throw.
        StringBuffer sb = new StringBuffer();
        if (accountList.size() == 1) {
            sb.append(accountList.get(0));
        } else {
            for (int i = 0; i < accountList.size() - 1; i++) {
                sb.append(accountList.get(i) + ",");
            }
            sb.append(accountList.get(accountList.size() - 1));
        }
        return sb.toString();
    }

    /**
     * 屏幕布局改变监听器
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // Only a changed height asks for another layout; asking on every pass laid out again
        // on every frame.
        if (bottom != oldBottom) {
            mRecyclerView.requestLayout();
        }
        // A shorter root means the keyboard opened; after 100 ms the list scrolls to the newest
        // row.
        if (bottom < oldBottom) {
            mRecyclerView.postDelayed(() -> mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1), 100);
        }
    }

    private void hideEmoji() {
        // Back to plain text mode: button row shown, emoji panel and more area hidden, voice off,
        // focus on the text box.
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        btnContainer.setVisibility(View.VISIBLE);
        emojiIconContainer.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        mEditTextContent.setVisibility(View.VISIBLE);
        rtv_sendmessage.setVisibility(View.GONE);
        buttonSetModeVoice.setImageResource(R.drawable.voicc);
        isVoice = false;
        mEditTextContent.requestFocus();
    }

    private void deleteItem(int position, IMMessage message) {
        // Deletes the message from local history and removes its row.
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        mAdapter.deleteItem(position);
    }

    /**
     * 发信者撤回消息
     */
    private void reCallItem(final int position, IMMessage messageItem) {
        // Revokes through the SDK. On success the row is removed, its index kept in mposition, and
        // a local tip is saved at the original message's time with unread counting off; with
        // notify on, the receive observer then places that tip at mposition. Code 508 shows
        // R.string.revoke_failed, other codes the raw code.
        Log.e("chatdebug", "getUuid===" + messageItem.getUuid());
        NIMClient.getService(MsgService.class).revokeMessage(messageItem).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // 撤回成功，删除原消息
                mAdapter.deleteItem(position);
                mposition = position;
                // 同时插入一条tip消息到本地
                IMMessage tip = MessageBuilder.createTipMessage(accid, sessionType);
                tip.setContent("你撤回了一条消息");
                tip.setStatus(MsgStatusEnum.success);
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableUnreadCount = false;
                tip.setConfig(config);
                NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip, true, messageItem.getTime());
            }

            @Override
            public void onFailed(int code) {
                if (code == 508) {
                    Toast.makeText(ChatActivity.this, R.string.revoke_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChatActivity.this, "revoke msg failed, code:" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    private void cancelDialog22(String content) {
        // A toast-like dialog that closes itself after 2000 ms; the text "上传失败" switches to the
        // failure image.
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View inflater = LayoutInflater.from(this).inflate(R.layout.pop_new_owner_success, null);
        dialog.setContentView(inflater);
        dialog.getWindow().setGravity(Gravity.CENTER);
        //设置对话框的大小
        RelativeLayout chat_top = (RelativeLayout) Utils.findViewsById(inflater, R.id.cancel);
        Display m = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (m.getWidth() * 1.0), FrameLayout.LayoutParams.WRAP_CONTENT);
        chat_top.setLayoutParams(p);
        dialog.setCancelable(false);
        dialog.show();
        TextView textView = (TextView) inflater.findViewById(R.id.tv_label5);
        textView.setText(content);
        ImageView imageView = (ImageView) inflater.findViewById(R.id.img);
        if ("上传失败".equals(content)) {
            imageView.setImageResource(R.mipmap.failure);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);

    }


    private void cancelDialog2(int position, IMMessage message, String flag) {
        // Confirms delete or revoke of the row at position; the flag picks the title, the button
        // text and the action.
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View inflater = LayoutInflater.from(this).inflate(R.layout.pop_chat_del, null);
        dialog.setContentView(inflater);
        dialog.getWindow().setGravity(Gravity.CENTER);
        //设置对话框的大小
        RelativeLayout cancel_layout = (RelativeLayout) Utils.findViewsById(inflater, R.id.cancel);
        Display m = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (m.getWidth() * 1.0), FrameLayout.LayoutParams.WRAP_CONTENT);
        cancel_layout.setLayoutParams(p);
        dialog.setCancelable(true);
        dialog.show();
        TextView textView = (TextView) inflater.findViewById(R.id.tv_title);
        TextView sure = (TextView) inflater.findViewById(R.id.sure);
        if ("删除消息".equals(flag)) {
            textView.setText("是否删除该条消息?");
            sure.setText("删除");
        } else if ("撤回消息".equals(flag)) {
            textView.setText("是否撤回该条消息?");
            sure.setText("撤回");
        }
        inflater.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inflater.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("删除消息".equals(flag))
                    deleteItem(position, list.get(position).getImMessage());
                else if ("撤回消息".equals(flag))
                    reCallItem(position, list.get(position).getImMessage());
                dialog.dismiss();
            }
        });
    }


    private void afterTextChangeds(Editable editable, int start, int before, boolean isDelete) {
        // curPos is start for a deletion and start plus the inserted count for typing, so "@"
        // typed at 5 gives 6. A typed "@" opens member picking for this group.
        curPos = isDelete ? start : start + before;
        if (!isDelete) {//输入文字
            if (before > 0 && editable.length() >= start + before) {
                CharSequence c = editable.subSequence(start, start + before);
                if (c == null) return;
                if (c.toString().equals("@")&&!TextUtils.isEmpty(accid)) {//这个是群id
                    Intent intent=new Intent(ChatActivity.this, ChooseNewOwnerActivity.class);
                    intent.putExtra("tids",accid);
                    intent.putExtra("mtype","at某人");
                    startActivityForResult(intent,44);
                }
                aitContactsModel.onInsertText(start, c.toString());
            }
        } else {//处理删除回退操作
            int pos = start + before;

            if (!deleteSegment(pos, before)) {
                aitContactsModel.onDeleteText(pos, before);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//手指点击的坐标
        // Records every touch's screen position before dispatch, so a long press has the finger's
        // point for the popup.
        mRawX = (int) ev.getRawX();//x
        mRawY = (int) ev.getRawY();//y
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onTextAdd(String content, int start, int length) {
        // Inserting into the editable fires the TextWatcher again.
        mEditTextContent.getEditableText().insert(start, content);
    }

    @Override
    public void onTextDelete(int start, int length) {
        mEditTextContent.getEditableText().replace(start, start + length - 1, "");
    }

    private boolean deleteSegment(int index, int num) {
        // Only a one-character backspace can remove a whole @ segment: if a segment ends at index,
        // everything from its start to index is removed, so start 3 and index 8 give length 5.
        // Otherwise returns false and the caller adjusts the model.
        if (num != 1) {
            return false;
        }
        AitBlock.AitSegment segment = aitContactsModel.findAitSegmentByEndPos(index);
        if (segment != null) {
            int len = index - segment.start;
            onTextDelete(segment.start, len);
            aitContactsModel.onDeleteText(index, len);
            return true;
        }
        return false;
    }
    public void OpenRedbag(String redbagid, int position) {
        // Opens the red bag for the login user. With status 1 the row takes the new status; a
        // single chat then opens details, while a group checks the bag again so its new state
        // picks the next screen.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("devicetype", "androidcard");
        hashMap.put("redbagid", redbagid);
        hashMap.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());
        hashMap.put("projecttype", "card");
        hashMap.put("system", "Android");
        OkGo.<String>post(UrlConstant.OpenRedbag).upJson(new Gson().toJson(hashMap)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    OpenRedBag openRedBag = new Gson().fromJson(response.body(), OpenRedBag.class);
                    if (openRedBag.getStatus() == 1) {
                        String status = openRedBag.getData().getStatus();
                        list.get(position).setStatus(status);
                        if ("单聊".equals(chatType)) {
                            Intent intent = new Intent(ChatActivity.this, RedPacketsDetailActivity.class);
                            intent.putExtra("SendAccid", openRedBag.getData().getSendAccid());
                            intent.putExtra("Amount", openRedBag.getData().getAmount());
                            intent.putExtra("greeting", openRedBag.getData().getTitle());
                            intent.putExtra("chatType", chatType);
                            startActivityForResult(intent, 44);
                        } else {
                            GetRedBagStatusOneGroup(redbagid, position);
                        }
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }
    private MediaPlayer getVideoMediaPlayer(File file) {
        // Returns null on any exception; MediaPlayer.create itself also returns null when it
        // cannot open the file.
        try {
            Uri uri = Uri.fromFile(file);
            return MediaPlayer.create(this, uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private boolean checkVideoFile(String path) {
        // Rejects missing files, files over 100 * 1024 * 1024 * 3 = 314572800 bytes (300 MB, which
        // fits in an int), and files StorageUtil.isInvalidVideoFile does not return true for,
        // toasting for the last two.
        if (!AttachmentStore.isFileExist(path)) {
            return false;
        }
        if (new File(path).length() > 100 * 1024 * 1024 * 3) {
            Toast.makeText(this, R.string.im_choose_video_file_size_too_large, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!StorageUtil.isInvalidVideoFile(path)) {
            Toast.makeText(this, R.string.im_choose_video, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void insertAitMemberInner(String nim, String showName, int updateStart, int updateEnd, boolean needDeleteLater) {
        // Appends a space to the name, adds "@" only when needDeleteLater is set, inserts the text
        // at updateEnd and records the member in the @ model.
        showName += " ";
        String content = needDeleteLater ? "@" + showName : showName;

        onTextAdd(content, updateEnd, content.length());
        aitContactsModel.onInsertText(updateEnd, content);
        aitContactsModel.addAitMember(nim, showName, updateStart, needDeleteLater ? updateEnd : updateEnd - 1);
    }

    private void appendTeamMemberPush(IMMessage message) {
        // Team messages with @ members get a forced push to those accounts, with the message
        // content as the push text.
        AitManager aitManager = new AitManager(this, message.getSessionId(),false);
        if (aitManager == null) {
            return;
        }
        if (message.getSessionType() == SessionTypeEnum.Team) {
            List<String> aitTeamMember = aitContactsModel.getAitTeamMember();
            if (aitTeamMember != null && !aitTeamMember.isEmpty()) {
                MemberPushOption memberPushOption = new MemberPushOption();
                memberPushOption.setForcePush(true);
                memberPushOption.setForcePushContent(message.getContent());// 针对被@的用户看到的消息内容
                memberPushOption.setForcePushList(aitTeamMember);
                message.setMemberPushOption(memberPushOption);
            }
        }
    }
    /**
     * 发送名片消息
     */
    private void sendMyCard(String string1, String string2, String string3,
                            String string4, String string5,
                            String string6, String string7, String string8, String string9,String string10) {

        // In a group the attachment's ninth argument is the team id; in a single chat it is
        // string9 itself. The message always goes to this chat, and its row shows the card fields
        // at once.
        String accid = null;
        if ("群聊".equals(chatType)) {
            accid = this.accid;
        }else {
            accid = string9;
        }
        MyCardAttachment attachment = new MyCardAttachment(string1, string2, string3,
                string4, string5, string6, string7, string8, accid,string9,string10);
        IMMessage customMessage = MessageBuilder.createCustomMessage(this.accid, sessionType,
                "[名片消息]", attachment);
        Map<String, Object> pushPayload = new HashMap<>();
        pushPayload.put("accid", myAccid);// 自定义推送内容
        customMessage.setPushPayload(pushPayload);
        NIMClient.getService(MsgService.class).sendMessage(customMessage, false);
        MessageEntity entity = new MessageEntity();
        entity.setMsgTime(customMessage.getTime());
        entity.setMine(true);
        entity.setMsgType(10);
        entity.setImMessage(customMessage);
        entity.setName(string1);
        entity.setPosition(string2);
        entity.setCompany(string3);
        entity.setPhone(string4);
        entity.setWechat(string5);
        entity.setEmail(string6);
        entity.setAddress_my_card(string7);
        entity.setMemberLevel(string10);
        entity.setVisityKey(string8);
        if ("单聊".equals(chatType)) {
            entity.setChatType("单聊");
        } else {
            entity.setChatType("群聊");
        }
        mAdapter.addNewItem(entity);
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }


    // 显示身份详情弹窗
    private void cancelDialog3(GetAddressListBan.DataBean.AddressListBean.UserInfoBean userInfoBean) {
        // Shows the picked user's avatar, name, position and company; the send button sends their
        // card, with memberLevel as a string.
        Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_chat_person, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        RelativeLayout pop_relative = Utils.findViewsById(view, R.id.pop_relative);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        pop_relative.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 1.0), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.show();

        CircleImageView headImg = view.findViewById(R.id.img_head2);
        TextView tv_name = view.findViewById(R.id.tv_name2);
        TextView tv_pos = view.findViewById(R.id.tv_pos2);
        TextView tv_company = view.findViewById(R.id.tv_company2);
        Glide.with(this).load(userInfoBean.getAvatarUrl()).into(headImg);
        tv_name.setText(userInfoBean.getName());
        tv_pos.setText(userInfoBean.getPosition());
        tv_company.setText(userInfoBean.getCompanyName());

        RoundTextView send = (RoundTextView) view.findViewById(R.id.id_recorder_btn);
        RoundTextView cancelbtn = (RoundTextView) view.findViewById(R.id.cancelbtn);
        //发送名片
        send.setOnClickListener(v -> {
            String memberLevel = String.valueOf(userInfoBean.getMemberLevel());
            sendMyCard(userInfoBean.getName(), userInfoBean.getPosition(),
                    userInfoBean.getCompanyName(), userInfoBean.getPhone(),
                    userInfoBean.getWechat(), userInfoBean.getEmail(),
                    userInfoBean.getCompanyAddress(), userInfoBean.getVisitKey(),userInfoBean.getAccid(),memberLevel);
            dialog.dismiss();
        });
        //取消
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private void cancelDialog4(MessageEntity message, int position, GetGroupRedBagStatus.Data bean) {
        // Stored in the dialog field so OpenRedbag can close it. The sender's name and avatar come
        // from cached user info, blank if not cached. Single chats hide the "more" entry; a group
        // shows it, carrying bean to the detail screen. An empty greeting shows "恭喜发财，大吉大利!".
        dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_chat_person2, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        RelativeLayout pop_relative = Utils.findViewsById(view, R.id.pop_relative);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        pop_relative.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 1.0), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.show();
        String userName = "";
        String userUrl = "";
        String myAccid = null;
        List<NimUserInfo> allUserInfo = NIMClient.getService(UserService.class).getAllUserInfo();
        myAccid = message.getSendAccid();
        for (int i = 0; i < allUserInfo.size(); i++) {
            if (myAccid.equals(allUserInfo.get(i).getAccount())) {
                userName = allUserInfo.get(i).getName();
                userUrl = allUserInfo.get(i).getAvatar();
                break;
            }
        }
        CircleImageView headImg = view.findViewById(R.id.img_head2);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_bg2);
        options.error(R.mipmap.default_bg2);
        Glide.with(this).load(userUrl).apply(options).into(headImg);
        TextView tv_name = view.findViewById(R.id.tv_name2);
        CircleImageView open_bag = view.findViewById(R.id.open_bag);
        TextView tv_title = view.findViewById(R.id.tv_greeting2);
        RelativeLayout rl_check_more = view.findViewById(R.id.rl_check_more);
        TextView tv_top2 = view.findViewById(R.id.tv_top2);
        if ("单聊".equals(chatType)) {
            rl_check_more.setVisibility(View.GONE);
            tv_top2.setText("给你发了一个红包");
        } else {
            rl_check_more.setVisibility(View.VISIBLE);
            tv_top2.setText("发了一个红包，金额随机");
        }
        tv_name.setText(userName);
        if (TextUtils.isEmpty(message.getGreeting())) {
            tv_title.setText("恭喜发财，大吉大利!");
        } else {
            tv_title.setText(message.getGreeting());
        }

        //取消
        view.findViewById(R.id.rl_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //开红包
        open_bag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenRedbag(message.getRedbagID(), position);
            }
        });
        //查看更多
        rl_check_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(ChatActivity.this, RedPacketsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("GetGroupRedBagStatus", bean);
                bundle.putString("chatType", chatType);
                intent.putExtra("SendAccid", list.get(position).getSendAccid());
                intent.putExtra("Amount", list.get(position).getAmount());
                intent.putExtra("greeting", list.get(position).getGreeting());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    // 拨打语音电话弹弹窗
    private void cancelDialog2() {
        // Bottom sheet offering the peer a voice or a video call.
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_qr_code2, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        RelativeLayout pop_relative = Utils.findViewsById(view, R.id.pop_relative);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        pop_relative.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 1.0), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.show();
        //取消
        view.findViewById(R.id.cancelbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //语音
        view.findViewById(R.id.tv_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AVChatKit.outgoingCall(ChatActivity.this, accid, name, AVChatType.AUDIO.getValue(), 1);
                dialog.dismiss();
            }
        });
        //视频电话
        view.findViewById(R.id.tv_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AVChatKit.outgoingCall(ChatActivity.this, accid, name, AVChatType.VIDEO.getValue(), 1);
                dialog.dismiss();
            }
        });

    }

    /**
     * Marks an unread received voice row before playing it, moves the animation to this bubble and
     * plays the file. When playback ends, a row marked unread chains to the next row if that is a
     * received, still-unread voice: with rows 4, 5 and 6 unread, tapping 4 plays 4, 5 and 6,
     * stopping at an own row, a read row or the end.
     */
    private void playComplete(View v, final String filePath, final int position) {
        if (!list.get(position).isMine()) {
            IMMessage message = list.get(position).getImMessage();
            boolean unReadAudio = mAdapter.isUnreadAudioMessage(message);
            if (unReadAudio) {
                list.get(position).setUnRead(true);
                mAdapter.setState(position);
            }
        }
        if (list.get(position).isMine()) {
            if (mAnimView != null) {
                mAnimView.setBackgroundResource(R.drawable.vo);
                mAnimView = null;
            }
            if (mAnimView1 != null) {
                mAnimView1.setBackgroundResource(R.drawable.ab);
                mAnimView1 = null;
            }
            // 播放动画
            mAnimView = v.findViewById(R.id.id_recorder_anim);
            mAnimView.setBackgroundResource(R.drawable.play_anim);
            AnimationDrawable drawable = (AnimationDrawable) mAnimView.getBackground();
            drawable.start();
        } else {
            if (mAnimView1 != null) {
                mAnimView1.setBackgroundResource(R.drawable.ab);
                mAnimView1 = null;
            }
            if (mAnimView != null) {
                mAnimView.setBackgroundResource(R.drawable.vo);
                mAnimView = null;
            }
            // Auto-play can reach a row scrolled off screen, which has no view to animate.
            if (v != null) {
                mAnimView1 = v.findViewById(R.id.id_recorder_anim1);
                mAnimView1.setBackgroundResource(R.drawable.play_anim2);
                AnimationDrawable drawable = (AnimationDrawable) mAnimView1.getBackground();
                drawable.start();
            }
        }

        // With other music playing, transient focus is taken; the completion handler gives it
        // back.
        if (audioManager.isMusicActive()) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT); // 取得焦点
            isPauseMusic = true;
        }
        mediaManager.playSound(filePath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 停止动画
                list.get(position).setPlaying(false);
                if (list.get(position).isMine()) {
                    if (mAnimView != null) {
                        mAnimView.setBackgroundResource(R.drawable.vo);
                    }
                } else {
                    if (mAnimView1 != null) {
                        mAnimView1.setBackgroundResource(R.drawable.ab);
                    }
                }
                if (isPauseMusic) {
                    audioManager.abandonAudioFocus(null);
                    isPauseMusic = false;
                }
                // The chain check runs before this row's unread flag is cleared.
                int target = position + 1;
                if (list.get(position).isUnRead()) {
                    if (target < list.size() && !list.get(target).isMine()) {
                        // A local tip row next carries no IM message and ends the chain.
                        boolean unReadAudio = list.get(target).getImMessage() != null && mAdapter.isUnreadAudioMessage(list.get(target).getImMessage());
                        if (unReadAudio) {
                            playComplete(mLayoutManager.findViewByPosition(target), list.get(target).getFilePath(), target);
                        }
                    }
                }
                list.get(position).setUnRead(false);
            }
        });
    }

    /**
     * Any current playback is stopped first, and then the bubble at mpos is reset to its idle
     * drawable. An mpos of -1, or a received bubble left without an animation view because
     * auto-play went on to a row off screen, means no bubble needs resetting.
     */
    private void prepareAudio() {
        if (mediaManager != null) {
            mediaManager.stopPlaying();
        }
        if (mpos != -1) {
            if (list.get(mpos).isMine()) {
                mAnimView.setBackgroundResource(R.drawable.vo);
            } else if (mAnimView1 != null) {
                mAnimView1.setBackgroundResource(R.drawable.ab);
            }
        }

    }

    private void startLocation() {
        // Fine location permission opens the map search with request 888; a refusal shows a
        // settings toast.
        mRxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (granted) {
                Bundle bundle = new Bundle();
                bundle.putInt("isShowRangeLayout", -1);
                Intent intent = new Intent(ChatActivity.this, BaiduMapSearchActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 888);
            } else {
                showToask("请到设置-权限管理中开启");
            }
        }).isDisposed();
    }



    /**
     * Records the row and builds its options by row type and ownership; own rows add 撤回. Types
     * with no branch here leave the option list empty.
     */
    private void initPopWindow(View anchorView, int position) {
        this.mPosition = position;
        optionEntities.clear();
        // options depend on the message type and on whether the message is our own
        if (list.get(position).getMsgType()==1){
            if (list.get(position).isMine()){
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"复制":"复制"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"转发":"转发"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"翻译":"翻译"));
                optionEntities.add(new OptionEntity(0, null, "撤回"));
            }else {
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"复制":"复制"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"翻译":"翻译"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"转发":"转发"));
            }
        }else if (list.get(position).getMsgType()==2){
            if (list.get(position).isMine()){
                optionEntities.add(new OptionEntity(0, null, "撤回"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"转发":"转发"));
            }else {
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"转发":"转发"));
            }
        }else if (list.get(position).getMsgType()==3
                || list.get(position).getMsgType()==9){
            if (list.get(position).isMine()){
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"转发":"转发"));
                optionEntities.add(new OptionEntity(0, null, "撤回"));
            }else {
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"转发":"转发"));
            }
        }else if (list.get(position).getMsgType()==8){
            if (list.get(position).isMine()){
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"转发":"转发"));
                optionEntities.add(new OptionEntity(0, null, "撤回"));
            }else {
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"转发":"转发"));
            }
        }else if (list.get(position).getMsgType()==10 || list.get(position).getMsgType()==12){
            if (list.get(position).isMine()){
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
                optionEntities.add(new OptionEntity(0, null, "撤回"));
            }else {
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
            }
        }

        if (mPopContentView == null) {
            mPopContentView = View.inflate(this, R.layout.item_list_option_pop, null);
        }
        RecyclerView recyclerView = mPopContentView.findViewById(R.id.recyclerview_options);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        OptionsAdapter adapter = new OptionsAdapter();

        adapter.setOptionEntities(optionEntities,position);
        recyclerView.setAdapter(adapter);

        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mPopContentView.measure(width, height);

        int measuredWidth = mPopContentView.getMeasuredWidth();
        int measuredHeight = mPopContentView.getMeasuredHeight();

        int px = DensityUtil2.getScreenWidth(getWindow().getDecorView().getContext());
        int py = DensityUtil2.getScreenHeight(getWindow().getDecorView().getContext());

        if (mPopupWindow == null) {
            // 创建popupWindow
            mPopupWindow = new PopupWindow(mPopContentView, measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(false);

        // Placement from the touch point: the left half puts the popup 20 px right of the finger,
        // the right half puts its right edge 20 px left of it; the top third puts it at the
        // finger's height, lower touches above it. On 1080×1920, a touch at (300, 1500) gives x
        // 320 and y 1500 − height − 20.
        float x = mRawX;
        float y = mRawY;
        if (mRawX <= px/2){
            //选择器左
            x = mRawX + 20;
            if (mRawY < py/3){
                y = mRawY;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_left_top);
            }else {
                y = mRawY - measuredHeight - 20;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_left_bottom);
            }
        }else {
            //选择器右
            x = mRawX - measuredWidth - 20;
            if (mRawY < py/3){
                y = mRawY;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_right_top);
            }else {
                y = mRawY - measuredHeight;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_right_bottom);
            }
        }
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) x, (int) y);
        mPopupWindow.setOnDismissListener(() -> anchorView.setSelected(false));

    }

    /**
     * Option list for one popup; pos is the row the options act on.
     */
    class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.ViewHolder> {

        OnRecyclerViewItemClick mOnRecyclerViewItemClick;
        List<OptionEntity> optionEntities;
        int pos;

        public void setOnRecyclerViewItemClick(OnRecyclerViewItemClick onRecyclerViewItemClick) {
            mOnRecyclerViewItemClick = onRecyclerViewItemClick;
        }

        public void setOptionEntities(List<OptionEntity> optionEntities,int pos) {
            this.optionEntities = optionEntities;
            this.pos = pos;
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            ViewHolder holder = new ViewHolder(LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_list_option, viewGroup, false));
            return holder;
        }

        /**
         * The icon shows only when an option carries a drawable; options built in initPopWindow
         * carry none.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            OptionEntity entity = optionEntities.get(i);
            if (entity.getDrawable() != null) {
                viewHolder.ivOptionIcon.setVisibility(View.VISIBLE);
                viewHolder.ivOptionIcon.setImageDrawable(entity.getDrawable());
            } else {
                viewHolder.ivOptionIcon.setVisibility(View.GONE);
            }

            // Corner shapes follow position: the first row gets top corners, the last bottom
            // corners, a lone row small corners all round; the divider is hidden under the last
            // row.
            if (optionEntities != null && optionEntities.size() > 0) {
                int size = optionEntities.size();
                if (size > 1) {
                    if (i == 0) { // first item
                        viewHolder.itemView.setBackground(addStateDrawable(ChatActivity.this, R.drawable.shape_top_corners_bg_normal, R.drawable.shape_top_corners_bg_press, R.drawable.shape_top_corners_bg_press));
                    } else if (i == size - 1) { // last item
                        viewHolder.itemView.setBackground(addStateDrawable(ChatActivity.this, R.drawable.shape_bottom_corners_bg_normal, R.drawable.shape_bottom_corners_bg_press, R.drawable.shape_bottom_corners_bg_press));
                    } else {
                        viewHolder.itemView.setBackground(addStateDrawable(ChatActivity.this, R.drawable.shape_bg_normal, R.drawable.shape_bg_press, R.drawable.shape_bg_press));
                    }
                } else {
                    viewHolder.itemView.setBackground(addStateDrawable(ChatActivity.this, R.drawable.shape_white_small_corners_bg, R.drawable.shape_gray_small_corners_bg, R.drawable.shape_gray_small_corners_bg));
                }

                if (i == size - 1) {
                    viewHolder.viewDividerLine.setVisibility(View.GONE);
                } else {
                    viewHolder.viewDividerLine.setVisibility(View.VISIBLE);
                }
            }
            viewHolder.tvOptionName.setText(entity.getOptionName());

            // The popup closes first. 转发 opens RecentActivity with request 5, and the contacts it
            // returns are handled under result 500 using mPosition.
            viewHolder.rl_layout.setOnClickListener(view -> {
                if (mPopupWindow != null){
                    mPopupWindow.dismiss();
                }
                // Copy takes the row's message text and does nothing when it is empty.
                if ("复制".equals(entity.getOptionName())){
                    String message = list.get(pos).getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(message);
                        cancelDialog22("文字已复制");
                    }
                }else if ("删除".equals(entity.getOptionName())){
                    cancelDialog2(pos,list.get(pos).getImMessage(),"删除消息");
                } else if ("转发".equals(entity.getOptionName())){
                    Intent intent = new Intent(ChatActivity.this, RecentActivity.class);
                    intent.putExtra("mtype","转发消息");
                    ChatActivity.this.startActivityForResult(intent, 5);
                } else if ("撤回".equals(entity.getOptionName())){
                    cancelDialog2(pos,list.get(pos).getImMessage(),"撤回消息");
                } else if ("翻译".equals(entity.getOptionName())){
                    getYouDaoTranslate(list.get(pos).getMessage());
                }
            });
        }

        @Override
        public int getItemCount() {
            if (optionEntities != null && optionEntities.size() > 0) {
                return optionEntities.size();
            }
            return 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ImageView ivOptionIcon;
            TextView tvOptionName;
            View viewDividerLine;
            RelativeLayout rl_layout;
            View itemView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivOptionIcon = itemView.findViewById(R.id.imageview_option_icon);
                tvOptionName = itemView.findViewById(R.id.textview_option_name);
                viewDividerLine = itemView.findViewById(R.id.view_divider_line);
                rl_layout = itemView.findViewById(R.id.rl_layout);
                this.itemView = itemView;
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (mOnRecyclerViewItemClick != null) {
                    mOnRecyclerViewItemClick.onItemClick(v, getAdapterPosition());
                }
            }

        }

    }


    /**
     * 获取对方信息
     */
    private void GetAccid(int UserId) {
        // Resolves the account behind a store id through the server, sending the cached user id
        // when one exists.
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        if (UserCache.getInstance() != null) {
            if (UserCache.getInstance().getUserSession() != null) {
                paramsMap.put("userid", UserCache.getInstance().getUserSession().getUserid());
            }
        }
        paramsMap.put("receiveUserid", UserId);//对方的id
        paramsMap.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());//我的
        paramsMap.put("projecttype", "card");
        paramsMap.put("system", "Android");
        String json = new Gson().toJson(paramsMap);
        OkGo.<String>post(UrlConstant.GetAccid)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String entity2 = response.body();

                        if (!StringUtils.isBlank(entity2)) {
                            try {
                                JSONObject jsonObject = new JSONObject(entity2);
                                // Fields change only when status is 1. Then the chat becomes a P2P
                                // single chat with that account, name and icon, the account is
                                // also added as a friend, and the title and history are loaded
                                // again for it. Any parse error is swallowed and leaves the
                                // previous values.
                                if (1 == jsonObject.getInt("status")) {
                                    String accid = jsonObject.getJSONObject("data").getString("accid");
                                    String yunxintoken = jsonObject.getJSONObject("data").getString("yunxintoken");

                                    String name = jsonObject.getJSONObject("data").getString("name");
                                    String icon = jsonObject.getJSONObject("data").getString("icon");


                                    ChatActivity.this.accid = accid;
                                    chatType = "单聊";
                                    ChatActivity.this.name = name;
                                    ChatActivity.this.imageUrl = icon;

                                    HyyUtils.doAddFriend(null,true,ChatActivity.this.accid);

                                    sessionType = SessionTypeEnum.P2P;
                                    textView.setText(name);
                                    list.clear();
                                    initMessageObserver(0, System.currentTimeMillis());

                                }
                            } catch (Exception e) {

                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


    /**
     * 附件上传进度回调
     */
    private void onAttachmentProgressChange(AttachmentProgress progress) {
        // Progress is the transferred fraction: 512 of 2048 bytes gives 0.25. Only rows of this
        // chat match the uuid, so uploads of other sessions are ignored.
        int index = getItemIndex(progress.getUuid());

        if (index >= 0 && index < list.size()) {
            IMMessage message = list.get(index).getImMessage();
            float value = (float) progress.getTransferred() / (float) progress.getTotal();
            mAdapter.putProgress(message, value);
            refreshViewHolderByIndex(index);
        }
    }


    /**
     * 获取IMMessage 消息所在消息列表index
     */
    private int getItemIndex(String uuid) {
        // Linear search by uuid; -1 when no row matches.
        for (int i = 0; i < list.size(); i++) {
            MessageEntity messageEntity = list.get(i);
            IMMessage item = messageEntity.getImMessage();
            // Local tip rows carry no IM message and never match.
            if (item != null && TextUtils.equals(item.getUuid(), uuid)) {
                return i;
            }
        }

        return -1;
    }


    /**
     * 刷新消息index位置的界面
     */
    private void refreshViewHolderByIndex(final int index) {
        // Runs on the UI thread whatever thread calls it; only that row is redrawn.
        runOnUiThread(() -> {
            if (index < 0) {
                return;
            }

            mAdapter.notifyItemChanged(index);
        });
    }

    private void album() {
        // Opens the gallery for all media types, 1 to 9 items, with no camera, crop or
        // compression; the choice returns as request 188. PictureConfig.MTYPE is set before the
        // picker opens.
        PictureConfig.MTYPE = "需要编辑图片";
        PictureSelector.create(ChatActivity.this)
                .openGallery(PictureMimeType.ofAll())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .glideOverride(160, 160)
                .withAspectRatio(0, 0)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .forResult(188);
    }


    private void translateDialog(String data) {
        // Full-width dialog showing the translation; tapping it or cancel closes it.
        final Dialog dialog = new Dialog(ChatActivity.this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(ChatActivity.this).inflate(R.layout.pop_chat_translate, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置

        RelativeLayout rl_pop_translate = (RelativeLayout) Utils.findViewsById(view, R.id.rl_pop_translate);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = manager.getDefaultDisplay(); // 获取屏幕宽、高用
        rl_pop_translate.setLayoutParams(new FrameLayout.LayoutParams((int) (d.getWidth() * 1.0), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.show();

        TextView tv_data = view.findViewById(R.id.tv_data);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_data.setText(data);
        view.findViewById(R.id.rl_pop_translate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    private StateListDrawable addStateDrawable(Context context, int idNormal, int idPressed, int idFocused) {
        // State sets are tried in order and the first match wins, so enabled-and-focused comes
        // first and the empty set is the fallback. An id of -1 gives a null drawable for that
        // state.
        StateListDrawable sd = new StateListDrawable();
        Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);
        Drawable pressed = idPressed == -1 ? null : context.getResources().getDrawable(idPressed);
        Drawable focused = idFocused == -1 ? null : context.getResources().getDrawable(idFocused);
        sd.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focused);
        sd.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        sd.addState(new int[]{android.R.attr.state_focused}, focused);
        sd.addState(new int[]{android.R.attr.state_pressed}, pressed);
        sd.addState(new int[]{android.R.attr.state_enabled}, normal);
        sd.addState(new int[]{}, normal);
        return sd;
    }
}
