/*
 * Holds one device's billing state and derives a renewal price from it. init() sets month and
 * limit from the arrears status and DateUtils.days(useEndTime, today), then getRealMoney and
 * getShowMoney price that month count with the Constant tables. Call init() only after
 * setUseEndTime and setToday, since both feed DateUtils.days.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

import com.fenmetia.jozen.thenewdemo.Utils.DateUtils;

public class DeviceCharge {
    private int arrearsStatus;
    private int deviceType;
    private int limit;
    private boolean checked;
    private String deviceName;
    private String deviceId;
    private String deviceNo;
    private double money;
    private String lastPayTime;
    private String today;
    private String useStartTime;
    private String useEndTime;
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    private int month;
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
    public String getLastPayTime() {
        return lastPayTime;
    }

    public void setLastPayTime(String lastPayTime) {
        this.lastPayTime = lastPayTime;
    }

    /**
     * Prices from month via getRealMoney, not from the money field; e.g. month 14 on a host gives
     * ¥144.
     */
    public String getShowMoney() {
        return "¥"+getRealMoney();
    }

    public int getArrearsStatus() {
        return arrearsStatus;
    }

    public void setArrearsStatus(int arrearsStatus) {
        this.arrearsStatus = arrearsStatus;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
    /**
     * Whole years use the yearly price and leftover months the monthly one: for a video device,
     * month 14 gives year 1 and qym 2, so 300 + 60 = 360. Any other deviceType is priced as a
     * host.
     */
    public int getRealMoney(){
        int count;
        int year=month/12;
        int qym=month%12;
        if(Constant.VIDEO==deviceType){
            count=year*Constant.VIDEO_PRICE_YEAR+qym*Constant.VIDEO_PRICE_MONTH;
        }else{
            count=year*Constant.HOST_PRICE_YEAR+qym*Constant.HOST_PRICE_MONTH;
        }
        return count;
    }

    /**
     * Only arrearsStatus 2 blocks cancelling; every other value, including 0, allows it.
     */
    public boolean canCancel() {
        return arrearsStatus!=2;
    }

    /**
     * Gives 30 for VIDEO and 12 for anything else; these are literals, not read from Constant.
     */
    public int getPrice() {
        if(Constant.VIDEO==deviceType){
            return 30;
        }
        return 12;
    }

    /**
     * Status 2 reads as checked whatever the checked field holds; other statuses return checked as
     * stored.
     */
    public boolean getRealCheck() {
        if(arrearsStatus==2){
            return true;
        }
        return checked;
    }
    public int getLimitMonth(){
        return getLimit();
    }
    /**
     * Status 0 gives a full year of 12; any other status uses DateUtils.days(useEndTime, today).
     */
    public int getNormalMonth() {
        switch (arrearsStatus){
            case 0:
                return 12;
            default:
                return DateUtils.days(getUseEndTime(),getToday());
        }
    }
    /**
     * Month is set first so the last line can raise it to limit. Any days value of 0 or more gives
     * limit days+1, e.g. 5 gives 6; a negative value gives 1. With status 0, month 12 stays 12 for
     * limit 6 but becomes 20 when days is 19.
     */
    public void init(){
        setMonth(getNormalMonth());
        int limit=DateUtils.days(getUseEndTime(),getToday());
        if(limit >=3){
            setLimit(limit+1);
        }else if(limit < 3 && limit >=0){
            setLimit(limit+1);
        }else{
            setLimit(1);
        }
        if (month < getLimit()) setMonth(getLimit());
    }
}
