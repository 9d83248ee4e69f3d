/*
 * Lists sensor entries for the serial number passed in the videoserialno extra. onCreate builds a
 * DataDetailPresenter, sets up the title bar and list, then asks the presenter for data with the
 * stored phone number and token. succeed appends the entries to the shared list and refreshes the
 * adapter. If no entries come back, it closes the screen instead.
 */
package com.fenmetia.jozen.thenewdemo.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenmetia.jozen.thenewdemo.Base.BaseActivity
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy
import com.fenmetia.jozen.thenewdemo.R
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil
import com.fenmetia.jozen.thenewdemo.adapter.DataDetailAdapter
import com.fenmetia.jozen.thenewdemo.contract.DataDetailContract
import com.fenmetia.jozen.thenewdemo.javaBean.DataDetailBean
import com.fenmetia.jozen.thenewdemo.presenter.DataDetailPresenter
import kotlinx.android.synthetic.main.activity_data_detail.*

class DataDetailActivity : BaseActivity(),DataDetailContract.View<DataDetailPresenter> {

	var mPresenter: DataDetailContract.Presenter? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_data_detail)

		 // The created object is not kept. mPresenter is set only through setPresenter, and if
		 // that never happened the request below is skipped.
		 DataDetailPresenter(this,ApiStrategy.getApiService())
		//设置标题
		tl_title.setTitle("水质参数")
		//左边键点击事件重写
		tl_title.setLeftButtonListener(View.OnClickListener {// 左边键监听
			finish()
		})
		//recyclerView 控件
		recycler_view.layoutManager = LinearLayoutManager(this)
		// The list is already initialized here because property initializers run at construction,
		// before onCreate.
		recycler_view.adapter = dataDetailAdapter
		mPresenter?.let {
			val thePhoneNumber = SharedPreferenceUtil.getInstance().getString("thePhoneNumber",this)
			val token = SharedPreferenceUtil.getInstance().getString("token",this)
			val serialnumber = intent.getStringExtra("videoserialno")
			it.getData(thePhoneNumber, token , serialnumber)
		}
	}

	private val mSensorList = ArrayList<DataDetailBean.Data.X>()

	// The adapter holds this same list instance, so changing mSensorList and notifying is enough
	// to redraw.
	private val dataDetailAdapter = DataDetailAdapter(this,mSensorList)

	override fun succeed(dataDetailBean: DataDetailBean) {
		// An empty list shows a toast and closes the screen instead of showing an empty page.
		if (dataDetailBean.data.list.isEmpty()){
			Toast.makeText(this,"您还没添加任何传感器，请先添加！",Toast.LENGTH_SHORT).show()
			finish()
			return
		}
		// Appends without clearing, so each succeed call adds to the entries already shown.
		mSensorList.addAll(dataDetailBean.data.list)
		dataDetailAdapter.notifyDataSetChanged()
	}

	override fun failed(obj: Any) {

	}

	override fun setPresenter(presenter: DataDetailContract.Presenter) {
		this.mPresenter = presenter
	}
}
