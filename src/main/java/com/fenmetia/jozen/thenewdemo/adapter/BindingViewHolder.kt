/*
 * Wraps a data-binding layout in a RecyclerView holder. bind sets the item variable and the
 * position, then flushes bindings immediately so the row shows current values.
 */
package com.fenmetia.jozen.thenewdemo.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(private val viewDataBinding: ViewDataBinding) :
    RecyclerView.ViewHolder(viewDataBinding.root) {

    fun bind(variableId: Int, obj: Any, position: String) {
        /*
         * variableId  在布局中value的命名值
         * obj         布局中value对应的值
         */
        viewDataBinding.setVariable(variableId, obj)
        // 把位置也传给布局
        viewDataBinding.setVariable(5, position)
        viewDataBinding.executePendingBindings()
    }
}
