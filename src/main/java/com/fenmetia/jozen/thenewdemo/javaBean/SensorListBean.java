/*
 * Result whose data holds a list of sensor entries. data and the list are null when absent, so
 * callers must check both before iterating.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

import java.io.Serializable;
import java.util.List;

public class SensorListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String sensorName;
            private long bindtime;
            private String serial_no;
            private String masterName;
            private String pri_serial_no;

            public String getSensorName() {
                return sensorName;
            }

            public long getBindtime() {
                return bindtime;
            }

            public String getSerial_no() {
                return serial_no;
            }

            public String getMasterName() {
                return masterName;
            }

            public String getPri_serial_no() {
                return pri_serial_no;
            }
        }
    }
}
