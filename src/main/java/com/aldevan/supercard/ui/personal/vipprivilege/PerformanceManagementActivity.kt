/*
 * Animates a progress value and fills a tab row. The timer started in initView calls refresh on
 * each tick, with 8000 as its interval argument. refresh picks a random percent and starts a
 * background thread that posts the steps from 0 up to that percent to the handler. The handler is
 * created without an explicit Looper, so it runs on the thread that built the activity and writes
 * each step into grp.progress there.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message

import com.aldevan.supercard.R
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.utile.MyTimer
import com.aldevan.supercard.utile.RandomUtil
import kotlinx.android.synthetic.main.activity_performance_management.*

/**
 * @说明 绩效定额拆分管理
 */

class PerformanceManagementActivity : BaseRxLifeActivity() {

    // One tab is added per entry in this order, so the first tab is the daily split.
    private val titles = arrayOf("按日拆分", "按周拆分")

    override fun initLayout(): Int = R.layout.activity_performance_management

    override fun init() {

    }

    // Both refresh (the sender) and the handler (the receiver) use this code, so the two must keep
    // the same value.
    private val MSG_REFRESH_PROGRESS = 1001
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_REFRESH_PROGRESS) {
                // arg1 carries the step value counted up in refresh.
                grp.progress = msg.arg1
            }
        }
    }

    // 定时刷新进度
    private val timer = object : MyTimer(this) {
        override fun timerCallBack() {
            refresh()
        }
    }

    override fun initView() {
        // Each tick calls refresh, which starts a new counting thread even if the previous one is
        // still running.
        timer.startLoopTimer(8000)
        for (s in titles) {
            tab_layout.addTab(tab_layout.newTab().setText(s))

        }


    }

    override fun initData() {
    }

    override fun initEvent() {
    }

    private fun refresh() {
        // Example: with a percent of 40, the thread sends 41 messages with arg1 from 0 to 40,
        // sleeping 25 ms after each one, which takes about a second.
        val percent = RandomUtil.getRandomPercent()
        Thread(object : Runnable {
            internal var msg: Message? = null
            override fun run() {
                var i = 0
                while (i <= percent) {
                    // A new Message is made for each step because a message already handed to the
                    // handler may still be queued and must not be changed.
                    msg = Message()
                    msg!!.what = MSG_REFRESH_PROGRESS
                    msg!!.arg1 = i
                    handler.sendMessage(msg)
                    i++
                    try {
                        Thread.sleep(25)
                    } catch (e: InterruptedException) {
                    }

                }
            }
        }).start()
    }

    companion object {
        /**
         * Starts the screen with no extras.
         */
        fun startPerformanceManagementActivity(context: Context) {
            val intent = Intent(context, PerformanceManagementActivity::class.java)
            context.startActivity(intent)
        }

    }

}
