/*
 * Account settings screen: shows the avatar and name passed in the intent and the bound phone from
 * the cached UserSession. It offers logout after a confirm dialog, and switching the main account:
 * getData fetches the user's accounts, cancelDialog2 shows them in a picker, and ChangeMainAccount
 * replaces the cached session with the chosen account. Phone binding opens one of two screens
 * depending on whether the session already has an account. The activity is registered with
 * EventBus from onCreate until onDestroy, and Event refreshes the phone text after a successful
 * bind.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldevan.supercard.R;
import com.aldevan.supercard.api.Optional;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.ChangeMainAccountBean;
import com.aldevan.supercard.bean.GetMyAccountsBean;
import com.aldevan.supercard.bean.MyFriendsBan;
import com.aldevan.supercard.bean.ResultBean;
import com.aldevan.supercard.bean.UserSession;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.dialog.AskPublicDialog;
import com.aldevan.supercard.dialog.ImageCommonalityDialog;
import com.aldevan.supercard.ui.login.LoginActivity;
import com.aldevan.supercard.ui.login.SuperCardActivity;
import com.aldevan.supercard.ui.login.adapter.LoginAdapter;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.utile.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.tencent.bugly.beta.Beta;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 账号设置
 */
public class SettingActivity extends BaseActivity {

    /**
     * Kept as a field so the EventBus handler can refresh it after binding.
     */
    TextView tv_phone;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        // Registering after initView ensures tv_phone is set before any event can be delivered.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        Intent result = getIntent();
        String head_url = result.getStringExtra("head_url");
        String name = result.getStringExtra("name");
        TextView mtitle = findViewById(R.id.title);
        TextView mversion = findViewById(R.id.tv_version);
        mtitle.setText("帐号设置");
        mversion.setText("当前版本：V1.3.4_release");
        CircleImageView img_heads = findViewById(R.id.img_heads);
        TextView tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        Glide.with(this).load(head_url).into(img_heads);
        tv_name.setText(name);
        // Requires a cached session here; getUserSession() is dereferenced without a null check.
        tv_phone.setText(UserCache.getInstance().getUserSession().getUserAccount());
        findViewById(R.id.rtv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the id of the clicked view. Only tv_sure logs out;
                // tv_cancel does nothing beyond what the dialog itself does.
                new AskPublicDialog(SettingActivity.this, view -> {
                    if (view == R.id.tv_cancel) {
                    } else if (view == R.id.tv_sure) {
                        onLogout();
                    }
                    return null;
                }).setTitle("退出登录").setContent("确定退出当前账号吗?").setButtonName("取消", "确定").show();
            }
        });
        // Loads the account list; the picker dialog only appears after the request succeeds.
        findViewById(R.id.rl_exchange).setOnClickListener(view -> {
            getData();
        });
        findViewById(R.id.bind_account).setOnClickListener(view -> {
            // A session with no account opens the bind screen; otherwise the change screen opens.
            if (UserCache.getInstance().getUserSession().getUserAccount() == null) {
                startActivity(new Intent(SettingActivity.this, BindAccountPhoneActivity.class));
            } else {
                startActivity(new Intent(SettingActivity.this, BindAccountChangeActivity.class));
            }
        });
        //检查新版本
        findViewById(R.id.new_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bugly's upgrade module does the check and shows any result.
                Beta.checkUpgrade();
            }
        });

    }

    //退出登陆
    private void onLogout() {
        // Logout tears down state in this order: stored friends, shared HTTP headers, application
        // state, the cached session, the NIM login and preferences; then it closes
        // SuperCardActivity and opens the login screen.
        List<MyFriendsBan> myFriendsBan  = LitePal.findAll(MyFriendsBan.class);
        for (int i = 0;i<myFriendsBan.size();i++){
            // Each stored row is deleted by its SHID, so rows that share a SHID are all removed in
            // the first pass that hits that value.
            LitePal.deleteAll(MyFriendsBan.class, "SHID=?", myFriendsBan.get(i).getSHID());
        }
        // Clearing the common headers keeps later requests from carrying the logged-out user's
        // headers.
        if (OkGo.getInstance().getCommonHeaders() != null){
            OkGo.getInstance().getCommonHeaders().clear();
        }
        AndroidApplication.getInstance().clear();
        //清除usersession
        UserCache.getInstance().deleteUserSession();
        NIMClient.getService(AuthService.class).logout();
        PreferencesUtils.clear(this);
        AndroidApplication.getInstance().finishActivity(SuperCardActivity.class);
        LoginActivity.Companion.startLoginActivity(SettingActivity.this, false);
        finish();
    }


    /**
     * Posts the user's id to GetMyAccounts and passes the parsed account list to cancelDialog2; on
     * error it only hides the loading dialog.
     */
    public void getData() {

        Map<String, Object> params = new HashMap<>();
        params.put("devicetype", "androidcard");
        if(UserCache.getInstance().getUserSession() != null){
            params.put("userid", UserCache.getInstance().getUserSession().getUserid());
        }
        params.put("projecttype", "card");
        params.put("system", "Android");
        String url = UrlConstant.GetMyAccounts;
        PostRequest<String> request = OkGo.<String>post(url)
                .upJson(new Gson().toJson(params));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideDialogs();
                if (!StringUtils.isBlank(response.body())) {
                    // The status field is not checked; whatever data list was parsed is shown.
                    GetMyAccountsBean registerBean = new Gson().fromJson(response.body(), GetMyAccountsBean.class);
                    cancelDialog2(registerBean.getData());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideDialogs();
            }

        });
    }

    /**
     * @param beanList 当前账号的列表数据
     */
    private void cancelDialog2(List<GetMyAccountsBean.DataBean> beanList) {
        // Builds a centred, cancelable dialog as wide as the display with a three-column grid of
        // accounts; the selection lives in the beans' isSelect flags.
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_choose, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        RelativeLayout rl1 = (RelativeLayout) Utils.findViewsById(inflate, R.id.lLayout_bg);
        WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        // Multiplying by 1.0 keeps the full display width.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (d.getWidth() * 1.0), FrameLayout.LayoutParams.WRAP_CONTENT);
        rl1.setLayoutParams(p);
        dialog.setCancelable(true);
        dialog.show();
        RecyclerView pop_recycler = inflate.findViewById(R.id.recyclerView);
        pop_recycler.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        LoginAdapter adapter = new LoginAdapter(this);
        pop_recycler.setAdapter(adapter);
        adapter.setList(beanList);
        // lLayout_bg is the dialog's root layout, so a tap on its background closes the dialog.
        inflate.findViewById(R.id.lLayout_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        inflate.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the first bean whose isSelect() is true. Example: flags [false, true,
                // true] give m = 1; all false shows the toast and keeps the dialog open.
                boolean isSelect = false;
                int m = -1;
                for (int i = 0; i < beanList.size(); i++) {
                    if (beanList.get(i).isSelect()) {
                        isSelect = true;
                        m = i;
                        break;
                    } else {
                        isSelect = false;
                    }
                }
                if (!isSelect) {
                    ToastUtil.shortToast(SettingActivity.this, "请选择要切换的公众号");
                } else {
                    ChangeMainAccount(beanList.get(m).getID());
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Posts the chosen account id as toUserID together with appid, and on success stores a new
     * session built from the returned data.
     */
    public void ChangeMainAccount(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("devicetype", "androidcard");
        if(UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null){
            params.put("userid", UserCache.getInstance().getUserSession().getUserid());
        }
        params.put("toUserID", id);
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("projecttype", "card");
        params.put("system", "Android");

        String url = UrlConstant.ChangeMainAccount;
        PostRequest<String> request = OkGo.<String>post(url)
                .upJson(new Gson().toJson(params));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    ChangeMainAccountBean registerBean = new Gson().fromJson(response.body(), ChangeMainAccountBean.class);
                    // The new session holds only these eight fields; anything else in the old
                    // session is not carried over.
                    UserSession session = new UserSession();
                    session.setAppname(registerBean.getData().getAppname());
                    session.setAvatarUrl(registerBean.getData().getAvatarUrl());
                    session.setWebsite(registerBean.getData().getWebsite());
                    session.setUserid(registerBean.getData().getUserid());
                    session.setFullName(registerBean.getData().getNickname());
                    session.setToken(registerBean.getData().getToken());
                    session.setPoster(registerBean.getData().getPoster());
                    session.setUserAccount(registerBean.getData().getUseraccount());
                    // No status check is made before the cached session is replaced.
                    UserCache.getInstance().setSaveObject(session);
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

        });
    }
    /**
     * Runs on the main thread for every ResultBean posted on the default bus; only status 1 shows
     * the success dialog and rereads the phone from the session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ResultBean<Optional<JsonObject>> resultBean) {
        if (resultBean.status == 1) {
         new ImageCommonalityDialog(this).setContent("成功绑定手机号").setImage(R.drawable.complete).show();
            tv_phone.setText(UserCache.getInstance().getUserSession().getUserAccount());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running for an instance that is no longer
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
