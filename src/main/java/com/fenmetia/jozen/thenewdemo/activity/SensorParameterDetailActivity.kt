/*
 * Shows sensor parameter details for one day picked on a calendar. onCreate runs initView before
 * initData, because initView sets dayOfYear to today, which initData then sends. Each request
 * passes the stored phone number and token, the videoserialno extra and the formatted date to the
 * presenter. Selecting another calendar day updates the labels and dayOfYear and requests again.
 * Results come back through the contract's succeed and failed callbacks.
 */
package com.fenmetia.jozen.thenewdemo.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy
import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.Utils.DateUtils
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil
import com.fenmetia.jozen.thenewdemo.contract.SensorParameterDetailContract
import com.fenmetia.jozen.thenewdemo.javaBean.SensorParameterDetailDataBeanData
import com.fenmetia.jozen.thenewdemo.presenter.SensorParameterDetailPresenter
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

import kotlinx.android.synthetic.main.activity_sensor_parameter_detail.*

class SensorParameterDetailActivity : BaseActivity(),
    SensorParameterDetailContract.View<SensorParameterDetailPresenter> {
    // Assigned only in setPresenter; every request goes through a safe call, so nothing is sent
    // while it is null.
    private var mPresenter: SensorParameterDetailContract.Presenter? = null
    private var sensorParameterDetailDataList = ArrayList<String>()
    // Built as year-month-day without zero padding: month 3 and day 5 give a string ending in
    // "-3-5". It is then passed through DateUtils.formatTime before each request.
    private var dayOfYear = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sensor_parameter_detail)
        initView()
        initData()

    }

    private fun initData() {
        // The new presenter is not stored here; mPresenter is filled only through setPresenter.
        SensorParameterDetailPresenter(this, ApiStrategy.getApiService())
        mPresenter?.getSensorParameterDetailData(
            SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
            SharedPreferenceUtil.getInstance().getString("token", this),
            intent.getStringExtra("videoserialno"),
            DateUtils.formatTime(dayOfYear)
        )
    }

    override fun succeed(data: List<SensorParameterDetailDataBeanData>) {
    }

    // Every failure shows the same fixed toast asking the user to check the network.
    override fun failed(obj: Any) {
        Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show()
    }

    override fun setPresenter(presenter: SensorParameterDetailContract.Presenter?) {
        mPresenter = presenter
    }


    private fun initView() {
        tl_title.setTitle("参数明细")
        tl_title.setLeftButtonListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        tv_year.setText(calendarView.curYear.toString())
        tv_month_day.setText(calendarView.curMonth.toString() + "月" + calendarView.curDay + "日")
        val year = calendarView.curYear
        val month = calendarView.curMonth
        val day = calendarView.curDay
        // Initial value for initData, matching the date just written into tv_year and
        // tv_month_day.
        dayOfYear = "$year-$month-$day"

        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                tv_year.setText(calendar?.year.toString())
                tv_month_day.setText(calendar?.month.toString() + "月" + calendar?.day + "日")
                // Rebuilt in the same unpadded year-month-day shape as the initial value, so both
                // requests format their dates the same way.
                dayOfYear = calendar?.year.toString() + "-" + calendar?.month.toString() +
                        "-" + calendar?.day
                mPresenter?.getSensorParameterDetailData(
                    SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this@SensorParameterDetailActivity),
                    SharedPreferenceUtil.getInstance().getString("token", this@SensorParameterDetailActivity),
                    intent.getStringExtra("videoserialno"),
                    DateUtils.formatTime(dayOfYear)
                )
            }
        })

        // The arrow toggles the calendar layout between its expanded and shrunk states.
        iv_down_arrow.setOnClickListener {
            if (calendarLayout.isExpand()) {
                calendarLayout.shrink()
            } else {
                calendarLayout.expand()

            }
        }
    }
}
