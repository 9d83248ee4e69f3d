/*
 * Shows sensor readings in a list, one row per Rtnodevalue entry, with its current value and a
 * name taken from its description. A null list yields zero rows.
 */
package com.fenmetia.jozen.thenewdemo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.javaBean.DataDetailBean

class DataDetailSensorAdapter(context: Context, private var mList: List<DataDetailBean.Data.X.Rtnodevalue>?) : RecyclerView.Adapter<ViewHolder>() {

    var mContext: Context? = context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_current_detail_data,parent,false)
    )

    override fun getItemCount(): Int = mList?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both texts come from the same entry, and a null entry leaves both empty. For the
        // description "Temp#1" the name shows "Temp". With no "#", the whole description is shown.
        holder.itemView.findViewById<TextView>(R.id.tv_value).text = mList?.get(position)?.curValue
        // The name is the part of the description before "#"
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = mList?.get(position)?.description?.substringBefore("#")
    }

}
