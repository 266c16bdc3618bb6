package com.aldevan.supercard.ui.chat.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.MessageEntity;
import com.aldevan.supercard.service.LocationService;
import com.aldevan.supercard.ui.chat.adapter.MessageAdapter;
import com.aldevan.supercard.ui.chat.ait.AitTextChangeListener;
import com.aldevan.supercard.ui.chat.chatutil.PasteEditText;
import com.aldevan.supercard.ui.chat.dialog.DialogUtils;
import com.aldevan.supercard.ui.chat.emoji.IEmoticonSelectedListener;
import com.aldevan.supercard.ui.chat.helper.MessageGenerateUtils;
import com.aldevan.supercard.ui.chat.picture.PictureConfig;
import com.aldevan.supercard.ui.chat.sys.NetworkUtil;
import com.aldevan.supercard.ui.chat.videoutil.AudioRecorderButton;
import com.aldevan.supercard.utile.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息发送核心activity
 */

public class ChatActivity extends BaseActivity implements View.OnClickListener, IEmoticonSelectedListener, View.OnLayoutChangeListener, AitTextChangeListener {

    View more;
    PasteEditText mEditTextContent;
    private ImageView ivShareToggle;
    RecyclerView mRecyclerView;
    private View buttonSend;
    private boolean isShareSiting;
    private RelativeLayout rlShareLayout;
    private RelativeLayout rlShareTitle;
    private TextView tvShareQuit;
    private ImageView btnMore;
    private ImageView iv_emoticons_normal;
    private ImageView iv_emoticons_checked;
    private RelativeLayout emojiIconContainer;
    private LinearLayout btnContainer;
    AudioRecorderButton rtv_sendmessage;
    private ImageView buttonSetModeVoice;
    boolean isVoice;
    RxPermissions mRxPermissions;

    String myAccid;
    private String accid;//会话ID
    private String chatType;
    SessionTypeEnum sessionType;
    private MessageAdapter mAdapter;
    private MyLocationListener myLocateListener;
    private LocationService locationService;
    boolean isMyTeam;

    private InputMethodManager manager;

    @Override
    public void onClick(View v) {
        tempFile();
        switch (v.getId()) {
            case R.id.rl_back:
                if (isShareSiting) {
                    quitShareSiteDialog(true);
                } else {
                    finish();
                }
                break;
            case R.id.ivShareToggle:
                // This toggles the share layout, but the title is made visible in both directions.
                rlShareLayout.setVisibility(rlShareLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                rlShareTitle.setVisibility(View.VISIBLE);
                break;
            case R.id.tvShareQuit:
                quitShareSiteDialog(false);
                break;
            case R.id.btn_send:
                if (NetworkUtil.isNetAvailable(this)) {
                    String content = mEditTextContent.getText().toString();
                    // The first argument is the session id (accid). It is not the text; the text
                    // goes in as content.
                    sendText(accid, content);
                } else {
                    Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_emoticons_normal://点击表情按钮
                more.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the slot, so the normal and checked emoji icons
                // swap without shifting the row.
                iv_emoticons_normal.setVisibility(View.INVISIBLE);
                iv_emoticons_checked.setVisibility(View.VISIBLE);
                btnContainer.setVisibility(View.GONE);
                //显示表情面板和文本输入框，隐藏语音按钮
                emojiIconContainer.setVisibility(View.VISIBLE);
                mEditTextContent.setVisibility(View.VISIBLE);
                rtv_sendmessage.setVisibility(View.GONE);

                hideKeyboard();
                //设置语音显示
                buttonSetModeVoice.setImageResource(R.drawable.voicc);
                isVoice = false;
                //设置输入框获取焦点
                mEditTextContent.requestFocus();

                break;
            case R.id.iv_emoticons_checked://点击表情键盘按钮
                hideEmoji();
                break;
            case R.id.btn_set_mode_voice://点击是否发送语音按钮
                // Offline, the voice/keyboard toggle is refused entirely and the current mode
                // stays.
                if (NetworkUtil.isNetAvailable(this)) {
                    //点击切换语音 和 键盘
                    if (isVoice) {
                        buttonSetModeVoice.setImageResource(R.drawable.voicc);
                        isVoice = false;
                        rtv_sendmessage.setVisibility(View.GONE);
                        mEditTextContent.setVisibility(View.VISIBLE);
                        //把文本框获取到焦点
                        showInputMethod(mEditTextContent);
                    } else {
                        buttonSetModeVoice.setImageResource(R.drawable.voices2);
                        isVoice = true;
                        rtv_sendmessage.setVisibility(View.VISIBLE);
                        mEditTextContent.setVisibility(View.GONE);
                        // Voice mode hides send and shows the more button regardless of any typed
                        // text.
                        buttonSend.setVisibility(View.GONE);
                        //隐藏文本键盘
                        hideKeyboard();
                        btnMore.setVisibility(View.VISIBLE);
                    }
                    //都显示为普通状态
                    iv_emoticons_normal.setVisibility(View.VISIBLE);
                    iv_emoticons_checked.setVisibility(View.INVISIBLE);
                    btnContainer.setVisibility(View.VISIBLE);
                    emojiIconContainer.setVisibility(View.GONE);
                    more.setVisibility(View.GONE);
                } else {
                    Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.container_video_call:
                ToastUtil.shortToast(this, "正在开发中");
                break;
            case R.id.container_location:

                DialogUtils.showShareAndSendSiteDialog(this, new DialogUtils.ShowShareSiteDialogCallBack() {
                    @Override
                    public void sendSiteLocate() {
                        startLocation();
                    }

                    @Override
                    public void shareSiteLocate() {
                        ToastUtil.shortToast(ChatActivity.this, "正在开发中");
                    }
                });
                break;
            case R.id.container_remove:
                // Any chatType other than the exact literal "单聊", including null, is treated as a
                // group chat.
                if ("单聊".equals(chatType)) {//单聊个人详情
                    if (!TextUtils.isEmpty(accid)) {
                        Intent intent = new Intent(this, ChatP2PDetailActivity.class);
                        intent.putExtra("accid", accid);
                        // Request code 44 is shared with the team detail and group video invite
                        // screens, so results cannot be told apart by code.
                        startActivityForResult(intent, 44);
                    }
                } else {//群聊群组详情
                    // Group details open only while this user is still in the group. Otherwise the
                    // user gets a notice instead.
                    if (isMyTeam) {
                        Intent intent = new Intent(this, ChatTeamDetailActivity.class);
                        intent.putExtra("accid", accid);
                        startActivityForResult(intent, 44);
                    } else {
                        ToastUtil.shortToast(this, "您已退出该群");
                    }
                }
                break;
            case R.id.container_voice_call:
                if (NetworkUtil.isNetAvailable(this)) {
                    if ("单聊".equals(chatType)) {
                        cancelDialog2();
                    } else {
                        //邀请群成员视频，accid是群的ID
                        Intent intent = new Intent(this, CreateGroupActivity.class);
                        // For groups, accid is the group id and is passed under "tids".
                        intent.putExtra("tids", accid);
                        intent.putExtra("owner", true);
                        intent.putExtra("mtype", "邀请群视频");
                        startActivityForResult(intent, 44);
                    }
                } else {
                    Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_photo:
                if (NetworkUtil.isNetAvailable(this)) {
                    mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    // These are static fields, so they hold the values of
                                    // whichever chat last opened the album.
                                    PictureConfig.accid = accid;
                                    PictureConfig.sessionType = sessionType;
                                    album();
                                } else {
                                    showToask("请到设置-权限管理中开启");
                                }
                            }).isDisposed();
                } else {
                    Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_camere:
                if (NetworkUtil.isNetAvailable(this)) {
                    mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                            .subscribe(granted -> {
                                if (granted) {
                                    Intent intent = new Intent(this, CameraActivity.class);
                                    // Request code 100 marks results coming back from the camera
                                    // screen.
                                    startActivityForResult(intent, 100);
                                } else {
                                    showToask("请到设置-权限管理中开启");
                                }
                            }).isDisposed();
                } else {
                    Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_red:
                ToastUtil.shortToast(this, "正在开发中");
                break;
            case R.id.ll_card:
                Intent intent = new Intent(this, ChooseNewOwnerActivity.class);
                intent.putExtra("mtype", "个人名片");
                intent.putExtra("accid", accid);
                // Request code 3 marks results from choosing a personal card.
                startActivityForResult(intent, 3);
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // The keyboard is hidden only when the window's soft input mode is not exactly
        // SOFT_INPUT_STATE_HIDDEN. A focused view is needed for the window token, so with no focus
        // nothing happens.
        if (ChatActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 显示软键盘
     *
     * @param editText 输入框
     */
    private void showInputMethod(EditText editText) {
        // Trimmed text decides the button: whitespace-only input shows the more button instead of
        // send.
        if (editText.getText().toString().trim().length() > 0) {
            buttonSend.setVisibility(View.VISIBLE);
            btnMore.setVisibility(View.GONE);
        } else {
            buttonSend.setVisibility(View.GONE);
            btnMore.setVisibility(View.VISIBLE);
        }
        editText.requestFocus();
        // This puts the cursor at the end of any text already typed.
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    @Override
    public void onBackPressed() {
        // The more panel is looked up again here rather than relying on the field.
        more = findViewById(R.id.more);
        // Back closes layers in order: the more panel, then the share layout, then the share-quit
        // dialog. The activity closes only when none of these apply.
        if (more.getVisibility() == View.VISIBLE) {
            more.setVisibility(View.GONE);
            iv_emoticons_normal.setVisibility(View.VISIBLE);
            iv_emoticons_checked.setVisibility(View.INVISIBLE);
        } else if (rlShareLayout.getVisibility() == View.VISIBLE) {
            rlShareLayout.setVisibility(View.GONE);
            rlShareTitle.setVisibility(View.VISIBLE);
        } else {
            if (isShareSiting) {
                quitShareSiteDialog(true);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * 退出分享位置的sdk
     *
     * @param isFinnish 是直接退出聊天页面，还是仅仅退出界面
     */
    private void quitShareSiteDialog(boolean isFinnish) {
        // This does nothing unless location sharing is active. Sharing state is cleared only after
        // the user confirms in the dialog.
        if (isShareSiting) {
            DialogUtils.quitShareSiteDialog(this, new DialogUtils.QuitShareSiteDialog() {
                @Override
                public void quitShareSiteDialog() {
                    //1.通知对方自己不再分享位置了
                    MessageGenerateUtils.generateShareSiteMessage(accid, "3", 0.0, 0.0, sessionType, false);
                    //2.隐藏分享位置界面
                    rlShareLayout.setVisibility(View.GONE);
                    rlShareTitle.setVisibility(View.GONE);
                    //3.关掉地图相关sdk
                    if (locationService != null) {
                        locationService.unregisterListener(myLocateListener);
                        locationService.stop();
                    }
                    isShareSiting = false;
                    // True comes from back navigation and closes the chat. False comes from the
                    // quit button and only leaves sharing.
                    if (isFinnish) {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * 发送文本消息
     *
     * @param text    会话ID
     * @param content 消息内容
     */
    private void sendText(String text, String content) {
        // Empty input sends nothing and leaves the field as it is. Whitespace-only input is not
        // trimmed here, so it is sent.
        if (content.length() > 0) {
            // This membership check runs for both chat types, so a single chat also sends only
            // when isMyTeam is true.
            if (isMyTeam) {//如果是群聊，发之前判断自己是否在这个群里
                IMMessage message = MessageBuilder.createTextMessage(text, sessionType, content);
                // The time is read from the built message before sending, so the local entry
                // carries the message's own timestamp.
                long sendTime = message.getTime();
                //推送附带自己的accid
                Map<String, Object> map = new HashMap<>();
                map.put("accid", myAccid);
                // The push payload carries the sender's own accid under the key "accid".
                message.setPushPayload(map);
                NIMClient.getService(MsgService.class).sendMessage(message, false);
                appendTeamMemberPush(message);
                MessageEntity messageEntity = new MessageEntity();
                messageEntity.setMessage(content);
                messageEntity.setMsgType(1);
                messageEntity.setMine(true);
                messageEntity.setMsgTime(sendTime);
                messageEntity.setImMessage(message);
                if ("单聊".equals(chatType)) {
                    messageEntity.setChatType("单聊");
                } else {
                    messageEntity.setChatType("群聊");
                }
                mAdapter.addNewItem(messageEntity);
            } else {
                // When the send is refused, the code still falls through to the scroll and clear
                // below, so the typed text is discarded.
                sendInvalidInfo();
            }
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            mEditTextContent.setText("");
        }
    }


}
