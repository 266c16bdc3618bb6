/*
 * Drives the screen for creating or editing a user's business card. The card is either filled from
 * a profile passed in by `startEditMyCardActivity` (edit mode) or started blank, with a visit key
 * fetched from the server (new mode). Image and video slots share one picker request code, 188, so
 * each tap handler sets `imagesType` before calling `selectPhoto`, and `onActivityResult` and the
 * upload callbacks read it to decide which field receives the uploaded URL. Uploaded URLs sit in
 * plain fields until `updateProfile` checks the form and posts everything as one JSON body.
 * `number` tracks how many of the nine album slots are still free.
 */
package com.aldevan.supercard.ui.mycard.activity

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.ActivityCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.aldevan.supercard.R
import com.aldevan.supercard.aliyun.AliOssHelper
import com.aldevan.supercard.aliyun.OssUploadImgCallback
import com.aldevan.supercard.aliyun.OssUploadImgsCallback
import com.aldevan.supercard.aliyun.ThreadPoolManager
import com.aldevan.supercard.aliyun.UpLoadingDialog
import com.aldevan.supercard.api.ApiFactory
import com.aldevan.supercard.api.SuperCardApi
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.bean.GetBaseUserProfileInfo
import com.aldevan.supercard.bean.GetBusinessBean
import com.aldevan.supercard.bean.GetUserProfileInfoBean
import com.aldevan.supercard.bean.UpdateProfileBean
import com.aldevan.supercard.dialog.AskPublicDialog
import com.aldevan.supercard.dialog.ImageDialog
import com.aldevan.supercard.recycleadapter.OnItemClickListener
import com.aldevan.supercard.ui.chat.activity.WatchVideoDetailActivity
import com.aldevan.supercard.ui.chat.model.LocalMedia
import com.aldevan.supercard.ui.chat.picture.PictureFileUtils
import com.aldevan.supercard.ui.chat.picture.PictureMimeType
import com.aldevan.supercard.ui.chat.picture.PictureSelector
import com.aldevan.supercard.ui.chat.picture.SdkVersionUtils
import com.aldevan.supercard.ui.mycard.adapter.BaseAdapter
import com.aldevan.supercard.ui.mycard.adapter.ImagesAdapter
import com.aldevan.supercard.ui.personal.activity.VipCenterWebViewActivity
import com.aldevan.supercard.utile.PreferencesUtils
import com.aldevan.supercard.utile.RegValidateUtil
import com.aldevan.supercard.utile.StringUtils
import com.aldevan.supercard.utile.ToastUtil
import com.aldevan.supercard.utile.UserCache
import com.aldevan.supercard.utile.Utils
import com.aldevan.supercard.views.BasePopupWindow
import com.aldevan.supercard.views.ImageItemCallBack
import com.aldevan.supercard.views.ImageItemTouchListener
import com.google.gson.JsonObject
import com.makeramen.roundedimageview.RoundedImageView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.vincent.videocompressor.VideoCompress

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.LinkedList
import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * Serves as its own click listener for every view wired in `initView`. It is also the
 * `ImageItemTouchListener` that `callBack` forwards drag events to, which is how the album gets
 * reordered.
 */
class EditMyCardActivity : BaseRxLifeActivity(), View.OnClickListener,
    ImageItemTouchListener {

    /** This screen as a context, for the code here and the helper classes split out of it. */
    override val activity: EditMyCardActivity
        get() = this
    /**
     * The list inside the industry popup. It is assigned each time `initEven` builds a new popup.
     */
    var recyclerView: RecyclerView? = null
    /**
     * The industry drop-down. It is built in `initEven`, shown below `rl_type`, and dismissed once
     * an item is picked.
     */
    var popupWindow: BasePopupWindow? = null
    /**
     * The adapter over `titleList` for the industry popup, so a row's position is the same index
     * used for `selectedIndex`.
     */
    var adapter2: BaseAdapter<String>? = null
    /**
     * Free album slots out of nine. Loading a card sets it to 9 minus the loaded images, so 4
     * images leave 5. Each deletion adds one and each multi-upload subtracts the count sent. It
     * also caps how many picked images are uploaded.
     */
    var number = 9
    /**
     * Filled only from the map screen's result in `onActivityResult` and sent as
     * `CompanyLatitude`. Until a location is picked it stays 0.0, even in edit mode.
     */
    var companyLatitude = 0.0
    /**
     * The longitude counterpart of `companyLatitude`, sent as `CompanyLongitude`. It is also 0.0
     * until a map result arrives.
     */
    var companyLongitude = 0.0
    /**
     * Read from preferences in `init`, defaulting to an empty string when nothing is stored.
     */
    var mLatitude: String? = null
    var mLontitude: String? = null
    /**
     * The online URL of the promotional video. An empty value means no video: the player and
     * delete views are hidden and the empty tile is shown. Deleting only clears this field, and
     * the next submit sends it empty.
     */
    var advertisingVideo: String? = ""
    /**
     * Given a placeholder and an error image in `initView`. Every Glide load on this screen
     * applies it.
     */
    val options: RequestOptions = RequestOptions()
    /**
     * The industry label sent as `Business`. It starts as the fixed default, is replaced by the
     * profile's business once `getBusiness` succeeds, and changes again when the user picks a
     * popup row.
     */
    internal var Business: String = "其它"
    /**
     * Holds the picker's last result. `onActivityResult` replaces it, and banner and WeChat
     * uploads clear it on success.
     */
    private var selectList: MutableList<LocalMedia>? = ArrayList()
    /**
     * The request code used to start `BaiduMapSearchActivity`. `onActivityResult` also compares
     * the result code against this same value.
     */
    private val addressRequestCode = 888
    /**
     * The online URL of the WeChat image, sent as `WechatImg`. It is empty until loaded from the
     * profile or uploaded.
     */
    var wechatImg = ""
    /**
     * The online URL of the avatar. `updateProfile` refuses to submit while it is empty, so a new
     * card needs an avatar upload first.
     */
    var avatarUrl = ""
    /**
     * The online URL of the banner, sent as `BannerImg`. Only the upgraded-profile path in the
     * `store_tv` handler can change it.
     */
    var bannerImg = ""
    /**
     * Set to the index in `titleList` that matches the profile's business, or to the row tapped in
     * the popup. It stays 0 when nothing matches.
     */
    var selectedIndex = 0      //选中的行业index
    /**
     * Rebuilt on every submit into a `|`-joined list of the album URLs, the same separator
     * `initData` splits on when loading.
     */
    private val contextimg = StringBuffer()      //商品图片集合
    /**
     * Read from the `TYPE_EDIT` extra. 1 selects edit mode, both in `initData` and in
     * `updateProfile`; any other value, including the default 0, means a new card.
     */
    private var mType = 0
    /**
     * Stays empty until `getBaseUserProfileInfo` succeeds. A new card submitted before that
     * response arrives is sent with an empty `visitkey`.
     */
    private var mVisitKey_new_add = ""//新增名片，请求服务器返回的VisitKey
    /**
     * Other values in use: 2 for album images, 3 for the avatar, 4 for the video. Upload callbacks
     * read it when they finish, not when they start, so it must not change while an upload is in
     * flight.
     */
    var imagesType = 0      //正在上传图片的ImagesType  0-形象页，1-微信
    /**
     * Its data list is the album, in display order. Drags reorder it in `onMove`, deletes remove
     * from it, and `updateProfile` joins it in that order.
     */
    var mImagesAdapter: ImagesAdapter? = null
    /**
     * Created on the first `showDialog` call and then reused. Its text is fixed at creation.
     */
    private var mLoadingDialog: UpLoadingDialog? = null
    /**
     * Attached to the album list through an `ItemTouchHelper`. It forwards moves to this activity
     * once `initView` registers it.
     */
    val callBack = ImageItemCallBack()
    val rxPermissions = RxPermissions(this)
    /**
     * Assigned in `init` from the intent extra, and read by `getBusiness`, `initData` and several
     * click handlers. A missing extra makes the non-null cast in `init` throw, so callers must
     * pass a profile even for a new card.
     */
    lateinit var mGetMyProfileInfoBean: GetUserProfileInfoBean.DataBean

    companion object {
        /**
         * The intent extra key that carries the profile bean.
         */
        private const val MY_PROFILE_INFO = "MY_PROFILE_INFO"
        /**
         * The intent extra key that carries the mode: 1 for edit, anything else for new.
         */
        private const val TYPE_EDIT = "TYPE_EDIT"

        /**
         * Opens this screen. `type` 1 pre-fills the form from `myProfileInfo`. The bean is cast to
         * `Serializable` to be put in the extra, so it must implement that interface. It also must
         * not be null, because `init` casts it back to a non-null type.
         */
        fun startEditMyCardActivity(
            context: Context, myProfileInfo: GetUserProfileInfoBean.DataBean?, type: Int
        ) {
            val intent = Intent(context, EditMyCardActivity::class.java)
            intent.putExtra(TYPE_EDIT, type)
            // `putExtra` needs a `Serializable` here. A bean that does not implement it fails this
            // cast before the activity starts.
            intent.putExtra(MY_PROFILE_INFO, myProfileInfo as Serializable?)
            context.startActivity(intent)
        }
    }

    /**
     * Layout inflated for this screen. Every `findViewById` call below looks up ids in it.
     */
    override fun initLayout(): Int = R.layout.activity_edit_my_card

    /**
     * Reads the launch extras into fields. `mGetMyProfileInfoBean` has to be set here before
     * `initData` or `getBusiness` touch it.
     */
    override fun init() {
        // `PreferencesUtils.get` returns an untyped value that is cast to `String`. With the
        // empty-string default, a missing key still yields a string.
        mLatitude = PreferencesUtils.get(activity!!, "latitude", "") as String
        mLontitude = PreferencesUtils.get(activity!!, "lontitude", "") as String
        mType = intent.getIntExtra(TYPE_EDIT, 0)
        val serializableExtra = intent.getSerializableExtra(MY_PROFILE_INFO)
        // Throws if the extra is absent or of another type. The rest of the screen assumes a bean
        // is present.
        mGetMyProfileInfoBean = serializableExtra as GetUserProfileInfoBean.DataBean
    }

    override fun initView() {

        // Makes `callBack` send drag events back to `onMove` here. It must happen before the
        // helper is attached below.
        callBack.setForWardingItemTouchListener(this)
        mImagesAdapter = ImagesAdapter(activity)
        // The delete handler for album tiles. Removing a tile gives back one slot and re-shows the
        // add tile. For example, 9 images (number 0) minus one gives number 1, and `rl_phone`
        // becomes visible again.
        mImagesAdapter!!.setOnItemClickListener(object : OnItemClickListener<String> {
            override fun onClick(imagsData: String, position: Int) {
                //删除图片
                mImagesAdapter!!.data.removeAt(position)
                mImagesAdapter!!.notifyDataSetChanged()
                number++
                findViewById<TextView>(R.id.tv_photo_tip).text = "还可添加" + number + "张图片"
                findViewById<RelativeLayout>(R.id.rl_phone).visibility = View.VISIBLE
            }
        })
        // Tapping an album tile opens a full preview of that URL in an `ImageDialog`.
        mImagesAdapter!!.setOnImgItemClickListener(object : OnItemClickListener<String> {
            override fun onClick(imagsData: String, position: Int) {
                val dialog = ImageDialog(activity!!, imagsData)
                dialog.show()
            }
        })
        //设置Recycler
        val mStaggeredGridLayoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        // A staggered grid with a single column, so the album lays out as one vertical list.
        findViewById<RecyclerView>(R.id.image_recyyclerview).layoutManager = mStaggeredGridLayoutManager
        findViewById<RecyclerView>(R.id.image_recyyclerview).isFocusable = false
        findViewById<RecyclerView>(R.id.image_recyyclerview).adapter = mImagesAdapter
        // Enables drag to reorder. Each move step ends up in `onMove` through `callBack`.
        val itemTouchHelper = ItemTouchHelper(callBack)
        itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.image_recyyclerview))
        // Turned off so the list does not take part in nested scrolling. The surrounding `scroll`
        // view moves it along with the rest of the form.
        findViewById<RecyclerView>(R.id.image_recyyclerview).isNestedScrollingEnabled = false
        // Both the loading and the failure image use the same default background for every Glide
        // load that applies `options`.
        options.placeholder(R.mipmap.default_bg2)
        options.error(R.mipmap.default_bg2)
        // Every view registered from here down is handled by the `when` in `onClick`.
        findViewById<TextView>(R.id.rl_cancels).setOnClickListener(this)
        findViewById<TextView>(R.id.rl_complete).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.video_none_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.store_tv).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_phone).setOnClickListener(this)
        findViewById<CircleImageView>(R.id.account_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.wx_image_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.location_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.video_del_iv).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_baidu_map).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_type).setOnClickListener(this)
        findViewById<ImageView>(R.id.more).setOnClickListener(this)
        findViewById<RoundedImageView>(R.id.videoplayer).setOnClickListener(this)

    }

    @SuppressLint("CheckResult")
    override fun initData() {
        // Runs in both modes. The industry list and the current industry label come from this
        // request, not from the bean alone.
        getBusiness()

        // Edit mode. The bean from the intent is pushed through a one-item `Observable` so the
        // views are filled on the main thread.
        if (mType == 1) {
            //修改名片数据初始化
            val observable =
                Observable.create(ObservableOnSubscribe<GetUserProfileInfoBean.DataBean> { it.onNext(mGetMyProfileInfoBean);it.onComplete() })
            // `subscribeOn(io)` only affects the emission of the in-memory bean. The consumer runs
            // on the main thread because of `observeOn`, which the view calls need.
            observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer<GetUserProfileInfoBean.DataBean> { bean ->
                    val profile = bean.profile
                    // Null URLs become empty strings, so the `isEmpty` checks in `updateProfile`
                    // and the video block below treat them as "not set".
                    avatarUrl = profile.avatarUrl ?: ""
                    bannerImg = profile.bannerImg ?: ""
                    wechatImg = profile.wechatImg ?: ""
                    advertisingVideo = profile.advertisingVideo ?: ""
                    findViewById<EditText>(R.id.account_name_tv).setText(profile.name)
                    findViewById<EditText>(R.id.account_position_tv).setText(profile.position)
                    findViewById<EditText>(R.id.account_details_tv).setText(profile.companyName)
                    findViewById<EditText>(R.id.company_name_tv).setText(profile.companyFullName)
                    findViewById<EditText>(R.id.phone_tv).setText(profile.phone)
                    findViewById<EditText>(R.id.email_tv).setText(profile.email)
                    findViewById<EditText>(R.id.wechar_tv).setText(profile.wechat)
                    findViewById<EditText>(R.id.address_tv).setText(profile.personalAddress)
                    findViewById<EditText>(R.id.company_address_tv).setText(profile.companyAddress)
                    findViewById<EditText>(R.id.company_tel_tv).setText(profile.companyPhone)
                    findViewById<EditText>(R.id.company_content_tv).setText(profile.companyIntroduction)
                    findViewById<EditText>(R.id.company_web_tv).setText(profile.website)
                    Glide.with(activity).load(avatarUrl)
                        .apply(options).into(findViewById<CircleImageView>(R.id.account_iv))
                    Glide.with(activity).load(bannerImg)
                        .apply(options).into(findViewById<RoundedImageView>(R.id.wall_iv))
                    Glide.with(activity).load(wechatImg)
                        .apply(options).into(findViewById<ImageView>(R.id.wx_image_iv))
                    //宣传图片
                    if (!StringUtils.isBlank(profile.advertisingAlbum)) {
                        // The album is stored as one `|`-joined string. For example, `a|b|c` adds
                        // three tiles, and `number` becomes 9 − 3 = 6.
                        for (img in profile.advertisingAlbum.split("|")) {
                            mImagesAdapter!!.add(img)
                        }
                        mImagesAdapter!!.notifyDataSetChanged()
                        // Recomputed from the adapter's size rather than adjusted, so it reflects
                        // exactly what was loaded.
                        number = 9 - mImagesAdapter!!.data.size
                        findViewById<TextView>(R.id.tv_photo_tip).text = "还可添加" + number + "张图片"
                        // A full album (nine or more) hides the add tile, so no more picks can
                        // start.
                        if (number <= 0) {
                            findViewById<RelativeLayout>(R.id.rl_phone).visibility = View.GONE
                        }
                    }
                    //宣传片
                    if (!TextUtils.isEmpty(advertisingVideo)) {
                        // A stored video switches the block to "has video": the player and delete
                        // button are shown and the empty tile is hidden.
                        findViewById<RoundedImageView>(R.id.videoplayer).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.video_none_iv).visibility = View.GONE
                        findViewById<TextView>(R.id.video_del_iv).visibility = View.VISIBLE
                    }
                }, Consumer<Throwable> { throwable -> throwable.printStackTrace() })
        } else {

            // New mode. The store block and its checkbox stay as laid out only when the session
            // user's `shopkeeper` is non-zero and the bean has a store. Otherwise the block is
            // hidden and unchecked, so `IsShowStore` is sent as false.
            if (UserCache.getInstance().userSession!!.shopkeeper != 0 && mGetMyProfileInfoBean.store != null) {
            } else {
                findViewById<RelativeLayout>(R.id.store_layout).visibility = View.GONE
                findViewById<CheckBox>(R.id.is_showstore).isChecked = false
            }

            // 网络请求BaseInfo 为新增名片获取VisitKey

            getBaseUserProfileInfo()
        }
    }

    /**
     * One handler for every view registered in `initView`. The image branches each set
     * `imagesType` first, because the shared picker result is routed by it.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Asks for storage permissions. If granted, opens `BaiduMapSearchActivity` with
            // `isShowRangeLayout` set to −1 and request code `addressRequestCode`; if refused, it
            // only shows a toast.
            R.id.img_baidu_map, R.id.location_tv -> {
                val mRxPermissions = RxPermissions(this)
                mRxPermissions.request(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                    .subscribe { aBoolean ->
                        if (aBoolean!!) {
                            val bundle = Bundle()
                            bundle.putInt("isShowRangeLayout", -1)
                            intent = Intent(this, BaiduMapSearchActivity::class.java)
                            intent.putExtras(bundle)
                            startActivityForResult(intent, addressRequestCode)
                        } else {
                            showToask("请先打开存储权限")
                        }
                    }
            }
            // Confirmation before leaving. `tv_sure` finishes without saving anything; `tv_cancel`
            // just closes the dialog and keeps the form.
            R.id.rl_cancels -> {

                //点击确认按钮后结束编辑
                val dialog = AskPublicDialog(this) { v ->
                    run {
                        when (v) {
                            R.id.tv_cancel -> {
                            }
                            R.id.tv_sure -> {
                                finish()
                            }
                        }
                    }
                }.setTitle("取消编辑").setContent("确定取消此次编辑吗？").setButtonName("继续编辑", "确定取消")
                dialog.show()
            }

            // The banner upload is allowed only when `isProfileUpgrade` is 1. Otherwise the same
            // dialog's confirm button opens `VipCenterWebViewActivity` instead of the picker.
            R.id.store_tv -> {
                //店铺形象
                if (mGetMyProfileInfoBean.isProfileUpgrade == 1) {
                    //之前升级过
                    val dialog = AskPublicDialog(this) { v ->
                        run {
                            when (v) {
                                R.id.tv_cancel -> {
                                }

                                R.id.tv_sure -> {
                                    //上传店铺形象
                                    imagesType = 0
                                    // Image mode, banner slot. A successful upload lands in
                                    // `bannerImg` and `wall_iv`.
                                    selectPhoto(true)
                                }

                                else -> {

                                }
                            }
                        }
                    }.setTitle("形象页更换").setContent("图片建议750*375像素或其它宽高比为2:1的图片可上传公司形象、产品等照片，请精心设计")
                        .setButtonName("取消", "上传")
                    dialog.show()
                } else {
                    //从来没升级过，提示没升级
                    val dialog = AskPublicDialog(this) { v ->
                        run {
                            when (v) {
                                R.id.tv_cancel -> {
                                }

                                R.id.tv_sure -> {
                                    //跳转到开通会员的web页面
                                    val intent = Intent(this, VipCenterWebViewActivity::class.java)
                                    startActivity(intent)
                                }

                                else -> {

                                }
                            }
                        }
                    }.setTitle("形象页更换").setContent("开通会员方可上传形象页可上传公司形象、产品等照片，请精心设计")
                        .setButtonName("取消", "开通会员")
                    dialog.show()
                }
            }

            R.id.wx_image_iv -> {
                // WeChat image slot. There is no upgrade check here, unlike the banner and the
                // video.
                imagesType = 1
                selectPhoto(true)
            }
            R.id.account_iv -> {
                // Avatar slot. Its upload does not clear `selectList`, unlike types 0 and 1.
                imagesType = 3
                selectPhoto(true)
            }

            R.id.rl_phone -> {
                // Album slot. The picker result is cut to the free slots in `number` before
                // uploading.
                imagesType = 2

                selectPhoto(true)
            }


            // Gated on `isProfileUpgrade` like the banner. Upgraded profiles get the picker in
            // video mode with `imagesType` 4; others are sent to the VIP web page.
            R.id.video_none_iv -> {
                if (mGetMyProfileInfoBean.isProfileUpgrade == 1) {
                    val dialog = AskPublicDialog(this) { v ->
                        run {
                            when (v) {
                                R.id.tv_cancel -> {
                                }

                                R.id.tv_sure -> {
                                    imagesType = 4
                                    selectPhoto(false)
                                }
                                else -> {

                                }
                            }
                        }
                    }.setTitle("上传宣传片").setContent("为展示方便，宣传片建议为横版可上传公司形象、产品等照片，请精心设计")
                        .setButtonName("取消", "上传")
                    dialog.show()
                } else {
                    val dialog = AskPublicDialog(this) { v ->
                        run {
                            when (v) {

                                R.id.tv_cancel -> {
                                }

                                R.id.tv_sure -> {
                                    //跳转到开通会员的web页面
                                    val intent = Intent(this, VipCenterWebViewActivity::class.java)
                                    startActivity(intent)
                                }
                                else -> {

                                }
                            }
                        }
                    }.setTitle("上传宣传片").setContent("开通会员方可上传形象页可上传公司形象、产品等照片，请精心设计")
                        .setButtonName("取消", "开通会员")
                    dialog.show()

                }

            }
            // Plays the current video URL in `WatchVideoDetailActivity`. Taps with no URL do
            // nothing.
            R.id.videoplayer -> {
                if (!TextUtils.isEmpty(advertisingVideo)) {
                    WatchVideoDetailActivity.start(this, advertisingVideo)
                }
            }

            // Removal is local only. The views switch back to the empty state, and the server sees
            // the change through the empty `AdvertisingVideo` on the next submit.
            R.id.video_del_iv -> {
                val dialog = AskPublicDialog(this) { v ->
                    run {
                        when (v) {
                            R.id.tv_cancel -> {
                            }

                            R.id.tv_sure -> {
                                findViewById<RoundedImageView>(R.id.videoplayer).visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.video_none_iv).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.video_del_iv).visibility = View.GONE
                                advertisingVideo = ""
                            }
                            else -> {

                            }
                        }
                    }
                }.setTitle("删除视频").setContent("确定删除这段视频吗？").setButtonName("取消", "删除")
                dialog.show()
            }
            // Submits the form, then scrolls the form to the top. The scroll runs straight away,
            // while the request is still in flight.
            R.id.rl_complete -> {
                updateProfile()

                findViewById<NestedScrollView>(R.id.scroll).fullScroll(View.FOCUS_UP)
            }
            // Nothing happens until `getBusiness` has filled `titleList`. `initEven` builds the
            // popup and replaces `rl_type`'s click listener, and that new listener is what shows
            // the drop-down from then on.
            R.id.rl_type -> {
                if (titleList.size > 0) {
                    initEven()
                }
            }
            else -> {
            }
        }
    }


    /**
     * Loads the industry list into `titleList`, the LinkedList of industry codes that backs the
     * popup. It sends the session user id and fixed device fields, and is composed with
     * `bindToLifecycle` from the base class. Both the success and the error path hide the loading
     * view it shows.
     */
    private fun getBusiness() {
        showLoading()
        val mJsonObject = JsonObject()
        mJsonObject.addProperty("userid", UserCache.getInstance().userSession!!.userid)
        mJsonObject.addProperty("devicetype", "androidcard")
        mJsonObject.addProperty("projecttype", "card")
        mJsonObject.addProperty("system", "Android")

        val subscribe = SuperCardApi.NetApi.Factory.getApi().getBusiness(ApiFactory.getJsonReqBody(mJsonObject.toString()))
            .compose(this.bindToLifecycle<GetBusinessBean>()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ bean ->
            if (bean.status == 1) {
                // Appends each `infoCode` without clearing first, so a second successful call
                // would duplicate the entries.
                bean.data.forEach { data ->
                    titleList.add(data.infoCode)
                }
                //初始行业列表
                if (mGetMyProfileInfoBean.profile.business != null) {
                    // A business in the profile, even for a new card, overrides the default label.
                    Business = mGetMyProfileInfoBean.profile.business
                    findViewById<TextView>(R.id.text_market).text = Business
                    // The loop runs to the end, so the last equal entry wins. With no match,
                    // `selectedIndex` keeps its previous value, 0 by default.
                    for (i in 0 until titleList.size) {
                        if (titleList[i] == mGetMyProfileInfoBean.profile.business) {
                            selectedIndex = i
                        }
                    }
                }

            } else {
                showToask(bean!!.message)
            }
            hideLoading()
        }) { throwable ->
            showToask(throwable.message ?: throwable.toString())
            hideLoading()
        }
        if (!subscribe.isDisposed) {
        }
    }

    //行业列表
    var titleList = LinkedList<String>()

    /**
     * Builds the industry drop-down over `titleList`. Picking a row updates `selectedIndex`,
     * `Business` and the `text_market` label, then dismisses. The `more` arrow icon is swapped
     * while the popup is open and restored by the dismiss listener.
     */
    private fun initEven() {
        popupWindow =
            object : BasePopupWindow(this, R.layout.pop_profit, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, -1, 0) {
                override fun initView(view: View) {
                    //选择行业
                    recyclerView = view.findViewById(R.id.recyclerview)
                    // Plain vertical list. Row positions map one to one onto `titleList` indices.
                    recyclerView!!.layoutManager = LinearLayoutManager(this@EditMyCardActivity)
                    adapter2 = BaseAdapter(this@EditMyCardActivity, titleList)
                    adapter2!!.setOnItemClickListener(object : OnItemClickListener<String> {
                        override fun onClick(title: String, position: Int) {
                            selectedIndex = position
                            Business = title
                            this@EditMyCardActivity.findViewById<TextView>(R.id.text_market).text = Business
                            dismiss()
                        }
                    })
                    recyclerView!!.adapter = adapter2
                }
            }
        // Replaces the click listener that `initView` set on `rl_type`. Later taps show the popup
        // under the row directly instead of going through `onClick`.
        findViewById<RelativeLayout>(R.id.rl_type).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                findViewById<ImageView>(R.id.more).setImageResource(R.mipmap.downs)
                popupWindow!!.showAsDropDown(findViewById<View>(R.id.rl_type))
            }
        })


        // Restores the arrow icon however the popup closes, whether by a row pick or by an outside
        // touch.
        popupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                findViewById<ImageView>(R.id.more).setImageResource(R.mipmap.downs2)

            }
        })
    }

    /**
     * Handles picker results (request 188) and the map screen's result. Picker results are routed
     * by `imagesType`, because every media slot shares request code 188.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                188 -> {
                    // The delete buttons on album tiles are switched on by any successful pick,
                    // whichever slot it was for.
                    mImagesAdapter!!.setShowDel(true)
                    selectList = PictureSelector.obtainMultipleResult(data)
                    // A null result leaves everything unchanged. An empty list falls through the
                    // next check and also does nothing.
                    if (selectList == null) return
                    if (selectList != null && selectList!!.size > 0) {
                        when (imagesType) {
                            // Banner: the compressed copy is uploaded when the picker produced
                            // one, otherwise the original path.
                            0 -> {
                                upLoadPhoto(
                                    if (selectList!![0].isCompressed) selectList!![0].compressPath else selectList!![0].path
                                )
                            }
                            1 -> {
                                upLoadPhoto(
                                    if (selectList!![0].isCompressed) selectList!![0].compressPath else selectList!![0].path
                                )
                            }
                            // Album: only the first `number` picks are sent. With 3 free slots and
                            // 5 picked, items 0 to 2 are uploaded and the rest are dropped.
                            2 -> {
                                //数组回传，多图上传
                                val pathList: ArrayList<String> = ArrayList()
                                for (i in 0 until Math.min(selectList!!.size, number)) {
                                    if (selectList!![i].isCompressed) {
                                        pathList.add(selectList!![i].compressPath)
                                    } else {
                                        pathList.add(selectList!![i].path)
                                    }
                                }

                                upLoadMulitPhoto(pathList as ArrayList<String?>)
                            }
                            3 -> {
                                upLoadPhoto(
                                    if (selectList!![0].isCompressed) selectList!![0].compressPath else selectList!![0].path
                                )
                            }
                            // Video: from Android Q the picker path is a content URI string, which
                            // is resolved to a file path before the MIME check. Only a MIME type
                            // containing "video" goes on to compression; anything else is rejected
                            // with a toast.
                            4 -> {
                                // 宣传片
                                var path = if (selectList!![0].isCompressed) {
                                    selectList!![0].compressPath
                                } else {
                                    selectList!![0].path
                                }
                                if (SdkVersionUtils.checkedAndroid_Q()) {
                                    path = PictureFileUtils.getPath(activity, Uri.parse(path))
                                }

                                var mimeType = StringUtils.getMimeType(path)
                                if (!StringUtils.isBlank(mimeType) && mimeType.contains("video")) {
                                    compressVideo(path)
                                } else {
                                    ToastUtil.shortToast(this, "宣传片只能是视频")
                                }
                            }
                        }
                    }
                }

            }
        } else if (resultCode == addressRequestCode) {
            // 获取经纬度和地址显示
            if (data != null && data.extras != null) {
                //获取地图url并显示
                val latitude =
                    data.extras!!.getString("latitude")
                // The map screen's result. It is matched when the result code (not the request
                // code) equals `addressRequestCode`, and it arrives in the extras under these
                // keys.
                val longtitude =
                    data.extras!!.getString("lontitude")
                val mapUrl =
                    data.extras!!.getString("map_url")
                if (!StringUtils.isBlank(latitude) && !StringUtils.isBlank(
                        longtitude
                    )
                ) {
                    companyLatitude = latitude!!.toDouble()
                    companyLongitude =
                        longtitude!!.toDouble()
                    val companyAddressTv =
                        findViewById<EditText>(R.id.company_address_tv)
                    // The picked address overwrites whatever the user typed in the company address
                    // field, and the map snapshot URL is shown in `img_baidu_map`.
                    companyAddressTv.setText(data.extras!!.getString("loca_address"))
                    Glide.with(this).load(mapUrl).into(findViewById<ImageView>(R.id.img_baidu_map))
                }
            }
        }
    }

    /**
     * Uploads the album picks through `AliOssHelper` and appends the returned online URLs to the
     * adapter. The `File` list is only used to count what was sent; that count is subtracted from
     * `number`.
     */
    private fun upLoadMulitPhoto(pathList: ArrayList<String?>) {
        showLoading()
        val files = ArrayList<File>()
        for (i in pathList.indices) {
            val file = File(pathList[i]!!)
            files.add(file)
        }
        // The helper is initialised with this activity before each upload. The upload call follows
        // straight after.
        AliOssHelper.getInstance().initAliOss(this)

        //上传图片
        AliOssHelper.getInstance()
            .asyncUploadImgs(pathList as List<String>, object : OssUploadImgsCallback {
                override fun onSuccess(pathList: List<String>) {
                    hideLoading()
                    showToask("上传成功")

                    for (onlinePath in pathList) {
                        mImagesAdapter!!.add(onlinePath)
                    }
                    mImagesAdapter!!.notifyDataSetChanged()
                    // Subtracts the number of paths sent. For example, 5 free slots minus 3
                    // uploaded leaves 2 in the tip text.
                    number -= files.size
                    findViewById<TextView>(R.id.tv_photo_tip).setText("还可添加" + number + "张图片")
                    // Hides the add tile once the adapter holds nine or more URLs, matching the
                    // cap in `initData`.
                    if (mImagesAdapter!!.data != null && mImagesAdapter!!.data.size >= 9) {
                        findViewById<RelativeLayout>(R.id.rl_phone).visibility = View.GONE
                    }


                }

                // A failed upload leaves the adapter and `number` untouched and shows the helper's
                // message.
                override fun onFailure(code: String, message: String?) {
                    hideLoading()
                    showToast(message)
                }
            })
    }

    /**
     * Uploads one image and stores its URL in the field chosen by `imagesType` when the callback
     * runs: 0 for banner, 1 for WeChat, 3 for avatar. Any other value uploads the file but keeps
     * the URL nowhere.
     */
    private fun upLoadPhoto(path: String) {
        showLoading()
        AliOssHelper.getInstance().initAliOss(this)
        //上传图片
        AliOssHelper.getInstance().asyncUploadImg(path, object : OssUploadImgCallback {
            // The success path hides the loading view before routing. The chosen view is then
            // reloaded from the online URL, not from the local file.
            override fun onSuccess(onlinePath: String) {
                hideLoading()
                showToask("上传成功")
                when (imagesType) {
                    0 -> {
                        bannerImg = onlinePath
                        selectList!!.clear()
                        Glide.with(activity).load(onlinePath)
                            .apply(options).into(findViewById<RoundedImageView>(R.id.wall_iv))
                    }
                    1 -> {
                        wechatImg = onlinePath
                        selectList!!.clear()
                        Glide.with(activity).load(onlinePath)
                            .apply(options).into(findViewById<ImageView>(R.id.wx_image_iv))
                    }
                    3 -> {
                        avatarUrl = onlinePath
                        Glide.with(activity).load(onlinePath)
                            .apply(options).into(findViewById<CircleImageView>(R.id.account_iv))
                    }
                    else -> {
                    }
                }
            }


            // Progress is ignored. The loading view stays up until success or failure.
            override fun onProgress(currentSize: Long, totalSize: Long, percent: Int) {}

            override fun onFailure(code: String, message: String?) {
                hideLoading()
                showToast(message)
            }
        })
    }

    /**
     * Shows the blocking upload dialog, which cannot be cancelled by back or an outside tap.
     * `text` only takes effect on the call that creates the dialog; later calls reuse that first
     * text.
     */
    fun showDialog(text: String) {
        if (mLoadingDialog == null) {
            mLoadingDialog = UpLoadingDialog(activity)
            mLoadingDialog!!.setText(text)
            mLoadingDialog!!.setCancelable(false)
            mLoadingDialog!!.setCanceledOnTouchOutside(false)
        }
        mLoadingDialog!!.show()
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so failure paths can
     * call it unconditionally.
     */
    fun hideDialog() {
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.dismiss()
        }
    }

    /**
     * 上传视频
     */
    private fun upLoadVideo(path: String) {
        // The single compressed video is wrapped in a list, because it goes through the multi-file
        // upload call.
        val paths = ArrayList<String>()
        paths.add(path)
        // The upload is started from a pooled thread, so both callbacks switch to the UI thread
        // with `runOnUiThread` before touching the dialog or the views.
        ThreadPoolManager.getInstance().runThread(Runnable {
            AliOssHelper.getInstance().initAliOss(this)
            AliOssHelper.getInstance().asyncUploadImgs(paths, object : OssUploadImgsCallback {
                override fun onSuccess(paths: List<String>) {
                    runOnUiThread {
                        hideDialog()
                        // The first returned URL becomes the video, the player is shown, and Glide
                        // loads that URL into the player view.
                        advertisingVideo = paths[0]
                        findViewById<RoundedImageView>(R.id.videoplayer).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.video_none_iv).visibility = View.GONE
                        findViewById<TextView>(R.id.video_del_iv).visibility = View.VISIBLE
                        Glide.with(activity).load(advertisingVideo)
                            .apply(options).into(findViewById<RoundedImageView>(R.id.videoplayer))
                    }
                }

                override fun onFailure(code: String, message: String?) {
                    runOnUiThread {
                        hideDialog()
                        showToast(message)
                    }
                }
            })
        })
    }


    private fun compressVideo(path: String) {
        // Output goes to the public Downloads folder as `VID_`, a `yyyyMMdd_HHmmss` timestamp and
        // `.mp4`, so two compressions within the same second share a name.
        val outPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath +
                File.separator + "VID_" + SimpleDateFormat(
            "yyyyMMdd_HHmmss", getLocale(activity)
        ).format(Date()) + ".mp4"
        // Low-quality compression runs first. Only its success starts the upload of `outPath`. A
        // failure just closes the dialog with no message; progress is only logged.
        VideoCompress.compressVideoLow(path, outPath, object : VideoCompress.CompressListener {
            override fun onStart() {
                showDialog("视频压缩过程中,请稍等...")
                LogUtils.d("----onStart = ")
            }

            override fun onSuccess() {
                upLoadVideo(outPath)
            }

            override fun onFail() {
                LogUtils.d("----onFail = ")
                hideDialog()
            }

            override fun onProgress(percent: Float) {
                LogUtils.d("----percent = $percent")
            }
        })
    }

    /**
     * Returns the primary system locale. From Android N it takes the first entry of the locale
     * list, and before that it uses the single deprecated `locale` field.
     */
    fun getLocale(context: Context): Locale? {
        val config = context.resources.configuration
        val sysLocale: Locale? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getSystemLocale(config)
        } else {
            getSystemLocaleLegacy(config)
        }
        return sysLocale
    }

    /**
     * 仅提交信息，新增和修改可统一使用
     */
    private fun updateProfile() {
        // Only name, position, company short name and phone are trimmed. `trim { it <= ' ' }`
        // strips spaces and control characters at both ends.
        val phone = findViewById<EditText>(R.id.phone_tv).text.toString().trim { it <= ' ' }
        val companyAddress = findViewById<EditText>(R.id.company_address_tv).text.toString()
        val companyPhone = findViewById<EditText>(R.id.company_tel_tv).text.toString()
        val companyIntroduction = findViewById<EditText>(R.id.company_content_tv).text.toString()
        val companyName = findViewById<EditText>(R.id.account_details_tv).text.toString().trim { it <= ' ' }
        val companyFullName = findViewById<EditText>(R.id.company_name_tv).text.toString()
        val email = findViewById<EditText>(R.id.email_tv).text.toString()
        val companyWeb = findViewById<EditText>(R.id.company_web_tv).text.toString()
        val accountName = findViewById<EditText>(R.id.account_name_tv).text.toString().trim { it <= ' ' }
        val address = findViewById<EditText>(R.id.address_tv).text.toString()
        val accountPosition = findViewById<EditText>(R.id.account_position_tv).text.toString().trim { it <= ' ' }
        val wechar = findViewById<EditText>(R.id.wechar_tv).text.toString()
        val isopen = findViewById<CheckBox>(R.id.isopen_cb).isChecked
        val isopenMarket = findViewById<CheckBox>(R.id.isopen_market).isChecked
        val isShowStore = findViewById<CheckBox>(R.id.is_showstore).isChecked
        // Checks run in a fixed order: avatar, name, position, company name, phone. Only the first
        // failure is reported, and nothing is sent.
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtil.shortToast(this, "请上传头像")
            return
        }
        if (TextUtils.isEmpty(accountName)) {
            ToastUtil.shortToast(this, "姓名不为空")
            return
        }
        if (TextUtils.isEmpty(accountPosition)) {
            ToastUtil.shortToast(this, "职位不为空")
            return
        }
        if (TextUtils.isEmpty(companyName)) {
            ToastUtil.shortToast(this, "公司名称不为空")
            return
        }
        if (TextUtils.isEmpty(phone) || !RegValidateUtil.validatePhone(phone)) {
            ToastUtil.shortToast(this, "请输入正确的手机号码")
            return
        }
        //每次提交重新拼接，避免重复提交时图片叠加
        contextimg.setLength(0)
        // For example, album `[a, b]` gives `a|b`. The separator is added only once the buffer
        // already has content, so there is no leading `|`.
        if (mImagesAdapter != null && mImagesAdapter!!.data != null && mImagesAdapter!!.data.size > 0) {
            for (path in mImagesAdapter!!.data) {
                if (contextimg != null && !StringUtils.isBlank(contextimg.toString())) {
                    contextimg!!.append("|")
                }
                contextimg!!.append(path)
            }
        }
        showLoading()
        val mJsonObject = JsonObject()
        mJsonObject.addProperty("AdvertisingAlbum", contextimg!!.toString())
        mJsonObject.addProperty("AdvertisingVideo", advertisingVideo)
        mJsonObject.addProperty("AvatarUrl", avatarUrl)
        mJsonObject.addProperty("BannerImg", bannerImg)
        mJsonObject.addProperty("CompanyAddress", companyAddress)
        mJsonObject.addProperty("CompanyPhone", companyPhone)
        mJsonObject.addProperty("CompanyIntroduction", companyIntroduction)
        mJsonObject.addProperty("CompanyLatitude", companyLatitude)
        mJsonObject.addProperty("CompanyLongitude", companyLongitude)
        mJsonObject.addProperty("CompanyName", companyName)
        mJsonObject.addProperty("Email", email)
        // Sent as the inverse of the `isopen_cb` checkbox: ticked sends false.
        mJsonObject.addProperty("IsOpen", !isopen)
        mJsonObject.addProperty("IsOpenMarket", isopenMarket)
        mJsonObject.addProperty("Business", Business)
        mJsonObject.addProperty("IsShowStore", isShowStore)
        mJsonObject.addProperty("Name", accountName)
        mJsonObject.addProperty("PersonalAddress", address)
        // The company introduction text is sent twice, also as the personal introduction.
        mJsonObject.addProperty("PersonalIntroduction", companyIntroduction)
        mJsonObject.addProperty("Phone", phone)
        mJsonObject.addProperty("Position", accountPosition)
        mJsonObject.addProperty("Website", companyWeb)
        mJsonObject.addProperty("Wechat", wechar)
        mJsonObject.addProperty("WechatImg", wechatImg)
        mJsonObject.addProperty("CompanyFullName", companyFullName)
        if (mType == 1) {
            // Edit mode reuses the profile's key. New mode uses the key fetched in
            // `getBaseUserProfileInfo`.
            mJsonObject.addProperty("visitkey", mGetMyProfileInfoBean.profile!!.visitKey)
        } else {
            mJsonObject.addProperty("visitkey", mVisitKey_new_add)
        }


        mJsonObject.addProperty("devicetype", "androidcard")
        mJsonObject.addProperty("userid", UserCache.getInstance().userSession!!.userid.toString())
        mJsonObject.addProperty("projecttype", "card")
        mJsonObject.addProperty("system", "Android")
        if (mType == 1) {
            // Edit mode calls `updateProfile` on the API. On status 1 it posts the integer 1 on
            // the default EventBus and closes; any other status or an error keeps the form open
            // with a retry toast.
            val subscribe = SuperCardApi.NetApi.Factory.getApi().updateProfile(ApiFactory.getJsonReqBody(mJsonObject.toString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<UpdateProfileBean> { updateProfileBean ->
                        hideLoading()
                        if (updateProfileBean!!.status == 1) {
                            showToask("修改成功")
                            EventBus.getDefault().post(1)
                            finish()
                        } else {
                            showToask("修改失败，请重试")
                        }
                    },
                    Consumer<Throwable> { throwable ->
                        hideLoading()
                        showToask("修改失败，请重试")
                    })
            if (!subscribe.isDisposed) {


            }
        } else {

            // New mode calls `addNewProfile` with the same body. Success and failure are handled
            // the same way as the edit branch.
            val subscribe = SuperCardApi.NetApi.Factory.getApi().addNewProfile(ApiFactory.getJsonReqBody(mJsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<UpdateProfileBean> { updateProfileBean ->
                        hideLoading()
                        if (updateProfileBean!!.status == 1) {
                            showToask("新增成功")
                            EventBus.getDefault().post(1)
                            finish()
                        } else {
                            showToask("新增失败，请重试")
                        }
                    }, Consumer<Throwable> { throwable ->
                        hideLoading()
                        showToask("新增失败，请重试")
                    })
            if (!subscribe.isDisposed) {


            }
        }

    }

    /**
     * Shows a full-width bottom sheet with camera, gallery and cancel. `isImage` switches both the
     * camera label and the media type. Both choices start `PictureSelector` with request code 188,
     * so the caller must set `imagesType` beforehand.
     */
    private fun selectPhoto(isImage: Boolean) {
        val dialog = Dialog(this, R.style.AlertDialogStyle)
        val view: View = LayoutInflater.from(this).inflate(R.layout.pop_album, null)
        dialog.setContentView(view)
        val window = dialog.window
        window!!.setGravity(Gravity.BOTTOM)

        val ll_popup: RelativeLayout =
            Utils.findViewsById(view, R.id.ll_popup) as RelativeLayout

        val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
        // The factor 1.0 makes the sheet exactly as wide as the display.
        val width = (1.0 * display.width).toInt()
        ll_popup.layoutParams = FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT)

        dialog.setCancelable(true)
        dialog.show()

        val cameraText = view.findViewById<TextView>(R.id.tv_camera)
        if (isImage) {
            cameraText.setText("拍照")
        } else {
            cameraText.setText("拍视频")
        }
        //取消
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.tv_camera).setOnClickListener {
            PictureSelector.create(this)
                .openCamera(if (isImage) PictureMimeType.ofImage() else PictureMimeType.ofVideo())
                .forResult(188)
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.tv_photo).setOnClickListener {
            PictureSelector.create(this)
                .openGallery(if (isImage) PictureMimeType.ofImage() else PictureMimeType.ofVideo())
                .forResult(188)
            dialog.dismiss()
        }
    }

    /**
     * 为新增名片  // 网络请求BaseInfo  获得visitkey
     */
    private fun getBaseUserProfileInfo() {
        // New mode: asks for a base profile and keeps its `visitKey` for the add request. On a
        // non-1 status or an error, the key stays empty and a toast shows the message.
        showLoading()
        val mJsonObject = JsonObject()
        mJsonObject.addProperty("userid", UserCache.getInstance().userSession!!.userid)
        mJsonObject.addProperty("devicetype", "androidcard")
        mJsonObject.addProperty("projecttype", "card")
        mJsonObject.addProperty("system", "Android")

        val subscribe = SuperCardApi.NetApi.Factory.getApi().GetBaseUserProfileInfo(ApiFactory.getJsonReqBody(mJsonObject.toString()))
            .compose(this.bindToLifecycle<GetBaseUserProfileInfo>()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ info ->
                if (info.status == 1) {
                    val visitKey = info.data.visitKey
                    mVisitKey_new_add = visitKey
                } else {
                    showToask(info.message)
                }
                hideLoading()
            }) { throwable ->
                showToask(throwable.message ?: throwable.toString())
                hideLoading()
            }
        if (!subscribe.isDisposed) {
        }
    }

    override fun initEvent() {}

    /**
     * 图片排序
     */
    override fun onSwiped(currentPosition: Int) {
        return
    }

    /**
     * Called by `callBack` for each drag step. It swaps the two items and then redraws every row
     * between them. For example, moving 1 to 2 swaps those entries, moves the view, and refreshes
     * 2 rows starting at index 1.
     */
    override fun onMove(currentPosition: Int, targetPosition: Int): Boolean {
        Collections.swap(mImagesAdapter!!.data, currentPosition, targetPosition)
        mImagesAdapter!!.notifyItemMoved(currentPosition, targetPosition)
        mImagesAdapter!!.notifyItemRangeChanged(
            Math.min(currentPosition, targetPosition),
            Math.abs(currentPosition - targetPosition) + 1
        )

        // Returning true tells the touch helper the move was accepted, so the drag can continue
        // from the new position.
        return true
    }

    /**
     * Only called on Android N and above, from `getLocale`.
     */
    @TargetApi(Build.VERSION_CODES.N)
    fun getSystemLocale(config: Configuration): Locale {
        return config.locales[0]
    }

    fun getSystemLocaleLegacy(config: Configuration): Locale {
        return config.locale
    }

    /**
     * The request code passed when `verifyStoragePermissions` asks for storage access.
     */
    private val REQUEST_EXTERNAL_STORAGE = 1
    private val PERMISSIONS_STORAGE = arrayOf<String>(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )

    /**
     * 检测权限
     */
    fun verifyStoragePermissions(activity: Activity) {
        // Only write access is checked. When it is missing, both read and write are requested
        // together under `REQUEST_EXTERNAL_STORAGE`.
        if (ActivityCompat.checkSelfPermission(
                activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE
            )
        }
    }
}
