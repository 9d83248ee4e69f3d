package com.fenmetia.jozen.thenewdemo.Net;

import com.fenmetia.jozen.thenewdemo.Config.IntentKey;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;

import org.xutils.x;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The server address and the Retrofit service for it. The address is read once, from the
 * setting the admin screen writes (which then ends the app): type "1" and "2" are the
 * alternative servers, "3" the custom address, anything else the default server. Requests carry
 * the session cookie the captcha answer left (IntentKey.COOKIE), so the server knows the caller.
 */
public class ApiStrategy {
    public static String baseUrl = readBaseUrl();
    private static ApiService apiService;

    private static String readBaseUrl() {
        SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance();
        String type = sp.getString(IntentKey.BASE_URL_TYPE, x.app());
        if ("1".equals(type)) {
            return "http://203.0.113.10:9525/";
        } else if ("2".equals(type)) {
            return "http://192.168.0.211:10082/";
        } else if ("3".equals(type)) {
            return sp.getString(IntentKey.BASE_URL_CUSTOM, x.app());
        }
        return "http://server.example:10082/";
    }

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                        String cookie = SharedPreferenceUtil.getInstance().getString(IntentKey.COOKIE, x.app());
                        return chain.proceed(cookie == null ? chain.request() : chain.request().newBuilder().header("Cookie", cookie).build());
                    }).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
