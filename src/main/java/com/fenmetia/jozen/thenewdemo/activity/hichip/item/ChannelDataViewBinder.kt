/*
 * Binds each channel list entry to a row with a name, a status label, a status icon and an on/off
 * switch. onBindViewHolder sets the name and calls setTextStatus to choose the row's look from the
 * item's flags. It then attaches a switch listener that reports user toggles to the switchBlock
 * given by the list's owner. setTextStatus checks disable, then linkcut, then faultValue, and only
 * items that pass all three reach the running/stopped branch and the isLoading handling.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip.item

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.Utils.CLog
import com.fenmetia.jozen.thenewdemo.Utils.ToChineseNumber
import com.fenmetia.jozen.thenewdemo.javaBean.ChannelDataBean
import com.fenmetia.jozen.thenewdemo.theUi.DisableView

import me.drakeet.multitype.ItemViewBinder

/***
 * 摄像头管理列表Bind类
 */
class ChannelDataViewBinder(private val switchBlock: (ChannelDataBean.DataBean.ListBean, Boolean, String, String) -> Unit) : ItemViewBinder<ChannelDataBean.DataBean.ListBean, ChannelDataViewBinder.ViewHolder>() {

    /**
     * item界面初始化
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.channel_control_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * item界面UI配置
     */
    override fun onBindViewHolder(holder: ViewHolder, itemModel: ChannelDataBean.DataBean.ListBean) {
        val itemView = holder.itemView
        var context = itemView.context
        // The position is used only to number rows with the fixed relay-output description, so
        // their label follows list order. For example, the third row passes 3 to ToChineseNumber.
        val position = holder.adapterPosition
        // This reset is needed because the disable, linkcut and fault branches in setTextStatus
        // return before touching the spinner. Without it, a recycled row could keep a spinner left
        // over from an earlier toggle.
        holder.pb_loading.visibility = View.GONE
        holder.tv_status.visibility = View.VISIBLE

        // Only an exact match of this text gets the fixed prefix plus the numeral for the 1-based
        // position; any other description is shown unchanged.
        if (itemModel.description == "通用继电器输出") {
            holder.tv_number.text = "增氧机${ToChineseNumber.getInstance().execute(position + 1)}"
        } else {
            holder.tv_number.text = itemModel.description
        }

        setTextStatus(itemModel, holder)

        if ((itemModel.overtime ?: 0) > 0) {
        }

        // The listener is attached after setTextStatus, so the listener from this holder's
        // previous item may still be in place while isChecked is set there. The isPressed check
        // below keeps those changes made in code from calling switchBlock.
        holder.sw_switch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Only touch-driven changes get through, because setting isChecked in code leaves
                // isPressed false.
                if (holder.sw_switch.isPressed) {
                    val idRtNode = itemModel.idRtNodeValue
                    // This puts the row into a pending state and blocks further taps. Nothing here
                    // undoes it; the row recovers only when it is bound again and setTextStatus
                    // recomputes clickability and spinner state.
                    holder.pb_loading.visibility = View.VISIBLE
                    holder.tv_status.visibility = View.GONE
                    holder.sw_switch.isClickable = false
                    // Passes the item, the new checked state, the node id and a fixed message-type
                    // string; the caller decides what request to send.
                    switchBlock(itemModel, isChecked, idRtNode, "ControlDo")
                    CLog.e(javaClass.name, "isChecked$isChecked")
                }
            }
        })
    }

    /**
     * 配置通道状态
     */
    private fun setTextStatus(itemModel: ChannelDataBean.DataBean.ListBean, holder: ViewHolder) {
        val itemView = holder.itemView
        val context = itemView.context
        //如果是禁用的，设置“禁用”
        if (itemModel.disable == 1) {
            holder.tv_status.text = "禁用"
            holder.tv_status.setTextColor(context.resources.getColor(R.color.gray2))
            holder.tv_number.setTextColor(context.resources.getColor(R.color.gray2))
            holder.iv_status.setImageResource(R.drawable.device_status_gray)
            // Disabled and interrupted rows block taps but still mirror curIntValue on the switch.
            // For example, a disabled channel with curIntValue 1 shows as checked.
            holder.sw_switch.isClickable = false
            holder.sw_switch.isChecked = itemModel.curIntValue == 1
            return
        }
        //如果是中断的，设置“中断”
        if (itemModel.linkcut == 1) {
            holder.tv_status.text = "中断"
            holder.tv_status.setTextColor(context.resources.getColor(R.color.gray2))
            holder.tv_number.setTextColor(context.resources.getColor(R.color.gray2))
            holder.iv_status.setImageResource(R.drawable.device_status_gray)
            holder.sw_switch.isClickable = false
            holder.sw_switch.isChecked = itemModel.curIntValue == 1
            return
        }
        // Any non-zero faultValue overrides the running/stopped state. The row shows the server's
        // fault text when present, otherwise a fixed fault label, and the switch stays usable.
        if (itemModel.faultValue != 0) {
            holder.tv_status.text = if (TextUtils.isEmpty(itemModel.faultValuedesc)) "故障" else itemModel.faultValuedesc
            holder.tv_status.setTextColor(context.resources.getColor(R.color.red))
            holder.tv_number.setTextColor(context.resources.getColor(R.color.red))
            holder.iv_status.setImageResource(R.drawable.device_status_red)
            holder.sw_switch.isClickable = true
            holder.sw_switch.isChecked = itemModel.curIntValue == 1
            return
        } else {
            // Only this path resets the name colour to black, undoing the gray or red a recycled
            // row may carry from an earlier item.
            holder.tv_number.setTextColor(context.resources.getColor(R.color.black))
            holder.sw_switch.isClickable = true
        }

        // Only curIntValue == 1 counts as running; any other value falls into the stopped branch.
        if (itemModel.curIntValue == 1) {
            holder.tv_status.text = "运行"
            holder.tv_status.setTextColor(context.resources.getColor(R.color.device_channel_green))
            holder.sw_switch.isChecked = true
            holder.iv_status.setImageResource(R.drawable.device_status_green)
        } else {
            holder.tv_status.text = "停止"
            holder.tv_status.setTextColor(context.resources.getColor(R.color.gray2))
            holder.sw_switch.isChecked = false
            holder.iv_status.setImageResource(R.drawable.device_status_green)
        }

        // isLoading comes from the model, so the owner can keep a row in its pending look across
        // rebinds. INVISIBLE rather than GONE keeps each view's space in the layout.
        if (itemModel.isLoading) {
            holder.pb_loading.visibility = View.VISIBLE
            holder.tv_status.visibility = View.INVISIBLE
            holder.vDisableView.setEnable(false)
        } else {
            holder.pb_loading.visibility = View.INVISIBLE
            holder.tv_status.visibility = View.VISIBLE
            holder.vDisableView.setEnable(true)
        }
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val vDisableView = view.findViewById<DisableView>(R.id.disable_view)
        val tv_number = view.findViewById<TextView>(R.id.tv_number)//通道名字
        val tv_status = view.findViewById<TextView>(R.id.tv_status)//设备状态 （运行、停止、禁用、中断、告警）
        val tv_time = view.findViewById<TextView>(R.id.tv_condition)//剩余时间
        val sw_switch = view.findViewById<Switch>(R.id.sw_switch)//开关按钮
        val pb_loading = view.findViewById<ProgressBar>(R.id.pb_loading)
        val iv_status = view.findViewById<ImageView>(R.id.iv_status)
    }
}
