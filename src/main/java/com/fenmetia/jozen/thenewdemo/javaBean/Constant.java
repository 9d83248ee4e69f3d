/*
 * Shared int constants: two device-type codes checked against DeviceCharge.deviceType, and monthly
 * prices whose yearly versions are ten times the monthly one.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class Constant {
    public static final int HOST=0;
    public static final int VIDEO =1;

    public static final int HOST_PRICE_MONTH=12;
    public static final int VIDEO_PRICE_MONTH=30;

    public static final int HOST_PRICE_YEAR=12*10;
    public static final int VIDEO_PRICE_YEAR=30*10;

    public static final String APP_ID="YOUR_WECHAT_APP_ID";
}
