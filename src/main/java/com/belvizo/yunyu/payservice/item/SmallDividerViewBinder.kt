/*
 * Inflates a fixed divider row for SmallDividerModel items. The row carries no data, so the holder
 * looks up no views and binding does nothing.
 */
package com.belvizo.yunyu.payservice.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.model.SmallDividerModel
import me.drakeet.multitype.ItemViewBinder

/**
 * 比较小的条目分割线
 *
 */
class SmallDividerViewBinder :
    ItemViewBinder<SmallDividerModel, SmallDividerViewBinder.ViewHolder>() {



    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.pay_service_small_divider_item, parent, false))
    }

    /**
     * Left empty because every divider looks the same and the inflated layout alone sets its
     * appearance.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: SmallDividerModel) {

    }

}
