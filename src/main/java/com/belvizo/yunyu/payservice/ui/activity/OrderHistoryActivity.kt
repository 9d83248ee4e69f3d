/*
 * Shows the current user's pay orders as a paged list with pull-to-refresh and load-more. Both
 * gestures go through getOrderHistoryList: refresh always asks for page 1, and load-more asks for
 * mPageIndex. Each reply is mapped into OrderHistoryListModel.ListModel rows and appended to the
 * Items list that backs the MultiTypeAdapter. mPageIndex is shared between calls: it is reset to 1
 * by a non-empty first-page reply and incremented after every non-empty page.
 */
package com.belvizo.yunyu.payservice.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.leaf.library.StatusBarUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belvizo.yunyu.payservice.PayServiceUIHelper
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceActivity
import com.belvizo.yunyu.payservice.enums.PayOrderStatus
import com.belvizo.yunyu.payservice.enums.PayWay
import com.belvizo.yunyu.payservice.ext.getStatusBarHeight
import com.belvizo.yunyu.payservice.ext.ioToMain
import com.belvizo.yunyu.payservice.ext.lifecycle
import com.belvizo.yunyu.payservice.ext.subscribeBy
import com.belvizo.yunyu.payservice.ext.toast
import com.belvizo.yunyu.payservice.http.PayServiceRequester
import com.belvizo.yunyu.payservice.item.OrderHistoryViewBinder
import com.belvizo.yunyu.payservice.model.OrderHistoryListModel
import com.belvizo.yunyu.payservice.widget.TopBar
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class OrderHistoryActivity : BasePayServiceActivity() {

    companion object {
        private const val TAG = "OrderHistoryActivity"
    }

    private lateinit var vTopBar: TopBar
    private lateinit var vRefreshLayout: SmartRefreshLayout
    private lateinit var vRefreshList: RecyclerView

    /**
     * Next page that load-more requests. After the first page loads it becomes 2, and after that
     * page loads it becomes 3.
     */
    private var mPageIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparentForWindow(this)
        // vTopBar is lateinit, so it must already be assigned by onFindView during super.onCreate,
        // or this line throws.
        vTopBar.setStatusBarHeight(getStatusBarHeight())
    }

    override fun onLayoutId(): Int {
        return R.layout.pay_service_order_history_activity
    }

    override fun onFindView(view: View) {
        vTopBar = view.findViewById(R.id.top_bar)
        vRefreshLayout = view.findViewById(R.id.refresh_layout)
        vRefreshList = view.findViewById(R.id.refresh_list)
    }

    override fun onBindView() {
        vTopBar.setLeftViewBack(View.OnClickListener {
            this.finish()
        })
        vTopBar.setTitleText(R.string.pay_service_order_history)

        vRefreshLayout.setOnRefreshListener {
            refresh()
        }
        vRefreshLayout.setOnLoadMoreListener {
            loadMore()
        }

        vRefreshList.layoutManager = LinearLayoutManager(getActivity())
        vRefreshList.adapter = mOrderHistoryAdapter
    }

    /**
     * Starts the first page load as soon as the data phase begins, so the screen does not wait for
     * a pull gesture.
     */
    override fun setData() {
        super.setData()
        refresh()
    }

    private val mOrderHistoryItemList: Items by lazy {
        Items()
    }
    /**
     * The adapter wraps the same Items instance that getOrderHistoryList fills, so the later
     * notifyDataSetChanged calls are enough to redraw it.
     */
    private val mOrderHistoryAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter(mOrderHistoryItemList).also {
            it.register(OrderHistoryListModel.ListModel::class.java,
                OrderHistoryViewBinder { true });
        }
    }

    private fun refresh() {
        getOrderHistoryList(1)
    }

    private fun loadMore() {
        getOrderHistoryList(mPageIndex)
    }

    private fun getOrderHistoryList(page: Int) {
        val userId = PayServiceUIHelper.getUserId()
        val pageIndex = page
        val isFirstPage = pageIndex == 1
        // On page 1 this closes both the refresh and load-more indicators and ignores hasMore. On
        // later pages it either ends load-more or, when hasMore is false, marks the list as having
        // no more data.
        fun finishRefresh(success: Boolean, hasMore: Boolean) {
            if (isFirstPage) {
                vRefreshLayout.finishRefresh(success)
                vRefreshLayout.finishLoadMore(success)
            } else {
                if (hasMore) {
                    vRefreshLayout.finishLoadMore(success)
                } else {
                    vRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        }
        fun showError(msg: String = "加载失败，请重试") {
            toast(msg)
        }
        // Requests 10 rows per page, runs the request off the main thread, delivers the result on
        // the main thread, and ties the subscription to this activity's lifecycle.
        PayServiceRequester.getPayOrderList(TAG, userId, null, pageIndex, 10).ioToMain().lifecycle(this)
            .subscribeBy({ httpModel ->
                val payOrderList = httpModel.data
                if (!httpModel.notSuccess() && payOrderList != null) {
                    // An empty first page clears the list and shows nothing. An empty later page
                    // reaches finishLoadMoreWithNoMoreData, because hasMore is false.
                    if (payOrderList.isEmpty()) {
                        if (isFirstPage) {
                            mOrderHistoryItemList.clear()
                            mPageIndex = 1
                            mOrderHistoryAdapter.notifyDataSetChanged()
                            finishRefresh(true, false)
                        } else {
                            finishRefresh(false, false)
                        }
                    } else {
                        // A first-page reply replaces the old rows rather than appending to them.
                        if (isFirstPage) {
                            mOrderHistoryItemList.clear()
                            mPageIndex = 1
                        }
                        // Months of 12 show as "一年". Other values show the number followed by
                        // "个月", for example 6 becomes "6个月".
                        mOrderHistoryItemList.addAll(
                            payOrderList.map { item ->
                                OrderHistoryListModel.ListModel(
                                    if (item.createTime.isBlank()) "" else item.createTime,
                                    if (item.months == 12) "一年" else "${item.months}个月",
                                    item.orderId,
                                    PayWay.getPayWayName(this, item.paymentChanel),
                                    item.totalFee.toString(),
                                    PayOrderStatus.getStatus(item.orderStatus)
                                )
                            }
                        )
                        mOrderHistoryAdapter.notifyDataSetChanged()
                        mPageIndex++
                        finishRefresh(true, payOrderList.size >= 10)
                    }
                } else {
                    // Passing true for hasMore keeps load-more available, so the user can retry a
                    // failed later page.
                    finishRefresh(false, true)
                    showError()
                }
            }, {
                it.printStackTrace()
                // On a network error during a later page, hasMore is false, so load-more is marked
                // as having no more data.
                finishRefresh(false, false)
                showError()
            })
    }

}
