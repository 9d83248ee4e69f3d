package com.fenmetia.jozen.thenewdemo.Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * xUtils callback for the server's envelope {"status":0,"msg":"…","data":…}. Status 0 hands data
 * (a JSONObject or JSONArray; null when absent or not JSON) to doSuccess; any other status, an
 * unreadable body or a failed request goes to doFailue. onFinished follows either way.
 */
public class SimpleCallback implements Callback.CommonCallback<String> {

    @Override
    public void onSuccess(String result) {
        JSONObject body;
        try {
            body = JSON.parseObject(result);
        } catch (Exception e) {
            LogUtil.e("返回数据格式错误：" + result);
            doFailue();
            return;
        }
        if (body == null || !body.containsKey("status") || body.getIntValue("status") != 0) {
            LogUtil.e("请求失败：" + result);
            doFailue();
            return;
        }
        Object data = body.get("data");
        doSuccess(data instanceof JSON ? (JSON) data : null);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtil.e("请求出错：" + ex);
        doFailue();
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    public void doSuccess(JSON body) {
    }

    public void doFailue() {
    }
}
