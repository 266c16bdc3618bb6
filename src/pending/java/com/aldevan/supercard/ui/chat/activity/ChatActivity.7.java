package com.aldevan.supercard.ui.chat.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetGroupRedBagStatus;
import com.aldevan.supercard.bean.GetInviteStatus;
import com.aldevan.supercard.bean.GetRedBagStatus;
import com.aldevan.supercard.bean.MessageEntity;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.hyyutils.HyyUtils;
import com.aldevan.supercard.rx.RxBus;
import com.aldevan.supercard.rx.RxBusBaseMessage;
import com.aldevan.supercard.ui.chat.adapter.MessageAdapter;
import com.aldevan.supercard.ui.chat.ait.AitContactsModel;
import com.aldevan.supercard.ui.chat.ait.AitTextChangeListener;
import com.aldevan.supercard.ui.chat.chatutil.PasteEditText;
import com.aldevan.supercard.ui.chat.emoji.IEmoticonSelectedListener;
import com.aldevan.supercard.ui.chat.extension.StickerAttachment;
import com.aldevan.supercard.ui.chat.sys.NetworkUtil;
import com.aldevan.supercard.ui.chat.videoutil.AudioRecorderButton;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends BaseActivity implements View.OnClickListener, IEmoticonSelectedListener, View.OnLayoutChangeListener , AitTextChangeListener {
    PasteEditText mEditTextContent;
    RecyclerView mRecyclerView;
    AudioRecorderButton rtv_sendmessage;//发送录制语音
    View more;//更多选择
    private ImageView buttonSetModeVoice;//支持语音选择图标
    private MessageAdapter mAdapter;//消息的适配器
    private String accid;//t当前会话的账号
    String myAccid;//我的账号
    private ArrayList<MessageEntity> list = new ArrayList<>();//存放消息的集合，

    private String chatType;//为单聊与群聊
    private LinearLayout btnContainer;//加号打开的表情包选项
    private RelativeLayout emojiIconContainer;
    private ImageView iv_emoticons_normal;
    private ImageView iv_emoticons_checked;
    boolean isMyTeam;
    SessionTypeEnum sessionType;


    int size;
    boolean isVoice;
    int mposition;
    private AitContactsModel aitContactsModel;
    private int curPos;

    /**
     * Any RxBus event on code 2 closes this screen, whatever its content.
     */
    private void initRxBus() {
        addSubscription(
                RxBus.getDefault().toObservable(2, RxBusBaseMessage.class)
                        .subscribe(new Consumer<RxBusBaseMessage>() {
                            @Override
                            public void accept(RxBusBaseMessage message) throws Exception {
                              finish();
                            }
                        }));
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
        // Stickers need a network connection. When isMyTeam is false, nothing is sent and
        // sendInvalidInfo runs instead.
        if (NetworkUtil.isNetAvailable(this)) {
            if (isMyTeam) {
                StickerAttachment attachment = new StickerAttachment(categoryName, stickerName);//自定义消息内容
                // 创建会话  自定义的消息
                IMMessage imMessage = MessageBuilder.createCustomMessage(accid, sessionType, "贴图消息", attachment);

                // The push payload carries the sender's accid.
                Map<String, Object> pushPayload = new HashMap<>();
                pushPayload.put("accid", myAccid);//拼一下我的accid
                imMessage.setPushPayload(pushPayload);

                // The second argument false marks this as a new send, not a resend. The entry is
                // added to the adapter right away, without waiting for the send result.
                NIMClient.getService(MsgService.class).sendMessage(imMessage, false);//发送消息
                MessageEntity itemBean = new MessageEntity();
                itemBean.setMsgTime(imMessage.getTime());
                itemBean.setMine(true);
                itemBean.setMsgType(8);
                itemBean.setImMessage(imMessage);
                itemBean.setCatalog(categoryName);
                itemBean.setChartlet(stickerName);
                itemBean.setMessage("贴图消息");
                // Any chatType other than "单聊" is tagged as a group message.
                if ("单聊".equals(chatType))
                    itemBean.setChatType("单聊");//此条消息为单聊消息
                else
                    itemBean.setChatType("群聊");//此条消息为群聊消息
                mAdapter.addNewItem(itemBean);
                mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            } else sendInvalidInfo();
        } else {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the invite state for the given message ids in group accid. On status 1, each
     * returned value is copied onto the entry in list whose uuid matches. Keys with no match are
     * ignored. The list redraws for any non-blank body.
     */
    public void GetInviteStatus(String msgids) {
        Map<String, Object> map = new HashMap<>();
        map.put("devicetype", "androidcard");
        map.put("tid", accid);
        map.put("msgids", msgids);
        map.put("projecttype", "card");
        map.put("system", "Android");
        OkGo.<String>post(UrlConstant.GetInviteStatus)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            GetInviteStatus bean = new Gson().fromJson(response.body(), GetInviteStatus.class);
                            if (bean.getStatus() == 1) {
                                // This local map hides the request map of the same name declared
                                // in the enclosing method.
                                Map<String, Integer> map = new HashMap<>();
                                map.putAll(bean.getData());
                                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                                    // The break means only the first entry with a matching uuid is
                                    // updated.
                                    for (int j = 0; j < list.size(); j++)
                                        if (entry.getKey().equals(list.get(j).getUuid())) {
                                            list.get(j).setIsSure(entry.getValue());
                                            break;
                                        }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Same pattern as GetInviteStatus, but entries are matched by red packet ID. The status is
     * copied over as the server's string value.
     */
    public void GetRedBagStatus(String idString) {
        Map<String, Object> map = new HashMap<>();
        map.put("devicetype", "androidcard");
        map.put("redbagids", idString);
        map.put("projecttype", "card");
        map.put("system", "Android");
        OkGo.<String>post(UrlConstant.GetRedBagStatus)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            GetRedBagStatus bean = new Gson().fromJson(response.body(), GetRedBagStatus.class);
                            if (bean.getStatus() == 1) {
                                for (int i = 0; i < bean.getData().size(); i++)
                                    for (int j = 0; j < list.size(); j++) {
                                        if (bean.getData().get(i).getID().equals(list.get(j).getRedbagID())) {
                                            list.get(j).setStatus(bean.getData().get(i).getStatus());
                                            break;
                                        }
                                    }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Posts the group red packet request for the current team. The body's status is read but not
     * used. The only effect is a redraw whenever the body is non-blank.
     */
    public void GetGroupRedBagStatus(String idString) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());
        map.put("devicetype", "androidcard");
        map.put("redbagid", idString);
        map.put("tid", accid);
        map.put("projecttype", "card");
        map.put("system", "Android");
        OkGo.<String>post(UrlConstant.GetGroupRedBagStatus)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            new Gson().fromJson(response.body(), GetGroupRedBagStatus.class).getStatus();
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Looks up a single one-to-one red packet at index positon. Only the first element of the
     * returned data is read. positon is read when the response arrives, so list must not have been
     * reordered in the meantime. On "1", users other than the sender get cancelDialog4 and the
     * sender gets the detail screen. "2" always opens the details, and "3" shows the HyyUtils
     * popup.
     */
    public void GetRedBagStatusOneP2p(String idString, int positon) {
        Map<String, Object> map = new HashMap<>();
        map.put("devicetype", "androidcard");
        map.put("redbagids", idString);
        map.put("projecttype", "card");
        map.put("system", "Android");
        OkGo.<String>post(UrlConstant.GetRedBagStatus)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!StringUtils.isBlank(response.body())) {
                            GetRedBagStatus bean = new Gson().fromJson(response.body(), GetRedBagStatus.class);
                            if (bean.getStatus() == 1) {
                                if ("1".equals(bean.getData().get(0).getStatus())) {
                                    if (!AndroidApplication.getInstance().readLoginUser().getAccid().equals(list.get(positon).getSendAccid()))
                                        cancelDialog4(list.get(positon), positon, null);
                                    else {
                                        Intent intent = new Intent(ChatActivity.this, RedPacketsDetailActivity.class);
                                        intent.putExtra("SendAccid", list.get(positon).getSendAccid());//个人红包详情，取发红包人的账号去拿数据
                                        intent.putExtra("Amount", list.get(positon).getAmount());
                                        intent.putExtra("greeting", list.get(positon).getGreeting());
                                        intent.putExtra("chatType", chatType);
                                        // Uses request code 44, the same code as the @ member
                                        // picker in afterTextChangeds. The result handler
                                        // therefore gets both under one code.
                                        startActivityForResult(intent, 44);
                                    }
                                } else if ("2".equals(bean.getData().get(0).getStatus())) {
                                        Intent intent = new Intent(ChatActivity.this, RedPacketsDetailActivity.class);
                                        intent.putExtra("SendAccid", list.get(positon).getSendAccid());//个人红包详情，取发红包人的账号去拿数据
                                        intent.putExtra("Amount", list.get(positon).getAmount());
                                        intent.putExtra("greeting", list.get(positon).getGreeting());
                                        intent.putExtra("chatType", chatType);
                                        startActivityForResult(intent, 44);
                                    } else if ("3".equals(bean.getData().get(0).getStatus())) {
                                        HyyUtils.cancelDialog4(ChatActivity.this, list.get(positon).getSendAccid());//弹框显示，之后消失
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * The group variant shows the progress dialog before posting and hides it on both success and
     * error. Statuses "2" and "4" open the details with the server data attached and use
     * startActivity, so no result comes back here.
     */
    public void GetRedBagStatusOneGroup(String idString, int positon) {
        showDialogs();
        Map<String, Object> map = new HashMap<>();
        map.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());
        map.put("devicetype", "androidcard");
        map.put("redbagid", idString);
        map.put("tid", accid);
        map.put("projecttype", "card");
        map.put("system", "Android");
        OkGo.<String>post(UrlConstant.GetGroupRedBagStatus)
                .upJson(new Gson().toJson(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideDialogs();
                        if (!StringUtils.isBlank(response.body())) {
                            GetGroupRedBagStatus bean = new Gson().fromJson(response.body(), GetGroupRedBagStatus.class);
                            // The if/else chain below is the whole body of this if. The refresh
                            // after it runs for any non-blank body, whatever the status.
                            if (bean.getStatus() == 1)
                            if ("1".equals(bean.getData().getRedBagStatus())) cancelDialog4(list.get(positon), positon, bean.getData());
                            else if ("2".equals(bean.getData().getRedBagStatus())||"4".equals(bean.getData().getRedBagStatus())){
                                Intent intent = new Intent(ChatActivity.this, RedPacketsDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("GetGroupRedBagStatus",bean.getData());
                                bundle.putString("chatType", chatType);
                                intent.putExtra("SendAccid", list.get(positon).getSendAccid());//群红包详情，取发红包人的账号去拿数据
                                intent.putExtra("Amount", list.get(positon).getAmount());
                                intent.putExtra("greeting",  list.get(positon).getGreeting());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else if ("3".equals(bean.getData().getRedBagStatus())) {
                                HyyUtils.cancelDialog4(ChatActivity.this, list.get(positon).getSendAccid());//弹框显示，之后消失
                            }
                            mAdapter.notifyDataSetChanged();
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
     * Joins the ids with commas, e.g. ["a","b","c"] gives "a,b,c" and ["a"] gives "a". Callers
     * must pass at least one id: an empty list goes to the else branch, where get(-1) throws.
     */
    private String getStringUserid(List<String> accountList) {
        StringBuffer sb = new StringBuffer();
        if (accountList.size() == 1) {
            sb.append(accountList.get(0));
        } else {
            for (int i = 0; i < accountList.size() - 1; i++) {
                sb.append(accountList.get(i) + ",");
            }
            sb.append(accountList.get(accountList.size() - 1));
        }
        return sb.toString();
    }

    /**
     * 屏幕布局改变监听器
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        mRecyclerView.requestLayout();
        // A smaller bottom means the view shrank from below, as when the keyboard opens. The
        // scroll waits 100 ms so it runs after the relayout, keeping the newest message in view.
        if (bottom < oldBottom) {
            mRecyclerView.postDelayed(() -> mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1), 100);
        }
    }

    /**
     * Switches the input area back to text mode: the normal emoji icon shows, the emoji grid and
     * the more panel hide, voice mode is reset and the text box takes focus.
     */
    private void hideEmoji() {
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        btnContainer.setVisibility(View.VISIBLE);
        emojiIconContainer.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        mEditTextContent.setVisibility(View.VISIBLE);
        rtv_sendmessage.setVisibility(View.GONE);
        buttonSetModeVoice.setImageResource(R.drawable.voicc);
        isVoice = false;
        mEditTextContent.requestFocus();
    }

    /**
     * Removes the message from local NIM history first, then from the adapter. position must be
     * the index of message in list.
     */
    private void deleteItem(int position, IMMessage message) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        mAdapter.deleteItem(position);
    }

    /**
     * 发信者撤回消息
     */
    private void reCallItem(final int position, IMMessage messageItem) {
        Log.e("chatdebug", "getUuid===" + messageItem.getUuid());
        NIMClient.getService(MsgService.class).revokeMessage(messageItem).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // 撤回成功，删除原消息
                mAdapter.deleteItem(position);
                // Keeps the index of the removed item.
                mposition = position;
                // 同时插入一条tip消息到本地
                IMMessage tip = MessageBuilder.createTipMessage(accid, sessionType);
                tip.setContent("你撤回了一条消息");
                tip.setStatus(MsgStatusEnum.success);
                CustomMessageConfig config = new CustomMessageConfig();
                config.enableUnreadCount = false;
                tip.setConfig(config);
                NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip, true, messageItem.getTime());
            }

            @Override
            public void onFailed(int code) {
                // Only code 508 gets the localized text. Any other code is shown raw. A thrown
                // exception gives no feedback at all.
                if (code == 508) {
                    Toast.makeText(ChatActivity.this, R.string.revoke_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChatActivity.this, "revoke msg failed, code:" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Shows a full-width toast-style dialog that the user cannot cancel. It closes itself after
     * 2000 ms. Only the exact text "上传失败" switches the image to the failure icon.
     */
    private void cancelDialog22(String content) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View inflater = LayoutInflater.from(this).inflate(R.layout.pop_new_owner_success, null);
        dialog.setContentView(inflater);
        dialog.getWindow().setGravity(Gravity.CENTER);
        //设置对话框的大小
        RelativeLayout chat_top = (RelativeLayout) Utils.findViewsById(inflater, R.id.cancel);
        Display m = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (m.getWidth() * 1.0), FrameLayout.LayoutParams.WRAP_CONTENT);
        chat_top.setLayoutParams(p);
        dialog.setCancelable(false);
        dialog.show();
        TextView textView = (TextView) inflater.findViewById(2131232174);
        textView.setText(content);
        ImageView imageView = (ImageView) inflater.findViewById(R.id.img);
        if ("上传失败".equals(content)) {
            imageView.setImageResource(R.mipmap.failure);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);

    }


    /**
     * A confirm dialog for delete or revoke. Any other flag leaves the layout's default text, and
     * "sure" then only dismisses the dialog.
     */
    private void cancelDialog2(int position, IMMessage message, String flag) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View inflater = LayoutInflater.from(this).inflate(R.layout.pop_chat_del, null);
        dialog.setContentView(inflater);
        dialog.getWindow().setGravity(Gravity.CENTER);
        //设置对话框的大小
        RelativeLayout cancel_layout = (RelativeLayout) Utils.findViewsById(inflater, R.id.cancel);
        Display m = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (m.getWidth() * 1.0), FrameLayout.LayoutParams.WRAP_CONTENT);
        cancel_layout.setLayoutParams(p);
        dialog.setCancelable(true);
        dialog.show();
        TextView textView = (TextView) inflater.findViewById(2131232216);
        TextView sure = (TextView) inflater.findViewById(R.id.sure);
        if ("删除消息".equals(flag)) {
            textView.setText("是否删除该条消息?");
            sure.setText("删除");
        } else if ("撤回消息".equals(flag)) {
            textView.setText("是否撤回该条消息?");
            sure.setText("撤回");
        }
        inflater.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inflater.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is read when "sure" is tapped, so it must still point at the same entry
                // in list.
                if ("删除消息".equals(flag))
                    deleteItem(position, list.get(position).getImMessage());
                else if ("撤回消息".equals(flag))
                    reCallItem(position, list.get(position).getImMessage());
                dialog.dismiss();
            }
        });
    }


    /**
     * Here "before" holds the length of the inserted text. After an insert the cursor sits at
     * start + before, and after a delete it sits at start. For example, typing "@" at offset 5
     * gives start 5, before 1, curPos 6 and c = "@".
     */
    private void afterTextChangeds(Editable editable, int start, int before, boolean isDelete) {
        curPos = isDelete ? start : start + before;
        if (!isDelete) {//输入文字
            // This bounds check keeps subSequence inside the editable. Only an insert that is
            // exactly "@" opens the member picker, and only when accid is set. The inserted text
            // is passed to aitContactsModel in every case, so its offsets stay in line with the
            // text.
            if (before > 0 && editable.length() >= start + before) {
                CharSequence c = editable.subSequence(start, start + before);
                if (c == null) return;
                if (c.toString().equals("@")&&!TextUtils.isEmpty(accid)) {//这个是群id
                    Intent intent=new Intent(ChatActivity.this, ChooseNewOwnerActivity.class);
                    intent.putExtra("tids",accid);
                    intent.putExtra("mtype","at某人");
                    startActivityForResult(intent,44);
                }
                aitContactsModel.onInsertText(start, c.toString());
            }
        } else {//处理删除回退操作
            // pos is the end of the deleted range. deleteSegment gets the first try.
            // aitContactsModel shifts its offsets only when deleteSegment returns false.
            int pos = start + before;

            if (!deleteSegment(pos, before)) {
                aitContactsModel.onDeleteText(pos, before);
            }
        }
    }


    private int mRawX;
    private int mRawY;

    /**
     * The raw screen coordinates are saved on every touch before any child view handles it. A
     * click or long-press handler therefore sees the latest touch point.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//手指点击的坐标
        mRawX = (int) ev.getRawX();//x
        mRawY = (int) ev.getRawY();//y
        return super.dispatchTouchEvent(ev);
    }

}
