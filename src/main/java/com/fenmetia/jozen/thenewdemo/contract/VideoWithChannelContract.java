/*
 * Gathers the actions of a video screen with channels: loading device and video info, getting a
 * key and token, full screen, recording, quality, channel and safe-status switches, presets and
 * timed tasks. Most presenter methods take deviceSerialno, and the preset and safe-status methods
 * add sensorSn. The view gets generic results plus dedicated callbacks for counters, switches,
 * cancelled times and preset outcomes.
 */
package com.fenmetia.jozen.thenewdemo.contract;

import com.fenmetia.jozen.thenewdemo.Base.BasePresenter;
import com.fenmetia.jozen.thenewdemo.Base.BaseView;

import java.util.ArrayList;

public interface VideoWithChannelContract {
    interface Presenter extends BasePresenter {
        void getDeviceInfo(String vfCode);
        void getVideoInfo(String mUserId, String mUserToken, String deviceSerialno);
        /**
         * Takes an int type and a second string named nullStuff.
         */
        void getKeyAndToken(int type, String nullStuff);
        void startFullScreen(String deviceSerialno, String sensorSn, int mode);
        void postAddVideoToWeb(String deviceSerialno, String sensorSn, String videoKey);
        void startVideoRecord(String deviceSerialno, String channelNo);
        /**
         * Takes both ends of a move, e.g. the preset at 0 moved to 2; delPreset takes one
         * position, and addPreset takes none, so the caller does not choose where a new preset
         * goes.
         */
        void movePreset(String deviceSerialno, String sensorSn, int fromPosition, int toPosition);
        void getDeviceInformation(String deviceSerialno, String userId, String deviceSn);
        void changeVideoQuality(String deviceSerialno, int quality);
        /**
         * Unlike the preset methods, takes a user id and token as well as the serial and channel.
         */
        void changeChannelStatus(String userId, String token, String deviceSerialNo, String channelNo, boolean status);
        void delPreset(String deviceSerialno, String sensorSn, String actionType, int position);
        void addPreset(String deviceSerialno, String sensorSn, String actionType);
        void startDataDetail(String deviceSerialno);
        void postTimeTask(String deviceSerialno, String userId, String startTime, String endTime);
        void changeSafeStatus(String userId, String token, String deviceSerialno, String sensorSn, String actionType);
    }

    interface View<T> extends BaseView<Presenter> {
        void succeed(T response);
        void failed(T failed);
        void error(Throwable throwable);
        void increaseNum();
        /**
         * Carries the new boolean status together with the device and sensor it applies to.
         */
        void switchClick(boolean status, String deviceSerialno, String sensorSn);
        /**
         * Receives the affected week days as a list of strings.
         */
        void postCancelTime(ArrayList<String> weekDayList);
        /**
         * Reports the preset outcome as a single string.
         */
        void controlPresetResult(String result);
    }
}
