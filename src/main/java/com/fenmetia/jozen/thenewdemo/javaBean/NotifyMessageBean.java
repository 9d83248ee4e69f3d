/*
 * Result whose data is itself a BaseBean with its own status and msg and holds a list of notices.
 * The data and the list read as null when absent.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

import java.io.Serializable;
import java.util.List;

public class NotifyMessageBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Serializable items. idLogWarn is an int and startTime is a long, so missing values read
         * as 0, and startTime can hold values past int range.
         */
        public static class ListBean implements Serializable {
            private int idLogWarn;
            private String content;
            private long startTime;

            public int getIdLogWarn() {
                return idLogWarn;
            }

            public String getContent() {
                return content;
            }

            public long getStartTime() {
                return startTime;
            }
        }
    }
}
