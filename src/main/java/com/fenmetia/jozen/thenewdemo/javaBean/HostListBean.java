/*
 * Holds a host-list response: it extends BaseBean and adds a data part whose snlist has one
 * SnlistBean per device. SnlistBean carries much the same device fields as DevicesGetBean's
 * entries but with other types: ipAddr, location, gnss and actConfig are Strings here, bindtime is
 * an Object, and it adds actConfigNew. All members are plain fields with no checks, so omitted
 * parts stay null or 0.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

import java.io.Serializable;
import java.util.List;

public class HostListBean extends BaseBean{

    /**
     * Null until setData is called; nothing here creates a default DataBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until setSnlist runs; no empty list is put in its place.
         */
        private List<SnlistBean> snlist;

        public List<SnlistBean> getSnlist() {
            return snlist;
        }

        public void setSnlist(List<SnlistBean> snlist) {
            this.snlist = snlist;
        }

        /**
         * Serializable so one device entry can go through Java serialization on its own; the
         * enclosing classes do not implement the interface. The Object-typed bindtime must hold a
         * serializable value at runtime for that to succeed.
         */
        public static class SnlistBean implements Serializable{

            /**
             * Identifiers such as idRtDevice and serialNo are kept as Strings, so no numeric
             * parsing or range check happens here.
             */
            private String idRtDevice;
            private int linkCut;
            private int chnlActive;
            private int disabled;
            private String serialNo;
            private String ipAddr;
            private String username;
            private String defDesc;
            private String location;
            /**
             * Declared as Object, unlike the long in DevicesGetBean's entries, so callers must
             * check its runtime type before using it as a number.
             */
            private Object bindtime;
            private String vedio;
            private String devtype;
            private String gnss;
            private String actConfig;
            private String actConfigNew;

            public String getIdRtDevice() {
                return idRtDevice;
            }

            public void setIdRtDevice(String idRtDevice) {
                this.idRtDevice = idRtDevice;
            }

            public int getLinkCut() {
                return linkCut;
            }

            public void setLinkCut(int linkCut) {
                this.linkCut = linkCut;
            }

            public int getChnlActive() {
                return chnlActive;
            }

            public void setChnlActive(int chnlActive) {
                this.chnlActive = chnlActive;
            }

            public int getDisabled() {
                return disabled;
            }

            public void setDisabled(int disabled) {
                this.disabled = disabled;
            }

            public String getSerialNo() {
                return serialNo;
            }

            public void setSerialNo(String serialNo) {
                this.serialNo = serialNo;
            }

            public String getIpAddr() {
                return ipAddr;
            }

            public void setIpAddr(String ipAddr) {
                this.ipAddr = ipAddr;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getDefDesc() {
                return defDesc;
            }

            public void setDefDesc(String defDesc) {
                this.defDesc = defDesc;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public Object getBindtime() {
                return bindtime;
            }

            public void setBindtime(Object bindtime) {
                this.bindtime = bindtime;
            }

            public String getVedio() {
                return vedio;
            }

            public void setVedio(String vedio) {
                this.vedio = vedio;
            }

            public String getDevtype() {
                return devtype;
            }

            public void setDevtype(String devtype) {
                this.devtype = devtype;
            }

            public String getGnss() {
                return gnss;
            }

            public void setGnss(String gnss) {
                this.gnss = gnss;
            }

            public String getActConfigNew() {
                return actConfigNew;
            }

            public void setActConfigNew(String actConfigNew) {
                this.actConfigNew = actConfigNew;
            }
        }
    }
}
