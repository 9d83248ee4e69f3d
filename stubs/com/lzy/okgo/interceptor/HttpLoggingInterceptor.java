// Stands in for OkGo's com.lzy.okgo.interceptor.HttpLoggingInterceptor (not served here): logs each
// call through java.util.logging at the given level and detail.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {NONE, BASIC, HEADERS, BODY}

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public Level getPrintLevel() {
        return printLevel;
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public java.util.logging.Level getColorLevel() {
        return colorLevel;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) return chain.proceed(request);
        boolean headers = printLevel == Level.HEADERS || printLevel == Level.BODY;
        logger.log(colorLevel, "--> " + request.method() + ' ' + request.url() + (headers ? "\n" + request.headers() : ""));
        Response response = chain.proceed(request);
        // Unlike OkGo, which also logs each call's time and, at BODY, the request body, this stub
        // logs neither.
        String body = printLevel == Level.BODY ? "\n" + response.peekBody(1 << 20).string() : "";
        logger.log(colorLevel, "<-- " + response.code() + ' ' + request.url() + (headers ? "\n" + response.headers() : "") + body);
        return response;
    }
}
