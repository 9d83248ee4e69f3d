/*
 * Binds one time option in a two-column arrangement, where the parity of the adapter position
 * decides whether the selection background sits at the left or right edge of its cell. isChoose
 * picks the background drawable, the text colour and the visibility of the selected mark. A tap on
 * the background reports the holder's current position and the model to onSelectBlock, and that
 * callback's owner is left to update isChoose and rebind.
 */
package com.belvizo.yunyu.payservice.item

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.model.TimeChooseModel
import me.drakeet.multitype.ItemViewBinder

/**
 * 时间选择条目的ItemViewBinder
 *
 */
class TimeChooseViewBinder(
    private val onSelectBlock: (position: Int, timeModel: TimeChooseModel) -> Unit
) : ItemViewBinder<TimeChooseModel, TimeChooseViewBinder.ViewHolder>() {


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vBg: ViewGroup = view.findViewById(R.id.bg)
        val vTime: TextView = view.findViewById(R.id.time)
        val vSelectedSymbol: ImageView = view.findViewById(R.id.selected_symbol)

    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.pay_service_time_choose_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, itemModel: TimeChooseModel) {
        // Position 4 gives remainder 0 and aligns left, while position 5 gives 1 and aligns right.
        val isLeftItem = holder.adapterPosition % 2 == 0;
        val context = holder.itemView.context
        if(itemModel.isChoose){
            holder.vBg.setBackgroundResource(R.drawable.pay_service_bg_time_choose_selected)
            holder.vTime.setTextColor(context.resources.getColor(R.color.pay_service_orange))
        }else{
            holder.vBg.setBackgroundResource(R.drawable.pay_service_bg_time_choose_unselect)
            holder.vTime.setTextColor(context.resources.getColor(R.color.pay_service_black))
        }

        //设置选中样式的左右位置
        val params = holder.vBg.layoutParams as FrameLayout.LayoutParams
        if(isLeftItem){
            params.gravity = Gravity.LEFT
        }else{
            params.gravity = Gravity.RIGHT
        }
        // Assigning the params back makes the view lay itself out again with the new gravity.
        holder.vBg.layoutParams = params

        holder.vSelectedSymbol.visibility = if(itemModel.isChoose){
            View.VISIBLE
        } else{
            View.GONE
        }
        holder.vTime.text = itemModel.timeStr
        holder.vBg.setOnClickListener {
            // The position is read when the tap happens, not at bind time, so it stays current if
            // items shift without a rebind.
            onSelectBlock(holder.adapterPosition,itemModel)
        }

    }

}
