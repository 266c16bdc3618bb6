/*
 * Collects front and back images of a business card, uploads each one as soon as it is picked, and
 * submits the returned keys as one JSON verification request. initView reads the
 * GetProfileInfoBean passed under "bean1"; if it already holds both card images they are shown and
 * the image taps stay locked until reset. A tap sets mtype and opens selectPhoto, and the picker
 * result reaches onActivityResult, which previews the file and calls upload. The upload callback
 * reads mtype again to fill businesscardpos or businesscardback. Submit needs both keys and at
 * least two picks before posstData sends them.
 */
package com.aldevan.supercard.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.aldevan.supercard.R;
import com.aldevan.supercard.base.BaseActivity;
import com.aldevan.supercard.bean.GetProfileInfoBean;
import com.aldevan.supercard.bean.ResultBean;
import com.aldevan.supercard.constants.UrlConstant;
import com.aldevan.supercard.ui.chat.model.LocalMedia;
import com.aldevan.supercard.ui.chat.picture.PictureConfig;
import com.aldevan.supercard.ui.chat.picture.PictureMimeType;
import com.aldevan.supercard.ui.chat.picture.PictureSelector;
import com.aldevan.supercard.utile.LogUtils;
import com.aldevan.supercard.utile.StringUtils;
import com.aldevan.supercard.utile.ToastUtil;
import com.aldevan.supercard.utile.UserCache;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the per-side state between picking, uploading and submitting; mtype 1 means the front view
 * img_zheng and businesscardpos, and any other value means the back view img_fan and
 * businesscardback.
 */
public class UpLoadCardActivity extends BaseActivity implements View.OnClickListener {
    private PromptDialog promptDialog;
    RoundTextView rtv_submit, rtv_submit2, rtv_reset;
    private int postertype = 0;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Local path of the latest pick: the compressed file when the picker produced one, otherwise
     * the original.
     */
    private String path = "";
    /**
     * Server key from the latest successful upload, before it is copied into the field of its
     * side.
     */
    private String poster = "";
    /**
     * Side being picked, set to 1 by the img_zheng tap and 2 by the img_fan tap. It is read both
     * when choosing the preview view and again when the upload response arrives to decide which
     * key to fill.
     */
    int mtype = 0;
    /**
     * Every picked media is appended here and only the reset button clears it. Submit counts these
     * picks and also requires both uploaded keys.
     */
    private List<LocalMedia> selectList2 = new ArrayList<>();
    /**
     * Upload keys for the back and front images. Empty means that side has no accepted upload yet,
     * which both lets its tap reopen the picker and blocks submit.
     */
    private String businesscardback = "";
    private String businesscardpos = "";
    /**
     * Never assigned in the shown code, so it is sent as an empty string.
     */
    private String workingprove = "";
    /**
     * Profile passed in by the caller; its card image fields decide whether the screen starts
     * locked, and reset blanks them in place.
     */
    GetProfileInfoBean MapListInfo;
    ImageView img_fan,img_zheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_load_card);
        initView();
    }

    private void initView() {
        // getData() is dereferenced throughout, so the extra under "bean1" must be present and
        // carry data.
        MapListInfo = (GetProfileInfoBean) getIntent().getSerializableExtra("bean1");
        TextView title_text = findViewById(R.id.title_text);
        title_text.setText("认证");
        promptDialog = new PromptDialog(this);
        rtv_submit2 = findViewById(R.id.rtv_submit2);
        rtv_submit = findViewById(R.id.rtv_submit);
        rtv_reset = findViewById(R.id.rtv_reset);
        rtv_submit2.setOnClickListener(this);
        rtv_submit.setOnClickListener(this);
        rtv_reset.setOnClickListener(this);

        img_zheng=findViewById(R.id.img_zheng);
        img_fan=findViewById(R.id.img_fan);
        img_zheng.setOnClickListener(this);
        img_fan.setOnClickListener(this);


        // Both stored images must be non-empty for the locked state; with only one present the
        // screen starts as if nothing had been uploaded.
        if (!TextUtils.isEmpty(MapListInfo.getData().getBusinessCardBack())
                &&!TextUtils.isEmpty(MapListInfo.getData().getBusinessCardPos()))
        {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.default_bg2);
            options.error(R.mipmap.default_bg2);

            String url1 =MapListInfo.getData().getBusinessCardBack();
            if (url1.contains("http")) {
                String[] strArry = url1.split("\\?");
                if (strArry!=null&&strArry.length>1) {
                    Glide.with(this).load(strArry[0]).apply(options).into(img_fan);
                }else {
                    Glide.with(this).load(url1).apply(options).into(img_fan);
                }
                rtv_reset.setVisibility(View.VISIBLE);
                rtv_submit.setVisibility(View.VISIBLE);
                rtv_submit2.setVisibility(View.GONE);
            }

            String url2 =MapListInfo.getData().getBusinessCardPos();
            if (url2.contains("http")) {
                String[] strArry = url2.split("\\?");
                if (strArry!=null&&strArry.length>1) {
                    Glide.with(this).load(strArry[0]).apply(options).into(img_zheng);
                }else {
                    Glide.with(this).load(url2).apply(options).into(img_zheng);
                }
                rtv_reset.setVisibility(View.VISIBLE);
                rtv_submit.setVisibility(View.VISIBLE);
                rtv_submit2.setVisibility(View.GONE);
            }
            // Reset and the real submit are shown whenever both stored values are non-empty, even
            // if neither is an http URL.
            rtv_reset.setVisibility(View.VISIBLE);
            rtv_submit.setVisibility(View.VISIBLE);
            rtv_submit2.setVisibility(View.GONE);

        }
    }
    /**
     * Dispatches the two image taps, reset and the two submit buttons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_zheng:
                // While the profile still holds both images the taps do nothing; reset clears
                // those fields to unlock them.
                if (!TextUtils.isEmpty(MapListInfo.getData().getBusinessCardBack()) && !TextUtils.isEmpty(MapListInfo.getData().getBusinessCardPos())) {
                    return;
                }
                // A side that already has an uploaded key is not re-picked; reset is the way to
                // replace it.
                if (TextUtils.isEmpty(businesscardpos)) {
                    mtype = 1;
                    selectPhoto();
                }
                break;
            case R.id.img_fan:
                if (!TextUtils.isEmpty(MapListInfo.getData().getBusinessCardBack()) && !TextUtils.isEmpty(MapListInfo.getData().getBusinessCardPos())) {
                    return;
                }
                if (TextUtils.isEmpty(businesscardback)) {
                    mtype = 2;
                    selectPhoto();
                }
                break;
            case R.id.rtv_reset:
                // Clears the picks, the profile's stored images and both keys, then restores the
                // placeholder images and hides both previews, so taps and the submit check start
                // over.
                selectList2.clear();
                MapListInfo.getData().setBusinessCardBack("");
                MapListInfo.getData().setBusinessCardPos("");
                businesscardback = "";
                businesscardpos = "";
                img_zheng.setImageResource(R.mipmap.front2);
                img_fan.setImageResource(R.mipmap.rear2);
                img_zheng.setVisibility(View.VISIBLE);
                img_fan.setVisibility(View.VISIBLE);
                findViewById(R.id.imageview).setVisibility(View.GONE);
                findViewById(R.id.imageview2).setVisibility(View.GONE);

                break;

            case R.id.rtv_submit:
                // When both stored images already exist nothing is sent: the same success toast
                // and event 400 as a server success are produced and the screen closes.
                if (!TextUtils.isEmpty(MapListInfo.getData().getBusinessCardBack()) && !TextUtils.isEmpty(MapListInfo.getData().getBusinessCardPos())) {
                    ToastUtil.shortToast(UpLoadCardActivity.this, "认证提交成功");
                    EventBus.getDefault().post(400);
                    finish();
                    return;
                }
                // Example: front picked and uploaded gives one pick and only businesscardpos, so
                // this toast appears; once the back upload succeeds there are two picks and both
                // keys, and posstData runs. A failed upload still counts as a pick but leaves its
                // key empty, so submit stays blocked.
                if (selectList2.size() == 0 || selectList2.size() == 1
                        || TextUtils.isEmpty(businesscardpos) || TextUtils.isEmpty(businesscardback)) {
                    ToastUtil.shortToast(UpLoadCardActivity.this, "请选择上传图片");
                    return;
                }
                posstData();

                break;
            case R.id.rtv_submit2:
                // Button shown until a pick or stored images swap it for rtv_submit; it only asks
                // for images.
                ToastUtil.shortToast(UpLoadCardActivity.this, "请选择上传图片");
                break;
        }
    }


    /**
     * Shows a bottom sheet with cancel, camera and gallery buttons; each one dismisses the sheet,
     * and camera and gallery start a picker whose result comes back through onActivityResult.
     */
    private void selectPhoto() {  //底部弹出框
        promptDialog.showAlertSheet("", true, //大标题
                new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        promptDialog.dismiss();
                    }
                }),

                new PromptButton("拍照", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        takePhoto();
                        promptDialog.dismiss();
                    }
                }), new PromptButton("相册", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        album();
                        postertype = 0;
                        promptDialog.dismiss();
                    }
                })
        );
    }

    private void takePhoto() { //拍照方法
        // Both pickers clear the shared static MTYPE before starting and use request code 188, the
        // only code onActivityResult handles.
        PictureConfig.MTYPE = "";
        PictureSelector.create(UpLoadCardActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(false)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .withAspectRatio(0, 0)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .previewEggs(false)
                .forResult(188);
    }


    /**
     * The gallery opens with ofAll, so a video can be picked; upload then sends it to the file
     * endpoint instead of the photo one. Selection is limited to one item with compression on.
     */
    private void album() { //相册方法
        PictureConfig.MTYPE = "";
        PictureSelector.create(UpLoadCardActivity.this)
                .openGallery(PictureMimeType.ofAll())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, leaving keys and picks unchanged.
        if (resultCode == RESULT_OK && requestCode == 188) {
            //图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first item is used, since both pickers allow one selection.
            if (selectList != null && selectList.size() > 0) {
                // 优先使用压缩后的路径，否则用原图路径
                if (selectList.get(0).isCompressed()) {
                    path = selectList.get(0).getCompressPath();
                } else {
                    path = selectList.get(0).getPath();
                }
                // The pick is counted before its upload is known to succeed.
                selectList2.add(selectList.get(0));
                if (selectList2.size() > 0) {
                    rtv_reset.setVisibility(View.VISIBLE);
                    rtv_submit.setVisibility(View.VISIBLE);
                    rtv_submit2.setVisibility(View.GONE);

                }
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.default_bg2);
                options.error(R.mipmap.default_bg2);
                // The local names are crossed: imageview2 holds R.id.imageview, used for the
                // front, and imageview holds R.id.imageview2, used for the back; reset hides both
                // ids.
                ImageView imageview2 = findViewById(R.id.imageview);
                ImageView imageview = findViewById(R.id.imageview2);
                // mtype 1 swaps the front placeholder for a preview; any other value swaps the
                // back one.
                if (mtype == 1) {

                    img_zheng.setVisibility(View.GONE);
                    imageview2.setVisibility(View.VISIBLE);
                    // The preview loads the original path through a file URI, while upload sends
                    // the possibly compressed path.
                    Glide.with(UpLoadCardActivity.this).load("file:///" + selectList.get(0).getPath()).apply(options).into(imageview2);
                } else {
                    img_fan.setVisibility(View.GONE);
                    imageview.setVisibility(View.VISIBLE);
                    Glide.with(UpLoadCardActivity.this).load("file:///" + selectList.get(0).getPath()).apply(options).into(imageview);
                }
                // Upload starts after the preview is set, so the picked image shows even if the
                // upload later fails.
                upload(path);
            }
        }
    }


    /**
     * Posts one file as multipart field "filename" and, on status 1, stores the returned data as
     * the key of the side named by mtype when the response arrives.
     */
    private void upload(String path) {

        // A blank path returns before the progress dialog opens, so there is nothing to hide.
        if (StringUtils.isBlank(path)) {
            showToask("上传图片路径不为空");
            return;
        }
        showProgressDialog("上传中...");

        List<File> list = new ArrayList<>();
        File file = new File(path);
        list.add(file);
        final String url = UrlConstant.CityUploadPhoto;
        String mediaKey = "filename";

        // Example: a path whose MIME type is "video/mp4" goes to CityUploadFile; images and blank
        // types go to CityUploadPhoto.
        String mimeType = StringUtils.getMimeType(path);
        String path1 = url;
        if (!StringUtils.isBlank(mimeType) && mimeType.contains("video")) {
            path1 = UrlConstant.CityUploadFile;
        }

        // The request is tagged with this activity so OkGo can find it by that tag.
        PostRequest request = (PostRequest) OkGo.post(path1).tag(UpLoadCardActivity.this).isMultipart(true);
        request.addFileParams(mediaKey, list);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (!StringUtils.isBlank(response.body())) {
                    ResultBean bean = new Gson().fromJson(response.body(), ResultBean.class);
                    if (bean.getStatus() == 1) {
                        // getData() is turned into a string as is, so whatever value the response
                        // carries becomes the key.
                        poster = String.valueOf(bean.getData());
                        if (mtype == 1) {
                            businesscardpos = poster;
                        } else {
                            businesscardback = poster;
                        }
                    } else {
                        showToask(bean.getMessage());
                    }
                }
                // The dialog is hidden after any success response and in onError, so each finished
                // request closes it.
                hideProgressDialog();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                hideProgressDialog();

            }


            @Override
            public void uploadProgress(Progress progress) {
                System.out.println("uploadProgress: "+progress);
                // formatFileSize turns the byte counts into short text with units; the result is
                // only logged, and nothing on screen shows progress.
                String currentSize = Formatter.formatFileSize(getApplicationContext(), progress.currentSize);
                String totalSize = Formatter.formatFileSize(getApplicationContext(), progress.totalSize);
                LogUtils.e(currentSize + "/" + totalSize);
            }

        });


    }

    /**
     * Sends the two keys with device, project and user fields as one JSON body; on status 1 it
     * ends the screen the same way as the stored-images shortcut in onClick.
     */
    private void posstData() {
        Map<String, String> params = new HashMap<>();
        Map<String, String> milist = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("devicetype", "androidcard");
        // userid is left out when there is no cached session rather than sent as null.
        if (UserCache.getInstance() != null && UserCache.getInstance().getUserSession() != null) {
            map.put("userid", UserCache.getInstance().getUserSession().getUserid());
        }
        map.put("businesscardback", businesscardback);
        map.put("businesscardpos", businesscardpos);
        map.put("workingprove", workingprove);


        // visitkey is only sent when the profile has a non-empty one.
        if (!TextUtils.isEmpty(MapListInfo.getData().getVisitKey())) {
            map.put("visitkey", MapListInfo.getData().getVisitKey());
        }

        map.put("projecttype", "card");
        map.put("system", "Android");
        ((PostRequest) OkGo.post(UrlConstant.upload_card).upJson(new Gson().toJson(map))).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                // A non-blank body is parsed and counts as success only when its status is 1.
                if (StringUtils.isBlank(response.body())) {
                    //数据为空
                    ToastUtil.shortToast(UpLoadCardActivity.this, "数据为空");
                } else {
                    try {
                        ResultBean bean = new Gson().fromJson(response.body(), ResultBean.class);
                        // A status other than 1 shows the server message and keeps the screen open
                        // so submit can be pressed again.
                        if (bean.getStatus() != 1) {
                            showToask(bean.getMessage());
                            return;
                        }
                        ToastUtil.shortToast(UpLoadCardActivity.this, "认证提交成功");
                        // Posts the integer 400 on the default EventBus before finishing, the same
                        // value the stored-images shortcut in onClick posts.
                        EventBus.getDefault().post(400);
                        finish();
                    } catch (Exception e) {
                        // A body that fails to parse lands here and only toasts, leaving the
                        // screen open.
                        ToastUtil.shortToast(UpLoadCardActivity.this, "数据解析失败,请重新请求");
                    }


                }
            }

            // Network failures only toast; keys and picks stay, so submit can be pressed again.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtil.shortToast(UpLoadCardActivity.this, "网络请求失败,请重新请求");

            }

        });
    }

}
