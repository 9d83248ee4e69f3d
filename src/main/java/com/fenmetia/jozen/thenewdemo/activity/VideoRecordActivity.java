/*
 * Plays back recordings stored on a camera device through the EZ Open SDK player, and checks the
 * device's TF card when no recordings can be fetched. onCreate reads the device serial and verify
 * code from the intent and a token from shared preferences, builds the views and the player, then
 * searches the last 30 days. The search runs on an IO thread, fills the shared list and starts the
 * first file. The player reports its events to MyHandler. A play-success event starts a one-second
 * Timer, whose ticks go back through MyHandler to move the seek bar. An empty or failed search
 * requests the card state, which may lead to a format dialog and a format request.
 */
package com.fenmetia.jozen.thenewdemo.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Interface.ISurfaceClick;
import com.fenmetia.jozen.thenewdemo.Interface.ItemClick;
import com.fenmetia.jozen.thenewdemo.MyApplication;
import com.fenmetia.jozen.thenewdemo.Net.ApiMethods;
import com.fenmetia.jozen.thenewdemo.Net.ObserverOnNextListener;
import com.fenmetia.jozen.thenewdemo.Net.ProgressObserver;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.adapter.RecordRecyclerAdapter;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoTFCardInfBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoTFCardInitialBean;
import com.fenmetia.jozen.thenewdemo.theUi.MySurfaceView;
import com.fenmetia.jozen.thenewdemo.theUi.TitleLayout;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 回放
 */
public class VideoRecordActivity extends BaseActivity implements ItemClick, View.OnClickListener, ISurfaceClick {
    private TitleLayout tl_title;
    private MySurfaceView sv_record;
    private RecyclerView rv_record;
    private String videoSn = "";
    private String videoKey = "";
    private String accToken = "";
    private ProgressBar pb_loading;
    private ProgressBar pb_list;
    /**
     * Created once in initPlay for channel 1; every start, seek, pause and stop goes through this
     * instance, and its events go to myHandler.
     */
    private EZPlayer ezPlayer;
    private ConstraintLayout cl_layout;
    private ConstraintLayout cl_list;
    private Disposable disposable;
    private ImageView iv_play_pause;
    /**
     * Filled in place with clear and addAll, and this same reference is given to the adapter, so
     * the adapter must be notified after each change.
     */
    private List<EZDeviceRecordFile> deviceRecordFiles = new ArrayList<>();
    /**
     * True while playback is paused by a single tap and the pause icon is shown; doSingleClick
     * flips it.
     */
    private boolean isShowing = false;
    /**
     * Set by MyHandler on play success or failure and cleared when a search returns nothing; it
     * gates the full-screen button, tap-to-pause and the progress updates.
     */
    private boolean isPlaying = false;
    /**
     * Index into deviceRecordFiles of the file being played; seeking, progress and auto-advance
     * all read it, so it must stay inside the list bounds.
     */
    private int currentPosition = 0;
    private RecordRecyclerAdapter recordRecyclerAdapter;
    //查询录像
    private TextView tv_start, tv_stop, tv_filter;
    private Calendar startCalendar;
    private Calendar endCalendar;

    //进度条
    private SeekBar seekBar;
    /**
     * Message code the update timer posts to myHandler once per second, handled with the SDK
     * playback codes in the same switch.
     */
    public static final int MSG_REMOTELIST_UI_UPDATE = 5000;
    // 播放进度更新TimerTask
    private Timer mUpdateTimer = null;
    private TimerTask mUpdateTimerTask = null;
    private String mRecordTime = null;
    /**
     * Counts how many times the formatted OSD time changed between timer ticks.
     */
    private int mRecordSecond = 0;

    /**
     * Holds the activity only weakly; onDestroy clears its queue and nulls it, and sendMessage
     * then does nothing.
     */
    private MyHandler myHandler = new MyHandler(this);

    //TF卡信息运用到的变量
    private ProgressObserver<VideoTFCardInfBean> tfInfProgressOb;
    private ProgressObserver<VideoTFCardInitialBean> tfIniProgressOb;
    /**
     * Handles the card-state reply. On code "200" the disk state string is checked for "1" before
     * "2", so a state such as "12" gets the first dialog title. Any other disk state shows nothing
     * more.
     */
    private ObserverOnNextListener<VideoTFCardInfBean> tfInfListener = new ObserverOnNextListener<VideoTFCardInfBean>() {
        @Override
        public void onNext(VideoTFCardInfBean bean) {
            showToast(bean.getMsg());
            if (TextUtils.equals(bean.getCode(), "200")) {
                if (bean.getData().getDiskState().contains("1")) {
                    showInitialDialog("TF卡异常");
                } else if (bean.getData().getDiskState().contains("2")) {
                    showInitialDialog("TF未格式化");
                }

            } else {
                showToast(bean.getMsg());
            }

        }

        @Override
        public void onError(Throwable e) {
            showToast(TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
            // The progress dialog is dismissed here by hand on failure.
            tfInfProgressOb.dismissProgressDialog();
        }
    };
    /**
     * Handles the format reply by showing only its message.
     */
    private ObserverOnNextListener<VideoTFCardInitialBean> tfInitialListener = new ObserverOnNextListener<VideoTFCardInitialBean>() {
        @Override
        public void onNext(VideoTFCardInitialBean bean) {
            showToast(bean.getMsg());
        }

        @Override
        public void onError(Throwable e) {
            showToast(TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
            tfIniProgressOb.dismissProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        Intent intent = getIntent();
        videoSn = intent.getStringExtra("videoserialno");
        videoKey = intent.getStringExtra("video_key");
        // The access token used by the card requests is read from the shared-preference key shown.
        accToken = SharedPreferenceUtil.getInstance().getString("isFromRegister", this);
        initView();
        // initPlay needs sv_record from initView, so this order must be kept.
        initPlay();
        sv_record.setiSurfaceClick(this);
        startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date());
        // The default search window runs from 30 days ago up to now. Both calendars are later
        // changed in place by the date picker.
        startCalendar.add(Calendar.DAY_OF_MONTH, -30);
        endCalendar = Calendar.getInstance();
        endCalendar.setTime(new Date());
        getRecordList(recordRecyclerAdapter, startCalendar, endCalendar);
    }

    /**
     * Searches the device for recordings between the two calendars and shows the result in the
     * list. Any earlier search subscription is disposed first, so a slower old search cannot
     * overwrite a newer list.
     */
    private void getRecordList(final RecordRecyclerAdapter recordRecyclerAdapter, final Calendar startCalendar, final Calendar endCalendar) {
        showListPb(true);
        if (disposable != null) {
            disposable.dispose();
        }
        Observable.create(new ObservableOnSubscribe<List<EZDeviceRecordFile>>() {
            @Override
            public void subscribe(ObservableEmitter<List<EZDeviceRecordFile>> e) throws Exception {
                CLog.e(getClass().getName(), "开始：" + startCalendar.getTime() + "停止：" + endCalendar.getTime());
                try {
                    // Blocking SDK call on the IO scheduler; channel 1 matches the player created
                    // in initPlay. The subscriber receives a single list.
                    e.onNext(MyApplication.getEzOpenSDK().searchRecordFileFromDevice(videoSn, 1, startCalendar, endCalendar));
                } catch (BaseException error) {
                    error.printStackTrace();
                    // The SDK error is handled inside subscribe and never reaches onError. The
                    // list's spinner is hidden and the card check is run instead.
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showListPb(false);
                        }
                    });
                    showToast(error.getMessage());
                    getCardInfo();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<EZDeviceRecordFile>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that the next search, onDestroy or the catch block can cancel
                        // this one.
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<EZDeviceRecordFile> value) {
                        deviceRecordFiles.clear();
                        deviceRecordFiles.addAll(value);
                        // Each result starts again from its first file.
                        currentPosition = 0;
                        // The adapter is given the reset position before it is notified below.
                        recordRecyclerAdapter.setCurrentPosition(currentPosition);

                        if (deviceRecordFiles.size() > 0) {
                            cl_layout.setVisibility(View.VISIBLE);
                            // A non-empty result starts the first file right away. An empty one
                            // stops the file that was playing and checks the TF card state.
                            ezPlayer.startPlayback(deviceRecordFiles.get(0));
                        } else {
                            ezPlayer.stopPlayback();
                            isPlaying = false;
                            showToast("未获取到录像信息");
                            getCardInfo();
                        }

                        recordRecyclerAdapter.notifyDataSetChanged();
                        showListPb(false);
                        // Only one list is ever emitted, so the subscription is ended as soon as
                        // it is handled.
                        disposable.dispose();
                        CLog.e(getClass().getName(), "录像信息：" + value.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        CLog.e(getClass().getName(), e.getMessage());
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                    }
                });

    }

    private void initPlay() {
        // The player is tied to channel 1 of the device. Its messages go to myHandler, it draws on
        // the surface view's holder, and the verify code from the intent is used to decode the
        // stream.
        ezPlayer = MyApplication.getEzOpenSDK().createPlayer(videoSn, 1);
        ezPlayer.setHandler(myHandler);
        ezPlayer.setSurfaceHold(sv_record.getHolder());
        ezPlayer.setPlayVerifyCode(videoKey);
    }

    private void initView() {
        tl_title = findViewById(R.id.tl_title);
        sv_record = findViewById(R.id.sv_record);
        pb_loading = findViewById(R.id.pb_loading);
        pb_list = findViewById(R.id.pb_list);
        cl_layout = findViewById(R.id.cl_layout);
        cl_list = findViewById(R.id.cl_list);
        iv_play_pause = findViewById(R.id.iv_play_pause);
        tv_start = findViewById(R.id.tv_start);
        tv_stop = findViewById(R.id.tv_stop);
        tv_filter = findViewById(R.id.tv_filter);
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar ssb) {
                int progress = ssb.getProgress();
                // At the far right end, playback is stopped before the seek below is issued.
                if (progress == 100) {
                    ezPlayer.stopPlayback();
                }
                // The bounds check covers an empty list, where currentPosition 0 is not a valid
                // index.
                if (currentPosition < deviceRecordFiles.size() && deviceRecordFiles.get(currentPosition) != null) {
                    long beginTime = deviceRecordFiles.get(currentPosition).getStartTime().getTimeInMillis();
                    long endTime = deviceRecordFiles.get(currentPosition).getStopTime().getTimeInMillis();
                    long everging = (endTime - beginTime) * progress / 100;
                    everging += beginTime;
                    System.out.println("答应时间" + beginTime + "   " + endTime + "    " + everging + "     " + progress);
                    if (ezPlayer != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date(everging));
                        ezPlayer.seekPlayback(calendar);
                    }
                }
            }
        });
        findViewById(R.id.iv_src).setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_stop.setOnClickListener(this);
        tv_filter.setOnClickListener(this);
        tl_title.setTitle("录像");
        tl_title.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rv_record = findViewById(R.id.rv_record);
        rv_record.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter gets the same list object, the serial and key, and this activity as its
        // item-click callback.
        recordRecyclerAdapter = new RecordRecyclerAdapter(deviceRecordFiles, getApplicationContext(), videoSn, videoKey, this);
        rv_record.setAdapter(recordRecyclerAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        if (tfInfProgressOb != null) {
            tfInfProgressOb.dismissProgressDialog();
        }
        if (tfIniProgressOb != null) {
            tfIniProgressOb.dismissProgressDialog();
        }
        sv_record.getHolder().getSurface().release();
        sv_record.setVisibility(View.GONE);
        if (ezPlayer != null) {
            ezPlayer.stopVoiceTalk();
            ezPlayer.stopPlayback();
            ezPlayer.release();
        }
        myHandler.removeCallbacksAndMessages(null);
        myHandler = null;
    }

    @Override
    public void doItemClick(int position) {
        currentPosition = position;
        ezPlayer.startPlayback(deviceRecordFiles.get(position));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_src:
                if (!isPlaying) {
                    showToast("视频尚未准备完毕");
                    return;
                }
                // The full-screen screen gets the current recording as a Parcelable, plus the
                // serial and verify code, all inside one bundle under "bundle".
                Intent intent = new Intent(this, RecordFullScreenActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("record", deviceRecordFiles.get(currentPosition));
                bundle.putString("videoserialno", videoSn);
                bundle.putString("video_key", videoKey);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            case R.id.tv_start:
                showDataPicker(true);
                break;
            case R.id.tv_stop:
                showDataPicker(false);
                break;
            case R.id.tv_filter:
                // The search reuses the calendars as last changed by the date picker.
                getRecordList(recordRecyclerAdapter, startCalendar, endCalendar);
                break;
            default:
                break;
        }
    }

    @Override
    public void doSingleClick() {
        if (!isPlaying) {
            return;
        }
        if (deviceRecordFiles.size() > 0) {
            if (ezPlayer != null) {
                if (isShowing) {
                    iv_play_pause.setVisibility(View.GONE);
                    ezPlayer.resumePlayback();
                    isShowing = false;
                } else {
                    iv_play_pause.setVisibility(View.VISIBLE);
                    ezPlayer.pausePlayback();
                    isShowing = true;
                }
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (ezPlayer != null) {
            if (deviceRecordFiles.size() > 0) {
                ezPlayer.startPlayback(deviceRecordFiles.get(currentPosition));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (ezPlayer != null) {
            if (deviceRecordFiles.size() > 0) {
                ezPlayer.stopPlayback();
            }
        }
    }

    /**
     * Converts the player's OSD time into a percentage of the current file's length. For example,
     * with the file from 10:00:00 to 10:10:00 and OSD at 10:05:00, 300000 * 100 / 600000 gives 50.
     * The multiply happens on longs before the cast to double.
     */
    private void handlePlayProgress(Calendar osdTime) {
        long osdTimeLong = osdTime.getTimeInMillis();
        long beginTime = deviceRecordFiles.get(currentPosition).getStartTime().getTimeInMillis();
        long endTime = deviceRecordFiles.get(currentPosition).getStopTime().getTimeInMillis();
        long second = (osdTimeLong - beginTime) / 1000;
        int progress = (int) ((double) (100 * (osdTimeLong - beginTime)) / (double) (endTime - beginTime));
        seekBar.setProgress(progress);
        LogUtil.i("打印", "handlePlayProgress, begin time:" + beginTime + " endtime:" + endTime + " osdTime:" + osdTime.getTimeInMillis() + " progress:" + progress);
    }

    /**
     * Receives player events and timer ticks on the main thread. The weak reference keeps queued
     * messages from holding a finished activity, and a collected activity makes the message a
     * no-op.
     */
    private static class MyHandler extends Handler {
        private WeakReference<VideoRecordActivity> reference;

        public MyHandler(VideoRecordActivity videoRecordActivity) {
            reference = new WeakReference<>(videoRecordActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoRecordActivity videoRecordActivity = reference.get();
            if (videoRecordActivity == null) {
                return;
            }
            super.handleMessage(msg);
            CLog.e(getClass().getName(), "信息是：" + msg.what);
            Calendar osdTime;
            switch (msg.what) {
                // 回放结束
                case EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FINISH:
                    // Moves to the next file when there is one. With 3 files at position 1, 3 > 2
                    // plays index 2; at position 2, 3 > 3 is false and the list is finished. The
                    // pre-increment updates currentPosition before the adapter is told.
                    if (videoRecordActivity.deviceRecordFiles.size() > videoRecordActivity.currentPosition + 1) {
                        videoRecordActivity.showToast("播放结束,自动播放下一段录像");
                        videoRecordActivity.ezPlayer.startPlayback(videoRecordActivity.deviceRecordFiles.get(++videoRecordActivity.currentPosition));
                        videoRecordActivity.recordRecyclerAdapter.setCurrentPosition(videoRecordActivity.currentPosition);
                    } else {
                        videoRecordActivity.showToast("播放全部完成");
                    }
                    // The timer and seek bar are reset here. The next file's success message
                    // starts the timer again.
                    videoRecordActivity.stopUpdateTimer();
                    break;
                // 播放失败
                case EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL:
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    // On failure the loading spinner is shown again, and taps on the surface are
                    // turned off until a later success.
                    videoRecordActivity.pb_loading.setVisibility(View.VISIBLE);
                    videoRecordActivity.isPlaying = false;
                    CLog.e(getClass().getName(), "错误信息：" + errorInfo.toString());
                    videoRecordActivity.showToast("播放失败");
                    videoRecordActivity.sv_record.setCanSingleClick(false);
                    int errorCode = errorInfo.errorCode;
                    String moduleCode = errorInfo.moduleCode;
                    String description = errorInfo.description;
                    String sulution = errorInfo.sulution;
                    CLog.e(getClass().getName(), "播放失败:错误代码——" + errorCode + "\n失败描述:" + description + "\n解决方案:" + sulution);
                    videoRecordActivity.stopUpdateTimer();
                    break;
                // 播放成功
                case EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_SUCCUSS:
                    videoRecordActivity.pb_loading.setVisibility(View.GONE);
                    // Only after a successful start is the surface view given the player and
                    // turned back on for taps.
                    videoRecordActivity.sv_record.setScale();
                    videoRecordActivity.sv_record.setEzPlayer(videoRecordActivity.ezPlayer);
                    videoRecordActivity.sv_record.setListener();
                    videoRecordActivity.sv_record.setCanSingleClick(true);
                    videoRecordActivity.isPlaying = true;
                    videoRecordActivity.startUpdateTimer();
                    break;
                case MSG_REMOTELIST_UI_UPDATE:
                    // Progress is read only while playing; a null OSD time leaves the seek bar
                    // unchanged.
                    if (videoRecordActivity.ezPlayer != null && videoRecordActivity.isPlaying) {
                        osdTime = videoRecordActivity.ezPlayer.getOSDTime();
                        if (osdTime != null) {
                            videoRecordActivity.handlePlayProgress(osdTime);
                        }
                    }
                    break;
                case EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_STOP_SUCCESS:
                    videoRecordActivity.showToast("播放停止");
                    videoRecordActivity.stopUpdateTimer();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Any running timer is cancelled first, so repeated success messages leave only one timer
     * alive. Ticks start at once and repeat every 1000 ms on the Timer's own thread. Each tick
     * reads the OSD time, counts changes to its formatted string, and posts a UI-update message to
     * move the seek bar on the main thread.
     */
    private void startUpdateTimer() {
        stopUpdateTimer();
        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {

            @Override
            public void run() {
                Calendar calendar = null;
                if (ezPlayer != null) {
                    calendar = ezPlayer.getOSDTime();
                }
                if (calendar != null) {
                    String recordTime = null;
                    recordTime = Utils.OSD2Time(calendar);
                    if (!recordTime.equals(mRecordTime)) {
                        mRecordSecond++;
                        mRecordTime = recordTime;
                    }
                }
                sendMessage(MSG_REMOTELIST_UI_UPDATE, 0, 0);
            }
        };
        mUpdateTimer.schedule(mUpdateTimerTask, 0, 1000);
    }

    /**
     * Posts a message with two int arguments to myHandler. After onDestroy the handler is null and
     * nothing is sent.
     */
    private void sendMessage(int message, int param1, int param2) {
        if (myHandler != null) {
            Message msg = myHandler.obtainMessage();
            msg.what = message;
            msg.arg1 = param1;
            msg.arg2 = param2;
            myHandler.sendMessage(msg);
        }
    }

    /**
     * Also puts the seek bar back to 0, so every stop, finish or failure clears the shown
     * progress.
     */
    private void stopUpdateTimer() {
        seekBar.setProgress(0);
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
        if (mUpdateTimerTask != null) {
            mUpdateTimerTask.cancel();
            mUpdateTimerTask = null;
        }
    }

    /**
     * Opens a date picker on today's date and writes the choice into the start or end calendar,
     * then shows it in a long date format. The start date gets hour and minute 0 while its seconds
     * stay as they were. The end date keeps its previous time of day, which starts as the creation
     * time. The choice takes effect only when the filter is tapped.
     */
    public void showDataPicker(final boolean isStart) {
        //下面这的东西 是得到当前时间
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day_of_month = calendar.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (isStart) {
                    startCalendar.set(year, month, dayOfMonth, 0, 0);
                    tv_start.setText(SimpleDateFormat.getDateInstance(SimpleDateFormat.LONG).format(startCalendar.getTime()));
                } else {
                    endCalendar.set(year, month, dayOfMonth);

                    tv_stop.setText(SimpleDateFormat.getDateInstance(SimpleDateFormat.LONG).format(endCalendar.getTime()));
                }

            }
        }
                , year, month, day_of_month).show();
    }

    /**
     * While the list is loading the list container is not clickable; the two branches must stay
     * mirror images so it always becomes clickable again.
     */
    public void showListPb(boolean isShow) {
        if (isShow) {
            pb_list.setVisibility(View.VISIBLE);
            cl_list.setClickable(false);
        } else {
            pb_list.setVisibility(View.GONE);
            cl_list.setClickable(true);
        }
    }

    /**
     * Asks the server for the TF card state of channel 1 of this device. The reply goes to
     * tfInfListener through a new progress observer, which replaces the field onDestroy dismisses.
     */
    public void getCardInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", accToken);
        map.put("deviceSerial", videoSn);
        map.put("channel", "1");
        tfInfProgressOb = new ProgressObserver<>(this, tfInfListener, true);
        ApiMethods.postCardInfBean(tfInfProgressOb, map);
    }

    /**
     * Offers formatting the card under the given title; only the positive button sends a request,
     * and the negative button just closes the dialog.
     */
    private void showInitialDialog(String strTitle) {
        new AlertDialog.Builder(this)
                .setTitle(strTitle)
                .setMessage("是否格式化TF卡")
                .setPositiveButton("格式化", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initialCard();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Sends the format request with the token and serial only. The reply is shown by
     * tfInitialListener.
     */
    private void initialCard() {
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", accToken);
        map.put("deviceSerial", videoSn);
        tfIniProgressOb = new ProgressObserver<>(this, tfInitialListener, true);
        ApiMethods.postInitialCard(tfIniProgressOb, map);
    }
}
