/*
 * Result whose data carries a single info string; data is null when missing.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class RegisterUserBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String info;

        public String getInfo() {
            return info;
        }
    }
}
