/*
 * Shows one day's on/off time slices for a device as flat line segments on a chart, with a
 * calendar for choosing the day and a horizontal row of buttons for choosing which series to draw.
 * initView binds the views, wires the calendar and its expand toggle, sets up the chart and
 * requests data for the current day; each calendar selection repeats that request.
 * getSwitchValueDataSucceed refills two lists that the adapters share, adding a "全部" entry at the
 * front of the button list only. The button adapter's select callback then turns the chosen
 * entry's slices, or every entry's slices at position 0, into chart data sets. mPresenter is
 * assigned only in setPresenter, so requests are skipped until that has been called.
 */
package com.fenmetia.jozen.thenewdemo.Fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenmetia.jozen.thenewdemo.Base.BaseFragment
import com.fenmetia.jozen.thenewdemo.Config.Constant
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy
import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.Utils.DateUtils
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil
import com.fenmetia.jozen.thenewdemo.adapter.LabelRecyclerAdapter
import com.fenmetia.jozen.thenewdemo.adapter.SelectListener
import com.fenmetia.jozen.thenewdemo.adapter.SwitchValueButtonRecyclerAdapter
import com.fenmetia.jozen.thenewdemo.contract.SwitchValueContract
import com.fenmetia.jozen.thenewdemo.javaBean.SwitchValueBean
import com.fenmetia.jozen.thenewdemo.javaBean.SwitchValueBeanData
import com.fenmetia.jozen.thenewdemo.javaBean.SwitchValueBeanDataTimeSlice
import com.fenmetia.jozen.thenewdemo.presenter.SwitchValuePresenter
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView

class SwitchValueFragment : BaseFragment(), SwitchValueContract.View<SwitchValuePresenter> {

    /**
     * Stays null until setPresenter runs; every call goes through ?. so requests made before then
     * do nothing.
     */
    private var mPresenter: SwitchValueContract.Presenter? = null

    private var tvYear: TextView? = null
    private var tvMonthAndDay: TextView? = null
    private var lineChart: LineChart? = null
    private var llContent: LinearLayout? = null

    private var switchValueButtonRecyclerAdapter: SwitchValueButtonRecyclerAdapter? = null
    /**
     * Same instance handed to the button adapter in initData, so it is changed in place and needs
     * notifyDataSetChanged; index 0 is the "全部" placeholder and index i from 1 holds data[i-1].
     */
    private var radioButtonList: ArrayList<SwitchValueBeanData>? = ArrayList()

    private var labelRecyclerAdapter: LabelRecyclerAdapter? = null
    /**
     * Holds the fetched entries without the placeholder and feeds the three-column label grid.
     */
    private var labelList: ArrayList<SwitchValueBeanData>? = ArrayList()

    /**
     * Unpadded "year-month-day" built from calendar fields, e.g. month 3 and day 5 end in "-3-5";
     * it passes through DateUtils.formatTime before each request.
     */
    private var dayOfYear: String = ""

    override fun getLayout(): Int {
        return R.layout.fragment_switch_value
    }

    override fun initView(rootView: View?): View {
        // Must run first because it creates the adapters attached below; running it later would
        // attach null adapters.
        initData()

        val calendarView = rootView?.findViewById<CalendarView>(R.id.calendar_view)
        val radioButtonRecyclerView = rootView?.findViewById<RecyclerView>(R.id.rv_radiobutton)
        lineChart = rootView?.findViewById(R.id.linechart)
        val labelRecyclerView = rootView?.findViewById<RecyclerView>(R.id.rv_label)
        llContent = rootView?.findViewById(R.id.content)

        val calendarLayout = rootView?.findViewById<CalendarLayout>(R.id.calendar_layout)

        labelRecyclerView?.layoutManager = GridLayoutManager(context, 3)
        labelRecyclerView?.adapter = labelRecyclerAdapter

        tvYear = rootView?.findViewById(R.id.tv_year)
        tvMonthAndDay = rootView?.findViewById(R.id.tv_month_day)
        // Each tap flips the calendar layout between its expanded and shrunk states.
        rootView?.findViewById<AppCompatImageView>(R.id.iv)?.setOnClickListener {
            if (calendarLayout!!.isExpand) {
                calendarLayout.shrink()
            } else {
                calendarLayout.expand()
            }
        }
        calendarView?.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {
            }

            // isClick is ignored, so any selection updates the header and fetches that day's data
            // again.
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                tvYear?.text = calendar?.year.toString()
                tvMonthAndDay?.text = "${calendar?.month}月${calendar?.day}日"
                dayOfYear = "${calendar?.year}-${calendar?.month}-${calendar?.day}"

                //刷新曲线数据
                mPresenter?.getSwitchValueData(
                    SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context),
                    SharedPreferenceUtil.getInstance().getString("token", context),
                    arguments?.getString("videoserialno")!!,
                    DateUtils.formatTime(dayOfYear)
                )
            }
        })
        // Initial header and request date come from the calendar's current day, in the same format
        // as onCalendarSelect.
        tvYear?.text = calendarView?.curYear.toString()
        tvMonthAndDay?.text = "${calendarView?.curMonth}月${calendarView?.curDay}日"
        dayOfYear = "${calendarView?.curYear}-${calendarView?.curMonth}-${calendarView?.curDay}"

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        radioButtonRecyclerView?.layoutManager = layoutManager
        radioButtonRecyclerView?.adapter = switchValueButtonRecyclerAdapter

        // The list is still empty here; rows appear after the first successful response.
        switchValueButtonRecyclerAdapter?.notifyDataSetChanged()

        // The Y axis is fixed at 0 to 8 with labels hidden, so each series is drawn on the grid
        // line matching its button index.
        initLineChart()

        // Initial request for the current day; the result arrives in getSwitchValueDataSucceed,
        // and a missing "videoserialno" argument throws at the !!.
        mPresenter?.getSwitchValueData(
            SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context),
            SharedPreferenceUtil.getInstance().getString("token", context),
            arguments?.getString("videoserialno")!!,
            DateUtils.formatTime(dayOfYear)
        )

        return rootView!!
    }

    /*初始化表格*/
    private fun initLineChart() {
        //取消描画边框
        lineChart?.setDrawBorders(false)
        //没有数据时显示的文字
        lineChart?.setNoDataText("暂无数据")

        //设置XY轴的显示样式
        lineChart?.xAxis?.position = XAxis.XAxisPosition.BOTTOM
        //不绘制竖向网格线
        lineChart?.xAxis?.setDrawGridLines(false)
        // The X axis is fixed to 0–24 regardless of data, so lines are placed by hour of the day
        // and the scale does not change between days.
        lineChart?.xAxis?.axisMinimum = 0f
        lineChart?.xAxis?.axisMaximum = 24f
        //设置X轴多少个格子(不包含顶点)
        lineChart?.xAxis?.labelCount = 8

        //设置是否可以触摸(表格是否可缩放)
        lineChart?.setScaleEnabled(true)
        //设置横线为虚线
        lineChart?.axisLeft?.enableGridDashedLine(10f, 10f, 0f)
        //是否显示右侧的表格布局
        lineChart?.axisRight?.isEnabled = false
        //是否显示左侧的表格布局
        lineChart?.axisLeft?.isEnabled = true
        //是否显示左侧的轴线(纵轴)
        lineChart?.axisLeft?.setDrawAxisLine(false)
        //是否显示左侧Y轴的标签
        lineChart?.axisLeft?.setDrawLabels(false)
        //Y轴最小范围
        lineChart?.axisLeft?.axisMinimum = 0f
        //Y轴最大范围
        lineChart?.axisLeft?.axisMaximum = 8f
        //Y轴多少个格子(不包含顶点)
        lineChart?.axisLeft?.labelCount = 8

        //不显示图例
        lineChart?.legend?.isEnabled = false
        //取消掉右下角的描述
        lineChart?.description?.isEnabled = false

    }

    /**
     * Builds the presenter and both adapters over the shared lists; both adapters must exist
     * before initView attaches them.
     */
    private fun initData() {

        //初始化presenter
        SwitchValuePresenter(this, ApiStrategy.getApiService())

        switchValueButtonRecyclerAdapter =
            SwitchValueButtonRecyclerAdapter(context, radioButtonList)
        switchValueButtonRecyclerAdapter?.setSelectListener(object : SelectListener {
            override fun select(position: Int) {
                // Position 0 is the "全部" placeholder, so every real entry is drawn together.
                if (position == 0) {//全部折线

                    val dataSets = ArrayList<ILineDataSet>()
                    for (index in 0 until radioButtonList!!.size) {
                        // Skips the placeholder, whose slice list is always empty.
                        if (index == 0) continue
                        // Each slice becomes its own data set, so the gaps between slices are not
                        // joined by a line.
                        for (timeSlice in radioButtonList?.get(index)?.timeSlice!!) {

                            val temValue = ArrayList<Entry>()
                            // A slice becomes two points at its start and end hours with the same
                            // y, giving a flat segment; for index 2 both points sit at y = 2.
                            temValue.add(
                                Entry(
                                    DateUtils.timestampToHourFloat(timeSlice.startTime),
                                    1f * index
                                )
                            )
                            temValue.add(
                                Entry(
                                    DateUtils.timestampToHourFloat(timeSlice.endTime),
                                    1f * index
                                )
                            )
                            // Colors are offset by one because index 0 is the placeholder: index 1
                            // uses COLORS[0].
                            dataSets.add(getLineDataSet(temValue, Constant.COLORS[index - 1]))
                        }
                    }
                    // Replaces all existing chart data; invalidate forces a redraw with the new
                    // sets.
                    val data = LineData(dataSets)
                    lineChart?.data = data
                    lineChart?.invalidate()

                } else {
                    val dataSets = ArrayList<ILineDataSet>()
                    // When the chosen entry has no slices, dataSets stays empty and the chart is
                    // cleared below.
                    if (radioButtonList?.get(position)?.timeSlice!!.isNotEmpty()) {
                        for (timeSlice in radioButtonList?.get(position)?.timeSlice!!) {
                            val temValue = ArrayList<Entry>()
                            temValue.add(
                                Entry(
                                    DateUtils.timestampToHourFloat(timeSlice.startTime),
                                    1f * position
                                )
                            )
                            temValue.add(
                                Entry(
                                    DateUtils.timestampToHourFloat(timeSlice.endTime),
                                    1f * position
                                )
                            )
                            // Uses the same color index as the all-series view, so a series keeps
                            // its color in both views.
                            dataSets.add(getLineDataSet(temValue, Constant.COLORS[position - 1]))
                        }
                    }
                    val data = LineData(dataSets)
                    lineChart?.data = data
                    lineChart?.invalidate()
                }
            }
        })

        labelRecyclerAdapter = LabelRecyclerAdapter(context, labelList)
    }

    /***
     * 返回样式
     */
    fun getLineDataSet(values: ArrayList<Entry>, color: Int): LineDataSet {
        // The label is empty because the legend is disabled in initLineChart.
        val set = LineDataSet(values, "")
        //设置折线的宽度
        set.lineWidth = 2.5f
        //设置曲线的颜色
        set.color = color

        // With only two points at equal y, the cubic curve is drawn as a straight segment.
        set.mode = LineDataSet.Mode.CUBIC_BEZIER

        //不绘制数据点的圆圈
        set.setDrawCircles(false)
        //不显示数据点上的数值
        set.setDrawValues(false)
        return set
    }

    //--------------< Success >--------------
    override fun getSwitchValueDataSucceed(switchValueBean: SwitchValueBean) {

        // Both lists are cleared on every response, so an empty day leaves no rows from the
        // previous day.
        radioButtonList?.clear()
        labelList?.clear()

        if (switchValueBean.data.isNotEmpty()) {

            llContent?.visibility = View.VISIBLE

            // The placeholder keeps position 0 for "全部" and moves each fetched entry to its own
            // index plus one.
            radioButtonList?.add(
                SwitchValueBeanData(
                    "全部",
                    ArrayList<SwitchValueBeanDataTimeSlice>()
                )
            )
            radioButtonList?.addAll(switchValueBean.data)
            labelList?.addAll(switchValueBean.data)

            //刷新折线
            switchValueButtonRecyclerAdapter?.updateLineChart()
        } else {
            // INVISIBLE keeps the layout's space reserved while no data is shown.
            llContent?.visibility = View.INVISIBLE
        }

        // Runs in both branches so the cleared lists are reflected even when the response is
        // empty.
        switchValueButtonRecyclerAdapter?.notifyDataSetChanged()
        labelRecyclerAdapter?.notifyDataSetChanged()
    }

    override fun setPresenter(presenter: SwitchValueContract.Presenter) {
        // The only place mPresenter is assigned; until this runs, requests made in initView are
        // skipped.
        this.mPresenter = presenter
    }

    override fun showClassName() {
    }

    /**
     * Failures are ignored, so the previous day's chart and lists stay on screen.
     */
    override fun failed(obj: Any) {
    }
}
