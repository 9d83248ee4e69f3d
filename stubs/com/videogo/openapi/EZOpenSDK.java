// Stand-in for the EZVIZ open SDK's EZOpenSDK (vendor camera SDK, not served here): answers from the cameras a test gives it with setDevice; any other serial is a plain online camera with no recordings.
package com.videogo.openapi;

import android.app.Application;
import android.text.TextUtils;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EZOpenSDK {
    static final int ERROR_TOKEN = 400902, ERROR_NO_DEVICE = 120002, ERROR_OFFLINE = 120007;

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();
    private static final Map<String, EZDeviceInfo> devices = new ConcurrentHashMap<>();
    private static final Map<String, List<EZDeviceRecordFile>> recordFiles = new ConcurrentHashMap<>();
    private static String appKey;
    private volatile String accessToken;
    final List<EZPlayer> players = new CopyOnWriteArrayList<>();
    private final List<String> ptzCommands = new CopyOnWriteArrayList<>();

    /** The camera the account holds under info's serial, with the recordings on its card. */
    public static void setDevice(EZDeviceInfo info, List<EZDeviceRecordFile> records) {
        devices.put(info.getDeviceSerial(), info);
        recordFiles.put(info.getDeviceSerial(), new ArrayList<>(records));
    }

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public static boolean initLib(Application application, String key) {
        appKey = key;
        return true;
    }

    public static void showSDKLog(boolean show) {
    }

    public static void enableP2P(boolean enable) {
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public static String getAppKey() {
        return appKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public List<EZPlayer> getPlayers() {
        return players;
    }

    /** "serial command action" of each PTZ move made. */
    public List<String> getPtzCommands() {
        return ptzCommands;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        EZPlayer player = new EZPlayer(this, deviceSerial);
        players.add(player);
        return player;
    }

    /** The camera, if the token is set; one setDevice did not describe is a plain online camera with no recordings. */
    EZDeviceInfo device(String deviceSerial) throws BaseException {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(accessToken)) throw new BaseException("accessToken invalid", ERROR_TOKEN);
        if (deviceSerial == null) throw new BaseException("device not found", ERROR_NO_DEVICE);
        if (!devices.containsKey(deviceSerial)) setDevice(new EZDeviceInfo(deviceSerial, true, false, false), new ArrayList<>());
        return devices.get(deviceSerial);
    }

    /** The camera, if it is also online. */
    EZDeviceInfo onlineDevice(String deviceSerial) throws BaseException {
        EZDeviceInfo info = device(deviceSerial);
        if (info.getStatus() != 1) throw new BaseException("device offline", ERROR_OFFLINE);
        return info;
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        return device(deviceSerial);
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        onlineDevice(deviceSerial);
        return true;
    }

    /** Moves a PTZ camera; its live players hear of it. */
    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        if (!onlineDevice(deviceSerial).isSupportPTZ()) throw new BaseException("PTZ not supported", 160000);
        ptzCommands.add(deviceSerial + " " + command + " " + action);
        for (EZPlayer player : players) player.ptzDone(deviceSerial);
        return true;
    }

    /** The card's recordings that overlap start..end. */
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar start, Calendar end) throws BaseException {
        onlineDevice(deviceSerial);
        List<EZDeviceRecordFile> found = new ArrayList<>();
        for (EZDeviceRecordFile file : recordFiles.get(deviceSerial)) {
            if (file.getStopTime().after(start) && file.getStartTime().before(end)) found.add(file);
        }
        return found;
    }

    boolean hasRecord(String deviceSerial, EZDeviceRecordFile file) {
        for (EZDeviceRecordFile f : recordFiles.get(deviceSerial)) {
            if (f.getStartTime().getTimeInMillis() == file.getStartTime().getTimeInMillis()
                    && f.getStopTime().getTimeInMillis() == file.getStopTime().getTimeInMillis()) return true;
        }
        return false;
    }
}
