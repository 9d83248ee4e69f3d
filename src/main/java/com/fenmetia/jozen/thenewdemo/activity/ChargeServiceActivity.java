/*
 * Lists the user's devices fetched from the server, lets the user tick devices, change months per
 * device or select all, and shows the running total. Everything shares one device list. Each
 * change edits a DeviceCharge in place and then calls refreshData, which redraws the rows and
 * recomputes the total from getRealCheck and getRealMoney. Submitting asks for a pay way, builds a
 * CreateOrder from the checked devices with amounts multiplied by 100 and posts it. The response
 * is handed to Alipay or WeChat. Alipay results come back through mHandler, which on success posts
 * a ReloadCharge event and closes the screen. A WX-flagged ReloadCharge received in onEvent also
 * closes it.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Event.ReloadCharge;
import com.fenmetia.jozen.thenewdemo.MyApplication;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.HttpUtils;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.SimpleCallback;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.fenmetia.jozen.thenewdemo.adapter.CommonAdapter;
import com.fenmetia.jozen.thenewdemo.adapter.CommonViewHolder;
import com.fenmetia.jozen.thenewdemo.javaBean.CreateOrder;
import com.fenmetia.jozen.thenewdemo.javaBean.CreateOrderResult;
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceCharge;
import com.fenmetia.jozen.thenewdemo.theUi.TitleLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belvizo.yunyu.payservice.PayServiceUIHelper;
import com.belvizo.yunyu.payservice.ui.dialog.NoticeQuestionDialog;
import com.zh.android.onepay.alipay.Alipay;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Owns the device list, the selection state and the number of the last created order, and handles
 * clicks for the title bar, the submit button and the help icon.
 */
public class ChargeServiceActivity extends BaseActivity implements View.OnClickListener {

    private TitleLayout vTopBar;
    private ListView vRefreshList;
    private View vChooseAll;
    private ImageView vChooseAllSymbol;
    private TextView vTotalPrice;
    private View vSubmitOrder;
    /**
     * Mirrors the select-all icon; it is flipped before toggleChooseAllDevice applies it to every
     * device.
     */
    private boolean chooseAll;
    private boolean chooseNull;

    /**
     * Shared by the adapter, getTotal and order building; initData appends to it, and the adapter
     * shows new rows only after refreshData notifies it.
     */
    private List<DeviceCharge> deviceChargeList = new ArrayList<>();

    private ImageView question;
    private CommonAdapter<DeviceCharge> mAdapter;
    private String expTemplate = "上次充值：%s  到期时间：%s";
    /**
     * Overwritten by every create-order response and read when the Alipay result later arrives, so
     * a newer order replaces the number of an older one.
     */
    private String orderNo;
    private IWXAPI api;

    /**
     * Parses each device's end time; a value that fails to parse makes the row count as not
     * expired.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_service);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, null);

        // 将该app注册到微信
        api.registerApp("WX_APP_ID");
        // Runs after api is created, since the WeChat callback built in onClick sends its request
        // through it.
        initView();
    }

    /**
     * Called from mHandler after a success or processing status: the order event is posted first,
     * then the screen closes.
     */
    private void payFinish() {
        notifyALiOrder();
        finish();
    }

    /**
     * Posts a ReloadCharge with the current orderNo and flag ALI on the default EventBus; this
     * class's own onEvent acts only on WX, so it ignores this event.
     */
    private void notifyALiOrder() {
        ReloadCharge reloadCharge = new ReloadCharge();
        reloadCharge.setOrderNo(orderNo);
        reloadCharge.setFlag("ALI");
        EventBus.getDefault().post(reloadCharge);
    }

    private void initView() {
        vTopBar = (TitleLayout) findViewById(R.id.tl_tile);
        vRefreshList = (ListView) findViewById(R.id.list);
        vChooseAll = findViewById(R.id.choose_all);
        vChooseAllSymbol = (ImageView) findViewById(R.id.choose_all_symbol);
        vTotalPrice = (TextView) findViewById(R.id.total_price);
        vSubmitOrder = findViewById(R.id.submit_order);
        question = (ImageView) findViewById(R.id.question);
        vTopBar.setTitle("充值服务");
        vTopBar.setLeftButtonListener(this);
        vTopBar.setRightImageResource(R.drawable.pay_service_top_bar_order_history);
        vTopBar.setRightVisible(View.VISIBLE);
        vTopBar.setRightButtonListener(this);
        vSubmitOrder.setOnClickListener(this);
        question.setOnClickListener(this);
        // Each row binds one DeviceCharge; the row listeners capture that item, change it in
        // place, then call refreshData so the row and the total redraw together.
        mAdapter = new CommonAdapter<DeviceCharge>(this, deviceChargeList, R.layout.charge_service_device_item) {
            @Override
            public void convert(CommonViewHolder holder, final DeviceCharge item) {
                holder.setText(R.id.name, item.getDeviceName());
                TextView name = holder.getView(R.id.name);
                // Type 1 gets the video icon; every other type gets the controller icon.
                if (item.getDeviceType() == 1) {
                    name.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.video_icon), null);
                } else {
                    name.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.controller_icon), null);
                }
                holder.setText(R.id.device_no, item.getDeviceNo());
                // Null or empty times are replaced with "" on the item itself, so the labels show
                // blank text and the end-time parse below fails.
                if (TextUtils.isEmpty(item.getLastPayTime())) {
                    item.setLastPayTime("");
                }
                if (TextUtils.isEmpty(item.getUseEndTime())) {
                    item.setUseEndTime("");
                }
                holder.setText(R.id.sccz, "上次充值：" + item.getLastPayTime());
                boolean expired;
                // A row is expired only when the current time is after the parsed end date; any
                // parse failure, including a missing end time, counts as not expired.
                try {
                    Date expiredTimeDate = sdf.parse(item.getUseEndTime());
                    expired = new Date().after(expiredTimeDate);
                } catch (Exception e) {
                    expired = false;
                }
                // Expired rows draw the end-time label in a highlight color, all others in gray.
                if (expired) {
                    holder.setTextColor(R.id.expiredTime, Color.parseColor("#FF6D0B"));
                } else {
                    holder.setTextColor(R.id.expiredTime, Color.parseColor("#666666"));
                }
                holder.setText(R.id.expiredTime, "到期时间：" + item.getUseEndTime());
                holder.setText(R.id.info, item.getShowMoney());
                holder.setText(R.id.time, item.getMonth() + "个月");
                // 是否已选中本条
                if (item.getRealCheck()) {
                    holder.setImageResource(R.id.choose_symbol, R.drawable.pay_service_choose);
                } else {
                    holder.setImageResource(R.id.choose_symbol, R.drawable.pay_service_unchoose);
                }
                // The tap flips getChecked, while the icon and the total read getRealCheck, so
                // what is shown follows DeviceCharge's own result.
                holder.getView(R.id.choose_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getChecked()) {
                            item.setChecked(false);
                        } else {
                            item.setChecked(true);
                        }
                        refreshData();
                    }
                });
                // Adds one month with no upper limit; the new row price comes from getRealMoney at
                // the next redraw.
                holder.getView(R.id.add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setMonth(item.getMonth() + 1);
                        refreshData();
                    }
                });
                // Months never go below the item's limit: with limit 3 and month 3 the tap does
                // nothing, and with month 4 it becomes 3.
                holder.getView(R.id.minus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int month = item.getMonth();
                        int limitMonth = item.getLimitMonth();
                        if (month <= limitMonth) {
                            return;
                        }
                        item.setMonth(month - 1);
                        refreshData();
                    }
                });
            }
        };
        vRefreshList.setAdapter(mAdapter);
        // Flips the flag and icon, then forces every device's checked flag to match, so a mixed
        // selection becomes all checked or all unchecked.
        vChooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseAll) {
                    vChooseAllSymbol.setImageResource(R.drawable.pay_service_unchoose);
                    chooseAll = false;
                } else {
                    vChooseAllSymbol.setImageResource(R.drawable.pay_service_choose);
                    chooseAll = true;
                }
                toggleChooseAllDevice();
                refreshData();
            }
        });
        // Draws the empty list and a total of 0 at once, then starts the fetch.
        refreshData();
        initData();
    }

    /**
     * The body is cast to a JSONArray. A null or empty result leaves the list as it was. Otherwise
     * each item is initialised and appended, so calling this again would duplicate rows.
     */
    private void initData() {
        RequestParams params = new RequestParams(HttpUtils.DEVICE_CHARGE_LIST);
        HttpUtils.get(params, new SimpleCallback() {
            @Override
            public void doSuccess(JSON body) {
                super.doSuccess(body);
                List<DeviceCharge> deviceChargeList = ((JSONArray) body).toJavaList(DeviceCharge.class);
                if (deviceChargeList != null && deviceChargeList.size() > 0) {
                    for (DeviceCharge deviceCharge : deviceChargeList) {
                        // init runs before the items join the shared list, so each row is set up
                        // before its first bind.
                        deviceCharge.init();
                    }
                    ChargeServiceActivity.this.deviceChargeList.addAll(deviceChargeList);
                    refreshData();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                //充值记录
                startActivity(new Intent(this, OrderHistoryActivity.class));
                break;
            case R.id.question:
                NoticeQuestionDialog dialog = new NoticeQuestionDialog(ChargeServiceActivity.this);
                dialog.show();
                dialog.setCancelable(true);
                break;
            case R.id.submit_order:
                // Stops before the pay-way chooser opens when nothing checked adds up to money,
                // for example when no device is selected.
                final int realMoney = getTotal();
                if (realMoney == 0) {
                    ToastUtil.showToast("支付金额不能为0");
                    return;
                }
                // The first callback builds an Alipay order (payWay 1) and the second a WeChat
                // order (payWay 2); both rebuild the order from the selection at the moment a pay
                // way is picked.
                PayServiceUIHelper.showPayWayChoose(this, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        //支付宝，创建支付宝订单
                        RequestParams params = new RequestParams(HttpUtils.CREATE_ORDER);
                        CreateOrder param = new CreateOrder();
                        // Amounts are sent as integers multiplied by 100: a total of 45 becomes
                        // 4500, and each line's price and total are multiplied the same way.
                        BigDecimal m = new BigDecimal(100);

                        param.setAmount(m.multiply(new BigDecimal(getTotal())).intValue());
                        param.setPayWay(1);
                        param.setUserId(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", x.app()));
                        List<CreateOrder.OrderDetailsList> orderDetailsLists = new ArrayList<>();
                        // Only devices with getRealCheck true become order lines, matching what
                        // getTotal summed.
                        for (DeviceCharge deviceCharge : deviceChargeList) {
                            if (deviceCharge.getRealCheck()) {
                                CreateOrder.OrderDetailsList orderDetailsList = new CreateOrder.OrderDetailsList();
                                orderDetailsList.setDeviceId(deviceCharge.getDeviceId());
                                orderDetailsList.setDeviceNo(deviceCharge.getDeviceNo());
                                orderDetailsList.setDeviceType(deviceCharge.getDeviceType());
                                orderDetailsList.setMonths(deviceCharge.getMonth());
                                orderDetailsList.setPrice(m.multiply(new BigDecimal(deviceCharge.getPrice())).intValue());
                                orderDetailsList.setTotalFee(m.multiply(new BigDecimal(deviceCharge.getRealMoney())).intValue());
                                orderDetailsLists.add(orderDetailsList);
                            }
                        }
                        param.setOrderDetailsList(orderDetailsLists);
                        HttpUtils.postJson(params, param, new SimpleCallback() {
                            @Override
                            public void doSuccess(JSON body) {
                                CreateOrderResult createOrderResult = ((JSONObject) body).toJavaObject(CreateOrderResult.class);
                                // Stored before the empty check, so an empty order number still
                                // replaces the previous one.
                                orderNo = createOrderResult.getOrderNo();
                                if (TextUtils.isEmpty(orderNo)) {
                                    ToastUtil.showToast("订单号为空");
                                    return;
                                }
                                // A missing part of the nested result throws and is shown as a
                                // format error; Alipay.pay reports its outcome through mHandler.
                                try {
                                    String orderResult = createOrderResult.getResultData().getParameters().getData();
                                    Alipay.pay(ChargeServiceActivity.this, orderResult, mHandler);
                                } catch (Exception e) {
                                    ToastUtil.showToast("支付错误，服务器返回数据格式异常");
                                    return;
                                }
                            }
                        });
                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        //微信，创建微信订单，同上
                        RequestParams params = new RequestParams(HttpUtils.CREATE_ORDER);
                        CreateOrder param = new CreateOrder();
                        BigDecimal m = new BigDecimal(100);

                        param.setAmount(m.multiply(new BigDecimal(getTotal())).intValue());
                        param.setPayWay(2);
                        param.setUserId(SharedPreferenceUtil.getInstance().getString("thePhoneNumber", x.app()));
                        List<CreateOrder.OrderDetailsList> orderDetailsLists = new ArrayList<>();
                        for (DeviceCharge deviceCharge : deviceChargeList) {
                            if (deviceCharge.getRealCheck()) {
                                CreateOrder.OrderDetailsList orderDetailsList = new CreateOrder.OrderDetailsList();
                                orderDetailsList.setDeviceId(deviceCharge.getDeviceId());
                                orderDetailsList.setDeviceNo(deviceCharge.getDeviceNo());
                                orderDetailsList.setDeviceType(deviceCharge.getDeviceType());
                                orderDetailsList.setMonths(deviceCharge.getMonth());
                                orderDetailsList.setPrice(m.multiply(new BigDecimal(deviceCharge.getPrice())).intValue());
                                orderDetailsList.setTotalFee(m.multiply(new BigDecimal(deviceCharge.getRealMoney())).intValue());
                                orderDetailsLists.add(orderDetailsList);
                            }
                        }
                        param.setOrderDetailsList(orderDetailsLists);
                        HttpUtils.postJson(params, param, new SimpleCallback() {
                            @Override
                            public void doSuccess(JSON body) {
                                CreateOrderResult createOrderResult = ((JSONObject) body).toJavaObject(CreateOrderResult.class);
                                orderNo = createOrderResult.getOrderNo();
                                if (TextUtils.isEmpty(orderNo)) {
                                    ToastUtil.showToast("订单号为空");
                                    return;
                                }
                                try {
                                    // Reads the WeChat pay fields by name from orderResult into a
                                    // PayReq and sends it through api.
                                    com.alibaba.fastjson.JSONObject orderResult = createOrderResult.getResultData().getParameters().getOrderResult();
                                    PayReq req = new PayReq();
                                    req.appId = orderResult.getString("appid");
                                    req.partnerId = orderResult.getString("partnerid");
                                    req.prepayId = orderResult.getString("prepayid");
                                    req.nonceStr = orderResult.getString("noncestr");
                                    req.timeStamp = orderResult.getString("timestamp");
                                    req.packageValue = orderResult.getString("packageValue");
                                    req.sign = orderResult.getString("sign");
                                    api.sendReq(req);
                                    // Records in the application-wide wxOrderKey map which order
                                    // number this prepay id belongs to.
                                    MyApplication.wxOrderKey.put(req.prepayId, orderNo);
                                } catch (Exception e) {
                                    ToastUtil.showToast("支付错误，服务器返回数据格式异常");
                                    return;
                                }
                            }
                        });
                        return null;
                    }
                });
                break;
        }
    }

    /**
     * Receives the Alipay result map and shows the message for its resultStatus. It calls
     * payFinish only for 9000 or 8000; every other status leaves the screen open.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            String resultInfo = result.get("resultStatus");
            String resultToast = getToast(resultInfo);
            ToastUtil.showToast(resultToast);
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultInfo, "9000") || TextUtils.equals(resultInfo, "8000")) {
                payFinish();
            }
        }
    };

    // 支付传输的状态码
    private String getToast(String resultInfo) {
        // First maps the code to an index, then the index to a message; for example "6001" gives
        // 4, which gives the user-cancelled text. An unknown code keeps -1 and gets the generic
        // error.
        int status = -1;
        switch (resultInfo) {
            case "9000":
                status = 0;
                break;
            case "8000":
                status = 1;
                break;
            case "4000":
                status = 2;
                break;
            case "5000":
                status = 3;
                break;
            case "6001":
                status = 4;
                break;
            case "6002":
                status = 5;
                break;
        }
        // 转变为中文描述
        switch (status) {
            case 0:
                return "订单支付成功";
            case 1:
                return "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态";
            case 2:
                return "订单支付失败";
            case 3:
                return "重复请求\n";
            case 4:
                return "用户中途取消";
            case 5:
                return "网络连接出错";
        }
        return "支付错误";
    }

    /**
     * Sets every device's checked flag to chooseAll; the icon is updated by the caller.
     */
    private void toggleChooseAllDevice() {
        if (chooseAll) {
            for (DeviceCharge deviceCharge : deviceChargeList) {
                deviceCharge.setChecked(true);
            }
        } else {
            for (DeviceCharge deviceCharge : deviceChargeList) {
                deviceCharge.setChecked(false);
            }
        }
    }

    /**
     * Every selection or month change ends here, so the rows and the total label always redraw
     * together.
     */
    private void refreshData() {
        mAdapter.notifyDataSetChanged();
        vTotalPrice.setText("共计：¥" + getTotal());
    }

    /**
     * Sums getRealMoney over devices whose getRealCheck is true: checked devices at 30 and 15 give
     * 45, and none checked gives 0.
     */
    private int getTotal() {
        int total = 0;
        for (DeviceCharge deviceCharge : deviceChargeList) {
            if (deviceCharge.getRealCheck()) {
                total = total + deviceCharge.getRealMoney();
            }
        }
        return total;
    }

    //接收支付宝和微信的广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReloadCharge reloadCharge) {
        // Closes the screen only for the WX flag; the ALI events posted by notifyALiOrder pass
        // through unchanged.
        if ("WX".equals(reloadCharge.getFlag())) {
            finish();
        }
    }
}
