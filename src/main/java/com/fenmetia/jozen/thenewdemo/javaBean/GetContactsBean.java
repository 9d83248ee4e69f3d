/*
 * Result whose data holds a list of contacts. data, the list and each field may be null when
 * missing from the payload.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

import java.util.List;

public class GetContactsBean extends BaseBean {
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
         * Each entry pairs a phonenumber with a type, both kept as strings just as they were
         * received.
         */
        public static class ListBean {
            private String phonenumber;
            private String type;

            public String getPhonenumber() {
                return phonenumber;
            }

            public String getType() {
                return type;
            }
        }
    }
}
