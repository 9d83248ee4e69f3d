/*
 * Lists sensors, each row showing the sensor's description as a title above a nested vertical list
 * of its node values. onBindViewHolder gives every row a fresh LinearLayoutManager and a new
 * DataDetailSensorAdapter built from that sensor's rtnodevalue. Rebinding a recycled row therefore
 * replaces its inner list entirely.
 */
package com.fenmetia.jozen.thenewdemo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.javaBean.DataDetailBean

class DataDetailAdapter(
    context: Context,
    sensorList: List<DataDetailBean.Data.X>?
) :
    RecyclerView.Adapter<ViewHolder>() {
    var mContext: Context? = context
    private var sensorList: List<DataDetailBean.Data.X>? = sensorList
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_sensor_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null sensor list gives zero rows.
        return sensorList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_sensor_title).text = sensorList?.get(position)?.defDesc
        // The inner RecyclerView needs a layout manager before it can lay out the rows its adapter
        // supplies.
        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_sensor).layoutManager = LinearLayoutManager(mContext)
        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_sensor).adapter = DataDetailSensorAdapter(mContext!!, sensorList?.get(position)?.rtnodevalue)
    }
}
