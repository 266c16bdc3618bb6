/*
 * Initializes the app's SDKs when the process starts: HTTP clients, images, web view, maps, phone
 * verification, crash reporting and the NetEase IM and call kits, then starts the token-refresh
 * service. Lifecycle callbacks push each created activity onto a stack, so callers can finish one
 * class, all activities, or all but one class. The same callbacks count started activities, and
 * registered AppLifeCallBack listeners are told when the app enters or leaves the foreground; a
 * network callback forwards availability changes to the same listeners. The logged-in user is
 * serialized, Base64-encoded and kept in SharedPreferences, and onCreate reads it back to give the
 * IM SDK its login info. A static instance and a lazily built OkHttpClient are exposed to the rest
 * of the app.
 */
package com.aldevan.supercard.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.apkfuns.jsbridge.JsBridgeConfig;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.aldevan.supercard.NativeModule;
import com.aldevan.supercard.R;
import com.aldevan.supercard.api.HeaderInterceptor;
import com.aldevan.supercard.bean.UserInfos;
import com.aldevan.supercard.service.LocationService;
import com.aldevan.supercard.service.RefreshTokenService;
import com.aldevan.supercard.ui.chat.av.AVChatKit;
import com.aldevan.supercard.ui.chat.av.AVChatOptions;
import com.aldevan.supercard.ui.chat.chatutil.NimMessageRevokeObserver;
import com.aldevan.supercard.ui.chat.chatutil.ScreenUtil;
import com.aldevan.supercard.ui.chat.chatutil.StorageUtil;
import com.aldevan.supercard.ui.chat.extension.CustomAttachParser;
import com.aldevan.supercard.ui.chat.mixpush.DemoMixPushMessageHandler;
import com.aldevan.supercard.ui.login.SuperCardActivity;
import com.aldevan.supercard.ui.login.WelcomeActivity;
import com.aldevan.supercard.utile.ToolUtils;
import com.aldevan.supercard.views.ImageDownLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.apache.commons.codec.binary.Base64;
import org.litepal.LitePal;

public class AndroidApplication extends MultiDexApplication {


    public LocationService locationService;
    public Vibrator mVibrator;
    /**
     * Listeners for foreground/background and network events. Every dispatch loops over a copy of
     * this list, so a listener may register or unregister itself during a callback without a
     * ConcurrentModificationException.
     */
    private List<AppLifeCallBack> mLifeCallBacks = Collections.synchronizedList(new ArrayList<>());

    /**
     * Activities in creation order: each is pushed in onActivityCreated and removed in
     * onActivityDestroyed. The top is therefore the newest activity not yet destroyed, and index 0
     * is the oldest.
     */
    private Stack<Activity> mActivityStack = new Stack<>();
    /**
     * Count of activities currently between onStart and onStop.
     */
    private int mTotalResumedActivities = 0;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Invoked for each refresh layout that has no header of its own; the static block
            // registers it at class load, before onCreate, so it applies to every layout in the
            // app.
            layout.setPrimaryColorsId(R.color.colorPrimary, R.color.white);//全局设置主题颜色
            //指定为WaterDropHeader
            return new WaterDropHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context).setDrawableSize(20);
        });

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers NativeModule as the default JS bridge module under the protocol name
        // "appMethod", which web pages use to call into native code.
        JsBridgeConfig.getSetting().setProtocol("appMethod").registerDefaultModule(NativeModule.class);
        LitePal.initialize(this);
        registerActivityCallBack();
        registerNetCallBack();
        Utils.init(this);
        // Turns off the utility library's logging, so the LogUtils.d and LogUtils.w calls in this
        // class print nothing.
        LogUtils.getConfig().setLogSwitch(false);
        // instance must be set before NIMClient.init below, because loginInfo() reads the stored
        // user through getInstance(). If this line moved later, loginInfo() would throw a
        // NullPointerException.
        instance = this;

        // OkGo uses the client from initOkHttp (30 s timeouts, the 401 interceptor and
        // HeaderInterceptor) with no caching, and retries a failed request up to 3 times. This
        // client is separate from sOkHttpClient, which Picasso uses.
        OkGo.getInstance().init(this)//必须调用初始化
                .setOkHttpClient(initOkHttp())               //建议设置OkHttpClient，不设置会使用默认的
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(-1)        //全局统一缓存时间，默认永不过期，可以不传
                .setRetryCount(3);
        initBugly(false);
        //初始化picasso
        initPicasso();
        //初始化腾讯X5
        initX5WebView();
        //初始化Fresco
        Fresco.initialize(this);
        // 定位服务
        locationService = new LocationService(getApplicationContext());
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // 初始地图SDK
        SDKInitializer.initialize(this);
        //极光认证
        JVerificationInterface.setDebugMode(true);
        // Debug mode is switched on before init, so the verification SDK logs verbosely in every
        // build.
        JVerificationInterface.init(this);
        //初始化网易云
        /**
         * ****************************** 云信 SDK ***********************************
         */
        // 初始化声视频模块所需的context
        AVChatKit.setContext(this);
        // 初始化网易云信SDK
        NIMClient.init(this, loginInfo(), options());

        // 只有主进程运行的时候才需要初始化
        if (NIMUtil.isMainProcess(this)) {
            // 注册自定义推送消息处理，这个是可选项
            NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());
            // 注册自定义消息解析器
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
            // Routes the call kit's logout hook to SuperCardActivity.logout with true as the
            // second argument.
            AVChatOptions avChatOptions = new AVChatOptions() {
                @Override
                public void logout(Context context) {
                    SuperCardActivity.logout(context, true);
                }
            };

            avChatOptions.entranceActivity = WelcomeActivity.class;// 设置后台运行，点击通知栏后启动的 Activity
            avChatOptions.notificationIconRes = R.drawable.aa; // 通知栏图标
            // entranceActivity and notificationIconRes are set before AVChatKit.init receives the
            // options.
            AVChatKit.init(avChatOptions);
            registerMsgRevokeObserver();
            registerIMMessageFilter();
        }
        // This call is outside the main-process check, so every process that runs onCreate starts
        // the service.
        startService(new Intent(this, RefreshTokenService.class));
    }

    /**
     * Both X5 callbacks only log or do nothing, so startup neither waits for the web core result
     * nor reacts to it.
     */
    private void initX5WebView() {
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                LogUtils.d("X5WebView", " onViewInitFinished is $arg0");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                //x5內核初始化完成回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }
        });
    }

    private void registerActivityCallBack() {
        registerActivityLifecycleCallbacks(new ActivitiesLifeCallBack());
    }

    /**
     * Keeps mActivityStack and the started-activity count in step with the system lifecycle of
     * each activity in this process. An activity leaves the stack when it is destroyed.
     */
    private class ActivitiesLifeCallBack implements ActivityLifecycleCallbacks {


        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivityStack.push(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Going from 0 to 1 started activities fires onAppResumed once per transition. A
            // screen opened in the app starts before the one it covers stops, so the count stays
            // above 0 between screens.
            ++mTotalResumedActivities;
            if (mTotalResumedActivities == 1) {
                // Dispatch holds the class lock and loops over a snapshot copy, so a listener that
                // registers or unregisters inside onAppResumed only affects the next dispatch.
                synchronized (AndroidApplication.class) {
                    for (AppLifeCallBack callBack : new ArrayList<>(mLifeCallBacks)) {
                        callBack.onAppResumed();
                    }
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

            --mTotalResumedActivities;
            // A count of 0 means no activity of the app is started, so listeners get onAppPaused
            // once per transition. Example: A started (1), B started (2), A stopped (1), B stopped
            // (0) gives exactly one onAppPaused.
            if (mTotalResumedActivities == 0) {
                synchronized (AndroidApplication.class) {
                    for (AppLifeCallBack callBack : new ArrayList<>(mLifeCallBacks)) {
                        callBack.onAppPaused();
                    }
                }
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removes the activity wherever it sits in the stack; Activity keeps Object identity
            // equality, so out-of-order destruction is handled.
            mActivityStack.remove(activity);
            LogUtils.w("ActivitiesLifeCallBack <-------->  onActivityDestroyed " + activity.getClass().getName());
        }

    }


    /**
     * Walks the stack from the oldest entry upward. It finishes only the first activity whose
     * exact runtime class equals clz, so subclasses don't match, and it drops null entries met on
     * the way. This method removes the entry here, and onActivityDestroyed removes it again later;
     * the second removal finds nothing, so this is harmless.
     */
    public void finishActivity(Class<?> clz) {
        ListIterator<Activity> listIterator = mActivityStack.listIterator();
        while (listIterator.hasNext()) {
            Activity activity = listIterator.next();

            if (activity == null) {
                listIterator.remove();
                continue;
            }

            if (activity.getClass().equals(clz)) {
                listIterator.remove();
                activity.finish();
                break;
            }
        }
    }


    /**
     * 注册消息撤回观察者
     */
    private static void registerMsgRevokeObserver() {
        // Passing true registers the observer; the same call with false unregisters it.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
    }

    /*
     * 初始化bugly
     * */
    private void initBugly(boolean isDebug) {
        Context context = getApplicationContext();
        //获取当前包名
        String packageName = context.getPackageName();
        //获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        //设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // A process whose name can't be read (null) is treated the same as the main process, whose
        // name equals the package name.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        //初始化Bugly
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_INIT_APP_ID", isDebug);
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        // Reads the first line of /proc/<pid>/cmdline. The kernel ends its arguments with NUL
        // bytes, and trim() strips them because it removes every char at or below U+0020, which
        // leaves just the process name. Any failure, such as an unreadable file, makes the method
        // return null.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached only when the try block threw, because it otherwise returns early.
        return null;
    }

    private static AndroidApplication instance;

    /**
     * Returns null until onCreate has assigned instance.
     */
    public static AndroidApplication getInstance() {
        return instance;
    }

    private void initPicasso() {
        // Picasso's singleton can be set only once per process, so this must run once. Image
        // downloads go through ImageDownLoader with the shared sOkHttpClient, and every load is
        // logged.
        Picasso mPicasso = new Picasso.Builder(this).downloader(new ImageDownLoader(getSOkHttpClient())).loggingEnabled(true).build();
        Picasso.setSingletonInstance(mPicasso);
    }

    //配置okhttp
    private static OkHttpClient sOkHttpClient;

    /**
     * Builds the client on the first call, which comes from initPicasso during onCreate, and
     * returns the same client afterwards. It has 30 s timeouts and none of the interceptors of the
     * OkGo client.
     */
    public static OkHttpClient getSOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sOkHttpClient;
    }

    /**
     * The 401 interceptor is added first, so it is outermost. Its chain.proceed runs
     * HeaderInterceptor's request changes before the network call, and it sees the final response
     * after HeaderInterceptor returns.
     */
    private OkHttpClient initOkHttp() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);               //log颜色级别，决定了log在控制台显示的颜色
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);//超时时间设置，没有设置超时时间，
        builder.readTimeout(30, TimeUnit.SECONDS);//超时时间
        builder.writeTimeout(30, TimeUnit.SECONDS);//超时时间
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originResponse = chain.proceed(chain.request());
                // Both branches pass the response through unchanged. A 401 only adds a call to
                // ToolUtils.isForeground.
                if (originResponse.code() == 401 && getApplicationContext() != null) {
                    ToolUtils.isForeground(getApplicationContext(), "comd.dy.starCloud.activity.ActivityCodeLogin");
                    return originResponse;
                }
                return originResponse;

            }
        });
        builder.addInterceptor(new HeaderInterceptor());
        return builder.build();
    }

    /**
     * ****************************** 云信 SDK ***********************************
     */
    public SDKOptions options() {
        SDKOptions options = new SDKOptions();

        // 配置 APP 保存图片/语音/文件/log等数据的目录(先构造目录名，再添加到options里)
        String sdkPath = Environment.getExternalStorageDirectory().toString() + "/" + getPackageName() + "/nim";
        // The root resolves to <external storage>/<package name>/nim.
        options.sdkStorageRootPath = sdkPath;

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小。
        options.thumbnailSize = (int) ((new ScreenUtil(this).getDisplayWidth()) * 0.515625);

        // 用户信息提供者
        options.userInfoProvider = new UserInfoProvider() {
            // Each of the three provider methods returns null, so the app supplies no user info,
            // display name or avatar to the SDK.
            @Override
            public UserInfo getUserInfo(String account) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
                return null;
            }
        };

        // 通知栏提醒配置
        StatusBarNotificationConfig notifyConfig = new StatusBarNotificationConfig();
        notifyConfig.notificationEntrance = WelcomeActivity.class;//点击通知栏跳转到该Activity
        notifyConfig.notificationSmallIconId = R.drawable.ic_camera;//通知栏小图标
        // 呼吸灯配置
        notifyConfig.ledARGB = Color.GREEN;
        notifyConfig.ledOnMs = 1000;
        notifyConfig.ledOffMs = 1500;
        // An android.resource URI pointing at the raw resource named msg in this package.
        notifyConfig.notificationSound = "android.resource://" + getPackageName() + "/raw/msg";
        options.statusBarNotificationConfig = notifyConfig;
        // StorageUtil is initialized here rather than in onCreate, so it gets exactly the path
        // handed to the SDK.
        StorageUtil.init(this, options.sdkStorageRootPath);
        return options;
    }

    /**
     * Returns null unless a stored user exists and has both a non-empty accid and a non-empty
     * Yunxin token. With null, NIMClient.init receives no login info.
     */
    private LoginInfo loginInfo() {
        UserInfos user = AndroidApplication.getInstance().readLoginUser();
        if (user != null) {
            String account = user.getAccid();
            String token = user.getYunxintoken();
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
                return null;
            } else {
                return new LoginInfo(account, token);
            }
        } else {
            return null;
        }
    }


    /**
     * 获取 App 缓存路径
     */
    static String getAppCacheDir(Context context) {
        // Stays null when getExternalCacheDir returns null or when getCanonicalPath throws.
        String storageRootPath = null;
        try {
            // SD 卡应用扩展存储区(APP卸载后，该目录下被清除，用户也可以在设置界面中手动清除)，请根据APP对数据缓存的重要性及
            // 清除后给用户带来的用户体验评估是否使用
            if (context.getExternalCacheDir() != null) {
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(storageRootPath)) {
        }

        return storageRootPath;
    }

    /**
     * ***************************** 登录/注销 **********************************
     */
    public void clear() {
        // Wipes the whole "base64" preferences file, which holds the stored user under "user", so
        // readLoginUser returns null afterwards.
        SharedPreferences settings = getSharedPreferences("base64", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Reverses saveUserInfo: it reads "user", Base64-decodes the value and Java-deserializes a
     * UserInfos. It returns null when nothing is stored, when the stream header is invalid, or
     * when readObject fails, for example after UserInfos changed incompatibly.
     */
    public UserInfos readLoginUser() {
        UserInfos usersDate;
        SharedPreferences sharedPreferences = getSharedPreferences("base64", Context.MODE_PRIVATE);
        String productBase64 = sharedPreferences.getString("user", "");
        if (productBase64 == "") {
            return null;
        }
        //读取字节
        byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
        //封装到字节流
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        try {
            //再次封装
            ObjectInputStream bis = new ObjectInputStream(bais);
            try {
                //读取操作
                usersDate = (UserInfos) bis.readObject();
            } catch (Exception e) {

                e.printStackTrace();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return usersDate;
    }

    //    存储用户信息
    public void saveUserInfo(UserInfos usersDate) {
        // Java-serializes usersDate, Base64-encodes the bytes and stores the text under "user" in
        // "base64". If UserInfos isn't Serializable, writeObject throws an IOException, the stored
        // value stays as it was, and the log line below still runs. Passing null stores a
        // serialized null, which readLoginUser reads back as null.
        SharedPreferences sp = getSharedPreferences("base64", Context.MODE_PRIVATE);
        //创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            //创建序列化输出流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            //输出
            oos.writeObject(usersDate);

            //得到序列化的字符串
            String productBase64 = new String(Base64.encodeBase64(baos.toByteArray()));

            //保存该字符串
            SharedPreferences.Editor editor = sp.edit();
            //明文存储
            editor.putString("user", productBase64);
            //提交一下数据
            editor.apply();

        } catch (
                IOException e) {
        }
        Log.i("ok", "存储成功");

    }



    /**
     * App是否处于前台
     * 通过 ActivityManager.RunningAppProcessInfo.importance判断应用处于前台还是后台
     */
    public static boolean appIsForeground(Context context, String packageName) {

        // Finds the running process named packageName and reports true only for
        // IMPORTANCE_FOREGROUND. It returns false when either system service is missing or no such
        // process is listed.
        ActivityManager activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        if (activityManager == null || km == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (TextUtils.equals(info.processName, packageName)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

            }
        }

        return false;
    }

    public static boolean appIsBackground(Context context, String packageName) {

        ActivityManager activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        if (activityManager == null || km == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (TextUtils.equals(info.processName, packageName)) {

                // Background means the importance is neither foreground nor visible.
                boolean isBackground = (info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) && (info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);

                boolean isLockedState = km.inKeyguardRestrictedInputMode();

                // A locked keyguard also counts as background, even for a foreground process.
                // Example: app on screen but device locked gives isLockedState true, so the method
                // returns true. If the process isn't listed, this method and appIsForeground both
                // return false.
                return isBackground || isLockedState;
            }
        }

        return false;
    }

    /**
     * Finishes the newest activity still in the stack. The later remove in onActivityDestroyed
     * then finds nothing.
     */
    public void finishCurrentActivity() {
        if (mActivityStack.isEmpty()) {
            return;
        }

        Activity currentActivity = mActivityStack.pop();
        if (currentActivity != null) {
            currentActivity.finish();
        }
    }

    /**
     * Finishes every tracked activity whose exact class differs from clazz and keeps all instances
     * of clazz. A null clazz does nothing rather than finishing everything.
     */
    public void finishActivityExcept(Class<?> clazz) {
        if (clazz == null) {
            return;
        }
        ListIterator<Activity> listIterator = mActivityStack.listIterator();
        while (listIterator.hasNext()) {
            Activity activity = listIterator.next();
            if (activity == null) {
                listIterator.remove();
                continue;
            }

            if (!activity.getClass().equals(clazz)) {
                listIterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * Finishes and drops every tracked activity through the iterator. finish() only schedules
     * destruction, so onActivityDestroyed runs later and does not change the stack during this
     * loop.
     */
    public void finishAllActivity() {
        ListIterator<Activity> listIterator = mActivityStack.listIterator();
        while (listIterator.hasNext()) {
            Activity activity = listIterator.next();
            if (activity == null) {
                listIterator.remove();
                continue;
            }
            activity.finish();
            listIterator.remove();
        }
    }

    /**
     * 过滤掉自行发的讨论组头像更新Tip
     */
    private void registerIMMessageFilter() {
        // Returning true makes the SDK ignore the message. Team updates that change the icon and
        // notifications that add a team manager are dropped; call attachments and all other
        // messages are kept.
        NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                if (message.getAttachment() != null) {
                    if (message.getAttachment() instanceof UpdateTeamAttachment) {
                        UpdateTeamAttachment teamAttachment = (UpdateTeamAttachment) message.getAttachment();
                        // An update that changes several fields, for example name and icon, is
                        // dropped as a whole once ICON is among them.
                        for (Map.Entry<TeamFieldEnum, ?> field : teamAttachment.getUpdatedFields().entrySet()) {
                            if (field.getKey() == TeamFieldEnum.ICON) {
                                return true;
                            }
                        }
                    } else if (message.getAttachment() instanceof AVChatAttachment) {
                        // 音视频通话消息不过滤
                        return false;
                    } else if (message.getAttachment() instanceof NotificationAttachment) {
                        NotificationAttachment attachment = (NotificationAttachment) message.getAttachment();
                        NotificationType type = attachment.getType();
                        switch (type) {
                            case AddTeamManager:
                                return true;
                            default:
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Resume and pause events come from the started-activity count in the lifecycle callbacks.
     * Network events come from registerNetCallBack and arrive only on the API levels it covers.
     */
    public interface AppLifeCallBack {
        void onAppResumed();

        void onNetAvailable();

        void onNetLost();

        void onAppPaused();
    }

    /**
     * Skips a listener that is already registered, so each listener gets each event once.
     */
    public void registerAppLifeCallBack(AppLifeCallBack lifeCallBack) {
        if (!mLifeCallBacks.contains(lifeCallBack)) {
            mLifeCallBacks.add(lifeCallBack);
        }
    }

    /**
     * Null is ignored, and removing a listener that was never registered has no effect.
     */
    public void unregisterAppLifeCallBack(AppLifeCallBack lifeCallBack) {
        if (lifeCallBack != null) {
            mLifeCallBacks.remove(lifeCallBack);
        }
    }

    private void registerNetCallBack() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // API 21 is the first level with NetworkRequest, and level 23 is excluded, so
            // listeners on those levels never get network events. The request has no extra
            // criteria, and each matching network is reported separately. If Wi-Fi and mobile are
            // both up, listeners can get several onNetAvailable calls.
            if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT != 23) {
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                NetworkRequest request = builder.build();

                cm.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        for (AppLifeCallBack callBack : new ArrayList<>(mLifeCallBacks)) {
                            callBack.onNetAvailable();
                        }
                    }

                    @Override
                    public void onLost(Network network) {
                        for (AppLifeCallBack callBack : new ArrayList<>(mLifeCallBacks)) {
                            callBack.onNetLost();
                        }
                    }
                });
            }
        }
    }
}
