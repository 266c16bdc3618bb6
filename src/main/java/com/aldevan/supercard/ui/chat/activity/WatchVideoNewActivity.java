/*
 * Plays the video attachment of an IM message passed in the start intent, finishing at once when
 * there is no message or its attachment is not a file. A file already at the attachment's path is
 * played straight away; otherwise the IM message service downloads it and the callback plays it. A
 * download that completes while the activity is paused is parked in pendingPath and played on the
 * next onResume. onPause releases every player, and a back press goes to the player before it can
 * close the activity.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.ui.chat.chatutil.AttachmentStore;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.views.JZVideoKeep;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import cn.jzvd.Jzvd;

/**
 * Plays the video of a video message, downloading it first when it isn't on the device yet.
 */
public class WatchVideoNewActivity extends BaseActivity {
    /**
     * Key of the serialized IMMessage that start() puts in the intent and onCreate reads back.
     */
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";

    private JZVideoKeep videoplayer;
    private View loading;
    /**
     * Set in onPause and cleared in onResume; the download callback reads it so playback never
     * starts while the activity is in the background.
     */
    private boolean paused;
    /**
     * Path of a download that finished while paused; onResume plays it and sets it back to null,
     * so it plays only once.
     */
    private String pendingPath;

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchVideoNewActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video_new);
        videoplayer = findViewById(R.id.videoplayer);
        videoplayer.setGone();
        loading = findViewById(R.id.rl_loading);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());

        IMMessage message = (IMMessage) getIntent().getSerializableExtra(EXTRA_MESSAGE);
        // Both cases end the activity, because everything below reads the path from a
        // FileAttachment; the return stops the rest of onCreate from running after finish().
        if (message == null || !(message.getAttachment() instanceof FileAttachment)) {
            finish();
            return;
        }
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        // An existing local file skips the download; play() also hides the loading view.
        if (AttachmentStore.isFileExist(attachment.getPath())) {
            play(attachment.getPath());
            return;
        }
        // The callback reads attachment.getPath() again once the download is done, not a path
        // captured before it.
        NIMClient.getService(MsgService.class).downloadAttachment(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                if (paused) {
                    pendingPath = attachment.getPath();
                    return;
                }
                play(attachment.getPath());
            }

            @Override
            public void onFailed(int code) {
                // On failure the loading view goes away and a toast is shown, but the player gets
                // no source, so the user can only go back.
                loading.setVisibility(View.GONE);
                ToastUtil.shortToast(WatchVideoNewActivity.this, "视频加载失败");
            }

            @Override
            public void onException(Throwable exception) {
                // An exception is handled like a failure, with the code -1.
                onFailed(-1);
            }
        });
    }

    private void play(String path) {
        loading.setVisibility(View.GONE);
        // The local path is the player's source, with an empty title.
        videoplayer.setUp(path, "", Jzvd.SCREEN_NORMAL, path);
        videoplayer.startVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // The path is copied and the field cleared before playing, so a later resume does not play
        // it again.
        if (pendingPath != null) {
            String path = pendingPath;
            pendingPath = null;
            play(path);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Because playback is released here, a video that was playing is not restarted on resume;
        // only a pendingPath is.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
