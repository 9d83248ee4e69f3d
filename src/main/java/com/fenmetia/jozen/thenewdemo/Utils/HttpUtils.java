/*
 * Holds endpoint URLs and sends asynchronous xUtils requests that always carry the stored token
 * and user phone number. Every send method calls addHeader before handing params to x.http(), and
 * results arrive only through the supplied callback. The *Json variants first replace all existing
 * params with a fastjson body built from the given object. The plain variants keep whatever the
 * caller already put on params.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import com.alibaba.fastjson.JSON;
import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtils {

    public static final String TOKEN_KEY = "token";
    /**
     * Endpoint constants are concatenated once, when the class initialises, so they use the base
     * URL value at that moment.
     */
    public static final String BASE_URL = ApiStrategy.baseUrl;
    /**
     * 获取订单列表
     */
    public static final String ORDER_LIST = BASE_URL + "order/page";
    /**
     * 创建支付订单
     */
    public static final String CREATE_ORDER = BASE_URL + "pay/createPayOrder";

    /**
     * 查询手机号关联的设备中 是否有欠费的
     */
    public static final String DEVICE_EXPIRED = BASE_URL + "device/check/deviceOverArrears";

    /*********************************************设备相关*******************************************************/

    /**
     * 获取可充值设备列表
     */
    public static final String DEVICE_CHARGE_LIST = BASE_URL + "pay/list/deviceVideo";

    /**
     * 查看订单详情
     */
    public static final String ORDER_DETAIL = BASE_URL + "orderdetails/list";

    /**
     * 支付宝 通知订单接口
     */
    public static final String ALI_NOTIFY_ORDER = BASE_URL + "pay/ali/notify/updateOrder";

    /**
     * 微信 通知订单接口
     */
    public static final String WX_NOTIFY_ORDER = BASE_URL + "pay/wx/notify/updateOrder";

    /**
     * 设备相关--重启
     */
    public static final String DEVICE_RESTART = BASE_URL + "newdevice/restart";
    /**
     * 设备相关--提交硬件信息
     */
    public static final String DEVICE_UPDATE_HARDWARE = BASE_URL + "newdevice/updateHardware";
    /**
     * 设备相关--恢复出厂设置
     */
    public static final String DEVICE_RESET = BASE_URL + "newdevice/reset";

    /**
     * 意见反馈
     */
    public static final String FEED_BACK = BASE_URL + "feedback/save";



    private HttpUtils() {
    }

    /**
     * 给请求添加 token 和 userId 查询参数
     */
    private static void addHeader(RequestParams params) {
        // Values are read from SharedPreferenceUtil under the keys "token" and "thePhoneNumber".
        // Both are added as query-string parameters, not HTTP headers.
        params.addQueryStringParameter(TOKEN_KEY, SharedPreferenceUtil.getInstance().getString(TOKEN_KEY, x.app()));
        params.addQueryStringParameter("userId",SharedPreferenceUtil.getInstance().getString("thePhoneNumber", x.app()));
    }

    //发送get请求
    public static void getJson(RequestParams params, final SimpleCallback callback) {
        addHeader(params);
        x.http().get(params, callback);
    }

    //发送Post请求
    public static void postJson(RequestParams params, Object object, final SimpleCallback callback) {
        try {
            // clearParams runs before the body is set and addHeader runs after it. That order
            // keeps token and userId on the request while any parameters the caller added earlier
            // are discarded. If serialisation throws, the error is logged and the request is still
            // sent.
            params.clearParams();
            params.setBodyContent(JSON.toJSONString(object));
            // Only the POST variant logs the serialised body.
            LogUtil.e(params.getBodyContent());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        addHeader(params);
        x.http().post(params, callback);
    }

    //发送PUT请求
    public static void putJson(RequestParams params, Object object, final SimpleCallback callback) {
        try {
            params.clearParams();
            params.setBodyContent(JSON.toJSONString(object));
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        addHeader(params);
        x.http().request(HttpMethod.PUT, params, callback);
    }

    //发送DELETE请求
    public static void deleteJson(RequestParams params, Object object, final SimpleCallback callback) {
        try {
            params.clearParams();
            params.setBodyContent(JSON.toJSONString(object));
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        addHeader(params);
        x.http().request(HttpMethod.DELETE, params, callback);
    }

    public static void get(RequestParams params, final SimpleCallback callback) {
        addHeader(params);
        x.http().get(params, callback);
    }

    /**
     * The plain methods keep every parameter the caller already added and only append token and
     * userId.
     */
    public static void post(RequestParams params, final SimpleCallback callback) {
        addHeader(params);
        x.http().post(params, callback);
    }

    public static void put(RequestParams params, final SimpleCallback callback) {
        addHeader(params);
        x.http().request(HttpMethod.PUT, params, callback);
    }

    public static void delete(RequestParams params, final SimpleCallback callback) {
        addHeader(params);
        x.http().request(HttpMethod.DELETE, params, callback);
    }

    /**
     * Overload for callers holding a raw xUtils CommonCallback<String> instead of a
     * SimpleCallback; otherwise it behaves the same as the other post.
     */
    public static void post(RequestParams params, final Callback.CommonCallback<String> callback) {
        addHeader(params);
        x.http().post(params, callback);
    }


}
