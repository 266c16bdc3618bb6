/*
 * Shows another user's business card: the visit key, type and chat flag come from intent extras,
 * initData asks the presenter for the profile, and the presenter's getUserProfileInfo callback
 * fills every section of the screen. initView must run before that callback, because the callback
 * dereferences mPoiSearch and mWeCharPopup with !! and loads images with the shared options
 * placeholder. The profile callback also starts map POI searches and sets a map marker and a video
 * player. The map view follows onResume, onPause and onDestroy, and onPause releases all Jzvd
 * players.
 */
package com.aldevan.supercard.ui.friend.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import cn.jzvd.Jzvd

import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiSearch
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.aldevan.supercard.R
import com.aldevan.supercard.base.mvp.BaseMVPActivity
import com.aldevan.supercard.bean.GetUserProfileInfoBean
import com.aldevan.supercard.dialog.ImageDialog
import com.aldevan.supercard.hyyutils.HyyUtils
import com.aldevan.supercard.presenter.FriendBusinessCardPresenter
import com.aldevan.supercard.presenter.IFriendBusinessCard
import com.aldevan.supercard.recycleadapter.OnItemClickListener
import com.aldevan.supercard.ui.mycard.adapter.ImagesAdapter
import com.aldevan.supercard.utile.PreferencesUtils
import com.aldevan.supercard.utile.StringUtils
import com.aldevan.supercard.utile.ToolUtils
import com.aldevan.supercard.utile.UserCache
import com.zyyoona7.lib.EasyPopup

import kotlinx.android.synthetic.main.activity_friend_business_card.*

import java.util.Arrays

/**
 * Acts as both the MVP view handed to FriendBusinessCardPresenter and the view interface it calls
 * back through getUserProfileInfo.
 */
class FriendBusinessCardActivity : BaseMVPActivity<IFriendBusinessCard, FriendBusinessCardPresenter>(), IFriendBusinessCard {

    /**
     * Written only when the profile carries non-zero company coordinates; used to place the map
     * marker and centre the map.
     */
    private var companyLatitude: Double = 0.toDouble()
    private var companyLongitude: Double = 0.toDouble()
    /**
     * Mirrors the profile's isIsPraise flag each time a profile arrives, alongside the like_yes or
     * like_no icon.
     */
    private var isPrise = false
    private var mImagesAdapter: ImagesAdapter? = null
    private var mIsFromChar = false
    private var mPoiSearch: PoiSearch? = null


    private var mType: Int = 0
    private var mWeCharPopup: EasyPopup? = null
    /**
     * True only when the last profile had a non-blank WeChat image URL loaded into the popup.
     */
    private var wecharCodeIsShow = false

    private var mLatitude = ""
    private var mLontitude = ""
    /**
     * Sent to the presenter to choose whose profile is fetched.
     */
    private var mVisitkey: String = ""
    /**
     * Holds the video URL with any query part removed; it is both the thumbnail source and the URL
     * given to the player.
     */
    private var advertisingVideo = ""

    override fun initPresenter(): FriendBusinessCardPresenter = FriendBusinessCardPresenter()
    override fun attachView(): FriendBusinessCardActivity = this

    /**
     * extras!! throws if the activity was started without a bundle, which
     * startFriendBusinessCardActivity always supplies. A missing visit key becomes the text "null"
     * through toString rather than failing.
     */
    override fun init() {
        mLatitude = PreferencesUtils.get(this, "latitude", "") as String
        mLontitude = PreferencesUtils.get(this, "lontitude", "") as String
        mVisitkey = intent.extras!!.getString(VISITKEY).toString()
        mType = intent.extras!!.getInt(TYPE)
        mIsFromChar = intent.extras!!.getBoolean(IS_FROM_CHAT)
    }

    override fun initEvent() {
    }

    override fun initLayout(): Int {
        return R.layout.activity_friend_business_card
    }

    /**
     * Shared by every Glide load that applies it; placeholder and error are set in initView, so
     * loads before that would show neither.
     */
    val options = RequestOptions()
    override fun initView() {
        // Writes to the shared user session, so other code reading share_type sees this screen's
        // value.
        UserCache.getInstance().userSession.share_type = "卡片详情"
        options.placeholder(R.mipmap.default_bg2)
        options.error(R.mipmap.default_bg2)

        company_map.showZoomControls(false)
        company_map.showScaleControl(false)
        // The map is a fixed preview: zoom and scale controls are hidden and dragging is off.
        company_map.map.uiSettings.isScrollGesturesEnabled = false
        mImagesAdapter = ImagesAdapter(this)
        // A one-column vertical staggered grid, so album images stack one per row.
        image_recyyclerview.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        //禁止RecycleView 滚动
        image_recyyclerview.isFocusable = false
        image_recyyclerview.adapter = mImagesAdapter
        image_recyyclerview.isNestedScrollingEnabled = false

        // Each album image opens in an ImageDialog built from that item's URL string.
        mImagesAdapter!!.setOnImgItemClickListener(object : OnItemClickListener<String> {
            override fun onClick(t: String, position: Int) {
                //弹出大图
                ImageDialog(this@FriendBusinessCardActivity, t).show()


            }
        })

        // Popup that holds the WeChat QR image; it dims the screen to 0.4 in the text_title colour
        // and closes on outside touch.
        mWeCharPopup = EasyPopup(this).setContentView(R.layout.layout_wchar_image)
                .setAnimationStyle(R.style.WeiboPopAnim)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setDimColor(resources.getColor(R.color.text_title))
                .createPopup()

        // Tapping either the popup's layout or its image dismisses it.
        mWeCharPopup!!.getView<LinearLayout>(R.id.layout).setOnClickListener {
            mWeCharPopup!!.dismiss()
        }

        mWeCharPopup!!.getView<ImageView>(R.id.imageview).setOnClickListener {
            mWeCharPopup!!.dismiss()
        }

        // Created here and destroyed in onDestroy; the profile callback relies on it existing.
        mPoiSearch = PoiSearch.newInstance()


    }

    override fun initData() {
        mPresenter.getUserProfileInfo(mVisitkey, "0")
    }

    /**
     * Called by the presenter with the fetched profile. With profile null, only the crown and the
     * praise icon change. Otherwise the crown is set twice: first VISIBLE for memberLevel above 1,
     * then, when user is non-null, VISIBLE for levels 2 to 4 and INVISIBLE for any other, so level
     * 5 ends INVISIBLE.
     */
    override fun getUserProfileInfo(data: GetUserProfileInfoBean.DataBean) {
        if (data.user != null && data.user.memberLevel > 1) {
            img_corwn.visibility = View.VISIBLE
        } else {
            img_corwn.visibility = View.GONE
        }

        if (data.isIsPraise) {
            img_praise.setImageResource(R.mipmap.like_yes)
            isPrise = true
        } else {
            img_praise.setImageResource(R.mipmap.like_no)
            isPrise = false
        }

        if (data.profile != null) {
            //头像
            if (!StringUtils.isBlank(data.profile.avatarUrl)) {
                // Drops any query part: "a.jpg?x=1" splits to ["a.jpg", "x=1"] and loads "a.jpg".
                // "a.jpg" gives one element and loads the whole string. "a.jpg?" loses its empty
                // tail, leaving one element, so "a.jpg?" is loaded as given.
                val urlArr = data.profile.avatarUrl.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val url = if (urlArr.size >= 2) urlArr[0] else data.profile.avatarUrl
                Glide.with(this).load(url)
                        .apply(options)
                        .into(account_iv)
            }
            //背景图片
            if (!StringUtils.isBlank(data.profile.bannerImg)) {
                val urlArr = data.profile.bannerImg.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val bannerImg = if (urlArr.size >= 2) urlArr[0] else data.profile.bannerImg
                // Loaded through a SimpleTarget without options, so the banner has no placeholder
                // or error image.
                Glide.with(this).load(bannerImg)
                        .into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                wall_iv.setImageDrawable(resource)
                            }
                        })
            }
            if (data.profile.verified) {
                imgl.visibility = View.VISIBLE
            } else {
                imgl.visibility = View.GONE
            }
            //会员
            if (data.user != null) {
                if (2 == data.user.memberLevel) {
                    img_corwn.visibility = View.VISIBLE
                } else if (3 == data.user.memberLevel) {
                    img_corwn.visibility = View.VISIBLE

                } else if (4 == data.user.memberLevel) {
                    img_corwn.visibility = View.VISIBLE

                } else
                    img_corwn.visibility = View.INVISIBLE

            }


            //超级店
            if (data.store == null) {
                store_tv2.visibility = View.GONE
            } else {
                store_tv2.visibility = View.VISIBLE
            }
            //是否有红包
            if (data.redbagID == 0) {
                red_tv2.visibility = View.GONE
                red_bag_btn.visibility = View.GONE
            } else {
                red_tv2.visibility = View.VISIBLE
                red_bag_btn.visibility = View.VISIBLE
            }

            //点赞数
            if (data.profile.praiseCount == 0) {
                praise_tvs.text = "0"
            } else {
                praise_tvs.text = data.profile.praiseCount.toString() + ""
            }


            //名字
            account_name_tv.text = data.profile.name
            //公司介绍
            account_details_tv.text = data.profile.companyIntroduction
            //职位
            account_position_tv.text = data.profile.position
            //个性签名
            account_company_tv.text = data.profile.personalIntroduction
            //手机号码
            phone_tv.text = data.profile.phone
            //微信号
            wechar_tv.text = data.profile.wechat
            //邮箱
            email_tv.text = data.profile.email
            //pv
            pv_tv.text = data.profile.visitCount.toString()


            //地址
            val address = data.profile.personalAddress
            address_tv.text = address

            // Picks the city between 省 and 市: for "广东省广州市天河区", stateIndex is 2 and cityIndex is 5,
            // so substring(3, 5) gives "广州". Without 省, or with 市 before it, the whole address is
            // the city. A second search then always runs with the saved "city" preference and the
            // same keyword.
            if (!StringUtils.isBlank(address)) {
                //截取每一个字符串中的市区
                val stateIndex = address.indexOf("省")
                val cityIndex = address.indexOf("市")
                if (stateIndex != -1 && cityIndex > stateIndex) {
                    mPoiSearch!!.searchInCity(PoiCitySearchOption().city(address.substring(stateIndex + 1, cityIndex)).keyword(address).pageNum(10))
                } else {
                    mPoiSearch!!.searchInCity(PoiCitySearchOption().city(address).keyword(address).pageNum(10))
                }

                val cityStr = PreferencesUtils.get(this, "city", "") as String
                mPoiSearch!!.searchInCity(PoiCitySearchOption().city(cityStr).keyword(address).pageNum(10))
            }


            //微信二维码
            val weChar = mWeCharPopup!!.getView<ImageView>(R.id.imageview)
            // The QR image is loaded into the popup's ImageView and is only visible once the popup
            // is shown.
            if (!StringUtils.isBlank(data.profile.wechatImg)) {
                wecharCodeIsShow = true
                val wechatImgArr = data.profile.wechatImg.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val wechatImg: String
                wechatImg = if (wechatImgArr.size >= 2) wechatImgArr[0] else data.profile.wechatImg
                Glide.with(this)
                        .load(wechatImg)
                        .apply(options)
                        .into(weChar)
            } else {
                wecharCodeIsShow = false
            }

            //宣传照片
            if (!StringUtils.isBlank(data.profile.advertisingAlbum)) {
                photo_layout.visibility = View.VISIBLE
                // Album URLs are '|' separated: "a|b|" gives ["a", "b"]. A value of only "|"
                // leaves an empty array, so the layout shows but the adapter keeps its old items.
                val pictureList = data.profile.advertisingAlbum.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (pictureList.isNotEmpty()) {
                    val list = Arrays.asList(*pictureList)
                    mImagesAdapter!!.clear()
                    mImagesAdapter!!.addAll(list)
                    mImagesAdapter!!.notifyDataSetChanged()
                }
            } else {
                photo_layout.visibility = View.GONE
            }


            //宣传视频
            if (!StringUtils.isBlank(data.profile.advertisingVideo)) {
                propaganda_layout.visibility = View.VISIBLE
                val urlArr = data.profile.advertisingVideo.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // The text before any "?" is what gets played. Without a "?", the whole URL is
                // played.
                if (urlArr.isNotEmpty()) {
                    advertisingVideo = urlArr[0]

                    videoplayer.visibility = View.VISIBLE
                    // The thumbnail is built from the stripped URL before setUp, so the player
                    // shows it until playback starts.
                    val bitmap = HyyUtils.getVideoThumbnail(advertisingVideo)
                    videoplayer.thumbImageView.setImageBitmap(bitmap)
                    videoplayer.setUp(advertisingVideo, "", 0)
                }


            } else {
                propaganda_layout.visibility = View.GONE
            }

            // The company section is hidden only when both names are blank; the full name wins
            // over the short name when present.
            if (StringUtils.isBlank(data.profile.companyName) && StringUtils.isBlank(data.profile.companyFullName)) {
                company_layout.visibility = View.GONE
            } else {
                company_layout.visibility = View.VISIBLE
                //公司名称
                if (!StringUtils.isBlank(data.profile.companyFullName)) {
                    company_name_tv.text = data.profile.companyFullName
                } else {
                    company_name_tv.text = data.profile.companyName
                }
                //公司电话
                if (!StringUtils.isBlank(data.profile.companyPhone)) {
                    company_tel_layout.visibility = View.VISIBLE
                    company_tel_tv.text = data.profile.companyPhone
                } else {
                    company_tel_layout.visibility = View.GONE
                }
                //公司网址
                if (!StringUtils.isBlank(data.profile.website)) {
                    company_web_layout.visibility = View.VISIBLE
                    company_web_tv.text = data.profile.website
                } else {
                    company_web_layout.visibility = View.GONE
                }

                //公司地址
                if (!StringUtils.isBlank(data.profile.companyAddress)) {
                    // The map is first shown or hidden by whether the company address is blank;
                    // the coordinate check below can hide it again.
                    company_address_tv.text = data.profile.companyAddress
                    company_map.visibility = View.VISIBLE
                    company_address_layout.visibility = View.VISIBLE
                } else {
                    company_map.visibility = View.GONE
                    company_address_layout.visibility = View.GONE
                }

                // Coordinates of exactly (0, 0) count as absent and hide the map, even when an
                // address is present.
                if (data.profile.companyLatitude != 0.0 || data.profile.companyLongitude != 0.0) {

                    // Clearing first keeps a repeated callback from stacking a second marker.
                    company_map.map.clear()
                    companyLatitude = data.profile.companyLatitude
                    companyLongitude = data.profile.companyLongitude

                    //构建Marker图标

                    val bitmap = BitmapDescriptorFactory
                            .fromResource(R.mipmap.icon_openmap_mark)
                    //构建MarkerOption，
                    // 用于在地图上添加Marker
                    val option = MarkerOptions()
                            .position(LatLng(companyLatitude, companyLongitude))
                            .icon(bitmap)
                    //在地图上添加Marker，并显示
                    company_map.map.addOverlay(option)

                    val latLng = LatLng(companyLatitude, companyLongitude)
                    val msu = MapStatusUpdateFactory.newLatLng(latLng)
                    // The 1000 ms animation is followed at once by setMapStatus, which moves
                    // straight to the same target at zoom 16.
                    company_map.map.animateMapStatus(msu, 1000)

                    val builder = MapStatus.Builder()
                    builder.target(latLng).zoom(16.0f)
                    company_map.map.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))

                } else {
                    company_map.visibility = View.GONE
                }
            }
            // The store block depends on the viewer's session: shopkeeper 0 always hides it.
            // Otherwise it needs both a store and the profile's isIsShowStore flag.
            if (UserCache.getInstance().userSession.shopkeeper == 0) {            //不显示超级店
                //超级店布局，判断是否是店长
                store_layout.visibility = View.GONE
            } else {
                if (data.store == null || !data.profile.isIsShowStore) {
                    //超级店布局，判断是否是店长
                    store_layout.visibility = View.GONE
                } else {
                    val store = data.store
                    if (data.profile.isIsShowStore) {
                        store_layout.visibility = View.VISIBLE
                    }
                    Glide.with(this)
                            .load(store.logo)
                            .apply(options)
                            .into(shop_logo_iv)
                    shopname_tv.text = store.storeName
                    shopaddress_tv.text = store.address
                    val lon = mLontitude.toDoubleOrNull()
                    val lat = mLatitude.toDoubleOrNull()
                    if (lon != null && lat != null) {
                        // Uses the viewer's saved coordinates and the store's; the result is
                        // formatted by StringUtils.decimalFormat and shown with a km suffix.
                        val distance = ToolUtils.getDistance(lon, lat, store.longitude, store.latitude)
                        shopdistance_tv.text = "距离您" + StringUtils.decimalFormat(distance) + "km"
                    }
                }
            }
        }
    }

    /**
     * Frees the map view and the POI search created in initView; the null checks guard the
     * synthetic view lookup.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (company_map != null)
            company_map.onDestroy()
        mPoiSearch?.destroy()
    }

    override fun onResume() {
        super.onResume()
        if (company_map != null)
            company_map.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (company_map != null)
            company_map.onPause()
        // Stops and releases any Jzvd player when the screen leaves the foreground, so the video
        // does not keep playing.
        Jzvd.releaseAllVideos()
    }

    /**
     * Lets the presenter reach this activity through the view interface.
     */
    override val activity: FriendBusinessCardActivity get() {
        return this
    }

    companion object {
        /**
         * Bundle keys shared by the launcher below and init; changing one side alone breaks the
         * read.
         */
        private val VISITKEY = "visitkey"
        private val TYPE = "type"
        private val IS_FROM_CHAT = "isFromChat"

        /**
         * Entry point for this screen; it packs the visit key, type and chat flag into one bundle
         * that init reads back.
         */
        fun startFriendBusinessCardActivity(context: Context, visitkey: String, type: Int, isfromchat: Boolean) {
            val intent = Intent(context, FriendBusinessCardActivity::class.java)
            val bundle = Bundle()
            bundle.putString(VISITKEY, visitkey)
            bundle.putInt(TYPE, type)
            bundle.putBoolean(IS_FROM_CHAT, isfromchat)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
