/*
 * Models a nested record made of an int status, a String msg and a data section holding one
 * infrared node, one security node and a list of further nodes. The infrared and security nodes
 * share the same five fields, with overtime typed as Object, while list entries add disable,
 * faultValue and faultValuedesc, type overtime as Long and carry a loading flag. Every value is a
 * plain mutable property without validation, so anything never set stays null for objects and 0 or
 * false for primitives.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

import java.util.List;

public class ChannelDataBean {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the three node parts; any of them may be null, and list may be null rather than
     * empty, so callers should check before iterating.
     */
    public static class DataBean {
        private InfraredBeanBean infraredBean;
        /**
         * The field itself is named SecurityBean with a capital S while its accessors are
         * getSecurityBean and setSecurityBean, so mapping by field name uses SecurityBean and
         * mapping by accessor uses securityBean.
         */
        private SecurityBeanBean SecurityBean;
        /**
         * Null until set; getList returns this same list object, so changes made through it show
         * up here.
         */
        private List<ListBean> list;

        public InfraredBeanBean getInfraredBean() {
            return infraredBean;
        }

        public void setInfraredBean(InfraredBeanBean infraredBean) {
            this.infraredBean = infraredBean;
        }

        public SecurityBeanBean getSecurityBean() {
            return SecurityBean;
        }

        public void setSecurityBean(SecurityBeanBean securityBean) {
            this.SecurityBean = securityBean;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Same five fields as InfraredBeanBean; the two are separate types, so one cannot be
         * passed where the other is expected.
         */
        public static class SecurityBeanBean {
            private String idRtNodeValue;
            private int curIntValue;
            private String description;
            /**
             * Typed Object, so whatever value is stored comes back uncast and callers must check
             * its runtime type, unlike ListBean where overtime is Long.
             */
            private Object overtime;
            private int linkcut;

            public int getLinkcut() {
                return linkcut;
            }

            public void setLinkcut(int linkcut) {
                this.linkcut = linkcut;
            }

            public int getCurIntValue() {
                return curIntValue;
            }

            public void setCurIntValue(int curIntValue) {
                this.curIntValue = curIntValue;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public Object getOvertime() {
                return overtime;
            }

            public void setOvertime(Object overtime) {
                this.overtime = overtime;
            }

            public String getIdRtNodeValue() {
                return idRtNodeValue;
            }

            public void setIdRtNodeValue(String idRtNodeValue) {
                this.idRtNodeValue = idRtNodeValue;
            }
        }

        /**
         * Field-for-field copy of SecurityBeanBean, kept as its own type for the infrared part.
         */
        public static class InfraredBeanBean {
            private String idRtNodeValue;
            private int curIntValue;
            private String description;
            private Object overtime;
            private int linkcut;

            public int getLinkcut() {
                return linkcut;
            }

            public void setLinkcut(int linkcut) {
                this.linkcut = linkcut;
            }

            public int getCurIntValue() {
                return curIntValue;
            }

            public void setCurIntValue(int curIntValue) {
                this.curIntValue = curIntValue;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public Object getOvertime() {
                return overtime;
            }

            public void setOvertime(Object overtime) {
                this.overtime = overtime;
            }

            public String getIdRtNodeValue() {
                return idRtNodeValue;
            }

            public void setIdRtNodeValue(String idRtNodeValue) {
                this.idRtNodeValue = idRtNodeValue;
            }
        }

        /**
         * Entry of the list: adds disable, faultValue and faultValuedesc to the shared node
         * fields, types overtime as Long and keeps a loading flag.
         */
        public static class ListBean {
            private String idRtNodeValue;
            private int curIntValue;
            private int disable;
            private int faultValue;
            private String faultValuedesc;
            private String description;
            /**
             * 倒数秒
             */
            private Long overtime;
            private int linkcut;
            /**
             * Starts false and is not derived from other fields; only setLoading changes it.
             */
            private boolean isLoading=false;

            public int getLinkcut() {
                return linkcut;
            }

            public void setLinkcut(int linkcut) {
                this.linkcut = linkcut;
            }

            public int getDisable() {
                return disable;
            }

            public void setDisable(int disable) {
                this.disable = disable;
            }

            public int getCurIntValue() {
                return curIntValue;
            }

            public void setCurIntValue(int curIntValue) {
                this.curIntValue = curIntValue;
            }

            public int getFaultValue() {
                return faultValue;
            }

            public void setFaultValue(int faultValue) {
                this.faultValue = faultValue;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            /**
             * Boxed Long, so it is null until set; unboxing it into a long while null throws
             * NullPointerException.
             */
            public Long getOvertime() {
                return overtime;
            }

            public void setOvertime(Long overtime) {
                this.overtime = overtime;
            }

            public String getIdRtNodeValue() {
                return idRtNodeValue;
            }

            public void setIdRtNodeValue(String idRtNodeValue) {
                this.idRtNodeValue = idRtNodeValue;
            }

            public String getFaultValuedesc() {
                return faultValuedesc;
            }

            public void setFaultValuedesc(String faultValuedesc) {
                this.faultValuedesc = faultValuedesc;
            }
            /**
             * The boolean is-prefix makes JavaBeans-style code see this as a property named
             * loading.
             */
            public boolean isLoading() {
                return isLoading;
            }

            /**
             * Returns this so calls chain, e.g. item.setLoading(true).isLoading() gives true;
             * because the return type is not void, JavaBeans introspection does not treat it as
             * the loading setter.
             */
            public ListBean setLoading(boolean loading) {
                isLoading = loading;
                return this;
            }
        }
    }
}
