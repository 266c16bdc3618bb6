/*
 * Shows the user's card as a swipeable set of QR-code pages and lets them save one or set it as
 * their style. Data moves through a chain of calls: initData calls getData, which stores the
 * profile and calls GetMyRecommandCode, which stores the recommend code and then calls setAdapter.
 * setAdapter reads both stored values, so it must run only after both requests succeed. The
 * loading indicator shown in getData stays up until the end of the chain or the first failure. The
 * style button sends the id of the image on the current page to the server, and the save button
 * writes the pager's on-screen pixels to the gallery.
 */
package com.aldevan.supercard.ui.mycard.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.aldevan.supercard.R
import com.aldevan.supercard.api.ApiFactory
import com.aldevan.supercard.api.SuperCardApi
import com.aldevan.supercard.application.AndroidApplication
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.bean.GetMyRecommandCodeNewBean
import com.aldevan.supercard.bean.GetUserProfileInfoBean
import com.aldevan.supercard.ui.mycard.adapter.ViewPaperAdapter
import com.aldevan.supercard.utile.QRCode
import com.aldevan.supercard.utile.ToastView
import com.aldevan.supercard.utile.ToolUtils
import com.aldevan.supercard.utile.UserCache
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_qr_code.*

import me.crosswall.lib.coverflow.CoverFlow

class QrCodeActivity : BaseRxLifeActivity(), View.OnClickListener {


    companion object {

        /**
         * Entry point for other screens. The activity needs no extras because it fetches all of
         * its data itself.
         */
        fun startQrCodeActivity(context: Context) {
            context.startActivity(Intent(context, QrCodeActivity::class.java))

        }
    }



    /**
     * Stays null until getData succeeds. setAdapter and selectStylePoat both read it.
     */
    private var mGetMyProfileInfoBean: GetUserProfileInfoBean.DataBean? = null
    var myRecommandCodeNewBean = GetMyRecommandCodeNewBean()
    /**
     * Stays empty until GetMyRecommandCode succeeds. It is then appended as the last query
     * parameter of the QR-code URL.
     */
    var recommendCode = ""


    override fun initLayout(): Int {
        return R.layout.activity_qr_code
    }

    override fun init() {
    }

    override fun initEvent() {
    }

    override fun initView() {

        top_tv_title.setText("二维码名片")
        top_rl_back.setOnClickListener(this)

        choose_style.setOnClickListener(this)
        keep_btn.setOnClickListener(this)
    }

    /**
     * Starts the request chain that ends in setAdapter.
     */
    override fun initData() {

        getData()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.top_rl_back -> {
                finish()
            }
            R.id.choose_style -> {
                // The loading indicator is hidden again in one of selectStylePoat's callbacks or
                // in its early return.
                showLoading()
                selectStylePoat()
            }
            R.id.keep_btn -> {
                showLoading()

                //得到截图信息
                /**
                 * 得到矩形的bitmap
                 */
                qrcode_viewpage.isDrawingCacheEnabled = true
                // The drawing cache holds what the pager currently renders, so the saved picture
                // matches the page on screen.
                qrcode_viewpage.buildDrawingCache()
                var bmp: Bitmap? = null

                bmp = Bitmap.createBitmap(qrcode_viewpage.drawingCache)

                ToolUtils.saveImageToGallery(this, bmp)

                // Saving runs synchronously on the main thread, so the indicator can be hidden
                // right after it.
                hideLoading()
                ToastView(this, "已保存至手机相册")



            }


        }
    }


    @SuppressLint("CheckResult")
    fun setAdapter() {


        // With no images there are no pages, and the pager is left without an adapter.
        if (mGetMyProfileInfoBean!!.qrCodeImagesNew.isEmpty()) {
            return
        }
        var imgList = ArrayList<String>()
        var viewList = ArrayList<View>()
        for (bean in mGetMyProfileInfoBean!!.qrCodeImagesNew) {
            imgList.add(bean.img)
        }


        var bitmap =
                QRCode.createQRCode("https://" + UserCache.getInstance().userSession!!.website
                        + "/profile/card.html?visitkey=" + mGetMyProfileInfoBean!!.profile.visitKey
                        + "&userid=" + UserCache.getInstance().userSession!!.userid
                        + "&recommendCode=" + recommendCode);

        for (i in imgList.indices) {
            var view = View.inflate(this, R.layout.layout_pop_card_item, null)

            var imageview = view.findViewById<ImageView>(R.id.imageview)

            // The tag is the page index. It equals the index in qrCodeImagesNew because imgList
            // keeps that list's order.
            view.tag = i

            val options = RequestOptions()
            options.placeholder(R.mipmap.default_bg2) //加载成功之前占位图
            options.error(R.mipmap.default_bg2) //加载错误之后的错误图

            // 去掉图片地址中的查询参数
            var split = imgList[i].split("\\?".toRegex()).dropLastWhile { it.isEmpty() }


            // The first split element is the bare address: "x.jpg?w=1" loads "x.jpg", and a URL
            // with no "?" loads unchanged.
            Glide.with(this)
                    .load(split.toTypedArray()[0])
                    .apply(options)
                    .into(imageview)
            view.findViewById<ImageView>(R.id.code_iv).setImageBitmap(bitmap)
            // Avatar, name, company and position are filled only when a profile is present;
            // otherwise the layout defaults remain.
            if (mGetMyProfileInfoBean!!.profile != null) {

                Glide.with(this)
                        .load(mGetMyProfileInfoBean!!.profile.avatarUrl)
                        .apply(options)
                        .into(view.findViewById<ImageView>(R.id.account_head_iv))


                view.findViewById<TextView>(R.id.account_name_tv).text = mGetMyProfileInfoBean!!.profile.name

                // 人脉名或公司名
                view.findViewById<TextView>(R.id.account_company_tv).text = mGetMyProfileInfoBean!!.profile.companyName

                view.findViewById<TextView>(R.id.account_position_tv).text = mGetMyProfileInfoBean!!.profile.position
            }

            viewList.add(view)

        }

        var viewPaperAdapter = ViewPaperAdapter(viewList)

        qrcode_viewpage.adapter = viewPaperAdapter
        // Leaving children unclipped lets neighbouring pages draw beside the current one for the
        // coverflow look.
        qrcode_viewpage.clipChildren = false
        // Keeps up to three pages on each side attached, so neighbours are not rebuilt while
        // swiping.
        qrcode_viewpage.offscreenPageLimit = 3


        CoverFlow.Builder()
                .with(qrcode_viewpage)
                .pagerMargin(0f)
                .scale(0.1f)
                .spaceSize(0f)
                .rotationY(0f)
                .build()


    }


    /**
     * 设置微名片样式
     */
    private fun selectStylePoat() {
        val profileBean = mGetMyProfileInfoBean
        // The guard also hides the indicator that onClick showed, so it does not stay visible.
        if (profileBean == null || profileBean.qrCodeImagesNew.isEmpty()) {
            hideLoading()
            return
        }
        var jsonObject = JsonObject()

        jsonObject.addProperty("projecttype", "card")
        jsonObject.addProperty("system", "Android")

        jsonObject.addProperty("ProfileId", mGetMyProfileInfoBean!!.profile.id)
        // The current pager index selects the image because pages were built one per image in list
        // order.
        jsonObject.addProperty("QrcodeImgId", mGetMyProfileInfoBean!!.qrCodeImagesNew[qrcode_viewpage.currentItem].id)



        // The subscription is bound to the activity lifecycle, runs the request on the io
        // scheduler and delivers results on the main thread.
        val disposable = SuperCardApi.NetApi.Factory.api.setQrCodeImg(ApiFactory.getJsonReqBody(jsonObject.toString()))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->

                    hideLoading()
                    // In every request here, a status of 1 means success.
                    if (bean.status == 1) {
                        showToask("设置成功")
                    } else {
                        showToask("设置失败，请重试")
                    }

                }, { e ->
                    hideLoading()
                    showToask(e.message)
                })
        if (disposable.isDisposed) {

        }
    }


    /**
     * 获取最新的分享渠道
     */
    private fun GetMyRecommandCode(){
        var jsonObject = JsonObject()

        jsonObject.addProperty("devicetype", "androidcard")
        // visitKey comes from the stored logged-in user, not from the session.
        jsonObject.addProperty("visitKey", AndroidApplication.getInstance().readLoginUser()!!.visitKey)

        // userid is sent only when a session exists.
        if (UserCache.getInstance().userSession != null) {
            jsonObject.addProperty("userid", UserCache.getInstance().userSession!!.userid)
        }
        jsonObject.addProperty("projecttype", "card")
        jsonObject.addProperty("system", "Android")


        val disposable = SuperCardApi.NetApi.Factory.api.getMyRecommandCodeNew(ApiFactory.getJsonReqBody(jsonObject.toString()))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->

                    hideLoading()

                    if (bean.status == 1) {

                        myRecommandCodeNewBean = bean
                        // The code is stored before setAdapter because setAdapter puts it into the
                        // QR URL.
                        recommendCode = myRecommandCodeNewBean.data.recommendCode.recommendCode

                           setAdapter()


                    } else {
                        showToask( "网络请求超时，请重试")
                    }


                }, { e ->
                    hideLoading()
                    showToask(  "网络请求超时，请重试")
                })

        if (disposable.isDisposed) {

        }
    }
    fun getData() {



        showLoading()

        var jsonObject = JsonObject()

        jsonObject.addProperty("devicetype", "androidcard")

        if (UserCache.getInstance().userSession != null) {
            jsonObject.addProperty("userid", UserCache.getInstance().userSession!!.userid)
        }
        jsonObject.addProperty("projecttype", "card")
        jsonObject.addProperty("system", "Android")

        val disposable = SuperCardApi.NetApi.Factory.api.getMyProfileInfo(ApiFactory.getJsonReqBody(jsonObject.toString()))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->

                    if (bean.status == 1 && bean.data != null) {
                        mGetMyProfileInfoBean = bean.data
                        GetMyRecommandCode()
                    } else {
                        hideLoading()
                        showToask("网络请求超时，请重试")
                    }




                }, { e ->
                    hideLoading()
                    showToask("网络请求超时，请重试")
                })
        if (disposable.isDisposed) {

        }
    }


}
