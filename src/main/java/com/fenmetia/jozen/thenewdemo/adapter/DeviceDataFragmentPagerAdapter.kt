/*
 * Serves a fixed list of fragments to a pager. The page count equals the list size, and page n
 * returns the n-th fragment.
 */
package com.fenmetia.jozen.thenewdemo.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.ArrayList

class DeviceDataFragmentPagerAdapter(fm: FragmentManager, fg_list: ArrayList<Fragment>)
    : FragmentPagerAdapter(fm) {

    private var list: List<Fragment>? = fg_list

    override fun getItem(position: Int) = list!![position]

    override fun getCount() = list!!.size
}
