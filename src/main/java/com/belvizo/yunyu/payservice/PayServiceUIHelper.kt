/*
 * Acts as the static entry point of the pay-service module. initModule sets up the process-wide
 * OkGo HTTP client and the SmartRefreshLayout header and footer defaults, so it belongs before any
 * screen or request that relies on them. The go* methods open module screens. checkIsExpired
 * fetches the user's expiry status and shows one of two alert dialogs. Shared state is the user id
 * stored by setupUserId and a flag that the expiry dialogs keep true while one of them is on
 * screen.
 */
package com.belvizo.yunyu.payservice

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheEntity
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.cookie.CookieJarImpl
import com.lzy.okgo.cookie.store.DBCookieStore
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.belvizo.yunyu.payservice.base.HttpModel
import com.belvizo.yunyu.payservice.enums.ExpireStatus
import com.belvizo.yunyu.payservice.ext.ioToMain
import com.belvizo.yunyu.payservice.ext.lifecycle
import com.belvizo.yunyu.payservice.ext.subscribeBy
import com.belvizo.yunyu.payservice.http.PayServiceRequester
import com.belvizo.yunyu.payservice.model.CheckExpireModel
import com.belvizo.yunyu.payservice.ui.activity.ChargeMoneyActivity
import com.belvizo.yunyu.payservice.ui.activity.ChargeServiceActivity
import com.belvizo.yunyu.payservice.ui.activity.CheckStandActivity
import com.belvizo.yunyu.payservice.ui.activity.OrderHistoryActivity
import com.belvizo.yunyu.payservice.ui.dialog.NoticeDialog
import com.belvizo.yunyu.payservice.ui.dialog.PayWayChooseDialog
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient

/**
 * description: 入口类，所有对外接口
 */
class PayServiceUIHelper private constructor() {

    companion object {
        /**
         * Passed as the request tag to PayServiceRequester.checkExpire in getExpiredInfo.
         */
        private const val TAG = "PayServiceUIHelper"

        /**
         * Only the show and dismiss listeners of the two expiry dialogs change this flag, so it
         * reflects whether either dialog is currently visible.
         */
        private var isShowingExpiredDialog = false

        /**
         * Stays an empty string until setupUserId is called; checkIsExpired and getExpiredInfo
         * take their own userId argument rather than reading this field.
         */
        private var mUserId = ""

        @JvmStatic
        fun setupUserId(userId: String) {
            mUserId = userId
        }

        @JvmStatic
        fun getUserId() = mUserId

        /**
         * 是否显示了过期推送的dialog
         */
        @JvmStatic
        fun isShowingExpiredDialog(): Boolean {
            return isShowingExpiredDialog
        }

        /**
         * HTTP setup runs before the refresh-layout defaults; the two steps are independent of
         * each other.
         */
        @JvmStatic
        fun initModule(application: Application) {
            initHttp(application)
            initRefreshLayout()
        }

        @JvmStatic
        private fun initHttp(application: Application) {
            // The interceptor logs at BODY level, which prints full request and response bodies
            // under the given tag.
            HttpLoggingInterceptor("[OkGo][joZen]").apply {
                printLevel = HttpLoggingInterceptor.Level.BODY
                colorLevel = Level.INFO
            }.let { interceptor ->

                OkHttpClient.Builder().apply {
                    // Read, write and connect timeouts are each 15,000 ms, i.e. 15 seconds.
                    readTimeout(15_000L, TimeUnit.MILLISECONDS)
                    writeTimeout(15_000L, TimeUnit.MILLISECONDS)
                    connectTimeout(15_000L, TimeUnit.MILLISECONDS)
                    // Cookies go into a database-backed store built on the application context, so
                    // they persist beyond a single screen; the client below is then registered
                    // with OkGo with caching off and zero retries.
                    cookieJar(CookieJarImpl(DBCookieStore(application)))
                }.let { builder ->
                    OkGo.getInstance().init(application)
                        .setOkHttpClient(builder.build())
                        .setCacheMode(CacheMode.NO_CACHE)
                        .setCacheTime(CacheEntity.CACHE_NEVER_EXPIRE)
                        .setRetryCount(0)
                }
            }
        }

        private fun initRefreshLayout() {
            // These creators are static defaults, so they apply to every SmartRefreshLayout that
            // does not set its own header or footer.
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
                MaterialHeader(context)
            }
            // Shrinks the classic footer's drawable to size 20.
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
                ClassicsFooter(context).setDrawableSize(20f)
            }
        }

        /**
         * 进入充值金额页面
         */
        @JvmStatic
        fun goChargeMoney(activity: Activity) {
            Intent(activity, ChargeMoneyActivity::class.java).let {
                activity.startActivity(it)
            }
        }

        /**
         * 进入套餐充值界面
         */
        @JvmStatic
        fun goChargeService(activity: Activity) {
            // Three other flows reuse this as their "charge" action: the notice dialog and the
            // positive buttons of both expiry dialogs.
            Intent(activity, ChargeServiceActivity::class.java).let {
                activity.startActivity(it)
            }
        }

        /**
         * 进入收银台页面
         */
        @JvmStatic
        fun goCheckStand(activity: Activity) {
            Intent(activity, CheckStandActivity::class.java).let {
                activity.startActivity(it)
            }
        }

        /**
         * 进入订单历史页面
         */
        @JvmStatic
        fun goOrderHistory(activity: Activity) {
            Intent(activity, OrderHistoryActivity::class.java).let {
                activity.startActivity(it)
            }
        }

        /**
         * 获取是否过期信息
         */
        @JvmStatic
        fun getExpiredInfo(userId: String): Observable<HttpModel<CheckExpireModel>> {
            // Returns the Observable without subscribing; checkIsExpired adds the threading, the
            // lifecycle binding and the handlers.
            return PayServiceRequester.checkExpire(TAG, userId)
        }

        /**
         * 弹出服务到期提醒框
         */
        @JvmStatic
        fun showNotice(activity: Activity) {
            // The dialog's callback opens the service-package screen through goChargeService.
            NoticeDialog(activity).bindCallback { goChargeService(activity) }.show()
        }

        /**
         * 显示支付宝微信支付选择弹窗
         *
         * @param activity 当前上下文
         * @param onChooseAlipay 选择了支付宝支付
         * @param onChooseWxpay 选择了微信支付
         */
        @JvmStatic
        @JvmOverloads
        fun showPayWayChoose(
            activity: Activity,
            onChooseAlipay: () -> Unit,
            onChooseWxpay: () -> Unit,
            onCancel: (() -> Unit)? = null
        ) {
            // onCancel defaults to null; @JvmOverloads also gives Java callers a three-argument
            // version that omits it.
            PayWayChooseDialog(activity)
                .bindCallback(
                    onChooseAlipay,
                    onChooseWxpay,
                    onCancel
                ).show()
        }

        /**
         * 检查是否过期
         * @param owner LifecycleOwner
         * @param activity Activty
         * @param userId 用户标识
         */
        @JvmStatic
        fun checkIsExpired(
            owner: LifecycleOwner,
            activity: Activity,
            userId: String
        ) {
            // Runs the request on IO and delivers results on the main thread, bound to the owner's
            // lifecycle via the lifecycle extension. Errors are only printed, so a failed check
            // shows no dialog.
            getExpiredInfo(userId)
                .ioToMain()
                .lifecycle(owner)
                .subscribeBy(
                    onNext = { model ->
                        if (model.success()) {
                            // Acts only when the response reports success and expireStatus is
                            // non-null. For example, a status equal to
                            // ExpireStatus.WILL_EXPIRE.code leads to the reminder dialog,
                            // EXPIRED.code leads to the blocking notice, and any other code does
                            // nothing.
                            model.data?.expireStatus?.let {
                                when (it) {
                                    ExpireStatus.WILL_EXPIRE.code -> showUpcomingExpiredRemindDialog(activity)
                                    ExpireStatus.EXPIRED.code -> showExpiredNoticeDialog(activity)
                                    else -> {
                                    }
                                }
                            }
                        }
                    },
                    onError = {
                        it.printStackTrace()
                    }
                )
        }

        /**
         * 即将过期的提醒
         */
        @JvmStatic
        fun showUpcomingExpiredRemindDialog(activity: Activity) {
            // This reminder can be dismissed: it has a cancel button and the default cancel
            // behaviour.
            AlertDialog.Builder(activity)
                .setTitle(R.string.pay_service_upcoming_expired_remind_title)
                .setMessage(R.string.pay_service_upcoming_expired_remind_content)
                .setNegativeButton(R.string.pay_service_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.pay_service_charge_money) { dialog, _ ->
                    dialog.dismiss()
                    // Dismissing first lets the dismiss listener clear the flag before the new
                    // screen starts.
                    goChargeService(activity)
                }
                .create().apply {
                    // Together, these listeners keep isShowingExpiredDialog true from show until
                    // dismiss.
                    setOnShowListener { dialog ->
                        isShowingExpiredDialog = true
                    }
                    setOnDismissListener { dialog ->
                        isShowingExpiredDialog = false
                    }
                }.show()
        }

        /**
         * 已过期通知
         */
        @JvmStatic
        fun showExpiredNoticeDialog(activity: Activity) {
            // Unlike the reminder, this dialog offers only the charge button.
            AlertDialog.Builder(activity)
                .setTitle(R.string.pay_service_expired_notice_title)
                .setMessage(R.string.pay_service_expired_notice_content)
                .setPositiveButton(R.string.pay_service_charge_money) { dialog, _ ->
                    dialog.dismiss()
                    goChargeService(activity)
                }
                .create().apply {
                    // Uses the same flag handling as the reminder dialog, so callers cannot tell
                    // which of the two is showing.
                    setOnShowListener { dialog ->
                        isShowingExpiredDialog = true
                    }
                    setOnDismissListener { dialog ->
                        isShowingExpiredDialog = false
                    }
                    // An outside touch cannot close it, so the only ways out are charging or the
                    // back key handled below.
                    setCanceledOnTouchOutside(false)
                    // On back-key release the host activity is finished and the event is consumed,
                    // so the dialog is not cancelled through back handling. The matching
                    // ACTION_DOWN returns false and passes on unchanged.
                    setOnKeyListener { dialog, keyCode, event ->
                        if (event != null && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                            activity.finish()
                            return@setOnKeyListener true
                        } else {
                            return@setOnKeyListener false
                        }
                    }
                }.show()
        }

    }
}
