/*
 * Result whose data holds one string. @SerializedName maps the JSON key "msg" inside data to msgX,
 * separate from the inherited msg one level up.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

import com.google.gson.annotations.SerializedName;

public class CheckDeviceUpdateBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("msg")
        private String msgX;

        public String getMsgX() {
            return msgX;
        }
    }
}
