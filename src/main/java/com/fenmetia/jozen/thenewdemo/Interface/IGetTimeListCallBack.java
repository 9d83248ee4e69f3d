/*
 * Receives the finished time entries as one ArrayList of strings.
 */
package com.fenmetia.jozen.thenewdemo.Interface;

import java.util.ArrayList;

//返回时间列表
public interface IGetTimeListCallBack {
    void getList(ArrayList<String> timeList);
}
