/*
 * Plain holder that every adapter shares; rows look up their child views during binding.
 */
package com.fenmetia.jozen.thenewdemo.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
