/*
 * Receives the result of saving the edited card and first hides the loading state. On status 1 it
 * shows a success dialog, posts the integer 1 on the default EventBus and finishes the activity
 * two seconds later. Any other status shows data.message in an error dialog.
 */
package com.aldevan.supercard.ui.mycard.activity

import com.aldevan.supercard.R
import com.aldevan.supercard.bean.UpdateProfileBean
import com.aldevan.supercard.dialog.ImageCommonalityDialog
import io.reactivex.functions.Consumer
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus

class UpdateProfileConsumer(private val activity: EditMyCardActivity) : Consumer<UpdateProfileBean> {

    override fun accept(data: UpdateProfileBean) {
        activity.hideLoading()
        if (data.status == 1) {
            val commonalityDialog = ImageCommonalityDialog(activity)
            commonalityDialog
                    .setContent("成功保存名片编辑")
                    .setImage(R.drawable.complete)
            commonalityDialog.show()
            EventBus.getDefault().post(1)
            val interval = Timer()
            interval.schedule(object : TimerTask() {

                override fun run() {
                    // Cancelling the Timer inside its only task lets the timer thread end after
                    // this single run.
                    interval.cancel()
                    commonalityDialog.dismiss()
                    activity.finish()
                }
            }, 2000)
        } else {
            val commonalityDialog = ImageCommonalityDialog(activity)
            commonalityDialog
                    .setContent(data.message)
                    .setImage(R.drawable.error_img)
                    .show()
        }
    }
}
