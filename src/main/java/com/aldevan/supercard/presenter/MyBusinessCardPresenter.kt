/*
 * Passes the view's profile and card actions to MyBusinessCardModel and turns the model's
 * callbacks back into view updates. init must run before any other method, because it creates the
 * lateinit model from the view's fragment. Most actions show a loading indicator first and hide it
 * in each callback, then hand the result or a message to the view.
 */
package com.aldevan.supercard.presenter

import com.aldevan.supercard.base.mvp.BasePresenter
import com.aldevan.supercard.model.MyBusinessCardModel

class MyBusinessCardPresenter : BasePresenter<IMyBusinessCardView>() {
    private lateinit var mModel: MyBusinessCardModel
    override fun init() {
        mModel = MyBusinessCardModel(view.getFragment())
    }


    fun getUserProfileInfo(visitkey: String,isswitch:String) {
        mView?.showLoading()
        mModel.getUserProfileInfo(visitkey, isswitch, { info ->
            view.getUserProfileInfo(info)
            view.hideLoading()
        }, {
            view.hideLoading()
            view.showToast(it)
        },{it->
            view.hideLoading()
            // The third callback carries a numeric code, and only 401 sends the user to login; any
            // other code just hides the loading indicator.
            if(it==401)
            view.toLogin()
        })
    }

    fun getMyProfiles() {
        mView?.showLoading()
        mModel.getMyProfiles({
            view.getMyProfiles(it)
            view.hideLoading()

        }, {
            view.hideLoading()
            view.showToast("网络连接超时，请重试。")

        })
    }

    /**
     * No loading indicator is shown here, and a failure shows the fixed timeout message.
     */
    fun chooseUserProfileInfo(visitkey: String) {
        mModel.chooseUserProfileInfo(visitkey, {
            view.chooseUserProfileInfo()
        }, {
            view.showToast("网络连接超时，请重试。")
        })
    }
    fun AddVisitToken(visitkey: String) {
        // A failure hands on an empty token, so a pending share still goes out. No loading
        // indicator is shown for this call.
        mModel.AddVisitToken(visitkey, {
            view.AddVisitToken(it)
        }, {
            view.AddVisitToken("")
        })
    }
    fun deleteUserProfileInfo(visitkey: String) {
        mView?.showLoading()

        // Success and the third callback both toast the text the model supplies, while a plain
        // failure uses the fixed timeout message.
        mModel.deleteUserProfileInfo(visitkey, {
            view.hideLoading()
            view.deleteUserProfileInfo()
            view.showToast(it)
        }, {

            view.hideLoading()
            view.showToast("网络连接超时，请重试。")
        }, {
            view.hideLoading()
            view.showToast(it)
        })
    }

    override fun destroy() {
    }

    fun transpondProfile(profileid:Int) {
        mView?.showLoading()
        mModel.transpondProfile(profileid, {
            view.transpondProfile(it)
            mView?.hideLoading()
        },{
            view.showToast("网络连接超时，请重试。")
            mView?.hideLoading()
        })
    }
}
