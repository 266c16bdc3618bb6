package com.aldevan.supercard.base.mvp

/**
 * What every MVP view offers its presenter.
 */
interface BaseView {
    fun showLoading()

    fun hideLoading()

    fun showToast(msg: String?)
}
