/*
 * A base fragment on RxFragment that runs subclasses through a fixed setup order. onCreateView
 * inflates the layout from getLayoutId and calls init. onViewCreated then calls initView, initData
 * and initEvent, and posts a visit log. The class also keeps shared helpers for hiding the
 * keyboard, toasts, two lazily built dialogs and starting activities. mRootView is set only in
 * onCreateView, so helpers that read it need that step first.
 */
package com.aldevan.supercard.base.lifecycle

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.annotation.IdRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.trello.rxlifecycle2.components.support.RxFragment

abstract class BaseLifeFragment : RxFragment() {

    protected lateinit var mRootView: View
    protected var mIsVisible: Boolean = false
    private var progressDialog: CustomProgressDialog? = null
    private var mLoadingDialog: LoadingDialog? = null
    protected var inputMethodManager: InputMethodManager? = null

    protected abstract fun getLayoutId(): Int

    protected abstract fun init()

    protected abstract fun initView()

    protected abstract fun initData()

    protected abstract fun initEvent()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false for attachToRoot lets the fragment system add the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false)
        // init runs after mRootView is assigned but before onViewCreated, so it can read the root
        // view ahead of initView.
        init()
        return mRootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initEvent()
        // The log is posted on every onViewCreated, so a fragment whose view is rebuilt sends a
        // new entry each time.
        writeVisitLog()
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //输入法
        if (context != null) {
            // The manager is only set here, so before this runs the null-safe call in
            // hideSoftKeyboard does nothing.
            inputMethodManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
    }

    /**
     * Hide soft keyboard
     */
    @Suppress("MemberVisibilityCanBePrivate")
    protected fun hideSoftKeyboard() {
        if (activity == null) return

        val window = activity?.window
        if (window != null) {
            val attributes = window.attributes
            // If the window already asks for the keyboard to stay hidden, no hide request is sent.
            if (attributes != null && attributes.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                return
            }
        }

        if (activity?.currentFocus != null) {
            inputMethodManager?.hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * findviewbyId
     */
     protected fun <T : View> findViewById(@IdRes id: Int): T {
        // mRootView is lateinit, so calling this before onCreateView throws.
        return mRootView.findViewById(id)
    }

    /**
     * Toast
     */
     fun showToast(msg: String?) {
        ToastUtil.shortToast(context, msg)
    }

    fun showProgressDialog(content: String, cancancelable: Boolean) {
        // The dialog is built once and reused. If no activity is attached and none exists yet, the
        // safe calls below skip showing it.
        if (progressDialog == null && activity != null) {
            progressDialog = CustomProgressDialog(activity)
        }
        progressDialog?.setMessage(content)
        progressDialog?.setCancelable(cancancelable)
        progressDialog?.show()
    }

    fun hideProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.dismiss()
        }
    }

    fun showDialogs() {
        if (mLoadingDialog == null) {
            // The !! makes the first call throw when the fragment has no activity; later calls
            // reuse the same dialog.
            mLoadingDialog = LoadingDialog(activity!!)
            mLoadingDialog!!.setCancelable(false)
            mLoadingDialog!!.setCanceledOnTouchOutside(false)
        }
        mLoadingDialog!!.show()

    }

    fun hideDialogs() {
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.dismiss()

        }
    }

    fun showActivity(aty: Activity, cls: Class<*>, extras: Bundle) {
        val intent = Intent()
        intent.putExtras(extras)
        intent.setClass(aty, cls)
        aty.startActivity(intent)
    }

    protected val simpleName: String
        get() = this.javaClass.simpleName

    private fun writeVisitLog() {
        val map = HashMap<String, Any>()
        val pageName = simpleName
        map["Page"] = pageName
        map["devicetype"] = "androidcard"
        // userid is sent as a string when a session exists, and as the integer -1 when the cache
        // or session is null.
        if (UserCache.getInstance() != null) {
            val userSession = UserCache.getInstance().userSession
            if (userSession != null) {
                map["userid"] = userSession!!.userid.toString()
            } else {
                map["userid"] = -1
            }
        } else {
            map["userid"] = -1
        }
        map["projecttype"] = "card"
        map["system"] = "Android"

        OkGo.post<String>(UrlConstant.WriteVisitLog)
                .headers(OKGOUtil().setNewHeader())
                .upJson(Gson().toJson(map))
                .execute(object : StringCallback() {

                    // Only onSuccess is overridden and it is empty, so the result of the request
                    // has no effect on the fragment.
                    override fun onSuccess(response: Response<String>) {

                    }

                })
    }

}
