/*
 * Lets the user pick three certification images (ID front, ID back, proof of employment), uploads
 * each one through CertificationPresenter, and then submits the three stored results together with
 * the profile's visitKey. Tapping a tile records which image is wanted in mImageType. selectPhoto
 * then asks for storage permission and offers camera or gallery, both launched with request code
 * 188. onActivityResult previews the picked file and hands it to upLoadPicture, and the get…
 * callbacks store the returned strings that the submit check needs. init must set
 * mGetProfileInfoBean before initData or a submit reads it.
 */
package com.aldevan.supercard.ui.personal.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.aldevan.supercard.R
import com.aldevan.supercard.base.lifecycle.BaseLifeActivity
import com.aldevan.supercard.base.mvp.BaseMVPActivity
import com.aldevan.supercard.bean.GetProfileInfoBean
import com.aldevan.supercard.presenter.CertificationPresenter
import com.aldevan.supercard.presenter.ICertificationView
import com.aldevan.supercard.ui.chat.model.LocalMedia
import com.aldevan.supercard.ui.chat.picture.PictureConfig
import com.aldevan.supercard.ui.chat.picture.PictureMimeType
import com.aldevan.supercard.ui.chat.picture.PictureSelector
import com.aldevan.supercard.utile.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_certification.*

import me.leefeng.promptlibrary.PromptButton
import me.leefeng.promptlibrary.PromptButtonListener
import me.leefeng.promptlibrary.PromptDialog

/**
 * 申请认证
 */
class CertificationActivity : BaseMVPActivity<ICertificationView, CertificationPresenter>(), ICertificationView,
    View.OnClickListener {
    /**
     * Stays 0 until a tile is tapped. It must be set before selectPhoto because onActivityResult
     * reads it later to choose the preview view and the upload type.
     */
    private var mImageType = 0//上传图片类型   1：正面照  2：反面照  3：在职证明

    /**
     * An empty string means "not uploaded yet". Submission is refused while any of these three is
     * empty, and initData can prefill all three from an earlier profile.
     */
    private var mBusinesscardback: String = "" //上传反面照返回值
    private var mBusinesscardpos: String = ""   //上传正面照返回值
    private var mWorkingprove: String = ""      //上传在职证明返回值
    lateinit var mPromptDialog: PromptDialog
    private lateinit var selectList: MutableList<LocalMedia>
    val options = RequestOptions()

    /**
     * Built at construction time around this activity. selectPhoto reuses it for every permission
     * request.
     */
    val rxPermissions = RxPermissions(this)
    /**
     * Source of the prefilled images in initData and of the visitKey sent on submit.
     */
    private lateinit var mGetProfileInfoBean: GetProfileInfoBean

    override val activity: BaseLifeActivity
        get() = this

    /**
     * View callback that ends the screen, so the activity closes once the presenter reports the
     * submission.
     */
    override fun postData() {
        finish()
    }


    override fun init() {
        // The screen cannot work without the "bean1" extra. If it is missing or of another type,
        // the cast throws.
        mGetProfileInfoBean = intent.getSerializableExtra("bean1") as GetProfileInfoBean
    }

    override fun initPresenter(): CertificationPresenter = CertificationPresenter()

    override fun attachView(): ICertificationView = this

    override fun initView() {
        // The same placeholder and error image is used for every Glide load below, including
        // prefilled URLs and freshly picked files.
        options.placeholder(R.mipmap.default_bg2)
        options.error(R.mipmap.default_bg2)
        top_tv_title.text = "申请认证"
        top_tv_right.text = "提交审核"
        top_tv_right.visibility = View.VISIBLE
        top_tv_right.setTextColor(Color.parseColor("#DBC48C"))
        business_card_positive_layout.setOnClickListener(this)//身份证正面
        business_card_reverse_layout.setOnClickListener(this)//身份证反面
        incumbency_certification_layout.setOnClickListener(this)//在职证明
        top_rl_back.setOnClickListener(this)    //返回键
        top_tv_right.setOnClickListener(this)   //提交审核

    }

    /**
     * The three image tiles differ only in the type they record before opening the picker. Back
     * and submit act right away.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.business_card_positive_layout -> {//身份证正面
                //选择图片
                mImageType = 1
                selectPhoto()
            }
            R.id.business_card_reverse_layout -> {//身份证反面
                //选择图片
                mImageType = 2
                selectPhoto()
            }
            R.id.incumbency_certification_layout -> {//在职证明
                //选择图片
                mImageType = 3
                selectPhoto()
            }
            R.id.top_rl_back -> {//返回键
                finish()
            }
            R.id.top_tv_right -> {//提交审核
                // The checks run in a fixed order: front, back, then proof. Only the first missing
                // image is reported, and nothing is sent to the presenter until all three strings
                // are non-empty.
                if (mBusinesscardpos.isEmpty()) {
                    showToast("请上传身份证正面")
                    return
                }
                if (mBusinesscardback.isEmpty()) {
                    showToast("请上传身份证反面")
                    return
                }
                if (mWorkingprove.isEmpty()) {
                    showToast("请上传在职证明")
                    return
                }

                //上传图片审核
                mPresenter.postData(
                    mBusinesscardback,
                    mBusinesscardpos,
                    mWorkingprove,
                    mGetProfileInfoBean.data.visitKey
                )
            }

        }
    }

    override fun initLayout(): Int = R.layout.activity_certification

    override fun initData() {
        // Only businessCardPos decides whether earlier uploads exist. If it does, all three fields
        // are copied as they stand, so a blank back or proof would still block submission.
        if (mGetProfileInfoBean.data.businessCardPos.isNotEmpty()) {


            mBusinesscardpos = mGetProfileInfoBean.data.businessCardPos
            mBusinesscardback = mGetProfileInfoBean.data.businessCardBack
            mWorkingprove = mGetProfileInfoBean.data.workingProve

            Glide.with(this).load(mGetProfileInfoBean.data.businessCardPos).apply(options)
                .into(business_card_positive)//身份证正面

            Glide.with(this).load(mGetProfileInfoBean.data.businessCardBack).apply(options)
                .into(business_card_reverse)//身份证反面

            Glide.with(this).load(mGetProfileInfoBean.data.workingProve).apply(options)
                .into(incumbency_certification)//在职证明


            // All three tips appear only when earlier uploads are shown.
            tip_1.visibility = View.VISIBLE
            tip_2.visibility = View.VISIBLE
            tip_3.visibility = View.VISIBLE

        } else {
            tip_1.visibility = View.GONE
            tip_2.visibility = View.GONE
            // INVISIBLE keeps tip_3's space in the layout, while tip_1 and tip_2 collapse with
            // GONE.
            tip_3.visibility = View.INVISIBLE
        }
    }

    override fun hideLoading() {
        hideProgressDialog()
    }

    override fun showLoading() {
        showProgressDialog("上传中...",false)
    }

    override fun showToast(msg: String?) {
        ToastUtil.shortToast(this, msg)
    }


    //选择图片
    private fun selectPhoto() {
        // Both storage permissions are requested together. The subscriber gets a single Boolean,
        // true only when both are granted. The returned subscription's isDisposed value is read
        // and then discarded.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe { aBoolean ->
                    if (aBoolean!!) {
                        // A new dialog is built on every pick. Each of the three sheet buttons
                        // dismisses it after acting.
                        mPromptDialog = PromptDialog(this)
                        mPromptDialog.showAlertSheet("", true, PromptButton("取消", PromptButtonListener { mPromptDialog.dismiss() }),
                                PromptButton("拍照", PromptButtonListener {
                                    takePhoto()
                                    mPromptDialog.dismiss()
                                }),
                                PromptButton("相册", PromptButtonListener {
                                    album()
                                    mPromptDialog.dismiss()
                                }))
                    } else {
                        showToask("拒绝权限将会导致部分功能无法正常使用")
                    }
                }.isDisposed
    }


    fun takePhoto() {
        // MTYPE is cleared before each launch. This screen uses the camera and the gallery only
        // for plain images.
        PictureConfig.MTYPE = ""
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())//图片、视频、音频
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .selectionMode(1)// 单选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)
                .glideOverride(160, 160)// 图片加载宽高
                .withAspectRatio(0, 0)// 裁剪比例
                .hideBottomControls(false)// 是否显示浏览上传
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)//显示圆形裁剪框
                .showCropFrame(false)//显示裁剪框
                .showCropGrid(false)//隐藏裁剪网格
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(false)//预览视图和活动时会有一个带有蛋的小部分禁用复选框 true or false
                .mtype("")
                .forResult(188)
    }

    /**
     * Same settings as takePhoto, but it opens the gallery in a 4-column grid. It also uses
     * request code 188, so both sources share one result path.
     */
    fun album() {
        PictureConfig.MTYPE = ""
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//图片、视频、音频
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)// 单选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)
                .glideOverride(160, 160)// 图片加载宽高
                .withAspectRatio(0, 0)// 裁剪比例
                .hideBottomControls(false)// 是否显示浏览上传
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)//显示圆形裁剪框
                .showCropFrame(false)//显示裁剪框
                .showCropGrid(false)//隐藏裁剪网格
                .openClickSound(false)// 是否开启点击声音 true or false
                .mtype("")
                .forResult(188)
    }


    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and any other request code are ignored, so the stored value for that
        // tile stays unchanged.
        if (resultCode == Activity.RESULT_OK) {//图片回调
            if (requestCode == 188) {
                // 图片、视频、音频选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data)
                // An empty result list neither previews nor uploads anything.
                if (!selectList.isEmpty()) {
                    //优先使用压缩后的路径
                    val path = if (selectList[0].isCompressed) selectList[0].compressPath else selectList[0].path
                    // No branch matches type 0, so nothing is previewed in that case, but the
                    // upload still runs.
                    when (mImageType) {
                        1 -> Glide.with(this).load("file:///" + selectList[0].path).apply(options).into(business_card_positive)//身份证正面
                        2 -> Glide.with(this).load("file:///" + selectList[0].path).apply(options).into(business_card_reverse)//身份证反面
                        3 -> Glide.with(this).load("file:///" + selectList[0].path).apply(options).into(incumbency_certification)//在职证明
                    }
                    //上传图片
                    mPresenter.upLoadPicture(mImageType, path)
                }
            }
        }
    }

    /**
     * Filled from the upload result. A non-empty value here satisfies the proof check in onClick.
     */
    override fun getWorkingprove(workingprove: String) {
        mWorkingprove = workingprove
    }

    /**
     * Stores the uploaded front-side value that the submit check requires first.
     */
    override fun getbusinesscardpos(businesscardpos: String) {
        mBusinesscardpos = businesscardpos
    }

    /**
     * Stores the uploaded back-side value. It is sent as the first argument of postData.
     */
    override fun getbusinesscardback(businesscardback: String) {
        mBusinesscardback = businesscardback
    }

    /**
     * Nothing is registered here. All click wiring happens in initView.
     */
    override fun initEvent() {
    }


}
