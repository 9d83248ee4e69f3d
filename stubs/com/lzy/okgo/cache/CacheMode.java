// Stands in for OkGo's com.lzy.okgo.cache.CacheMode (not served here).
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
