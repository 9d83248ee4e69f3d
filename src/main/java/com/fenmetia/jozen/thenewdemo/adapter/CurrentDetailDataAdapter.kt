/*
 * Shows a list of strings, one per row, in the value text view of item_current_detail_data.
 */
package com.fenmetia.jozen.thenewdemo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenmetia.jozen.thenewdemo.R

class CurrentDetailDataAdapter(
    context: Context,
    private var list: List<String>?
) :
    RecyclerView.Adapter<ViewHolder>() {
    private var mContext = context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_current_detail_data, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so the adapter can exist before data is given.
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Safe-call access keeps binding consistent with the null-tolerant count.
        holder.itemView.findViewById<TextView>(R.id.tv_value).text = list?.get(position)
    }
}
