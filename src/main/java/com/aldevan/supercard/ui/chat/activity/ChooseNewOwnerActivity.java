/*
 * Shows a contact list fetched from the server and lets the user pick one entry, in a mode set by
 * the "mtype" intent extra: "个人名片" (send a card), "at某人" (mention someone) or "选择新群主" (pick a new
 * group owner). onCreate runs initView, which reads the extras and wires the list, index bar,
 * search box and click handlers. It then runs getAddressList, which fills mDatas, the one list
 * shared by the adapter, the index bar and the header decoration. Card and mention picks end the
 * activity at once with a result. New-owner picks mark one contact selected and enable tv_ok.
 * tv_ok opens a confirm dialog whose OK button calls transform to hand the team over through the
 * NIM TeamService.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetAddressListBan;
import com.aldevan.supercard.bean.GetProfileInfoBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.dialog.AskPublicDialog;
import com.aldevan.supercard.ui.friend.adapter.NewOwnerAdapter;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.utile.Utils;
import com.aldevan.supercard.views.SuspensionDecoration2;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseNewOwnerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Draws the sticky group headers from the same mDatas list the adapter shows, so both must be
     * refreshed together after a load.
     */
    private SuspensionDecoration2 mDecoration2;
    RecyclerView rv;
    private LinearLayoutManager mManager;
    NewOwnerAdapter mAdapter;
    IndexBar indexBar;
    TextView tvSideBarHint;
    ImageView img_search;
    CircleImageView img_heads;
    TextView tv_name, tv_pos, tv_company;

    RecyclerView recyclerView_create_group;
    EditText keyword_ed;
    TextView empty_tv2;
    FrameLayout frameLayout;
    /**
     * Profile of the logged-in user, filled asynchronously by GetProfileInfo; it stays null until
     * that reply arrives, and the my-card click handles that case.
     */
    GetProfileInfoBean bean2;


    /**
     * Mode string from the intent; it picks the title, the request URL, which users are removed
     * from the list and what an item click does.
     */
    private String mtype;
    String owner;
    /**
     * Team id used both as the "tid" request parameter and as the team passed to transferTeam.
     */
    String tids;
    /**
     * Account to leave out of the loaded list; only its first match is removed.
     */
    String accid;
    /**
     * Stays 0 until getStatus runs after a new-owner pick, then 1; tv_ok does nothing while it is
     * 0.
     */
    int type = 0;
    TextView tv_ok;
    View view;

    public static final String RESULT_TYPE = "type";
    /**
     * Bundle key under which every returned contact is stored.
     */
    public static final String RESULT_DATA = "data";
    public static final  int REQUEST_CODE=16;

    /**
     * Full, unfiltered result of the last load; search results are copied into the separate list
     * field, so this list is never narrowed.
     */
    private List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> mDatas
            = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_new_owner);
        // initView must run first: the network callback uses mAdapter, indexBar and mDecoration2,
        // and reads mtype and tids, all set up there.
        initView();

            getAddressList();
    }


    private void initView() {

        RelativeLayout rl_my_card = findViewById(R.id.rl_my_card);
        rl_my_card.setOnClickListener(this);

        tv_pos = findViewById(R.id.tv_pos);
        tv_name = findViewById(R.id.tv_name);
        img_heads = findViewById(R.id.img_heads);
        tv_company = findViewById(R.id.tv_company);

        TextView tv_title = findViewById(R.id.tv_title);
        // These extras decide the whole flow; a missing "tids" in new-owner or mention mode is
        // sent as a null tid.
        Intent intent = getIntent();
        accid = intent.getStringExtra("accid");
        mtype = intent.getStringExtra("mtype");
        owner = intent.getStringExtra("owner");
        tids = intent.getStringExtra("tids");

        // Only the card mode shows the user's own card row and loads the profile; an mtype that
        // matches none of these keeps the layout's title and card-row visibility.
        if ("个人名片".equals(mtype)) {
            tv_title.setText("选择朋友");
            rl_my_card.setVisibility(View.VISIBLE);
            GetProfileInfo();
        } else if ("at某人".equals(mtype)) {
            tv_title.setText("选择发送的人");
            rl_my_card.setVisibility(View.GONE);
        } else if("选择新群主".equals(mtype)){
            tv_title.setText("选择新群主");
            rl_my_card.setVisibility(View.GONE);
        }


        view = findViewById(R.id.view);
        img_search = findViewById(R.id.img_search);
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        // Same colour as after a pick but with alpha 0x4D instead of 0xFF, so the confirm text
        // looks dimmed until getStatus runs.
        tv_ok.setTextColor(0x4DDBC48C);

        recyclerView_create_group = findViewById(R.id.recyclerView_create_group);
        tvSideBarHint = findViewById(R.id.tvSideBarHint);
        keyword_ed = findViewById(R.id.keyword_ed);
        empty_tv2 = findViewById(R.id.empty_tv2);
        frameLayout = findViewById(R.id.frame_layout);
        indexBar = findViewById(R.id.indexBar);//IndexBar
        rv = findViewById(R.id.rv);
        mManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mManager);
        // The adapter also gets mtype, so its row layout can differ by mode.
        mAdapter = new NewOwnerAdapter(this, mtype);
        rv.setAdapter(mAdapter);

        indexBar.setVisibility(View.VISIBLE);

        // The decoration keeps the mDatas reference given here; getAddressList passes the list
        // again through setmDatas once data has arrived.
        rv.addItemDecoration(mDecoration2 = new SuspensionDecoration2(this, mDatas));//如果add两个，那么按照先后顺序，依次渲染。

        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager


        keyword_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering is a case-sensitive substring match on the display name, e.g. typing
                // "张" keeps "张三" and "小张". Names are never empty here because getAddressList
                // replaces empty names with "匿名" before the list is shown.
                String s1 = s.toString();
                // 1.判断搜索框内容是否为空
                if (TextUtils.isEmpty(s1)) {
                    // 1.1如果为空，适配器 size = 0
                    mAdapter.clear();
                    // 适配器赋值 人员列表
                    mAdapter.addAll(mDatas);
                    // 适配器刷新
                    mAdapter.notifyDataSetChanged();
                } else {

                    // 2.1 判断原数据是否为空
                    if (mDatas != null && mDatas.size() > 0) {

                        // 2.2 清空list ，不能每一次都new
                        list.clear();
                        // 2.3 清空适配器数据
                        mAdapter.clear();
                        // 2.4 循环原数据
                        for (GetAddressListBan.DataBean.AddressListBean.UserInfoBean contact : mDatas) {
                            // 2.5 判断contact.getName() 是否包含 搜索框内容
                            if (contact.getName().contains(s1)) {
                                // 2.5.1  添加到临时的集合
                                list.add(contact);
                            }
                        }
                    }
                    // 2.6addAll 临时集合
                    mAdapter.addAll(list);
                    // 2.7notifyDataSetChanged 适配器刷新
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // The adapter shows either mDatas or the filtered list, so the clicked position is looked
        // up in whichever one the current search text implies.
        mAdapter.setOnItemClickListen(new NewOwnerAdapter.onItemClickListen() {
            @Override
            public void onItemClick(View view, int position) {
                // 搜索时适配器显示的是过滤后的列表
                GetAddressListBan.DataBean.AddressListBean.UserInfoBean contacts =
                        (TextUtils.isEmpty(keyword_ed.getText()) ? mDatas : list).get(position);

                if ("个人名片".equals(mtype)) {
                    // Only contacts with isOpen equal to 1 can be returned; otherwise an info
                    // dialog is shown with its second button hidden, and its callback does
                    // nothing.
                    if (contacts.getIsOpen() == 1) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(RESULT_DATA, contacts);
                        intent.putExtras(bundle);
                        // The card mode reports back with result code 502, the same code the
                        // my-card row uses, so the caller gets one kind of result from both paths.
                        setResult(502, intent);
                        finish();
                    } else {

                        AskPublicDialog builder = new AskPublicDialog(ChooseNewOwnerActivity.this, integer -> {
                            return null;
                        });
                        builder.setTitle("名片主设置了个人隐私保护\n您无法发送TA的名片\n").setContent("")
                                .setButtonName("", "我知道了")
                                .setButtonVisibility(View.GONE)
                                .setContentVisibility(View.GONE)
                                .show();

                    }


                } else if ("at某人".equals(mtype)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(RESULT_DATA, contacts);
                    intent.putExtras(bundle);
                    // Mention mode uses result code 501 and returns the contact at once, with no
                    // confirm step.
                    setResult(501, intent);
                    finish();
                } else {
                    // This toggle is overridden: getStatus sets the clicked accid to selected
                    // again, so clicking always leaves exactly the clicked contact selected.
                    if (contacts.isSelect()) {
                        contacts.setSelect(false);
                    } else {
                        contacts.setSelect(true);
                    }
                    getStatus(contacts);

                    mAdapter.notifyDataSetChanged();
                }

            }
        });


    }

    /**
     * Reused buffer for search matches, cleared on each keystroke rather than reallocated; the
     * item-click handler also reads it while a keyword is present.
     */
    final List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> list = new ArrayList<>();

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_ok:
                // The confirm dialog opens only after a contact has been selected through
                // getStatus.
                if (type == 1) {
                    cancelDialog2();
                }
                break;
            case R.id.rl_my_card:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Builds a contact from the user's own profile; if the profile has not loaded yet,
                // an empty bean is still returned with code 502.
                GetAddressListBan.DataBean.AddressListBean.UserInfoBean bean = new GetAddressListBan.DataBean.AddressListBean.UserInfoBean();
                if (bean2 != null && bean2.getData() != null) {
                    // The accid comes from the stored login user, not from the profile reply.
                    bean.setAccid(AndroidApplication.getInstance().readLoginUser().getAccid());
                    if (bean2.getData().getCompanyName() != null) {
                        bean.setCompanyName(bean2.getData().getCompanyName());
                    }
                    if (bean2.getData().getPosition() != null) {
                        bean.setPosition(bean2.getData().getPosition());
                    }
                    if (bean2.getData().getAvatarUrl() != null) {
                        bean.setAvatarUrl(bean2.getData().getAvatarUrl());
                    }
                    if (bean2.getData().getName() != null) {
                        bean.setName(bean2.getData().getName());
                    }
                    if (bean2.getData().getPhone() != null) {
                        bean.setPhone(bean2.getData().getPhone());
                    }
                    if (bean2.getData().getWechat() != null) {
                        bean.setWechat(bean2.getData().getWechat());
                    }
                    if (bean2.getData().getEmail() != null) {
                        bean.setEmail(bean2.getData().getEmail());
                    }
                    if (bean2.getData().getCompanyAddress() != null) {
                        bean.setCompanyAddress(bean2.getData().getCompanyAddress());
                    }
                    if (bean2.getData().getMemberLevel() != null) {
                        // The profile holds the member level as a string, so it is parsed into the
                        // int field this bean uses.
                        bean.setMemberLevel(Integer.parseInt(bean2.getData().getMemberLevel()));
                    }
                }
                bundle.putSerializable(RESULT_DATA, bean);
                intent.putExtras(bundle);
                setResult(502, intent);
                finish();
                break;
        }

    }

    /**
     * Clears mDatas and the adapter before posting, so a reload never duplicates rows; the loading
     * dialog is hidden in both callbacks.
     */
    public void getAddressList() {
        showDialogs();
        mDatas.clear();
        if (mAdapter != null) {
            mAdapter.clear();
        }
        String url;
        Map<String, Object> params = new HashMap<>();

        // Card mode asks for friends from offset 0 with length 200000, so the whole friend list
        // comes back in one page. The other modes ask for the group's members by tid.
        if ("个人名片".equals(mtype)) {
            params.put("userid", String.valueOf(UserCache.getInstance().getUserSession().getUserid()));
            params.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());
            params.put("offset", "0");
            params.put("length", "200000");
            url = UrlConstant.GetFriends;
        } else {
            url = UrlConstant.GetGroupMemberList;
            params.put("tid", tids);
        }
        // These three fields are sent with every request, whatever the mode.
        params.put("devicetype", "androidcard");
        params.put("projecttype", "card");
        params.put("system", "Android");

        // Parameters are sent as a JSON body built by Gson rather than as form fields.
        OkGo.<String>post(url).upJson(new Gson().toJson(params)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideDialogs();
                // A blank body, a parse error or a status other than 1 is dropped silently: the
                // loading dialog is hidden but the list and empty views stay as they were.
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        GetAddressListBan backLoginBan = new Gson().fromJson(response.body(),
                                GetAddressListBan.class);
                        if (backLoginBan.getStatus() == 1) {


                            // Null data, a null address list or an empty address list all show
                            // empty_tv2 instead of the list.
                            if (null != backLoginBan.getData() && (backLoginBan.getData().getAddressList() != null) && backLoginBan.getData().getAddressList().size() > 0) {
                                // The reply groups users into sections; they are flattened in
                                // reply order into mDatas.
                                for (GetAddressListBan.DataBean.AddressListBean bean : backLoginBan.getData().getAddressList()) {
                                    mDatas.addAll(bean.getUserInfo());
                                }

                                if (!TextUtils.isEmpty(accid)) {
                                    for (int i = 0; i < mDatas.size(); i++) {
                                        // The index is removed and the loop exits at once, so only
                                        // the first user with this accid is dropped.
                                        if (accid.equals(mDatas.get(i).getAccid())) {
                                            mDatas.remove(i);
                                            break;
                                        }
                                    }
                                }

                                // In mention and new-owner modes the logged-in user is removed
                                // too, so they cannot pick themselves. The local accid shadows the
                                // field here.
                                if ("at某人".equals(mtype) || "选择新群主".equals(mtype)) {
                                    String accid = AndroidApplication.getInstance().readLoginUser().getAccid();
                                    for (int i = 0; i < mDatas.size(); i++) {
                                        if (accid.equals(mDatas.get(i).getAccid())) {
                                            mDatas.remove(i);
                                            break;
                                        }
                                    }
                                }

                                // These request options are built but not passed to any load in
                                // this method.
                                RequestOptions options = new RequestOptions();
                                options.placeholder(R.mipmap.default_bg2);
                                options.error(R.mipmap.default_bg2);

                                for (GetAddressListBan.DataBean.AddressListBean.UserInfoBean contact : mDatas) {
                                    if (TextUtils.isEmpty(contact.getName())) {
                                        contact.setName("匿名");
                                    }

                                }

                                // Index bar, adapter and decoration all get the same mDatas after
                                // the names have been filled in, so their letters and rows line
                                // up.
                                indexBar.setmSourceDatas(mDatas)//设置数据
                                        .invalidate();
                                mAdapter.addAll(mDatas);
                                mAdapter.notifyDataSetChanged();
                                mDecoration2.setmDatas(mDatas);
                                frameLayout.setVisibility(View.VISIBLE);
                                empty_tv2.setVisibility(View.GONE);
                            } else {
                                frameLayout.setVisibility(View.GONE);
                                empty_tv2.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideDialogs();
                ToastUtil.shortToast(ChooseNewOwnerActivity.this, "网络请求失败,请重新请求");
            }
        });
    }

    /**
     * Marks exactly one contact selected by comparing accids across the full list. For example,
     * with A, B and C, picking B sets B true and A and C false. The match is on accid rather than
     * list position, so it works the same while a search filter is active.
     */
    public void getStatus(GetAddressListBan.DataBean.AddressListBean.UserInfoBean data) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (data.getAccid().equals(mDatas.get(i).getAccid())) {
                mDatas.get(i).setSelect(true);
            } else {
                mDatas.get(i).setSelect(false);
            }
        }
        // Full alpha shows that tv_ok is now active, and type = 1 lets its click open the confirm
        // dialog.
        tv_ok.setTextColor(0xFFDBC48C);
        type = 1;

    }

    /**
     * Index in mDatas of the selected contact, set by cancelDialog2 and read later by the dialog's
     * OK button. If no selection is found it keeps its last value, starting at 0.
     */
    int tt;

    private void cancelDialog2() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_new_owner, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        RelativeLayout container = (RelativeLayout) Utils.findViewsById(view, R.id.container);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The dialog container is sized to the full display width (factor 1.0), with its height
        // wrapping its content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 1.0), FrameLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);
        dialog.setCancelable(true);
        dialog.show();

        TextView tv_name = view.findViewById(R.id.tv_name);

        // Takes the first selected contact; getStatus leaves only one selected, so this is the one
        // the user picked.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect()) {
                tt = i;
                break;
            }
        }
        tv_name.setText("确定选择" + mDatas.get(tt).getName() + "为新群主，你将自动放弃群主身份");
        // Tapping anywhere on the container dismisses the dialog without transferring.
        view.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The accid is read through tt when OK is pressed, from the same mDatas entry
                // named in the prompt.
                transform(mDatas.get(tt).getAccid());
                dialog.dismiss();
            }
        });


    }

    /**
     * Transfers the team tids to accid. On success the activity returns result code 333 and
     * closes; on failure or exception it shows a toast and stays open, so the user can confirm
     * again.
     */
    private void transform(String accid) {

        NIMClient.getService(TeamService.class).transferTeam(tids, accid, false).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> members) {
                setResult(333);
                finish();
            }

            @Override
            public void onFailed(int i) {
                ToastUtil.shortToast(ChooseNewOwnerActivity.this, "转让群主失败,请重试");
            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtil.shortToast(ChooseNewOwnerActivity.this, "转让群主失败,请重试");
            }
        });
    }


    /**
     * Fetches the logged-in user's profile for the card row. The parsed reply is kept in bean2
     * even when its status is not 1, and the my-card click checks getData before using it.
     */
    private void GetProfileInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("devicetype", "androidcard");
        params.put("userid", UserCache.getInstance().getUserSession().getUserid());
        params.put("projecttype", "card");
        params.put("system", "Android");

        OkGo.<String>post(UrlConstant.GetProfileInfo).upJson(new Gson().toJson(params)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    try {
                        bean2 = new Gson().fromJson(response.body(),
                                GetProfileInfoBean.class);
                        if (bean2.getStatus() == 1) {
                            String avatarUrl = bean2.getData().getAvatarUrl();
                            // The avatar is loaded only when a URL is present, so the layout's own
                            // image stays otherwise. The name, position and company are set from
                            // the data as returned.
                            if (avatarUrl != null) {
                                Glide.with(ChooseNewOwnerActivity.this)
                                        .load(avatarUrl)
                                        .into(img_heads);
                            }
                            tv_name.setText(bean2.getData().getName());
                            tv_pos.setText(bean2.getData().getPosition());
                            tv_company.setText(bean2.getData().getCompanyName());
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Errors are passed to the base callback only; the card row keeps its empty
                // placeholders and bean2 stays null.
                super.onError(response);

            }
        });
    }


}
