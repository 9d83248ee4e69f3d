/*
 * Displays a section heading row. The layout is inflated once per holder, the holder looks up the
 * title TextView, and each bind copies the model's title into it.
 */
package com.belvizo.yunyu.payservice.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.model.TitleModel
import me.drakeet.multitype.ItemViewBinder

/**
 * 标题条目的ItemViewBinder
 *
 */
class TitleViewBinder  : ItemViewBinder<TitleModel, TitleViewBinder.ViewHolder>() {



    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vTitle: TextView = view.findViewById(R.id.title)

    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.pay_service_title_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TitleModel) {
        // Only the text changes from item to item, so a recycled heading row needs no other reset.
        holder.vTitle.text = item.title
    }

}
