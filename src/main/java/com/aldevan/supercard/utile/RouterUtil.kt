/*
 * Opens the app with package com.yxsh.yubo when it is installed; otherwise it builds a VIEW intent
 * for the download URL and shows a browser chooser, falling back to a toast when nothing can open
 * the URL. Marked deprecated in favour of ArouterUtil.
 */
package com.aldevan.supercard.utile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.aldevan.supercard.ljy.constant.Constant

@Deprecated(
        message = "请使用ArouterUtil"
)
class RouterUtil {
    companion object {

        /**
         * 打开YUBO，未安装时通过浏览器打开下载页
         */
        fun openYUBO(context: Context) {
            if (AppUtils.isAppInstalled("com.yxsh.yubo")) {
                AppUtils.launchApp("com.yxsh.yubo")
            } else {
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                // The query text is appended with no separator.
                val content_url = Constant.YUBO_DOWN_URL + "devicetype=androidyubo"
                intent.setData(Uri.parse(content_url))
                // Resolving first avoids calling startActivity on an intent that no installed app
                // can handle.
                if (intent.resolveActivity(Utils.getApp().packageManager) != null) {
                    context.startActivity(Intent.createChooser(intent, "请选择浏览器"))
                } else {
                    Toast.makeText(Utils.getApp().applicationContext, "请下载浏览器", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }


}
