/*
 * Shows descriptions as radio buttons, and index alone decides which one is checked. Checking a
 * button stores its position, rebinds every row so the others uncheck, and reports the position to
 * the listener.
 */
package com.fenmetia.jozen.thenewdemo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.javaBean.SwitchValueBeanData

class SwitchValueButtonRecyclerAdapter(private var mContext: Context,private var list: List<SwitchValueBeanData>?) : RecyclerView.Adapter<ViewHolder>() {

    private var onBind:Boolean = false
    /**
     * Selected position. It starts at 0, so the first row appears checked before any tap.
     */
    private var index:Int = 0
    private var selectListener: SelectListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_radio_button,parent,false))

    override fun getItemCount() = list!!.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<RadioButton>(R.id.rb_name).text = list?.get(position)?.description

        // The listener is replaced before isChecked is set, so a recycled button cannot report its
        // old position. Binding the selected row can still call select without a refresh.
        holder.itemView.findViewById<RadioButton>(R.id.rb_name).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                index = position
                if (!onBind) notifyDataSetChanged()
                selectListener?.select(position)
            }
        }

        // Suppress the refresh while the checked state is set during binding
        onBind = true
        holder.itemView.findViewById<RadioButton>(R.id.rb_name).isChecked = index == position
        onBind = false
    }


    /**
     * Reports the current selection again, which is 0 if nothing was tapped.
     */
    fun updateLineChart(){
        selectListener?.select(index)
    }

    fun setSelectListener(selectListener: SelectListener){
        this.selectListener = selectListener
    }
}
