/*
 * Mutable event whose two string fields are set after construction; both stay null until their
 * setters run, so a reader must check them.
 */
package com.fenmetia.jozen.thenewdemo.Event;

/**
 * 支付完成：orderNo 为订单号，flag 为支付渠道（"ALI" / "WX"）
 */
public class ReloadCharge {
    private String orderNo;
    private String flag;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
