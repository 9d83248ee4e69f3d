/*
 * Fetches the list of expired devices, caches their names in shared preferences and later shows a
 * reminder dialog built from that cache. doSearch must have succeeded at some earlier point for
 * show to display anything, since show only reads the value stored under "DEVICE_EXPIRED";
 * isExpired always returns false.
 */
package com.fenmetia.jozen.thenewdemo.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fenmetia.jozen.thenewdemo.Utils.HttpUtils;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.SimpleCallback;
import com.fenmetia.jozen.thenewdemo.activity.ChargeServiceActivity;
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceExpired;
import com.belvizo.yunyu.payservice.ui.dialog.DeviceExpiredDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 拉取过期设备
 */
public class DeviceExpiredModel {
    private static final String info = "尊敬的客户，您的设备%s欠费已超过三个月，请及时充值";

    public static void doSearch() {
        RequestParams requestParams = new RequestParams(HttpUtils.DEVICE_EXPIRED);
        HttpUtils.get(requestParams, new SimpleCallback() {

            @Override
            public void doSuccess(JSON result) {
                // Assumes the result is a JSON array; any other JSON type fails this cast.
                List<DeviceExpired> deviceExpiredList = ((JSONArray) result).toJavaList(DeviceExpired.class);
                StringBuilder stringBuilder = new StringBuilder();
                if (deviceExpiredList != null && deviceExpiredList.size() > 0) {
                    for (DeviceExpired deviceExpired : deviceExpiredList) {
                        // Each name is followed by a comma, so names A and B are stored as "A,B,";
                        // an empty or null list stores an empty string, which makes show do
                        // nothing.
                        stringBuilder.append(deviceExpired.getDeviceName()).append(",");
                    }
                }
                SharedPreferenceUtil.getInstance().putString("DEVICE_EXPIRED", stringBuilder.toString(), x.app());
            }
        });
    }

    public static void show(final Activity activity) {
        String deviceExpired = SharedPreferenceUtil.getInstance().getString("DEVICE_EXPIRED", x.app());
        // Nothing is shown when the cached value is empty or was never stored.
        if (!TextUtils.isEmpty(deviceExpired)) {
            String message = String.format(info, deviceExpired);
            new DeviceExpiredDialog(activity).bindCallback(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // When the dialog invokes this callback, ChargeServiceActivity is started from
                    // the given activity.
                    Intent intent = new Intent(activity, ChargeServiceActivity.class);
                    activity.startActivity(intent);
                    return null;
                }
            }).textView(message).show();
        }
    }
    public static boolean isExpired(Activity activity){
        return false;
    }
}
