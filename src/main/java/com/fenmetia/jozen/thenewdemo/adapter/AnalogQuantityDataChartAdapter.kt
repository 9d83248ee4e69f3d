/*
 * Shows one card per analog-quantity series, each with a title and a smoothed line chart on an
 * hour axis from 0 to 23. For each row, onBindViewHolder takes the list item at that position. It
 * colours the title, card and curve with the entry at the same index of Constant.COLORS, turns
 * each sample into a chart point, and gives the points to the chart. Only the last card draws
 * x-axis labels, so a stack of charts with the same fixed range reads against one time scale at
 * the bottom.
 */
package com.fenmetia.jozen.thenewdemo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.fenmetia.jozen.thenewdemo.Config.Constant
import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.Utils.DateUtils
import com.fenmetia.jozen.thenewdemo.javaBean.AnalogQuantityBeanData
import com.fenmetia.jozen.thenewdemo.theUi.XYMarkerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import java.util.ArrayList

class AnalogQuantityDataChartAdapter(
    context: Context,
    private var list: List<AnalogQuantityBeanData>?
) :
    RecyclerView.Adapter<ViewHolder>() {
    private var dayToYear: String = ""
    private var mContext = context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_analog_auantity_data_chart, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The list must be non-null here, as the `!!` requires.
        return list!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tvChartName = holder.itemView.findViewById<TextView>(R.id.tv_chart_name)
        tvChartName.text = list?.get(position)?.description
        holder.itemView.findViewById<TextView>(R.id.tv_chart_name)
            .setTextColor(Constant.COLORS[position])
        holder.itemView.findViewById<CardView>(R.id.cardView)
            .setBackgroundColor(Constant.COLORS[position])
        // 折线图
        val lineChart = holder.itemView.findViewById<LineChart>(R.id.linechart)
        //不绘制图表边框的线
        lineChart.setDrawBorders(false)
        lineChart.setNoDataText("暂无数据")

        // 设置横坐标轴的样式
        lineChart.xAxis.position = XAxis.XAxisPosition.BOTTOM   //设置x轴的显示位置，默认在上方 ；
        lineChart.xAxis.setDrawGridLines(false)                 //不绘制X轴网格线；
        // Fixed bounds keep every card on the same full-day range whatever samples it holds, so
        // the curves line up vertically.
        lineChart.xAxis.axisMinimum = 0f
        lineChart.xAxis.axisMaximum = 23f
        lineChart.xAxis.setLabelCount(8)                //LabelCount：x轴label的显示个数
        // 只有最后一个图表显示X轴文字
        if (list!!.size - 1 != position)
            lineChart.xAxis.setDrawLabels(false)
        else
            lineChart.xAxis.setDrawLabels(true)

        lineChart.setScaleEnabled(false)  //禁止缩放
        lineChart.axisLeft.enableGridDashedLine(10f, 10f, 0f) //左侧Y轴网格线为虚线
        lineChart.axisRight.isEnabled = false  //去掉右侧Y轴
        lineChart.axisLeft.isEnabled = true//显示左侧Y轴
        lineChart.axisLeft.setDrawAxisLine(false)  //去掉Y轴线
        lineChart.axisLeft.setDrawLabels(false)//去掉Y轴值

        lineChart.legend.isEnabled = false            //不显示图例
        lineChart.description.isEnabled = false      //不显示右下角描述
        val yValues: MutableList<Entry> = ArrayList()  //点的集合
        // Each sample becomes an Entry whose x is the hour value DateUtils derives from its
        // timestamp and whose y is its value as a float.
        for (values in list!![position].value!!) {
            val hour = DateUtils.timestampToHourFloat(values.time)
            val y = values.value.toFloat()
            yValues.add(Entry(hour, y))
        }
        //设置一条线的样式
        val lineDataSet = LineDataSet(yValues, "")
        lineDataSet.lineWidth =
            2.5f //线宽
        lineDataSet.color = Constant.COLORS[position] //设置曲线的颜色
        lineDataSet.mode =
            LineDataSet.Mode.CUBIC_BEZIER // 模式为贝塞尔曲线模式（曲线），折线是Mode.LINEAR(直线，折线)
        lineDataSet.setDrawCircles(false)                    //是否绘制显示数据处的圆点
        lineDataSet.setDrawValues(false)       //是否显示数据

        //没有数据时清空图表
        if (yValues.isNullOrEmpty()) {
            lineChart.data = null
        } else {
            lineChart.data = LineData(lineDataSet)
        }

        // A new marker is attached on each bind, so touched points show their values in the marker
        // view.
        lineChart.marker = XYMarkerView(mContext)

        // invalidate redraws the chart with the styling and data applied in this bind.
        lineChart.invalidate()              //刷新图表
    }

    fun setTime(time: String) {
        dayToYear = time
    }

}
