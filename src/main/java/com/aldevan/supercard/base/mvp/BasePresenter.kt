package com.aldevan.supercard.base.mvp

/**
 * A presenter bound to one view; init runs once the view is attached.
 */
abstract class BasePresenter<V : BaseView> {
    protected lateinit var mView: V

    val view: V
        get() = mView

    fun attachView(view: V) {
        mView = view
        init()
    }

    abstract fun init()

    abstract fun destroy()
}
