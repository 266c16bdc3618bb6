/*
 * Shows one access-log entry by its id: it fetches the entry from the server and fills in the
 * text, pictures, a map marker and the edit and delete buttons. The companion launcher puts the
 * id, avatar URL and profile name into the intent. init reads those extras, initView wires the
 * adapter and listeners, and initData starts the GET request. The parsed response is kept in
 * accessLogDetailBean, which the map-click and edit handlers read, so both depend on a fetch
 * having succeeded first. Result code 999 tells the calling screen that the entry was deleted or
 * changed.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.aldevan.supercard.R
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.bean.AccessLogDetailBean
import com.aldevan.supercard.bean.GetMyAccessLogsBean
import com.aldevan.supercard.bean.ResultBean
import com.aldevan.supercard.constants.UrlConstant
import com.aldevan.supercard.dialog.ImageDialog
import com.aldevan.supercard.recycleadapter.OnItemClickListener
import com.aldevan.supercard.ui.chat.dialog.DialogUtils
import com.aldevan.supercard.ui.mycard.activity.BaiduMapDetailsActivity
import com.aldevan.supercard.ui.personal.adapter.ImagesHorizontalAdapter
import com.aldevan.supercard.utile.OKGOUtil
import com.aldevan.supercard.utile.StringUtils
import com.aldevan.supercard.utile.ToastUtil
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.activity_daily_detail.*

import java.io.Serializable

/**
 * 日志详情
 */
class DailyDetailActivity: BaseRxLifeActivity(), View.OnClickListener {
    /**
     * Grid adapter built in initView; it is used only when the entry has two or more pictures.
     */
    private var mImagesAdapter: ImagesHorizontalAdapter? = null

    /**
     * Assigned in getData's success callback as soon as parsing succeeds, even when status is not
     * 1; the map-click and edit handlers read it.
     */
    private var accessLogDetailBean: AccessLogDetailBean? = null

    /**
     * URL of the picture shown in daily_img when the entry has exactly one picture; tapping
     * daily_img opens it in ImageDialog.
     */
    var one_url: String? = null

    internal var list: MutableList<GetMyAccessLogsBean.Data> = ArrayList()
    var startIndex: Int = 0

    /**
     * Log id from the "id" extra; both the detail GET and the DELETE request send it.
     */
    private var id_2 = ""

    /**
     * Loaded into img_head after a successful fetch, while profileName goes into tv_name in init.
     */
    var AvatarUrl = ""
    var profileName = ""

    override fun initLayout(): Int {
        return R.layout.activity_daily_detail
    }

    override fun initEvent() {
    }

    /**
     * Passes result code 999 on to this activity's own caller and closes, so the list screen
     * learns of the change.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 999) {
            setResult(999)
            finish()
        }
    }

    override fun initView() {

        mImagesAdapter = ImagesHorizontalAdapter(activity, "日志详情")
        // Three pictures per row.
        image_recyyclerview_daily_detail.layoutManager = GridLayoutManager(activity!!, 3)
        image_recyyclerview_daily_detail.isFocusable = false
        image_recyyclerview_daily_detail.adapter = mImagesAdapter
        image_recyyclerview_daily_detail.isNestedScrollingEnabled = false

        // Tapping a grid picture opens that URL full size.
        mImagesAdapter!!.setOnImgItemClickListener(object : OnItemClickListener<String> {
            override fun onClick(url: String, position: Int) {
                //查看大图
                ImageDialog(activity!!, url).show()
            }

        })

        bar_backs.setOnClickListener(this)
        img_head.setOnClickListener(this)
        daily_img.setOnClickListener(this)


        tvEdit.setOnClickListener(this)
        tvDelete.setOnClickListener(this)

        // Opens BaiduMapDetailsActivity with type 2. The "lat" and "lot" doubles are added only
        // when both coordinate strings are non-blank, and "address" only when it is non-blank.
        mapView.map.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(arg0: LatLng) {
                //点击地图跳转至百度地图页面
                val bundle = Bundle()
                val intent = Intent(this@DailyDetailActivity, BaiduMapDetailsActivity::class.java)
                if (!StringUtils.isBlank(accessLogDetailBean!!.data.log.latitude) && !StringUtils.isBlank(accessLogDetailBean!!.data.log.longitude)) {
                    bundle.putDouble("lat", accessLogDetailBean!!.data.log.latitude!!.toDouble())
                    bundle.putDouble("lot", accessLogDetailBean!!.data.log.longitude!!.toDouble())
                }

                if (!StringUtils.isBlank(accessLogDetailBean!!.data.log.address)) {
                    bundle.putString("address", accessLogDetailBean!!.data.log.address)
                }
                bundle.putInt("type", 2)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            // Returning false leaves POI taps to the map's default handling.
            override fun onMapPoiClick(arg0: MapPoi): Boolean {
                return false
            }
        })

    }

    override fun initData() {
        getData()
    }

    override fun init() {
        // The companion launcher always supplies all three extras, and each is assigned to a
        // non-null property.
        id_2 = intent.getStringExtra("id")
        AvatarUrl = intent.getStringExtra("AvatarUrl")
        profileName = intent.getStringExtra("profileName")
        tv_name.text = profileName

    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.bar_backs -> {
                finish()
            }


            // Passes the whole parsed bean as Serializable under "bean".
            // FLAG_ACTIVITY_FORWARD_RESULT sends EditDailyActivity's result straight to the screen
            // that started this one for a result, because this activity finishes right after.
            R.id.tvEdit -> {
                val intent = Intent(activity, EditDailyActivity::class.java)
                intent.putExtra("bean", accessLogDetailBean as Serializable?)
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                startActivity(intent)
                finish()
            }
            R.id.daily_img -> {
                //点击查看大图
                ImageDialog(activity!!, one_url.toString()).show()
            }
            R.id.tvDelete -> {
                // The delete request is sent only from the dialog's confirm callback.
                DialogUtils.showDeleteLogDialog(this, object : DialogUtils.QuitShareSiteDialog {
                    override fun quitShareSiteDialog() {
                        deleteLogId()
                    }

                })
            }
        }
    }

    /**
     * Sends a DELETE with the id in the query string. When status is 1 it shows a toast, sets
     * result 999 and closes. Any other status shows the server message, and a parse failure shows
     * a generic toast. A blank body only hides the progress dialog.
     */
    private fun deleteLogId() {
        val url = UrlConstant.DeleteAccessLog + "?id=" + id_2


        showDialogs()
        OkGo.delete<String>(url)
                .tag(this)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>) {
                        hideDialogs()

                        // Every exception thrown while parsing or reading the body is caught below
                        // and shown as the parse-failure toast.
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                val bean = Gson().fromJson(response.body(), ResultBean::class.java)

                                if (bean.status == 1) {
                                    ToastUtil.shortToast(this@DailyDetailActivity, "删除成功")
                                    setResult(999)
                                    finish()
                                } else {
                                    ToastUtil.shortToast(this@DailyDetailActivity, bean.message)
                                }
                            }catch (e :Exception){
                                ToastUtil.shortToast(this@DailyDetailActivity, "数据解析失败,请重新请求")
                            }
                        }

                    }

                    // Hides the progress dialog so the screen is not left blocked after a network
                    // failure.
                    override fun onError(response: Response<String>) {
                        super.onError(response)
                        hideDialogs()
                        ToastUtil.shortToast(activity, "网络请求失败,请重新请求")
                    }
                })

    }


    /**
     * Sends a GET with the id, projecttype "card", system "Android" and the headers from OKGOUtil,
     * tagged with this activity. On success with status 1 it fills every view from the response.
     */
    fun getData() {
        showDialogs()
        val url = UrlConstant.AccessLogDetail

        val params = HttpParams()

        params.put("id", id_2)
        params.put("projecttype", "card")
        params.put("system", "Android")
        OkGo.get<String>(url)
                .headers(OKGOUtil().setNewHeader())
                .params(params)
                .tag(this)
                .execute(object : StringCallback() {

                    override fun onSuccess(response: Response<String>) {
                        hideDialogs()
                        if (!StringUtils.isBlank(response.body())) {
                            try {
                                val bean = Gson().fromJson(response.body(), com.aldevan.supercard.bean.AccessLogDetailBean::class.java)
                                accessLogDetailBean = bean

                                if (bean.status == 1) {
                                    val options = RequestOptions()
                                    options.placeholder(R.mipmap.default_bg2)
                                    options.error(R.mipmap.default_bg2)

                                    Glide.with(activity)
                                            .load(AvatarUrl).apply(options)
                                            .into(img_head)

                                    // createTime goes through three steps: the "T" is replaced,
                                    // the text is cut at the first ".", and the last three
                                    // characters are dropped. A value shaped
                                    // "YYYY-MM-DDThh:mm:ss.SSS" is shown as "YYYY-MM-DD hh:mm".
                                    val time: String = bean.data.log.createTime!!.replace("T", " ")

                                    val tempTime = time.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    val correctTime = tempTime[0]

                                    tv_time.text = correctTime.substring(0, correctTime.length - 3)
                                    tv_name_customer.text = bean.data.log.customerName
                                    // Start and end times only have "T" replaced and the last
                                    // three characters dropped, so "…Thh:mm:ss" is shown as "…
                                    // hh:mm".
                                    val startTime: String = bean.data.log.startTime!!.replace("T", " ")
                                    val endTime: String = bean.data.log.endTime!!.replace("T", " ")
                                    start_time.text = startTime.substring(0, startTime.length - 3)
                                    end_time.text = endTime.substring(0, endTime.length - 3)
                                    tv_proce.text = bean.data.log.detailDescribe


                                    // No pictures hides the whole picture area. One picture uses
                                    // the single large ImageView. Two or more fill the
                                    // three-column grid.
                                    if (bean.data.picUrlsArr.size == 0) {
                                        ll_daily_layout.visibility = View.GONE
                                    } else if (bean.data.picUrlsArr.size == 1) {
                                        ll_daily_layout.visibility = View.VISIBLE
                                        daily_img.visibility = View.VISIBLE
                                        one_url = bean.data.picUrlsArr[0]
                                        Glide.with(activity)
                                                .load(bean.data.picUrlsArr[0]).apply(options)
                                                .into(daily_img)

                                        image_recyyclerview_daily_detail.visibility = View.GONE
                                    } else {
                                        ll_daily_layout.visibility = View.VISIBLE
                                        daily_img.visibility = View.GONE
                                        image_recyyclerview_daily_detail.visibility = View.VISIBLE
                                        // Each URL is appended to the adapter, which is notified
                                        // once after the loop.
                                        for (url in bean.data.picUrlsArr) {
                                            mImagesAdapter!!.add(url)
                                        }
                                        mImagesAdapter!!.notifyDataSetChanged()
                                    }
                                    tv_map.text = bean.data.log.address
                                    // The map is shown only when both coordinate strings are
                                    // non-blank; otherwise mapView keeps the visibility set by the
                                    // layout.
                                    if (!StringUtils.isBlank(bean.data.log.latitude) && !StringUtils.isBlank(bean.data.log.longitude)) {
                                        mapView.visibility = View.VISIBLE
                                        //初始化百度地图控制器
                                        val baiduMapControl = mapView.map


                                        // The map zooms in one level, then the marker is added,
                                        // then the centre moves to the entry's coordinates over
                                        // 500 ms.
                                        val latlng = LatLng(bean.data.log.latitude!!.toDouble(),bean.data.log.longitude!!.toDouble())
                                        //将地图移至日志的坐标点
                                        val mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latlng)
                                        //设置mark图标
                                        val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_icon)
                                        //mark坐标点
                                        val overlay = MarkerOptions()
                                                .position(LatLng(bean.data.log.latitude!!.toDouble(), bean.data.log.longitude!!.toDouble()))
                                                .icon(bitmap)
                                        //地图放大一级
                                        baiduMapControl.setMapStatus(MapStatusUpdateFactory.zoomIn())
                                        //显示覆盖物
                                        baiduMapControl.addOverlay(overlay)
                                        //地图移动至该坐标点
                                        baiduMapControl.animateMapStatus(mapStatusUpdate, 500)
                                    }

                                    // An unpublished entry (isPublished "0") allows both edit and
                                    // delete. A published but unconfirmed entry allows only
                                    // delete. Any other entry allows neither. A null field
                                    // compares as not equal to "0".
                                    if (bean.data.log.isPublished.equals("0")) {
                                        tvEdit.visibility = View.VISIBLE
                                        tvDelete.visibility = View.VISIBLE
                                    } else if (bean.data.log.isConfirmed.equals("0")) {
                                        tvEdit.visibility = View.GONE
                                        tvDelete.visibility = View.VISIBLE
                                    } else {
                                        tvEdit.visibility = View.GONE
                                        tvDelete.visibility = View.GONE
                                    }
                                } else {
                                    // A status other than 1 shows the server's message and leaves
                                    // the views unfilled.
                                    ToastUtil.shortToast(this@DailyDetailActivity, bean.message)
                                }
                            }catch (e :Exception){
                                ToastUtil.shortToast(this@DailyDetailActivity, "数据解析失败,请重新请求")
                            }
                        }

                    }

                    // Hides the progress dialog and shows a generic network-failure toast.
                    override fun onError(response: Response<String>) {
                        super.onError(response)
                        hideDialogs()
                        ToastUtil.shortToast(activity, "网络请求失败,请重新请求")

                    }

                })


    }

    companion object {
        /**
         * Starts this screen with request code 1 only when the context is DailyManagementActivity
         * or DailySearchActivity, so that screen can receive result 999. With any other context it
         * does nothing.
         */
        fun DailyDetailActivity(context: Context, id: String, AvatarUrl:String,profileName:String) {
            val intent = Intent(context, DailyDetailActivity::class.java)

            intent.putExtra("id", id)
            intent.putExtra("AvatarUrl", AvatarUrl)

            intent.putExtra("profileName", profileName)

            if (context is DailyManagementActivity) {
                context.startActivityForResult(intent, 1)
            } else if (context is DailySearchActivity) {
                context.startActivityForResult(intent, 1)
            }
        }

    }

}
