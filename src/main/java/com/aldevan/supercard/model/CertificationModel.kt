/*
 * Uploads a certification image and submits profile verification data. Both methods bind their
 * request to the view's lifecycle, run it on the io scheduler and deliver the result on the main
 * thread. Status 1 goes to onSuccessListener. Any other status or a network error goes to
 * onFailListener with the same fixed retry message, never the server's own text.
 */
package com.aldevan.supercard.model

import com.aldevan.supercard.api.ApiFactory
import com.aldevan.supercard.api.SuperCardApi
import com.aldevan.supercard.base.lifecycle.BaseLifeActivity
import com.aldevan.supercard.utile.UserCache
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class CertificationModel(var view: BaseLifeActivity) {


    /**
     * Every uploaded part is labelled image/png, whatever the file's real format.
     */
    private val MEDIA_TYPE_PNG = MediaType.parse("image/png")
    //上传图片
    fun upPicture(mPach: String, onSuccessListener: ((String) -> Unit)?=null,onFailListener: ((String) -> Unit)?=null) {
        // The list always holds exactly the one file named by mPach.
        val path: List<File> = ArrayList()
        (path as ArrayList<File>).add(File(mPach))
            val builder =  MultipartBody.Builder().setType(MultipartBody.FORM)
            for (file:File in path) {
                // A missing path or a directory adds no part. OkHttp's build() throws when a
                // multipart body has no parts, so that case fails here, before any request is
                // made.
                if (file.exists() && file.isFile()) {
                    // The field name is always "filename". The part's file name is the file's own
                    // name, without its directory.
                    builder.addFormDataPart("filename",file.name, RequestBody.create(MEDIA_TYPE_PNG, file))
                }
            }
            val multipartBody: MultipartBody = builder.build()
            // The request stops when the activity's lifecycle ends. A network failure calls
            // onFailListener.
            SuperCardApi.NetApi.Factory.getApi().uploadPictures(multipartBody).compose(view.bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { resultBean ->
                    if (resultBean.status == 1) {
                        val path=resultBean.data
                        // The value is passed on through toString(), so a null data field reaches
                        // the listener as the text "null".
                        onSuccessListener?.invoke(path.toString())
                    } else {
                        onFailListener?.invoke("上传失败，请重试")
                    }
                }
            ) { onFailListener?.invoke("上传失败，请重试") }.isDisposed
    }



    /**
     * The three image arguments are sent unchanged as string fields, and visitkey is sent only
     * when it is non-empty.
     */
    fun postData(businesscardback:String,businesscardpos:String,workingprove:String,visitkey:String,onSuccessListener: ((String) -> Unit)?=null,onFailListener: ((String) -> Unit)?=null){
        val jsonObject = JsonObject()
        jsonObject.addProperty("devicetype", "androidcard")
        // This needs a logged-in session, because a missing session throws here before any request
        // is sent.
        jsonObject.addProperty("userid", UserCache.getInstance().getUserSession()!!.userid)
        jsonObject.addProperty("businesscardback", businesscardback)
        jsonObject.addProperty("businesscardpos",businesscardpos)
        jsonObject.addProperty("workingprove",workingprove)
        if (visitkey.isNotEmpty())
        jsonObject.addProperty("visitkey", visitkey)
        jsonObject.addProperty("projecttype", "card")
        jsonObject.addProperty("system", "Android")
        SuperCardApi.NetApi.Factory. getApi().verifyProfile( ApiFactory.getJsonReqBody(jsonObject.toString()))
            .compose(
                view.bindToLifecycle()
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it.status == 1) {
                        // On success the listener gets a fixed confirmation text instead of
                        // anything from the response.
                        onSuccessListener?.invoke("认证提交成功")
                    } else {
                        onFailListener?.invoke("上传失败，请重试")
                    }
                },
                {
                    onFailListener?.invoke("上传失败，请重试")
                }
            ).isDisposed
    }

}
