/*
 * Reacts to EZ real-play status messages for an activity that plays one channel at a time, chosen
 * by activity.currentPosition. It reads the activity through a weak reference and uses its lists
 * videoObjects and videoBeans, which share that index. On success it captures a frame, saves it
 * under the device serial number, refreshes the list, asks the presenter for device info, binds
 * the player to the embedded view's surface and starts the timer. On failure or stop it disables
 * full-screen, stops the timer and picks a status text from the error code or the overdue flag.
 */
package com.fenmetia.jozen.thenewdemo.Handler;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenmetia.jozen.thenewdemo.Utils.BitmapUtil;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.activity.VideoWithChannelActivity;
import com.fenmetia.jozen.thenewdemo.encapsulation.HaiKangVideo;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoBean;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZConstants;

import java.lang.ref.WeakReference;

public class VideoWithChannelActivityHandler extends Handler {
    private WeakReference<VideoWithChannelActivity> reference;

    public VideoWithChannelActivityHandler(VideoWithChannelActivity activity) {
        reference = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        VideoWithChannelActivity activity = reference.get();
        super.handleMessage(msg);
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS://播放成功
                CLog.e(getClass().getName(), "播放成功");
                int currentPosition = activity.currentPosition;
                if (activity.videoObjects.get(currentPosition) != null) {
                    // The casts assume videoObjects holds a HaiKangVideo and videoBeans a
                    // VideoBean at the same index.
                    Bitmap bitmap = ((HaiKangVideo) activity.videoObjects.get(currentPosition)).getEzPlayer().capturePicture();
                    if (bitmap != null) {
                        // A failed save is only logged, so a missing thumbnail does not block the
                        // playback setup below.
                        try {
                            BitmapUtil.saveBitmap(activity.getApplicationContext(), bitmap, ((VideoBean) activity.videoBeans.get(currentPosition)).getSerialno());
                        } catch (Exception e) {
                            CLog.e("save picture", e.getMessage());
                        }
                    }
                    // The list is refreshed after every capture attempt, whether or not a bitmap
                    // was saved.
                    activity.videoListAdapter.notifyDataSetChanged();
                }
                // Device info is requested even when no video object exists at this position.
                activity.presenter.getDeviceInfo(((VideoBean) activity.videoBeans.get(currentPosition)).getSerialno());
                if (activity.videoObjects.get(activity.currentPosition) != null) {
                    HaiKangVideo haiKangVideo = (HaiKangVideo) activity.videoObjects.get(activity.currentPosition);
                    activity.vv_this_activity.sv_surface.setScale();
                    activity.vv_this_activity.sv_surface.setEzPlayer(haiKangVideo.getEzPlayer());
                    activity.vv_this_activity.sv_surface.setListener();
                }
                activity.vv_this_activity.hideLoading();
                // Full-screen is enabled only here; the fail and stop branches set it back to
                // false.
                activity.vv_this_activity.canClickFullScreen = true;
                activity.startTimer(true);
                CLog.e("video", "start play video");
                break;
            case EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL://开始播放失败
                ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                int errorCode = errorInfo.errorCode;
                String moduleCode = errorInfo.moduleCode;
                String description = errorInfo.description;
                String sulution = errorInfo.sulution;
                activity.vv_this_activity.tv_status.setVisibility(View.VISIBLE);
                // Single clicks on the surface are turned off while playback has failed.
                activity.vv_this_activity.sv_surface.setCanSingleClick(false);
                activity.vv_this_activity.canClickFullScreen = false;
                activity.stopTimer();
                CLog.e(getClass().getName(), "播放失败:" + "错误代码——" + errorCode + "\n" +
                        "失败描述:" + description + "\n" +
                        "解决方案:" + sulution);
                // For example, code 400902 sets a connecting text and requests a new key and token
                // with getKeyAndToken(1, accToken). Codes 120007, 120023 and 120024 show the
                // device-offline message, and any other code, such as 123, shows "失败[123]".
                if (errorCode == 400902){
                    activity.vv_this_activity.tv_status.setText("连接中...");
                    activity.presenter.getKeyAndToken(1,activity.accToken);
                }else if (errorCode == 120007||errorCode==120023||errorCode==120024){
                    activity.vv_this_activity.showLoading("设备不在线，请检查网络");
                }else {
                    activity.vv_this_activity.showLoading("失败["+errorCode+"]");
                }
                break;
            case EZConstants.EZRealPlayConstants.MSG_REALPLAY_STOP_SUCCESS://直播停止
                CLog.e(getClass().getName(), "播放停止");
                activity.vv_this_activity.canClickFullScreen = false;
                activity.stopTimer();
                // The overdue flag chooses which message the play button shows once the stream has
                // stopped.
                if (activity.getOverDue()) {
                    activity.vv_this_activity.showPlayButton("视频欠费，不能再播放");
                } else {
                    activity.vv_this_activity.showPlayButton("点击可再次播放");
                }
                break;
        }
    }
}
