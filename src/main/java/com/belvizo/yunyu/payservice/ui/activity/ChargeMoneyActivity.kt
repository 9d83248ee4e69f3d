/*
 * Runs a charge screen: the user picks a duration and a payment method, sees the server-computed
 * price, and pays. setData loads the account's expiry info and fills both choice lists, and
 * picking a duration requests a new price. chargeMoneyNow chains several steps in one Rx stream:
 * it creates a server order, opens the payment SDK through RxPay with the order's resultData,
 * notifies the backend on success, and wraps the outcome in CombinePayResult. mExpireTime and
 * mPayOrderIdKey are shared state between these steps, because the expiry request and the order
 * response write them and the later steps read them.
 */
package com.belvizo.yunyu.payservice.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.leaf.library.StatusBarUtil
import com.belvizo.yunyu.payservice.PayServiceUIHelper
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceActivity
import com.belvizo.yunyu.payservice.enums.ExpireStatus
import com.belvizo.yunyu.payservice.enums.PayWay
import com.belvizo.yunyu.payservice.ext.doOnSubscribeUi
import com.belvizo.yunyu.payservice.ext.getStatusBarHeight
import com.belvizo.yunyu.payservice.ext.ioToMain
import com.belvizo.yunyu.payservice.ext.lifecycle
import com.belvizo.yunyu.payservice.ext.setDeleteLine
import com.belvizo.yunyu.payservice.ext.subscribeBy
import com.belvizo.yunyu.payservice.ext.toast
import com.belvizo.yunyu.payservice.ext.toastLong
import com.belvizo.yunyu.payservice.http.PayServiceRequester
import com.belvizo.yunyu.payservice.item.PayWayChooseViewBinder
import com.belvizo.yunyu.payservice.item.TimeChooseViewBinder
import com.belvizo.yunyu.payservice.model.NotifyPaySuccessModel
import com.belvizo.yunyu.payservice.model.PayWayChooseModel
import com.belvizo.yunyu.payservice.model.TimeChooseModel
import com.belvizo.yunyu.payservice.ui.dialog.ChargeFailDialog
import com.belvizo.yunyu.payservice.ui.dialog.ChargeSuccessDialog
import com.belvizo.yunyu.payservice.util.WaitLoadingController
import com.belvizo.yunyu.payservice.util.pay.RxPay
import com.belvizo.yunyu.payservice.util.pay.RxPayResult
import com.belvizo.yunyu.payservice.widget.TopBar
import com.zh.android.onepay.PayParams
import io.reactivex.Observable
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 充值界面
 */
class ChargeMoneyActivity : BasePayServiceActivity() {

    companion object {
        private const val TAG = "ChargeMoneyActivity"
    }

    /**
     * Used only to turn the order's resultData into the JSON string that PayParams receives.
     */
    private val mGson: Gson by lazy { Gson() }

    /**
     * Shows the waiting indicator while a price or order request runs, and hides it again on that
     * request's first result or error.
     */
    private val mWaitLoadingController: WaitLoadingController by lazy {
        WaitLoadingController(this, this)
    }
    private val mRxPay: RxPay by lazy { RxPay(this) }

    /**
     * Stays null until refreshExpiredInfo gets data; chargeMoneyNow will not start a payment while
     * it is null. After a successful payment it is replaced by the expireTime in the backend's
     * notify response.
     */
    private var mExpireTime: String? = null
    /**
     * Holds the order id from the latest createPayOrder response, which notifyPaySuccess sends
     * back to the backend.
     */
    private var mPayOrderIdKey: String = ""

    internal val mTimeChooseListItems: Items by lazy {
        Items()
    }
    private val mTimeChooseListAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mTimeChooseListItems).apply {
            // Clicking a duration sets isChoose only on items equal to the clicked model, redraws
            // the whole grid and requests the price for that duration.
            register(TimeChooseModel::class.java, TimeChooseViewBinder { _, model ->
                // 单项选择
                for (item in items) {
                    if (item is TimeChooseModel) {
                        item.isChoose = item == model
                    }
                }
                notifyDataSetChanged()
                updatePriceDisplay(model.chargeTimeLimit)
            })
        }
    }

    private val mPayWayChooseListItems: Items by lazy {
        Items()
    }
    private val mPayWayChooseListAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mPayWayChooseListItems).apply {
            // Keeps a single selection the same way as the duration grid, but does not request a
            // new price.
            register(PayWayChooseModel::class.java, PayWayChooseViewBinder { model ->
                // 单项选择
                for (item in items) {
                    if (item is PayWayChooseModel) {
                        item.isChoose = item == model
                    }
                }
                notifyDataSetChanged()
            })
        }
    }

    // 顶部导航
    private lateinit var vTopBar: TopBar
    // 用户名
    private lateinit var vUsername: TextView
    // 用户账号
    private lateinit var vUserAccount: TextView
    // 剩余天数
    private lateinit var vRemainingDayNumber: TextView
    // 充值时长选择
    private lateinit var vPayServiceTimeChooseList: RecyclerView
    // 支付方式选择
    private lateinit var vPayWayChooseList: RecyclerView
    // 应付金额
    internal lateinit var vShouldPayMoney: TextView
    // 原价
    internal lateinit var vOriginalPrice: TextView
    // 立即充值
    private lateinit var vChargeMoneyNow: TextView

    /**
     * vTopBar is lateinit and is read after super.onCreate, so onFindView must already have
     * assigned it by then, or the access throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparentForWindow(this)
        vTopBar.setStatusBarHeight(getStatusBarHeight())
    }

    override fun onLayoutId(): Int = R.layout.pay_service_charge_money_activity

    override fun onFindView(view: View) {
        vTopBar = view.findViewById(R.id.top_bar)
        vUsername = view.findViewById(R.id.username)
        vUserAccount = view.findViewById(R.id.user_account)
        vRemainingDayNumber = view.findViewById(R.id.remaining_day_number)
        vPayServiceTimeChooseList = view.findViewById(R.id.pay_service_time_choose_list)
        vPayWayChooseList = view.findViewById(R.id.pay_way_choose_list)
        vShouldPayMoney = view.findViewById(R.id.should_pay_money)
        vOriginalPrice = view.findViewById(R.id.original_price)
        vChargeMoneyNow = view.findViewById(R.id.charge_money_now)
    }

    override fun onBindView() {
        vTopBar.setLeftViewBack(View.OnClickListener {
            finish()
        })
        vTopBar.setTitleText(R.string.pay_service_charge_money)
        vTopBar.setRightViewImage(R.drawable.pay_service_top_bar_order_history, View.OnClickListener {
            PayServiceUIHelper.goOrderHistory(getActivity())
        })

        vChargeMoneyNow.setOnClickListener { chargeMoneyNow() }

        // Shows the duration options in a vertical grid of two columns.
        vPayServiceTimeChooseList.layoutManager = GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false)
        vPayServiceTimeChooseList.adapter = mTimeChooseListAdapter
        vPayWayChooseList.layoutManager = LinearLayoutManager(getActivity())
        vPayWayChooseList.adapter = mPayWayChooseListAdapter
    }

    /**
     * The order of steps matters: the list is filled first, and then index 0 is read. Index 0 is
     * the one-month entry, the only one built with the extra true argument, so the first price
     * request matches that entry.
     */
    override fun setData() {
        super.setData()
        refreshExpiredInfo()

        mTimeChooseListItems.addAll(getTimeChooseList())
        mTimeChooseListAdapter.notifyDataSetChanged()
        (mTimeChooseListItems[0] as TimeChooseModel).apply {
            updatePriceDisplay(this.chargeTimeLimit)
        }
        mPayWayChooseListItems.addAll(getPayWayChooseList())
        mPayWayChooseListAdapter.notifyDataSetChanged()
    }

    /**
     * 刷新到期信息
     */
    private fun refreshExpiredInfo() {
        // A response with null data leaves the views unchanged, and an error is only printed.
        val userId = PayServiceUIHelper.getUserId()
        val observable = PayServiceUIHelper.getExpiredInfo(userId)
                .ioToMain()
                .lifecycle(this)
        observable.subscribe({
            val expiredInfo = it.data
            if (expiredInfo != null) {
                mExpireTime = expiredInfo.expireTime
                vUsername.text = expiredInfo.userName
                vUserAccount.text = expiredInfo.userId

                // When the status code equals EXPIRED's code, the expired string is shown;
                // otherwise the day count gets the 天 suffix, so 30 is shown as "30天".
                if (ExpireStatus.EXPIRED.code == expiredInfo.expireStatus) {
                    vRemainingDayNumber.text = "${resources.getString(R.string.pay_service_expire)}"
                } else {
                    vRemainingDayNumber.text = "${expiredInfo.expiredDays}天"
                }
            }
        }, {
            it.printStackTrace()
        })
    }

    /**
     * 更新价格显示
     */
    fun updatePriceDisplay(chargeTimeLimit: Int) {
        // The loader appears on subscribe and is hidden on the first result or on error. Prices
        // are shown only when the response is a success with non-null data. For example, payPrice
        // 25 and totalPrice 30 show "¥25" and "¥30", with setDeleteLine applied to the original
        // price; any other outcome falls to showError.
        val observable = PayServiceRequester.countPrice(TAG, chargeTimeLimit)
                .doOnSubscribeUi(this) {
                    mWaitLoadingController.showWait()
                }
                .doOnNext {
                    mWaitLoadingController.hideWait()
                }
                .doOnError {
                    mWaitLoadingController.hideWait()
                }
                .ioToMain()
                .lifecycle(this)
        observable.subscribeBy(
                onNext = {
                    val countPriceModel = it.data
                    if (!it.notSuccess() && countPriceModel != null) {
                        val payPrice = countPriceModel.payPrice
                        val totalPrice = countPriceModel.totalPrice
                        vShouldPayMoney.text = "¥${payPrice}"
                        vOriginalPrice.text = "¥${totalPrice}"
                        vOriginalPrice.setDeleteLine(true)
                    } else {
                        showError()
                    }
                },
                onError = {
                    it.printStackTrace()
                    showError()
                }

        )
    }

    /**
     * 错误信息展示
     */
    private fun showError() {
        // Resets both prices to ¥0 so that a stale price from an earlier duration is not left
        // showing.
        toast("获取价格失败，请重试")
        vShouldPayMoney.text = "¥0"
        vOriginalPrice.text = "¥0"
        vOriginalPrice.setDeleteLine(true)
    }

    /**
     * 获取充值时长选择模型
     */
    private fun getTimeChooseList(): List<TimeChooseModel> {
        // The second argument is the chargeTimeLimit in months (1, 3, 6, 12), which the price and
        // order requests send to the server.
        val oneMonth = TimeChooseModel("${resources.getString(R.string.pay_service_charge_limit_one_month)}", 1, true)
        val threeMonth = TimeChooseModel("${resources.getString(R.string.pay_service_charge_limit_three_month)}", 3)
        val sixMonth = TimeChooseModel("${resources.getString(R.string.pay_service_charge_limit_six_month)}", 6)
        val oneYear = TimeChooseModel("${resources.getString(R.string.pay_service_charge_limit_one_year)}", 12)
        return listOf(oneMonth, threeMonth, sixMonth, oneYear)
    }

    /**
     * 获取支付方式选择模型
     */
    private fun getPayWayChooseList(): List<PayWayChooseModel> {
        // Only one payment method is offered, and it is built with the extra true argument.
        val alipay = PayWayChooseModel(R.drawable.pay_service_pay_alipay, "${resources.getString(R.string.pay_service_pay_way_alipay)}", PayWay.ALIPAY, true)
        return listOf(alipay)
    }

    /**
     * 立即充值
     */
    fun chargeMoneyNow() {
        val userId = PayServiceUIHelper.getUserId()
        // The let block shows a toast and returns from chargeMoneyNow, so no request starts
        // without a chosen duration and payment method.
        val timeChoose: TimeChooseModel = getTimeChoose() ?: let { toast("请选择充值时长"); return; }
        val payWayChoose: PayWayChooseModel = getPayWayChoose() ?: let { toast("请选择支付方式"); return; }
        val observable = PayServiceRequester.createPayOrder(TAG, userId, timeChoose.chargeTimeLimit, payWayChoose.payWay)
                .doOnSubscribeUi(this) {
                    mWaitLoadingController.showWait(R.string.pay_service_open_pay_page_please_wait)
                }
                .doOnNext {
                    mWaitLoadingController.hideWait()
                }
                .doOnError {
                    mWaitLoadingController.hideWait()
                }
                .flatMap {
                    val resultData = it.data?.resultData
                    return@flatMap if (!it.notSuccess() && resultData != null && it.data?.id != null && mExpireTime != null) {
                        mPayOrderIdKey = it.data?.id ?: ""
                        if (PayWay.ALIPAY == payWayChoose.payWay) {
                            return@flatMap mRxPay.alipay(this, PayParams(mGson.toJson(resultData)))
                        } else if (PayWay.WXPAY == payWayChoose.payWay) {
                            return@flatMap mRxPay.wxpay(this, PayParams(mGson.toJson(resultData)))
                        }
                        Observable.error<RxPayResult>(NullPointerException("请选择支付方式！"))
                    } else {
                        val errorMsg = when {
                            resultData == null -> "支付参数有误，resultData为空"
                            it.data?.id == null -> "支付参数有误，orderId为空"
                            mExpireTime == null -> "支付参数有误，expireTime为空"
                            else -> "支付参数有误"
                        }
                        Observable.error<RxPayResult>(NullPointerException(errorMsg))
                    }
                }
                .flatMap {
                    if (it.isSuccess) {
                        val expireTime = mExpireTime ?: ""
                        val chargeTimeLimit = timeChoose.chargeTimeLimit
                        Log.d(TAG, "支付成功！" +
                                "提醒后端更新状态，调起参数：userId:$userId，订单表订单主键：$mPayOrderIdKey，过期时间：$expireTime，充值时长：$chargeTimeLimit")
                        val notifyPayOfSuccessObservable = PayServiceRequester.notifyPaySuccess(TAG, userId, mPayOrderIdKey, expireTime, chargeTimeLimit)
                        return@flatMap notifyPayOfSuccessObservable
                                .flatMap { httpModel ->
                                    if (httpModel.notSuccess()) {
                                        Observable.error<CombinePayResult<NotifyPaySuccessModel>>(IllegalStateException("请求失败，状态码不为0"))
                                    } else {
                                        Observable.just(CombinePayResult(it, httpModel.data))
                                    }
                                }
                    } else {
                        Log.d(TAG, "支付取消或失败！")
                        return@flatMap Observable.just(CombinePayResult<NotifyPaySuccessModel>(it))
                    }
                }
                .ioToMain()
                .lifecycle(this)
        // On success, the backend's expireTime replaces mExpireTime and the expiry info is fetched
        // again; the dialog shows expiredDays, or "0" if it is missing. An error from any step,
        // whether order creation, the SDK or the notify call, goes to showFailure.
        observable.subscribe({
            val payResult = it.payResult
            if (payResult.isSuccess) {
                // 支付成功
                Log.d(TAG, "支付成功")
                mExpireTime = it.businessModel?.expireTime ?: ""
                refreshExpiredInfo()
                ChargeSuccessDialog(this)
                        .bindData(it.businessModel?.expiredDays?.toString() ?: "0")
                        .show()
            } else if (payResult.isFailture) {
                showFailure(payResult.error)
            } else if (payResult.isCancel) {
                // 用户取消支付
                Log.d(TAG, "用户取消支付")
                toast("您已取消支付")
            }
        }, {
            it.printStackTrace()
            showFailure(it)
        })
    }

    /**
     * Pairs the SDK result with the backend notify data. businessModel is only filled after a
     * successful payment has been notified.
     */
    data class CombinePayResult<T>(
            val payResult: RxPayResult,
            val businessModel: T? = null
    )

    /**
     * The message is shown only when it is non-null and not blank, but the fail dialog is always
     * shown. Retry calls chargeMoneyNow again, which checks the selections again and creates a new
     * order.
     */
    private fun showFailure(error: Throwable) {
        error.message?.let { message ->
            if (message.isNotBlank()) {
                toastLong(message)
                Log.d(TAG, "支付异常：$message")
            }
        }
        ChargeFailDialog(this)
                .setCallback(object : ChargeFailDialog.OnRetryCallback {
                    override fun onRetry() {
                        chargeMoneyNow()
                    }
                })
                .show()
    }

    /**
     * 获取用户选择的充值时长
     */
    private fun getTimeChoose(): TimeChooseModel? {
        // Returns the first chosen duration, or null when none is chosen.
        return mTimeChooseListItems.filterIsInstance<TimeChooseModel>().filter { it.isChoose }
                .let { if (it.isEmpty()) null else it[0] }
    }

    /**
     * 获取用户选择的支付方式
     */
    private fun getPayWayChoose(): PayWayChooseModel? {
        // Returns the first chosen payment method, or null when none is chosen.
        return mPayWayChooseListItems.filterIsInstance<PayWayChooseModel>().filter { it.isChoose }
                .let { if (it.isEmpty()) null else it[0] }
    }
}
