/*
 * Serves DividerModel rows by inflating pay_service_divider_item for each one. The layout alone
 * draws the separator, so nothing is read from the model.
 */
package com.belvizo.yunyu.payservice.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.model.DividerModel
import me.drakeet.multitype.ItemViewBinder

/**
 * 仅仅作为分割线使用
 */
class DividerViewBinder : ItemViewBinder<DividerModel, DividerViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.pay_service_divider_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * There is nothing to bind, since the row shows no data from DividerModel.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: DividerModel) {
    }

    /**
     * The holder keeps no view references because no child views are ever updated.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
