/*
 * Takes a Throwable from an RxJava stream and discards it.
 */
package com.aldevan.supercard.ui.mycard.activity

import io.reactivex.functions.Consumer

object ErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
    }
}
