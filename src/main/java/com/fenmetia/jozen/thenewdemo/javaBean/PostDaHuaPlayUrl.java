/*
 * Result whose data, itself a BaseBean, carries msginfo as a plain string, so any structure inside
 * it needs a second parse.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class PostDaHuaPlayUrl extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private String msginfo;

        public String getMsginfo() {
            return msginfo;
        }
    }
}
