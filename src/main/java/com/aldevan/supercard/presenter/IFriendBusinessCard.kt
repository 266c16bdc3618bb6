/*
 * View contract for a friend's card, which exposes its activity for building the model and
 * receives the loaded profile data.
 */
package com.aldevan.supercard.presenter

import com.aldevan.supercard.base.lifecycle.BaseLifeActivity
import com.aldevan.supercard.base.mvp.BaseView
import com.aldevan.supercard.bean.GetUserProfileInfoBean

interface IFriendBusinessCard : BaseView {

    val activity: BaseLifeActivity

    fun getUserProfileInfo(data: GetUserProfileInfoBean.DataBean)


}
