/*
 * Builds a checkout screen from two RecyclerViews, each driven by a MultiType adapter over its own
 * Items list. One is a vertical list with a summary row, dividers and device rows. The other is a
 * two-column grid of billing periods. onFindView fills the lateinit view fields, onBindView
 * attaches the adapters and fixed texts, and setData fills both lists and then asks each adapter
 * to redraw. Selection state lives in the item models, and the binders' click callbacks change it.
 */
package com.belvizo.yunyu.payservice.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.leaf.library.StatusBarUtil
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceActivity
import com.belvizo.yunyu.payservice.ext.getStatusBarHeight
import com.belvizo.yunyu.payservice.ext.toast
import com.belvizo.yunyu.payservice.item.CheckStandInfoViewBinder
import com.belvizo.yunyu.payservice.item.DeviceViewBinder
import com.belvizo.yunyu.payservice.item.DividerViewBinder
import com.belvizo.yunyu.payservice.item.SmallDividerViewBinder
import com.belvizo.yunyu.payservice.item.TimeChooseViewBinder
import com.belvizo.yunyu.payservice.model.CheckStandInfoModel
import com.belvizo.yunyu.payservice.model.DeviceModel
import com.belvizo.yunyu.payservice.model.DividerModel
import com.belvizo.yunyu.payservice.model.SmallDividerModel
import com.belvizo.yunyu.payservice.model.TimeChooseModel
import com.belvizo.yunyu.payservice.widget.TopBar
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class CheckStandActivity : BasePayServiceActivity() {

    /**
     * These lateinit views are assigned only in onFindView, so reading any of them before that
     * call throws UninitializedPropertyAccessException.
     */
    private lateinit var vTopBar: TopBar
    private lateinit var vRefreshList: RecyclerView
    private lateinit var vPayServiceTimeChooseList: RecyclerView
    private lateinit var vPriceInfo: TextView
    private lateinit var vPayInfo: TextView
    private lateinit var vConfirmPay: TextView

    /**
     * This is the adapter's backing list. setData appends to it, and the adapter reads from it.
     */
    private val mListItems: Items by lazy { Items() }
    private val mListAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mListItems).apply {
            register(DividerModel::class.java, DividerViewBinder())
            register(SmallDividerModel::class.java, SmallDividerViewBinder())
            register(CheckStandInfoModel::class.java, CheckStandInfoViewBinder())
            // Each device row toggles on its own, so several devices can be chosen at once. The
            // callback stores the flag in the model and then redraws the whole list.
            register(DeviceModel::class.java, DeviceViewBinder { isChoose, position, itemModel ->
                itemModel.isChoose = isChoose
                notifyDataSetChanged()
            })
        }
    }

    private val mTimeChooseListItems: Items by lazy { Items() }
    private val mTimeChooseListAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mTimeChooseListItems).apply {
            // The grid acts as a single choice. Every TimeChooseModel is compared with the clicked
            // model using equals, and only a match keeps isChoose true.
            register(TimeChooseModel::class.java, TimeChooseViewBinder(onSelectBlock = { position, itemModel ->
                // Single choice: only the clicked period stays selected
                items.forEach { entity ->
                    if (entity is TimeChooseModel) {
                        // For example, clicking the three-month entry sets it to true and sets the
                        // one-, six- and twelve-month entries to false.
                        entity.isChoose = entity == itemModel
                    }
                }
                notifyDataSetChanged()
            }))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparentForWindow(this)
        // vTopBar must already be assigned at this point, otherwise this line throws. The height
        // is passed on because the window was just made transparent under the status bar.
        vTopBar.setStatusBarHeight(getStatusBarHeight())
    }

    override fun onLayoutId(): Int = R.layout.pay_service_check_stand_activity

    override fun onFindView(view: View) {
        vTopBar = view.findViewById(R.id.top_bar)
        vRefreshList = view.findViewById(R.id.refresh_list)
        vPayServiceTimeChooseList = view.findViewById(R.id.pay_service_time_choose_list)
        vPriceInfo = view.findViewById(R.id.price_info)
        vPayInfo = view.findViewById(R.id.pay_info)
        vConfirmPay = view.findViewById(R.id.confirm_pay)
    }

    override fun onBindView() {
        vTopBar.setLeftViewBack { finish() }
        vTopBar.setTitleText(R.string.pay_service_order)

        vRefreshList.layoutManager = LinearLayoutManager(this)
        vRefreshList.adapter = mListAdapter

        // With two spans, the four period entries lay out as two rows of two.
        vPayServiceTimeChooseList.layoutManager = GridLayoutManager(this, 2)
        vPayServiceTimeChooseList.adapter = mTimeChooseListAdapter


        // These texts are fixed strings, not computed from the device rows.
        vPriceInfo.text = "¥392    ￥318"
        vPayInfo.text = "欠费金额+充值金额"

        vConfirmPay.text = "￥710\n" + "确定支付"
        // The click only shows a toast.
        vConfirmPay.setOnClickListener {
            toast("跳转到支付")
        }
    }

    override fun setData() {
        super.setData()
        // Rows appear in the order they are added here: the summary, a small divider, four
        // devices, then a divider.
        mListItems.add(CheckStandInfoModel("5", "392"))
        mListItems.add(SmallDividerModel())
        mListItems.add(DeviceModel(id="增氧控制器一", imei = "98765678965456", price = 0.0, payPrice = 32.0))
        mListItems.add(DeviceModel(id="增氧控制器三", imei = "98765678965456", price = 0.0, payPrice = 24.0))
        mListItems.add(DeviceModel(id="视频设备二", imei = "C4585698756", price = 0.0, payPrice = 168.0))
        mListItems.add(DeviceModel(id="视频设备四", imei = "C4585698756", price = 0.0, payPrice = 168.0))
        mListItems.add(DividerModel())
        // Adding to Items does not refresh the RecyclerView by itself, so a redraw is requested
        // after appending.
        mListAdapter.notifyDataSetChanged()

        // addAll appends, so running setData a second time would duplicate every row.
        mTimeChooseListItems.addAll(getTimeChooseList())
        mTimeChooseListAdapter.notifyDataSetChanged()
    }

    /**
     * The entries cover 1, 3, 6 and 12 months. Only the first one passes true as its third
     * argument.
     */
    private fun getTimeChooseList(): List<TimeChooseModel> {
        return listOf(
                TimeChooseModel(resources.getString(R.string.pay_service_charge_limit_one_month), 1, true),
                TimeChooseModel(resources.getString(R.string.pay_service_charge_limit_three_month), 3),
                TimeChooseModel(resources.getString(R.string.pay_service_charge_limit_six_month), 6),
                TimeChooseModel(resources.getString(R.string.pay_service_charge_limit_one_year), 12))
    }
}
