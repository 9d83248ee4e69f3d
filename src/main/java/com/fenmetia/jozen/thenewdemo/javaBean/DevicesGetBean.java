/*
 * Holds a device-list response: a numeric status, a message text and a data part whose snlist has
 * one DevOneBean per device. DeviceListModel reads the status and passes the whole bean to its
 * presenter on success (status 0) or on failure, so callers reach the devices through
 * getData().getSnlist(). Every member is a plain field with a getter and setter and no checks or
 * defaults, so any part the response leaves out stays null, or 0 for the numeric fields.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

import java.io.Serializable;
import java.util.List;

public class DevicesGetBean {

    /**
     * DeviceListModel treats 0 as success and any other value as failure; if the field is never
     * set it stays 0 and so counts as success.
     */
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

    public static class DataBean {
        /**
         * No empty list is created here, so this is null until setSnlist runs and must be checked
         * before iterating.
         */
        private List<DevOneBean> snlist;

        public List<DevOneBean> getSnlist() {
            return snlist;
        }

        public void setSnlist(List<DevOneBean> snlist) {
            this.snlist = snlist;
        }

        /**
         * Only this entry type implements Serializable, so one device entry can go through Java
         * serialization on its own while the outer wrapper and DataBean cannot. Serializing an
         * entry also needs the runtime values in its Object-typed fields to be serializable, or it
         * fails with NotSerializableException.
         */
        public static class DevOneBean implements Serializable {

            private String idRtDevice;
            private int linkCut;
            private int chnlActive;
            private int disabled;
            private String serialNo;
            /**
             * Typed as Object, as are location, actConfig and gnss, so the getter promises no
             * shape and callers must check the runtime type before casting.
             */
            private Object ipAddr;
            private String username;
            private String defDesc;
            private Object location;
            private Object actConfig;
            /**
             * Kept as a long, unlike the Object-typed bindtime in HostListBean's entries, so an
             * absent value reads as 0.
             */
            private long bindtime;
            private String vedio;
            private String devtype;
            private String rtnodevalue;
            private Object gnss;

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

            public Object getIpAddr() {
                return ipAddr;
            }

            public void setIpAddr(Object ipAddr) {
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

            public Object getLocation() {
                return location;
            }

            public void setLocation(Object location) {
                this.location = location;
            }

            public Object getActConfig() {
                return actConfig;
            }

            public void setActConfig(Object actConfig) {
                this.actConfig = actConfig;
            }

            public long getBindtime() {
                return bindtime;
            }

            public void setBindtime(long bindtime) {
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

            public String getRtnodevalue() {
                return rtnodevalue;
            }

            public void setRtnodevalue(String rtnodevalue) {
                this.rtnodevalue = rtnodevalue;
            }

            public Object getGnss() {
                return gnss;
            }

            public void setGnss(Object gnss) {
                this.gnss = gnss;
            }
        }
    }
}
