/*
 * Base activity that fixes the setup order in onCreate: onLayoutBefore runs before the layout is
 * inflated, then onFindView receives the content root, followed by onBindView and setData, which
 * subclasses override as needed.
 */
package com.belvizo.yunyu.payservice.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * BasePayServiceActivity
 * 项目中所有Activity的基类
 */
abstract class BasePayServiceActivity : AppCompatActivity(), LayoutCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onLayoutBefore()
        setContentView(onLayoutId())
        val contentView = findViewById<View>(android.R.id.content)
        onFindView(contentView)
        onBindView()
        setData()

    }

    override fun onLayoutBefore() {

    }

    override fun setData() {

    }

    fun getActivity(): AppCompatActivity {
        return this
    }

}
