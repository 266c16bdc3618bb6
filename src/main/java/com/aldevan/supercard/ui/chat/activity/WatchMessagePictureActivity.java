package com.aldevan.supercard.ui.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.ui.chat.chatutil.AttachmentStore;
import com.aldevan.supercard.ui.chat.chatutil.BaseZoomableImageView;
import com.aldevan.supercard.utile.ToastUtil;
import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The picture of an image message, full screen and zoomable. The picture is downloaded first when
 * it isn't on the device yet.
 */
public class WatchMessagePictureActivity extends BaseActivity {
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";

    private BaseZoomableImageView imageView;
    private View loading;

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchMessagePictureActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_message_picture);
        imageView = findViewById(R.id.imageView);
        loading = findViewById(R.id.rl_loading);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());

        IMMessage message = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        if (message == null || !(message.getAttachment() instanceof FileAttachment)) {
            finish();
            return;
        }
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        if (AttachmentStore.isFileExist(attachment.getPath())) {
            show(attachment.getPath());
            return;
        }
        NIMClient.getService(MsgService.class).downloadAttachment(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The user may have left the screen while the picture was downloading.
                if (!isDestroyed()) {
                    show(attachment.getPath());
                }
            }

            @Override
            public void onFailed(int code) {
                loading.setVisibility(View.GONE);
                ToastUtil.shortToast(WatchMessagePictureActivity.this, "图片加载失败");
            }

            @Override
            public void onException(Throwable exception) {
                onFailed(-1);
            }
        });
    }

    private void show(String path) {
        loading.setVisibility(View.GONE);
        Glide.with(this).load(path).into(imageView);
    }
}
