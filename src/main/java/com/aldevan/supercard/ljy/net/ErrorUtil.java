/*
 * Turns a network or storage failure into a short toast message for the user; YXObserver passes
 * its stream errors here.
 */
package com.aldevan.supercard.ljy.net;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.exception.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorUtil {

    /**
     * The exception type is checked in order, and any type not listed, including null, shows no
     * toast.
     */
    public static void process(Throwable exception) {
        if ((exception instanceof UnknownHostException) || (exception instanceof ConnectException)) {
            ToastUtils.showShort("网络连接失败，请检查网络后重试");
        } else if (exception instanceof SocketTimeoutException) {
            ToastUtils.showShort("网络请求超时");
        } else if (exception instanceof HttpException) {
            ToastUtils.showShort("请求失败，您访问的资源可能不存在");
        } else if (exception instanceof IllegalStateException) {
            ToastUtils.showShort("Sd卡不存在或者存储权限未打开");
        }
    }


}
