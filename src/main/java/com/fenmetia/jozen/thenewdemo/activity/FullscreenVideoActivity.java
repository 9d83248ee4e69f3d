/*
 * Shows one camera's live stream full screen. onCreate reads the serial number, verify code and
 * video type from the intent, may request a different video level on a background thread, then
 * creates the player, binds it to the surface and starts live play. onStart restarts play and the
 * inactivity timer, onStop stops play, and onDestroy releases the level request, control view,
 * player, surface and timer. The timer thread and operationVideo share cntVideoPlay under the
 * activity's lock: each 3-second tick raises it, user actions reset it, and past 20 the stream
 * stops. A single tap on the surface shows or hides the control view.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Handler.FullScreenHandler;
import com.fenmetia.jozen.thenewdemo.Interface.ISurfaceClick;
import com.fenmetia.jozen.thenewdemo.MyApplication;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.theUi.FullScreenControlView;
import com.fenmetia.jozen.thenewdemo.theUi.MySurfaceView;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZPlayer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放全屏页面
 */
public class FullscreenVideoActivity extends BaseActivity {
    /* 视频的序列号 */
    private String videoSn = "";
    /* 视频验证码 */
    private String videoKey = "";
    /* 播放器 */
    public EZPlayer ezPlayer;
    /* 播放器容器 */
    public MySurfaceView sv_surface;
    /* 缓冲的进度条 */
    public ProgressBar pb_loading;
    /* 控制视频播放的view */
    public FullScreenControlView fc_control;

    /**
     * Subscription for the background video level request; it is disposed and cleared in
     * onDestroy.
     */
    private Disposable changeVideoQuality = null;

    // 以下是自动暂停用到的字段
    /* 停止的计数器 */
    private int cntVideoPlay;
    /**
     * Null while no timer runs. startTimer returns early when it is set, so at most one Timer
     * exists. stopTimer and onDestroy cancel it and set it back to null.
     */
    private Timer timer;

    // 表示视频的类别
    public int videoType = 0;

    /**
     * Starts true, so the first single tap hides the control view and the next one shows it again.
     */
    private boolean isControlViewShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video);
        Intent mIntent = getIntent();
        videoSn = mIntent.getStringExtra("videoserialno");
        videoKey = mIntent.getStringExtra("video_key");
        videoType = mIntent.getIntExtra("video_type", 0);
        CLog.e(getClass().getName(), "获取的视频类型是：" + videoType);
        sv_surface = findViewById(R.id.sv_surface);
        pb_loading = findViewById(R.id.pb_loading);
        fc_control = findViewById(R.id.fc_control);
        fc_control.setParentForm(this);

        // The player cannot start without both values, so setup ends here after the toast.
        // ezPlayer stays null, and the lifecycle methods then skip all player work.
        if (TextUtils.isEmpty(videoSn) || TextUtils.isEmpty(videoKey)) {
            showToast("未知错误,请重试");
            return;
        }
        // 视频类型不为0时修改视频清晰度
        if (videoType != 0) {
            if (changeVideoQuality != null) {
                changeVideoQuality.dispose();
                changeVideoQuality = null;
            }
            if (changeVideoQuality == null) {
                // The level request runs on an io scheduler thread so onCreate does not wait for
                // it. The Boolean result is only logged. A BaseException is printed, and the
                // stream ends without emitting a value.
                changeVideoQuality = Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) {
                        try {
                            emitter.onNext(MyApplication.getEzOpenSDK().setVideoLevel(FullscreenVideoActivity.this.videoSn, 1, 2));
                        } catch (BaseException e) {
                            if (changeVideoQuality != null) {
                                changeVideoQuality.dispose();
                            }
                            e.printStackTrace();
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())               //生产事件在io
                        .observeOn(Schedulers.io())                 //消费事件在io
                        .subscribe(new Consumer<Boolean>() {        //消费
                            @Override
                            public void accept(Boolean result) {
                                CLog.e(getClass().getName(), "改变视频质量" + result);
                            }
                        });
            }
        }

        fc_control.setVideoSn(videoSn);

        // Returning here also leaves ezPlayer null, which the null checks in onStart, onStop and
        // onDestroy rely on.
        if (MyApplication.getEzOpenSDK() == null) {
            showToast("未知错误");
            return;
        }
        ezPlayer = MyApplication.getEzOpenSDK().createPlayer(videoSn, 1);
        ezPlayer.setPlayVerifyCode(videoKey);
        // The handler is given this activity, so player messages can reach its public views and
        // player.
        ezPlayer.setHandler(new FullScreenHandler(this));        // 设置处理器,处理播放器发回的消息
        ezPlayer.setSurfaceHold(sv_surface.getHolder());
        ezPlayer.startRealPlay();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sv_surface.setCanSingleClick(true);
        sv_surface.setiSurfaceClick(new ISurfaceClick() {
            @Override
            public void doSingleClick() {
                if (isControlViewShow) {
                    fc_control.setVisibility(View.GONE);
                    isControlViewShow = false;
                } else {
                    fc_control.setVisibility(View.VISIBLE);
                    isControlViewShow = true;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (ezPlayer != null) {
            ezPlayer.startRealPlay();
            // Each return to the foreground resets the counter, so the full inactivity window
            // starts again.
            startTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (ezPlayer != null) {
            ezPlayer.stopRealPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (changeVideoQuality != null) {
            changeVideoQuality.dispose();
            changeVideoQuality = null;
        }
        if (fc_control != null) {
            fc_control.doDestroy();
        }
        // Live play and voice talk are stopped before release, and the surface is released and
        // hidden only after the player no longer uses it.
        if (ezPlayer != null) {
            ezPlayer.stopRealPlay();
            ezPlayer.stopVoiceTalk();
            ezPlayer.release();
            sv_surface.getHolder().getSurface().release();
            sv_surface.setVisibility(View.GONE);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //点击时要重置计数器

    /**
     * 操作了调用
     */
    public void operationVideo() {
        CLog.e("fstimer", "operationVideo");
        // Runs under the same lock as the timer's increment, so a reset and a tick never
        // interleave.
        synchronized (this) { cntVideoPlay = 0; }
    }

    /**
     * 启动定时器
     */
    public void startTimer() {
        // The counter resets even when a timer already runs. A repeated call then restarts the
        // countdown without creating a second Timer.
        synchronized (this) { cntVideoPlay = 0; }      //初始化计数器
        if (timer != null) {
            return;               //杜绝开启多个定时器
        }
        initTimer();
    }

    /**
     * 停止定时器
     */
    public void stopTimer() {
        // A no-op when no timer runs, so calling it twice is harmless.
        if (timer == null) {
            return;
        }
        synchronized (this) { cntVideoPlay = 0; }
        timer.cancel();
        timer = null;
        CLog.e("fstimer", "stop");
    }

    /**
     * 初始化定时器
     */
    private void initTimer() {
        CLog.e("fstimer", "start");
        // With a 3000 ms delay and period, tick n fires at 3n seconds. With no operationVideo
        // call, cnt reaches 21 at 63 seconds and play stops. The counter keeps climbing, so
        // stopRealPlay is called again on every later tick.
        timer = new Timer();

        // 每3秒计数一次，超过20次无操作则停止播放
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                int cnt;
                // The value is copied to a local inside the lock, so logging and the threshold
                // test happen outside it.
                synchronized (FullscreenVideoActivity.this) {
                    cnt = ++cntVideoPlay;
                }
                CLog.e("fstimer", "cntVideoPlay:" + cnt);
                if (cnt > 20) {
                    // Runs on the Timer's own thread, not the main thread.
                    ezPlayer.stopRealPlay();
                }
            }
        }, 3000, 3000);
    }


}
