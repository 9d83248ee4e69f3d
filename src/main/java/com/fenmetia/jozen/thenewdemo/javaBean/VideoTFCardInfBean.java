/*
 * Independent of BaseBean: it has its own string code and msg instead of an int status, plus data
 * carrying diskState. Since code is a string, compare it as text.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class VideoTFCardInfBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String diskState;

        public String getDiskState() {
            return diskState;
        }
    }
}
