// Stand-in for the EZVIZ open SDK's EZPlayer (vendor camera SDK, not served here): plays nothing, but sends the player's messages to the handler set, live and card playback alike, playback running on the clock.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants.EZPlaybackConstants;
import com.videogo.openapi.EZConstants.EZRealPlayConstants;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.widget.CustomRect;

import java.util.Calendar;

/**
 * The stub only keeps the surface and plays no video. Its success and failure messages depend just
 * on whether the fake SDK knows the camera as online, and for card playback whether it holds the
 * recording. The SDK's player instead draws the stream on the surface.
 */
public class EZPlayer {
    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private String verifyCode;
    private boolean realPlaying;
    private CustomRect displayRegion;
    /** Card playback: the file, where in it (ms since epoch), and since when it runs (-1 paused). */
    private EZDeviceRecordFile playbackFile;
    private long playbackPosition;
    private long runningSince = -1;

    EZPlayer(EZOpenSDK sdk, String deviceSerial) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
    }

    public boolean setHandler(Handler handler) {
        this.handler = handler;
        return true;
    }

    public boolean setSurfaceHold(SurfaceHolder holder) {
        surfaceHolder = holder;
        return true;
    }

    /**
     * The code is only stored and checked nowhere. A wrong code never fails playback here, while
     * the SDK needs the right code to show an encrypted camera's video.
     */
    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getPlayVerifyCode() {
        return verifyCode;
    }

    public boolean isRealPlaying() {
        return realPlaying;
    }

    private void send(int what, Object obj) {
        if (handler != null) handler.obtainMessage(what, obj).sendToTarget();
    }

    private static ErrorInfo error(BaseException e) {
        return new ErrorInfo(e.getErrorCode(), e.getMessage());
    }

    public boolean startRealPlay() {
        try {
            sdk.onlineDevice(deviceSerial);
        } catch (BaseException e) {
            realPlaying = false;
            send(EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL, error(e));
            return false;
        }
        realPlaying = true;
        send(EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS, null);
        return true;
    }

    /** Stopping a running live view reports it stopped. */
    public boolean stopRealPlay() {
        if (!realPlaying) return false;
        realPlaying = false;
        send(EZRealPlayConstants.MSG_REALPLAY_STOP_SUCCESS, null);
        return true;
    }

    void ptzDone(String serial) {
        if (realPlaying && serial.equals(deviceSerial)) send(EZRealPlayConstants.MSG_PTZ_SET_SUCCESS, null);
    }

    /**
     * The body is empty and it always reports success. In the SDK this call ends a running two-way
     * audio talk with the camera.
     */
    public boolean stopVoiceTalk() {
        return true;
    }

    public void setDisplayRegion(boolean enable, CustomRect original, CustomRect current) throws BaseException {
        // The region is only stored and changes nothing shown. The SDK instead enlarges the
        // picture to the current rectangle.
        displayRegion = enable ? current : null;
    }

    /** A blank picture of the surface's size while something plays, else null. */
    public Bitmap capturePicture() {
        if (!realPlaying && playbackFile == null) return null;
        Rect frame = surfaceHolder == null || surfaceHolder.getSurfaceFrame() == null ? new Rect() : surfaceHolder.getSurfaceFrame();
        return Bitmap.createBitmap(Math.max(1, frame.width()), Math.max(1, frame.height()), Bitmap.Config.ARGB_8888);
    }

    public synchronized boolean startPlayback(EZDeviceRecordFile file) {
        stopClock();
        playbackFile = null;
        try {
            sdk.onlineDevice(deviceSerial);
            if (file == null || !sdk.hasRecord(deviceSerial, file)) throw new BaseException("record file not found", 380035);
        } catch (BaseException e) {
            send(EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL, error(e));
            return false;
        }
        playbackFile = file;
        playbackPosition = file.getStartTime().getTimeInMillis();
        startClock();
        send(EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_SUCCUSS, null);
        return true;
    }

    public synchronized boolean pausePlayback() {
        if (playbackFile == null || runningSince < 0) return false;
        stopClock();
        return true;
    }

    public synchronized boolean resumePlayback() {
        if (playbackFile == null || runningSince >= 0) return false;
        startClock();
        return true;
    }

    public synchronized void seekPlayback(Calendar time) {
        if (playbackFile == null) return;
        boolean running = runningSince >= 0;
        stopClock();
        playbackPosition = Math.max(playbackFile.getStartTime().getTimeInMillis(),
                Math.min(playbackFile.getStopTime().getTimeInMillis(), time.getTimeInMillis()));
        if (running) startClock();
    }

    public synchronized boolean stopPlayback() {
        if (playbackFile == null) return false;
        stopClock();
        playbackFile = null;
        send(EZPlaybackConstants.MSG_REMOTEPLAYBACK_STOP_SUCCESS, null);
        return true;
    }

    private void startClock() {
        runningSince = SystemClock.uptimeMillis();
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FINISH),
                    playbackFile.getStopTime().getTimeInMillis() - playbackPosition);
        }
    }

    private void stopClock() {
        if (runningSince >= 0) playbackPosition = position();
        runningSince = -1;
        if (handler != null) handler.removeMessages(EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FINISH);
    }

    private long position() {
        long p = playbackPosition + (runningSince < 0 ? 0 : SystemClock.uptimeMillis() - runningSince);
        return Math.min(p, playbackFile.getStopTime().getTimeInMillis());
    }

    /** The time shown in the picture: the recording's time in playback, now in live view. */
    public synchronized Calendar getOSDTime() {
        Calendar c = Calendar.getInstance();
        if (playbackFile != null) c.setTimeInMillis(position());
        else if (!realPlaying) return null;
        return c;
    }

    public synchronized void release() {
        stopClock();
        playbackFile = null;
        realPlaying = false;
        sdk.players.remove(this);
    }
}
