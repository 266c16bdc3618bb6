/*
 * Shows the signed-in user's profile page and sends taps on its entries to other screens or to
 * server calls. getData fetches the profile through the RxJava API when the view is created, when
 * the fragment is shown again after hiding, and on sticky event 1046. A profile with status 1 is
 * kept in bean1 and rendered by initData, and the click handlers read it. When the profile reports
 * isAuth "false", a bottom dialog lets the user start a WeChat login. The WeChat code is then read
 * back from preferences in onResume and exchanged by WeChatAuth, with isWxCode and isAuth tracking
 * progress between these steps. Other taps open a customer-service chooser, branch on the
 * enterprise application status, or are throttled through the shared lastClickTime and two flags
 * that reset after 2000 ms.
 */
package com.aldevan.supercard.ui.personal.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.api.ApiFactory;
import com.aldevan.supercard.api.SuperCardApi;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseFragment;
import com.aldevan.supercard.bean.CustomerBean;
import com.aldevan.supercard.bean.EnterprisePrivilegeBean;
import com.aldevan.supercard.bean.EventMessage;
import com.aldevan.supercard.bean.GetProfileInfoBean;
import com.aldevan.supercard.bean.UserInfos;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.chat.activity.ChatActivity;
import com.aldevan.supercard.ui.mycard.activity.QrCodeActivity;
import com.aldevan.supercard.ui.personal.activity.ApproveSuccessActivity;
import com.aldevan.supercard.ui.personal.activity.CertificationActivity;
import com.aldevan.supercard.ui.personal.activity.CheckApplyNewActivity;
import com.aldevan.supercard.ui.personal.activity.CheckStatusActivity;
import com.aldevan.supercard.ui.personal.activity.DepManageActivity;
import com.aldevan.supercard.ui.personal.activity.SettingActivity;
import com.aldevan.supercard.ui.personal.activity.VipCenterWebViewActivity;
import com.aldevan.supercard.ui.personal.activity.VisitorsRecordActivity;
import com.aldevan.supercard.ui.personal.adapter.ChooseChatAdapter;
import com.aldevan.supercard.ui.personal.vipprivilege.AIRadarActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.ApplyEnterpriseProfileActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.ApplyProcessActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.ApplyProcessRejectActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.ApplyProcessSuccessActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.CustomerActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.DailyManagementActivity;
import com.aldevan.supercard.ui.personal.vipprivilege.DataPanelActivity;
import com.aldevan.supercard.utile.IsWeChatAppInstalled;
import com.aldevan.supercard.utile.OKGOUtil;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.RouterUtil;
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
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalFragment extends BaseFragment implements View.OnClickListener {
    ImageView img_type;
    CircleImageView img_head;
    /**
     * Last profile response whose status was 1. It stays null until the first successful getData,
     * so the ll2, ll_priority, ll_8 and rl_setting branches check it before use.
     */
    GetProfileInfoBean bean1;
    /**
     * Set true only when WeChatAuth gets server status 1, and reset to false on any failure. While
     * it is true, onResume stops re-sending the stored code.
     */
    boolean isAuth;
    /**
     * Set true when the auth dialog sends a WeChat login request, and cleared when the exchange
     * fails. onResume only tries the exchange while it is true.
     */
    boolean isWxCode;
    IWXAPI mWxApi;
    private BaseReq req;
    /**
     * Holds the auth dialog from showDialog(), so that WeChatAuth can dismiss it on success. The
     * customer-service dialog uses a local variable of the same name and never touches this field.
     */
    Dialog dialog;
    TextView tv_name;
    TextView tv_visitor;
    TextView tv_type;
    TextView tv_company;
    TextView tv_time;
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    /**
     * Shared by the ll_al, ll_8 and ll_apply branches. A tap on any of them less than 1000 ms
     * after an accepted tap on any other is also dropped.
     */
    private long lastClickTime = 0;

    public static PersonalFragment newInstance(String param1, String param2) {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initView must run before getData, because initData writes into the views found there. The
     * showDialogs call is matched by hideDialogs in both the onNext and onError callbacks of
     * getData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        initView(view);
        showDialogs();
        getData();
        return view;
    }

    /**
     * Finishes the WeChat login after the user returns from WeChat. The code saved under
     * preference key "wx_code" is exchanged only when a request was sent (isWxCode), not yet
     * accepted (isAuth), and the stored code is non-empty. After a failed exchange isWxCode is
     * false, so the same code is not sent again until the button is tapped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isWxCode) {
            if (!isAuth) {
                String wx_code = (String) PreferencesUtils.get(getActivity(), "wx_code", "");
                if (!TextUtils.isEmpty(wx_code)) {
                    WeChatAuth(wx_code);
                }

            }
        }

    }

    private void initView(View view) {
        // The registration check matters because onCreateView can run more than once for the same
        // instance, and EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Creates the WeChat API handle and registers the app id with it, which must happen before
        // the auth dialog calls sendReq.
        mWxApi = WXAPIFactory.createWXAPI(getActivity(), "WECHAT_APP_ID_PLACEHOLDER");
        mWxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        view.findViewById(R.id.rl_setting).setOnClickListener(this);
        view.findViewById(R.id.ll1).setOnClickListener(this);
        view.findViewById(R.id.ll2).setOnClickListener(this);
        view.findViewById(R.id.rl_visit_record).setOnClickListener(this);
        view.findViewById(R.id.ll3).setOnClickListener(this);
        view.findViewById(R.id.rl_vip).setOnClickListener(this);
        view.findViewById(R.id.rl_add_record).setOnClickListener(this);
        view.findViewById(R.id.ll4).setOnClickListener(this);
        view.findViewById(R.id.rl_visitors).setOnClickListener(this);
        view.findViewById(R.id.ll_priority).setOnClickListener(this);
        view.findViewById(R.id.ll_jifen).setOnClickListener(this);
        view.findViewById(R.id.ll_lianxi).setOnClickListener(this);
        view.findViewById(R.id.ll_al).setOnClickListener(this);
        view.findViewById(R.id.ll_look).setOnClickListener(this);
        view.findViewById(R.id.ll_3).setOnClickListener(this);
        view.findViewById(R.id.ll_4).setOnClickListener(this);
        view.findViewById(R.id.ll_5).setOnClickListener(this);
        view.findViewById(R.id.ll_6).setOnClickListener(this);
        view.findViewById(R.id.ll_7).setOnClickListener(this);
        view.findViewById(R.id.ll_8).setOnClickListener(this);
        view.findViewById(R.id.ll_9).setOnClickListener(this);
        view.findViewById(R.id.ll_10).setOnClickListener(this);
        view.findViewById(R.id.lll10).setOnClickListener(this);
        view.findViewById(R.id.lll9).setOnClickListener(this);
        view.findViewById(R.id.lll8).setOnClickListener(this);
        view.findViewById(R.id.lll7).setOnClickListener(this);
        view.findViewById(R.id.lll6).setOnClickListener(this);
        view.findViewById(R.id.lll5).setOnClickListener(this);
        view.findViewById(R.id.lll4).setOnClickListener(this);
        view.findViewById(R.id.lll3).setOnClickListener(this);
        view.findViewById(R.id.lll2).setOnClickListener(this);
        view.findViewById(R.id.lll1).setOnClickListener(this);
        view.findViewById(R.id.ll_yubo).setOnClickListener(this);
        view.findViewById(R.id.ll_apply).setOnClickListener(this);
        tv_visitor = (TextView) view.findViewById(R.id.tv_visitor);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_company = (TextView) view.findViewById(R.id.tv_company);
        img_head = (CircleImageView) view.findViewById(R.id.img_head);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        img_type = (ImageView) view.findViewById(R.id.img_type);

    }

    /**
     * isCanClick blocks repeat taps on ll_lianxi and isClick blocks repeat taps on the auth
     * button. Each flag is reset 2000 ms after it was cleared, whatever the request returns.
     */
    boolean isCanClick = true;
    boolean isClick = true;

    /**
     * Single listener for every view bound in initView, dispatching on the view id. The args
     * Bundle is replaced by a fresh one in each ll2 branch that uses it.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        Bundle args = new Bundle();
        switch (view.getId()) {
            case R.id.rl_vip:
                intent = new Intent(getActivity(), VipCenterWebViewActivity.class);
                startActivity(intent);
                break;
            // Both ids open the same visitor record screen with the same mtype extra.
            // rl_add_record uses the same screen with a different mtype.
            case R.id.rl_visit_record:
            case R.id.rl_visitors:
                intent = new Intent(getActivity(), VisitorsRecordActivity.class);
                intent.putExtra("mtype", "访问记录");
                startActivity(intent);
                break;
            case R.id.rl_add_record:
                intent = new Intent(getActivity(), VisitorsRecordActivity.class);
                intent.putExtra("mtype", "添加记录");
                startActivity(intent);
                break;
            case R.id.rl_setting: //设置
                intent = new Intent(getActivity(), SettingActivity.class);
                // Name and avatar are passed only once a profile has loaded. Before that the
                // settings screen opens without these extras.
                if (bean1 != null) {
                    intent.putExtra("head_url", bean1.getData().getAvatarUrl());
                    intent.putExtra("name", bean1.getData().getName());
                }
                startActivity(intent);
                break;
            case R.id.ll1:  //我的二维码
                // requireNonNull throws if the fragment is no longer attached to an activity when
                // this is tapped.
                QrCodeActivity.Companion.startQrCodeActivity(Objects.requireNonNull(getActivity()));
                break;
            // Chooses the certification screen from the profile. A null verified with all three
            // proof fields empty opens certification, and null with any proof present opens the
            // status check. Verified "true" opens the approval screen, and any other value opens
            // the status check. Example: verified null and businessCardPos "x" leads to
            // CheckStatusActivity. Nothing happens while bean1 is null.
            case R.id.ll2:
                if (bean1 != null) {
                    if (bean1.getData().getVerified() == null) {
                        if (TextUtils.isEmpty(bean1.getData().getBusinessCardBack()) && TextUtils.isEmpty(bean1.getData().getBusinessCardPos()) && TextUtils.isEmpty(bean1.getData().getWorkingProve())) {
                            intent = new Intent(getActivity(), CertificationActivity.class);
                            args = new Bundle();
                            args.putSerializable("bean1", bean1);
                            intent.putExtras(args);
                            startActivity(intent);
                        } else {
                            intent = new Intent(getActivity(), CheckStatusActivity.class);
                            args = new Bundle();
                            args.putSerializable("bean1", bean1);
                            intent.putExtras(args);
                            startActivity(intent);
                        }
                    } else {
                        if ("true".equals(bean1.getData().getVerified())) {
                            intent = new Intent(getActivity(), ApproveSuccessActivity.class);
                            startActivity(intent);
                        } else {
                            intent = new Intent(getActivity(), CheckStatusActivity.class);
                            args = new Bundle();
                            args.putSerializable("bean1", bean1);
                            intent.putExtras(args);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.ll3:
                startActivity(new Intent(getActivity(), CheckApplyNewActivity.class));
                break;
            case R.id.ll4:
                ToastUtil.shortToast(getActivity(), "暂未开放,敬请期待");
                break;
            case R.id.ll_priority://VIP特权
                // No navigation happens while the profile is missing or for member level "1",
                // which initData shows as a non-member. Any other level opens the VIP center.
                if (bean1 == null) {
                    return;
                }
                if ("1".equals(bean1.getData().getMemberLevel())) {
                    return;
                }
                startActivity(new Intent(getActivity(), VipCenterWebViewActivity.class));
                break;
            //我的积分
            case R.id.ll_jifen:

                ToastUtil.shortToast(getActivity(), "暂未开放,敬请期待");
                break;

            //客户中心
            case R.id.ll_5:

                startActivity(new Intent(getActivity(), CustomerActivity.class));
                break;

            case R.id.ll_al:

                // Throttle example: with lastClickTime 10000, a tap at 10500 gives 500 < 1000 and
                // is dropped. A tap at 11200 passes and sets lastClickTime to 11200.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }

                lastClickTime = System.currentTimeMillis();

                AIRadarActivity.Companion.startAIRadarActivity(getActivity());
                break;

            //舆博
            case R.id.ll_yubo:
                RouterUtil.Companion.openYUBO(getActivity());
                break;
            //商务应用 查看数据
            case R.id.ll_look:

                DataPanelActivity.Companion.startDataPanelActivity(getActivity());
                break;
            //商务应用 日常管理
            case R.id.ll_8:
                // The throttle window is consumed even when bean1 is null and no screen is opened.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }

                lastClickTime = System.currentTimeMillis();
                if (bean1 != null) {
                    DailyManagementActivity.Companion.startDailyManagementActivity(getActivity());
                }
                break;
            //商务应用 联系管家
            case R.id.ll_lianxi:
                // The request starts only when the flag is set, and the flag is cleared right
                // away. A Handler then restores it after 2000 ms, so taps during that time do
                // nothing.
                if (isCanClick) {
                    isCanClick = false;
                    GetCustomerService();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isCanClick = true;
                        }
                    }, 2000);
                }

                break;
            // ll_3 and ll_9 have no action.
            case R.id.ll_3:
                break;
            case R.id.ll_6:
                ToastUtil.shortToast(getActivity(), "暂未开放,敬请期待");
                break;
            case R.id.ll_7:
                ToastUtil.shortToast(getActivity(), "暂未开放,敬请期待");
                break;
            case R.id.ll_9:
                break;
            case R.id.ll_4:
                ToastUtil.shortToast(getActivity(), "暂未开放,敬请期待");
                break;
            case R.id.ll_10:
                ToastUtil.shortToast(getActivity(), "暂未开放,敬请期待");
                break;
            //商务应用 我的企业
            case R.id.lll1:

                // Opens department management with an empty companyId extra.
                intent = new Intent(getActivity(), DepManageActivity.class);
                intent.putExtra("companyId", "");
                startActivity(intent);
                break;
            case R.id.lll2:
                ToastUtil.shortToast(getActivity(), "暂未开放,敬请期待");
                break;
            case R.id.lll3:
                ToastUtil.shortToast(getActivity(), "暂未开放,敬请期待");
                break;
            case R.id.lll4:
                ToastUtil.shortToast(getActivity(), "暂未开放,敬请期待");
                break;
            case R.id.lll5:
                ToastUtil.shortToast(getActivity(), "暂未开放,敬请期待");
                break;
            case R.id.lll6:
                ToastUtil.shortToast(getActivity(), "暂未开放,敬请期待");
                break;
            case R.id.lll7:
                ToastUtil.shortToast(getActivity(), "暂未开放,敬请期待");
                break;
            case R.id.lll8:
                ToastUtil.shortToast(getActivity(), "暂未开放,敬请期待");
                break;
            case R.id.lll9:
                ToastUtil.shortToast(getActivity(), "暂未开放,敬请期待");
                break;

            case R.id.lll10:
                ToastUtil.shortToast(getActivity(), "暂未开放,敬请期待");
                break;
            //商务应用 申请
            case R.id.ll_apply:
                // Throttled through the shared lastClickTime before asking the server for the
                // enterprise application status.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }

                lastClickTime = System.currentTimeMillis();
                EnterprisePrivilege();
                break;
            default:
                break;
        }
    }


    /**
     * Builds the JSON profile request body and adds userid only when a session exists.
     * Integer.valueOf throws NumberFormatException if the stored id is not numeric. The call runs
     * on the io scheduler, results arrive on the main thread, and the Disposable is handed to
     * addSubscription.
     */
    public void getData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("devicetype", "androidcard");
        if (UserCache.getInstance().getUserSession() != null) {
            jsonObject.addProperty("userid", Integer.valueOf(UserCache.getInstance().getUserSession().getUserid()));
        }
        jsonObject.addProperty("projecttype", "card");
        jsonObject.addProperty("system", "Android");
        SuperCardApi.NetApi.Factory.Companion.getApi().getProfileInfo(ApiFactory.Companion.getJsonReqBody(jsonObject.toString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetProfileInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            public void onNext(GetProfileInfoBean profileInfoBean) {
                hideDialogs();
                // Only status 1 replaces bean1 and redraws. Any other status keeps the previous
                // profile and shows a toast.
                if (profileInfoBean.getStatus() == 1) {
                    bean1 = profileInfoBean;
                    initData();
                } else {
                    ToastUtil.shortToast(getActivity(), "网络请求失败,请重新请求");
                }
            }

            @Override
            public void onError(Throwable e) {
                hideDialogs();
                ToastUtil.shortToast(getActivity(), "网络请求失败,请重新请求");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Renders bean1 into the views found by initView and must only run after bean1 is set. A
     * non-null company id is copied into the stored login user.
     */
    private void initData() {
        if (bean1.getData().getCompanyID() != null) {
            UserInfos readLoginUser = AndroidApplication.getInstance().readLoginUser();
            readLoginUser.setCompanyID(bean1.getData().getCompanyID());
            AndroidApplication.getInstance().saveUserInfo(readLoginUser);
        }
        // Matches the string "false" exactly. Each such profile load builds a new auth dialog and
        // stores it in the dialog field.
        if ("false".equals(bean1.getData().getIsAuth())) {
            showDialog();
        }
        // The loading image serves both as the placeholder and as the image shown when the avatar
        // fails to load.
        RequestOptions options3 = new RequestOptions()
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.loading);
        Glide.with(this).load(bean1.getData().getAvatarUrl()).apply(options3).into(img_head);
        // An empty or null visit count shows "0". The text fields that follow show an empty string
        // instead.
        if (!TextUtils.isEmpty(bean1.getData().getVisitCount())) {
            tv_visitor.setText(bean1.getData().getVisitCount());
        } else {
            tv_visitor.setText("0");
        }

        if (!TextUtils.isEmpty(bean1.getData().getPosition())) {
            tv_type.setText(bean1.getData().getPosition());
        } else {
            tv_type.setText("");
        }

        if (!TextUtils.isEmpty(bean1.getData().getCompanyName())) {
            tv_company.setText(bean1.getData().getCompanyName());
        } else {
            tv_company.setText("");
        }

        if (!TextUtils.isEmpty(bean1.getData().getName())) {
            tv_name.setText(bean1.getData().getName());
        } else {
            tv_name.setText("");
        }

        // Level "1" is shown as not a member. Any other level formats the expiry date after
        // replacing 'T' with a space, so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss"
        // before StringUtils formats it.
        if ("1".equals(bean1.getData().getMemberLevel())) {
            img_type.setImageResource(R.mipmap.img_type1);
            tv_time.setText("您尚未开通会员，暂时无法享受VIP特权");
        } else {
            String date = StringUtils.getDateFomat(bean1.getData().getExpireDate().replaceAll("T", " "), "yyyy-MM-dd HH:mm:ss");
            tv_time.setText("会员已开通,至" + date + "到期");
            img_type.setImageResource(R.mipmap.cap);


        }
    }

    /**
     * With show/hide fragment transactions, onCreateView does not run again, so the profile is
     * refetched each time the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        }

    }

    /**
     * Posts a JSON body for the customer-service list. The chooser dialog appears only when the
     * body is non-blank, status is 1 and the list is non-empty. Errors go to the default OkGo
     * handling with no message to the user.
     */
    private void GetCustomerService() {
        HashMap<String, String> map = new HashMap<>();
        map.put("projecttype", "card");
        map.put("system", "Android");
        ((PostRequest) OkGo.post(UrlConstant.GetCustomerService).upJson(new Gson().toJson(map))).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    CustomerBean bean = new Gson().fromJson(response.body(), CustomerBean.class);
                    if (bean.getStatus() == 1 && bean.getData().size() > 0) {
                        showDialog(bean.getData());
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
     * Centred chooser sized to the full display width, closable only by its close icon, not by
     * touching outside. It shows the service contacts in a three-column grid.
     */
    private void showDialog(List<CustomerBean.Data> list) {
        Dialog dialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_choose_chat, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        RelativeLayout relative_dialog = (RelativeLayout) Utils.findViewsById(view, R.id.relative_dialog);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();

        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams((int) (d.getWidth() * 1.0), FrameLayout.LayoutParams.WRAP_CONTENT);
        relative_dialog.setLayoutParams(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        img_close.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        ChooseChatAdapter chooseChatAdapter = new ChooseChatAdapter(getActivity());
        recyclerview.setAdapter(chooseChatAdapter);
        recyclerview.setNestedScrollingEnabled(false);
        chooseChatAdapter.setList(list);
        // Tapping an entry dismisses the chooser and opens a one-to-one chat with that contact's
        // name, accid and avatar, plus an empty uuid.
        chooseChatAdapter.setOnItemClickListen((itemView, position) -> {
            dialog.dismiss();
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("name", list.get(position).getFullName());
            intent.putExtra("accid", list.get(position).getAccid());
            intent.putExtra("imageUrl", list.get(position).getAvatarUrl());
            intent.putExtra("chatType", "单聊");
            intent.putExtra("uuid", "");
            startActivity(intent);
        });
    }

    /**
     * Bottom-aligned auth prompt, full display width, that closes on an outside touch. It is kept
     * in the dialog field so that a successful WeChatAuth can dismiss it.
     */
    private void showDialog() {
        dialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_auth, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        RelativeLayout relative_dialog = (RelativeLayout) Utils.findViewsById(view, R.id.relative_dialog);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();

        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams((int) (d.getWidth() * 1.0), FrameLayout.LayoutParams.WRAP_CONTENT);
        relative_dialog.setLayoutParams(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView tv_auth = (TextView) view.findViewById(R.id.tv_auth);
        tv_auth.setOnClickListener(view1 -> {
            // The isClick gate allows one tap per 2000 ms. isWxCode is set before sendReq, so
            // onResume knows to look for a returned code. Without WeChat installed, only a toast
            // is shown and the flag stays unchanged.
            if (isClick) {
                isClick = false;
                if (IsWeChatAppInstalled.isWeChatApp(getActivity())) {
                    isWxCode = true;
                    SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks WeChat for user-info scope. The state string is sent
                    // with the request as given.
                    req.scope = "snsapi_userinfo";
                    req.state = "diandi_wx_login";
                    mWxApi.sendReq(req);
                } else {
                    ToastUtil.shortToast(getActivity(), "您还未安装微信！");
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isClick = true;
                    }
                }, 2000);
            }
        });

    }


    /**
     * Exchanges the code from the WeChat login with the server, for the user the session header
     * names. Any non-empty message is shown whether or not the exchange succeeded.
     */
    private void WeChatAuth(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("devicetype", "androidcard");
        map.put("Paytype", "WECHAT_CARDAPPS_PAY");
        map.put("code", code);
        map.put("projecttype", "card");
        map.put("system", "Android");

        ((PostRequest) OkGo.post(UrlConstant.WeChatAuth).headers(new OKGOUtil().setNewHeader()).upJson(new Gson().toJson(map))).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // getInt and getString throw JSONException when status or message is
                        // missing. That exception is caught below and leaves both flags unchanged.
                        int code1 = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        if (!TextUtils.isEmpty(message)) {
                            showToask(message);
                        }
                        // Success dismisses the auth dialog and sets isAuth, so onResume stops
                        // sending the code. Any other status clears both flags, so a new login
                        // must start from the dialog button.
                        if (1 == code1) {
                            dialog.dismiss();
                            isAuth = true;
                        } else {
                            isWxCode = false;
                            isAuth = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network or HTTP failure clears both flags, just as a non-1 status does.
                isWxCode = false;
                isAuth = false;
            }
        });
    }


    //商务应用 申请权限
    private void EnterprisePrivilege() {
        // Sends a GET with the session headers and opens a screen based on the application status.
        // 0 opens the application form, 1 the success screen, 2 the pending screen, and 3 the
        // rejection screen with the whole bean attached. Any other status, or an outer status
        // other than 1, opens nothing.
        OkGo.<String>get(UrlConstant.EnterprisePrivilege).headers(new OKGOUtil().setNewHeader()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        // Parsing with JSONObject first means a body that is not a JSON object
                        // raises JSONException, which the catch below handles, before Gson reads
                        // it.
                        JSONObject jsonObject = new JSONObject(response.body());
                        EnterprisePrivilegeBean bean = new Gson().fromJson(response.body(), EnterprisePrivilegeBean.class);
                        if (1 == bean.getStatus()) { //成功
                            if (bean.getData().getStatus() == 0) { //未申请
                                Intent intent = new Intent(getActivity(), ApplyEnterpriseProfileActivity.class);
                                intent.putExtra("mtype", "未申请过");
                                startActivity(intent);
                            } else if (bean.getData().getStatus() == 1) {
                                ApplyProcessSuccessActivity.Companion.startApplyProcessSuccessActivity(getActivity());
                            } else if (bean.getData().getStatus() == 2) {//待审核
                                ApplyProcessActivity.Companion.startApplyProcessActivity(getActivity());
                            } else if (bean.getData().getStatus() == 3) {//驳回
                                Intent intent = new Intent(getActivity(), ApplyProcessRejectActivity.class);
                                intent.putExtra("mtype", "申请被驳回");
                                intent.putExtra("EnterprisePrivilegeBean", bean);
                                startActivity(intent);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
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
     * Being sticky, an event posted before registration is still delivered when initView
     * registers. Code 1046 refetches the profile and removes the sticky event so it is not
     * delivered again on a later registration. Other codes are ignored and stay sticky.
     */
    @Subscribe(sticky = true)
    public void onMsg(EventMessage<String> event) {
        if (event.getMessage() == 1046) {
            getData();
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

}
