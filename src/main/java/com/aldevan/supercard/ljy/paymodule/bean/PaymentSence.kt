package com.aldevan.supercard.ljy.paymodule.bean

import com.aldevan.supercard.ljy.paymodule.util.PayListener

/**
 * Sticky EventBus message posted when the WeChat pay request is sent: the order's number and the
 * listener to tell the result to when WeChat answers.
 */
class PaymentSence(val tradeNo: String?, val payListener: PayListener)
