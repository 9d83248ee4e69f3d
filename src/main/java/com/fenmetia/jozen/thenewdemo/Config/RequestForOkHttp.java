package com.fenmetia.jozen.thenewdemo.Config;

import com.fenmetia.jozen.thenewdemo.Utils.OkhttpUtil;

import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * One OkHttp client for the plain calls RequestConfiguration builds.
 */
public class RequestForOkHttp {
    private static final RequestForOkHttp instance = new RequestForOkHttp();
    private final OkHttpClient client = new OkHttpClient();

    private RequestForOkHttp() {
    }

    public static RequestForOkHttp getInstance() {
        return instance;
    }

    /**
     * GET url, with params (may be null) added as query parameters; null when url is not valid.
     */
    public Call createGetRequest(String url, Map<String, String> params) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null && params != null) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        return new OkhttpUtil().toGetRequest(client, url);
    }
}
