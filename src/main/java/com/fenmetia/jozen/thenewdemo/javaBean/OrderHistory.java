/*
 * One past order: a numeric orderId and status, plus orderNo, payTime, payFlatForm, realMoney and
 * payStatus kept as strings. Because realMoney is a string, it needs parsing before any
 * arithmetic. The int status and the string payStatus are two separate fields, each with its own
 * setter.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

public class OrderHistory {
    private int orderId;
    /**
     * Set independently of payStatus; nothing here keeps the two in step.
     */
    private int status;
    private String orderNo;
    private String payTime;
    private String payFlatForm;
    private String realMoney;
    private String payStatus;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayFlatForm() {
        return payFlatForm;
    }

    public void setPayFlatForm(String payFlatForm) {
        this.payFlatForm = payFlatForm;
    }

    public String getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(String realMoney) {
        this.realMoney = realMoney;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
