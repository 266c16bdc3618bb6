/*
 * Lets the user change their own nickname in a group. The current name, owner and tid arrive as
 * Intent extras, and the name fills an edit field. A confirm button looks faded while the field is
 * empty. On confirm, the trimmed text is checked and then posted as JSON to the group-nickname
 * endpoint. The activity closes only when the server answers with status 1; otherwise a toast
 * shows the server message or a network error.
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
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.Commennfo;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

public class ModifyMyNameActivity extends BaseActivity implements View.OnClickListener{
    EditText edit;
    TextView tv_ok;
    /**
     * owner and tid are read once in initView and sent unchanged with every update request.
     */
    String owner,tid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_my_name);
        initView();
    }

    private void initView() {
        String name = getIntent().getStringExtra("Name");
        owner = getIntent().getStringExtra("owner");
        tid = getIntent().getStringExtra("tid");
        TextView tv_title=findViewById(R.id.tv_title);
        tv_title.setText("修改我的昵称");

        edit = findViewById(R.id.edit);
        findViewById(R.id.ig_del).setOnClickListener(this);

        if (TextUtils.isEmpty(name)){
            edit.setText("");
        }else {
            edit.setText(name);
        }

        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        // The RGB part matches the enabled colour, but alpha 0x4D replaces 0xFF. The button starts
        // faded even when a name was prefilled, because the watcher is added after setText and
        // only reacts to later edits.
        tv_ok.setTextColor(0x4DDBC48C);

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This checks the untrimmed text, so whitespace-only input brightens the button,
                // although onClick then ignores it.
                if (TextUtils.isEmpty(s.toString())){
                    tv_ok.setTextColor(0x4DDBC48C);
                }else {
                    tv_ok.setTextColor(0xFFDBC48C);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ig_del:
                edit.setText("");
                break;
            case R.id.tv_ok:
                // Trimming happens before the length check, so "  Bob  " becomes "Bob" with length
                // 3. If nothing is left after trimming, a click does nothing and shows no toast.
                String nick = edit.getText().toString().trim();
                int length = nick.length();
                if (!TextUtils.isEmpty(nick)){
                    // Length counts UTF-16 chars, so 18 is accepted and 19 triggers the warning
                    // toast.
                    if (length > 18){
                        ToastUtil.shortToast(this, "最多18个字");
                    }else  {
                        UpdateGroup(nick);
                    }
                }
                break;
        }
    }

    /**
     * The nickname goes under the key "nick", and accid comes from the stored login user.
     */
    public void UpdateGroup(String tname) {
        HashMap<String,String> map = new HashMap<>();
        map.put("nick",tname);
        map.put("tid",tid);
        map.put("accid", AndroidApplication.getInstance().readLoginUser().getAccid());
        map.put("owner",owner);
        map.put("devicetype", "androidcard");
        map.put("projecttype", "card");
        map.put("system", "Android");

        OkGo.<String>post(UrlConstant.UpdateGroupUserNick)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A blank response body is ignored without any message, and the screen
                        // stays open.
                        if (!StringUtils.isBlank(response.body())) {
                            Commennfo commennfo = new Gson().fromJson(response.body(), Commennfo.class);
                            // Status 1 is the only value that closes the screen; any other status
                            // shows the server's message.
                            if (commennfo.getStatus() == 1) {
                                finish();
                            }else {
                                ToastUtil.shortToast(ModifyMyNameActivity.this, commennfo.getMessage().toString());
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.shortToast(ModifyMyNameActivity.this, "网络请求失败,请重新请求");
                    }
                });
    }
}
