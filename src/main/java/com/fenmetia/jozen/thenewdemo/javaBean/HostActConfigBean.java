/*
 * Result whose data maps string keys to string values under snlist; getSnlist returns that map, or
 * null when missing.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

import java.util.Map;

public class HostActConfigBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Map<String, String> snlist;

        public Map<String, String> getSnlist() {
            return snlist;
        }
    }
}
