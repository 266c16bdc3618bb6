/*
 * Shows a face-to-face roster keyed by a four-character code and acts on it in one of two modes
 * chosen by the intent's mtype extra. A WebSocket opened on a background thread streams JSON
 * arrays of nearby users. The main-thread handler parses, de-duplicates and hands each array to a
 * four-column grid. In group mode the button opens an existing group chat or creates one for the
 * roster; otherwise the selected users are posted to the server to be added to the address book.
 * lists3 is the shared state that the handler rebuilds and the click handlers read and toggle, and
 * stringList mirrors its user IDs for group creation.
 */
package com.aldevan.supercard.ui.friend.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.AddContactsInfo;
import com.aldevan.supercard.bean.Commennfo2;
import com.aldevan.supercard.bean.UBInfo;
import com.aldevan.supercard.bean.UserInfos;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.dialog.YouBeiDialog;
import com.aldevan.supercard.ui.chat.activity.ChatActivity;
import com.aldevan.supercard.ui.friend.adapter.AddContactsAdapter;
import com.aldevan.supercard.utile.PreferencesUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.net.URI;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class AddContactActivity extends BaseActivity {

    ImageView img_type;

    TextView tv_type,tv_1,tv_2,tv_3,tv_4;
    RecyclerView recyclerView;
    /**
     * Starts true, so the first tap on ll_select deselects every entry; the item click handler
     * keeps it in step with the real selection.
     */
    boolean isSelectAll=true;
    String lat,lon;
    /**
     * While true, onClose reconnects on any close code; closeWebSocketConnect clears it and
     * nothing here sets it back, so afterwards only code 1006 triggers a reconnect.
     */
    public boolean isWebSocketClose = true;
    RoundTextView rtv_add;
    AddContactsAdapter adapter;
    String mtype;

    /**
     * lists holds the parsed entries of the latest message, and lists3 is its de-duplicated form
     * that the grid shows and the buttons act on.
     */
    List<AddContactsInfo.info> lists = new ArrayList<>();
    List<AddContactsInfo.info> lists2 = new ArrayList<>();
    List<AddContactsInfo.info> lists3 = new ArrayList<>();

    /**
     * Request payload for getUBdata, rebuilt from the selected lists3 entries on each tap of the
     * add button.
     */
    List<AddContactsInfo.AddContactinfo> lists_Contact = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message is treated as a full roster snapshot, so the lists are cleared rather
            // than appended to.
            lists.clear();
            lists3.clear();
            stringList.clear();
            JSONArray jsonArray = JSON.parseArray((String) msg.obj);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject job = (JSONObject) jsonArray.get(i);
                AddContactsInfo.info info = new AddContactsInfo.info(
                        job.getString("AvatarUrl"),
                        job.getString("Name"),
                        job.getString("VisitKey"),
                        job.getString("AddKey"),
                        job.getString("UserID"),
                        job.getString("accid")
                        ,job.getString("tid"),
                        job.getString("tname")
                );

                lists.add(info);
            }
            // lists2 is refilled from the latest message only. lists3 is rebuilt from it on each
            // message.
            lists2.clear();
            lists2.addAll(lists);
            // getRemoveList drops later duplicates as judged by AddContactsInfo.info's equals and
            // hashCode, keeping first-seen order.
            lists3.addAll(getRemoveList(lists2));
            // When the snapshot is empty the adapter is not given a new list.
            if (lists3.size()>0){
                // Copies tid and tname from the parsed entry at the same index onto the lists3
                // entry; the add button later checks lists3.get(0).getTid() to decide whether a
                // group already exists.
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).getTid()!=null){
                        lists3.get(i).setTid(lists.get(i).getTid());
                        lists3.get(i).setTname(lists.get(i).getTname());
                    }
                }
                // stringList follows lists3 order, and CreateGroup joins it into the userids
                // parameter.
                for (int i = 0; i < lists3.size(); i++) {
                    stringList.add(lists3.get(i).getUserID());
                }
                adapter.setList(lists3);
            }

        }
    };

    /**
     * tid starts empty, so the first connection in onCreate goes out without a group id.
     */
    String http = "", key="",tid ="";

    ArrayList<String> stringList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        lat = (String) PreferencesUtils.get(this, "latitude", "");
        lon = (String) PreferencesUtils.get(this, "lontitude", "");
        // key must hold at least four characters, since each of its first four is shown in its own
        // TextView below and substring would throw otherwise.
        key = getIntent().getStringExtra("list");
        mtype = getIntent().getStringExtra("mtype");

        String cUrl = UserCache.getInstance().getUserSession().getWebsite();
        if (!StringUtils.isBlank(cUrl) && !cUrl.contains("https://")) {
            http = "https://" + cUrl;
        }

        TextView title =findViewById(R.id.tv_title);
        img_type =findViewById(R.id.img_type);
        tv_type=findViewById(R.id.tv_type);
        rtv_add=findViewById(R.id.rtv_add);

        // The same mtype literal is compared again in the add button handler and in init, so all
        // three must stay in step.
        if ("面对面建群".equals(mtype)){
            title.setText("面对面建群");

            rtv_add.setText("创建群聊");
            tv_type.setText("与以下好友创建专属群聊");
        }else {
            title.setText("面对面多人添加");
            rtv_add.setText("一键添加");
            tv_type.setText("将以下好友添加至名片通讯录");
        }



        tv_1=findViewById(R.id.tv_1);
        tv_2=findViewById(R.id.tv_2);
        tv_3=findViewById(R.id.tv_3);
        tv_4=findViewById(R.id.tv_4);
        tv_1.setText(key.substring(0, 1));
        tv_2.setText(key.substring(1, 2));
        tv_3.setText(key.substring(2, 3));
        tv_4.setText(key.substring(3, 4));

        rtv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("面对面建群".equals(mtype)){
                    // Group mode needs at least two roster entries; with one or none the tap does
                    // nothing.
                    if (lists3.size()>1){
                        // An empty tid on the first entry means no group exists yet, so one is
                        // created; otherwise the existing group id is passed as accid to open its
                        // chat.
                        if (TextUtils.isEmpty(lists3.get(0).getTid())){
                            CreateGroup();
                        }else {
                            finish();
                            EventBus.getDefault().post(109);
                            Intent intent = new Intent(AddContactActivity.this, ChatActivity.class);
                            // The group name comes from the roster entry that carries the tid.
                            intent.putExtra("name", lists3.get(0).getTname());
                            intent.putExtra("accid", lists3.get(0).getTid());
                            intent.putExtra("imageUrl", "");
                            intent.putExtra("chatType", "群聊");
                            intent.putExtra("uuid", "");
                            startActivity(intent);
                        }

                    }
                }else {
                    // In add mode, only selected entries contribute their add and visit keys, and
                    // no request is sent when none are selected.
                    lists_Contact.clear();
                    for (int i = 0; i < lists3.size(); i++) {
                        if (lists3.get(i).isSelect()){
                            AddContactsInfo.AddContactinfo info = new AddContactsInfo.AddContactinfo();
                            info.setAddkey(lists3.get(i).getAddKey());
                            info.setVisitkey(lists3.get(i).getVisitKey());
                            lists_Contact.add(info);
                        }
                    }

                    if (lists_Contact.size()>0){
                        getUBdata();
                    }

                }




            }
        });

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(109);
                finish();
            }
        });

        // The adapter is assigned a few lines later, which works because the handler can only run
        // on the main thread after onCreate returns.
        init(tid);
        recyclerView=findViewById(R.id.recycler_view);
        adapter = new AddContactsAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListen(new AddContactsAdapter.onItemClickListen() {
            @Override
            public void onItemClick(View v, int position) {
                // Toggles the tapped entry's selection.
                if (true == lists3.get(position).isSelect()) {
                    lists3.get(position).setSelect(false);
                } else {
                    lists3.get(position).setSelect(true);
                }
                // allSelect is true when any entry is unselected. Example: three entries with one
                // unselected gives allSelect true, the dot1 icon and isSelectAll false, so the
                // next ll_select tap selects all.
                boolean allSelect = false;
                for (int i = 0; i < lists3.size(); i++) {
                    if (lists3.get(i).isSelect()==false){
                        allSelect=true;
                        break;
                    }
                }
                if (allSelect==true){
                    img_type.setImageResource(R.mipmap.dot1);
                }else {
                    img_type.setImageResource(R.mipmap.yes_sel);
                }
                isSelectAll = !allSelect;
                adapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.ll_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectAll){
                    isSelectAll=false;
                    img_type.setImageResource(R.mipmap.dot1);
                    for (int i = 0; i < lists3.size(); i++) {
                        lists3.get(i).setSelect(false);
                    }
                }else{
                    isSelectAll=true;
                    img_type.setImageResource(R.mipmap.yes_sel);
                    for (int i = 0; i < lists3.size(); i++) {
                        lists3.get(i).setSelect(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();



    }

    /**
     * Builds the socket URL for the current mode; only tname is URI-encoded, so key, lat, lon and
     * tid must already be URI-legal or URI.create throws.
     */
    private void init(String tid) {
        Draft_6455 draft_6455 = new Draft_6455();
        String url;
        if ("面对面建群".equals(mtype)){
            String uuid = "YunXin/FaceToFaceCreateGroup";
            String params = "?userid=" + UserCache.getInstance().getUserSession().getUserid()
                    + "&key=" + key + "&lat=" + lat + "&lon=" + lon + "&devicetype=androidcard&tid="+tid+"&tname="+Uri.encode(tname);
            url = UrlConstant.WEBSOCKET_OUT_SERVER + uuid + params;
        }else {
            String uuid = "WebSocket/JoinProfileGroup";
            String params = "?userid=" + UserCache.getInstance().getUserSession().getUserid()
                    + "&key=" + key + "&lat=" + lat + "&lon=" + lon + "&devicetype=androidcard";
            url = UrlConstant.WEBSOCKET_OUT_SERVER + uuid + params;
        }

        URI uri = URI.create(url);

        // Socket setup runs off the main thread, and all callbacks below arrive on the socket's
        // own threads, which is why messages go through handler.
        new Thread( new Runnable() {
            @Override
            public void run() {

                mSocketClient = new WebSocketClient(uri, draft_6455) {

                    @Override
                    public void onOpen(ServerHandshake serverHandshake) {
                        Log.d("picher_log", "打开通道" + serverHandshake.getHttpStatus());
                        if (mSocketClient != null) {
                            // With the initial empty tid this sends just "hello"; after
                            // CreateGroup it carries the new group id.
                            mSocketClient.send("hello" + tid);
                        }
                        // CreateGroup calls init and then finishes at once, so a connection that
                        // opens after the screen is finishing is closed right away.
                        if (AddContactActivity.this.isFinishing()) {
                            close();
                        }

                    }

                    @Override
                    public void onMessage(String s) {
                        Log.d("picher_log", "接收消息" + s);
                        // Forwards the text unchanged; parsing happens on the main thread in
                        // handler.
                        handler.obtainMessage(0, s).sendToTarget();

                    }

                    @Override
                    public void onClose(int i, String s, boolean b) {
                        Log.d("picher_log", "通道关闭," + "连接不上服务器,会走onError方法2222222222222");
                        // Reconnects with the same tid: closeWebSocketConnect clears the flag and
                        // nulls the field, then init builds a new client and thread.
                        if (isWebSocketClose || i == 1006) {
                            closeWebSocketConnect();
                            init(tid);
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d("picher_log", "链接错误");

                    }
                };

                try {
                    // default trust managers, so the server certificate is verified
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, null, new SecureRandom());
                    SSLSocketFactory factory = sslContext.getSocketFactory();
                    // If TLS setup throws, the stack trace is printed and connect proceeds with
                    // the library's default socket.
                    mSocketClient.setSocket(factory.createSocket());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mSocketClient.connect();

            }
        }).start();
    }

    private WebSocketClient mSocketClient;

    /**
     * The flag is cleared before close so the resulting onClose does not reconnect unless the code
     * is 1006; finally nulls the field even when close throws, so onOpen's null check skips the
     * send.
     */
    public void closeWebSocketConnect() {

        try {
            isWebSocketClose = false;
            if (null != mSocketClient) {
                mSocketClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mSocketClient = null;
        }
    }

    /**
     * Posts the user id, code and selected keys as JSON; userid is left out when there is no
     * session.
     */
    private void getUBdata() {

        Map<String, Object> mapx = new HashMap<>();
        Map<String, Object> params = new HashMap<>();

        Map<String, Object> parammap = new HashMap<>();

        parammap.put("devicetype", "androidcard");

        if (UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null) {
            parammap.put("userid", UserCache.getInstance().getUserSession().getUserid());
        }
        parammap.put("key", key);
        parammap.put("users", lists_Contact);
        parammap.put("projecttype", "card");
        parammap.put("system", "Android");


        PostRequest<String> userRequest = OkGo.<String>post(UrlConstant.AddIntoAddressListFromFace)
                .upJson(new Gson().toJson(parammap));

        userRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {

                if (!StringUtils.isBlank(response.body())) {
                    try {
                        UBInfo ubInfo = new Gson().fromJson(response.body(), UBInfo.class);
                        // Status 1 means added. A non-blank ubest shows a YouBeiDialog and keeps
                        // the screen open; otherwise event 109 is posted and the activity
                        // finishes. Any other status shows the server's message.
                        if (ubInfo.getStatus() == 1) {
                            ToastUtil.shortToast(AddContactActivity.this, "添加成功");
                            if (!TextUtils.isEmpty(ubInfo.getData().getUbest())) {
                                // ubest is parsed as a double and truncated, so "12.7" becomes 12;
                                // a non-numeric value throws into the catch and shows the
                                // parse-failure toast.
                                YouBeiDialog youBeiDialog = new YouBeiDialog(AddContactActivity.this,(int) Double.parseDouble(ubInfo.getData().getUbest()));
                                youBeiDialog.show();
                            } else {
                                EventBus.getDefault().post(109);
                                finish();
                            }
                        } else {
                            ToastUtil.shortToast(AddContactActivity.this, ubInfo.getMessage());
                        }
                    } catch (Exception e) {
                        ToastUtil.shortToast(AddContactActivity.this, "数据解析失败,请重新请求");
                    }
                } else {
                    ToastUtil.shortToast(AddContactActivity.this, "数据为空");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(AddContactActivity.this, "网络请求失败,请重新请求");
            }
        });

    }

    /**
     * Posts event 109 before finishing, as the rl_back button does.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(109);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared by this call, so a normal close here does not start a new
        // connection.
        closeWebSocketConnect();
    }

    /**
     * Each element is checked once against the set, so the result keeps the first occurrence of
     * each value in input order.
     */
    private static List<AddContactsInfo.info> getRemoveList(List<AddContactsInfo.info> listTemp) {
        Set<AddContactsInfo.info> set = new HashSet<AddContactsInfo.info>();
        List<AddContactsInfo.info> newList = new ArrayList<AddContactsInfo.info>();
        for (Iterator<AddContactsInfo.info> iter = listTemp.iterator(); iter.hasNext(); ) {
            AddContactsInfo.info element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        return newList;
    }

    String tname;
    /**
     * Reached only when lists3 has at least two entries, which keeps getStringName and
     * getStringUserid off an empty list.
     */
    public void CreateGroup() {

        UserInfos userInfos = AndroidApplication.getInstance().readLoginUser();
        // tname is kept in the field so the init call after creation sends it in the URL.
        tname=getStringName(lists3);
        // Names longer than 15 characters are cut to 15 plus "...", so a 20-character joined name
        // becomes 18 characters.
        if (tname.length()>15){
            tname=tname.substring(0,15)+"...";
        }
        String userid=getStringUserid(stringList);

        Map<String, Object> params = new HashMap<>();

        params.put("tname", tname);
        params.put("owner", userInfos.getAccid());
        params.put("userids",userid);
        params.put("msg", "创建群聊");
        params.put("magree", "0");
        params.put("joinmode", "0");
        params.put("devicetype", "androidcard");
        params.put("projecttype", "card");
        params.put("system", "Android");

        Log.e("params_log","params=="+params.toString());

        PostRequest<String> userRequest = OkGo.<String>post(UrlConstant.CreateGroup)
                .upJson(new Gson().toJson(params));
        userRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> resp) {
                Commennfo2 resultinfo = new Gson().fromJson(resp.body(), Commennfo2.class);
                if (resultinfo.getStatus() == 1) {
                    // Reconnects with the new group id so the server is told of it, then posts 109
                    // and finishes; onOpen's isFinishing check closes that new socket.
                    String tid = resultinfo.getData().getTid();
                    closeWebSocketConnect();
                    init(tid);

                    EventBus.getDefault().post(109);
                    finish();
                } else {
                    ToastUtil.shortToast(AddContactActivity.this, resultinfo.getMessage().toString());
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(AddContactActivity.this, "网络请求失败,请重新请求");

            }
        });

    }


    /**
     * Joins names with "、": ["A","B","C"] gives "A、B、C" and a single name is returned alone; an
     * empty list would fail at get(-1).
     */
    private String getStringName(List<AddContactsInfo.info> list) {
        StringBuffer sb = new StringBuffer();

        if(list.size()==1){
            sb.append(list.get(0).getName());
        }else{
            for (int i = 0; i < list.size() - 1; i++) {
                sb.append(list.get(i).getName() + "、");
            }
            sb.append(list.get(list.size()-1).getName());
        }

        return sb.toString();
    }

    /**
     * Joins user IDs with commas in list order: ["1","2"] gives "1,2"; like getStringName it needs
     * a non-empty list.
     */
    private String getStringUserid(List<String> list) {
        StringBuffer sb = new StringBuffer();

        if(list.size()==1){
            sb.append(list.get(0));
        }else{
            for (int i = 0; i < list.size() - 1; i++) {
                sb.append(list.get(i) + ",");
            }
            sb.append(list.get(list.size()-1));
        }

        return sb.toString();
    }

}
