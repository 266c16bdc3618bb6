package com.aldevan.supercard.ui.chat.activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.mapapi.map.MapView;
import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.MessageEntity;
import com.aldevan.supercard.ui.chat.adapter.MessageAdapter;
import com.aldevan.supercard.ui.chat.ait.AitContactsModel;
import com.aldevan.supercard.ui.chat.ait.AitTextChangeListener;
import com.aldevan.supercard.ui.chat.av.AVChatKit;
import com.aldevan.supercard.ui.chat.chatutil.PasteEditText;
import com.aldevan.supercard.ui.chat.chatutil.StringUtil;
import com.aldevan.supercard.ui.chat.emoji.EmoticonPickerView;
import com.aldevan.supercard.ui.chat.emoji.IEmoticonSelectedListener;
import com.aldevan.supercard.ui.chat.emoji.MoonUtil;
import com.aldevan.supercard.ui.chat.videoutil.AudioRecorderButton;
import com.aldevan.supercard.ui.chat.videoutil.MediaManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Chat screen for one conversation, either single or group, chosen by the "chatType" extra. It
 * sends text, voice and other messages through the NIM SDK and shows them in a RecyclerView backed
 * by the list field.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener,
        IEmoticonSelectedListener, View.OnLayoutChangeListener, AitTextChangeListener {

    // 消息列表
    RecyclerView mRecyclerView;
    RelativeLayout root_layout;
    // 输入框
    PasteEditText mEditTextContent;
    View more;
    private RelativeLayout edittext_layout;
    /**
     * Static, so it is shared by every ChatActivity instance; each initView call overwrites it
     * with the current activity's service.
     */
    public static AudioManager audioManager;
    private MessageAdapter mAdapter;
    // 按住说话录制控件
    AudioRecorderButton rtv_sendmessage;
    EmoticonPickerView emoticonPickerView;
    private RelativeLayout emojiIconContainer;
    private LinearLayout btnContainer;
    private ImageView iv_emoticons_normal;
    private ImageView iv_emoticons_checked;
    private ImageView btnMore;
    String uuid;
    int mpos;

    int size;
    private View buttonSend;
    private ImageView buttonSetModeVoice;
    TextView tv_tip;
    private ArrayList<MessageEntity> list = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    // 当前聊天人
    private String accid, chatType;
    String name, imageUrl;
    private InputMethodManager manager;


    MediaManager mediaManager;
    private View mAnimView, mAnimView1;
    // 会话类型
    SessionTypeEnum sessionType;

    private AitContactsModel aitContactsModel;
    private int maxInputTextLength;
    private TextView tvShareTitle, tvShareQuit;
    private ImageView ivShareToggle;
    private RelativeLayout rlShareLayout;
    private RecyclerView mHeadViewRecyclerView;
    private MapView mMapView;
    boolean isMyTeam; //是否属于该群聊天
    private RelativeLayout rlShareTitle;
    private RefreshLayout refreshLayout;


    /**
     * Intent extras must be read before sessionType is chosen and before MessageAdapter is built,
     * because both depend on chatType, and the adapter also takes imageUrl.
     */
    private void initView() {
        aitContactsModel = new AitContactsModel();
        mediaManager = new MediaManager();
        initRxBus();

        audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        name = getIntent().getStringExtra("name");
        accid = getIntent().getStringExtra("accid");
        imageUrl = getIntent().getStringExtra("imageUrl");
        chatType = getIntent().getStringExtra("chatType");
        uuid = getIntent().getStringExtra("uuid");
        int shPID = getIntent().getIntExtra("storeSHID", 0);
        // 0 is the default when "storeSHID" is absent, so only a nonzero id triggers the lookup.
        if (shPID != 0) {
            GetAccid(shPID);
        }


        // Any chatType other than "群聊", including null, is treated as a P2P session.
        if ("群聊".equals(chatType)) {
            sessionType = SessionTypeEnum.Team;
        } else {
            sessionType = SessionTypeEnum.P2P;
        }


        rtv_sendmessage = (AudioRecorderButton) findViewById(R.id.rtv_sendmessage);
        findViewById(R.id.ll_red).setOnClickListener(this);
        findViewById(R.id.container_location).setOnClickListener(this);
        findViewById(R.id.ll_photo).setOnClickListener(this);
        findViewById(R.id.ll_camere).setOnClickListener(this);
        findViewById(R.id.btn_set_mode_voice).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.container_voice_call).setOnClickListener(this);
        findViewById(R.id.ll_card).setOnClickListener(this);
        findViewById(R.id.container_video_call).setOnClickListener(this);
        root_layout = (RelativeLayout) findViewById(R.id.root_layout);
        root_layout.addOnLayoutChangeListener(this);
        tv_tip = (TextView) findViewById(R.id.tv_tip);

        mRecyclerView = (RecyclerView) findViewById(R.id.list);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                recyclerView.getLayoutManager();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.getLayoutManager();
                // Negative dy is a scroll toward the top of the list, so the keyboard and emoji
                // panel are hidden while reading older messages.
                if (dy < 0) {
                    hideKeyboard();
                    hideEmoji();
                }
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        rlShareLayout = (RelativeLayout) findViewById(R.id.rlShareLayout);
        ivShareToggle = (ImageView) findViewById(R.id.ivShareToggle);
        rlShareTitle = (RelativeLayout) findViewById(R.id.rlShareTitle);
        tvShareQuit = (TextView) findViewById(R.id.tvShareQuit);
        tvShareTitle = (TextView) findViewById(R.id.tvShareTitle);
        mHeadViewRecyclerView = (RecyclerView) findViewById(R.id.mHeadViewRecyclerView);
        mMapView = (MapView) findViewById(R.id.mMapView);

        ivShareToggle.setOnClickListener(this);
        tvShareQuit.setOnClickListener(this);
        rlShareTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rlShareLayout.setVisibility(View.VISIBLE);
                // Consumes the touch, so the title's own touch handling stops here; it only
                // reveals the share layout.
                return true;
            }
        });

        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        //聊天输入框
        mEditTextContent = (PasteEditText) findViewById(R.id.et_sendmessage);
        more = findViewById(R.id.more);
        edittext_layout = (RelativeLayout) findViewById(R.id.edittext_layout);
        buttonSetModeVoice = (ImageView) findViewById(R.id.btn_set_mode_voice);
        buttonSend = findViewById(R.id.btn_send);
        buttonSend.setOnClickListener(this);
        emoticonPickerView = (EmoticonPickerView) findViewById(R.id.emoticon_picker_view);
        emoticonPickerView.setVisibility(View.VISIBLE);
        // Registers this activity as the IEmoticonSelectedListener for picks from the picker.
        emoticonPickerView.show(this);
        emojiIconContainer = (RelativeLayout) findViewById(R.id.ll_face_container);
        btnContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
        iv_emoticons_normal = (ImageView) findViewById(R.id.iv_emoticons_normal);
        iv_emoticons_checked = (ImageView) findViewById(R.id.iv_emoticons_checked);
        btnMore = (ImageView) findViewById(R.id.btn_more);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);


        rtv_sendmessage.setAudioPrepareRecorderListener(new AudioRecorderButton.AudioPrepareRecorderListener() {
            @Override
            public void onPrepare() {
                prepareAudio();
            }
        });
        rtv_sendmessage.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                // When isMyTeam is false, no audio message is built or sent; sendInvalidInfo runs
                // instead.
                if (isMyTeam) {
                    audioManager.abandonAudioFocus(null);
                    // The SDK takes the duration in milliseconds: 2.6 s rounds to 3, giving 3000
                    // ms. The rounded seconds are also what the local entity shows.
                    long mySeconds = Math.round(seconds);
                    File file = new File(filePath);
                    IMMessage audioMessage = MessageBuilder.createAudioMessage(
                            accid,    // 聊天对象的 ID，如果是单聊，为用户帐号，如果是群聊，为群组 ID
                            sessionType, // 聊天类型：单聊或群组
                            file,
                            1000 * mySeconds
                    );
                    // The message's timestamp is captured so the local entity sorts and pages with
                    // the same time the SDK assigned.
                    long mytime = audioMessage.getTime();
                    NIMClient.getService(MsgService.class).sendMessage(audioMessage, false);

                    MessageEntity mentity = new MessageEntity();
                    mentity.setMine(true);
                    mentity.setMsgType(3);
                    mentity.setFilePath(filePath);
                    mentity.setTime(mySeconds);
                    mentity.setMsgTime(mytime);
                    mentity.setImMessage(audioMessage);
                    // Every chatType other than "单聊" is stored as "群聊" on the entity.
                    if ("单聊".equals(chatType)) {
                        mentity.setChatType("单聊");
                    } else {
                        mentity.setChatType("群聊");
                    }
                    mAdapter.addNewItem(mentity);
                    // Jumps to the newly appended item; the full refresh follows because the item
                    // animator is disabled.
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    mAdapter.notifyDataSetChanged();
                } else {
                    sendInvalidInfo();
                }
            }
        });

        mEditTextContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                more.setVisibility(View.GONE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
                emojiIconContainer.setVisibility(View.GONE);
                btnContainer.setVisibility(View.GONE);
            }
        });
        mEditTextContent.addTextChangedListener(new TextWatcher() {
            private int editTextBefore;
            private int editTextCount;
            private int editTextStart;
            private boolean delete;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editTextCount = count;
                editTextBefore = before;
                editTextStart = start;
                if (!TextUtils.isEmpty(s)) {
                    btnMore.setVisibility(View.GONE);
                    buttonSend.setVisibility(View.VISIBLE);
                } else {
                    btnMore.setVisibility(View.VISIBLE);
                    buttonSend.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // True when more characters were removed than inserted, for example a backspace:
                // count 1, after 0.
                delete = ((count > after) ? true : false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("群聊".equals(chatType)) {
                    // Only group chats track @-mentions. On a delete the removed length is passed,
                    // otherwise the inserted length.
                    afterTextChangeds(s, editTextStart, ((delete) ? editTextBefore : editTextCount), delete);
                }
                // Converts emoticon text in the changed range only, starting at editTextStart for
                // editTextCount characters.
                MoonUtil.replaceEmoticons(ChatActivity.this, s, editTextStart, editTextCount);
                int selectionEnd = mEditTextContent.getSelectionEnd();
                // The watcher is detached while trimming so that s.delete does not call
                // afterTextChanged again recursively.
                mEditTextContent.removeTextChangedListener(this);
                // Removes characters just before the cursor, one at a time, until the counted
                // length fits maxInputTextLength or the cursor reaches 0. Text after the cursor is
                // kept.
                while (StringUtil.counterChars(s.toString()) > (maxInputTextLength) && selectionEnd > 0) {
                    s.delete(selectionEnd - 1, (selectionEnd));
                    --selectionEnd;
                }
                mEditTextContent.setSelection(selectionEnd);
                mEditTextContent.addTextChangedListener(this);
            }
        });
        edittext_layout.requestFocus();
        mEditTextContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (emojiIconContainer.getVisibility() == View.VISIBLE) {
                        emojiIconContainer.setVisibility(View.GONE);
                    } else if (btnContainer.getVisibility() == View.VISIBLE) {
                        btnContainer.setVisibility(View.GONE);
                    }
                }
                // Returns false so the EditText still handles the touch for focus and cursor
                // placement.
                return false;
            }
        });

        mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mAdapter = new MessageAdapter(ChatActivity.this, this.imageUrl, list, chatType);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(null);                            // 取消默认的局部刷新动画
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListen(new MessageAdapter.onItemClickListen() {
            @Override
            public void onItemClick(final View v, final int position, int tag) {
                // Tag 2 toggles voice playback, 3 opens an invite, 4 queries a red packet's
                // status, and 5 opens red packet details (single chat) or queries status (group).
                if (tag == 2) {
                    String filePath = list.get(position).getFilePath();
                    if (filePath == null) {
                        return;
                    }
                    // Remembers the last tapped voice item.
                    mpos = position;
                    // The isPlaying flag on the entity decides between starting and stopping. It
                    // is flipped before playback starts or stops.
                    if (!list.get(position).isPlaying()) {
                        list.get(position).setPlaying(true);
                        playComplete(v, filePath, position);
                    } else {
                        // 设置暂停
                        list.get(position).setPlaying(false);
                        if (mediaManager != null) {
                            // stopPlaying is static; it is called only when this activity's
                            // mediaManager exists.
                            MediaManager.stopPlaying();
                        }
                        // Own and received voice bubbles use different animation views and reset
                        // images.
                        if (list.get(position).isMine()) {
                            if (mAnimView != null) {
                                mAnimView.setBackgroundResource(R.drawable.vo);        //还原图片为最开始
                            }
                        } else {
                            if (mAnimView1 != null) {
                                mAnimView1.setBackgroundResource(R.drawable.ab);
                            }
                        }

                    }
                } else if (tag == 3) {
                    if (!TextUtils.isEmpty(list.get(position).getTid())) {
                        Intent intent = new Intent(ChatActivity.this, InviteDetailActivity.class);
                        intent.putExtra("inviter", list.get(position).getInviter());
                        intent.putExtra("tid", list.get(position).getTid());
                        intent.putExtra("uuid", list.get(position).getUuid());
                        intent.putExtra("isSure", list.get(position).getIsSure());
                        startActivityForResult(intent,44);
                    }
                } else if (tag == 4) {
                    //查询一个红包状态
                    if ( "单聊".equals(chatType)) {
                        // Single and group red packets are queried through separate calls, both
                        // keyed by the packet id and list position.
                        GetRedBagStatusOneP2p(list.get(position).getRedbagID(),position);
                    } else {
                        GetRedBagStatusOneGroup(list.get(position).getRedbagID(),position);
                    }
                } else if (tag == 5) {
                    if ( "单聊".equals(chatType)) {
                        showDialogs();
                        Intent intent = new Intent(ChatActivity.this, RedPacketsDetailActivity.class);
                        intent.putExtra("SendAccid", list.get(position).getSendAccid());
                        intent.putExtra("Amount", list.get(position).getAmount());
                        intent.putExtra("greeting", list.get(position).getGreeting());
                        intent.putExtra("chatType", chatType);
                        startActivityForResult(intent, 44);
                        hideDialogs();
                    } else {
                        GetRedBagStatusOneGroup(list.get(position).getRedbagID(),position);
                    }
                }
            }
        });

        mAdapter.setOnRecyclerViewItemLongClick((view, position) -> {
            initPopWindow(view, position);
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (list.size() != 0) {
                // Loads history relative to the oldest shown message, with one second added to its
                // time: msgTime 1,000,000 becomes 1,001,000. Nothing is loaded when the list is
                // empty.
                initMessageObserver(0, (list.get(0).getMsgTime()+1000L));
            }
        });

    }

    /**
     * Must run after initView, because it uses the emoticon ImageViews that initView looks up.
     */
    private void initListener() {

        iv_emoticons_normal.setOnClickListener(this);
        iv_emoticons_checked.setOnClickListener(this);
        findViewById(R.id.container_remove).setOnClickListener(this);

        manager = ((InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE));

        // Keeps the soft keyboard hidden whenever this window gains focus, including when the
        // screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }








    /**
     * 音视频通话（仅单聊）
     */
    public void startAudioVideoCall(AVChatType type) {
        if ("单聊".equals(chatType)) {
            AVChatKit.outgoingCall(ChatActivity.this, accid, name, type.getValue(), 1);
        }
    }

}
