// Stands in for OkGo's com.lzy.okgo.adapter.CallAdapter (not served here): turns a request into
// what the caller subscribes to.
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

public interface CallAdapter<T, R> {
    R adapt(Request<T> request);
}
