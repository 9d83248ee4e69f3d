/*
 * Shows a CheckStandInfoModel as one pay_service_check_stand_info_item row. The ViewHolder caches
 * both TextViews at creation, and each bind writes the chosen device count and the price with unit
 * suffixes.
 */
package com.belvizo.yunyu.payservice.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.model.CheckStandInfoModel
import me.drakeet.multitype.ItemViewBinder

class CheckStandInfoViewBinder : ItemViewBinder<CheckStandInfoModel, CheckStandInfoViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.pay_service_check_stand_info_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CheckStandInfoModel) {
        holder.vChooseDeviceNum.text = "${item.chooseDeviceNum}台"
        // The id arrears_price is looked up in this binder's own layout, so it is separate from
        // the view of the same id in ArrearsInfoViewBinder.
        holder.vArrearsPrice.text = "${item.arrearsPrice}元"
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vChooseDeviceNum: TextView = view.findViewById(R.id.choose_device_num)
        val vArrearsPrice: TextView = view.findViewById(R.id.arrears_price)
    }
}
