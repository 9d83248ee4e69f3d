/*
 * This screen shows a list of arrears info, a heading and selectable devices, plus a running total
 * of what the chosen devices owe and a submit button that starts payment. One shared Items list
 * backs the MultiTypeAdapter. The per-device tick callback and the choose-all control both write
 * isChoose on the DeviceModel rows in that list. After either change, the total is recomputed from
 * those flags and the whole list is redrawn. Views are looked up in onFindView and must be
 * assigned before onBindView or the top-bar line in onCreate reads them.
 */
package com.belvizo.yunyu.payservice.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.leaf.library.StatusBarUtil
import com.belvizo.yunyu.payservice.PayServiceUIHelper
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceActivity
import com.belvizo.yunyu.payservice.enums.EditMode
import com.belvizo.yunyu.payservice.enums.PayWay
import com.belvizo.yunyu.payservice.ext.getStatusBarHeight
import com.belvizo.yunyu.payservice.ext.toast
import com.belvizo.yunyu.payservice.item.ArrearsInfoViewBinder
import com.belvizo.yunyu.payservice.item.DeviceViewBinder
import com.belvizo.yunyu.payservice.item.TitleViewBinder
import com.belvizo.yunyu.payservice.model.ArrearsInfoModel
import com.belvizo.yunyu.payservice.model.DeviceModel
import com.belvizo.yunyu.payservice.model.TitleModel
import com.belvizo.yunyu.payservice.widget.TopBar

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ChargeServiceActivity : BasePayServiceActivity() {

    private lateinit var vTopBar: TopBar
    private lateinit var vRefreshList: RecyclerView
    private lateinit var vChooseAll: View
    private lateinit var vChooseAllSymbol: ImageView
    private lateinit var vTotalPrice: TextView
    private lateinit var vSubmitOrder: View

    /**
     * This is the single backing list for the adapter. Headers and devices sit side by side in it,
     * so device-only code filters it by type.
     */
    private val mListItems by lazy { Items() }
    /**
     * Each row model class maps to its own binder. A device tick writes that model's isChoose,
     * then the total and the full list are refreshed.
     */
    private val mListAdapter by lazy {
        MultiTypeAdapter(mListItems).apply {
            register(ArrearsInfoModel::class.java, ArrearsInfoViewBinder())
            register(TitleModel::class.java, TitleViewBinder())
            register(DeviceModel::class.java, DeviceViewBinder { isChoose, id, itemModel ->
                itemModel.isChoose = isChoose
                showTotalPrice()
                notifyDataSetChanged()
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //沉浸式
        StatusBarUtil.setTransparentForWindow(this)
        // The window now draws behind the status bar, so the top bar is padded by the status bar
        // height. vTopBar must already be assigned here, or the lateinit read throws.
        vTopBar.setStatusBarHeight(getStatusBarHeight())
    }

    override fun onLayoutId(): Int = R.layout.pay_service_charge_activity

    override fun onFindView(view: View) {
        vTopBar = view.findViewById(R.id.top_bar)
        vRefreshList = view.findViewById(R.id.refresh_list)
        vChooseAll = view.findViewById(R.id.choose_all)
        vChooseAllSymbol = view.findViewById(R.id.choose_all_symbol)
        vTotalPrice = view.findViewById(R.id.total_price)
        vSubmitOrder = view.findViewById(R.id.submit_order)
    }

    override fun onBindView() {
        vTopBar.setLeftViewBack { finish() }
        vTopBar.setTitleText(R.string.pay_service_charge_money)
        vTopBar.setRightViewImage(R.drawable.pay_service_top_bar_order_history) {
            PayServiceUIHelper.goOrderHistory(getActivity())
        }

        vRefreshList.layoutManager = LinearLayoutManager(this)
        vRefreshList.adapter = mListAdapter

        // This is a toggle keyed on the current selection. With none chosen it selects every
        // device; with one or more chosen it clears them all. For example, one of three ticked
        // goes to zero ticked.
        vChooseAll.setOnClickListener {
            if (getChooseDeviceList().isEmpty()) {
                vChooseAllSymbol.setImageResource(R.drawable.pay_service_choose)
                toggleChooseAllDevice(true)
            } else {
                vChooseAllSymbol.setImageResource(R.drawable.pay_service_unchoose)
                toggleChooseAllDevice(false)
            }
            // The total and the list are refreshed after the flags change, so both show the new
            // selection.
            showTotalPrice()
            mListAdapter.notifyDataSetChanged()
        }

        vSubmitOrder.setOnClickListener {
            val chooseDeviceList = getChooseDeviceList()
            // Payment needs at least one chosen device; otherwise only a toast is shown and
            // nothing else happens.
            if (chooseDeviceList.isEmpty()) {
                toast("请选择要充值的设备")
                return@setOnClickListener
            }

            // Both payment-method callbacks lead to the same checkout screen.
            PayServiceUIHelper.showPayWayChoose(this, {
                val way = PayWay.ALIPAY
                PayServiceUIHelper.goCheckStand(this)
            }, {
                val way = PayWay.WXPAY
                PayServiceUIHelper.goCheckStand(this)
            })
        }

        // This shows the starting total, which is 0.0 while nothing is chosen, since the sum over
        // an empty list is zero.
        showTotalPrice()

    }

    override fun setData() {
        super.setData()

        // Rows are appended in display order: the arrears summary, the device-list heading, then
        // the devices, all unselected.
        mListItems.add(ArrearsInfoModel("8", "523"))

        mListItems.add(TitleModel(resources.getString(R.string.pay_service_device_list)))
        mListItems.add(
            DeviceModel(
                EditMode.EDIT,
                false,
                "增氧控制器一",
                "98765678965456",
                168.00,
                0.00
            )
        )
        mListItems.add(
            DeviceModel(
                EditMode.EDIT,
                false,
                "视频设备一",
                "C4585698756",
                0.00,
                24.00
            )
        )
        mListItems.add(
            DeviceModel(
                EditMode.EDIT,
                false,
                "视频设备四",
                "C4585698756",
                168.00,
                0.00
            )
        )

        // Appending to Items does not notify the adapter, so this call is what makes the new rows
        // appear.
        mListAdapter.notifyDataSetChanged()
    }

    /**
     * This builds a fresh list on each call and skips non-device rows. It is empty when no device
     * is chosen.
     */
    private fun getChooseDeviceList(): List<DeviceModel> {
        return mListItems.filterIsInstance<DeviceModel>().filter { it.isChoose }
    }

    /** The total is what the chosen devices have to pay. */
    private fun showTotalPrice() {
        // The Double sum is printed as is. For example, chosen arrears of 168.0 and 24.0 give
        // 共计：192.0.
        vTotalPrice.text = "共计：${getChooseDeviceList().sumOf { it.arrears }}"
    }

    private fun toggleChooseAllDevice(isAllChoose: Boolean){
        // With no device rows nothing changes; otherwise every device gets the same flag.
        mListItems.filterIsInstance<DeviceModel>().takeIf { it.isNotEmpty() }?.let {
            it.forEach {
                it.isChoose = isAllChoose
            }
        }
    }

}
