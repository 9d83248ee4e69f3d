/*
 * Plays one recorded clip from an EZVIZ camera full screen through EZOpenSDK. onCreate reads the
 * device serial, the verification code and the record file from the intent's "bundle" extra and
 * creates a player bound to the surface. Playback starts in onStart and stops in onStop, so it
 * follows the screen's visibility, and onDestroy releases the surface, the player and the handler.
 * The SDK reports playback state as messages to a static handler that holds the activity weakly,
 * shows toasts, and on success hands the player to the surface view.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.theUi.MySurfaceView;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * @describe 萤石云录像回放全屏界面
 */
public class RecordFullScreenActivity extends BaseActivity {
    private EZPlayer player;
    private String videoSn = "";// 视频SN
    private String videoKey = "";// 密码
    /**
     * Created with the activity and attached to the player in onCreate so SDK playback events
     * arrive here on the main thread.
     */
    private MyHandler myHandler = new MyHandler(this);
    private EZDeviceRecordFile ezDeviceRecordFile;
    private MySurfaceView sv_record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_play);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        videoSn = bundle.getString("videoserialno");
        videoKey = bundle.getString("video_key");
        ezDeviceRecordFile = bundle.getParcelable("record");
        // Without a record file, onCreate returns before the player and surface view are set up;
        // they stay null, so the lifecycle methods below skip them, and the back button is never
        // wired.
        if (ezDeviceRecordFile == null) {
            return;
        }
        Calendar startTime = ezDeviceRecordFile.getStartTime();
        long startTimeInMillis = startTime.getTimeInMillis();
        Calendar stopTime = ezDeviceRecordFile.getStopTime();
        long stopTimeInMillis = stopTime.getTimeInMillis();
        sv_record = findViewById(R.id.sv_record);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        player = EZOpenSDK.getInstance().createPlayer(videoSn, 1);
        player.setHandler(myHandler);
        player.setSurfaceHold(sv_record.getHolder());
        // The stored key is passed as the device verification code the player needs to show the
        // video.
        player.setPlayVerifyCode(videoKey);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (player != null && ezDeviceRecordFile != null) {
            // Started on every onStart, so coming back to the screen plays the clip again from the
            // same record file.
            player.startPlayback(ezDeviceRecordFile);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // Paired with onStart, so playback does not run while the screen is hidden.
            player.stopPlayback(); //停止播放
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The surface is released and hidden before the player is stopped and released.
        if (sv_record != null) {
            SurfaceHolder holder = sv_record.getHolder();
            Surface surface = holder.getSurface();
            surface.release();
            sv_record.setVisibility(View.GONE);
        }

        if (player != null) {
            player.stopPlayback();
            player.release();
        }
        // Dropping queued messages and the handler keeps late SDK events from reaching this
        // finished activity.
        myHandler.removeCallbacksAndMessages(null);
        myHandler = null;
    }

    private static class MyHandler extends Handler {
        /**
         * Weak, so messages still queued do not keep a destroyed activity in memory; handleMessage
         * returns early once it has been collected.
         */
        private WeakReference<RecordFullScreenActivity> reference;

        public MyHandler(RecordFullScreenActivity activity) {
            this.reference = new WeakReference<RecordFullScreenActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RecordFullScreenActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
            CLog.e(getClass().getName(), "信息是：" + msg.what);

            switch (msg.what) {
                case EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_STOP_SUCCESS:// 播放停止
                    activity.showToast("播放停止");
                    break;
                case EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_SUCCUSS:// 开始播放
                    activity.showToast("播放成功");

                    // Only after playback succeeds does the surface view get the player and its
                    // listener.
                    activity.sv_record.setScale();
                    activity.sv_record.setEzPlayer(activity.player);
                    activity.sv_record.setListener();
                    break;
                case EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL:// 播放失败
                    // On play failure the message object carries the SDK's ErrorInfo, whose code,
                    // description and suggested solution are logged.
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    CLog.e(this.getClass().getName(), "错误信息：" + errorInfo.toString());
                    activity.showToast("播放失败");
                    int iErrorCode = errorInfo.errorCode;
                    String moduleCode = errorInfo.moduleCode;
                    String description = errorInfo.description;
                    String sulution = errorInfo.sulution;
                    CLog.e(this.getClass().getName(), "播放失败:错误代码——" + iErrorCode
                            + "\n失败描述:" + description + "\n解决方案:" + sulution);
                    break;
                case EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FINISH:// 播放结束
                    activity.showToast("播放结束");
                    break;
            }
        }
    }


}
