/*
 * Lets the user send one balance-paid red packet (type 0, count 1) to the account passed in the
 * "accid" intent extra. onCreate wires the views, attaches a watcher that cleans up the typed
 * amount, and requests the user's balance into the shared balance field. A tap on the send button
 * checks the amount against that balance, disables the button and posts the packet request. On
 * success a non-cancelable dialog is shown, and two seconds later result code 503 is set and the
 * activity finishes.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetPersonalAssetBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.utile.Utils;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendRedPacketP2PActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Amount input. onClick and SendRedbag each read its trimmed text separately.
     */
    EditText edt_money;
    RoundTextView rtv_send;
    /**
     * Number of decimals the watcher keeps after the point.
     */
    private int digits = 2;
    EditText et_title;
    TextView tv_money;
    TextView tv_balance;
    String cardid="";
    /**
     * Recipient account id from the launching intent, sent as receiveaccid.
     */
    String accid;
    /**
     * Last balance from getBalance. It stays 0 until that response arrives, so onClick rejects any
     * positive amount before then.
     */
    private double balance=0.00;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_packet);
        initView();

        initListener();
        getBalance();
    }


    private void initView(){
        accid=getIntent().getStringExtra("accid");
        edt_money=(EditText)findViewById(R.id.edt_money);
        rtv_send=(RoundTextView)findViewById(R.id.rtv_send);
        et_title=(EditText)findViewById(R.id.et_title);
        tv_money=(TextView)findViewById(R.id.tv_money);
        tv_balance=(TextView)findViewById(R.id.tv_balance);
        // Keeps the amount to at most two decimals and without leading zeros
        edt_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the point. For "12.345" that is 6 - 1 - 2 = 3, which
                    // exceeds 2, so the text is cut to "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + digits + 1);
                        // setText fires the watcher again with the shortened text. setSelection
                        // moves the cursor back to the end.
                        edt_money.setText(s);
                        edt_money.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after both characters.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edt_money.setText(s);
                    edt_money.setSelection(2);
                }

                // A leading zero followed by anything but a point, such as "05", is reset to "0".
                // The return skips any further checks on this change.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edt_money.setText(s.subSequence(0, 1));
                        edt_money.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that does not parse, such as an empty field, counts as 0. The preview shows
                // the amount cut to two decimals toward zero, so 3.999 shows 3.99. The send button
                // turns red when the amount is positive and grey otherwise.
                double amout=0.00;
                try {
                    amout=Double.parseDouble(s.toString());
                }catch (Exception e){
                    amout=0;
                }
                BigDecimal bigDecimal = BigDecimal.valueOf(amout);
                Double d=bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();

                tv_money.setText(d+"");
                if(amout>0){
                    rtv_send.getDelegate().setBackgroundColor(Color.parseColor("#F1404B"));
                }else {
                    rtv_send.getDelegate().setBackgroundColor(Color.parseColor("#CCCCCC"));
                }

            }
        });

    }


    private void initListener(){
        // Send taps go to this activity's onClick.
        findViewById(R.id.rtv_send).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rtv_send:
                // An empty field counts as 0. Any other text is parsed as a double.
                String amout=edt_money.getText().toString().trim();
                double m=0.00;
                if(TextUtils.isEmpty(amout)){
                    m=0.00;
                }else {
                    m=Double.parseDouble(amout);
                }
                // The balance check runs before the positive check. A zero amount passes it and
                // then does nothing.
                if(m>balance){
                    ToastUtil.shortToast(this,"余额不足");
                    return;
                }
                if(m>0){
                    // Disabling blocks repeat taps while the request is in flight. onFinish
                    // enables the button again.
                    rtv_send.setEnabled(false);
                    SendRedbag();
                }
                break;
        }
    }


    /**
     * The amount is re-read from the field and sent exactly as typed. title and cardid are only
     * added when non-empty. The map is posted as a JSON body.
     */
    private void SendRedbag(){
        String amout=edt_money.getText().toString().trim();
        String title=et_title.getText().toString().trim();
        Map<String,String> map=new HashMap<>();
        map.put("devicetype","androidcard");
        map.put("sendaccid",AndroidApplication.getInstance().readLoginUser().getAccid());
        map.put("type","0");
        map.put("amount",amout+"");
        map.put("count","1");
        map.put("receiveaccid",accid);
        map.put("paytype","balance");
        if(!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        if(!TextUtils.isEmpty(cardid)) {
            map.put("cardid", cardid);
        }
        map.put("projecttype","card");
        map.put("system","Android");
        OkGo.<String>post(UrlConstant.SendRedbag)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A blank body is ignored. Status 1 opens the success dialog; any other
                        // status shows the server's message field. Malformed JSON is only printed.
                        if (!StringUtils.isBlank(response.body())) {
                            String result=response.body();
                            try {
                                JSONObject jsonObject=new JSONObject(result);
                                if(1==(jsonObject.getInt("status"))){
                                    cancelDialog("红包发送成功");

                                }else {
                                    String message=jsonObject.getString("message");
                                    ToastUtil.shortToast(SendRedPacketP2PActivity.this,message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtil.shortToast(SendRedPacketP2PActivity.this,"红包发送失败");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        rtv_send.setEnabled(true);
                    }
                });

    }



    /**
     * Posts the session user id to the asset endpoint. When the response has status 1 and non-null
     * data, the balance is stored and displayed. Parse errors are swallowed, so the previous
     * balance stays.
     */
    private void getBalance() {
        Map<String,String> map=new HashMap<>();
        map.put("devicetype","androidcard");
        map.put("userid",UserCache.getInstance().getUserSession().getUserid()+"");
        OkGo.<String>post(UrlConstant.GetPersonalAsset)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideProgressDialog();
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                GetPersonalAssetBean bean = new Gson().fromJson(response.body(), GetPersonalAssetBean.class);
                                if (bean.getStatus()==1) {
                                    if(bean.getData()!=null) {
                                        balance=bean.getData().getBalance();
                                        tv_balance.setText(balance+"");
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
                    }
                });
    }



    /**
     * Shows a non-cancelable dialog with the given text, so back cannot close it early. After 2000
     * ms the handler dismisses it, sets result 503 and finishes the activity.
     */
    private void cancelDialog(String desc) {
        final Dialog editDialog = new Dialog(SendRedPacketP2PActivity.this,
                R.style.AlertDialogStyle);
        View view = LayoutInflater.from(SendRedPacketP2PActivity.this).inflate(
                R.layout.pop_new_owner_success, null);
        editDialog.setContentView(view);
        Window dialogWindow = editDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        RelativeLayout rLayout = (RelativeLayout) Utils.findViewsById(view,
                R.id.pop_rl_dialog);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // The dialog content is as wide as the default display (factor 1.0), with height wrapping
        // its content.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                (int) (d.getWidth() * 1.0), FrameLayout.LayoutParams.WRAP_CONTENT);
        rLayout.setLayoutParams(lp);

        editDialog.setCancelable(false);
        editDialog.show();
        TextView tv_title=(TextView)view.findViewById(R.id.tv_label5);
        ImageView img=(ImageView)view.findViewById(R.id.img);
        tv_title.setText(desc);
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                editDialog.dismiss();
                setResult(503);
                finish();
            }
        };
        // The finish is delayed until the dialog has been visible for two seconds.
        handler.postDelayed(runnable, 2000);
    }


}
