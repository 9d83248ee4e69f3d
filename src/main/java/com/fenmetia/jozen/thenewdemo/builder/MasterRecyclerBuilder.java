/*
 * Gathers the options for one screen setup in a single mutable object: serial numbers, keys, a
 * source-page tag, two boolean flags and a list of device entries. Every setter stores its
 * argument and returns this, so a caller can chain the calls in any order and then read the values
 * back through the getters. Strings and the list that are never set stay null, and the booleans
 * stay false.
 */
package com.fenmetia.jozen.thenewdemo.builder;

import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean;

import java.util.List;

public class MasterRecyclerBuilder {
    private boolean isFromRegister;
    private String oldDeviceSerialno;
    private String vfCode;
    private String videoKey;
    private String sensorSn;
    private String videoSerialNo;
    /**
     * Holds whatever tag string the caller passes; nothing in this class checks or restricts its
     * value.
     */
    private String where_page_from;
    private boolean isHiShipVideo;
    /**
     * Keeps the list reference it is given rather than a copy, so later changes the caller makes
     * to that list show up through getSnLists.
     */
    private List<DevicesGetBean.DataBean.DevOneBean> snLists;

    public List<DevicesGetBean.DataBean.DevOneBean> getSnLists() {
        return snLists;
    }

    public MasterRecyclerBuilder setSnLists(List<DevicesGetBean.DataBean.DevOneBean> snLists) {
        this.snLists = snLists;
        return this;
    }

    public String getVideoSerialNo() {
        return videoSerialNo;
    }

    public MasterRecyclerBuilder setVideoSerialNo(String videoSerialNo) {
        this.videoSerialNo = videoSerialNo;
        return this;
    }

    public String getWhere_page_from() {
        return where_page_from;
    }

    public MasterRecyclerBuilder setWhere_page_from(String where_page_from) {
        this.where_page_from = where_page_from;
        return this;
    }

    public boolean isFromRegister() {
        return isFromRegister;
    }

    /**
     * The boolean pairs use an is-prefixed getter with a setter that drops the prefix, e.g.
     * setFromRegister(true) makes isFromRegister() return true.
     */
    public MasterRecyclerBuilder setFromRegister(boolean fromRegister) {
        isFromRegister = fromRegister;
        return this;
    }

    public String getOldDeviceSerialno() {
        return oldDeviceSerialno;
    }

    public MasterRecyclerBuilder setOldDeviceSerialno(String oldDeviceSerialno) {
        this.oldDeviceSerialno = oldDeviceSerialno;
        return this;
    }

    public String getVfCode() {
        return vfCode;
    }

    public MasterRecyclerBuilder setVfCode(String vfCode) {
        this.vfCode = vfCode;
        return this;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public MasterRecyclerBuilder setVideoKey(String videoKey) {
        this.videoKey = videoKey;
        return this;
    }

    public String getSensorSn() {
        return sensorSn;
    }

    public MasterRecyclerBuilder setSensorSn(String sensorSn) {
        this.sensorSn = sensorSn;
        return this;
    }

    public MasterRecyclerBuilder setHiShipVideo(boolean hiShipVideo) {
        this.isHiShipVideo = hiShipVideo;
        return this;
    }

    public boolean isHiShipVideo() {
        return isHiShipVideo;
    }
}
