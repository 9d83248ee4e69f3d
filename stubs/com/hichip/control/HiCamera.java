// Stand-in for the HiChip SDK's camera session com.hichip.control.HiCamera (vendor jar with native libraries,
// which talks P2P to the device): a plain device that accepts the calls and keeps what it is given
// (uid, user, password, live show and its quality, last PTZ command, presets set and called).
package com.hichip.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.hichip.sdk.HiChipSDK;

import java.util.ArrayList;
import java.util.List;

public class HiCamera {

    public static final int STATE_DISCONNECTED = 0, STATE_CONNECTED = 1;
    public static final int PTZ_UP = 1, PTZ_DOWN = 2, PTZ_LEFT = 3, PTZ_RIGHT = 4, PTZ_ZOOM_IN = 5, PTZ_ZOOM_OUT = 6,
            PTZ_FOCUS_IN = 7, PTZ_FOCUS_OUT = 8, PTZ_CRUISE = 9;
    public static final int MODE_STEP = 0, MODE_RUN = 1, MODE_STOP = 2;

    private final String mUid, mUsername, mPassword;
    private int mState = STATE_DISCONNECTED;
    private boolean mLiveShowing;
    private int mQuality = -1;
    private HiGLMonitor mMonitor;
    private int mPtzCtrl = -1, mPtzMode = -1;
    private final List<Integer> mPresets = new ArrayList<>();
    private int mPresetCalled = -1;

    public HiCamera(Context context, String uid, String username, String password) {
        mUid = uid;
        mUsername = username;
        mPassword = password;
    }

    /** Connects only while the SDK is initialised and the uid has a HiChip uid's form (no device answers another). */
    public void connect() {
        mState = HiChipSDK.isInitialized() && mUid.matches("[A-Z]{4,6}-?[0-9]{6}-?[A-Z]{5}") ? STATE_CONNECTED : STATE_DISCONNECTED;
    }

    public void disconnect() {
        mLiveShowing = false;
        mState = STATE_DISCONNECTED;
    }

    public void startLiveShow(int quality, HiGLMonitor monitor) {
        mQuality = quality;
        mMonitor = monitor;
        monitor.setCamera(this);
        mLiveShowing = mState == STATE_CONNECTED;
    }

    public void stopLiveShow() {
        mLiveShowing = false;
    }

    /** Commands reach only a connected camera; the answer says whether it took them. */
    public boolean ptz(int ctrl, int mode) {
        if (mState != STATE_CONNECTED) return false;
        mPtzCtrl = ctrl;
        mPtzMode = mode;
        return true;
    }

    public boolean setPreset(int index) {
        return mState == STATE_CONNECTED && mPresets.add(index);
    }

    public boolean callPreset(int index) {
        if (mState != STATE_CONNECTED) return false;
        mPresetCalled = index;
        return true;
    }

    /** The monitor's picture while live and laid out, else null. */
    public Bitmap getSnapshot() {
        if (!mLiveShowing || mMonitor.getWidth() == 0 || mMonitor.getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(mMonitor.getWidth(), mMonitor.getHeight(), Bitmap.Config.ARGB_8888);
        mMonitor.draw(new Canvas(bitmap));
        return bitmap;
    }

    public String getUid() { return mUid; }
    public String getUsername() { return mUsername; }
    public String getPassword() { return mPassword; }
    public int getConnectState() { return mState; }
    public boolean isLiveShowing() { return mLiveShowing; }
    public int getQuality() { return mQuality; }
    public HiGLMonitor getMonitor() { return mMonitor; }
    public int getPtzCtrl() { return mPtzCtrl; }
    public int getPtzMode() { return mPtzMode; }
    public List<Integer> getPresets() { return mPresets; }
    public int getPresetCalled() { return mPresetCalled; }
}
