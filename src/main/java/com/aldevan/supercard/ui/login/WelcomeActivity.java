/*
 * Splash and dispatch screen. On the first launch in a process it shows a splash background, waits
 * one second, then either sends a cached session to the main screen or opens the login screen.
 * Later launches skip the splash and dispatch at once from onCreate or onNewIntent. The static
 * firstEnter flag and the customSplash flag together decide which path runs. Every exit goes
 * through finish, which suppresses the transition animation.
 */
package com.aldevan.supercard.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.UserInfos;
import com.aldevan.supercard.ui.chat.av.AVChatKit;
import com.aldevan.supercard.ui.chat.chatutil.SysInfoUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 应用启动页
 */

public class WelcomeActivity extends BaseActivity {

    private static final String TAG = WelcomeActivity.class.getSimpleName();
    // 是否自定义启动图
    private boolean customSplash = false;
    /**
     * Static, so it outlives this activity. Once onResume has scheduled the first splash it stays
     * false for the rest of the process, and later instances dispatch straight from onCreate.
     */
    private static boolean firstEnter = true; // 是否首次进入
    /**
     * Created only when the delayed splash task is posted; onDestroy uses it to drop that task.
     */
    private Handler splashHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        if (savedInstanceState != null) {
            // An empty intent carries no notification extra, so onIntent goes to the plain main
            // screen instead of replaying the old notification.
            setIntent(new Intent()); // 从堆栈恢复，不再重复解析之前的intent
        }
        if (!firstEnter) { // 非首次进入欢迎界面
            onIntent(); // 进行intent分发
        } else {
            showSplashView(); // 显示启动图
        }
    }

    /**
     * 显示启动图
     */
    private void showSplashView() {
        // 显示应用默认启动图
        getWindow().setBackgroundDrawableResource(R.drawable.splash_bg);
        // Marks the delayed path as pending. onResume then posts the task instead of running it,
        // and onNewIntent skips dispatching until the task clears this flag.
        customSplash = true;
    }

    @Override
    protected void onNewIntent(Intent intent) { // 若已经启动，又点击icon，则走这里
        super.onNewIntent(intent);
        setIntent(intent);

        // While the splash task is still waiting, only the new intent is stored; the task reads it
        // later through getIntent.
        if (!customSplash) { // 非首次进入，走这里
            onIntent();
        }
    }

    /**
     * 处理欢迎界面后的跳转逻辑
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 判断是否首次进入欢迎界面
        if (firstEnter) {
            firstEnter = false;
            // Clears customSplash first, so intents arriving after this point are dispatched
            // directly by onNewIntent.
            Runnable welcomeTask = () -> {
                customSplash = false;
                if (canAutoLogin()) {
                    onIntent();
                } else {
                    LoginActivity.Companion.startLoginActivity(this, false);
                    finish();
                }
            };

            // 自定义启动图
            if (customSplash) {
                splashHandler = new Handler();
                splashHandler.postDelayed(welcomeTask, 1000); // 延迟1秒
            } else {
                welcomeTask.run();
            }
        }
    }

    @Override
    public void finish() {
        // Every exit path of this screen calls finish, so none of them plays a transition
        // animation.
        super.finish();
        // 防止启动动画闪屏
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashHandler != null) {
            // Drops the pending splash task so it cannot open another screen after this activity
            // is gone.
            splashHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Discards the saved view state, so none of it is restored into a recreated screen.
        outState.clear(); // 清除临时状态
    }

    /**
     * 处理延迟任务和intent分发
     */
    private void onIntent() {
        // There are three outcomes. With no cached user, the login screen opens. A user without an
        // account id finishes this screen, opening login only when the task stack was not
        // restored. Otherwise the intent decides between the notification route and the plain main
        // screen.
        if (AndroidApplication.getInstance().readLoginUser() == null) {
            // 无缓存登录信息，进入登录页面
            LoginActivity.Companion.startLoginActivity(this, false);
            finish();
            return;
        }
        if (TextUtils.isEmpty(AndroidApplication.getInstance().readLoginUser().getAccid())) {
            if (!SysInfoUtil.stackResumed(this)) { // 任务栈未恢复时才进入登录页面
                // 无缓存登录信息，进入登录页面
                LoginActivity.Companion.startLoginActivity(this, false);
            }
            finish();
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) { // 点击通知栏跳转至指定Activity
                    parseNotifyIntent(intent);
                    return;
                } else if (NIMClient.getService(MixPushService.class).isFCMIntent(intent)){
                    // An FCM push intent only shows a short toast and then falls through to the
                    // main screen.
                    Toast.makeText(getApplicationContext(),"6666", Toast.LENGTH_SHORT).show();
                }
            }
            // Every caller reaches this after onResume has cleared firstEnter, so the intent alone
            // decides: a non-null intent opens the main screen and a null one just closes.
            if (firstEnter || intent != null) {
                showMainActivity();
            }else {
                finish();
            }
        }
    }

    /**
     * 判断是否可以自动登录
     *
     * @return
     */
    private boolean canAutoLogin() {
        // Starts the NIM login as a side effect before answering. Its result does not affect the
        // return value, which is true only when both the account id and the token are non-empty.
        // Example: accid set and token empty still calls doLogin but returns false, so the login
        // screen opens.
        UserInfos userInfos = AndroidApplication.getInstance().readLoginUser();
        if (userInfos != null) {
            String accid = AndroidApplication.getInstance().readLoginUser().getAccid();
            String yunxintoken = AndroidApplication.getInstance().readLoginUser().getYunxintoken();
            doLogin(accid, yunxintoken);
            return !(TextUtils.isEmpty(accid) || TextUtils.isEmpty(yunxintoken));
        } else {

            return false;
        }

    }

    private void parseNotifyIntent(Intent intent) {
        ArrayList messages = (ArrayList) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // A null list or more than one message opens the main screen without extras. Otherwise the
        // first message is forwarded under the same extra key.
        if (messages == null || messages.size() > 1) {
            showMainActivity(null);
        } else {
            showMainActivity(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) messages.get(0)));
        }
    }

    private void showMainActivity() {
        showMainActivity(null);
    }

    private void showMainActivity(Intent intent) {
        // The optional extras intent is passed through, and finish then removes this screen from
        // the back stack.
        SuperCardActivity.start(WelcomeActivity.this, intent);
        finish();
    }

    /**
     * 登录云信
     */
    public void doLogin(final String accid,String yunxintoken) {
        // The login is asynchronous and this returns at once. On success the callback only records
        // the account for AV chat; failure codes are ignored and exceptions are only logged.
        String account = accid;
        String token = yunxintoken;
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                AVChatKit.setAccount(accid);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
                Log.e("devlog","e===="+exception.getMessage());
            }
        };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }
}
