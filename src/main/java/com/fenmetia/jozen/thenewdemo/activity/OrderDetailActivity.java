/*
 * Shows the devices in one recharge order, fetched by order id from the server into a ListView.
 * Each row shows the device name, number and months bought. When the `status` extra is 1, each row
 * also shows an expiry before and after the recharge. The original expiry is derived by going back
 * the bought months from the server's end time.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.HttpUtils;
import com.fenmetia.jozen.thenewdemo.Utils.SimpleCallback;
import com.fenmetia.jozen.thenewdemo.adapter.CommonAdapter;
import com.fenmetia.jozen.thenewdemo.adapter.CommonViewHolder;
import com.fenmetia.jozen.thenewdemo.javaBean.OrderDetail;
import com.fenmetia.jozen.thenewdemo.theUi.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private TitleLayout vTopBar;
    private ListView vRefreshList;
    private List<OrderDetail> data = new ArrayList<>();
    private CommonAdapter<OrderDetail> mAdapter;
    /**
     * sdf1 matches the server's end-time text, and sdf2 formats the derived date without the time.
     */
    private SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Both come from Intent extras with 0 as the default; only status 1 shows expiry dates.
     */
    private int orderId;
    private int status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initView();
    }

    private void initView() {
        vTopBar = (TitleLayout) findViewById(R.id.tl_tile);
        vRefreshList = (ListView) findViewById(R.id.list);
        vTopBar.setTitle("订单详情");
        vTopBar.setLeftButtonListener(this);
        vTopBar.setRightImageResource(R.drawable.pay_service_top_bar_order_history);
        vTopBar.setRightVisible(View.GONE);
        mAdapter = new CommonAdapter<OrderDetail>(this, data, R.layout.order_detail_item) {
            @Override
            public void convert(CommonViewHolder holder, OrderDetail item) {
                holder.setText(R.id.device_name, item.getDeviceName());
                holder.setText(R.id.device_no, item.getDeviceNo());
                holder.setText(R.id.time, "充值时长：" + item.getMonths() + "个月");
                // Rows are recycled, so the expiry views must be shown or hidden explicitly on
                // every bind.
                if (status == 1) {
                    holder.getView(R.id.oritime).setVisibility(View.VISIBLE);
                    holder.getView(R.id.nowtime).setVisibility(View.VISIBLE);
                    Calendar instance = Calendar.getInstance();
                    try {
                        Date parse = sdf1.parse(item.getUseEndTime());
                        instance.setTime(parse);
                        // Going back getMonths() calendar months from the end time gives the
                        // pre-recharge expiry; with months 3, the result is three months before
                        // useEndTime.
                        instance.add(Calendar.MONTH, -item.getMonths());

                    } catch (Exception e) {
                    }
                    // If parsing fails, the exception is swallowed and instance still holds the
                    // current time, so today's date is shown as the original expiry.
                    holder.setText(R.id.oritime, "原始到期时间：" + sdf2.format(instance.getTime()));
                    // The first 10 characters are the yyyy-MM-dd part of the end time.
                    holder.setText(R.id.nowtime, "最新到期时间：" + item.getUseEndTime().substring(0, 10));
                } else {
                    holder.getView(R.id.oritime).setVisibility(View.GONE);
                    holder.getView(R.id.nowtime).setVisibility(View.GONE);
                }
            }
        };
        vRefreshList.setAdapter(mAdapter);
        // The request starts only after the adapter is attached, so doSuccess can notify it.
        initData();
    }

    private void initData() {
        orderId = getIntent().getIntExtra("orderId", 0);
        // status is read before any row is bound, since rows bind only after the response fills
        // data.
        status = getIntent().getIntExtra("status", 0);
        RequestParams params = new RequestParams(HttpUtils.ORDER_DETAIL);
        params.addQueryStringParameter("orderId", orderId);
        HttpUtils.get(params, new SimpleCallback() {
            @Override
            public void doSuccess(JSON result) {
                LogUtil.e(result.toJSONString());
                // The response body is cast to a JSONArray and each element becomes an
                // OrderDetail, appended to data.
                List<OrderDetail> list = ((JSONArray) result).toJavaList(OrderDetail.class);
                data.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

}
