/*
 * Actions a channel video screen forwards to its owner: playback, start and stop of voice talk,
 * time selection, date and history clicks, full-screen, exit, security toggle and refresh.
 */
package com.fenmetia.jozen.thenewdemo.Interface;

import java.util.ArrayList;

public interface IVideoWithChannelCallBack {
    void startPlayVideo();
    void startVoiceTalk();
    void stopVoiceTalk();
    void doBtConfirm(ArrayList<String> linkedList, String eachTime);//时间列表
    void clickData();//点击日期
    void clickHistory();//点击历史纪录
    void startFullScreen();//点击全屏
    void finishActivity();//结束视频，退出界面
    void doSafeSwitchClick();//点击开启关闭设备安防
    void refreshData();//刷新
}
