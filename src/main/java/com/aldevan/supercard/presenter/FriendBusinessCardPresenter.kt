/*
 * Loads another user's profile for display. init builds FriendBusinessCardModel from the view's
 * activity, and getUserProfileInfo then passes visitkey and isswitch to it.
 */
package com.aldevan.supercard.presenter

import com.aldevan.supercard.base.mvp.BasePresenter
import com.aldevan.supercard.model.FriendBusinessCardModel

class FriendBusinessCardPresenter: BasePresenter<IFriendBusinessCard>() {

    private lateinit var mModel : FriendBusinessCardModel
    override fun init() {
        mModel = FriendBusinessCardModel(view.activity)
    }

    override fun destroy() {
    }

    fun getUserProfileInfo(visitkey: String,isswitch:String) {
        mView.showLoading()

        mModel.getUserProfileInfo(visitkey,isswitch, {

            // The view gets the data before loading is hidden; a failure hides loading and toasts
            // the message.
            view.getUserProfileInfo(it)

            view.hideLoading()

        }, {
            view.hideLoading()
            view.showToast(it)
        })
    }

}
