/*
 * Outcome of creating an order: its orderNo and a resultData wrapper whose Parameters carry a data
 * string and an orderResult. orderResult is kept as a fastjson JSONObject, so that part stays an
 * untyped key-value tree that is read by key. Any level can be null, so reading orderResult means
 * checking resultData and parameters first.
 */
package com.fenmetia.jozen.thenewdemo.javaBean;

import com.alibaba.fastjson.JSONObject;

public class CreateOrderResult {
    private String orderNo;
    private ResultData resultData;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public ResultData getResultData() {
        return resultData;
    }

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    public static class ResultData {
        private Parameters parameters;

        public Parameters getParameters() {
            return parameters;
        }

        public void setParameters(Parameters parameters) {
            this.parameters = parameters;
        }
    }

    public static class Parameters {
        private String data;
        private JSONObject orderResult;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public JSONObject getOrderResult() {
            return orderResult;
        }

        public void setOrderResult(JSONObject orderResult) {
            this.orderResult = orderResult;
        }
    }
}
