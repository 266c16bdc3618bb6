/*
 * Lets the user pick one picture of a work certificate from the camera or gallery, upload it as a
 * multipart file, and then submit the returned server value with the user id in a JSON request.
 * initView reads a profile bean from the intent extra "bean1". If that bean already holds a
 * working proof containing "http", the picture is shown and submit only reports success and
 * closes. Otherwise tapping the image opens a chooser sheet, the picker result arrives in
 * onActivityResult, and upload stores the server value in workingprove, which posstData then
 * sends. Both submit paths post the integer 400 on EventBus before finishing, and reset clears the
 * pick, workingprove and the bean's stored proof.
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
 * describe: 身份册证明
 */
public class UpLoadIdentifyActivity extends BaseActivity implements View.OnClickListener {
    ImageView img;
    RoundTextView rtv_submit2,rtv_submit,rtv_reset;
    /**
     * Profile bean passed in as extra "bean1". Its data's working proof decides whether the screen
     * starts in view mode, and reset blanks it so a new picture can be chosen. initView and
     * onClick call getData() on it without a null check, so the extra must be present with
     * non-null data.
     */
    GetProfileInfoBean MapListInfo;
    private PromptDialog promptDialog;

    /**
     * 上传的类型，默认为0
     */
    private int postertype = 0;

    /**
     * Picker result for the current pick. It is replaced in onActivityResult and cleared by reset,
     * and submit treats an empty list as nothing picked.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Local file path of the picked picture. It holds the compressed copy when the picker
     * compressed it, else the original.
     */
    private String path = "";
    /**
     * Raw data value returned by a successful upload. The image is shown by prefixing it with
     * IMAGE_OUT_SERVER.
     */
    private String poster = "";
    /**
     * Sent as-is in posstData together with businesscardpos; nothing in this class assigns either,
     * so both go out as empty strings.
     */
    private String businesscardback = "";//背
    private String businesscardpos = "";
    /**
     * Server value of the uploaded certificate. It is set only by an upload with status 1 and
     * cleared by reset, and a non-empty value is what submit needs before it sends anything.
     */
    private String workingprove = "";//工作证

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_up_load_identify);
        initView();
    }

    private void initView() {
        MapListInfo = (GetProfileInfoBean) getIntent().getSerializableExtra("bean1");
        promptDialog = new PromptDialog(this);
        img =findViewById(R.id.img);
        rtv_submit = findViewById(R.id.rtv_submit);
        rtv_reset = findViewById(R.id.rtv_reset);
        rtv_submit2 = findViewById(R.id.rtv_submit2);

        rtv_submit2.setOnClickListener(this);
        rtv_submit.setOnClickListener(this);
        rtv_reset.setOnClickListener(this);
        img.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_invite_home)).setText("认证");
        // A stored working proof switches the screen to view mode: reset and submit shown, submit2
        // hidden. Only values containing "http" do this; any other non-empty value leaves the
        // default buttons in place.
        if(!TextUtils.isEmpty(MapListInfo.getData().getWorkingProve())){
            RequestOptions options =new RequestOptions();
            options.placeholder(R.mipmap.default_bg2);
            options.error(R.mipmap.default_bg2);
            String url=MapListInfo.getData().getWorkingProve();
            if(url.contains("http")){
                // Drops the query part. For "h/p.jpg?v=2" the split gives "h/p.jpg" and "v=2", so
                // Glide loads "h/p.jpg"; a URL without "?" gives one element and is loaded whole.
                String[] urlInfo=url.split("\\?");
                if(urlInfo !=null && urlInfo.length >1){
                    Glide.with(this).load(urlInfo[0]).apply(options).into(img);
                }else {
                    Glide.with(this).load(url).apply(options).into(img);
                }

                Glide.with(this).load(MapListInfo.getData().getWorkingProve()).into(img);
                rtv_reset.setVisibility(View.VISIBLE);
                rtv_submit.setVisibility(View.VISIBLE);
                rtv_submit2.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img:
                // While the bean holds a proof, the image ignores taps; reset must clear it first.
                if(!TextUtils.isEmpty(MapListInfo.getData().getWorkingProve())){
                    return;
                }
                // A finished upload also blocks picking again until reset empties workingprove.
                if(TextUtils.isEmpty(workingprove)){
                    selectPhoto();
                }

                break;
            case R.id.rtv_reset:
                // Clears the local pick, the uploaded value and the bean's proof, so both guards
                // in the img case pass again and the example picture returns. Button visibility is
                // left as it was.
                selectList.clear();
                workingprove = "";
                MapListInfo.getData().setWorkingProve("");
                img.setImageResource(R.mipmap.example2);
                break;
            case R.id.rtv_submit:
                // With a stored proof, submit sends no request; it only reports success, posts 400
                // and closes. After reset the proof is empty, so a new upload goes through
                // posstData instead.
                if(!TextUtils.isEmpty(MapListInfo.getData().getWorkingProve())){
                    ToastUtil.shortToast(this,"认证提交成功");
                    EventBus.getDefault().post(400);
                    finish();
                    return;
                }
                // selectList fills as soon as a picture is picked, before its upload finishes,
                // so submit also needs workingprove to be set by a finished upload.
                if (selectList.size() == 0 || TextUtils.isEmpty(workingprove)) {
                    ToastUtil.shortToast(this, "请选择上传图片");
                    return;
                }
                posstData();
                break;
            case R.id.rtv_submit2:
                if (TextUtils.isEmpty(workingprove)) {
                    ToastUtil.shortToast(this, "请选择上传图片");
                    return;
                }
                break;

        }

    }

    /**
     * 选择类型弹框
     */
    private void selectPhoto() {

        // Sheet with cancel, camera and album buttons, each dismissing the dialog after acting.
        // Camera and album both come back through onActivityResult with CHOOSE_REQUEST.
        promptDialog.showAlertSheet("",
                true,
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
                }),

                new PromptButton("相册", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        album();
                        postertype = 0;
                        promptDialog.dismiss();
                    }
                })

        );

    }

    /**
     * Opens the camera for images only, single selection with compression on and cropping off.
     * PictureConfig.MTYPE is a static field and is reset to empty before each launch.
     */
    private void takePhoto() {
        //拍照
        PictureConfig.MTYPE = "";
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())//图片,视频或音频.ofVideo()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频  ps: 开了此功能mPictureType = PictureMimeType.ofAll();模式 || .ofVideo()模式下生效
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮 ture or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(0, 0)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(false)
                .mtype("")//mtype:视频或音频标题
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    private void album() {
        // The gallery opens with ofAll, so any media type the picker offers can be chosen. upload
        // then sends files whose MIME type contains "video" to the file endpoint instead of the
        // photo endpoint.
        PictureConfig.MTYPE = "";
        //相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())//图片,视频或音频.ofVideo()
                .theme(R.style.picture_default_style)// 主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频  ps: 开了此功能mPictureType = PictureMimeType.ofAll();模式 || .ofVideo()模式下生效
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(0, 0)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .mtype("")//mtype:视频或音频标题
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, leaving the earlier pick and uploaded value untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        // 例如 LocalMedia 里面返回多种path
                        // 1.media.getPath(); 为原图path
                        // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                        // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                        // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                        if (selectList.get(0).isCompressed()) {
                            path = selectList.get(0).getCompressPath();
                        } else {
                            path =selectList.get(0).getPath();
                        }
                        int size = selectList.size();
                        if (size >0) {

                            // View mode is entered at once, before the upload result is known. If
                            // the upload fails, workingprove stays empty and submit keeps
                            // refusing.
                            rtv_reset.setVisibility(View.VISIBLE);
                            rtv_submit.setVisibility(View.VISIBLE);
                            rtv_submit2.setVisibility(View.GONE);
                        }
                        upload(path);

                    }
                    break;
            }
        }
    }

    /**
     * okgo上传文件
     */
    private void upload(String path) {
        // A blank path shows a toast and returns before any progress dialog or request.
        if (StringUtils.isBlank(path)) {
            showToask("上传图片路径不为空");
            return;
        }
            showProgressDialog("上传中...");
            List<File> files = new ArrayList<>();
            files.add(new File(path));
            // Endpoint choice: a MIME type containing "video" selects CityUploadFile; any other
            // type, or a blank one, keeps CityUploadPhoto.
            String url = UrlConstant.CityUploadPhoto;
            String mimeType = StringUtils.getMimeType(path);
            if(!StringUtils.isBlank(mimeType) && mimeType.contains("video")){
                url = UrlConstant.CityUploadFile;
            }
            // Tagged with this activity and sent as multipart/form-data, with the file under the
            // form field "filename".
            OkGo.<String>post(url).tag(this)//
                    .isMultipart(true)//强制使用multipart/form-data表单上传
                    .addFileParams("filename", files)

                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Only status 1 is accepted. Its data is stored as a string in both
                            // poster and workingprove, so a later submit sends the uploaded value.
                            if (!StringUtils.isBlank(response.body())) {
                                ResultBean resultBean = new Gson().fromJson(response.body(), ResultBean.class);
                                if (resultBean.getStatus() == 1) {
                                    poster = String.valueOf(resultBean.getData());
                                    workingprove = poster;
                                    String url = UrlConstant.IMAGE_OUT_SERVER;
                                    RequestOptions options =new RequestOptions();
                                    options.placeholder(R.mipmap.default_bg2);
                                    options.error(R.mipmap.default_bg2);
                                    // The image now shows the server copy (IMAGE_OUT_SERVER
                                    // followed by poster), not the local file.
                                    Glide.with(UpLoadIdentifyActivity.this).load(url+poster).apply(options).into(img);

                                } else {
                                    // Any other status shows the server message and leaves
                                    // workingprove as it was.
                                    showToask(resultBean.getMessage());

                                }

                            }
                            // Reached after both status branches and also for a blank body.
                            hideProgressDialog();

                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // An error only hides the dialog. No message is shown and workingprove
                            // is unchanged, so submit keeps refusing until a new pick uploads.
                            hideProgressDialog();

                        }

                        @Override
                        public void uploadProgress(Progress progress) {
                            // Progress is only logged, as formatted current and total sizes;
                            // nothing on screen changes.
                            System.out.println("uploadProgress: " + progress);
                            LogUtils.e(Formatter.formatFileSize(UpLoadIdentifyActivity.this.getApplicationContext(), progress.currentSize)
                                    + "/" + Formatter.formatFileSize(getApplicationContext(), progress.totalSize));
                        }
                    });
        }




    /**
     * Builds the certification request as one JSON map and posts it to upload_card.
     */
    private void posstData() {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> maps = new HashMap<>();
        params.put("devicetype", "androidcard");
        // userid is left out of the body when there is no cache instance or no session.
        if (UserCache.getInstance()!=null  && UserCache.getInstance().getUserSession() !=null ){
            params.put("userid", UserCache.getInstance().getUserSession().getUserid());
        }
        params.put( "businesscardback" , businesscardback);//背面
        params.put( "businesscardpos" , businesscardpos);
        params.put( "workingprove" , workingprove);//工作证

        // visitkey is added only when the profile has a non-empty one.
        if (!TextUtils.isEmpty(MapListInfo.getData().getVisitKey())) {
            params.put( "visitkey" , MapListInfo.getData().getVisitKey());//访问唯一表示
        }

        params.put( "projecttype" , "card");//项目类型
        params.put( "system" , "Android");//说明 系统

        // The map goes as a JSON string body, not as form fields.
        OkGo.<String>post(UrlConstant.upload_card)
                .upJson(new Gson().toJson(params))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A non-blank body is parsed, and only status 1 counts as success.
                        if (!StringUtils.isBlank(response.body())) {
                            // A body that Gson cannot parse shows a toast and keeps the activity
                            // open, so the user can submit again.
                            try {
                                ResultBean resultBean = new Gson().fromJson(response.body(), ResultBean.class);
                                if (resultBean.getStatus() != 1) {
                                    ToastUtil.shortToast(UpLoadIdentifyActivity.this, resultBean.getMessage());
                                    return;
                                }
                                ToastUtil.shortToast(UpLoadIdentifyActivity.this,"认证提交成功");
                                // Same event 400 and finish as the stored-proof path in onClick,
                                // so listeners see one event either way.
                                EventBus.getDefault().post(400);
                                finish();

                            } catch (Exception e) {
                                ToastUtil.shortToast(UpLoadIdentifyActivity.this,"数据解析失败,请重新请求");
                            }
                        } else {
                            ToastUtil.shortToast(UpLoadIdentifyActivity.this,"数据为空");

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // State is untouched on network failure, so tapping submit again resends
                        // the same values.
                        ToastUtil.shortToast(UpLoadIdentifyActivity.this,"网络请求失败,请重新请求");
                    }
                });
    }
}
