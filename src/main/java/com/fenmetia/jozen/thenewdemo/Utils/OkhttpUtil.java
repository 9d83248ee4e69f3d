/*
 * Builds OkHttp calls and multipart request bodies for other code to run.
 */
package com.fenmetia.jozen.thenewdemo.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkhttpUtil {

    /**
     * get请求，url 无效时返回 null
     */
    public Call toGetRequest(OkHttpClient client, String url) {
        Request request = null;
        try {

            // Request.Builder.url throws for a null or unparsable URL. The exception is printed
            // and null is returned, so callers must check before using the Call.
            request = new Request.Builder().get().url(url).build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (request == null) {
            return null;
        }
        // The Call is only created here; the caller must execute or enqueue it.
        Call call = client.newCall(request);
        return call;
    }

    /**
     * post 请求（未实现）
     */
    public void toPostRequest() {

    }

    public static Map<String,RequestBody> generateRequestBody(Map<String,String> map) {
        Map<String,RequestBody> bodyMap = new HashMap<>();
        for (String key : map.keySet()) {
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("multipart/form-data"),map.get(key) == null ?"":map.get(key));
            bodyMap.put(key,requestBody);
        }
        return bodyMap;
    }
}
