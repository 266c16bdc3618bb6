/*
 * Shows four data tabs in a ViewPager tied to a SlidingTabLayout, one AlFragment per range:
 * yesterday, last 7 days, last 30 days and custom. init builds the fragments and titles first,
 * then wires them to the pager, because the adapter takes both lists. The start/end time bar is
 * shown only while the custom page is in view. Tapping a time field records which one was tapped
 * in timeTag and opens a date picker. The picked value goes into that TextView and into the custom
 * fragment, which reloads once both ends are filled.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.aldevan.supercard.R
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.dialog.CustomDatePicker
import com.aldevan.supercard.ui.personal.adapter.LayoutAdapter
import com.aldevan.supercard.ui.personal.fragment.AlFragment
import com.aldevan.supercard.utile.AppDateMgr
import com.flyco.tablayout.SlidingTabLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AIRadarActivity : BaseRxLifeActivity(), View.OnClickListener {
    var timeTag: Int = 0 //1 开始时间，2 结束时间
    private var fragmentList: ArrayList<Fragment>? = null
    private val titleList: ArrayList<String> = ArrayList()
    private var viewPager: ViewPager? = null
    private var tabLayout: SlidingTabLayout? = null
    private var layoutAdapter: LayoutAdapter? = null
    /**
     * The custom-range fragment, set in addFragment; the picker callback casts it to AlFragment
     * and force-unwraps it, so it must exist before a time is picked.
     */
    var alFragment4: Fragment? = null

    override fun initLayout(): Int {
        return R.layout.activity_airadar
    }

    override fun initView() {
        val startTime = findViewById<TextView>(R.id.start_time)
        startTime.setOnClickListener(this)
        val endTime = findViewById<TextView>(R.id.end_time)
        endTime.setOnClickListener(this)
        val back = findViewById<ImageView>(R.id.bar_back)
        back.setOnClickListener(this)

    }

    override fun initData() {

    }

    override fun initEvent() {

    }

    override fun init() {
        // Must come before initTab, which hands fragmentList and titleList to the adapter.
        addFragment()
        initTab()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.bar_back -> {
                finish()
            }
            R.id.start_time -> {
                timeTag = 1
                selectTime()
            }
            R.id.end_time -> {
                timeTag = 2
                selectTime()
            }
        }
    }

    fun selectTime() {
        val now: String
        val sdf = SimpleDateFormat(
            "yyyy-MM-dd HH:mm",
            Locale.CHINA
        )
        now = sdf.format(Date())

        // startDate becomes 1 January of the current year and, with -20, gives the picker's lower
        // bound through AppDateMgr.getSpecifiedYear; endDate with 0 gives the upper bound.
        val startDate = Date()
        startDate.month = 0
        startDate.date = 1
        val endDate = Date()

        val beginTimestamp = AppDateMgr.getSpecifiedYear(-20, startDate)

        val endTimestamp = AppDateMgr.getSpecifiedYear(0, endDate)

        val customDatePicker = CustomDatePicker(this, object : CustomDatePicker.ResultHandler {
            override fun handle(time: String) {
                // timeTag was set in onClick just before the picker opened, so it tells which
                // field this result belongs to.
                if (timeTag == 1) {
                    val startTime = findViewById<TextView>(R.id.start_time)
                    startTime.text = time
                    (alFragment4 as AlFragment?)!!.StartTime = time
                } else if (timeTag == 2) {
                    val endTime = findViewById<TextView>(R.id.end_time)
                    endTime.text = time
                    (alFragment4 as AlFragment?)!!.EndTime = time

                }

                // Reloads only when both bounds are non-empty; for example, picking only a start
                // time stores it but leaves EndTime empty, so getData is not called.
                if (!TextUtils.isEmpty((alFragment4 as AlFragment?)!!.StartTime) && !TextUtils.isEmpty((alFragment4 as AlFragment?)!!.EndTime)) {
                    (alFragment4 as AlFragment?)!!.getData()
                }
            }
        }, beginTimestamp, now, endTimestamp)
        customDatePicker.showSpecificTime(false)
        customDatePicker.setIsLoop(true)
        customDatePicker.show(endTimestamp)
    }

    private fun addFragment() {
        titleList.clear()
        titleList.add("昨天")
        titleList.add("近7天")
        titleList.add("近30天")
        titleList.add("自定义")

        fragmentList = ArrayList()
        // The first setTime argument runs 1 to 4 in tab order, and the times start empty; only the
        // fourth fragment later gets real times from the picker.
        val alFragment1 = AlFragment().setTime(1, "", "")
        val alFragment2 = AlFragment().setTime(2, "", "")
        val alFragment3 = AlFragment().setTime(3, "", "")
        alFragment4 = AlFragment().setTime(4, "", "")

        fragmentList!!.add(alFragment1)
        fragmentList!!.add(alFragment2)
        fragmentList!!.add(alFragment3)
        // Fragments are added in the same order as titleList, so tab title i labels fragment i.
        fragmentList!!.add((alFragment4 as AlFragment?)!!)
    }

    private fun initTab() {
        viewPager = findViewById(R.id.viewPager)
        tabLayout = findViewById(R.id.tabLayout)
        layoutAdapter =
            LayoutAdapter(activity!!.supportFragmentManager, this@AIRadarActivity, fragmentList, titleList)
        viewPager!!.adapter = layoutAdapter //给ViewPager设置适配器
        tabLayout!!.setViewPager(viewPager) //将TabLayout和ViewPager关联起来。

        viewPager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            // The bar is toggled here rather than in onPageSelected, so it tracks the page at
            // position during a drag, position being the leftmost page in view; index 3 is the
            // custom tab.
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // 仅在“自定义”页显示时间选择栏
                if (3 == position) {
                    val llTime = findViewById<LinearLayout>(R.id.ll_time)
                    llTime.visibility = View.VISIBLE
                } else {
                    val llTime = findViewById<LinearLayout>(R.id.ll_time)
                    llTime.visibility = View.GONE
                }
            }

            override fun onPageSelected(position: Int) {
            }
        })
    }

    companion object {

        /**
         * Lets any Context open this screen without building the Intent itself.
         */
        fun startAIRadarActivity(context: Context) {
            val intent = Intent(context, AIRadarActivity::class.java)
            context.startActivity(intent)
        }
    }

}
