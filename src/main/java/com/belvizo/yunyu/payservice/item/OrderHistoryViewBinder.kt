/*
 * Renders one order-history row in a multitype RecyclerView list. onCreateViewHolder inflates the
 * row, the ViewHolder finds its seven TextViews once, and onBindViewHolder fills them from a
 * ListModel whenever a row is shown or reused. Paid orders show the title and time limit and hide
 * the status label, while every other status does the opposite with a coloured label. A long press
 * passes the item to the constructor callback, and its Boolean result becomes the listener's
 * handled flag.
 */
package com.belvizo.yunyu.payservice.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.enums.PayOrderStatus
import com.belvizo.yunyu.payservice.model.OrderHistoryListModel
import me.drakeet.multitype.ItemViewBinder

/**
 * 历史订单条目的ItemViewBinder
 *
 */
class OrderHistoryViewBinder(
    private val onItemLongClick: (model: OrderHistoryListModel.ListModel) -> Boolean
) :
    ItemViewBinder<OrderHistoryListModel.ListModel, OrderHistoryViewBinder.ViewHolder>() {

    /**
     * Keeps the child views so a reused row is bound without repeating findViewById.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vChargeTime: TextView = view.findViewById(R.id.charge_time)
        val vChargeTitle: TextView = view.findViewById(R.id.charge_title)
        val vTimeLimit: TextView = view.findViewById(R.id.time_limit)
        val vOrderStatus: TextView = view.findViewById(R.id.order_status)
        val vOrderId: TextView = view.findViewById(R.id.order_id)
        val vPayWay: TextView = view.findViewById(R.id.pay_way)
        val vPayMoney: TextView = view.findViewById(R.id.pay_money)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.pay_service_order_history_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, itemModel: OrderHistoryListModel.ListModel) {
        val context = holder.itemView.context
        holder.vChargeTime.text = itemModel.chargeTime
        holder.vTimeLimit.text = itemModel.timeLimit
        // Order id, pay way and amount are passed to formatted string resources, so the
        // surrounding wording comes from resources and only the value comes from the model.
        holder.vOrderId.text = context.resources.getString(R.string.pay_service_order_id,itemModel.orderId)
        holder.vPayWay.text = context.resources.getString(R.string.pay_service_order_pay_way,itemModel.payWay)
        holder.vPayMoney.text = context.resources.getString(R.string.pay_service_order_pay_money,itemModel.payMoney)
        // Each branch sets the visibility of all three views, because a recycled holder can still
        // carry the state of a row of the other kind.
        if(PayOrderStatus.PAYED == itemModel.orderStatus){
            holder.vChargeTitle.visibility = View.VISIBLE
            holder.vTimeLimit.visibility = View.VISIBLE
            holder.vOrderStatus.visibility = View.GONE
        }else{
            holder.vChargeTitle.visibility = View.GONE
            holder.vTimeLimit.visibility = View.GONE
            holder.vOrderStatus.visibility = View.VISIBLE
            // The colour is set in both branches for the same reason: a reused row could otherwise
            // keep red from an earlier unpaid order.
            if(PayOrderStatus.NOT_PAY == itemModel.orderStatus){
                //未支付单独用红色
                holder.vOrderStatus.setTextColor(context.resources.getColor(R.color.pay_service_red))
            }else{
                holder.vOrderStatus.setTextColor(context.resources.getColor(R.color.pay_service_black))
            }
            holder.vOrderStatus.text = itemModel.orderStatus.statusName
        }

        // Set again on every bind so the lambda captures the current item, not the one this holder
        // showed before.
        holder.itemView.setOnLongClickListener {
            onItemLongClick(itemModel)
        }

    }

}
