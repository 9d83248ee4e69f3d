/*
 * Shows the order history of the user whose phone number is stored in preferences, as a paged list
 * fetched from the server at twenty orders per request. onCreate builds the views and then asks
 * for the first page. Each later page is requested when the PagingListView reports it wants more
 * items, and both paths run the same loader. Every response, success or failure, appends any rows
 * to the shared list behind the adapter and updates the list's has-more and loading flags. Tapping
 * a row opens the order detail screen for that order.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.HttpUtils;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.SimpleCallback;
import com.fenmetia.jozen.thenewdemo.adapter.CommonAdapter;
import com.fenmetia.jozen.thenewdemo.adapter.CommonViewHolder;
import com.fenmetia.jozen.thenewdemo.javaBean.OrderHistory;
import com.fenmetia.jozen.thenewdemo.javaBean.OrderListPage;
import com.fenmetia.jozen.thenewdemo.theUi.TitleLayout;
import com.paging.listview.PagingListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @describe 历史订单
 */
public class OrderHistoryActivity extends BaseActivity implements View.OnClickListener {
    private TitleLayout vTopBar;
    private PagingListView vRefreshList;
    /**
     * Backing list shared by the adapter and the row-click handler; rows are only appended, so a
     * click position indexes straight into it.
     */
    private List<OrderHistory> data = new ArrayList<>();
    private CommonAdapter<OrderHistory> mAdapter;
    private static final int pageSize = 20;
    /**
     * Number of the last page requested; starts at 0 so the first initData call asks for page 1.
     */
    private int page = 0;//当前页数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        initView();
        initData();

    }

    private void initView() {
        vTopBar = findViewById(R.id.tl_tile);
        vRefreshList = findViewById(R.id.list);

        vTopBar.setTitle("历史订单");
        vTopBar.setLeftButtonListener(this);
        vTopBar.setRightImageResource(R.drawable.pay_service_top_bar_order_history);
        vTopBar.setRightVisible(View.GONE);

        //适配器
        mAdapter = new CommonAdapter<OrderHistory>(this, data, R.layout.order_history_item) {
            @Override
            public void convert(CommonViewHolder holder, OrderHistory item) {
                holder.setText(R.id.order_id, "订单号：" + item.getOrderNo());
                // String concatenation would print a null pay time as "null", so an empty or null
                // value is replaced with "" first.
                if (TextUtils.isEmpty(item.getPayTime())) {
                    item.setPayTime("");
                }
                holder.setText(R.id.pay_time, "支付时间：" + item.getPayTime());
                holder.setText(R.id.pay_way, "支付平台：" + item.getPayFlatForm());
                holder.setText(R.id.pay_money, "支付金额：" + item.getRealMoney());
                holder.setText(R.id.pay_status, "支付状态：" + item.getPayStatus());
            }
        };

        vRefreshList.setAdapter(mAdapter);
        vRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderHistoryActivity.this, OrderDetailActivity.class);
                // The detail screen receives both the order id and its status from the clicked
                // row.
                intent.putExtra("orderId", data.get(position).getOrderId());
                intent.putExtra("status", data.get(position).getStatus());
                startActivity(intent);
            }
        });
        // Load-more runs initData again, which advances page before building the query, so
        // requests go 1, 2, 3 and so on.
        vRefreshList.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                initData();
            }
        });
    }

    private void initData() {
        // Incremented before the request is built, so the "current" parameter always equals the
        // page being asked for.
        page++;
        RequestParams params = new RequestParams(HttpUtils.ORDER_LIST);
        params.addQueryStringParameter("current", page);
        params.addQueryStringParameter("pageSize", pageSize);
        // The user filter is the phone number saved under "thePhoneNumber".
        params.addQueryStringParameter("orderUserId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", x.app()));

        HttpUtils.get(params, new SimpleCallback() {
            @Override
            public void doSuccess(JSON result) {
                LogUtil.e(result.toJSONString());
                OrderListPage jsonObject = ((JSONObject) result).toJavaObject(OrderListPage.class);
                List<OrderHistory> mDatas = jsonObject.getData();
                if (mDatas != null && mDatas.size() > 0) {
                    data.addAll(mDatas);
                    // A full page (20 rows) may mean more remain, so paging stays on; a short page
                    // (for example 13 rows) is treated as the last one and stops further load-more
                    // calls.
                    if (mDatas.size() < pageSize) {
                        vRefreshList.setHasMoreItems(false);
                    } else {
                        vRefreshList.setHasMoreItems(true);
                    }
                    // Clearing the loading flag lets the list fire the next load-more when the
                    // user scrolls to the end.
                    vRefreshList.setIsLoading(false);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A missing or empty page ends paging without touching the adapter.
                    vRefreshList.setHasMoreItems(false);
                    vRefreshList.setIsLoading(false);
                }
            }

            @Override
            public void doFailue() {
                super.doFailue();
                // A failed request also ends paging, so no further pages are requested on this
                // screen.
                vRefreshList.setHasMoreItems(false);
                vRefreshList.setIsLoading(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Left button of the title bar closes the screen.
            case R.id.iv_left://返回
                finish();
                break;
        }
    }


}
