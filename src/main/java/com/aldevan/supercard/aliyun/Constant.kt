/*
 * Numeric status codes for server responses; here only SUCCESS (1) is read, compared against
 * AliOssTokenBean.status in AliOssHelper.
 */
package com.aldevan.supercard.aliyun

class Constant {
    object HttpCode {
        const val SUCCESS = 1 //成功
        const val NET_DISCONNECT = 15002//网络断开
        const val UNREGISTER = 2//未注册
        const val LOGIN_EXPIRED = 401//登录失效，用户被挤下线,登录状态过期
        const val UNPAY_DESPOSIT = -2 //押金未交
        const val UNPAY_ANNUAL_FEE = -3 //年费未缴
        const val BALANCE_LACK = -4 //余额不足

        const val DATA_ERROR = 15001  /*数据错误*/
    }
}
