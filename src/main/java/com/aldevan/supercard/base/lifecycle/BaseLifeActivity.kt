/*
 * Base activity for the app's screens, built on RxAppCompatActivity so that subclasses can bind Rx
 * streams to its lifecycle. On a fresh start, onCreate sets up the input manager and a loading
 * dialog, then posts a visit record. Helpers show toasts, snackbars, the loading dialog and a
 * separate progress dialog with a message. onDestroy dismisses both dialogs, and the isDestroy
 * flag it sets stops showLoading afterwards.
 */
package com.aldevan.supercard.base.lifecycle

import android.content.Context
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.design.widget.Snackbar
import android.support.v7.app.AppCompatDelegate
import android.graphics.Color
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.aldevan.supercard.constants.UrlConstant
import com.aldevan.supercard.utile.LoadingDialog
import com.aldevan.supercard.utile.OKGOUtil
import com.aldevan.supercard.utile.ToastUtil
import com.aldevan.supercard.utile.UserCache
import com.aldevan.supercard.views.CustomProgressDialog
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import java.util.HashMap

open class BaseLifeActivity : RxAppCompatActivity() {

    protected var inputMethodManager: InputMethodManager? = null

    private var isDestroy: Boolean = false

    private var mLoadingDialog: LoadingDialog? = null

    private var progressDialog: CustomProgressDialog? = null

    /**
     * When the activity is restored from saved state, it finishes at once and skips setup, so
     * inputMethodManager stays null and no visit is logged. A subclass's own onCreate code still
     * runs after super returns.
     */
    @CallSuper override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 从保存的状态重建时直接 finish
        if (savedInstanceState != null) {
            finish()
            return
        }
        inputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mLoadingDialog = LoadingDialog(this)
        writeVisitLog()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        mLoadingDialog?.dismiss()
        progressDialog?.dismiss()
        super.onDestroy()
        // This flag is set only after both dialogs have been dismissed above.
        isDestroy = true
    }

    /**Toast 提示*/
    open fun showToast(msg: String?){
        if (msg != null) {
            ToastUtil.shortToast(this, msg)
        }
    }

    protected fun hideSoftKeyboard() {
        // The check compares the whole mode value, so SOFT_INPUT_STATE_HIDDEN combined with an
        // adjust flag is not equal, and the keyboard is still hidden.
        if (window.attributes.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (currentFocus != null) {
                inputMethodManager?.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**Snackbar提示*/
    fun showSnackMsg(contentMsg: String, buttonMsg: String) {
        val snackbar = Snackbar.make(findViewById(android.R.id.content), contentMsg, Snackbar.LENGTH_LONG)
        snackbar.setAction(buttonMsg) {
            // 隐藏弹窗
            snackbar.dismiss()
        }
        snackbar.setActionTextColor(Color.parseColor("#32cd32"))
        snackbar.show()
    }

    override fun onBackPressed() {
        hideSoftKeyboard()
        // Clearing the reference makes the next showLoading build a new dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog?.dismiss()
            mLoadingDialog = null
        }
        super.onBackPressed()
    }

    /**显示加载动画*/
    open fun showLoading() {
        if (isDestroy) {
            return
        }
        // The dialog can be null after hideLoading, after onBackPressed, or after onCreate
        // returned early, so it is rebuilt here.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this)
        }
        mLoadingDialog?.show()
    }

    /**取消加载动画*/
    open fun hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog?.dismiss()
            mLoadingDialog = null
        }
    }

    /**
     * These aliases call the open methods, so subclass overrides of showToast, showLoading and
     * hideLoading apply to them too.
     */
    fun showToask(msg: String?) {
        showToast(msg)
    }

    fun showDialogs() {
        showLoading()
    }

    fun hideDialogs() {
        hideLoading()
    }

    /** A progress dialog with a message, kept apart from the loading dialog of showLoading. */
    fun showProgressDialog(content: String, cancelable: Boolean) {
        // A single instance is reused: each call resets its message and whether it can be
        // cancelled, and hideProgressDialog dismisses it without clearing it.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog(this)
        }
        progressDialog?.setMessage(content)
        progressDialog?.setCancelable(cancelable)
        progressDialog?.show()
    }

    fun hideProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.dismiss()
        }
    }

    protected val simpleName: String
        get(){
            return javaClass.simpleName
        }


    companion object {
        /**
         * Runs once when the class is first initialized and turns on vector drawable support for
         * the whole process.
         */
        init {
            //支持Vector
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }



    //上传用户的访问记录
    private fun writeVisitLog() {
        //上传访问记录
        val params: MutableMap<String, Any> = HashMap()
        // This is the simple name of the runtime subclass, not of BaseLifeActivity.
        params["Page"] = simpleName
        params["devicetype"] = "androidcard"
        // With a session, userid is sent as a string, so an id of 42 becomes "42". Without one it
        // is the number -1, so the JSON field's type differs between the two cases.
        if (UserCache.getInstance() != null&&UserCache.getInstance().userSession != null) {
            params["userid"] = UserCache.getInstance().userSession!!.userid.toString()
        }else{
            params["userid"] = -1
        }

        params["projecttype"] = "card"
        params["system"] = "Android"
        val map = params
        // The request runs asynchronously and both callbacks do nothing, so a failed upload is
        // ignored.
        OkGo.post<String>(UrlConstant.WriteVisitLog)
                .headers(OKGOUtil().setNewHeader())
                .upJson(Gson().toJson(map))
                .execute(object : com.lzy.okgo.callback.StringCallback() {
                    override fun onSuccess(response: com.lzy.okgo.model.Response<String>) {

                    }

                    override fun onError(response: com.lzy.okgo.model.Response<String>) {
                        super.onError(response)

                    }
                })
    }
}
