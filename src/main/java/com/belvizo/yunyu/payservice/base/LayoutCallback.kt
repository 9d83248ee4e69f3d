/*
 * Hooks a page implements for setup; onLayoutId supplies the layout resource id, and the others
 * return nothing.
 */
package com.belvizo.yunyu.payservice.base

import android.view.View

/**
 * 页面布局回调，依次调用：布局前、布局id、查找控件、绑定控件、设置数据
 */
interface LayoutCallback {

    fun onLayoutBefore()

    fun onLayoutId(): Int

    fun onFindView(view: View)

    fun onBindView()

    fun setData()
}
