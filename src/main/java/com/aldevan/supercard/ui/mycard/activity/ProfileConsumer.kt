/*
 * Fills the edit-card activity's fields from a loaded user profile. The avatar, banner and WeChat
 * image URLs are stripped of their query strings and written back to the activity. Each is then
 * loaded with Glide from that stored value. The advertising album and video are posted to the UI
 * thread through ProfileMediaRunnable. Text fields and checkboxes are set directly. The store
 * section is shown only for a shopkeeper session whose profile data carries a store.
 */
package com.aldevan.supercard.ui.mycard.activity

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.aldevan.supercard.R
import com.aldevan.supercard.aliyun.UIThreadUtils
import com.aldevan.supercard.bean.GetUserProfileInfoBean
import com.aldevan.supercard.utile.StringUtils
import com.aldevan.supercard.utile.ToolUtils
import com.aldevan.supercard.utile.UserCache

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.functions.Consumer

class ProfileConsumer(val activity: EditMyCardActivity) : Consumer<GetUserProfileInfoBean.DataBean> {
    override fun accept(bean: GetUserProfileInfoBean.DataBean) {
        val profile = bean.profile
        if (!StringUtils.isBlank(profile.avatarUrl)) {
            var portraitPath = profile.avatarUrl
            val sp = portraitPath.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            portraitPath = if (sp.size >= 2) {
                sp[0]
            } else {
                profile.avatarUrl
            }
            // 数据回填
            activity.avatarUrl = portraitPath
            // Loads from the activity field rather than the raw profile value, so the query-free
            // URL is what gets displayed and later saved.
            Glide.with(activity)
                    .load(activity.avatarUrl)
                    .apply(activity.options)
                    .into(activity.findViewById<CircleImageView>(R.id.account_iv))
        }
        if (!StringUtils.isBlank(profile.bannerImg)) {
            var portraitPath2 = profile.bannerImg
            val sp2 = portraitPath2.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            portraitPath2 = if (sp2.size >= 2) {
                sp2[0]
            } else {
                profile.bannerImg
            }
            activity.bannerImg = portraitPath2
            // No options are applied to the banner. BannerImageTarget sets the drawable on the
            // wall image itself.
            Glide.with(activity)
                    .load(activity.bannerImg)
                    .into(BannerImageTarget(this))
        }

        if (!StringUtils.isBlank(profile.wechatImg)) {
            var wechatImgPath = profile.wechatImg
            val sp3 = wechatImgPath.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            wechatImgPath = if (sp3.size >= 2) {
                sp3[0]
            } else {
                profile.wechatImg
            }
            // Uses the same query-stripping rule as the avatar and banner.
            activity.wechatImg = wechatImgPath
            Glide.with(activity)
                    .load(activity.wechatImg)
                    .apply(activity.options)
                    .into(activity.findViewById<ImageView>(R.id.wx_image_iv))
        }
        // The company coordinates are copied unchanged, with no blank check like the image URLs
        // get.
        activity.companyLatitude = profile.companyLatitude
        activity.companyLongitude = profile.companyLongitude
        // Album and video handling runs as a Runnable through UIThreadUtils, separate from the
        // direct view updates that follow.
        UIThreadUtils.runOnUiThread(ProfileMediaRunnable(this, profile))

        // 个人名片
        activity.findViewById<EditText>(R.id.account_name_tv).setText(profile.name)
        activity.findViewById<EditText>(R.id.account_details_tv).setText(profile.companyName)
        activity.findViewById<EditText>(R.id.account_position_tv).setText(profile.position)
        activity.findViewById<EditText>(R.id.phone_tv).setText(profile.phone)
        activity.findViewById<EditText>(R.id.wechar_tv).setText(profile.wechat)
        activity.findViewById<EditText>(R.id.email_tv).setText(profile.email)
        activity.findViewById<EditText>(R.id.address_tv).setText(profile.personalAddress)
        // 企业名片
        activity.findViewById<EditText>(R.id.company_name_tv).setText(profile.companyFullName)
        activity.findViewById<EditText>(R.id.company_content_tv).setText(profile.companyIntroduction)
        activity.findViewById<EditText>(R.id.company_tel_tv).setText(profile.companyPhone)
        activity.findViewById<EditText>(R.id.company_web_tv).setText(profile.website)
        activity.findViewById<EditText>(R.id.company_address_tv).setText(profile.companyAddress)
        activity.findViewById<CheckBox>(R.id.isopen_market).isChecked = profile.isIsOpenMarket
        // The box is checked when isIsOpen is false, so its checked state is the inverse of the
        // profile flag.
        activity.findViewById<CheckBox>(R.id.isopen_cb).isChecked = !profile.isIsOpen

        // The !! throws if no user session is cached.
        val user = UserCache.getInstance().getUserSession()!!
        // For a non-shopkeeper (shopkeeper == 0), the store section is hidden and the show-store
        // box is forced off, whatever the profile says.
        if (user.shopkeeper == 0) {
            activity.findViewById<RelativeLayout>(R.id.store_layout).visibility = View.GONE
            activity.findViewById<CheckBox>(R.id.is_showstore).isChecked = false
        } else {
            // The store section appears only when the activity's mGetMyProfileInfoBean has a
            // store. Otherwise it gets the same hidden, unchecked state as a non-shopkeeper.
            if (activity.mGetMyProfileInfoBean.store != null) {
                activity.findViewById<CheckBox>(R.id.is_showstore).isChecked = profile.isIsShowStore
                activity.findViewById<RelativeLayout>(R.id.store_layout).visibility = View.VISIBLE
                val store = bean.store
                Glide.with(activity).load(store.logo).apply(activity.options).into(activity.findViewById<ImageView>(R.id.shop_logo_iv))
                activity.findViewById<TextView>(R.id.shopname_tv).text = store.storeName
                activity.findViewById<TextView>(R.id.shopaddress_tv).text = store.address
                val distance = ToolUtils.getDistance(activity.mLontitude.toString().toDouble(), activity.mLatitude.toString().toDouble(), store.longitude, store.latitude)
                activity.findViewById<TextView>(R.id.shopdistance_tv).text = "距离您" + StringUtils.decimalFormat(distance) + "km"
            } else {
                activity.findViewById<RelativeLayout>(R.id.store_layout).visibility = View.GONE
                activity.findViewById<CheckBox>(R.id.is_showstore).isChecked = false
            }
        }
    }
}
