/*
 * Receives WeChat SDK callbacks for this app and handles payment results. onCreate and onNewIntent
 * both pass their intent to IWXAPI.handleIntent, which dispatches to onReq or onResp. On a
 * successful pay response, the order number is looked up in MyApplication.wxOrderKey and announced
 * on EventBus. The map is then cleared, and the screen closes. A failed payment shows the SDK's
 * error text, or a generic failure toast if that text is empty.
 */
package com.fenmetia.jozen.thenewdemo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenmetia.jozen.thenewdemo.Event.ReloadCharge;
import com.fenmetia.jozen.thenewdemo.MyApplication;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.LogUtil;

/**
 * 微信回调
 *
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private TextView show;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        show = findViewById(R.id.show);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in line with the intent just delivered to
        // the reused activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq req) {

    }

    //app发送消息给微信，处理返回消息的回调
    @Override
    public void onResp(BaseResp baseResp) {
        String resultStr = JSON.toJSONString(baseResp);
        LogUtil.e("wxpayresult = " + resultStr);
        // Round-tripping through fastjson turns the response's fields into a JSONObject, which
        // lets the prepayId property be read below without casting to a payment response class.
        JSONObject result = JSONObject.parseObject(resultStr);
        // Responses other than payments are ignored, and the activity is not finished for them.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // An errCode of 0 is the SDK's success code; any other value takes the failure branch.
            if (baseResp.errCode == 0) {
                ToastUtil.showToast("支付成功！");
                String key = result.getString("prepayId");
                // The prepayId serves as the key that the payment start stored in wxOrderKey; if
                // it is absent, the order number is null.
                String orderNo = MyApplication.wxOrderKey.get(key);
                payFinish(orderNo);
            } else {
                if (TextUtils.isEmpty(baseResp.errStr)) {
                    ToastUtil.showToast("支付失败！");
                } else {
                    ToastUtil.showToast(baseResp.errStr);
                }
            }
            finish();
        }
    }

    private void payFinish(String orderNo) {
        notifyWxOrder(orderNo);
        finish();
    }

    private void notifyWxOrder(String orderNo) {
        ReloadCharge charge = new ReloadCharge();
        charge.setOrderNo(orderNo);
        charge.setFlag("WX");
        EventBus.getDefault().post(charge);
        // Clearing the whole map drops every pending prepayId entry, not only the one just
        // completed.
        MyApplication.wxOrderKey.clear();
    }
}
