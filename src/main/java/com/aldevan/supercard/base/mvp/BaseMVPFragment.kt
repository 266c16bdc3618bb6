/*
 * Creates the presenter once the fragment's view exists and attaches this view to it, which runs
 * the presenter's init. Loading calls go to the base dialog, and the presenter is destroyed along
 * with the fragment.
 */
package com.aldevan.supercard.base.mvp

import android.os.Bundle
import android.view.View
import com.aldevan.supercard.base.lifecycle.BaseLifeFragment

/**
 * A fragment with a presenter, attached to attachView() once the view exists.
 */
abstract class BaseMVPFragment<V : BaseView, P : BasePresenter<V>> : BaseLifeFragment(), BaseView {
    protected lateinit var mPresenter: P

    abstract fun attachView(): V

    abstract fun initPresenter(): P

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPresenter = initPresenter()
        mPresenter.attachView(attachView())
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showLoading() {
        showDialogs()
    }

    override fun hideLoading() {
        hideDialogs()
    }

    override fun onDestroy() {
        // A fragment destroyed before its view was created never set mPresenter. Reading it then
        // would throw.
        if (::mPresenter.isInitialized) {
            mPresenter.destroy()
        }
        super.onDestroy()
    }
}
