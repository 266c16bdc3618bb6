/*
 * Drives certification by uploading pictures and submitting the collected values through
 * CertificationModel. init builds the model from the view's activity, so it must run before either
 * call. Both calls show loading and hide it in either callback.
 */
package com.aldevan.supercard.presenter

import com.aldevan.supercard.base.mvp.BasePresenter
import com.aldevan.supercard.model.CertificationModel

class CertificationPresenter: BasePresenter<ICertificationView>() {


    private lateinit var mModel : CertificationModel
    override fun init() {

        mModel = CertificationModel(view.activity)
    }

    override fun destroy() {
    }

    fun upLoadPicture(type:Int,pach: String) {
        mView.showLoading()

        mModel.upPicture(pach, {

            mView.hideLoading()
            mView.showToast("上传成功")
            // type 1 routes the upload result to getbusinesscardpos, 2 to getbusinesscardback and
            // 3 to getWorkingprove; any other value only shows the toast.
            when (type) {
                1 -> mView.getbusinesscardpos(it)
                2 -> mView.getbusinesscardback(it)
                3 -> mView.getWorkingprove(it)
            }

        }, {
            mView.hideLoading()
            mView.showToast(it)
        })

    }

    fun postData(businesscardback: String, businesscardpos: String, workingprove: String, visitkey: String) {
        mView.showLoading()

        // On success the model's message is toasted before postData tells the view the submission
        // is done.
        mModel.postData(businesscardback,businesscardpos,workingprove,visitkey, {
            mView.hideLoading()
            mView.showToast(it)
            mView.postData()

        }, {
            mView.hideLoading()
            mView.showToast(it)
        })

    }

}
