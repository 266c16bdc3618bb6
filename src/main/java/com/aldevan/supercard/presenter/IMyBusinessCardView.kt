/*
 * View contract for the user's own business cards: it exposes its fragment and receives profile
 * lists, single profiles, a visit token and data to forward, plus prompts to log in, choose or
 * delete.
 */
package com.aldevan.supercard.presenter

import com.aldevan.supercard.base.lifecycle.BaseLifeFragment
import com.aldevan.supercard.base.mvp.BaseView
import com.aldevan.supercard.bean.GetMyProfilesBean
import com.aldevan.supercard.bean.GetUserProfileInfoBean
import com.aldevan.supercard.bean.UBInfo

interface IMyBusinessCardView : BaseView {

    fun getFragment(): BaseLifeFragment

    fun  getMyProfiles(data: GetMyProfilesBean)

    fun  getUserProfileInfo(data: GetUserProfileInfoBean.DataBean)

    fun  AddVisitToken(token: String)

    fun toLogin()


    fun chooseUserProfileInfo()

    fun  deleteUserProfileInfo()

    fun  transpondProfile(data:UBInfo)









}
