/*
 * Shows one device's current sensor readings in a three-column grid and a list of analog-quantity
 * charts for one day, picked from a calendar that can be expanded or shrunk. initView creates the
 * adapters through initData, wires up the views, then asks the presenter for the current data and
 * for the chart data of the calendar's current day. Each later calendar selection repeats only the
 * chart request. The presenter answers through getCurrentDataSucceed, getAnalogQuantityDataSucceed
 * or failed, which refill the two lists the adapters hold by reference and then notify them. Every
 * request sends the phone number and token from shared preferences and the fragment's
 * "videoserialno" argument.
 */
package com.fenmetia.jozen.thenewdemo.Fragment

import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenmetia.jozen.thenewdemo.Base.BaseFragment
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy
import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.Utils.DateUtils
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil
import com.fenmetia.jozen.thenewdemo.adapter.AnalogQuantityDataChartAdapter
import com.fenmetia.jozen.thenewdemo.adapter.DataDetailSensorAdapter
import com.fenmetia.jozen.thenewdemo.contract.AnalogQuantityContract
import com.fenmetia.jozen.thenewdemo.javaBean.AnalogQuantityBean
import com.fenmetia.jozen.thenewdemo.javaBean.AnalogQuantityBeanData
import com.fenmetia.jozen.thenewdemo.javaBean.DataDetailBean
import com.fenmetia.jozen.thenewdemo.presenter.AnalogQuantityPresenter
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView

class AnalogQuantityFragment : BaseFragment(), AnalogQuantityContract.View<AnalogQuantityPresenter>{

    private var tvYear: TextView? = null
    private var tvMonthAndDay: TextView? = null

    private var dataDetailSensorAdapter:DataDetailSensorAdapter?=null
    private var analogQuantityDataChartAdapter:AnalogQuantityDataChartAdapter?=null
    /**
     * Both lists are handed to their adapters in initData and are only changed in place after
     * that, so the adapters see every refill; assigning a new list to either field would leave its
     * adapter showing the old one.
     */
    private var currentSensorList=ArrayList<DataDetailBean.Data.X.Rtnodevalue>()
    private var analogQuantityList=ArrayList<AnalogQuantityBeanData>()
    /**
     * Filled only through setPresenter; every request below uses a safe call, so no request is
     * sent while this is null.
     */
    private var mPresenter:AnalogQuantityContract.Presenter?=null

    //选中的日期
    private var dayOfYear:String=""
    override fun getLayout(): Int {
        return R.layout.fragment_analog_quantity
    }

    override fun setPresenter(presenter: AnalogQuantityContract.Presenter?) {
        mPresenter=presenter
    }

    override fun showClassName() {
    }

    /**
     * initData has to run first, because the adapters attached to the RecyclerViews below are
     * created there.
     */
    override fun initView(rootView: View?): View? {
        initData()
        val rv_current_detail_data = rootView?.findViewById<RecyclerView>(R.id.rv_current_detail_data)
        val calendarView = rootView?.findViewById<CalendarView>(R.id.calendarView)
        val rv_data_chart = rootView?.findViewById<RecyclerView>(R.id.rv_data_chart)
        val calendarLayout = rootView?.findViewById<CalendarLayout>(R.id.calendarLayout)
        tvYear = rootView?.findViewById(R.id.tv_year)
        tvMonthAndDay = rootView?.findViewById(R.id.tv_month_day)
        val iv_open = rootView?.findViewById<AppCompatImageView>(R.id.iv_open)
        iv_open?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                if (calendarLayout == null) {
                    throw NullPointerException()
                } else {
                    if (calendarLayout.isExpand()) {
                        calendarLayout.shrink()
                    } else {
                        calendarLayout.expand()
                    }
                }
            }

        })

        rv_current_detail_data?.layoutManager=GridLayoutManager(context,3)
        rv_current_detail_data?.adapter=dataDetailSensorAdapter
        calendarView?.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener{
            override fun onCalendarOutOfRange(calendar: Calendar?) {
                TODO("not implemented")
            }

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
               tvYear?.text = "${calendar?.year}"
                tvMonthAndDay?.text = "${calendar?.month}月${calendar?.day}日"
                // Built from the calendar fields without zero padding, so month 3 and day 5 give a
                // string ending in "-3-5". The same value is later passed through
                // DateUtils.formatTime for the chart's time.
                dayOfYear="${calendar?.year}-${calendar?.month}-${calendar?.day}"
                //获取模拟量数据
                mPresenter?.getAnalogQuantityData(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this@AnalogQuantityFragment.context),
                SharedPreferenceUtil.getInstance().getString("token", this@AnalogQuantityFragment.context),
                arguments?.getString("videoserialno")!!,
                DateUtils.formatTime(dayOfYear))
            }
        })

        rv_data_chart?.layoutManager= LinearLayoutManager(context)
        rv_data_chart?.adapter=analogQuantityDataChartAdapter
        // Nothing has been loaded yet, so the chart list is still empty when this notify runs.
        analogQuantityDataChartAdapter?.notifyDataSetChanged()

        // The header and dayOfYear start from the calendar's current day, so the first chart
        // request below uses that day until the user picks another.
        tvYear?.setText(""+calendarView?.curYear)
        tvMonthAndDay?.setText(""+calendarView?.curMonth+"月"+calendarView?.curDay+"日")
        dayOfYear="${calendarView?.curYear}-${calendarView?.curMonth}-${calendarView?.curDay}"
        //获取当前数据并刷新列表
        mPresenter?.getCurrentData(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this@AnalogQuantityFragment.context),
                SharedPreferenceUtil.getInstance().getString("token", this@AnalogQuantityFragment.context),
                arguments?.getString("videoserialno")!!)
        //获取模拟量数据并刷新列表
        mPresenter?.getAnalogQuantityData(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this@AnalogQuantityFragment.context),
                SharedPreferenceUtil.getInstance().getString("token", this@AnalogQuantityFragment.context),
                arguments?.getString("videoserialno")!!,
                DateUtils.formatTime(dayOfYear))
        // Throws if no root view was supplied, since every lookup above would have returned null.
        return rootView!!
    }

    /**
     * Only the first entry's rtnodevalue readings are shown. An empty list skips the clear, so the
     * readings already on screen stay in place.
     */
    override fun getCurrentDataSucceed(dataDetailBean: DataDetailBean) {
        if (dataDetailBean.data.list.isNotEmpty()){
            currentSensorList.clear()
            currentSensorList.addAll((dataDetailBean.data.list[0] as DataDetailBean.Data.X).rtnodevalue)
            dataDetailSensorAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * This handler clears the list before checking the response, so an empty response empties the
     * chart list. The adapter's time is taken from the day selected when the response arrives.
     */
    override fun getAnalogQuantityDataSucceed(analogQuantityBean: AnalogQuantityBean) {
        analogQuantityList.clear()
        if (analogQuantityBean.data.isNotEmpty()){
            analogQuantityList.addAll(analogQuantityBean.data)
        }
        analogQuantityDataChartAdapter?.setTime(DateUtils.formatTime(dayOfYear))
        analogQuantityDataChartAdapter?.notifyDataSetChanged()
    }

    /**
     * Every failure shows the same network toast; obj is never inspected.
     */
    override fun failed(obj: Any) {
        Toast.makeText(context,"请检查网络", Toast.LENGTH_SHORT).show()
    }

    private fun initData() {
        // The fragment passes itself and the API service to the presenter but keeps no reference
        // to the new instance; mPresenter is set only if setPresenter is called.
        AnalogQuantityPresenter(this,ApiStrategy.getApiService())
        dataDetailSensorAdapter= DataDetailSensorAdapter(context,currentSensorList)
        analogQuantityDataChartAdapter= AnalogQuantityDataChartAdapter(context,analogQuantityList)
    }

}
