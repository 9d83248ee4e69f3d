/*
 * Models device information as Serializable objects: a top-level bean extending BaseBean that
 * carries one DevicesGetBean.DataBean.DevOneBean and a data section whose list holds per-node
 * readings. Each node entry has identifiers, category and warning fields, a location and
 * description, current values in String, int and float form, a long recvTime and a boxed overtime.
 * All members are plain mutable properties, so unset objects stay null and unset numbers stay 0.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes snlistBean and data too, so their types must be Serializable or
 * writeObject throws NotSerializableException; BaseBean's own fields are written only if BaseBean
 * is Serializable as well.
 */
public class DeviceInformationBean extends BaseBean implements Serializable {

    private DevicesGetBean.DataBean.DevOneBean snlistBean;

    public DevicesGetBean.DataBean.DevOneBean getSnlistBean() {
        return snlistBean;
    }

    public void setSnlistBean(DevicesGetBean.DataBean.DevOneBean snlistBean) {
        this.snlistBean = snlistBean;
    }

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable on its own, so it can be written without the outer bean; list stays null when
     * never set.
     */
    public static class DataBean implements Serializable {
        private List<ListBean> list;
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * No serialVersionUID is declared in these classes, so the JVM computes one from the class
         * shape and adding or removing a field stops data written before from being read back.
         */
        public static class ListBean implements Serializable{
            private String idRtNodeValue;
            private String serialno;
            /**
             * Primitive long, 0 until set; DeviceNodeInfoBean keeps the same name as a String.
             */
            private long recvTime;
            private int idCategory;
            private int linkcut;
            /**
             * Spelled disabled here and in DeviceNodeInfoBean, but disable in
             * ChannelDataBean.DataBean.ListBean, so mapping by name treats them as different keys.
             */
            private int disabled;
            private int higwarn;
            private int warnLevel;
            private String curValue;
            private int valueType;
            private int address;
            private String location;
            private String description;
            private int oriCategory;
            private int curIntValue;
            private int indexOfType;
            /**
             * Held as float; DeviceNodeInfoBean keeps the same name as a double.
             */
            private float curFloatValue;
            /**
             * Boxed Long, null until set; unboxing a null into long throws NullPointerException.
             */
            private Long overtime;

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

            public int getOriCategory() {
                return oriCategory;
            }

            public void setOriCategory(int oriCategory) {
                this.oriCategory = oriCategory;
            }

            public int getIdCategory() {
                return idCategory;
            }

            public void setIdCategory(int idCategory) {
                this.idCategory = idCategory;
            }

            public int getLinkcut() {
                return linkcut;
            }

            public void setLinkcut(int linkcut) {
                this.linkcut = linkcut;
            }

            public int getDisabled() {
                return disabled;
            }

            public void setDisabled(int disabled) {
                this.disabled = disabled;
            }

            public int getHigwarn() {
                return higwarn;
            }

            public void setHigwarn(int higwarn) {
                this.higwarn = higwarn;
            }

            public int getCurIntValue() {
                return curIntValue;
            }

            public void setCurIntValue(int curIntValue) {
                this.curIntValue = curIntValue;
            }

            public float getCurFloatValue() {
                return curFloatValue;
            }

            public void setCurFloatValue(int curFloatValue) {
                this.curFloatValue = curFloatValue;
            }

            /**
             * Carries the reading as text alongside curIntValue and curFloatValue; nothing here
             * keeps the three in step.
             */
            public String getCurValue() {
                return curValue;
            }

            public void setCurValue(String curValue) {
                this.curValue = curValue;
            }

            public int getWarnLevel() {
                return warnLevel;
            }

            public void setWarnLevel(int warnLevel) {
                this.warnLevel = warnLevel;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            /**
             * Returns the primitive, so an unset value reads as 0 rather than null.
             */
            public long getRecvTime() {
                return recvTime;
            }

            public void setRecvTime(long recvTime) {
                this.recvTime = recvTime;
            }

            public String getSerialno() {
                return serialno;
            }

            public void setSerialno(String serialno) {
                this.serialno = serialno;
            }

            public int getValueType() {
                return valueType;
            }

            public void setValueType(int valueType) {
                this.valueType = valueType;
            }

            public int getAddress() {
                return address;
            }

            public void setAddress(int address) {
                this.address = address;
            }

            public int getIndexOfType() {
                return indexOfType;
            }

            public void setIndexOfType(int indexOfType) {
                this.indexOfType = indexOfType;
            }
        }
    }
}
