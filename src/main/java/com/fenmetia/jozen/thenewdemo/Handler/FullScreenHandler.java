/*
 * Turns playback status messages from the EZ real-play SDK into UI changes on a full-screen video
 * activity. The handler reaches the activity only through a weak reference, and drops a message
 * before touching any field once the activity is gone. On play success it binds the player to the
 * surface, shows pan-tilt and zoom controls according to videoType, and hides the loading bar. On
 * stop it stops the timer and closes the activity, and on failure it shows the loading bar again
 * and logs the error details.
 */
package com.fenmetia.jozen.thenewdemo.Handler;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.activity.FullscreenVideoActivity;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZConstants;

import java.lang.ref.WeakReference;

public class FullScreenHandler extends Handler {
    /**
     * Held weakly so that messages still queued do not keep a finished activity in memory.
     */
    private WeakReference<FullscreenVideoActivity> reference;

    public FullScreenHandler(FullscreenVideoActivity activity) {
        reference = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        FullscreenVideoActivity activity = reference.get();
        if (activity == null) {
            return;
        }
        super.handleMessage(msg);
        CLog.e("fsmsg","coce:"+msg.what);
        switch (msg.what){
            case EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS://播放成功
                CLog.e(getClass().getName(), "播放成功");
                if (activity.ezPlayer != null){
                    activity.sv_surface.setEzPlayer(activity.ezPlayer);
                    activity.operationVideo();
                }
                if (activity.fc_control != null){
                    // Maps videoType to the controls: 0 hides pan-tilt, 1 shows it, 2 shows
                    // pan-tilt and zoom, 3 shows pan-tilt and hides zoom. Any other value leaves
                    // visibility unchanged. For example, videoType 2 calls setPztVisible and then
                    // setZoomVisible.
                    switch (activity.videoType){
                        case 0:
                            //不支持
                            activity.fc_control.setPztGone();
                            CLog.e(getClass().getName(),"不支持");
                            break;
                        case 1:
                            activity.fc_control.setPztVisible();
                            CLog.e(getClass().getName(),"支持云台");
                            break;
                        case 2:
                            activity.fc_control.setPztVisible();
                            activity.fc_control.setZoomVisible();
                            CLog.e(getClass().getName(),"支持云台和变焦");
                            break;
                        case 3:
                            activity.fc_control.setPztVisible();
                            activity.fc_control.setZoomGone();
                            CLog.e(getClass().getName(),"支持云台不支持变焦");
                            break;
                    }
                }
                // Scale, touch listener and hiding the loading bar run even when ezPlayer or
                // fc_control is null.
                activity.sv_surface.setScale();
                activity.sv_surface.setListener();
                activity.pb_loading.setVisibility(View.GONE);
                break;
            case EZConstants.EZRealPlayConstants.MSG_PTZ_SET_SUCCESS://云台控制
                CLog.e(getClass().getName(), "ptz control OK");
                // After a successful pan-tilt command, operationVideo is called again, as it is
                // after play success.
                activity.operationVideo();
                break;
            case EZConstants.EZRealPlayConstants.MSG_REALPLAY_STOP_SUCCESS://直播停止
                CLog.e(getClass().getName(),"播放停止");
                // The timer is stopped before finish, so a stopped stream ends the full-screen
                // view with no timer left running.
                activity.stopTimer();
                activity.finish();
                break;
            case EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL://开始播放失败
                // For this message code msg.obj is expected to hold an ErrorInfo, and the cast and
                // field reads rely on it.
                ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                int errorCode = errorInfo.errorCode;
                String moduleCode = errorInfo.moduleCode;
                String description = errorInfo.description;
                String sulution = errorInfo.sulution;
                // Only the loading bar is shown again; no new play attempt starts here.
                activity.pb_loading.setVisibility(View.VISIBLE);
                CLog.e(getClass().getName(),"播放失败:" + "错误代码——" + errorCode + "\n" +
                        "失败描述:" + description + "\n" +
                        "解决方案:" + sulution);
                break;
        }
    }
}
