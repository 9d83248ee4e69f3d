/*
 * Result whose data carries a token and an appkey as strings. data is null when the payload has no
 * data object, so check it before reading either value.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class KeyAndTokenBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String appkey;

        public String getToken() {
            return token;
        }

        public String getAppkey() {
            return appkey;
        }
    }
}
