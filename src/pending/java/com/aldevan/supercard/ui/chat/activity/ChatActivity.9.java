package com.aldevan.supercard.ui.chat.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.aldevan.supercard.R;
import com.aldevan.supercard.application.AndroidApplication;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.MessageEntity;
import com.aldevan.supercard.bean.OptionEntity;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.hyyutils.HyyUtils;
import com.aldevan.supercard.ui.chat.adapter.MessageAdapter;
import com.aldevan.supercard.ui.chat.ait.AitTextChangeListener;
import com.aldevan.supercard.ui.chat.emoji.IEmoticonSelectedListener;
import com.aldevan.supercard.ui.chat.listener.OnRecyclerViewItemClick;
import com.aldevan.supercard.ui.chat.picture.PictureConfig;
import com.aldevan.supercard.ui.chat.picture.PictureMimeType;
import com.aldevan.supercard.ui.chat.picture.PictureSelector;
import com.aldevan.supercard.utile.DensityUtil2;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.UserCache;
import com.aldevan.supercard.utile.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity implements View.OnClickListener,
        IEmoticonSelectedListener, View.OnLayoutChangeListener, AitTextChangeListener {
    private String accid;
    private String chatType;
    String imageUrl;
    private MessageAdapter mAdapter;
    private View mPopContentView;
    private PopupWindow mPopupWindow;
    int mPosition;
    private int mRawX;
    private int mRawY;
    String name;
    SessionTypeEnum sessionType;
    int size;
    private ArrayList<MessageEntity> list = new ArrayList<>();
    boolean isMyTeam;
    List<OptionEntity> optionEntities;

    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            String.valueOf(location.getLatitude());
            String.valueOf(location.getLongitude());
            location.getProvince();
            location.getCity();
            location.getDistrict();
            location.getAddrStr();
            refleshLocationMark(location.getLatitude(),location.getLongitude());
            if (!isMyTeam){
                sendInvalidInfo();
            }
        }
    }



    /**
     * Builds the long-press menu for the message at position and shows it beside the last touch
     * point. mRawX/mRawY must already hold that touch in screen pixels, and optionEntities must be
     * non-null. The list is cleared and refilled in place, and the adapter holds this same list.
     */
    private void initPopWindow(View anchorView, int position) {
        this.mPosition = position;
        optionEntities.clear();
        // options depend on the message type and on whether the message is our own
        if (list.get(position).getMsgType()==1){
            if (list.get(position).isMine()){
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"复制":"复制"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"转发":"转发"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"翻译":"翻译"));
                optionEntities.add(new OptionEntity(0, null, "撤回"));
            }else {
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"复制":"复制"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"翻译":"翻译"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"转发":"转发"));
            }
        }else if (list.get(position).getMsgType()==2){
            if (list.get(position).isMine()){
                optionEntities.add(new OptionEntity(0, null, "撤回"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"转发":"转发"));
            }else {
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"转发":"转发"));
            }
        }else if (list.get(position).getMsgType()==3
                || list.get(position).getMsgType()==9){
            if (list.get(position).isMine()){
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"转发":"转发"));
                optionEntities.add(new OptionEntity(0, null, "撤回"));
            }else {
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"转发":"转发"));
            }
        }else if (list.get(position).getMsgType()==8){
            if (list.get(position).isMine()){
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"转发":"转发"));
                optionEntities.add(new OptionEntity(0, null, "撤回"));
            }else {
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"转发":"转发"));
            }
        }else if (list.get(position).getMsgType()==10 || list.get(position).getMsgType()==12){
            if (list.get(position).isMine()){
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
                optionEntities.add(new OptionEntity(0, null, "撤回"));
            }else {
                optionEntities.add(new OptionEntity(0, null, list.get(position).isMine()?"删除":"删除"));
            }
        }

        // The content view is inflated once and reused, but each call builds a fresh adapter over
        // the current options.
        if (mPopContentView == null) {
            mPopContentView = View.inflate(this, R.layout.item_list_option_pop, null);
        }
        RecyclerView recyclerView = mPopContentView.findViewById(R.id.recyclerview_options);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        OptionsAdapter adapter = new OptionsAdapter();

        adapter.setOptionEntities(optionEntities,position);
        recyclerView.setAdapter(adapter);

        // Measuring with UNSPECIFIED gives the menu's natural size before it is shown. The
        // placement below needs that size to put the menu left of or above the touch.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mPopContentView.measure(width, height);

        int measuredWidth = mPopContentView.getMeasuredWidth();
        int measuredHeight = mPopContentView.getMeasuredHeight();

        int px = DensityUtil2.getScreenWidth(getWindow().getDecorView().getContext());
        int py = DensityUtil2.getScreenHeight(getWindow().getDecorView().getContext());

        // The popup is created once, so its width comes from the first measure. Later calls keep
        // that width even if the option labels change.
        if (mPopupWindow == null) {
            // 创建popupWindow
            mPopupWindow = new PopupWindow(mPopContentView, measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        mPopupWindow.setOutsideTouchable(true);
        // The final outside-touch setting is false, because the later call wins. A non-null
        // background lets the focusable popup be closed by back or an outside tap on older
        // platforms.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(false);

        // A touch in the left half opens the menu to its right, offset by 20px. A touch in the
        // right half opens it to its left. In the top third the menu's top lines up with the
        // touch; lower down it opens above the touch. Example: screen 1080x1920, touch (300,1500),
        // menu 400px high gives x=320, y=1500-400-20=1080.
        float x = mRawX;
        float y = mRawY;
        if (mRawX <= px/2){
            //选择器左
            x = mRawX + 20;
            if (mRawY < py/3){
                y = mRawY;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_left_top);
            }else {
                y = mRawY - measuredHeight - 20;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_left_bottom);
            }
        }else {
            //选择器右
            x = mRawX - measuredWidth - 20;
            if (mRawY < py/3){
                y = mRawY;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_right_top);
            }else {
                // Unlike the left-bottom case, no extra 20px is subtracted here.
                y = mRawY - measuredHeight;
                mPopupWindow.setAnimationStyle(R.style.pop_anim_right_bottom);
            }
        }
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) x, (int) y);
        // The listener is replaced on every show, so it always clears the selection of the latest
        // anchor.
        mPopupWindow.setOnDismissListener(() -> anchorView.setSelected(false));

    }

    /**
     * Renders the menu rows. pos is the message index captured when the menu opened, and clicks
     * read list.get(pos) at click time.
     */
    class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.ViewHolder> {

        OnRecyclerViewItemClick mOnRecyclerViewItemClick;
        List<OptionEntity> optionEntities;
        int pos;

        public void setOnRecyclerViewItemClick(OnRecyclerViewItemClick onRecyclerViewItemClick) {
            mOnRecyclerViewItemClick = onRecyclerViewItemClick;
        }

        public void setOptionEntities(List<OptionEntity> optionEntities,int pos) {
            this.optionEntities = optionEntities;
            this.pos = pos;
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            ViewHolder holder = new ViewHolder(LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_list_option, viewGroup, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            OptionEntity entity = optionEntities.get(i);
            if (entity.getDrawable() != null) {
                viewHolder.ivOptionIcon.setVisibility(View.VISIBLE);
                viewHolder.ivOptionIcon.setImageDrawable(entity.getDrawable());
            } else {
                viewHolder.ivOptionIcon.setVisibility(View.GONE);
            }

            // Rounded corners follow the row's place: the first row gets top corners, the last
            // gets bottom corners, and middle rows get none. A single row gets small corners on
            // every side.
            if (optionEntities != null && optionEntities.size() > 0) {
                int size = optionEntities.size();
                if (size > 1) {
                    if (i == 0) { // first item
                        viewHolder.itemView.setBackground(addStateDrawable(ChatActivity.this, R.drawable.shape_top_corners_bg_normal, R.drawable.shape_top_corners_bg_press, R.drawable.shape_top_corners_bg_press));
                    } else if (i == size - 1) { // last item
                        viewHolder.itemView.setBackground(addStateDrawable(ChatActivity.this, R.drawable.shape_bottom_corners_bg_normal, R.drawable.shape_bottom_corners_bg_press, R.drawable.shape_bottom_corners_bg_press));
                    } else {
                        viewHolder.itemView.setBackground(addStateDrawable(ChatActivity.this, R.drawable.shape_bg_normal, R.drawable.shape_bg_press, R.drawable.shape_bg_press));
                    }
                } else {
                    viewHolder.itemView.setBackground(addStateDrawable(ChatActivity.this, R.drawable.shape_white_small_corners_bg, R.drawable.shape_gray_small_corners_bg, R.drawable.shape_gray_small_corners_bg));
                }

                // Only the last row has no divider beneath it.
                if (i == size - 1) {
                    viewHolder.viewDividerLine.setVisibility(View.GONE);
                } else {
                    viewHolder.viewDividerLine.setVisibility(View.VISIBLE);
                }
            }
            viewHolder.tvOptionName.setText(entity.getOptionName());

            // The popup is dismissed first, then the action is chosen by label text. Each label
            // must match the strings added in initPopWindow exactly, or the tap does nothing.
            viewHolder.rl_layout.setOnClickListener(view -> {
                if (mPopupWindow != null){
                    mPopupWindow.dismiss();
                }
                if ("复制".equals(entity.getOptionName())){
                    String message = list.get(pos).getMessage();
                    // An empty or null message text copies nothing and shows no toast.
                    if (!TextUtils.isEmpty(message)) {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(message);
                        cancelDialog22("文字已复制");
                    }
                }else if ("删除".equals(entity.getOptionName())){
                    cancelDialog2(pos,list.get(pos).getImMessage(),"删除消息");
                } else if ("转发".equals(entity.getOptionName())){
                    Intent intent = new Intent(ChatActivity.this, RecentActivity.class);
                    intent.putExtra("mtype","转发消息");
                    // Request code 5 is what onActivityResult must match to finish the forward.
                    ChatActivity.this.startActivityForResult(intent, 5);
                } else if ("撤回".equals(entity.getOptionName())){
                    cancelDialog2(pos,list.get(pos).getImMessage(),"撤回消息");
                } else if ("翻译".equals(entity.getOptionName())){
                    getYouDaoTranslate(list.get(pos).getMessage());
                }
            });
        }

        @Override
        public int getItemCount() {
            if (optionEntities != null && optionEntities.size() > 0) {
                return optionEntities.size();
            }
            return 0;
        }

        /**
         * Row taps go to rl_layout's listener. This whole-item listener reports only when
         * mOnRecyclerViewItemClick has been set.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ImageView ivOptionIcon;
            TextView tvOptionName;
            View viewDividerLine;
            RelativeLayout rl_layout;
            View itemView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivOptionIcon = itemView.findViewById(R.id.imageview_option_icon);
                tvOptionName = itemView.findViewById(R.id.textview_option_name);
                viewDividerLine = itemView.findViewById(R.id.view_divider_line);
                rl_layout = itemView.findViewById(R.id.rl_layout);
                this.itemView = itemView;
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (mOnRecyclerViewItemClick != null) {
                    mOnRecyclerViewItemClick.onItemClick(v, getAdapterPosition());
                }
            }

        }

    }


    /**
     * 获取对方信息
     */
    private void GetAccid(int UserId) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        if (UserCache.getInstance() != null) {
            if (UserCache.getInstance().getUserSession() != null) {
                paramsMap.put("userid", UserCache.getInstance().getUserSession().getUserid());
            }
        }
        paramsMap.put("receiveUserid", UserId);//对方的id
        paramsMap.put("loginAccid", AndroidApplication.getInstance().readLoginUser().getAccid());//我的
        paramsMap.put("projecttype", "card");
        paramsMap.put("system", "Android");
        String json = new Gson().toJson(paramsMap);
        OkGo.<String>post(UrlConstant.GetAccid)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String entity2 = response.body();

                        if (!StringUtils.isBlank(entity2)) {
                            try {
                                JSONObject jsonObject = new JSONObject(entity2);
                                // Fields change only when status is 1. Then the chat becomes a P2P
                                // single chat with that account, name and icon, and the account is
                                // also added as a friend. Any parse error is swallowed and leaves
                                // the previous values.
                                if (1 == jsonObject.getInt("status")) {
                                    String accid = jsonObject.getJSONObject("data").getString("accid");
                                    String yunxintoken = jsonObject.getJSONObject("data").getString("yunxintoken");

                                    String name = jsonObject.getJSONObject("data").getString("name");
                                    String icon = jsonObject.getJSONObject("data").getString("icon");


                                    ChatActivity.this.accid = accid;
                                    chatType = "单聊";
                                    ChatActivity.this.name = name;
                                    ChatActivity.this.imageUrl = icon;

                                    HyyUtils.doAddFriend(null,true,ChatActivity.this.accid);

                                    sessionType = SessionTypeEnum.P2P;


                                }
                            } catch (Exception e) {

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
     * 附件上传进度回调
     */
    private void onAttachmentProgressChange(AttachmentProgress progress) {
        int index = getItemIndex(progress.getUuid());

        if (index >= 0 && index < list.size()) {
            IMMessage message = list.get(index).getImMessage();
            // This is a float ratio. Example: 256000 of 1024000 bytes gives 0.25. A zero total
            // gives NaN or Infinity here rather than throwing.
            float value = (float) progress.getTransferred() / (float) progress.getTotal();
            mAdapter.putProgress(message, value);
            refreshViewHolderByIndex(index);
        }
    }


    /**
     * 获取IMMessage 消息所在消息列表index
     */
    private int getItemIndex(String uuid) {
        for (int i = 0; i < list.size(); i++) {
            MessageEntity messageEntity = list.get(i);
            IMMessage item = messageEntity.getImMessage();
            if (TextUtils.equals(item.getUuid(), uuid)) {
                return i;
            }
        }

        return -1;
    }


    /**
     * 刷新消息index位置的界面
     */
    private void refreshViewHolderByIndex(final int index) {
        runOnUiThread(() -> {
            if (index < 0) {
                return;
            }

            mAdapter.notifyItemChanged(index);
        });
    }

    /**
     * The static MTYPE is set before the picker opens so the picker sees it. Results return under
     * request code 188, with between 1 and 9 items from all media types.
     */
    private void album() {
        PictureConfig.MTYPE = "需要编辑图片";
        PictureSelector.create(ChatActivity.this)
                .openGallery(PictureMimeType.ofAll())
                .theme(R.style.picture_default_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .glideOverride(160, 160)
                .withAspectRatio(0, 0)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .forResult(188);
    }


    /**
     * Shows translated text in a centered dialog whose content spans the full display width. A tap
     * on the backdrop layout or on cancel closes it.
     */
    private void translateDialog(String data) {
        final Dialog dialog = new Dialog(ChatActivity.this, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(ChatActivity.this).inflate(R.layout.pop_chat_translate, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置

        RelativeLayout rl_pop_translate = (RelativeLayout) Utils.findViewsById(view, R.id.rl_pop_translate);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = manager.getDefaultDisplay(); // 获取屏幕宽、高用
        rl_pop_translate.setLayoutParams(new FrameLayout.LayoutParams((int) (d.getWidth() * 1.0), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.show();

        TextView tv_data = view.findViewById(R.id.tv_data);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_data.setText(data);
        view.findViewById(R.id.rl_pop_translate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Builds a per-state background from drawable ids. An id of -1 leaves that state without a
     * drawable.
     */
    private StateListDrawable addStateDrawable(Context context, int idNormal, int idPressed, int idFocused) {
        StateListDrawable sd = new StateListDrawable();
        Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);
        Drawable pressed = idPressed == -1 ? null : context.getResources().getDrawable(idPressed);
        Drawable focused = idFocused == -1 ? null : context.getResources().getDrawable(idFocused);
        // StateListDrawable uses the first entry that matches the view's states, so this order
        // matters. An enabled, focused view shows the focused drawable even while pressed. An
        // enabled view that is only pressed shows the pressed one.
        sd.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focused);
        sd.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        sd.addState(new int[]{android.R.attr.state_focused}, focused);
        sd.addState(new int[]{android.R.attr.state_pressed}, pressed);
        sd.addState(new int[]{android.R.attr.state_enabled}, normal);
        // The empty state set matches every view, so it must stay last as the fallback.
        sd.addState(new int[]{}, normal);
        return sd;
    }

}
