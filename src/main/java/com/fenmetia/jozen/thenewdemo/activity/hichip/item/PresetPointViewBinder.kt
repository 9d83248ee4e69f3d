/*
 * Binds each preset point to a single text row showing its pointName, and forwards taps and long
 * presses to the two callbacks given by the owner. The binder keeps no state of its own. Each bind
 * replaces the row's listeners, so a recycled view reports the item it now shows.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.activity.hichip.model.PresetPointModel

import me.drakeet.multitype.ItemViewBinder

/**
 * 预设点Bind类
 */
class PresetPointViewBinder(private val itemClickBlock: (PresetPointModel) -> Unit, private val itemLongClickBlock: (PresetPointModel) -> Unit) : ItemViewBinder<PresetPointModel, PresetPointViewBinder.ViewHolder>() {

    /**
     * item界面初始化
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_point, parent, false)
        return ViewHolder(view)
    }

    /**
     * item界面UI配置
     */
    override fun onBindViewHolder(holder: ViewHolder, itemModel: PresetPointModel) {
        holder.vPoint.text = itemModel.pointName
        holder.itemView.setOnClickListener {
            itemClickBlock(itemModel)
        }
        holder.itemView.setOnLongClickListener {
            itemLongClickBlock(itemModel)
            // Returning true marks the long press as consumed, so no ordinary click fires after
            // it.
            true
        }
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val vPoint = view.findViewById<TextView>(R.id.tv_point)
    }
}
