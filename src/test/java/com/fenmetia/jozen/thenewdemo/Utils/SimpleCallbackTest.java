/*
 * The callback is fed raw bodies. Status 0 passes data, here a JSON array, to doSuccess. A nonzero
 * status, a missing status, a body that is not JSON and onError each call doFailue once. The log
 * records each call, so the number of "fail;" entries counts the failures, and it starts empty for
 * each test.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;

/** How the xUtils callback tells a good envelope from a failed one. */
public class SimpleCallbackTest {
    private final StringBuilder log = new StringBuilder();
    private final SimpleCallback callback = new SimpleCallback() {
        @Override
        public void doSuccess(JSON body) {
            log.append("ok:").append(((JSONArray) body).getJSONObject(0).getString("deviceName"));
        }

        @Override
        public void doFailue() {
            log.append("fail;");
        }
    };

    @Test
    public void statusZeroHandsOverData() {
        // data is an array, so doSuccess casts to JSONArray and reads the first device's name.
        callback.onSuccess("{\"status\":0,\"msg\":\"成功\",\"data\":[{\"deviceName\":\"1号塘\"}]}");
        assertEquals("ok:1号塘", log.toString());
    }

    @Test
    public void otherStatusBadBodyOrErrorFail() {
        callback.onSuccess("{\"status\":1,\"msg\":\"token失效\",\"data\":[]}");
        callback.onSuccess("{\"msg\":\"no status\"}");
        callback.onSuccess("<html>502</html>");
        callback.onError(new java.io.IOException("down"), false);
        assertEquals("fail;fail;fail;fail;", log.toString());
    }
}
