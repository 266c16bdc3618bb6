package com.aldevan.supercard.base.mvp

import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity

/**
 * A screen with a presenter: the presenter is attached to attachView() before init runs.
 */
abstract class BaseMVPActivity<V : BaseView, P : BasePresenter<V>> : BaseRxLifeActivity(), BaseView {
    protected lateinit var mPresenter: P

    abstract fun attachView(): V

    abstract fun initPresenter(): P

    override fun beforeInit() {
        mPresenter = initPresenter()
        mPresenter.attachView(attachView())
    }

    override fun onDestroy() {
        if (::mPresenter.isInitialized) {
            mPresenter.destroy()
        }
        super.onDestroy()
    }
}
