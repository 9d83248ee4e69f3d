/*
 * Shows a device's readings on two swipeable tabbed pages, analog values and then switch values,
 * and opens a sensor detail screen. The "videoserialno" extra received by this screen is passed on
 * to both page fragments and to the detail screen. onCreate must run initData before initView,
 * because initView hands fragmentsList to the pager adapter and the list has to be filled first.
 */
package com.fenmetia.jozen.thenewdemo.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.fenmetia.jozen.thenewdemo.Base.BaseActivity
import com.fenmetia.jozen.thenewdemo.Fragment.AnalogQuantityFragment
import com.fenmetia.jozen.thenewdemo.Fragment.SwitchValueFragment
import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.adapter.DeviceDataFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_device_data.*

class DeviceDataActivity : BaseActivity() {
    // Order of entries sets page order, which the tab titles in initView depend on.
    private var fragmentsList = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_data)
        initData()
        initView()
    }
    private fun initData(){
        // One Bundle instance is given to both fragments; the value is null if the extra is
        // absent.
        val bundle = Bundle()
        bundle.putString("videoserialno",intent.getStringExtra("videoserialno"))
        val analogQuantityFragment = AnalogQuantityFragment()
        analogQuantityFragment.arguments = bundle
        val switchValueFragment = SwitchValueFragment()
        switchValueFragment.arguments = bundle
        fragmentsList.add(analogQuantityFragment)
        fragmentsList.add(switchValueFragment)
    }
    private fun initView(){
        tl_title.setTitle("控制模块一")
        tl_title.setLeftButtonListener (object:View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })
        tl_title.setRightImageResource(R.drawable.icon_detail)
        // INVISIBLE hides the detail button but keeps its space in the title bar; its listener
        // below only fires once the button is made visible.
        tl_title.setRightVisible(View.INVISIBLE)
        tl_title.setRightButtonListener (object:View.OnClickListener{
            override fun onClick(p0: View?) {
                startActivity(Intent(this@DeviceDataActivity,SensorParameterDetailActivity::class.java)
                    .putExtra("videoserialno",intent.getStringExtra("videoserialno")))
            }

        })
        val deviceDataFragmentPagerAdapter = DeviceDataFragmentPagerAdapter(supportFragmentManager,fragmentsList)

        vp_device_data.adapter = deviceDataFragmentPagerAdapter

        // setupWithViewPager builds tabs from the adapter, so titles are set afterwards; getTabAt
        // returns null for a missing index, hence the safe calls.
        tabLayout.setupWithViewPager(vp_device_data)

        // Index 0 is the analog fragment, added first in initData.
        tabLayout.getTabAt(0)?.text = "模拟量"
        tabLayout.getTabAt(1)?.text = "开关量"


    }

}
