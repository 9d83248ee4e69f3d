/*
 * Lazily created singleton that wraps RequestForOkHttp and returns the OkHttp Call it builds for a
 * fixed path.
 */
package com.fenmetia.jozen.thenewdemo.Config;

import com.fenmetia.jozen.thenewdemo.Net.ApiStrategy;

import okhttp3.Call;

public class RequestConfiguration {
    private RequestForOkHttp requestForOkHttp;

    private RequestConfiguration() {
        this.requestForOkHttp = RequestForOkHttp.getInstance();
    }

    public static RequestConfiguration getInstance() {
        return LazyHolder.instance;
    }

    public Call getImageIdentify(){
        Call call;
        // The path has no leading slash, so ApiStrategy.baseUrl must end with one.
        final String url = ApiStrategy.baseUrl + "register/captcha";
        call = requestForOkHttp.createGetRequest(url,null);
        return call;
    }


    /**
     * The holder class is initialized on the first getInstance call, and the JVM runs that
     * initialization once, creating the single instance.
     */
    private static class LazyHolder {
        public static RequestConfiguration instance = new RequestConfiguration();
    }
}
