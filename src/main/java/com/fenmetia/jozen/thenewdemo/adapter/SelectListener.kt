/*
 * Callback that receives the adapter position of the newly selected item.
 */
package com.fenmetia.jozen.thenewdemo.adapter

interface SelectListener {
    fun select(position:Int)
}
