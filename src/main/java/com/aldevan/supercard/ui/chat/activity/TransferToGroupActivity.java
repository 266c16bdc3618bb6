/*
 * Fetches the user's group list and lets them tick one or more groups, then returns the picks to
 * the caller. list holds every group and is shared with the adapter. list_size holds the ticked
 * groups in tap order and is kept in step with each item's select flag. Each toggle updates the
 * send label's count and its colour. Send converts each picked group into a user-info bean and
 * returns them as a serializable "list" extra with result code 500.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetAddressListBan;
import com.aldevan.supercard.bean.GetGroupListBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.chat.adapter.GetGroupAdapter2;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransferToGroupActivity extends BaseActivity implements View.OnClickListener{

    RecyclerView recyclerView_group;
    GetGroupAdapter2 mAdapter;
    /**
     * All fetched groups, in the same order the adapter shows them.
     */
    List<GetGroupListBean.DataBean> list=new ArrayList<>();
    /**
     * Groups the user has ticked, in the order they were tapped.
     */
    List<GetGroupListBean.DataBean> list_size=new ArrayList<>();
    TextView tv_ok;
    /**
     * Result entries, rebuilt from list_size on every send.
     */
    public List<GetAddressListBan.DataBean.AddressListBean.UserInfoBean> mDatas2 = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_group_list2);
        initView();
        initData();

    }

    private void initView(){
        tv_ok=(TextView)findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        // Alpha 0x4d draws the label at about 30% opacity while nothing is selected. 0xff is used
        // once at least one group is ticked.
        tv_ok.setTextColor(0x4dDBC48C);
        tv_ok.setText("发送");
        findViewById(R.id.rl_back).setOnClickListener(this);
        recyclerView_group=(RecyclerView)findViewById(R.id.recyclerView_group);
        mAdapter=new GetGroupAdapter2(this);
        recyclerView_group.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_group.setAdapter(mAdapter);
        recyclerView_group.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListen(new GetGroupAdapter2.onItemClickListen() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a ticked group clears its flag and removes the first list_size entry
                // with the same tid. Tapping an unticked group sets its flag and appends it.
                if(list.get(position).isSelect()){
                    list.get(position).setSelect(false);
                    if(list_size.size()>0){
                        for(int i=0;i<list_size.size();i++){
                            if(list.get(position).getTid().equals(list_size.get(i).getTid())){
                                list_size.remove(i);
                                break;
                            }
                        }
                    }
                }else {
                    list.get(position).setSelect(true);
                    list_size.add(list.get(position));
                }
                // Refreshes every row so the tick marks match the flags.
                mAdapter.notifyDataSetChanged();
                // The label shows the selection count, e.g. "(2)" after two ticks, and brightens
                // whenever the count is above zero.
                if(list_size.size()>0) {
                    tv_ok.setText("发送(" + list_size.size() + ")");
                    tv_ok.setTextColor(0xffDBC48C);
                }else {
                    tv_ok.setText("发送(0)");
                    tv_ok.setTextColor(0x4dDBC48C);
                }
            }
        });
    }

    private void initData(){
        Map<String,String> map=new HashMap<>();
        map.put("devicetype","androidcard");
        map.put("loginAccid",AndroidApplication.getInstance().readLoginUser().getAccid());
        map.put("projecttype","card");
        map.put("system","Android");
        OkGo.<String>post(UrlConstant.GetGroupList)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                GetGroupListBean bean = new Gson().fromJson(response.body(), GetGroupListBean.class);
                                if (bean.getStatus()==1) {
                                    // The list is cleared and refilled in place, then handed to
                                    // the adapter, so positions from clicks index this same list.
                                    // A failed parse leaves the list unchanged.
                                    list.clear();
                                    list.addAll(bean.getData());
                                    mAdapter.setList(list);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.shortToast(TransferToGroupActivity.this,"网络请求失败,请重新请求");
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_ok:
                // With no selection, the send tap does nothing.
                if (list_size.size() > 0) {
                    mDatas2.clear();
                    for (int i = 0; i < list_size.size(); i++) {
                        GetAddressListBan.DataBean.AddressListBean.UserInfoBean bean=new GetAddressListBan.DataBean.AddressListBean.UserInfoBean();
                        // The group's tid and tname fill accid and name, and chatType is set to a
                        // fixed group-chat label.
                        bean.setChatType("群聊");
                        bean.setAccid(list_size.get(i).getTid());
                        bean.setName(list_size.get(i).getTname());
                        mDatas2.add(bean);
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The cast holds because mDatas2 is an ArrayList, which is Serializable.
                    bundle.putSerializable("list", (Serializable) mDatas2);
                    intent.putExtras(bundle);
                    setResult(500, intent);
                    finish();
                }

                break;
        }
    }
}
