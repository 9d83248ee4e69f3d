/*
 * Result holding a list of entries, each with an id, a controltiem value and content, all kept as
 * strings. getList returns null, not an empty list, when there is no list.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

import java.io.Serializable;
import java.util.List;

public class ControlHistoryListBean extends BaseBean {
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
         * Only the list items are Serializable, so single entries can go into an Intent or Bundle
         * while the wrappers cannot.
         */
        public static class ListBean implements Serializable {
            private String id;
            private String controltiem;
            private String content;

            public String getId() {
                return id;
            }

            public String getControltiem() {
                return controltiem;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
