/*
 * Provides the screen for writing a new visit log or editing an existing one, with customer name,
 * start and end time, process description, address, a location picked on a map, and up to nine
 * uploaded photos. When a "bean" extra is present, initData fills the form from it and keeps its
 * id, so the same submit call updates that log instead of creating one. Photos are chosen through
 * a picker, uploaded as multipart, and the returned URLs are stored in the grid adapter next to a
 * trailing "添加照片" placeholder tile. On submit, postData builds a JSON body from the fields and the
 * adapter URLs joined by "|". A success response shows a confirmation, then posts a refresh event
 * and closes the screen.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.bumptech.glide.Glide
import com.aldevan.supercard.R
import com.aldevan.supercard.api.SuperCardApi
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.bean.AccessLogDetailBean
import com.aldevan.supercard.bean.EventBusInfo
import com.aldevan.supercard.constants.UrlConstant
import com.aldevan.supercard.dialog.AskPublicDialog
import com.aldevan.supercard.dialog.CustomDatePicker2
import com.aldevan.supercard.dialog.ImageDialog
import com.aldevan.supercard.hyyutils.HyyUtils
import com.aldevan.supercard.recycleadapter.OnItemClickListener
import com.aldevan.supercard.ui.chat.model.LocalMedia
import com.aldevan.supercard.ui.chat.picture.PictureMimeType
import com.aldevan.supercard.ui.chat.picture.PictureSelector
import com.aldevan.supercard.ui.mycard.activity.BaiduMapSearchActivity
import com.aldevan.supercard.ui.personal.adapter.ImagesHorizontalAdapter
import com.aldevan.supercard.utile.AppDateMgr
import com.aldevan.supercard.utile.OKGOUtil
import com.aldevan.supercard.utile.StringUtils
import com.aldevan.supercard.utile.ToastUtil
import com.aldevan.supercard.utile.ToolUtils
import com.aldevan.supercard.utile.UserCache
import com.aldevan.supercard.utile.Utils
import com.flyco.roundview.RoundTextView
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 *VIP特权下的写日志页面
 */
class EditDailyActivity : BaseRxLifeActivity(), View.OnClickListener {
    /**
     * Log passed in through the "bean" extra; it stays null when a new log is being written.
     */
    private var accessLogDetailBean: AccessLogDetailBean? = null
    private var mImagesAdapter: ImagesHorizontalAdapter? = null
    /**
     * Tells the shared date-picker callback which field to fill: 1 for start time, 2 for end time.
     * onClick sets it just before calling selectTime.
     */
    var timeTag: Int = 0
    /**
     * How many more photos may still be picked, starting at 9. It is passed as the picker's limit
     * and recalculated after loading, uploading and deleting.
     */
    private var number = 9
    /**
     * Stays empty for a new log and is sent as "id" either way.
     */
    private var id_2 = ""//修改日志的id
    val rxPermissions: RxPermissions
    /**
     * Set to "0" or "1" by onClick before validation runs, and read again by cancelDialog to
     * choose the success text.
     */
    var IsPublic = ""//是否发布
    var starttime = ""
    var endtime = ""
    var PictureUrls = ""
    var latitude = ""
    var longitude = ""
    var MapUrl = ""
    private var selectList: MutableList<LocalMedia>? = ArrayList()
    /**
     * Request code for the map search screen; onActivityResult matches it to read the picked
     * location.
     */
    private val addressRequestCode = 888
    /**
     * Kept so onDestroy can dispose a photo upload that is still running.
     */
    private var uploadDisposable: Disposable? = null

    /**
     * Built at construction time so each permission request below can go through the same
     * instance.
     */
    init {
        rxPermissions = RxPermissions(this as FragmentActivity)
    }
    /**
     * The first when only records draft or submit mode. The second when runs the action, so a
     * draft or submit click that fails validation still leaves IsPublic changed.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.keep_draft -> IsPublic = "0"//保存为草稿
            R.id.btn_subbit -> IsPublic = "1"//提交日志
        }
        when (v.id) {
            R.id.bar_back -> finish()
            R.id.keep_draft -> {
                val et_name = findViewById<EditText>(R.id.et_name)
                val strName = et_name.text.toString().trim()
                if (strName.isEmpty()) {
                    showToast("客户名称不为空")
                    return
                }
                if (starttime.isEmpty()) {
                    showToast("开始时间不为空")
                    return
                }
                if (endtime.isEmpty()) {
                    showToast("结束时间不为空")
                    return
                }
                // Both strings are parsed with the pattern the picker returns, and the start must
                // be strictly earlier. Equal times are rejected as well.
                if (HyyUtils.getStringToDate(starttime, "yyyy-MM-dd HH:mm") >= HyyUtils.getStringToDate(endtime, "yyyy-MM-dd HH:mm")) {
                    showToast("开始时间不能晚于结束时间")
                    return
                }
                val et_detail_discribe = findViewById<EditText>(R.id.et_process_detaiil)
                val strDetail = et_detail_discribe.text.toString().trim()
                if (strDetail.isEmpty()) {
                    showToast("过程描述不为空")
                    return
                }
                val et_address = findViewById<EditText>(R.id.et_address)
                val strAddress = et_address.text.toString().trim()
                if (strAddress.isEmpty()) {
                    showToast("客户地址不为空")
                    return
                }
                // Runs only after every required field has passed its check.
                postData(strName, strDetail, strAddress)
            }
            // Runs the same checks as the draft branch; the only difference is the IsPublic value
            // set above.
            R.id.btn_subbit -> {
                val et_name2 = findViewById<EditText>(R.id.et_name)
                val strName2 = et_name2.text.toString().trim()
                if (strName2.isEmpty()) {
                    showToast("客户名称不为空")
                    return
                }
                if (starttime.isEmpty()) {
                    showToast("开始时间不为空")
                    return
                }
                if (endtime.isEmpty()) {
                    showToast("结束时间不为空")
                    return
                }
                if (HyyUtils.getStringToDate(starttime, "yyyy-MM-dd HH:mm") >= HyyUtils.getStringToDate(endtime, "yyyy-MM-dd HH:mm")) {
                    showToast("开始时间不能晚于结束时间")
                    return
                }
                val et_detail_discribe2 = findViewById<EditText>(R.id.et_process_detaiil)
                val strDetail2 = et_detail_discribe2.text.toString().trim()
                if (strDetail2.isEmpty()) {
                    showToast("过程描述不为空")
                    return
                }
                val et_address2 = findViewById<EditText>(R.id.et_address)
                val strAddress2 = et_address2.text.toString().trim()
                if (strAddress2.isEmpty()) {
                    showToast("客户地址不为空")
                    return
                }
                postData(strName2, strDetail2, strAddress2)
            }
            // Opens the map search; the result arrives in onActivityResult under
            // addressRequestCode.
            R.id.img_baidu_map -> startLocation()//定位
            R.id.start_time -> {
                timeTag = 1
                selectTime()
            }
            R.id.end_time -> {
                timeTag = 2
                selectTime()
            }
        }
    }

    override fun initLayout(): Int = R.layout.activity_edit_daily

    override fun init() {

    }

    override fun initView() {
        findViewById<TextView>(R.id.keep_draft).setOnClickListener(this)//保存草稿
        findViewById<RoundTextView>(R.id.btn_subbit).setOnClickListener(this)//提交
        findViewById<TextView>(R.id.start_time).setOnClickListener(this)//开始时间
        findViewById<TextView>(R.id.end_time).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_baidu_map).setOnClickListener(this)//图片定位
        findViewById<TextView>(R.id.bar_back).setOnClickListener(this)//返回
        // 拦截输入法动作键
        findViewById<EditText>(R.id.et_name).setOnEditorActionListener { _, _, _ -> true }
        findViewById<EditText>(R.id.et_process_detaiil).setOnEditorActionListener { _, _, _ -> true }
        findViewById<EditText>(R.id.et_address).setOnEditorActionListener { _, _, _ -> true }
        // The adapter starts with only the placeholder entry, so the grid first shows just the add
        // tile.
        mImagesAdapter = ImagesHorizontalAdapter(activity, "写日志")
        mImagesAdapter!!.add("添加照片")
        // Clicking an item's delete control asks for confirmation before removing it.
        mImagesAdapter!!.setOnItemClickListener(object : OnItemClickListener<String> {
            override fun onClick(item: String?, position: Int) {
                AskPublicDialog(this@EditDailyActivity) { id ->
                    when (id) {
                        R.id.tv_cancel -> {
                        }
                        R.id.tv_sure -> {
                            // Removing the item and then notifying the range that follows keeps
                            // the positions of later tiles correct for their next click.
                            mImagesAdapter!!.remove(position)
                            mImagesAdapter!!.notifyItemRemoved(position)
                            mImagesAdapter!!.notifyItemRangeChanged(
                                position,
                                mImagesAdapter!!.data.size - position
                            )
                            // Data still holds the placeholder here, so one is added back. For
                            // example, two photos plus the placeholder gives 9 - 3 + 1 = 7 free
                            // slots.
                            number = 9 - mImagesAdapter!!.data.size + 1
                        }
                    }
                }.setTitle("删除照片")
                    .setContent("确定删除这张照片吗？")
                    .setButtonName("取消", "删除")
                    .show()
            }
        })
        // A tap on the placeholder opens the photo source dialog, and a tap on any other item
        // opens it in a large image view.
        mImagesAdapter!!.setOnImgItemClickListener(object : OnItemClickListener<String> {
            override fun onClick(item: String?, position: Int) {
                when (item) {
                    "添加照片" -> selectPhoto(true)
                    else -> ImageDialog(activity!!, item!!).show()
                }
            }

        })
        // Shows the photos in three columns.
        findViewById<RecyclerView>(R.id.image_recyyclerview_edit)
            .setLayoutManager(GridLayoutManager(activity!!, 3))

        findViewById<RecyclerView>(R.id.image_recyyclerview_edit).isFocusable = false
        findViewById<RecyclerView>(R.id.image_recyyclerview_edit).adapter = mImagesAdapter
        // With nested scrolling off, the grid moves together with the page around it rather than
        // scrolling on its own.
        findViewById<RecyclerView>(R.id.image_recyyclerview_edit).isNestedScrollingEnabled = false
    }

    /**
     * Does nothing unless an existing log was passed in. After filling the fields it rebuilds the
     * photo list and the map preview from the stored values.
     */
    override fun initData() {
        accessLogDetailBean = intent.getSerializableExtra("bean") as AccessLogDetailBean?
        if (accessLogDetailBean != null) {
            findViewById<EditText>(R.id.et_name).setText(accessLogDetailBean!!.data.log.customerName)
            findViewById<EditText>(R.id.et_process_detaiil).setText(accessLogDetailBean!!.data.log.detailDescribe)
            findViewById<EditText>(R.id.et_address).setText(accessLogDetailBean!!.data.log.address)
            // Stored picture URLs are kept in PictureUrls and split into the adapter further down.
            if (!StringUtils.isBlank(accessLogDetailBean!!.data.log.PictureUrls)) {//照片链接
                PictureUrls = accessLogDetailBean!!.data.log.PictureUrls
            }
            // Times are taken only when both start and end are present.
            if (!StringUtils.isBlank(accessLogDetailBean!!.data.log.startTime)) {
                if (!StringUtils.isBlank(accessLogDetailBean!!.data.log.endTime)) {
                    // Replacing "T" with a space turns the stored form into the "yyyy-MM-dd HH:mm"
                    // layout that onClick parses.
                    starttime = accessLogDetailBean!!.data.log.startTime.replace("T", " ")
                    endtime = accessLogDetailBean!!.data.log.endTime.replace("T", " ")
                    // Only the label drops the last three characters, such as a trailing ":ss".
                    // The starttime and endtime fields keep the full string.
                    findViewById<TextView>(R.id.start_time).text = starttime.substring(0, starttime.length - 3)
                    findViewById<TextView>(R.id.end_time).text = endtime.substring(0, endtime.length - 3)
                }
            }
            // Keeping the id here makes postData send it, so the server edits this log.
            id_2 = accessLogDetailBean!!.data.log.id
            if (!StringUtils.isBlank(accessLogDetailBean!!.data.log.latitude)) {
                latitude = accessLogDetailBean!!.data.log.latitude
                longitude = accessLogDetailBean!!.data.log.longitude
            }
            if (!StringUtils.isBlank(accessLogDetailBean!!.data.log.mapUrl)) {
                MapUrl = accessLogDetailBean!!.data.log.mapUrl
            }
            // A stored map image URL takes priority. Otherwise a live map with a marker is shown
            // when both coordinates exist, and if neither is available only the tap-to-locate
            // image stays visible.
            if (accessLogDetailBean!!.data.log.mapUrl != null && accessLogDetailBean!!.data.log.mapUrl.contains("http")) {
                findViewById<ImageView>(R.id.img_baidu_map).visibility = View.VISIBLE
                Glide.with(activity).load(MapUrl).into(findViewById<ImageView>(R.id.img_baidu_map))
            } else if (!StringUtils.isBlank(accessLogDetailBean!!.data.log.latitude) && !StringUtils.isBlank(accessLogDetailBean!!.data.log.longitude)) {
                findViewById<ImageView>(R.id.img_baidu_map).visibility = View.GONE
                findViewById<MapView>(R.id.mapViewEdit).visibility = View.VISIBLE
                // Double.valueOf below throws NumberFormatException if a stored coordinate is not
                // numeric.
                val mBaiduMap = findViewById<MapView>(R.id.mapViewEdit).map
                //定义Maker坐标点
                val point = LatLng(
                    java.lang.Double.valueOf(accessLogDetailBean!!.data.log.latitude)!!,
                    java.lang.Double.valueOf(accessLogDetailBean!!.data.log.longitude)!!
                )
                val bounds: MapStatusUpdate
                //地图中心移到该坐标
                bounds =
                    MapStatusUpdateFactory.newLatLng(
                        LatLng(
                            java.lang.Double.valueOf(accessLogDetailBean!!.data.log.latitude)!!,
                            java.lang.Double.valueOf(
                                accessLogDetailBean!!.data.log.longitude
                            )!!
                        )
                    )
                //maker图标
                val bitmapD = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_icon)
                //构建MarkerOption，用于在地图上添加Marker
                val option = MarkerOptions()
                    .position(point)
                    .icon(bitmapD)
                // Zooms in one step, adds the marker, then animates the centre onto the point over
                // 500 ms.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn())
                mBaiduMap.addOverlay(option)
                mBaiduMap.animateMapStatus(bounds, 500)  //将mapStatus移至某个位置
            } else {
                findViewById<MapView>(R.id.mapViewEdit).visibility = View.GONE
                findViewById<ImageView>(R.id.img_baidu_map).visibility = View.VISIBLE
            }


            // Splitting on a literal "|" and dropping trailing empty pieces turns "a|b|" into a
            // and b.
            if (!StringUtils.isBlank(PictureUrls)) {
                for (pictureUrl in Regex("\\|").split(
                    PictureUrls,
                    0
                ).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                ) {
                    mImagesAdapter!!.add(pictureUrl)
                }
            }
            //如果data中含有“添加照片”按钮则把它移到最后
            for (i in 0 until mImagesAdapter!!.data.size) {
                if ("添加照片" == mImagesAdapter!!.data[i]) {
                    mImagesAdapter!!.remove(i)
                    mImagesAdapter!!.add("添加照片")
                    break
                }
            }
            // With nine photos the placeholder sits at index 9 after the move, so removing it
            // hides the add tile once the limit is reached.
            if (mImagesAdapter!!.data.size == 10) {
                mImagesAdapter!!.remove(9)
            }
            mImagesAdapter!!.setShowDel(true)
            mImagesAdapter!!.notifyDataSetChanged()
            // Only real photos count against the limit. Two loaded URLs leave 9 - 2 = 7.
            number = number - mImagesAdapter!!.data.count { it != "添加照片" }
        }

    }


    /**
     * Sends the form as JSON to SubmitAccessLog. The caller has already checked that name,
     * description, address and both times are set; coordinates, id and IsPublic are sent as they
     * currently stand.
     */
    fun postData(CustomerName: String, DetailDescribe: String, address: String) {
        val postData = HashMap<String, Any>()
        postData["devicetype"] = "androidcard"
        // "userid" is included only when a cached session exists.
        if(UserCache.getInstance() != null) {
            if(UserCache .getInstance().userSession != null){
                postData["userid"] = UserCache .getInstance().userSession!!.userid
            }
        }
        postData["CustomerName"] = CustomerName
        postData["starttime"] = starttime
        postData["endtime"] = endtime
        postData["DetailDescribe"] = DetailDescribe
        postData["address"] = address
        postData["longitude"] = longitude
        postData["latitude"] = latitude
        postData["IsPublished"] = IsPublic
        postData["id"] = id_2
        // A separator is added before each item whenever text has been collected, including before
        // the placeholder, which itself is skipped. [a, b, 添加照片] therefore gives "a|b|", and the
        // last character is trimmed below.
        val sb = StringBuffer()
        if (mImagesAdapter != null) {
            if (mImagesAdapter!!.data != null) {
                if (mImagesAdapter!!.data.size > 0) {
                    for (item in mImagesAdapter!!.data) {
                        if (!StringUtils.isBlank(sb.toString())) {
                            sb.append("|")
                        }
                        if (!item.contains("添加照片")) {
                            sb.append(item)
                        }
                    }
                }
            }
        }
        PictureUrls = sb.toString()
        if (PictureUrls.endsWith("|")) {
            PictureUrls = PictureUrls.substring(0, PictureUrls.length - 1)
        }
        // The picture and map keys are left out of the request when they are empty.
        if (PictureUrls.length > 0) {
            postData["PictureUrls"] = PictureUrls //照片链接 String
        }
        if (MapUrl.length > 0) {
            postData["MapUrl"] = MapUrl //地图链接 String
        }
        postData["projecttype"] = "card"
        postData["system"] = "Android"
        // A progress dialog is shown here, and both callbacks hide it.
        showDialogs()
        OkGo.post<String>(UrlConstant.SubmitAccessLog)
            .headers(OKGOUtil().setNewHeader())
            .upJson(Gson().toJson(postData))
            .execute(object : StringCallback() {

                override fun onSuccess(response: Response<String>) {
                    hideDialogs()

                    // An empty body only hides the dialog, with no message shown.
                    if (!StringUtils.isBlank(response.body())) {
                        try {
                            val json = JSONObject(response.body())
                            val status = json.getInt("status")
                            val msg = json.getString("message")
                            // Status 1 counts as success and goes on to the confirmation dialog.
                            // Any other status shows the server's message, and a body that does
                            // not parse shows a generic failure toast.
                            if (1 == status) {
                                cancelDialog()
                            } else {
                                showToask(msg)
                            }
                        } catch (e: Exception) {
                            showToask("提交失败，请重试")
                        }

                    }
                }

                override fun onError(response: Response<String>) {
                    super.onError(response)
                    hideDialogs()
                    ToastUtil.shortToast(activity, "网络请求失败,请重新请求")
                }
            })
    }

    /**
     * Opens a date-and-time picker for whichever field timeTag names. The handler writes the
     * picked text both to the label and to starttime or endtime.
     */
    fun selectTime() {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        val now = sdf.format(Date())
        // Date months are zero-based, so month 0 with date 1 is 1 January of the current year.
        // Together with offset -20, this is what AppDateMgr.getSpecifiedYear uses to compute the
        // earliest selectable value.
        val c = Date()
        c.month = 0
        c.date = 1
        val d = Date()
        val startTimeStamp = AppDateMgr.getSpecifiedYear(-20, c)
        val endTimeStamp = AppDateMgr.getSpecifiedYear(0, d)
        val timer = CustomDatePicker2(this, object : CustomDatePicker2.ResultHandler {
            override fun handle(time: String) {
                if (timeTag == 1) {
                    findViewById<TextView>(R.id.start_time).text = time
                    starttime = time
                } else if (timeTag == 2) {
                    findViewById<TextView>(R.id.end_time).text = time
                    endtime = time
                }
            }

        }, startTimeStamp, now, endTimeStamp)
        // 日期字符串格式：yyyy-MM-dd HH:mm
        timer.showSpecificTime(true) // 显示时和分
        timer.setIsLoop(true) // 允许循环滚动
        // The picker opens at the upper bound computed from the current time.
        timer.show(endTimeStamp)
    }

    /**
     * Shows a full-width bottom sheet offering the camera, the album, or cancel. Every caller in
     * this class passes true, so image mode is the one in use.
     */
    private fun selectPhoto(isImage: Boolean) {
        val dialog = Dialog(this, R.style.AlertDialogStyle)
        val inflater = LayoutInflater.from(this)
        val v = inflater.inflate(R.layout.pop_album, null)
        dialog.setContentView(v)
        val dialogWindow = dialog.window
        dialogWindow!!.setGravity(Gravity.BOTTOM)
        val layout = Utils.findViewsById(v, R.id.ll_popup) as RelativeLayout
        val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = manager.defaultDisplay
        // Multiplying by 1.0 keeps the full display width, so the sheet spans the screen.
        val width = (d.width * 1.0).toInt()
        val params = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.layoutParams = params
        dialog.setCancelable(true)
        dialog.show()

        val shot = v.findViewById<TextView>(R.id.tv_camera)
        if (isImage) {
            shot.text = "拍照"
        } else {
            shot.text = "拍视频"
        }
        v.findViewById<View>(R.id.tv_cancel).setOnClickListener { v1 -> dialog.dismiss() }
        v.findViewById<View>(R.id.tv_camera).setOnClickListener {
            // Storage permissions are requested first, and the camera opens only after both are
            // granted.
            val disposable = rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ).subscribe { aBoolean ->
                if (aBoolean!!) {
                    if (isImage) {
                        ToolUtils.takePhoto(this@EditDailyActivity)
                    } else {
                        ToolUtils.takeVideo(this@EditDailyActivity)
                    }
                } else {
                    showToask("拒绝权限将会导致部分功能无法正常使用")
                }
            }
            if (!disposable.isDisposed) {
            }
            dialog.dismiss()
        }
        v.findViewById<View>(R.id.tv_photo).setOnClickListener {
            val disposable = rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ).subscribe { aBoolean ->
                if (aBoolean!!) {
                    if (isImage) {
                        // The album allows at most number picks, so it cannot go past nine photos
                        // in total.
                        ToolUtils.album(
                            this@EditDailyActivity,
                            number ,
                            2,
                            null,
                            PictureMimeType.ofImage()
                        )
                    } else {
                        ToolUtils.album(
                            this@EditDailyActivity,
                            1,
                            1,
                            null,
                            PictureMimeType.ofVideo()
                        )
                    }
                } else {
                    showToask("拒绝权限将会导致部分功能无法正常使用")
                }
            }
            if (!disposable.isDisposed) {
            }
            dialog.dismiss()
        }
    }

    override fun initEvent() {

    }

    /**
     * Handles two kinds of results. The address branch does not check resultCode, and it only runs
     * when the returned intent carries extras.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == addressRequestCode && data?.extras != null) {
            val latitude: String? = data.extras!!.getString("latitude")
            // The longitude is read under the key "lontitude".
            val longitude: String? = data.extras!!.getString("lontitude")
            val loca_address: String? = data.extras!!.getString("loca_address")
            val map_url: String? = data.extras!!.getString("map_url")
            val name: String? = data.extras!!.getString("name")
            Glide.with(this).load(map_url).into(findViewById<ImageView>(R.id.img_baidu_map))
            // String templates turn a missing extra into the text "null" rather than an empty
            // string.
            this.MapUrl = "$map_url"
            this.latitude = "$latitude"
            this.longitude = "$longitude"
        }
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request code 188 with RESULT_OK carries the picker's selection.
                188 -> {


                    mImagesAdapter!!.setShowDel(true)

                    selectList = PictureSelector.obtainMultipleResult(data)

                    if (selectList != null && selectList!!.size > 0) {

                        val selectMedia2 = ArrayList<String>()

                        for (index in 0 until selectList!!.size) {
                            // When a compressed file exists it is uploaded instead of the
                            // original.
                            if (selectList!![index].isCompressed) {
                                selectMedia2.add(selectList!![index].compressPath)
                            } else {
                                selectMedia2.add(selectList!![index].path)
                            }
                        }


                        upLoadMulitPhoto(selectMedia2)
                    }

                }
            }
        }
    }

    /**
     * Uploads the picked files in one multipart request and appends the returned URLs to the grid.
     * Each existing regular file becomes a "filename" part of type image/png; paths that do not
     * exist are skipped.
     */
    private fun upLoadMulitPhoto(pathList: ArrayList<String>) {
        showLoading()
        val files = ArrayList<File>()
        for (i in 0 until pathList.size) {
            files.add(File(pathList[i]))
        }
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        for (file in files) {
            if (file.exists()) {
                if (file.isFile) {
                    builder.addFormDataPart(
                        "filename",
                        file.getName(),
                        RequestBody.create(MediaType.parse("image/png"), file)
                    )
                }
            }
        }
        val body = builder.build()
        var disposable: Disposable
        val Api = SuperCardApi.NetApi.Factory.api
        disposable = Api.uploadMulitPhoto(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                hideLoading()
                // Only status 1 updates the grid. Other statuses just close the loading view.
                if (bean.status == 1) {
                    showToask("上传成功")
                    // The server returns the new URLs as one "|"-joined string, which is split the
                    // same way initData splits stored URLs.
                    for (s in (bean.data.toString()).split("\\|".toRegex())
                        .dropLastWhile { it.isEmpty() }) {
                        mImagesAdapter!!.add(s)
                    }
                    //如果data中含有“添加照片”按钮则把它移到最后
                    for (i in 0 until mImagesAdapter!!.data.size) {
                        if ("添加照片" == mImagesAdapter!!.data[i]) {
                            mImagesAdapter!!.remove(i)
                            mImagesAdapter!!.add("添加照片")
                            break
                        }
                    }
                    mImagesAdapter!!.notifyDataSetChanged()
                    // Counts every picked path. For example, 7 free slots and 2 uploads leave 5.
                    number -= files.size
                }
            }, { e ->
                hideLoading()
                showToask("上传失败，请重试")
            })

        if (!disposable.isDisposed) {

        }
        // Stored so onDestroy can cancel the request if the screen closes before it finishes.
        uploadDisposable = disposable
    }

    override fun onDestroy() {
        // Disposing the upload stops its callbacks from touching the adapter once the activity is
        // gone.
        uploadDisposable?.dispose()
        // The map view is released before the activity itself.
        findViewById<MapView>(R.id.mapViewEdit).onDestroy()
        super.onDestroy()
    }

    /**
     * Asks for fine location and only then opens the map search. Passing -1 for
     * "isShowRangeLayout" configures that screen, and the picked place comes back in
     * onActivityResult.
     */
    private fun startLocation() {
        val disposable = rxPermissions.request(
            Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe { aBoolean ->
            if (aBoolean!!) {
                val bundle = Bundle()
                bundle.putInt("isShowRangeLayout", -1)
                val intent = Intent(this, BaiduMapSearchActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, addressRequestCode)
            } else {
                showToask("请到设置-权限管理中开启")

            }
        }
        if (!disposable.isDisposed) {
        }

    }


    /**
     * Shows a non-cancelable confirmation whose text follows IsPublic. Two seconds later it sets
     * result code 999, closes the dialog, posts a "刷新" EventBusInfo for any subscribers, and
     * finishes the activity.
     */
    private fun cancelDialog() {
        val dialog2 = Dialog(this, R.style.AlertDialogStyle)
        val v_2 = LayoutInflater.from(this)
            .inflate(R.layout.pop_new_owner_success, null)
        dialog2.setContentView(v_2)
        val dialogWindow_2 = dialog2.window
        dialogWindow_2!!.setGravity(Gravity.CENTER)
        val layout_2 = v_2.findViewById<RelativeLayout>(R.id.rll_layout)
        val manager_2 = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d_2 = manager_2.defaultDisplay
        val width_2 = (d_2.width * 1.0).toInt()
        val params_2 = FrameLayout.LayoutParams(
            width_2,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layout_2.layoutParams = params_2
        // Being non-cancelable keeps the user from dismissing the dialog before the delayed finish
        // runs.
        dialog2.setCancelable(false)
        dialog2.show()
        val tv_detail = v_2.findViewById<TextView>(R.id.tv_content)
        if (IsPublic == "0") {
            tv_detail.text = "保存草稿成功"
        } else if (IsPublic == "1") {
            tv_detail.text = "提交日志成功"
        }
        // The delayed block is what ends the screen; without it the activity would stay open
        // behind the dismissed dialog.
        Handler().postDelayed(Runnable {
            setResult(999)
            dialog2.dismiss()
            var info = EventBusInfo()
            info.ttype = "刷新"
            EventBus.getDefault().post(info)
            finish()
        }, 2000)
    }

}
