/*
 * Flat, mutable record of one device node with the same property names as
 * DeviceInformationBean.DataBean.ListBean minus overtime. recvTime is a String here and
 * curFloatValue a double, so moving values between the two classes needs conversion. Unlike that
 * class, this one is not Serializable.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class DeviceNodeInfoBean {
    /**
     * Null until set; no getter or setter here checks it for null or format.
     */
    private String idRtNodeValue;
    private int oriCategory;
    private int idCategory;
    private int linkcut;
    /**
     * Spelled disabled, matching DeviceInformationBean but not the disable field in
     * ChannelDataBean's list entries.
     */
    private int disabled;
    private int higwarn;
    private int warnLevel;
    /**
     * Text form of the reading next to curIntValue and curFloatValue; each setter updates its own
     * field only, so the three can disagree.
     */
    private String curValue;
    private int valueType;
    private int address;
    private String location;
    private String description;
    private int curIntValue;
    private int indexOfType;
    /**
     * String, not long, so no numeric ordering or arithmetic applies until it is parsed; null
     * until set.
     */
    private String recvTime;
    private String serialno;
    /**
     * Double here, so a value copied into the float field in DeviceInformationBean may lose
     * precision.
     */
    private double curFloatValue;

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

    public double getCurFloatValue() {
        return curFloatValue;
    }

    /**
     * Accepts any double, including NaN, without checks.
     */
    public void setCurFloatValue(double curFloatValue) {
        this.curFloatValue = curFloatValue;
    }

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

    public String getRecvTime() {
        return recvTime;
    }

    public void setRecvTime(String recvTime) {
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
