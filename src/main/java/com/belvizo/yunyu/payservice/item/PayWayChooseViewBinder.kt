/*
 * Shows one payment-method row with an icon, a name and a selected or unselected mark chosen by
 * the model's isChoose flag. A tap hands the model to selectBlock, and the binder never changes
 * isChoose itself. The mark therefore changes only when the list is bound again with updated
 * models.
 */
package com.belvizo.yunyu.payservice.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.model.PayWayChooseModel
import me.drakeet.multitype.ItemViewBinder

/**
 * 支付方式选择条目的ItemViewBinder
 *
 */
class PayWayChooseViewBinder(
    private val selectBlock: (model: PayWayChooseModel) -> Unit
) : ItemViewBinder<PayWayChooseModel, PayWayChooseViewBinder.ViewHolder>() {


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vIcon: ImageView = view.findViewById(R.id.icon)
        val vName: TextView = view.findViewById(R.id.name)
        val vSelectedSymbol: ImageView = view.findViewById(R.id.selected_symbol)

    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.pay_service_pay_way_choose_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, itemModel: PayWayChooseModel) {
        holder.vIcon.setImageResource(itemModel.iconResId)
        holder.vName.text = itemModel.name
        // Both branches set an image, so a recycled row never keeps the mark of its previous item.
        if(itemModel.isChoose){
            holder.vSelectedSymbol.setImageResource(R.drawable.pay_service_pay_way_selected)
        }else{
            holder.vSelectedSymbol.setImageResource(R.drawable.pay_service_pay_way_unselect)
        }

        holder.itemView.setOnClickListener {
            selectBlock(itemModel)
        }

    }

}
