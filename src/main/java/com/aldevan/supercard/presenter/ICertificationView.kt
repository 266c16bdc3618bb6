/*
 * View contract for certification: each get callback receives the upload result for one picture
 * slot, and postData signals a finished submission.
 */
package com.aldevan.supercard.presenter

import com.aldevan.supercard.base.lifecycle.BaseLifeActivity
import com.aldevan.supercard.base.mvp.BaseView

interface ICertificationView : BaseView {

    val activity: BaseLifeActivity;

    fun getbusinesscardpos(businesscardpos: String)

    fun getbusinesscardback(businesscardback: String)

    fun getWorkingprove(workingprove:String)

    fun postData()

}
