// Stands in for OkGo's request (com.lzy.okgo.request, not served here): a GET sends its parameters
// in the query, a POST as a form; it goes through OkGo's OkHttp client and its converter reads the
// answer.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class Request<T> {
    private final String method;
    private final String url;
    private final HttpParams params = new HttpParams();
    private Object tag;
    private Converter<T> converter;

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public Request<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request<T> params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return this;
    }

    public Request<T> converter(Converter<T> converter) {
        this.converter = converter;
        return this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    /** Sends the request on the calling thread; an answer that is not 2xx is an error. */
    public T execute() throws Throwable {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        if ("POST".equals(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) form.add(e.getKey(), e.getValue());
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) query.addQueryParameter(e.getKey(), e.getValue());
            builder.url(query.build());
        }
        Response response = null;
        for (int i = 0; response == null; i++) {
            try {
                response = OkGo.getInstance().getOkHttpClient().newCall(builder.build()).execute();
            } catch (IOException e) {
                if (i >= OkGo.getInstance().getRetryCount()) throw e;
            }
        }
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + url);
        }
        return converter.convertResponse(response);
    }
}
