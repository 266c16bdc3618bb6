/*
 * Receives the outcome of a payment: success with the trade number, a decline with a reason, or a
 * thrown error.
 */
package com.aldevan.supercard.ljy.paymodule.util

interface PayListener {
    fun onPaySucess(tradeNo: String)
    fun onPayFailed(failedReason: String)
    fun onPayError(e: Throwable)
}
