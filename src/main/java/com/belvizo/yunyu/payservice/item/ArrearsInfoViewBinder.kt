/*
 * Shows an ArrearsInfoModel as one pay_service_info_item row in a MultiType RecyclerView.
 * onCreateViewHolder inflates the row, and the ViewHolder looks up its two TextViews once, so each
 * bind only sets their text.
 */
package com.belvizo.yunyu.payservice.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.model.ArrearsInfoModel
import me.drakeet.multitype.ItemViewBinder

class ArrearsInfoViewBinder : ItemViewBinder<ArrearsInfoModel, ArrearsInfoViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // Passing false for attachToRoot leaves adding the row to the RecyclerView.
        val view = inflater.inflate(R.layout.pay_service_info_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ArrearsInfoModel) {
        // Values are interpolated as they are with a unit suffix appended, so a count of 3 shows
        // as "3台".
        holder.vArrearsDeviceNum.text = "${item.arrearsDeviceNum}台"
        holder.vArrearsPrice.text = "${item.arrearsPrice}元"
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vArrearsDeviceNum: TextView = view.findViewById(R.id.arrears_device_num)
        val vArrearsPrice: TextView = view.findViewById(R.id.arrears_price)
    }
}
