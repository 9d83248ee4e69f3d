/*
 * Shows each SwitchValueBeanData as a colored label card with its description as the text. Colors
 * follow row position, not the data.
 */
package com.fenmetia.jozen.thenewdemo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.fenmetia.jozen.thenewdemo.Config.Constant
import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.javaBean.SwitchValueBeanData

class LabelRecyclerAdapter(private var mContext: Context, private var list: List<SwitchValueBeanData>?) : RecyclerView.Adapter<ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_label, parent, false))

    /**
     * The list must be non-null whenever the RecyclerView asks for the count or binds a row.
     */
    override fun getItemCount() = list!!.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<AppCompatTextView>(R.id.tv_label).text = list!![position].description
        // Row 0 gets COLORS[0], row 1 gets COLORS[1], and so on, so COLORS needs at least as many
        // entries as the list.
        holder.itemView.findViewById<CardView>(R.id.cv_label).setCardBackgroundColor(Constant.COLORS[position])
    }


}
