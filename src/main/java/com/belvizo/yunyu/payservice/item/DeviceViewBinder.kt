/*
 * Renders a DeviceModel row and reports taps back through the constructor callback. Each bind sets
 * the choose icon's visibility from the edit mode and picks a chosen or unchosen image. It shows
 * arrears in orange, or else balance in black, or hides that line. A click listener is installed
 * only in EDIT mode. The callback gets the requested new state, the position and the item, and the
 * binder never changes isChoose itself, so the caller has to update the model and rebind for the
 * icon to change.
 */
package com.belvizo.yunyu.payservice.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.enums.EditMode
import com.belvizo.yunyu.payservice.model.DeviceModel
import me.drakeet.multitype.ItemViewBinder

/**
 * The callback's arguments are the inverted isChoose flag, the holder's position from getPosition,
 * and the tapped item.
 */
class DeviceViewBinder(val onToggleChooseDevice: (Boolean, Int, DeviceModel) -> Unit) :
    ItemViewBinder<DeviceModel, DeviceViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.pay_service_devicce_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DeviceModel) {
        val context = holder.itemView.context
        // Any mode other than NORMAL or EDIT leaves the icon's visibility as the recycled view
        // last had it.
        when (item.mode) {
            EditMode.NORMAL -> {
                holder.vChooseSymbol.visibility = View.GONE
            }
            EditMode.EDIT -> {
                holder.vChooseSymbol.visibility = View.VISIBLE
            }
            else -> {
            }
        }

        holder.vChooseSymbol.setImageResource(
            if (item.isChoose) R.drawable.pay_service_choose else R.drawable.pay_service_unchoose
        )

        holder.vName.text = item.deviceName
        holder.vDeviceNo.text = item.deviceNo

        // 欠费和余额全为0，则都不显示
        if (item.arrears != 0.0) {
            // Arrears are checked first, so arrears 5.0 with balance 20.0 shows only "欠费：￥5.0".
            holder.vInfo.visibility = View.VISIBLE
            holder.vInfo.text = "欠费：￥${item.arrears}"
            holder.vInfo.setTextColor(
                context.resources.getColor(R.color.pay_service_orange)
            )
        } else if (item.balance != 0.0) {
            holder.vInfo.visibility = View.VISIBLE
            holder.vInfo.text = "余额：￥${item.balance}"
            holder.vInfo.setTextColor(
                context.resources.getColor(R.color.pay_service_black)
            )
        } else {
            // Only when both values are exactly 0.0 is the line hidden.
            holder.vInfo.visibility = View.GONE
        }

        if (item.mode == EditMode.EDIT) {
            holder.itemView.setOnClickListener {
                // The position is read when the click happens, not when the row was bound.
                onToggleChooseDevice(!item.isChoose, getPosition(holder), item)
            }
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vChooseSymbol: ImageView = view.findViewById(R.id.choose_symbol)
        val vName: TextView = view.findViewById(R.id.name)
        val vDeviceNo: TextView = view.findViewById(R.id.device_no)
        val vInfo: TextView = view.findViewById(R.id.info)
    }
}
