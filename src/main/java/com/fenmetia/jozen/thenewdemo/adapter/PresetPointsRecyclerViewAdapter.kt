/*
 * Lists preset points as rows that drive the hosting video activity. A tap moves to the preset,
 * and a long press asks for confirmation before deleting it. Each entry string is parsed as a
 * number and truncated to an integer preset id.
 */
package com.fenmetia.jozen.thenewdemo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.activity.VideoWithChannelActivity

class PresetPointsRecyclerViewAdapter(private var context: Context, private var list: List<String>) : RecyclerView.Adapter<ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_point, parent, false))
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The row shows the raw entry, and the handlers convert it. "5.0" becomes 5 and "2.7"
        // becomes 2, while a non-numeric entry throws when tapped or deleted.
        holder.itemView.findViewById<TextView>(R.id.tv_point).text = list[position]
        // Every row requires the context to be a VideoWithChannelActivity, or this cast throws
        // while binding.
        val context = context as VideoWithChannelActivity<*>
        //跳转到预置点
        holder.itemView.findViewById<TextView>(R.id.tv_point).setOnClickListener { context.movePreset(list[position].toDouble().toInt()) }
        //删除当前预置点
        holder.itemView.findViewById<TextView>(R.id.tv_point).setOnLongClickListener {
            AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("您是要删除当前预置点吗？")
                    .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton("确定") { dialog, _ ->
                        context.delPreset(list[position].toDouble().toInt())
                        dialog.dismiss()
                    }.show()
            // Returning true consumes the long press, so the click handler does not also move to
            // the preset.
            return@setOnLongClickListener true
        }
    }

}
