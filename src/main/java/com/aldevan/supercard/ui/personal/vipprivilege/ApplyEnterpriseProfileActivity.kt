/*
 * Runs the enterprise card application screen: it collects company, legal-person, phone, SMS code
 * and ID details, plus a business license, ID front and back photos, and two grids of extra
 * photos. Every picker tap sets imagesType and opens the album dialog. onActivityResult then
 * uploads the chosen files, and the upload callbacks use imagesType again to decide which field or
 * grid receives the returned URLs. When the intent's "mtype" is "申请被驳回", initData first fills all
 * fields and grids from an EnterprisePrivilegeBean. postData joins the stored URLs with "|" and
 * submits them with the text fields.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.aldevan.supercard.R
import com.aldevan.supercard.api.ApiFactory
import com.aldevan.supercard.api.SuperCardApi
import com.aldevan.supercard.application.AndroidApplication
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.bean.EnterprisePrivilegeBean
import com.aldevan.supercard.bean.ResultBean
import com.aldevan.supercard.dialog.ImageDialog
import com.aldevan.supercard.recycleadapter.OnItemClickListener
import com.aldevan.supercard.ui.chat.model.LocalMedia
import com.aldevan.supercard.ui.chat.picture.PictureSelector
import com.aldevan.supercard.ui.mycard.adapter.BaseAdapter
import com.aldevan.supercard.ui.personal.adapter.ImagesHorizontalAdapter
import com.aldevan.supercard.utile.RegValidateUtil
import com.aldevan.supercard.utile.RegularUtil
import com.aldevan.supercard.utile.StringUtils
import com.aldevan.supercard.utile.ToastUtil
import com.aldevan.supercard.utile.UserCache
import com.aldevan.supercard.utile.Utils
import com.aldevan.supercard.views.BasePopupWindow
import com.flyco.roundview.RoundRelativeLayout
import com.google.gson.JsonObject
import com.makeramen.roundedimageview.RoundedImageView
import com.tbruyelle.rxpermissions2.RxPermissions

import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.LinkedList

import kotlinx.android.synthetic.main.activity_apply_enterprise_profile.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 *
 * 企业名片申请
 *
 * @package com.aldevan.supercard.ui.personal.vipprivilege
 * @fileName ApplyEnterpriseProfileActivity
 */
class ApplyEnterpriseProfileActivity : BaseRxLifeActivity(), View.OnClickListener {
    var adapter2: BaseAdapter<String>? = null
    var bean: EnterprisePrivilegeBean? = null
    var mImagesAdapter: ImagesHorizontalAdapter? = null
    var mImagesAdapter_Others: ImagesHorizontalAdapter? = null

    var popupWindow: BasePopupWindow? = null
    val rxPermissions: RxPermissions = RxPermissions(this)
    /**
     * True while no SMS countdown is running. sendSMSCode clears it and the timer's onFinish sets
     * it again, so onClick can refuse a resend even when the phone watcher has re-enabled the
     * button during a countdown.
     */
    private var isFinish = true
    /**
     * Names the target of the current pick and upload: 0 is the license, 2 the company grid, 3 the
     * ID front, 4 the ID back and 5 the other-photos grid. It is read again when the upload
     * response arrives, not only when the picker opens.
     */
    var imagesType = 2
    /**
     * Free slots left in the company grid. initData sets it to 9 minus the preloaded images, and
     * upLoadMulitPhoto subtracts the number of files it sent.
     */
    var number = 9//图片可选张数
    var number_others = 9//图片可选张数
    /**
     * Replaced on every picker result with the result of PictureSelector.obtainMultipleResult.
     * Single-image uploads clear it on success.
     */
    private var selectList: MutableList<LocalMedia>? = ArrayList<LocalMedia>()
    /**
     * These hold server URLs, not local paths. They come from either the upload responses or the
     * rejected application's bean, and postData and the submit checks read them.
     */
    private var LicenseUrls = ""
    private var posImg = ""
    private var reverseImg = ""
    /**
     * Company size code sent as "ScaleOfCompany". It defaults to "1", so the "1" branch in
     * initData only sets the label.
     */
    var ScaleOfCompany = "1"
    private var OtherPic = ""
    private var CompanyPicUrls = ""
    /**
     * Must run before initData, because initData dereferences both image adapters with !!.
     */
    override fun init() {
        initView()

        // The four size labels, in the same order as the codes "1" to "4" that initData maps to
        // tv_people.
        titleList.clear()
        titleList.add("0-20人")
        titleList.add("20-50人")
        titleList.add("50-200人")
        titleList.add("200人以上")


        // Both grids share one pattern. The "添加照片" entry opens the picker with that grid's
        // imagesType, and any other entry is treated as an image URL and shown in an ImageDialog.
        mImagesAdapter = ImagesHorizontalAdapter(activity, "企业名片申请")
        mImagesAdapter!!.setOnItemClickListener(PhotoItemClickListener(this))
        mImagesAdapter!!.setOnImgItemClickListener(object : OnItemClickListener<String> {
            override fun onClick(data: String, position: Int) {
                if (data == "添加照片") {
                    imagesType = 2
                    selectPhoto(true)
                } else {
                    ImageDialog(activity, data).show()
                }
            }
        })

        // Three columns; with a full grid of 9 entries this gives three rows.
        image_recyyclerview.layoutManager = GridLayoutManager(activity, 3)


        image_recyyclerview.isFocusable = false
        image_recyyclerview.adapter = mImagesAdapter

        // Turns off nested scrolling so the grid scrolls along with the outer page instead of on
        // its own.
        image_recyyclerview.isNestedScrollingEnabled = false




        mImagesAdapter_Others = ImagesHorizontalAdapter(activity, "企业名片申请")
        mImagesAdapter_Others!!.setOnItemClickListener(OthersPhotoItemClickListener(this))
        mImagesAdapter_Others!!.setOnImgItemClickListener(object : OnItemClickListener<String> {
            override fun onClick(data: String, position: Int) {
                if (data == "添加照片") {
                    imagesType = 5
                    selectPhoto(true)
                } else {
                    ImageDialog(activity, data).show()
                }
            }
        })


        image_recyyclerview_others.layoutManager = GridLayoutManager(activity, 3)


        image_recyyclerview_others.isFocusable = false
        image_recyyclerview_others.adapter = mImagesAdapter_Others
        image_recyyclerview_others.isNestedScrollingEnabled = false


    }

    /**
     * Seeds the two grids for a first application, or loads the rejected application's bean and
     * restores every field and image from it. Both grids cap at 9 images; the "添加照片" entry takes a
     * slot only while fewer than 9 images are present.
     */
    override fun initData() {
        // Any other or missing "mtype" leaves the grids empty and bean null, so nothing below
        // runs.
        when (intent.getStringExtra("mtype")) {
            "未申请过" -> {

                mImagesAdapter!!.setShowDel(false)
                //图片可选张数
                number = 9
                mImagesAdapter!!.clear()
                mImagesAdapter!!.add("添加照片")
                mImagesAdapter!!.notifyDataSetChanged()

                //图片可选张数
                mImagesAdapter_Others!!.setShowDel(false)
                number_others = 9
                mImagesAdapter_Others!!.clear()
                mImagesAdapter_Others!!.add("添加照片")
                mImagesAdapter_Others!!.notifyDataSetChanged()
            }
            "申请被驳回" -> {
                // The cast expects the intent to carry a serializable EnterprisePrivilegeBean
                // under this key.
                bean = intent.getSerializableExtra("EnterprisePrivilegeBean") as EnterprisePrivilegeBean
            }
        }



        // Only the rejected-application path reaches this block, since bean is assigned nowhere
        // else.
        if (bean != null) {

            // Keeps the keyboard hidden on entry even though et_companyName takes focus below.
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)


            val options = RequestOptions()
            options.placeholder(R.mipmap.default_bg2)
            options.error(R.mipmap.default_bg2)
            img_right1.visibility = View.VISIBLE
            img_right2.visibility = View.VISIBLE
            img_right3.visibility = View.VISIBLE
            img_right4.visibility = View.VISIBLE


            // Moves the cursor to the end of the restored company name, so editing appends to it.
            et_companyName.requestFocus()
            et_companyName.setText(bean!!.data.data.companyName)
            et_companyName.setSelection(et_companyName.getText().length)

            tv_upload.visibility = View.GONE
            tv_tip.visibility = View.GONE
            // Switches from the upload prompt to the thumbnail and stores the old URL, so the
            // license check in onClick passes without a new upload.
            if (bean!!.data.data.licenseUrls != null) {
                rll_file.visibility = View.VISIBLE
                Glide.with(activity).load(bean!!.data.data.licenseUrls).into(rmg_file)
                LicenseUrls = bean!!.data.data.licenseUrls
            }
            et_person.setText(bean!!.data.data.legalPerson)
            et_phone.setText(bean!!.data.data.phoneNum)
            // Enables the send button straight away: restoring et_phone only enables it through
            // the watcher if the number is 11 characters.
            rtv_send.isEnabled = true
            rtv_send.delegate.backgroundColor = Color.parseColor("#DBC48C")
            rtv_send.delegate.backgroundPressColor = Color.parseColor("#DBC48C")


            et_card_num.setText(bean!!.data.data.idCardNum)

            // Splits on a literal "|"; dropLastWhile removes trailing empty pieces, e.g. "a|b|"
            // gives [a, b]. The first two entries are used as the ID front and back.
            var headImgs = bean!!.data.data.idCardPicUrls.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            Glide.with(activity).load(headImgs[0]).apply(options).into(rim_pos)
            Glide.with(activity).load(headImgs[1]).apply(options).into(rim_reverse)

            posImg = headImgs[0]
            reverseImg = headImgs[1]

            // Maps the stored code to its label and carries it into ScaleOfCompany, so
            // resubmitting keeps the old size unless it is changed.
            when (bean!!.data.data.scaleOfCompany) {
                "1" -> {
                    tv_people.setText("0-20人")
                }
                "2" -> {
                    tv_people.setText("20-50人")
                    ScaleOfCompany = "2"
                }
                "3" -> {
                    tv_people.setText("50-200人")
                    ScaleOfCompany = "3"
                }
                "4" -> {
                    tv_people.setText("200人以上")
                    ScaleOfCompany = "4"
                }
            }





            if (!StringUtils.isBlank(bean!!.data.data.companyPicUrls)) {
                ll_site.visibility = View.VISIBLE
                var headImgs = bean!!.data.data.companyPicUrls.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // The "添加照片" entry goes in before the URLs, so it sits at index 0. Example: 4
                // stored URLs give number 5 and a list of the entry plus the 4 URLs.
                if (headImgs.isNotEmpty()) {
                    mImagesAdapter!!.setShowDel(true)

                    //图片可选张数
                    number = 9 - headImgs.size
                    var picList = headImgs.toList()
                    mImagesAdapter!!.clear()

                    // With 9 or more stored images, no add entry is inserted and the grid cannot
                    // grow.
                    if (headImgs.size < 9) {
                        mImagesAdapter!!.add("添加照片")
                    }

                    mImagesAdapter!!.addAll(picList)
                    mImagesAdapter!!.notifyDataSetChanged()
                }
            } else {
                // With no stored company images, the grid holds only the add entry.
                mImagesAdapter!!.add("添加照片")
            }









            // Mirrors the company-grid logic for the other-photos grid, using number_others and
            // imagesType 5.
            if (!StringUtils.isBlank(bean!!.data.data.otherPic)) {
                ll_others.visibility = View.VISIBLE
                var headImgs_Others = bean!!.data.data.otherPic.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                if (headImgs_Others.isNotEmpty()) {
                    mImagesAdapter_Others!!.setShowDel(true)
                    //图片可选张数
                    number_others = 9 - headImgs_Others.size
                    var picList = headImgs_Others.toList()
                    mImagesAdapter_Others!!.clear()
                    if (headImgs_Others.size < 9) {
                        mImagesAdapter_Others!!.add("添加照片")
                    }
                    mImagesAdapter_Others!!.addAll(picList)
                    mImagesAdapter_Others!!.notifyDataSetChanged()
                }
            } else {
                mImagesAdapter_Others!!.add("添加照片")
            }

















        }


    }

    override fun initEvent() {}
    override fun initLayout(): Int {
        return R.layout.activity_apply_enterprise_profile
    }

    var recyclerView: RecyclerView? = null

    /**
     * Routes all static clicks to onClick and attaches two watchers: one enables the send button
     * for an 11-character phone, the other shows the clear icon while a code is typed.
     */
    override fun initView() {
        tv_upload.setOnClickListener(this)
        rmg_file.setOnClickListener(this)
        rll_pos.setOnClickListener(this)
        rll_reverse.setOnClickListener(this)
        rll_people.setOnClickListener(this)
        rtv_send.setOnClickListener(this)
        rtv_submit.setOnClickListener(this)
        code_del.setOnClickListener(this)






        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                var str = s.toString()
                // Only length is checked here. The phone format is checked later, in onClick,
                // before a code is sent.
                if (str.trim().length == 11) {
                    rtv_send.isEnabled = true
                    rtv_send.delegate.backgroundColor = Color.parseColor("#DBC48C")
                    rtv_send.delegate.backgroundPressColor = Color.parseColor("#DBC48C")
                } else {
                    rtv_send.isEnabled = false
                    rtv_send.delegate.backgroundColor = Color.parseColor("#CCCCCC")
                    rtv_send.delegate.backgroundPressColor = Color.parseColor("#CCCCCC")
                }
            }
        })


        // Shows code_del only while the trimmed code is non-empty; tapping it clears et_code in
        // onClick.
        et_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                var str = s.toString()
                if (str.trim().length > 0) {
                    code_del.visibility = View.VISIBLE
                } else {
                    code_del.visibility = View.GONE
                }
            }
        })


    }

    /**
     * Dispatches every click. Picker targets set imagesType before calling selectPhoto, so the
     * result and the upload callbacks know which field to fill.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_upload, R.id.rmg_file -> {
                imagesType = 0
                selectPhoto(true)
            }
            R.id.rll_people -> {
                initEven()
            }
            R.id.rll_pos -> {
                imagesType = 3
                selectPhoto(true)
            }
            R.id.rll_reverse -> {
                imagesType = 4
                selectPhoto(true)
            }
            R.id.rtv_send -> {
                // Sends a code only when the number passes RegularUtil.isPhone and no countdown is
                // running; otherwise it shows a toast.
                if (TextUtils.isEmpty(et_phone.getText())) return
                if (et_phone.getText().toString().let { RegularUtil.isPhone(it) }) {
                    if (isFinish) {
                        sendSMSCode(et_phone.getText().toString())
                    } else {
                        showToast("验证码已发送，请稍后再试")

                    }
                } else {
                    ToastUtil.shortToast(this, "手机号码格式不正确")
                }

            }
            // Checks the fields in a fixed order and stops at the first gap with a toast, so only
            // one message appears per tap. Company images are optional and are not checked.
            R.id.rtv_submit -> {

                var CompanyName = et_companyName.text.toString().trim()
                if (CompanyName.isEmpty()) {
                    showToast("企业全称不为空")
                    return
                }
                if (LicenseUrls.isEmpty()) {
                    showToast("请上传营业执照")
                    return
                }
                var LegalPerson = et_person.text.toString().trim()
                if (LegalPerson.isEmpty()) {
                    showToast("企业法人不为空")
                    return
                }
                var PhoneNum = et_phone.text.toString().trim()
                // The submit check uses RegValidateUtil.validatePhone, a different validator from
                // the RegularUtil.isPhone used before sending the code.
                if (PhoneNum.isNotEmpty() && RegValidateUtil.validatePhone(PhoneNum)) {

                } else {
                    showToast("请输入正确的手机号")
                    return
                }
                var VerificationCode = et_code.text.toString().trim()
                if (VerificationCode.isEmpty()) {
                    showToast("短信验证码不为空")
                    return
                }
                var IDCardNum = et_card_num.text.toString().trim()
                if (IDCardNum.isEmpty()) {
                    showToast("身份证号码不为空")
                    return
                }
                if (posImg.isEmpty()) {
                    showToast("请上传身份证正面")
                    return
                }
                if (reverseImg.isEmpty()) {
                    showToast("请上传身份证反面")
                    return
                }

                // Posts the trimmed text values. The image URLs are taken from the activity's
                // fields inside postData.
                postData(CompanyName, LegalPerson, PhoneNum, VerificationCode, IDCardNum)
            }
            R.id.code_del -> {
                et_code.setText("")
            }

        }

    }

    /**
     * 从相册里面取照片或拍照
     * @param isImage
     */
    private fun selectPhoto(isImage: Boolean) {

        // Builds a bottom-anchored dialog from pop_album, sized to the full screen width. The
        // cancel, camera and album options each get a listener that holds this dialog.
        val dialog = Dialog(this, R.style.AlertDialogStyle)
        val contextView = LayoutInflater.from(this).inflate(R.layout.pop_album, null)
        dialog.setContentView(contextView)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        val rl_item = Utils.findViewsById<RelativeLayout>(contextView, R.id.ll_popup)
        // 得到宽度
        val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = manager.defaultDisplay // 获取屏幕宽、高度
        // Width is the full screen width (factor 1); the height wraps the content.
        val width = (d.width * 1).toDouble() // 宽度设置为屏幕的1
        val p = FrameLayout.LayoutParams(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        rl_item.layoutParams = p
        dialog.setCancelable(true)
        dialog.show()
        val tv_camera = contextView.findViewById<TextView>(R.id.tv_camera)
        // The camera option's label follows isImage. Every call in this activity passes true.
        if (isImage) {
            tv_camera.text = "拍照"
        } else {
            tv_camera.text = "拍视频"
        }

        // Only the three listeners are wired here; the dialog has no other dismiss logic apart
        // from being cancelable.
        contextView.findViewById<View>(R.id.tv_cancel).setOnClickListener(DismissClickListener(dialog))
        contextView.findViewById<View>(R.id.tv_camera).setOnClickListener(TakePhotoClickListener(this, isImage, dialog))
        contextView.findViewById<View>(R.id.tv_photo).setOnClickListener(AlbumClickListener(this, isImage, dialog))
    }

    /**
     * Handles only request code 188 with RESULT_OK; other codes and cancelled picks are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Enabling delete on both grids before the upload means their existing images can be
        // removed once the results are added.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
            // 图片
                188 -> {
                    mImagesAdapter!!.setShowDel(true)
                    mImagesAdapter_Others!!.setShowDel(true)
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList != null) {
                        if (selectList!!.size > 0) {
                            // 图片选择结果回调
                            when (imagesType) {
                                0 -> {
                                    var mPath: String
                                    mPath = if (selectList!![0].isCompressed) {
                                        selectList!![0].compressPath
                                    } else {
                                        selectList!![0].path
                                    }
                                    Glide.with(this).load("file:///" + mPath).into(object : SimpleTarget<Drawable>() {
                                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                            findViewById<RoundedImageView>(R.id.rmg_file).setImageDrawable(resource)
                                        }
                                    })
                                    upLoadPhoto(mPath);
                                }
                                // Both grids share one multi-file upload; imagesType still tells
                                // the callback which grid and counter to update.
                                2, 5 -> {
                                    var filesPath = ArrayList<String>()
                                    for (i in selectList!!.indices) {
                                        // Each item's own compressed flag decides whether its
                                        // compressPath or path is used.
                                        if (selectList!![i].isCompressed) {
                                            filesPath.add(selectList!![i].compressPath)
                                        } else {
                                            filesPath.add(selectList!![i].path)
                                        }
                                    }
                                    upLoadMulitPhoto(filesPath);

                                }
                                3 -> {
                                    var mPath: String
                                    mPath = if (selectList!![0].isCompressed) {
                                        selectList!![0].compressPath
                                    } else {
                                        selectList!![0].path
                                    }
                                    Glide.with(this).load("file:///" + mPath).into(object : SimpleTarget<Drawable>() {
                                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                            findViewById<RoundedImageView>(R.id.rim_pos).setImageDrawable(resource)
                                        }
                                    })
                                    upLoadPhoto(mPath);
                                }
                                4 -> {
                                    var mPath: String
                                    mPath = if (selectList!![0].isCompressed) {
                                        selectList!![0].compressPath
                                    } else {
                                        selectList!![0].path
                                    }
                                    Glide.with(this).load("file:///" + mPath).into(object : SimpleTarget<Drawable>() {
                                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                            findViewById<RoundedImageView>(R.id.rim_reverse).setImageDrawable(resource)
                                        }
                                    })
                                    upLoadPhoto(mPath);
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Sends one file as a multipart "filename" part labelled image/png, then stores the returned
     * URL in the field picked by imagesType. If the path is not an existing file, the request goes
     * out with no parts.
     */
    private fun upLoadPhoto(path: String) {
        showLoading()
        val file = File(path)

        val multipartBodyBuilder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
        if (file.exists() && file.isFile) {
            multipartBodyBuilder.addFormDataPart("filename", file.name,
                    RequestBody.create(MediaType.parse("image/png"), file)
            )
        }

        val requestBody = multipartBodyBuilder.build()

        // The request is bound to ACTIVITY DESTROY, runs on the io scheduler and returns to the
        // main thread for the view updates.
        val disposable = SuperCardApi.NetApi.Factory.getApi().uploadPictures(
                requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { bean ->

                    hideLoading()
                    if (bean.status == 1) {


                        showToask("上传成功")
                        // Type 0 also swaps the upload prompt for the thumbnail. Types 3 and 4
                        // keep the preview already set by onActivityResult.
                        when (imagesType) {
                            0 -> {
                                rll_file.visibility = View.VISIBLE
                                tv_upload.visibility = View.GONE
                                tv_tip.visibility = View.GONE
                                LicenseUrls = bean.data.toString()
                                selectList!!.clear()
                            }
                            3 -> {
                                posImg = bean.data.toString()
                                selectList!!.clear()
                            }
                            4 -> {
                                reverseImg = bean.data.toString()
                                selectList!!.clear()
                            }
                        }

                    } else {
                        showToask("上传失败，请重试")
                    }
                }, Consumer { e ->
                    hideLoading()
                    showToask("上传失败，请重试")
                })

        if (disposable != null) {
            disposable.isDisposed
        }

    }


    private fun initEven() {
        // Replaces the click listener on rll_people and opens the popup for this tap. From the
        // next tap on, the listener below opens the popup instead of onClick.
        popupWindow = CompanyScalePopupWindow(this, this, R.layout.pop_people, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, -1, 0)
        val view = findViewById<RoundRelativeLayout>(R.id.rll_people)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {


                findViewById<ImageView>(R.id.img_more).setImageResource(R.mipmap.downs)
                popupWindow!!.showAsDropDown(findViewById(R.id.rll_people))
            }
        })
        // Resets the arrow icon whenever the popup closes, matching the icon change made when it
        // opens.
        popupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                findViewById<ImageView>(R.id.img_more).setImageResource(R.mipmap.downs2)
            }

        })
        // Fires the new listener, so the first tap also opens the popup.
        view.performClick()

    }

    /**
     * 60-second countdown with 1-second ticks. Each tick shows the whole seconds left, e.g. 59999
     * ms shows "59秒后重发".
     */
    private val mTimers = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Greys out the background on each tick; the button's enabled state is not changed
            // here.
            rtv_send.text = (millisUntilFinished / 1000).toString() + "秒后重发"
            rtv_send.setTextColor(Color.parseColor("#ffffff"))
            rtv_send.delegate.backgroundColor = Color.parseColor("#CCCCCC")
            rtv_send.delegate.backgroundPressColor = Color.parseColor("#CCCCCC")
        }

        override fun onFinish() {
            rtv_send.isEnabled = true
            isFinish = true
            rtv_send.text = "发送验证码"
            rtv_send.setTextColor(Color.parseColor("#ffffff"))
            rtv_send.delegate.backgroundColor = Color.parseColor("#DBC48C")
            rtv_send.delegate.backgroundPressColor = Color.parseColor("#DBC48C")
        }

    }

    /**
     * Cancels the countdown so no tick touches the views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTimers.cancel()
    }

    /**
     * Starts the countdown before the request is sent, so the button stays locked for 60 seconds
     * even if the request fails.
     */
    fun sendSMSCode(phone: String) {
        // Focus moves to the code field so the user can type the code straight away.
        mTimers.start()
        isFinish = false//标记倒计时中
        rtv_send.isEnabled = false
        et_code.isFocusable = true
        et_code.isFocusableInTouchMode = true
        et_code.requestFocus()
        val parameter = JsonObject()
        parameter.addProperty("devicetype", "androidcard")
        parameter.addProperty("phone", phone)
        parameter.addProperty("projecttype", "card")
        parameter.addProperty("system", "Android")
        // A status of 1 shows success; any other status shows the server's message, and a network
        // error shows a timeout toast.
        var subscription = SuperCardApi.NetApi.Factory.getApi().sendSMMessage(ApiFactory.getJsonReqBody(parameter.toString())).compose(bindToLifecycle<ResultBean<String>>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { resultBaseInfo ->
            if (resultBaseInfo.status == 1) {
                showToast("获取验证码成功")
            } else {
                showToast(resultBaseInfo.message)
            }
        }, Consumer { throwable -> showToast("网络请求超时，请重试") })
        if (subscription != null) {
            subscription.isDisposed
        }
    }

    //多图上传
    private fun upLoadMulitPhoto(pathList: ArrayList<String>) {
        // Uploads all paths in one multipart request, one "filename" part per existing file. It
        // then splits the returned "|"-joined URLs into the grid picked by imagesType.
        showLoading()
        var fileList = ArrayList<File>()
        for (i in pathList.indices) {
            var file = File(pathList[i])
            fileList.add(file)
        }

        val multipartBodyBuilder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
        // Paths that are missing or are not files are skipped.
        for (file in fileList) {
            if (file.exists()) {
                if (file.isFile) {
                    multipartBodyBuilder.addFormDataPart("filename", file.name,
                            RequestBody.create(MediaType.parse("image/png"), file)
                    )
                }
            }
        }

        val requestBody = multipartBodyBuilder.build()

        val disposable = SuperCardApi.NetApi.Factory.getApi().uploadMulitPhoto(
                requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { bean ->

                    hideLoading()
                    if (bean.status == 1) {


                        showToask("上传成功")


                        // Splits on a literal "|" and drops trailing empty pieces, as initData
                        // does.
                        var headImgs = bean.data.toString().split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        when (imagesType) {
                            2 -> {
                                for (i in headImgs) {
                                    mImagesAdapter!!.add(i)
                                }
                                // Ten entries means 9 images plus the add entry at index 0.
                                // Removing index 0 drops the entry, so a full grid offers no more
                                // adds. Example: the entry plus 4 images, then 5 uploads, gives 10
                                // entries, which become 9 images.
                                if (mImagesAdapter!!.getData().size == 10) {
                                    mImagesAdapter!!.remove(0)
                                }

                                mImagesAdapter!!.notifyDataSetChanged()


                                // Subtracts the number of paths sent, including any skipped
                                // because the file was missing, not the number of URLs returned.
                                number -= fileList.size

                            }
                            5 -> {
                                for (i in headImgs) {
                                    mImagesAdapter_Others!!.add(i)
                                }
                                if (mImagesAdapter_Others!!.getData().size == 10) {
                                    mImagesAdapter_Others!!.remove(0)
                                }

                                mImagesAdapter_Others!!.notifyDataSetChanged()


                                number_others -= fileList.size

                            }
                        }

                    } else {
                        showToask("上传失败，请重试")
                    }
                }, Consumer { e ->
                    hideLoading()
                    showToask("上传失败，请重试")
                })

        if (disposable != null) {
            disposable.isDisposed
        }
    }


    /**
     * Builds the JSON body from the validated text, the stored URLs and both grids, and posts it.
     * The submit button stays disabled until the call fails or returns a non-1 status; status 1
     * closes the screen.
     */
    fun postData(CompanyName: String, LegalPerson: String, PhoneNum: String, VerificationCode: String, IDCardNum: String) {

        showLoading()

        val parameter = JsonObject()
        // visitkey is sent only when non-empty. userid is read with !!, so a user session must
        // exist.
        var users = AndroidApplication.getInstance().readLoginUser()
        var visitkey = users.visitKey
        if (visitkey.length > 0) {
            parameter.addProperty("visitkey", visitkey)
        }
        parameter.addProperty("devicetype", "androidcard")
        var mUserCache = UserCache.getInstance()
        // Each single-image field is sent exactly as stored: the license URL and the ID URLs as
        // received from the upload or from the bean.
        parameter.addProperty("userid", mUserCache.userSession!!.userid)
        parameter.addProperty("CompanyName", CompanyName)
        parameter.addProperty("LicenseUrls", LicenseUrls)

        parameter.addProperty("LegalPerson", LegalPerson)
        parameter.addProperty("PhoneNum", PhoneNum)
        parameter.addProperty("VerificationCode", VerificationCode)

        parameter.addProperty("IDCardNum", IDCardNum)

        // Joins front and back with "|", the same order that initData splits them back into.
        parameter.addProperty("IDCardPicUrls", posImg + "|" + reverseImg)

        parameter.addProperty("ScaleOfCompany", ScaleOfCompany)

        parameter.addProperty("projecttype", "card")
        parameter.addProperty("system", "Android")


        // Joins the company grid into a "|"-separated string and skips any entry containing
        // "添加照片". With the add entry first, [add, a, b] gives "a|b".
        val id = StringBuffer()

        if (mImagesAdapter != null) {
            if (mImagesAdapter!!.data != null) {
                if (mImagesAdapter!!.data.size > 0) {
                    for (item in mImagesAdapter!!.data) {
                        // A separator is added only once something has been written, so the first
                        // image carries no leading "|".
                        if (!StringUtils.isBlank(id.toString())) id.append("|")
                        if (!item.contains("添加照片")) {
                            id.append(item);
                        }

                    }
                }
            }
        }

        CompanyPicUrls = id.toString()






        // An empty result leaves the key out of the body entirely instead of sending an empty
        // string.
        if (CompanyPicUrls.length > 0) {
            parameter.addProperty("CompanyPicUrls", CompanyPicUrls)
        }

        val id2 = StringBuffer()

        if (mImagesAdapter_Others != null) {
            if (mImagesAdapter_Others!!.data != null) {
                if (mImagesAdapter_Others!!.data.size > 0) {
                    for (item in mImagesAdapter_Others!!.data) {
                        if (!StringUtils.isBlank(id2.toString())) id2.append("|")
                        if (!item.contains("添加照片")) {
                            id2.append(item);
                        }

                    }
                }
            }
        }

        OtherPic = id2.toString()
        if (OtherPic.length > 0) {
            parameter.addProperty("OtherPic", OtherPic)
        }


        // Disabled before the request so a second tap cannot send a duplicate while the first is
        // pending.
        rtv_submit.isEnabled = false

        val disposable = SuperCardApi.NetApi.Factory.getApi().ApplyEnterpriseProfile(ApiFactory.getJsonReqBody(parameter.toString()))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { bean ->
                    hideLoading()
                    showToask(bean.message)

                    // Status 1 finishes the activity. Any other status re-enables submit, and the
                    // server message is shown in both cases.
                    if (bean.status == 1) {
                        finish()
                    } else {
                        rtv_submit.isEnabled = true
                    }


                }, Consumer { e ->
                    hideLoading()
                    rtv_submit.isEnabled = true
                    showToask("上传失败，请重试")
                })

        if (disposable != null) {
            disposable.isDisposed
        }

    }

    /**
     * Filled in init; it is declared here, after the methods that use it.
     */
    var titleList = LinkedList<String>()


    /**
     * Re-enables submit after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        rtv_submit.isEnabled = true

    }

}
