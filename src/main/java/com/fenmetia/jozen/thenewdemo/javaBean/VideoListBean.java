/*
 * Result whose data holds a list of video device entries. Each entry is Serializable, so it can be
 * passed in an Intent or Bundle, and data and the list are null when missing.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

import java.io.Serializable;
import java.util.List;

public class VideoListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * bindtime is a long that defaults to 0. id_rt_device and def_desc keep their underscore
         * names, which must match the JSON keys for reflection-based parsing to fill them.
         */
        public static class ListBean implements Serializable {
            private String description;
            private long bindtime;
            private String serialno;
            private String key;
            private String id_rt_device;
            private String def_desc;

            public String getDescription() {
                return description;
            }

            public long getBindtime() {
                return bindtime;
            }

            public String getSerialno() {
                return serialno;
            }

            public String getKey() {
                return key;
            }

            public String getId_rt_device() {
                return id_rt_device;
            }

            public String getDef_desc() {
                return def_desc;
            }
        }
    }
}
