/*
 * Lets the user rename a group. The current name, group id and owner arrive as extras, and the
 * name prefills the field. The confirm text becomes fully opaque while the field is non-empty.
 * Confirming sends the trimmed name, if it is 1 to 18 characters, to the update endpoint along
 * with the group id and owner. On status 1 an EventBus event carrying the new name is posted and
 * the screen closes.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.Commennfo;
import com.aldevan.supercard.bean.EventBusInfo;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ModifyGroupNameActivity extends BaseActivity implements View.OnClickListener {
    EditText edit;
    TextView tv_ok;
    String tid, owner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_group_name);
        initView();
    }

    private void initView() {
        String groupName = getIntent().getStringExtra("groupName");
        tid = getIntent().getStringExtra("tid");
        owner = getIntent().getStringExtra("owner");
        ((TextView) findViewById(R.id.tv_title)).setText("修改群名称");
        edit = (EditText) findViewById(R.id.edit);
        findViewById(R.id.ig_del).setOnClickListener(this);
        // An empty or missing name leaves the field blank. The prefill runs before the watcher is
        // attached, so it does not change the confirm colour.
        if (TextUtils.isEmpty(groupName)) {
            edit.setText("");
        } else {
            edit.setText(groupName);
        }
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        // Same colour with alpha 0x4d, about 30%, as the dimmed state; 0xff below is the opaque
        // state. The text starts dimmed even when a name was prefilled, and changes only once the
        // text is edited.
        tv_ok.setTextColor(0x4ddbc48c);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    tv_ok.setTextColor(0x4ddbc48c);
                } else {
                    tv_ok.setTextColor(0xffdbc48c);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ig_del:
                // Clearing the field fires the watcher, which dims the confirm text.
                edit.setText("");
                break;
            case R.id.tv_ok:
                // Length is measured after trimming, so "  abc  " counts as 3. It counts UTF-16
                // chars, so 18 Chinese characters pass and 19 are rejected.
                String s = edit.getText().toString().trim();
                int length = s.length();
                //输入的内容为空或没有,无变化,不关闭页面
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                //最多输入18个字符,否则弹吐丝
                if (length > 18) {
                    ToastUtil.shortToast(this, "群昵称最多18个字");
                    return;
                }
                //调用修改群名称API接口
                UpdateGroup(s);
                break;
            default:
                break;
        }
    }

    //修改群名称
    public void UpdateGroup(final String s) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tname", s);
        params.put("tid", tid);
        params.put("owner", owner);
        params.put("devicetype", "androidcard");
        params.put("projecttype", "card");
        params.put("system", "Android");
        OkGo.<String>post(UrlConstant.UpdateGroup)
                .upJson(new Gson().toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            Commennfo commennfo = new Gson().fromJson(response.body(), Commennfo.class);
                            // On status 1, subscribers receive an EventBusInfo whose ttype is
                            // 修改群名称 and whose groupName is the sent name, and then this screen
                            // closes. Other statuses show the server's message and keep the screen
                            // open.
                            if (commennfo.getStatus() == 1) {
                                EventBusInfo eventBusInfo=new EventBusInfo();
                                eventBusInfo.setTtype("修改群名称");
                                eventBusInfo.setGroupName(s);
                                EventBus.getDefault().post(eventBusInfo);
                                finish();
                            } else {
                                ToastUtil.shortToast(ModifyGroupNameActivity.this, commennfo.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network error shows a toast and leaves the typed name in place for
                        // another try.
                        super.onError(response);
                        ToastUtil.shortToast(ModifyGroupNameActivity.this, "网络请求失败,请重新请求");
                    }
                });

    }
}
