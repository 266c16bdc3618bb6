/*
 * Data panel screen: four tabs for yesterday, last 7 days, last 30 days and a custom range, each a
 * DataPanelFragment in a ViewPager bound to a SlidingTabLayout. init must run addFragment before
 * initTab, because the adapter is built from the titles and fragments that addFragment fills. The
 * start and end time fields sit in a row shown only on the custom tab. Each opens a date picker,
 * and timeTag records which field the chosen time goes to.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.aldevan.supercard.R
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.dialog.CustomDatePicker
import com.aldevan.supercard.ui.personal.adapter.LayoutAdapter
import com.aldevan.supercard.ui.personal.fragment.DataPanelFragment
import com.aldevan.supercard.utile.AppDateMgr
import com.flyco.tablayout.SlidingTabLayout

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_data_panel.*

/**
 * 数据面板
 */
class DataPanelActivity : BaseRxLifeActivity(), View.OnClickListener {

    /**
     * 标题列表
     */
    private val titleList = ArrayList<String>()
    private var tabLayout: SlidingTabLayout? = null
    private var viewPager: ViewPager? = null
    private var fragmentList: ArrayList<Fragment>? = null// 页面列表
    private var layoutAdapter: LayoutAdapter? = null
    override fun init() {
        addFragment()
        initTab()
    }

    override fun initView() {
        start_time.setOnClickListener(this)
        end_time.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun initEvent() {
    }

    override fun initLayout(): Int {
        return R.layout.activity_data_panel
    }

    var timeTag = 0//0初始化 1 开始时间 2 结束时间
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.start_time -> {//开始时间
                timeTag = 1
                selectTime()
            }
            R.id.end_time -> {//结束时间
                timeTag = 2
                selectTime()
            }

        }
    }


    /**
     * 选择时间
     */
    fun selectTime() {
        var now = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date())
        val date = Date()
        // Date months are zero-based, so this copy of today becomes January 1 of the current year
        // before it goes to AppDateMgr with -20.
        date.month = 0
        date.date = 1
        val date1 = Date()
        var beginTime: String = AppDateMgr.getSpecifiedYear(-20, date)
        val endTime: String = AppDateMgr.getSpecifiedYear(0, date1)


        // The callback writes to whichever field was tapped last; while timeTag is still 0 it
        // writes nothing.
        val datePicker = CustomDatePicker(this,
                CustomDatePicker.ResultHandler { time ->
                    if (timeTag == 1) {
                        start_time.text = time
                    } else if (timeTag == 2) {
                        end_time.text = time
                    }
                }, beginTime, now, endTime)


        datePicker.showSpecificTime(false)
        datePicker.setIsLoop(true)

        datePicker.show(endTime)
    }
    /**
     * 增加fragment
     */
    private fun addFragment() {
        // Cleared first so a repeat call does not duplicate titles; fragmentList is replaced with
        // a new list each time.
        titleList.clear()
        titleList.add("昨天")
        titleList.add("近7天")
        titleList.add("近30天")
        titleList.add("自定义")
        fragmentList = ArrayList()
        // The first argument, 1 to 4, follows the tab order above; "请选择" (please choose) is passed
        // as both the start and end time text.
        val panelFragment1 = DataPanelFragment().setTime(1,"请选择","请选择")
        val panelFragment2 = DataPanelFragment().setTime(2,"请选择","请选择")
        val panelFragment3 = DataPanelFragment().setTime(3,"请选择","请选择")
        val panelFragment4 = DataPanelFragment().setTime(4,"请选择","请选择")
        fragmentList!!.add(panelFragment1)
        fragmentList!!.add(panelFragment2)
        fragmentList!!.add(panelFragment3)
        fragmentList!!.add(panelFragment4)
    }

    /**
     * 初始化tab页
     */
    private fun initTab() {
        viewPager = findViewById(R.id.viewPager)
        tabLayout = findViewById(R.id.tabLayout)
        this.layoutAdapter = LayoutAdapter(activity!!.supportFragmentManager, this,
                this.fragmentList, this.titleList) //把各个界面填充到这里
        viewPager!!.setAdapter(this.layoutAdapter)
        tabLayout!!.setViewPager(viewPager) //Tab与界面关联配置完成
        // 滑到最后一页（自定义）时显示时间选择栏
        viewPager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // position is the page at the left edge of the scroll, so swiping from tab 2
                // toward tab 3 keeps the row hidden until tab 3 settles, and a swipe back from tab
                // 3 hides it as soon as it starts.
                if (3 == position) {
                    ll_times.visibility = View.VISIBLE
                } else {
                    ll_times.visibility = View.GONE
                }
            }

            override fun onPageSelected(position: Int) {
            }
        })

    }

    companion object {
        /**
         * Launch helper, so callers need only a Context to open this screen.
         */
        fun startDataPanelActivity(context: Context) {
            context.startActivity(Intent(context, DataPanelActivity::class.java))
        }
    }

}
