/*
 * Plays one video whose source string arrives in the launching intent, and lets the user save a
 * copy to the device gallery. On each resume the loading overlay is shown and a thumbnail is
 * extracted on an I/O thread; the player is then set up and started on the main thread, with or
 * without that thumbnail. Separately, Glide decodes a frame to learn the video's pixel size, and
 * the player is resized to fit the screen. Saving downloads the same string through the app's
 * network API, streams the body into a timestamped file in the camera folder, then asks the media
 * scanner to index it. Both back paths post 666 on the default EventBus before finishing.
 */
package com.aldevan.supercard.ui.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.aldevan.supercard.R;
import com.aldevan.supercard.api.SuperCardApi;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.hyyutils.HyyUtils;
import com.aldevan.supercard.ui.chat.chatutil.NimToolBarOptions;
import com.aldevan.supercard.ui.chat.chatutil.ToolBarOptions;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.views.JZVideoKeep;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WatchVideoDetailActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    RelativeLayout rl_loading;
    ImageView img_back;

    JZVideoKeep videoplayer;
    public static final String INTENT_EXTRA_BITMAP = "bitmap";
    public static final String INTENT_EXTRA_DATA = "url";
    public static final String INTENT_EXTRA_MENU = "EXTRA_MENU";
    /**
     * Source string read from the intent extra "url". It is the playback source, the last argument
     * to the player's setUp, and the parameter of the download request.
     */
    private String message;
    TextView message_item_thumb_progress_text;
    ProgressBar message_item_thumb_progress_bar;
    private boolean isSurfaceCreated = false;
    public TextView keepBtn;
    Bitmap bitmap;

    protected String videoFilePath;

    /**
     * Only the source string is passed; parseIntent reads it back under the same key.
     */
    public static void start(Context context, String message) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_DATA, message);
        intent.setClass(context, WatchVideoDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_watch_video_detail_activity);

        ToolBarOptions options = new NimToolBarOptions();
        options.navigateId = R.mipmap.ic_back_normal;
        setToolBar(R.id.toolbar, options);
        // parseIntent runs in onCreate, so message is already set when onResume starts loading it
        // and when a save click reads it.
        parseIntent();
        findViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback is rebuilt on every resume because onPause releases all players. The overlay
        // and the dark back icon stay until the thumbnail observer reports either a value or an
        // error.
        rl_loading.setVisibility(View.VISIBLE);
        img_back.setImageResource(R.mipmap.ic_back_black);
        onDownloadSuccess();

    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoKeep.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {

        // When the player's backPress returns true, the press is consumed and the activity stays
        // open. Otherwise the same 666 event as the rl_back button is posted before leaving.
        if (JZVideoKeep.backPress()) {
            return;
        }else {
            EventBus.getDefault().post(666);
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void parseIntent() {
        message = getIntent().getStringExtra(INTENT_EXTRA_DATA);

    }

    private void findViews() {
        img_back = findViewById(R.id.img_back);
        rl_loading = findViewById(R.id.rl_loading);
        findViewById(R.id.rl_save).setOnClickListener(this);
        keepBtn = findViewById(R.id.keep_btn);
        keepBtn.setOnClickListener(this);

        message_item_thumb_progress_bar = findViewById(R.id.message_item_thumb_progress_bar);
        message_item_thumb_progress_text = findViewById(R.id.message_item_thumb_progress_text);
        videoplayer = findViewById(R.id.videoplayer);
        videoplayer.setGone();
        findViewById(R.id.rl_back).setOnClickListener(view -> {
            EventBus.getDefault().post(666);
            finish();
        });
        // This listener replaces the one set just above and forwards to onClick, so keep_btn and
        // rl_save share one save path.
        keepBtn.setOnClickListener(v -> {
            onClick(v);
        });


    }

    // 下载成功
    private void onDownloadSuccess() {
        videoFilePath = message;
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.default_bg2);
        options.error(R.mipmap.default_bg2);


        // Thumbnail extraction runs on Schedulers.io() via subscribeOn, while observeOn puts the
        // callbacks below on the main thread. The Disposable is handed to addSubscription in
        // onSubscribe.
        Observable.create((ObservableOnSubscribe<Bitmap>) e -> {

            e.onNext(HyyUtils.getVideoThumbnail(videoFilePath));
            e.onComplete();

        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(Bitmap value) {

                        img_back.setImageResource(R.mipmap.ic_back_normal);
                        rl_loading.setVisibility(View.GONE);

                        videoplayer.thumbImageView.setImageBitmap(value);
                        videoplayer.setUp(videoFilePath, "", 0, message);
                        videoplayer.startVideo();

                    }

                    @Override
                    public void onError(Throwable e) {
                        img_back.setImageResource(R.mipmap.ic_back_normal);
                        rl_loading.setVisibility(View.GONE);

                        videoplayer.setUp(videoFilePath, "", 0, message);
                        videoplayer.startVideo();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


        // Independently of the observer, Glide decodes the source as a bitmap, and its width and
        // height are taken as the video's size. If the load fails, initVideoSize is never called
        // and the player keeps its layout size.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(videoFilePath)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int w = resource.getWidth();
                        int h = resource.getHeight();
                        initVideoSize(w, h);
                    }
                });

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceCreated = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    private void initVideoSize(int w, int h) {

        // A zero height or width would make the divisions below divide by zero, so the layout is
        // left unchanged.
        if (w <= 0 || h <= 0) {

            return;
        }

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）


        // Compares the screen and video aspect ratios by cross-multiplying, so no fraction is
        // lost. For example, a 1080x1920 screen is wider than a 480x1280 video.
        if ((long) width * h > (long) w * height) {

            // The screen is proportionally wider than the video, so the video fills the full
            // height and its width is scaled to match, with equal side margins. For the 1080x1920
            // screen and 480x1280 video, width = 480*1920/1280 = 720, and each side margin is
            // (1080-720)/2 = 180.
            int video_height = height ;
            int video_width = w * height / h;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(video_width, video_height);

            int left = (width - video_width)/2;
            int right = (width - video_width)/2;

            int top = (height - video_height)/2;
            int bottom = (height - video_height)/2;

            lp.setMargins(left,top,right ,bottom);
            videoplayer.setLayoutParams(lp);

        } else {


            // The video is proportionally as wide or wider, so it fills the screen width and its
            // height is scaled. A 1920x1080 video on a 1080x1920 screen gets height 1080*1080/1920
            // = 607 after integer division, leaving (1920-607)/2 = 656 above and below.
            int video_width = width;
            int video_height = h * width / w;

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(video_width, video_height);

            int top =( height -video_height)/2;
            int bottom =( height -video_height)/2;
            if (top < 0) {

                lp.setMargins(0,top,0 ,bottom);
                videoplayer.setMargin();
                videoplayer.setLayoutParams(lp);
            }

        }

    }

    // 将文件保存至 外部储存
    private boolean writeResponseBodyToDisk(ResponseBody body) {

        try {

            // The target is DCIM/Camera under external storage. It is not created here, so if it
            // is absent, FileOutputStream throws an IOException and false is returned.
            File rootFile = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);


            long time = System.currentTimeMillis();
            // The name is the current time as yyyyMMdd_HH_mm_ss plus .mp4. Two saves in the same
            // second get the same name, and FileOutputStream overwrites the earlier file.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
            Date data = new Date(time);
            String end = ".mp4";
            String date = sdf.format(data);
            date = date + end;

            File file = new File(rootFile, date);// 创建 file
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                body.contentLength();

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                // Copies in 4096-byte chunks until read returns -1 at end of stream. Only the
                // count actually read is written, so the last partial chunk adds no extra bytes.
                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }

                outputStream.flush();

                // 通知 系统图库 刷新图库
                Uri uri = Uri.fromFile(file);// 刷新相册
                // Asks the media scanner to index the new file so it appears in the gallery.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(intent);// 发送广播

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // Both streams are closed in finally on every path. An IOException from close
                // escapes the inner try and is turned into false by the outer catch, even after a
                // full copy.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.keep_btn:
            case R.id.rl_save:

                // A null or empty source string does nothing, so no dialog is shown.
                if (TextUtils.isEmpty(message)) return;

                showDialogs();

                // Downloads by passing the same source string to the API's downVideo. Every
                // callback branch calls hideDialogs, so the dialog opened by showDialogs closes
                // whatever the outcome.
                SuperCardApi.NetApi.Factory.Companion.getApi().downVideo(message)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // A non-2xx response counts as failure without touching disk. A
                                // successful body is written by writeResponseBodyToDisk, and its
                                // boolean picks the toast text.
                                if (response.isSuccessful()) {

                                    boolean success = writeResponseBodyToDisk(response.body());
                                    if (success) {
                                        hideDialogs();
                                        ToastUtil.shortToast(WatchVideoDetailActivity.this, "保存成功");
                                    } else {
                                        hideDialogs();
                                        ToastUtil.shortToast(WatchVideoDetailActivity.this, "保存失败");
                                    }

                                } else {
                                    hideDialogs();
                                    ToastUtil.shortToast(WatchVideoDetailActivity.this, "保存失败");
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                hideDialogs();
                                // Network failures show the throwable's own message in a long
                                // toast instead of the fixed failure text.
                                ToastUtil.longToast(WatchVideoDetailActivity.this, t.getMessage());
                            }
                        });
                break;
        }

    }
}
