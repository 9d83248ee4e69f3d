/*
 * Model for creating an order: a total amount, a payWay code, the user id, and one
 * OrderDetailsList entry per device. Each entry holds the device number, type, months, unit price
 * and totalFee. Unlike the result beans, every field has a setter, so callers fill it in step by
 * step.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

import java.util.List;

public class CreateOrder {
    /**
     * The int fields default to 0, so an unset amount or payWay reads as 0 rather than absent,
     * unlike the null object fields.
     */
    private int amount;
    private int payWay;
    private String userId;
    /**
     * Starts null. The setter stores the list it is given and the getter returns that same list,
     * so later changes to it show through.
     */
    private List<OrderDetailsList> orderDetailsList;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<OrderDetailsList> getOrderDetailsList() {
        return orderDetailsList;
    }

    public void setOrderDetailsList(List<OrderDetailsList> orderDetailsList) {
        this.orderDetailsList = orderDetailsList;
    }

    /**
     * One line per device. Its fields are independent, so totalFee is not worked out from months
     * and price here.
     */
    public static class OrderDetailsList {
        private String deviceId;
        private String deviceNo;
        private int deviceType;
        private int months;
        private int price;
        private int totalFee;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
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

        public int getMonths() {
            return months;
        }

        public void setMonths(int months) {
            this.months = months;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }
    }
}
