/*
 * Shows a three-page customer list, each page a CustomerFragment in a ViewPager with sliding tabs,
 * and drives a shared date-range bar and a multi-select toolbar for whichever page is current.
 * Each fragment keeps its own StartTime, EndTime and isFold. The activity's single start_time,
 * end_time and ll_time views are rewritten from the current fragment when a page scrolls, a date
 * is picked or a reset happens. A date pick writes into the current fragment and then reloads
 * every fragment whose two times are both set. Select-all, confirm and cancel work on the fragment
 * lists, with nums from setNum gating confirm, and cancel or an EventBus message leaves selection
 * mode. init must run addFragment before initTab, and the fragment fields must be set before any
 * click arrives.
 */
package com.aldevan.supercard.ui.personal.vipprivilege

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.aldevan.supercard.R
import com.aldevan.supercard.base.lifecycle.BaseRxLifeActivity
import com.aldevan.supercard.bean.EventBusInfo
import com.aldevan.supercard.dialog.CustomDatePicker
import com.aldevan.supercard.ui.personal.adapter.LayoutAdapter
import com.aldevan.supercard.ui.personal.fragment.CustomerFragment
import com.aldevan.supercard.utile.AppDateMgr
import com.flyco.roundview.RoundTextView
import com.flyco.tablayout.SlidingTabLayout

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CustomerActivity : BaseRxLifeActivity(), View.OnClickListener {

    /**
     * Tab titles, index-matched to fragmentList: title i labels page i of the pager.
     */
    private val titleList = ArrayList<String>()
    /**
     * Filled by addFragment and handed to LayoutAdapter in initTab; it is lateinit, so running
     * initTab before addFragment would throw UninitializedPropertyAccessException.
     */
    private lateinit var fragmentList: ArrayList<Fragment>
    private var tabLayout: SlidingTabLayout? = null
    private var viewPager: ViewPager? = null
    private lateinit var layoutAdapter: LayoutAdapter

    /**
     * Pages 0, 1 and 2 of the pager, in that order. Every handler below picks one by
     * viewPager.currentItem and casts it to CustomerFragment, so addFragment must set these before
     * any click or date pick arrives.
     */
    var customerFragment1: Fragment? = null
    var customerFragment2: Fragment? = null
    var customerFragment3: Fragment? = null

    /**
     * Holds 1 when the next picked date is a start time and 2 when it is an end time; onClick sets
     * it just before calling selectTime.
     */
    var timeTag: Int = 0//选择时间的标志位
    /**
     * Count last passed to setNum; the confirm branch in onClick does nothing while it is 0.
     */
    internal var nums: Int = 0

    /**
     * init view
     */
    override fun initView() {
        // Paired with the unregister in onDestroy; without it onEventMainThread never receives
        // EventBusInfo.
        EventBus.getDefault().register(this)
        // All views registered here route to onClick, which tells them apart by id.
        findViewById<TextView>(R.id.start_time).setOnClickListener(this)
        findViewById<TextView>(R.id.end_time).setOnClickListener(this)
        findViewById<ImageView>(R.id.bar_back).setOnClickListener(this)
        findViewById<TextView>(R.id.right_text).setOnClickListener(this)
        findViewById<TextView>(R.id.left_text).setOnClickListener(this)
        findViewById<RoundTextView>(R.id.rtv_sure).setOnClickListener(this)

        findViewById<ImageView>(R.id.img_calendar).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_reset).setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun initLayout(): Int {
        return R.layout.activity_customer
    }

    override fun initEvent() {

    }

    /**
     * addFragment must run first because initTab passes fragmentList to the adapter.
     */
    override fun init() {
        addFragment()
        initTab()
    }

    /**
     * Opens a date picker whose result fills the start or end time of the current page, depending
     * on timeTag.
     */
    fun selectTime() {
        // Current moment as text in yyyy-MM-dd HH:mm form with the China locale, passed to
        // CustomDatePicker between the two dates from getSpecifiedYear.
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date())
        val date = Date()
        // The deprecated setters move this Date to January 1 of the current year, keeping the time
        // of day, before it goes to getSpecifiedYear with -20.
        date.month = 0
        date.date = 1
        val data = date

        val curDate = Date()
        val data1 = AppDateMgr.getSpecifiedYear(-20, data)
        val data2 = AppDateMgr.getSpecifiedYear(0, curDate)
        val mTimerPickerPop = CustomDatePicker(this, object : CustomDatePicker.ResultHandler {
            // Runs with the picked time string. What it writes depends on timeTag and on the page
            // showing when the pick completes, not when the picker opened.
            override fun handle(time: String) {
                // Example: timeTag 1 on page 1 stores time in customerFragment2.StartTime and
                // shows it in start_time.
                if (timeTag == 1) {
                    when (viewPager!!.currentItem) {
                        0 -> {
                            (customerFragment1 as CustomerFragment).StartTime = time
                            val startTime = findViewById<TextView>(R.id.start_time)
                            startTime.text = (customerFragment1 as CustomerFragment).StartTime
                        }
                        1 -> {
                            (customerFragment2 as CustomerFragment).StartTime = time
                            val startTime =  findViewById<TextView>(R.id.start_time)
                            startTime.text = (customerFragment2 as CustomerFragment).StartTime
                        }
                        2 -> {
                            (customerFragment3 as CustomerFragment).StartTime = time
                            val startTime =  findViewById<TextView>(R.id.start_time)
                            startTime.text = (customerFragment3 as CustomerFragment).StartTime
                        }
                    }
                } else if (timeTag == 2) {
                    when (viewPager!!.currentItem) {
                        0 -> {
                            (customerFragment1 as CustomerFragment).EndTime = time
                            val endTime =  findViewById<TextView>(R.id.end_time)
                            endTime.text = (customerFragment1 as CustomerFragment).EndTime
                        }
                        1 -> {
                            (customerFragment2 as CustomerFragment).EndTime = time
                            val endTime =  findViewById<TextView>(R.id.end_time)
                            endTime.text = (customerFragment2 as CustomerFragment).EndTime
                        }
                        2 -> {
                            (customerFragment3 as CustomerFragment).EndTime = time
                            val endTime =  findViewById<TextView>(R.id.end_time)
                            endTime.text = (customerFragment3 as CustomerFragment).EndTime
                        }
                    }
                }

                // The reload pass covers all three fragments, not only the current page: each
                // calls getData once neither of its times is still the placeholder 请选择. So picking
                // an end time on page 0 while page 2 already has both times reloads page 2 as
                // well.
                if ("请选择" != (customerFragment1 as CustomerFragment).StartTime && "请选择" != (customerFragment1 as CustomerFragment).EndTime) {
                    (customerFragment1 as CustomerFragment).getData()
                }
                if ("请选择" != (customerFragment2 as CustomerFragment).StartTime && "请选择" != (customerFragment2 as CustomerFragment).EndTime) {
                    (customerFragment2 as CustomerFragment).getData()
                }
                if ("请选择" != (customerFragment3 as CustomerFragment).StartTime && "请选择" != (customerFragment3 as CustomerFragment).EndTime) {
                    (customerFragment3 as CustomerFragment).getData()
                }
            }
        }, data1, now, data2)
        // 不显示时和分
        mTimerPickerPop.showSpecificTime(false)
        // 允许循环滚动
        mTimerPickerPop.setIsLoop(true)
        mTimerPickerPop.show(data2)
    }

    /**
     * Single click handler for all views registered in initView, dispatched by view id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.start_time -> {
                //开始时间
                timeTag = 1
                // timeTag is set before selectTime so that the picker's callback knows which field
                // to fill.
                selectTime()
            }
            R.id.end_time -> {
                //结束时间
                timeTag = 2
                selectTime()
            }
            // Reset puts both times of the current page back to the placeholder, mirrors them into
            // the shared text views and reloads only that page through getData.
            R.id.img_reset -> {
                //重置
                when (viewPager!!.currentItem) {
                    0 -> {
                        (customerFragment1 as CustomerFragment).StartTime = "请选择"
                        (customerFragment1 as CustomerFragment).EndTime = "请选择"
                        val startTime1 =  findViewById<TextView>(R.id.start_time)
                        startTime1.text = (customerFragment1 as CustomerFragment).StartTime
                        val endTime1 =  findViewById<TextView>(R.id.end_time)
                        endTime1.text = (customerFragment1 as CustomerFragment).EndTime
                        (customerFragment1 as CustomerFragment).getData()
                    }
                    1 -> {
                        (customerFragment2 as CustomerFragment).StartTime = "请选择"
                        (customerFragment2 as CustomerFragment).EndTime = "请选择"
                        val startTime2 =  findViewById<TextView>(R.id.start_time)
                        startTime2.text = (customerFragment2 as CustomerFragment).StartTime
                        val endTime2 =  findViewById<TextView>(R.id.end_time)
                        endTime2.text = (customerFragment2 as CustomerFragment).EndTime
                        (customerFragment2 as CustomerFragment).getData()
                    }
                    2 -> {
                        (customerFragment3 as CustomerFragment).StartTime = "请选择"
                        (customerFragment3 as CustomerFragment).EndTime = "请选择"
                        val startTime3 =  findViewById<TextView>(R.id.start_time)
                        startTime3.text = (customerFragment3 as CustomerFragment).StartTime
                        val endTime3 =  findViewById<TextView>(R.id.end_time)
                        endTime3.text = (customerFragment3 as CustomerFragment).EndTime
                        (customerFragment3 as CustomerFragment).getData()
                    }
                }

            }
            // Toggles the shared ll_time bar and records the state in the current fragment's
            // isFold; isFold true pairs with VISIBLE here and in onPageScrolled. The value is read
            // once before the two ifs, so exactly one runs. With isFold false, the first sets it
            // true and shows the bar, and the second still sees the old false and is skipped.
            R.id.img_calendar -> when (viewPager!!.currentItem) {
                0 -> {
                    val isFold = (customerFragment1 as CustomerFragment).isFold
                    if (!isFold) {
                        (customerFragment1 as CustomerFragment).isFold = true
                        findViewById<LinearLayout>(R.id.ll_time).visibility=
                                View.VISIBLE
                    }
                    if (isFold) {
                        (customerFragment1 as CustomerFragment).isFold = false
                       findViewById<LinearLayout>(R.id.ll_time).visibility=View.GONE
                    }
                }
                1 -> {
                    val isFold1 = (customerFragment2 as CustomerFragment).isFold
                    if (!isFold1) {
                        (customerFragment2 as CustomerFragment).isFold = true
                        findViewById<LinearLayout>(R.id.ll_time).visibility=
                                View.VISIBLE
                    }
                    if (isFold1) {
                        (customerFragment2 as CustomerFragment).isFold = false
                      findViewById<LinearLayout>(R.id.ll_time).visibility=
                                View.GONE

                    }
                }
                2 -> {
                    val isFold2 = (customerFragment3 as CustomerFragment).isFold
                    if (!isFold2) {
                        (customerFragment3 as CustomerFragment).isFold = true
                        findViewById<LinearLayout>(R.id.ll_time).visibility=
                                View.VISIBLE
                    }
                    if (isFold2) {
                        (customerFragment3 as CustomerFragment).isFold = false
                        findViewById<LinearLayout>(R.id.ll_time).visibility=
                                View.GONE
                    }
                }
            }
            R.id.bar_back ->//返回
                finish()
            // Select all: the fragment's setListAll runs first, then the title count is set to
            // that fragment's full list size.
            R.id.right_text ->//全选
                when (viewPager!!.currentItem) {
                    0 -> {
                        (customerFragment1 as CustomerFragment).setListAll()
                        setNum((customerFragment1 as CustomerFragment).list.size)
                    }
                    1 -> {
                        (customerFragment2 as CustomerFragment).setListAll()
                        setNum((customerFragment2 as CustomerFragment).list.size)
                    }
                    2 -> {
                        (customerFragment3 as CustomerFragment).setListAll()
                        setNum((customerFragment3 as CustomerFragment).list.size)
                    }
                }
            // Cancel leaves selection mode. It restores the title and back button, hides the three
            // selection controls, and calls setList on every page, not only the current one.
            R.id.left_text -> {
                //取消
                findViewById<TextView>(R.id.TITLE_TEXT).text = "客户列表"
                findViewById<TextView>(R.id.left_text).visibility =
                        View.GONE
                findViewById<TextView>(R.id.right_text).visibility =
                        View.GONE
                findViewById<RoundTextView>(R.id.rtv_sure).visibility =
                        View.GONE
                findViewById<ImageView>(R.id.bar_back).visibility =
                        View.VISIBLE

                (customerFragment1 as CustomerFragment).setList()
                (customerFragment2 as CustomerFragment).setList()
                (customerFragment3 as CustomerFragment).setList()
            }
            // Confirm sends only the current page's list_select. It is copied into a new ArrayList
            // so it can go through Bundle.putSerializable under select_list to
            // SelectContactsActivity. Its items must themselves be Serializable for the bundle to
            // be written.
            R.id.rtv_sure ->
                //确认
                if (nums > 0) {
                    val list = ArrayList<Any>()
                    list.clear()

                    when (viewPager!!.currentItem) {
                        0 -> list.addAll((customerFragment1 as CustomerFragment).list_select)
                        1 -> list.addAll((customerFragment2 as CustomerFragment).list_select)
                        2 -> list.addAll((customerFragment3 as CustomerFragment).list_select)
                    }
                    val intent = Intent(activity, SelectContactsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("select_list", list)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
        }
    }

    /**
     * Builds the three pages and their titles in matching order. Each CustomerFragment is created
     * through setTime with a different first argument (0, 5, 3) and both times set to 请选择, which
     * the reload check in selectTime treats as unset.
     */
    private fun addFragment() {
        // Clearing keeps the titles from doubling if this runs again, while fragmentList is
        // replaced by a new list instead.
        titleList.clear()
        titleList.add("全部")
        titleList.add("公司客户")
        titleList.add("人脉市场")

        fragmentList = ArrayList()

        customerFragment1 =
                CustomerFragment().setTime(0, "请选择", "请选择")
        customerFragment2 =
                CustomerFragment().setTime(5, "请选择", "请选择")
        customerFragment3 =
                CustomerFragment().setTime(3, "请选择", "请选择")

        fragmentList.add((customerFragment1 as CustomerFragment?)!!)
        fragmentList.add((customerFragment2 as CustomerFragment?)!!)
        fragmentList.add((customerFragment3 as CustomerFragment?)!!)
    }

    //初始化tab
    private fun initTab() {
        // viewPager and tabLayout stay null until here, so the !! uses in onClick and selectTime
        // assume initTab has run.
        viewPager = findViewById<ViewPager>(R.id.viewPager)
        tabLayout = findViewById<SlidingTabLayout>(R.id.tabLayout)
        layoutAdapter = LayoutAdapter(
            activity!!.supportFragmentManager, this@CustomerActivity, fragmentList,
            titleList
        )

        viewPager!!.adapter = layoutAdapter
        // SlidingTabLayout builds its tabs from the pager's adapter, so the adapter is assigned on
        // the line above first.
        tabLayout!!.setViewPager(viewPager)
        // setOnPageChangeListener keeps a single listener and replaces any earlier one. Only
        // onPageScrolled does work here.
        viewPager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {

            }

            // Called repeatedly during a swipe, with position as the leftmost visible page, so the
            // shared bar follows that page's StartTime, EndTime and isFold. Example: swiping from
            // page 0 to 1 reports position 0 until the scroll settles, and then reports 1, which
            // switches the bar to customerFragment2. Positions other than 0 to 2 change nothing.
            override fun onPageScrolled(position: Int, positionOffset: Float, position1: Int) {
                if (position == 0) {
                    var startTime =  findViewById<TextView>(R.id.start_time)
                    startTime.text = (customerFragment1 as CustomerFragment).StartTime
                    var endTime =  findViewById<TextView>(R.id.end_time)
                    endTime.text = (customerFragment1 as CustomerFragment).EndTime
                    val isFold = (customerFragment1 as CustomerFragment).isFold
                    if (isFold) {
                        findViewById<LinearLayout>(R.id.ll_time).visibility = View.VISIBLE
                    } else if (!isFold) {
                        findViewById<LinearLayout>(R.id.ll_time).visibility = View.GONE
                    }
                } else if (1 == position) {
                    var startTime =  findViewById<TextView>(R.id.start_time)
                    startTime.text = (customerFragment2 as CustomerFragment).StartTime
                    var endTime =  findViewById<TextView>(R.id.end_time)
                    endTime.text = (customerFragment2 as CustomerFragment).EndTime
                    val isFold = (customerFragment2 as CustomerFragment).isFold
                    if (isFold) {
                        findViewById<LinearLayout>(R.id.ll_time).visibility = View.VISIBLE
                    } else if (!isFold) {
                        findViewById<LinearLayout>(R.id.ll_time).visibility = View.GONE
                    }
                } else if (2 == position) {
                    var startTime =  findViewById<TextView>(R.id.start_time)
                    startTime.text = (customerFragment3 as CustomerFragment).StartTime
                    var endTime =  findViewById<TextView>(R.id.end_time)
                    endTime.text = (customerFragment3 as CustomerFragment).EndTime
                    val isFold = (customerFragment3 as CustomerFragment).isFold
                    if (isFold) {
                        findViewById<LinearLayout>(R.id.ll_time).visibility = View.VISIBLE
                    } else if (!isFold) {
                        findViewById<LinearLayout>(R.id.ll_time).visibility = View.GONE
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }


    /**
     * Enters selection mode. It resets nums to 0, hides the back button, shows right_text,
     * left_text and rtv_sure, and greys the confirm button. The title set at the end replaces the
     * one setNum wrote.
     */
    fun set() {
        setNum(0)
        findViewById<ImageView>(R.id.bar_back).visibility =
                View.GONE
        findViewById<TextView>(R.id.right_text).visibility =
                View.VISIBLE
        findViewById<TextView>(R.id.left_text).visibility =
                View.VISIBLE
        findViewById<RoundTextView>(R.id.rtv_sure).visibility =
                View.VISIBLE
        findViewById<TextView>(R.id.TITLE_TEXT).text = "已选0人"

        // Same color that setNum uses for a zero count, set for both the normal and pressed
        // states.
        findViewById<RoundTextView>(R.id.rtv_sure).getDelegate()
            .setBackgroundColor(Color.parseColor("#CCCCCC"))
        findViewById<RoundTextView>(R.id.rtv_sure).getDelegate()
            .setBackgroundPressColor(Color.parseColor("#CCCCCC"))
    }

    /**
     * Stores the count and shows it in the title. A positive count switches both background states
     * of the confirm button to one color, and zero or less switches them to the grey one. Example:
     * setNum(3) sets nums to 3, shows 已选择3人 and lets the confirm branch in onClick proceed.
     */
    fun setNum(num: Int) {
        nums = num
        findViewById<TextView>(R.id.TITLE_TEXT).text = "已选择" + num + "人"
        if (num > 0) {
            findViewById<RoundTextView>(R.id.rtv_sure).getDelegate()
                .setBackgroundColor(Color.parseColor("#DBC48C"))
            findViewById<RoundTextView>(R.id.rtv_sure).getDelegate()
                .setBackgroundPressColor(Color.parseColor("#DBC48C"))
        } else {
            findViewById<RoundTextView>(R.id.rtv_sure).getDelegate()
                .setBackgroundColor(Color.parseColor("#CCCCCC"))
            findViewById<RoundTextView>(R.id.rtv_sure).getDelegate()
                .setBackgroundPressColor(Color.parseColor("#CCCCCC"))
        }
    }

    /**
     * Unregisters after super.onDestroy, matching the register in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * With no threadMode given, EventBus uses POSTING, so this runs on the thread that posts the
     * event. The view updates here need that thread to be the main thread.
     */
    @Subscribe
    fun onEventMainThread(info: EventBusInfo) {
        // Only this ttype is handled, and others are ignored. The steps match the cancel branch of
        // onClick: restore the title and back button, hide the selection controls, and call
        // setList on all three pages.
        if ("选择联系人关闭页面" == info.ttype) {
            findViewById<ImageView>(R.id.bar_back).visibility =
                    View.VISIBLE
            findViewById<TextView>(R.id.right_text).visibility =
                    View.GONE
            findViewById<TextView>(R.id.left_text).visibility =
                    View.GONE
            findViewById<RoundTextView>(R.id.rtv_sure).visibility =
                    View.GONE
            findViewById<TextView>(R.id.TITLE_TEXT).text =
                    "客户列表"

            (customerFragment1 as CustomerFragment).setList()
            (customerFragment2 as CustomerFragment).setList()
            (customerFragment3 as CustomerFragment).setList()
        }
    }
}
