/*
 * Shows the signed-in user's business card and the actions around it. The presenter delivers a
 * profile bean to getUserProfileInfo, which keeps it in mData and fills the header, contact rows,
 * company block with map marker, photo album, video, WeChat QR popup and store block. A single
 * onClick routes taps, and most branches pack a Bundle from mData and open another screen. The
 * "more" dialog leads to two round trips through the presenter: card switching (getMyProfiles,
 * switchCard, chooseUserProfile or deleteUserProfile, then a reload) and sharing (mSharePending,
 * AddVisitToken, then shareShow). EventBus integers and NetWatchdog changes trigger reloads, and
 * the lifecycle overrides pass pause, resume and destroy on to the map view.
 */
package com.aldevan.supercard.ui.mycard.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.Toast

import cn.jzvd.Jzvd

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.aldevan.supercard.R
import com.aldevan.supercard.aliyun.UIThreadUtils
import com.aldevan.supercard.application.AndroidApplication
import com.aldevan.supercard.base.lifecycle.BaseLifeFragment
import com.aldevan.supercard.base.mvp.BaseMVPFragment
import com.aldevan.supercard.bean.GetMyProfilesBean
import com.aldevan.supercard.bean.GetUserProfileInfoBean
import com.aldevan.supercard.bean.UBInfo
import com.aldevan.supercard.dialog.ImageDialog
import com.aldevan.supercard.hyyutils.HyyUtils
import com.aldevan.supercard.presenter.IMyBusinessCardView
import com.aldevan.supercard.presenter.MyBusinessCardPresenter
import com.aldevan.supercard.recycleadapter.OnItemClickListener
import com.aldevan.supercard.ui.chat.activity.WatchVideoDetailActivity
import com.aldevan.supercard.ui.chat.sys.NetworkUtil
import com.aldevan.supercard.ui.login.LoginActivity
import com.aldevan.supercard.ui.market.adapter.PopCardAdapter
import com.aldevan.supercard.ui.mycard.activity.BaiduMapDetailsActivity
import com.aldevan.supercard.ui.mycard.activity.EditMyCardActivity
import com.aldevan.supercard.ui.mycard.activity.QrCodeActivity
import com.aldevan.supercard.ui.mycard.activity.RedDetailsActivity
import com.aldevan.supercard.ui.mycard.activity.ShopIndexActivity
import com.aldevan.supercard.ui.mycard.adapter.ImagesAdapter
import com.aldevan.supercard.ui.personal.activity.LikeMeActivity
import com.aldevan.supercard.ui.personal.activity.VisitorsRecordActivity
import com.aldevan.supercard.ui.personal.activity.WebActivity
import com.aldevan.supercard.utile.NetWatchdog
import com.aldevan.supercard.utile.PreferencesUtils
import com.aldevan.supercard.utile.StringUtils
import com.aldevan.supercard.utile.ToastUtil
import com.aldevan.supercard.utile.ToolUtils
import com.aldevan.supercard.utile.UserCache
import com.aldevan.supercard.utile.Utils
import com.lzy.okgo.OkGo
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zyyoona7.lib.EasyPopup

import java.util.Arrays

import kotlinx.android.synthetic.main.fragment_my_business_card.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MyBusinessCardFragment : BaseMVPFragment<IMyBusinessCardView,MyBusinessCardPresenter>(),IMyBusinessCardView, View.OnClickListener{
                                    /**切换公司**/
                                    var chooseDialog: Dialog?=null


    /**
     * Tears down the signed-in state before showing login: the shared OkGo headers, the
     * application cache, the user session, all stored preferences and the NIM login. It then
     * finishes the app's activities, opens login from this fragment's activity and finishes that
     * activity last.
     */
    override fun toLogin() {
        showToast("登录信息过期，请重新登录")
        if (OkGo.getInstance().commonHeaders!=null){
            OkGo.getInstance().commonHeaders.clear()
        }
        AndroidApplication.getInstance().clear()
        UserCache.getInstance().deleteUserSession()
        PreferencesUtils.clear(activity)
        NIMClient.getService(AuthService::class.java).logout()
        AndroidApplication.getInstance().finishAllActivity()
        activity?.run { LoginActivity.startLoginActivity(this,false) }
        activity?.finish()
    }

    override fun init() {
        // The stored coordinates are kept as strings, defaulting to "". getUserProfileInfo
        // computes a store distance only when both are non-empty.
        mLatitude= PreferencesUtils.get(activity!!,"latitude","") as String?
        mLontitude= PreferencesUtils.get(activity!!,"lontitude","") as String?
        UserCache.getInstance().userSession!!.share_type="我的卡片"
        // shareShow dereferences api with !!, so init must run before any share.
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID",true)
        api!!.registerApp("YOUR_WECHAT_APP_ID")
    }

    override fun initView() {
        // Every view wired here is handled by the when in onClick, keyed on the view id.
        videoplayer.setOnClickListener (this)
        phone_tv.setOnClickListener(this)
        wechar_tv.setOnClickListener(this)
        email_tv.setOnClickListener(this)
        address_tv.setOnClickListener(this)
        code_tv.setOnClickListener(this)
        store_tv2.setOnClickListener(this)
        store_layout.setOnClickListener(this)
        more.setOnClickListener(this)
        red_tv2.setOnClickListener(this)
        praise_tvs.setOnClickListener(this)
        img_praise.setOnClickListener(this)
        follow_tv2.setOnClickListener(this)
        pv_tv.setOnClickListener(this)
        pv_ig.setOnClickListener(this)
        red_bag_btn.setOnClickListener (this)
        company_address_layout.setOnClickListener(this)
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // These placeholder and error images apply to every Glide load that uses .apply(options):
        // avatar, WeChat QR and store logo. The banner load does not use them.
        options.placeholder(R.mipmap.default_bg2)
        options.error(R.mipmap.default_bg2)
        company_map.showZoomControls(false)//设置是否显示缩放控件
        company_map.showScaleControl(false)//设置是否显示比例尺控件


        /**设置点击事件**/
        company_map.map.uiSettings.isScrollGesturesEnabled = false
        // The map click opens the same detail screen as company_address_layout and likewise
        // ignores the click until a profile is loaded.
        company_map.map.setOnMapClickListener(object :BaiduMap.OnMapClickListener{
            override fun onMapClick(arg0: LatLng) {
                // mData is lateinit, so reading it before the first profile arrives would throw
                // UninitializedPropertyAccessException. The isInitialized check prevents that.
                if (!this@MyBusinessCardFragment::mData.isInitialized || mData.profile == null) return
                val bundle = Bundle()
                bundle.putString("name", mData.profile.name)
                bundle.putString("companyName", mData.profile.companyName)
                bundle.putString("address", mData.profile.companyAddress)
                bundle.putString("position", mData.profile.position)
                bundle.putString("avatarUrl", mData.profile.avatarUrl)
                bundle.putDouble("lat", mData.profile.companyLatitude)
                bundle.putDouble("lot", mData.profile.companyLongitude)
                bundle.putInt("type", -1)
                showActivity(activity!!, BaiduMapDetailsActivity::class.java, bundle)
            }

            // Returning false leaves POI taps unhandled by this listener.
            override fun onMapPoiClick(arg0: MapPoi): Boolean {
                return false
            }
        })
        mImagesAdapter = ImagesAdapter(activity)
        // A one-column staggered grid stacks the album images vertically. With focus and nested
        // scrolling off, the outer scroll view handles all scrolling.
        image_recyyclerview.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        image_recyyclerview.isFocusable = false
        image_recyyclerview.adapter = mImagesAdapter
        image_recyyclerview.isNestedScrollingEnabled = false
        mImagesAdapter!!.setOnImgItemClickListener(object :OnItemClickListener<String>{
            override fun onClick(t: String, position: Int) {
                // Opens the tapped image's URL in an ImageDialog.
                ImageDialog(activity!!, t).show()
            }

        })

        /**微信二维码**/
        mWeCharPopup = EasyPopup(activity).setContentView(R.layout.layout_wchar_image)
                .setAnimationStyle(R.style.WeiboPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setDimColor(resources.getColor(R.color.text_title)).createPopup()
        // Both the popup's backdrop layout and its image close the popup, so a tap anywhere on it
        // dismisses it.
        mWeCharPopup!!.getView<LinearLayout>(R.id.layout).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                mWeCharPopup!!.dismiss()
            }
        })
        mWeCharPopup!!.getView<ImageView>(R.id.imageview).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mWeCharPopup!!.dismiss()
            }
        })
        // initData attaches poiListener to this instance with !!, so initView must run before
        // initData.
        mPoiSearch = PoiSearch.newInstance()
    }

    override fun initData() {
        mPoiSearch!!.setOnGetPoiSearchResultListener(poiListener)
        // With a connection, the user's own card loads at once. Otherwise no request is made now:
        // the load waits for MyNetChangeListener, whose network-type callbacks issue the same
        // request.
        if (NetWatchdog.hasNet(activity!!)) {
            mPresenter.getUserProfileInfo("", "0")
        } else {
            netWatchdog = NetWatchdog(activity!!)
            netWatchdog!!.setNetChangeListener(MyNetChangeListener())
            netWatchdog!!.startWatch()
        }
    }

    /**根据地址获取经纬度**/
    private var mLatitude:String?=null
    /**
     * Stored coordinates of the viewer, read in init and used only for the store distance.
     */
    private var mLontitude:String?=null
    /**
     * Coordinates of the personal address, written by poiListener and passed to the map screen
     * when address_tv is tapped. They stay 0.0 until a search finds a match.
     */
    private var mLatitude_persion:Double? = 0.0
    private var mLontitude_persion:Double? = 0.0
    private var mPoiSearch: PoiSearch? = null
    /**
     * Shared by every searchInCity call in getUserProfileInfo. Each result overwrites the personal
     * coordinates, so when two searches are issued, the later callback wins.
     */
    private var poiListener = object : OnGetPoiSearchResultListener {

        override fun onGetPoiResult(result: PoiResult) {
            //获取POI检索结果
            try {
                // Only the first POI is used. An empty or null list resets both coordinates to
                // 0.0, and an exception leaves the previous values untouched.
                val list = result.allPoi
                if (null != list && list.size > 0) {
                    val info = list[0]
                    mLatitude_persion = info.location.latitude
                    mLontitude_persion = info.location.longitude
                } else {
                    mLontitude_persion = 0.0
                    mLatitude_persion = 0.0
                }
            } catch (e: Exception) {
            }

        }

        // Detail and indoor results are ignored. Only the city search result feeds the personal
        // coordinates.
        override fun onGetPoiDetailResult(result: PoiDetailResult) {//获取Place详情页检索结果
        }

        override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) {}

        override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult) {}
    }


    /**
     * One Bundle is created per tap and filled only by the branches that open an activity with
     * extras.
     */
    override fun onClick(v: View) {
        val bundle = Bundle()
        when (v.id) {

            /**红包**/
            R.id.red_tv2, R.id.red_bag_btn -> {
                // Opens the red-packet details only once a profile has loaded and it carries a
                // non-zero red-packet id. storeid is sent as -1.
                if (::mData.isInitialized && mData.getRedbagID()!=0){
                    bundle.putInt("red_id", mData.getRedbagID())
                    bundle.putInt("storeid", -1)
                    showActivity(activity!!, RedDetailsActivity::class.java, bundle)
                }
            }

            /**添加其他卡片**/
            R.id.more -> {
                // The menu dialog offers card switching, sharing and editing.
                moreDialog()
            }

            /**点赞列表**/
            R.id.praise_tvs, R.id.img_praise, R.id.follow_tv2 -> {
                val intent = Intent(activity, LikeMeActivity::class.java)
                // mVisitKey is "" until the first profile loads, and is then the key of the card
                // on screen.
                intent.putExtra("visitKey", mVisitKey)
                startActivity(intent)
            }

            /**查看视频详情**/
            R.id.videoplayer -> {
                // advertisingVideo is set only when the loaded profile has a video URL, so
                // otherwise the tap does nothing.
                if (!TextUtils.isEmpty(advertisingVideo)){
                    WatchVideoDetailActivity.start(activity,advertisingVideo)
                }
            }

            /**店铺网页**/
            R.id.store_layout -> {
                // The store id, as text, goes under the "str_url" key together with the store
                // name. store_layout is shown only when the loaded bean has a store.
                bundle.putString("str_url", "" + mData.getStore().getID().toString())
                bundle.putString("title", mData.getStore().getStoreName())
                showActivity(activity!!, WebActivity::class.java, bundle)
            }

            /**店铺首页**/
            R.id.store_tv2 -> {
                // The shop home screen gets the same store id as an int.
                bundle.putInt("storeid", mData.getStore().getID())
                showActivity(activity!!, ShopIndexActivity::class.java, bundle)
            }

            /**访问记录**/
            R.id.pv_tv, R.id.pv_ig -> {
                val intent = Intent(activity, VisitorsRecordActivity::class.java)
                intent.putExtra("mtype", "访问记录")
                startActivity(intent)
            }
            /**复制**/
            R.id.email_tv -> {
                val copyText = email_tv.text.toString().replace(" ","")
                if (!TextUtils.isEmpty(copyText)) {
                    val cmb = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.text = copyText
                    ToastUtil.shortToast(activity, "复制成功")
                }
            }
            /**二维码**/
            R.id.code_tv -> {
                QrCodeActivity.startQrCodeActivity(this.activity!!)
            }

            /**展示微信二维码**/
            R.id.wechar_tv->{
                // wecharCodeIsShow is true only when the last loaded profile had a WeChat image.
                // The popup is centred over the activity's decor view.
                if (wecharCodeIsShow){
                    mWeCharPopup!!.showAtLocation(activity!!.window.decorView, Gravity.CENTER,0,0)
                }

            }

            /**公司位置**/
            R.id.company_address_layout->{
                // The company location uses the coordinates stored on the profile.
                if (mData.profile != null) {
                    bundle.putString("name", mData.profile.name)
                    bundle.putString("companyName", mData.profile.companyName)
                    bundle.putString("address", mData.profile.companyAddress)
                    bundle.putString("position", mData.profile.position)
                    bundle.putString("avatarUrl", mData.profile.avatarUrl)
                    bundle.putDouble("lat", mData.profile.companyLatitude)
                    bundle.putDouble("lot", mData.profile.companyLongitude)
                    bundle.putInt("type", -1)
                    showActivity(activity!!, BaiduMapDetailsActivity::class.java, bundle)
                }
            }

            /**个人地址**/
            R.id.address_tv->{
                // The personal location uses the POI-search coordinates, which are 0.0 when
                // nothing was found. The ?: only covers the nullable type.
                if (mData.profile != null) {
                    bundle.putString("name", mData.profile.name)
                    bundle.putString("companyName", mData.profile.companyName)
                    bundle.putString("address", mData.profile.personalAddress)
                    bundle.putString("position", mData.profile.position)
                    bundle.putString("avatarUrl", mData.profile.avatarUrl)
                    bundle.putDouble("lat", mLatitude_persion ?: 0.0)
                    bundle.putDouble("lot", mLontitude_persion ?: 0.0)
                    bundle.putInt("type", -1)
                    showActivity(activity!!, BaiduMapDetailsActivity::class.java, bundle)
                }
            }

        }
    }

    /**
     * Assigned at the start of getUserProfileInfo even when its profile is null. The click
     * handlers check profile separately.
     */
    private lateinit var mData: GetUserProfileInfoBean.DataBean

    /**
     * Presenter callback after a card is chosen. It reloads using the chosen mVisitKey with "1",
     * whereas the default reloads pass "" and "0".
     */
    override fun chooseUserProfileInfo() {
        mPresenter.getUserProfileInfo(mVisitKey,"1")
    }

    /**消息**/
    @Subscribe
    fun onEventMainThread(num: Int?) {
        if (num==null) return
        when (num) {
            1 -> {
                mPresenter.getUserProfileInfo("", "0")
            }
            108 -> {
                if ("我的卡片" == UserCache.getInstance().userSession!!.share_type) {
                    // This reads mData.profile directly, so it needs a profile to have loaded
                    // already.
                    mPresenter.transpondProfile(mData.profile.getID())
                }
            }
            106->{
                mPresenter.getUserProfileInfo( "", "0")
            }
        }
    }

    /**
     * The video URL with its query removed. It stays "" while the profile has no video.
     */
    private var advertisingVideo =""
    /**
     * Builds a bottom-anchored, screen-wide dialog that lists titleList, with the card on screen
     * moved to the front.
     */
    private fun switchCard() {
        chooseDialog =Dialog(activity!!, R.style.AlertDialogStyle)
        val view = LayoutInflater.from(activity).inflate(R.layout.pop_card_my, null)
        chooseDialog!!.setContentView(view)
        val window =chooseDialog!!.window!!
        window.setGravity(Gravity.BOTTOM)
        val layout = Utils.findViewsById(view, R.id.container) as RelativeLayout
        val wm1 = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Multiplying by 1.0 keeps the full screen width, so the dialog spans the display.
        val widths = (wm1.defaultDisplay.width * 1.0).toInt() // 屏幕宽度
        layout.layoutParams = FrameLayout.LayoutParams(widths, ViewGroup.LayoutParams.WRAP_CONTENT)
        chooseDialog!!.setCancelable(true)
        chooseDialog!!.show()
        val lp = window.attributes
        val display = activity!!.windowManager.defaultDisplay
        lp.width = (display.width * 1.0).toInt() // 设置宽度//屏幕宽度
        // An alpha just under 1 makes the dialog window very slightly translucent.
        lp.alpha = 0.99f //设置半透明
        window.attributes = lp
        /**关闭弹窗**/
        view.findViewById<View>(R.id.rl_del).setOnClickListener{
            chooseDialog!!.dismiss()
        }
        /**添加新卡**/
        view.findViewById<View>(R.id.ll_add_new_card).setOnClickListener{
            // The editor is opened with mode 2 here. The menu's edit row uses 1 for the same
            // activity.
            EditMyCardActivity.startEditMyCardActivity(activity!!, mData,2)
            chooseDialog!!.dismiss()
        }

        // The first entry whose visitKey matches is flagged isCurruntAccount = 1. The stable
        // descending sort then moves it to the front and keeps the others in order. pos keeps its
        // index from before the sort. For example, with keys A, B, C and C current, the order
        // becomes C, A, B and pos is 2. The break right after the sort stops the loop before the
        // iterator moves over the reordered list. With no match, the order is unchanged and pos
        // stays 0.
        var pos =0
        for ((index,value) in titleList.withIndex()){
            if (mVisitKey==value.visitKey) {
                value.isCurruntAccount =1
                // 当前名片排在最前
                if (titleList.size>1) {
                    titleList.sortByDescending { it.isCurruntAccount }
                }
                pos =index
                break
            }

        }

        val pop_recyclerView = view.findViewById<View>(R.id.market_pop_recyclerView) as ListView
        // chooseUserProfile and deleteUserProfile index titleList, which is now in the sorted
        // order.
        val popAdapter = PopCardAdapter(activity,pos,this)
        pop_recyclerView.adapter = popAdapter
        if (titleList.size>0){
            popAdapter.addList(titleList)
        }
    }

    /**
     * The presenter answers through chooseUserProfileInfo, which reloads with the mVisitKey stored
     * here.
     */
    fun chooseUserProfile(position: Int){
        chooseDialog!!.dismiss()
        mVisitKey =titleList[position].visitKey
        mPresenter.chooseUserProfileInfo(mVisitKey)
    }

    /**
     * mVisitKey briefly holds the deleted card's key. The deleteUserProfileInfo callback reloads
     * the user's own card, and that load sets mVisitKey again from the new profile.
     */
    fun deleteUserProfile(position: Int) {
        chooseDialog!!.dismiss()
        mVisitKey =titleList[position].visitKey
        mPresenter.deleteUserProfileInfo(mVisitKey)
    }

    override fun deleteUserProfileInfo() {
        mPresenter.getUserProfileInfo("", "0")
    }

    /**
     * The map view is destroyed while it can still be reached. The safe call covers a synthetic
     * view that is already null.
     */
    override fun onDestroyView() {
        company_map?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The map view is released in onDestroyView, while the view is still reachable.
        company_map?.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // netWatchdog exists only if initData found no connection, so it is stopped only then.
        if (netWatchdog!=null) netWatchdog!!.stopWatch()
    }



    private var netWatchdog: NetWatchdog? = null
    override fun onResume() {
        super.onResume()
        NIMClient.getService(MsgService::class.java).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None) //取消当前接收消息的sessionID
        // The map view's resume and pause follow the fragment's.
        company_map?.onResume()
    }
    override fun onPause() {
        super.onPause()
        company_map?.onPause()
        // Pausing stops and releases every Jzvd player.
        Jzvd.releaseAllVideos()
    }

    /**
     * Sent with the likes screen, the share token request and card deletion. Each loaded profile
     * overwrites it.
     */
    private var mVisitKey =""
    @SuppressLint("SetTextI18n")
    override fun getUserProfileInfo(data: GetUserProfileInfoBean.DataBean) {
        // Stored before the null check, so later taps see the latest bean even when it has no
        // profile.
        mData =data
        if (data.profile ==null) return
        val profile =data.profile
        // The card's visitKey is saved into the stored login user. readLoginUser's result is
        // dereferenced with !!.
        val infos =AndroidApplication.getInstance().readLoginUser()
        this@MyBusinessCardFragment.mVisitKey =profile.visitKey
        infos!!.visitKey =mVisitKey
        AndroidApplication.getInstance().saveUserInfo(infos)
        if (!StringUtils.isBlank(profile.avatarUrl)){
            Glide.with(activity!!)
                    .load(profile.avatarUrl.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().run {
                        if (this.size>=2) this[0] else profile.avatarUrl})
                    .apply(options)
                    .into(account_iv)
        }
        if (!StringUtils.isBlank(profile.bannerImg)) {
            //wall_iv
            Glide.with(activity!!)
                    .load(profile.bannerImg.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().run {
                        if (this.size>=2) this[0] else profile.bannerImg} )
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            wall_iv.setImageDrawable(resource)
                        }
                    })
        }
        // The verified badge follows profile.verified on every load, so a reload can hide it
        // again.
        if (profile.verified) {
            imgl.visibility = View.VISIBLE
        } else {
            imgl.visibility = View.GONE
        }
        // The crown shows only when isProfileUpgrade is exactly 1.
        if (1 == data.isProfileUpgrade) {
            img_corwn.visibility = View.VISIBLE
        } else {
            img_corwn.visibility = View.GONE
        }
        // Each text field is overwritten on every load. A null value clears the view's text.
        praise_tvs.text = "" + profile.praiseCount//点赞数
        account_name_tv.text = profile.name
        account_details_tv.text = profile.personalIntroduction//简介
        account_position_tv.text = profile.position
        account_company_tv.text = profile.companyName
        phone_tv.text = profile.phone
        wechar_tv.text = profile.wechat
        email_tv.text = profile.email
        pv_tv.text = profile.getVisitCount().toString()//访问数
        val Pa = profile.personalAddress
        address_tv.text = Pa


        if (!StringUtils.isBlank(Pa)) {
            // Takes the text between the first "省" and the first "市" as the city. For example,
            // "广东省广州市天河区" searches in "广州". Without both markers in that order, the whole address is
            // used as the city.
            val shengfen = Pa.indexOf("省")//省级单位
            val huanxing = Pa.indexOf("市")
            if (shengfen!=-1&&huanxing>shengfen){
                // For "广东省广州市天河区", the province marker sits before the city marker, so the city
                // searched is "广州" and the keyword is the full address.
                mPoiSearch!!.searchInCity(PoiCitySearchOption().city(Pa.substring(shengfen + 1, huanxing)).keyword(Pa).pageNum(0))
            }else{
                mPoiSearch!!.searchInCity(PoiCitySearchOption().city(Pa).keyword(Pa).pageNum(0))
            }
            // A second search always follows, using the stored "city" preference with the same
            // keyword. Both results reach poiListener.
            val city =PreferencesUtils.get(activity!!,"city","")as String
            mPoiSearch!!.searchInCity(PoiCitySearchOption().city(city).keyword(Pa).pageNum(0))
        }




        /**二维码**/
        wecharCodeIsShow =false
        // wecharCodeIsShow is cleared on each load and set again only when a WeChat image load is
        // started, so the popup never shows a stale QR code.
        val imageview =mWeCharPopup!!.getView<ImageView>(R.id.imageview)
        if (!StringUtils.isBlank(profile.wechatImg)) {
            Glide.with(activity!!)
                    .load(profile.wechatImg.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().run { if (this.size>=2) this[0] else profile.wechatImg})
                    .apply(options)
                    .into(imageview)
            wecharCodeIsShow =true
        }

        // The album and video views are updated inside this block, on the UI thread.
        UIThreadUtils.runOnUiThread {
            //满足条件就显示相册
            if (!StringUtils.isBlank(profile.advertisingAlbum)) {
                photo_layout.visibility =View.VISIBLE
                // The album is a "|"-separated list with trailing empty entries dropped. For
                // "a|b|" the list is a and b, and number becomes 9 - 2 = 7.
                val photoUrl = profile.advertisingAlbum.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (photoUrl.isNotEmpty()) {
                    number = 9 - photoUrl.size
                    val photolist = Arrays.asList(*photoUrl)
                    // The adapter's contents are replaced, not appended to, so reloads do not
                    // duplicate images.
                    mImagesAdapter!!.clear()
                    mImagesAdapter!!.addAll(photolist)
                    mImagesAdapter!!.notifyDataSetChanged()
                }
            }else{
                photo_layout.visibility =View.GONE
            }

            /**播放视频**/
            if (!StringUtils.isBlank(profile.advertisingVideo)) {
                propaganda_layout.visibility =View.VISIBLE
                // video[0] is the URL before any "?". The thumbnail from HyyUtils is drawn into
                // videoplayer, which is also the view that opens the video screen.
                val video =profile.advertisingVideo.split("\\?".toRegex()).toTypedArray()

                if (video.size>=1) {
                    advertisingVideo = video[0]
                    videoplayer.visibility =View.VISIBLE
                    val bm = HyyUtils.getVideoThumbnail(advertisingVideo)
                    videoplayer.setImageBitmap(bm)
                }

            }else{
            propaganda_layout.visibility =View.GONE
            }
        }

        // The company block appears when either name is present, and the full name is preferred.
        // Phone, website and address rows each hide when their field is blank.
        if (!StringUtils.isBlank(profile.companyFullName)||!StringUtils.isBlank(profile.companyName)) {
            company_layout.visibility =View.VISIBLE
            if (!StringUtils.isBlank(profile.companyFullName)) {
                company_name_tv.text = profile.companyFullName
            } else {
                company_name_tv.text = profile.companyName
            }
            if (!StringUtils.isBlank(profile.companyPhone)) {
                company_tel_layout.visibility =View.VISIBLE
                company_tel_tv.text = profile.companyPhone
            }else{
                company_tel_layout.visibility =View.GONE
            }
            if (!StringUtils.isBlank(profile.website)) {
                company_web_layout.visibility =View.VISIBLE
                company_web_tv.text = profile.website
            }else{
                company_web_layout.visibility =View.GONE
            }
            if (!StringUtils.isBlank(profile.companyAddress)) {
                company_address_tv.text =profile.companyAddress
                company_map.visibility =View.VISIBLE
                company_address_layout.visibility =View.VISIBLE
            }else{
                company_map.visibility =View.GONE
                company_address_layout.visibility =View.GONE
            }
            if (!StringUtils.isBlank(profile.companyLatitude.toString()) && !StringUtils.isBlank(profile.companyLongitude.toString())) {
                // Clearing first removes the marker from the previous load, so reloads never stack
                // markers. One marker is added at the company coordinates.
                company_map.map.clear()
                companyLatitude = profile.companyLatitude
                companyLongitude = profile.companyLongitude
                val bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_openmap_mark)
                //构建MarkerOption，用于在地图上添加Marker
                val option = MarkerOptions().position(LatLng(companyLatitude, companyLongitude)).icon(bitmap)
                //在地图上添加Marker，并显示
                company_map.map.addOverlay(option)
                val ll = LatLng(companyLatitude, companyLongitude)
                val u = MapStatusUpdateFactory.newLatLng(ll)
                // A 1000 ms pan toward the point is started, then the status is set straight to
                // that point at zoom 16.
                company_map.map.animateMapStatus(u, 1000)
                company_map.map.setMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(ll).zoom(16f).build()))
            } else {
                company_map.visibility =View.GONE
            }
        }else{
            company_layout.visibility =View.GONE
        }
        // The store block shows only when the session's shopkeeper flag is non-zero, the bean has
        // a store and the profile allows showing it.
        if (UserCache.getInstance().userSession!!.shopkeeper==0){
            store_layout.visibility =View.GONE
        }else{
            if (data.getStore()==null||!data.profile.isIsShowStore){
                store_layout.visibility =View.GONE
            }else{
                val bean =data.store
                if (profile.isIsShowStore){
                    store_layout.visibility =View.VISIBLE
                }
                Glide.with(activity!!)
                        .load(bean.logo)
                        .apply(options)
                        .into(shop_logo_iv)
                shopname_tv.text =bean.storeName
                shopaddress_tv.text =bean.address
                // The distance is computed only when both stored coordinates are non-empty.
                // getDistance takes the viewer's longitude and latitude first, then the store's,
                // and the formatted result gets a "km" suffix.
                if (!TextUtils.isEmpty(mLontitude)&&!TextUtils.isEmpty(mLatitude)){
                    val distance =  ToolUtils.getDistance(mLontitude.toString().toDouble(),mLatitude.toString().toDouble(),bean.longitude,bean.latitude)
                    shopdistance_tv.text ="距离您"+StringUtils.decimalFormat(distance)+"km"
                }
            }
        }

    }

    /**
     * titleList is replaced before switchCard runs, so the dialog always lists the latest
     * profiles.
     */
    override fun getMyProfiles(data: GetMyProfilesBean) {

        titleList.clear()
        titleList.addAll(data.data)
        switchCard()
    }
    var titleList:MutableList<GetMyProfilesBean.Data> =ArrayList()
    /**
     * The presenter's forward result is not used here.
     */
    override fun transpondProfile(data: UBInfo) {
    }

    private var mImagesAdapter: ImagesAdapter? = null

    /**
     * Album slots left out of nine, recomputed from each album.
     */
    private var number = 9
    /**
     * The last company coordinates placed on the map.
     */
    private var companyLatitude:Double =0.toDouble()
    private var companyLongitude:Double =0.toDouble()

    override fun getLayoutId():Int{
        return R.layout.fragment_my_business_card
    }
    override fun initPresenter():MyBusinessCardPresenter{
        return MyBusinessCardPresenter()
    }

    override fun attachView(): IMyBusinessCardView {
        return this
    }

    /**
     * A switch between Wi-Fi and mobile data reloads the user's own card. A disconnect only shows
     * a toast.
     */
    private inner class MyNetChangeListener : NetWatchdog.NetChangeListener {
        override fun onWifiTo4G() {
            mPresenter.getUserProfileInfo( "", "0")
        }

        override fun on4GToWifi() {
            mPresenter.getUserProfileInfo( "", "0")
        }

        override fun onNetDisconnected() {
            ToastUtil.shortToast(activity, "无网络连接")
        }
    }

    override fun initEvent() {
    }

    override fun hideLoading() {
        hideDialogs()
    }

    override fun showLoading() {
        showDialogs()
    }

    override fun getFragment(): BaseLifeFragment {
        return this
    }

    /**
     * When the fragment becomes visible again, the scroll view jumps back to the top.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            scrollview.fullScroll(View.FOCUS_UP)
        }
    }
    /**
     * Shared by the Glide loads that call .apply(options), configured once in initView.
     */
    val options =RequestOptions()
    private var api: IWXAPI? =null
    /**
     * Written by the share thread before it is encoded as thumbData.
     */
    private var bitmap: Bitmap? = null
    private var wecharCodeIsShow =false
    private var mWeCharPopup:EasyPopup? = null

    private var str_url =StringBuffer()

    /**
     * 更多
     */
    private fun moreDialog() {
        val dialog = Dialog(activity!!, R.style.AlertDialogStyle)
        val view = LayoutInflater.from(activity).inflate(R.layout.pop_add_items_card, null)
        dialog.setContentView(view)
        val window = dialog.window!!
        window.setGravity(Gravity.TOP)
        val layout = Utils.findViewsById(view, R.id.container) as RelativeLayout
        val wm1 = activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val widths = (wm1.defaultDisplay.width * 1.0).toInt() // 屏幕宽度
        layout.layoutParams = FrameLayout.LayoutParams(widths, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCancelable(true)
        dialog.show()
        view.findViewById<View>(R.id.rl_1).setOnClickListener{
            mPresenter.getMyProfiles()
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.rl_2).setOnClickListener{
            if (NetworkUtil.isNetAvailable(activity)){
                UserCache.getInstance().userSession!!.share_type="我的卡片"
                // The flag is set before the token request, so AddVisitToken knows this token
                // belongs to a share.
                mSharePending = true
                mPresenter.AddVisitToken(mVisitKey)
            }else {
                Toast.makeText(activity, R.string.network_is_not_available, Toast.LENGTH_SHORT).show()
            }
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.rl_3).setOnClickListener{
            if (NetworkUtil.isNetAvailable(activity)){
                EditMyCardActivity.startEditMyCardActivity(activity!!,mData,1)
            }else {
                Toast.makeText(activity, R.string.network_is_not_available, Toast.LENGTH_SHORT).show()
            }
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.container).setOnClickListener { dialog.dismiss() }
    }
    fun shareShow(){
        // No share is sent until a profile has loaded. mData itself must already be initialized.
        if (mData.profile==null)return
        val profileBean =mData.profile
        // The share message is built on a worker thread, and the WeChat request is sent from there
        // too. mAddVisitToken is read when this thread runs. The share from the menu starts only
        // after the AddVisitToken callback has delivered the token.
        Thread(Runnable {

            if (!TextUtils.isEmpty(profileBean.avatarUrl)) {
                // The avatar is fetched from its URL on this worker thread. Without an avatar, the
                // bundled default drawable is used instead.
                bitmap = HyyUtils.returnBitMap(profileBean.avatarUrl)
            } else {
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.avatar_default)
            }
            val miniProgramGradeAdmin = WXMiniProgramObject()
            //兼容低版本的网页链接
            miniProgramGradeAdmin.webpageUrl = "http://www.qq.com"
            // 正式版:0，测试版:1，体验版:2 跳转小程序类型
            miniProgramGradeAdmin.miniprogramType = 0
            // 小程序原始id
            miniProgramGradeAdmin.userName ="YOUR_MINI_PROGRAM_ID"
            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。

            miniProgramGradeAdmin.path = "/pages/Personalinformation/Personalinformation?id=" + profileBean.visitKey+"&recommendCode="+UserCache.getInstance().userSession!!.recommendCode +"&visitToken="+mAddVisitToken
            // The title is built from the profile name. The mini-program path carries the visit
            // key, the session's recommend code and mAddVisitToken.
            val msgGradeAdmin = WXMediaMessage(miniProgramGradeAdmin)
            //小程序消息title
            msgGradeAdmin.title ="您好！我是"+profileBean.name+"，这是我的优享名片，请你惠存！"
            //小程序消息desc
            msgGradeAdmin.description = "小程序消息Desc"
            // The bitmap loaded above is converted to bytes for the message thumbnail.
            msgGradeAdmin.thumbData = HyyUtils.Bitmap2Bytes(bitmap)
            val reqGradeAdmin = SendMessageToWX.Req()
            //小程序消息传输sence
            reqGradeAdmin.transaction = buildTransaction("miniProgram")
            reqGradeAdmin.message = msgGradeAdmin
            // WXSceneSession sends the card to a WeChat chat rather than to Moments.
            reqGradeAdmin.scene = SendMessageToWX.Req.WXSceneSession
            api!!.sendReq(reqGradeAdmin)
        }).start()
    }
    /**
     * Appends the current milliseconds to type. For example, "miniProgram" at 123 ms gives
     * "miniProgram123". A null type gives the bare milliseconds.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }
    private var mAddVisitToken =""
    private var mSharePending = false
    /**
     * The token is always stored. A share starts only when the menu asked for one, and the flag is
     * cleared first, so a later token delivery does not share again.
     */
    override fun AddVisitToken(AddVisitToken: String) {
        mAddVisitToken =AddVisitToken
        if (mSharePending) {
            mSharePending = false
            shareShow()
        }
    }
}
