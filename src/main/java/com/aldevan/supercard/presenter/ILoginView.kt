/*
 * View contract for login, covering SMS code sending, WeChat login failure, picking among several
 * user sessions, registration, and entering main with or without a token and user id.
 */
package com.aldevan.supercard.presenter

import com.aldevan.supercard.base.lifecycle.BaseLifeActivity
import com.aldevan.supercard.base.mvp.BaseView
import com.aldevan.supercard.bean.UserSession

interface ILoginView : BaseView{


    fun sendSMSCode()
    val activity: BaseLifeActivity
    /**
     * 微信登录失败
     */
    fun weCharLogginFailure();

    /**
     * 多用户
     */
    fun showUserDialog(user_sessions: List<UserSession>)


    fun showRegister()

    /**
     * 登录成功
     */
    fun startMain()

    /**
     * 登录成功
     */
    fun startMain(token: String, user_id: Int)

}
