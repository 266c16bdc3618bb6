/*
 * Lets a user file a complaint against a profile with five toggleable reasons, an optional
 * description, a required phone number and up to nine photos. Photos are picked through a
 * bottom-sheet chooser after storage permissions are granted. They come back in onActivityResult
 * and are uploaded as multipart data, and the returned URLs go into the grid adapter, whose last
 * entry is a placeholder tile for adding more. number holds the remaining photo quota and is kept
 * in step with the adapter. On submit, the reason flags become index strings and are validated,
 * then posted as JSON with the '|'-joined photo URLs.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.aldevan.supercard.R
import com.aldevan.supercard.api.SuperCardApi
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.bean.EnterprisePrivilegeBean
import com.aldevan.supercard.constants.UrlConstant
import com.aldevan.supercard.dialog.AskPublicDialog
import com.aldevan.supercard.dialog.ImageDialog
import com.aldevan.supercard.recycleadapter.OnItemClickListener
import com.aldevan.supercard.ui.chat.model.LocalMedia
import com.aldevan.supercard.ui.chat.picture.PictureMimeType
import com.aldevan.supercard.ui.chat.picture.PictureSelector
import com.aldevan.supercard.ui.personal.adapter.ImagesHorizontalComplaintAdapter
import com.aldevan.supercard.utile.OKGOUtil
import com.aldevan.supercard.utile.RegValidateUtil
import com.aldevan.supercard.utile.StringUtils
import com.aldevan.supercard.utile.ToastUtil
import com.aldevan.supercard.utile.ToolUtils
import com.aldevan.supercard.utile.UserCache
import com.aldevan.supercard.utile.Utils
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.activity_complaint.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

class ComplaintActivity : BaseRxLifeActivity() ,View.OnClickListener {

    var bean: EnterprisePrivilegeBean?   = null

    internal var isSelect1 = false  // 投诉原因选中状态，依次对应 0 ~ 4
    /**
     * Each flag is toggled by its matching rl_complaint row in onClick and read again when the
     * form is submitted.
     */
    internal var isSelect2 = false
    internal var isSelect3 = false
    internal var isSelect4 = false
    internal var isSelect5 = false
    private var mImagesAdapter: ImagesHorizontalComplaintAdapter? = null
    /**
     * Created when the activity is constructed, so both camera and album handlers in selectPhoto
     * share one permission helper.
     */
    val rxPermissions = RxPermissions(this)

    /**
     * Passed to the album picker as the image limit; recomputed after a delete and reduced after
     * each successful upload.
     */
    private var number = 9//最多照片或者视频（9张）
    internal var dataType : MutableList<String?> = ArrayList<String?>() //投诉主要原因 0 ~ 4
    private var    selectList: MutableList<LocalMedia>? = ArrayList<LocalMedia>() //选中的照片集合

    /**
     * Filled from the launching intent in initView and sent unchanged as the complaint's target in
     * postData.
     */
    var TipOffProfileId = ""
    /**
     * Rebuilt from the adapter contents on every submit, so it only reflects the photos showing at
     * that moment.
     */
    var PicUrls = ""// 图片集合，单图即为单条数据，多图以英文状态下的|分隔

    override fun init() {
        initView()
    }

    override fun initLayout(): Int = R.layout.activity_complaint

    override fun initData() {
    }

    override fun initEvent() {

    }

    override fun initView() {

        // The launching intent is expected to carry this extra, because the field it is assigned
        // to is a non-null String.
        TipOffProfileId = intent.getStringExtra("TipOffProfileId")

        // The adapter holds uploaded photo URLs plus the placeholder string, which is kept as the
        // last entry while fewer than nine photos are shown.
        mImagesAdapter = ImagesHorizontalComplaintAdapter(activity)
        // 删除照片
        mImagesAdapter!!.setOnItemClickListener( object : OnItemClickListener<String> {
            override fun onClick(t: String?, position: Int) {
                // The dialog callback receives the id of the tapped button, and only tv_sure
                // performs the delete.
                AskPublicDialog(this@ComplaintActivity) {
                    // 点击"删除"按钮
                    if (it == R.id.tv_sure) {
                        mImagesAdapter!!.remove(position)
                        val size = mImagesAdapter!!.data.size
                        // Deleting a photo from a full grid of nine leaves no placeholder at the
                        // end, so one is appended again to let the user add more.
                        if ("添加照片" != mImagesAdapter!!.data[size - 1]) {
                            mImagesAdapter!!.add(size, "添加照片")
                        }
                        // The placeholder counts in the size, hence the +1: with four photos and
                        // the placeholder, size is 5 and number becomes 9 - 5 + 1 = 5.
                        number = 9 - mImagesAdapter!!.data.size + 1
                        mImagesAdapter!!.notifyDataSetChanged()
                    }
                }.setTitle("删除照片")
                    .setContent("确定删除这张照片吗？")
                    .setButtonName("取消", "删除").show()
            }
        })
        // 图片点击
        mImagesAdapter!!.setOnImgItemClickListener(object : OnItemClickListener<String>{
            // Tapping the placeholder opens the chooser for photos; tapping any real entry
            // previews that URL in an ImageDialog.
            override fun onClick(t: String, position: Int) {
                if (t != "添加照片"){
                    ImageDialog(activity!!,t).show()
                }else{
                    selectPhoto(true)
                }
            }
        })
        // 创建一个网格布局管理器
        var layoutManager = GridLayoutManager(activity!!,3)
        // 设置RecyclerView 布局
        image_recyyclerview.layoutManager = layoutManager
        image_recyyclerview.isFocusable = false
        image_recyyclerview.adapter = mImagesAdapter
        // 禁止嵌套滑动
        image_recyyclerview.isNestedScrollingEnabled = false
        // 默认添加《添加照片》 布局
        mImagesAdapter!!.setShowDel(false)
        // Starting state is a single placeholder with delete icons hidden; onActivityResult turns
        // them on once photos arrive.
        number = 9

        mImagesAdapter!!.clear()
        mImagesAdapter!!.add("添加照片")
        mImagesAdapter!!.notifyDataSetChanged()

        //提交
        rtv_submits.setOnClickListener(this)

        rl_complaint5.setOnClickListener(this)
        rl_complaint4.setOnClickListener(this)
        rl_complaint3.setOnClickListener(this)
        rl_complaint2.setOnClickListener(this)
        rl_complaint1.setOnClickListener(this)
        bar_back.setOnClickListener(this)



    }

    /**
     * Routes every registered click: back closes the screen, the reason rows toggle their flag and
     * check icon, and submit gathers the reasons before postData.
     */
    override fun onClick(v: View) {
        when (v.id){
            R.id.bar_back -> {
                this.finish()
            }
            R.id.code_del -> {
                et_code.setText("")
            }
            R.id.rtv_submits -> {
                // The list is rebuilt from scratch on every submit so deselected reasons drop out;
                // choosing reasons 1 and 3 yields ["0", "2"].
                dataType.clear()
                if (isSelect1){
                    dataType.add("0")
                }
                if (isSelect2){
                    dataType.add("1")
                }
                if (isSelect3){
                    dataType.add("2")
                }
                if (isSelect4){
                    dataType.add("3")
                }
                if (isSelect5){
                    dataType.add("4")
                }

                postData()
            }

            R.id.rl_complaint1 -> {
                if (isSelect1){
                    isSelect1 = false
                    // gou2 marks a row as unselected and gou1 as selected; each of the five rows
                    // follows the same toggle.
                    ig_complaint1.setImageResource(R.mipmap.gou2)
                }else{
                    isSelect1 = true
                    ig_complaint1.setImageResource(R.mipmap.gou1)
                }
            }

            R.id.rl_complaint2 -> {
                if (isSelect2){
                    isSelect2 = false
                    ig_complaint2.setImageResource(R.mipmap.gou2)
                }else{
                    isSelect2 = true
                    ig_complaint2.setImageResource(R.mipmap.gou1)
                }
            }

            R.id.rl_complaint3 -> {
                if (isSelect3){
                    isSelect3 = false
                    ig_complaint3.setImageResource(R.mipmap.gou2)
                }else{
                    isSelect3 = true
                    ig_complaint3.setImageResource(R.mipmap.gou1)
                }
            }

            R.id.rl_complaint4 -> {
                if (isSelect4){
                    isSelect4 = false
                    ig_complaint4.setImageResource(R.mipmap.gou2)
                }else{
                    isSelect4 = true
                    ig_complaint4.setImageResource(R.mipmap.gou1)
                }
            }

            R.id.rl_complaint5 -> {
                if (isSelect5){
                    isSelect5 = false
                    ig_complaint5.setImageResource(R.mipmap.gou2)
                }else{
                    isSelect5 = true
                    ig_complaint5.setImageResource(R.mipmap.gou1)
                }
            }


        }
    }

    private fun selectPhoto(isImage: Boolean) {
        // Builds a bottom-anchored chooser; isImage switches the camera label and picker mode
        // between photo and video.
        val dialog = Dialog(this, R.style.AlertDialogStyle)
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.pop_album,null)
        dialog.setContentView(view)
        val window = dialog.window
        window!!.setGravity(Gravity.BOTTOM)
        // 设置弹出的效果
        val rl_pop = Utils.findViewsById(view, R.id.ll_popup) as RelativeLayout
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        // The popup layout is stretched to the full display width.
        val width = (display.width * 1.0).toInt()
        val params = FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT)
        rl_pop.layoutParams = params
        dialog.setCancelable(true)
        dialog.show()
        val tv_camera = view.findViewById<TextView>(R.id.tv_camera)
        if (isImage) {
            tv_camera.setText("拍照")
        } else {
            tv_camera.setText("拍视频")
        }

        //关闭
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
            }
        })
        //相机
        view.findViewById<View>(R.id.tv_camera).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The camera or album is opened only if both storage permissions are granted;
                // otherwise a toast explains that some features will not work.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(object : Consumer<Boolean?> {
                    override fun accept(grant: Boolean?) {
                        if (grant!!) {
                            // 拍照
                            if (isImage) {
                                ToolUtils.takePhoto(this@ComplaintActivity);
                            } else {
                                ToolUtils.takeVideo(this@ComplaintActivity);
                            }
                        } else {
                            showToask("拒绝权限将会导致部分功能无法正常使用")
                        }
                    }
                })
                // The chooser closes right away without waiting for the permission result.
                dialog.dismiss()
            }

        })

        //相册
        view.findViewById<View>(R.id.tv_photo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(object : Consumer<Boolean?> {
                    override fun accept(grant: Boolean?) {
                        if (grant!!) {
                            // 相册
                            if (isImage) {
                                // In image mode the remaining quota number is passed as the pick
                                // limit, so the picker cannot exceed the nine-photo total.
                                ToolUtils.album(this@ComplaintActivity, number, 2, null, PictureMimeType.ofImage());
                            } else {
                                ToolUtils.album(this@ComplaintActivity, 1, 1, null, PictureMimeType.ofVideo());
                            }
                        } else {
                            showToask("拒绝权限将会导致部分功能无法正常使用")
                        }
                    }
                })
                dialog.dismiss()
            }

        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results with request code 188 are handled; any other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            // 图片选择返回
            if (requestCode == 188) {
                mImagesAdapter!!.setShowDel(true)
                selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList!!.size > 0) {
                    var strS = ArrayList<String>()
                    for (i in selectList!!.indices) {
                        // The compressed file is preferred when the picker produced one, otherwise
                        // the original path is uploaded.
                        if (selectList!![i].isCompressed()) {
                            strS.add(selectList!![i].getCompressPath())
                        } else {
                            strS.add(selectList!![i].getPath())
                        }
                    }
                    upLoadMulitPhoto(strS)
                }
            }
        }
    }

    // 上传图片
    private fun  upLoadMulitPhoto( pathList : ArrayList<String> ){
        // Every existing regular file becomes a form part named filename with media type
        // image/png; missing paths are skipped without notice.
        showLoading()
        val files = ArrayList<File>()

        for (i in 0..(pathList.size - 1) ){
            files.add(File(pathList.get(i)))
        }

        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        //追加参数
        for (file in files) {
            if (!file.exists()) {
                continue
            }
            if (file.isFile)
                builder.addFormDataPart("filename", file.name, RequestBody.create(MediaType.parse("image/png"), file))
        }

        val parts = builder.build()
        // The upload runs on the IO scheduler and both callbacks run on the main thread, where the
        // adapter and toasts are touched.
        SuperCardApi.NetApi.Factory.getApi().uploadMulitPhoto(parts)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                hideLoading()
                if (bean.status == 1) {
                    showToask("上传成功")
                    // The server returns the URLs joined by '|'; a trailing separator is dropped,
                    // so "u1|u2|" gives ["u1", "u2"].
                    val strS = bean.data.toString().split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                    for(str in strS){
                        mImagesAdapter!!.add(str)
                    }
                    // 把《添加照片》移到末尾
                    for (str in mImagesAdapter!!.data){
                        if ("添加照片" == str){
                            var index = mImagesAdapter!!.data.indexOf(str)
                            mImagesAdapter!!.remove(index)
                            mImagesAdapter!!.add("添加照片")
                            break
                        }
                    }

                    // 已满9张时去掉《添加照片》
                    if (mImagesAdapter!!.data.size == 10){
                        mImagesAdapter!!.remove(9)
                    }
                    mImagesAdapter!!.notifyDataSetChanged()

                    // The quota shrinks by the number of paths picked, including any that were
                    // skipped as missing.
                    number -= files.size

                } else {
                    showToask("上传失败，请重试")
                }

            }, object : Consumer<Throwable> {
                // A transport failure leaves the grid unchanged and only reports the error.
                override fun accept(t: Throwable) {
                    hideLoading()
                    showToask("上传失败，请重试")
                }
            })
    }

    fun postData(){
        // Checks run in order (at least one reason, then a valid phone number), and the first
        // failure stops the submit with a toast.
        if (!isSelect1 && !isSelect2 && !isSelect3 && !isSelect4 && !isSelect5){
            showToast("请选择投诉原因")
            return
        }
        var phoneNum = et_phones.text.toString().trim()
        if (phoneNum.isEmpty() || !RegValidateUtil.validatePhone(phoneNum) ){
            showToast("请输入正确的手机号")
            return
        }

        val map = HashMap<String, Any>()
        map["TipOffProfileId"] = TipOffProfileId
        map["devicetype"] = "androidcard"
        var userSession = UserCache.getInstance().userSession

        // A logged-in session is required here, because the session is dereferenced with !!.
        var userId = userSession!!.userid//用户编号
        map["userid"] = userId

        // dataType was filled in onClick just before postData, so Types serializes as a JSON array
        // of the chosen indices.
        map["Types"] = dataType

        var reason = et_reason.text.toString().trim()
        // Reason index 4 (the fifth row) is the one that requires a written description.
        if (isSelect5 && reason.isEmpty()){
            showToast("选择其他原因时，必须填写描述")
            return
        }
        if (reason.length > 0){
            map["Description"] = reason
        }

        if (phoneNum.length > 0){
            map["Contact"] = phoneNum
        }

        // 处理图片 PicUrls
        val builder = StringBuffer()
        // Joins every adapter entry except the placeholder with '|', e.g. ["u1", "u2",
        // placeholder] gives "u1|u2"; the field is omitted when no photos exist.
        if (mImagesAdapter != null && mImagesAdapter!!.data != null && mImagesAdapter!!.data.size>0){
            for (imagePath in mImagesAdapter!!.data){
                if (!imagePath.contains("添加照片")){
                    //添加'|'符号
                    if (!StringUtils.isBlank(builder.toString())){
                        builder.append("|")
                    }
                    builder.append(imagePath)
                }
            }
        }
        PicUrls = builder.toString()

        if (PicUrls.length > 0 ){
            map["PicUrls"] = PicUrls
        }


        // The submit button stays disabled while the request is in flight and is re-enabled on the
        // failure paths below.
        rtv_submits.setEnabled(false)
        showLoading()
        OkGo.post<String>(UrlConstant.TipOff)
            .headers(OKGOUtil().setNewHeader())
            .upJson(Gson().toJson(map))
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>) {
                    hideLoading()
                    if (!StringUtils.isBlank(response.body())) {
                        try {
                            var jsonObject = JSONObject(response.body())
                            // The server message is shown whatever the status; only status 1 opens
                            // ComplaintSuccessActivity and closes this screen.
                            var resCode = jsonObject.getInt("status")
                            var resMsg = jsonObject.getString("message")
                            showToask(resMsg)
                            if (resCode == 1){
                                var intent = Intent(this@ComplaintActivity,ComplaintSuccessActivity::class.java)
                                startActivity(intent)
                                finish()
                            }else{
                                rtv_submits.setEnabled(true)
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                            ToastUtil.shortToast(this@ComplaintActivity, "网络请求失败,请重新请求")
                            rtv_submits.setEnabled(true)
                        }
                    }
                }

                // HTTP or network errors hide the loader, show a generic failure toast and
                // re-enable submitting.
                override fun onError(response: Response<String>) {
                    super.onError(response)
                    hideLoading()
                    ToastUtil.shortToast(this@ComplaintActivity, "网络请求失败,请重新请求")
                    rtv_submits.setEnabled(true)
                }
            })



    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
