/*
 * Turns presses on a direction pad, a pair of zoom buttons and an on-screen joystick into pan,
 * tilt and zoom commands for a video device through the EZ Open SDK. Each button's touch callback
 * swaps its drawable and calls ptzOption with START, and its cancel callback calls ptzOption with
 * STOP. The joystick does not send commands itself: doTouch and doTouchCancel look up the matching
 * direction button and run its callbacks. ptzOption does nothing until setVideoSn supplies a
 * serial, runs the SDK call on RxJava's single scheduler, and keeps one Disposable plus the last
 * action in shared fields. doDestroy releases the tracked subscription.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenmetia.jozen.thenewdemo.Base.BaseActivity;
import com.fenmetia.jozen.thenewdemo.Interface.ITouchCallback;
import com.fenmetia.jozen.thenewdemo.MyApplication;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.activity.FullscreenVideoActivity;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * @描述: 播放全屏自定义控制view
 */
public class FullScreenControlView extends ConstraintLayout {

    /**
     * The direction buttons get their ITouchCallback in initListener, and the joystick handlers
     * reach them through getiTouchCallback, so buttons and joystick share one code path.
     */
    private TouchToControlVideoImageView iv_control_up;
    private TouchToControlVideoImageView iv_control_down;
    private TouchToControlVideoImageView iv_control_left;
    private TouchToControlVideoImageView iv_control_right;
    private TouchToControlVideoImageView iv_zoom_large;
    private TouchToControlVideoImageView iv_zoom_small;

    private ConstraintLayout cl_zoom;//放大缩小
    private ConstraintLayout cl_pzt;//云台

    /**
     * Kept for the error path in ptzOption, which casts it to BaseActivity to show a toast, so
     * this view has to be hosted in such an activity.
     */
    private Context context;
    /**
     * Only one PTZ request is tracked at a time. Each new command disposes this subscription
     * before it starts its own, unless it belongs to a STOP command.
     */
    private Disposable pztDisposable;//云台控制的订阅
    //记录上一次云台控制的动作
    private EZConstants.EZPTZAction pztAction;

    /**
     * Optional; once set through setParentForm, its operationVideo is called after each command
     * that passes the serial check.
     */
    private FullscreenVideoActivity activity;

    //记录正在触摸的摇杆，上下左右
    private int touchingFlag = -99;
    //记录上一次触摸的摇杆，上下左右
    private int oldTouchingFlag = -99;

    /**
     * Device serial passed to controlPTZ; while it is empty, ptzOption returns at once and no
     * control sends anything.
     */
    private String videoSn = "";

    public FullScreenControlView(Context context) {
        this(context, null);
    }

    public FullScreenControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenControlView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // The layout is attached to this view before the findViewById calls, and initListener runs
        // last because it dereferences the views found here.
        LayoutInflater.from(context).inflate(R.layout.full_screen_video_control, this);

        iv_control_up = findViewById(R.id.iv_control_up);
        iv_control_down = findViewById(R.id.iv_control_down);
        iv_control_left = findViewById(R.id.iv_control_left);
        iv_control_right = findViewById(R.id.iv_control_right);
        iv_zoom_large = findViewById(R.id.iv_zoom_large);
        iv_zoom_small = findViewById(R.id.iv_zoom_small);

        cl_zoom = findViewById(R.id.cl_zoom);
        cl_pzt = findViewById(R.id.cl_pzt);

        initListener();
    }

    private void initListener() {
        // On touch, each direction button shows its pressed drawable and sends START; on cancel it
        // restores the normal drawable and sends STOP. The zoom buttons below follow the same
        // pattern but do not change images.
        iv_control_up.setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                iv_control_up.setImageResource(R.drawable.up_1_full);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTART);

            }

            @Override
            public void onCancel() {
                iv_control_up.setImageResource(R.drawable.up_0_full);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTOP);
            }
        });

        iv_control_down.setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                iv_control_down.setImageResource(R.drawable.down_1_full);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTART);
            }

            @Override
            public void onCancel() {
                iv_control_down.setImageResource(R.drawable.down_0_full);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTOP);
            }
        });

        iv_control_left.setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                iv_control_left.setImageResource(R.drawable.left_1_full);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTART);
            }

            @Override
            public void onCancel() {
                iv_control_left.setImageResource(R.drawable.left_0_full);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTOP);
            }
        });

        iv_control_right.setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                iv_control_right.setImageResource(R.drawable.right_1_full);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTART);
            }

            @Override
            public void onCancel() {
                iv_control_right.setImageResource(R.drawable.right_0_full);
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTOP);
            }
        });

        iv_zoom_large.setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn, EZConstants.EZPTZAction.EZPTZActionSTART);
            }

            @Override
            public void onCancel() {
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomIn, EZConstants.EZPTZAction.EZPTZActionSTOP);
            }
        });

        iv_zoom_small.setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, EZConstants.EZPTZAction.EZPTZActionSTART);
            }

            @Override
            public void onCancel() {
                ptzOption(EZConstants.EZPTZCommand.EZPTZCommandZoomOut, EZConstants.EZPTZAction.EZPTZActionSTOP);
            }
        });

        RockerView rockerView = (RockerView) findViewById(R.id.rv_rocker);
        rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        // Each joystick direction is mapped to a doTouch code, so the joystick drives the same
        // callbacks as the buttons.
        rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void direction(RockerView.Direction direction) {
                switch (direction) {
                    case DIRECTION_LEFT:
                        doTouch(0);
                        CLog.e(getClass().getName(), "左");
                        break;
                    case DIRECTION_RIGHT:
                        doTouch(1);
                        CLog.e(getClass().getName(), "右");
                        break;
                    case DIRECTION_UP:
                        doTouch(2);
                        CLog.e(getClass().getName(), "上");
                        break;
                    case DIRECTION_DOWN:
                        doTouch(3);
                        CLog.e(getClass().getName(), "下");
                        break;
                }
            }

            @Override
            public void onFinish() {
                // On release, only the current direction is stopped. oldTouchingFlag keeps its
                // value, so pushing the same way again skips a second cancel.
                doTouchCancel(touchingFlag);
            }
        });
    }

    /**
     * 触摸
     *
     * @param flag 上下左右的flag
     *             0:左 1：右 2：上 3：下
     */
    private void doTouch(int flag) {
        // Example: the joystick moves from left to up. doTouch(2) finds oldTouchingFlag is 0,
        // cancels left (normal image, STOP left), records 2, then runs the up callback (pressed
        // image, START up). Repeating a direction only sends START again.
        touchingFlag = flag;
        CLog.e(getClass().getName(), "开始：" + flag);
        switch (flag) {
            case 0://左
                if (oldTouchingFlag != flag) {
                    doTouchCancel(oldTouchingFlag);
                    oldTouchingFlag = flag;
                }

                if (null != iv_control_left.getiTouchCallback()) {
                    iv_control_left.getiTouchCallback().onTouch();
                }

                break;
            case 1://右
                if (oldTouchingFlag != flag) {
                    doTouchCancel(oldTouchingFlag);
                    oldTouchingFlag = flag;
                }
                if (null != iv_control_right.getiTouchCallback())
                    iv_control_right.getiTouchCallback().onTouch();
                break;
            case 2://上
                if (oldTouchingFlag != flag) {
                    doTouchCancel(oldTouchingFlag);
                    oldTouchingFlag = flag;
                }
                if (null != iv_control_up.getiTouchCallback()) {
                    iv_control_up.getiTouchCallback().onTouch();
                }
                break;
            case 3://下
                if (oldTouchingFlag != flag) {
                    doTouchCancel(oldTouchingFlag);
                    oldTouchingFlag = flag;
                }
                if (null != iv_control_down.getiTouchCallback()) {
                    iv_control_down.getiTouchCallback().onTouch();
                }
                break;
        }
    }

    private void doTouchCancel(int flag) {
        CLog.e(getClass().getName(), "取消：" + flag);
        // Codes outside 0 to 3, including the starting -99, match no case and make no call.
        switch (flag) {
            case 0://左
                if (null != iv_control_left.getiTouchCallback()) {
                    iv_control_left.getiTouchCallback().onCancel();
                }
                break;
            case 1://右
                if (null != iv_control_right.getiTouchCallback())
                    iv_control_right.getiTouchCallback().onCancel();
                break;
            case 2://上
                if (null != iv_control_up.getiTouchCallback()) {
                    iv_control_up.getiTouchCallback().onCancel();
                }
                break;
            case 3://下
                if (null != iv_control_down.getiTouchCallback()) {
                    iv_control_down.getiTouchCallback().onCancel();
                }
                break;
        }
    }

    /**
     * 云台控制
     *
     * @param command ezPTZ command
     * @param action  ezPTZ action
     */
    private void ptzOption(final EZConstants.EZPTZCommand command, final EZConstants.EZPTZAction action) {

        // With no serial, neither the request nor the operationVideo notice happens.
        if (TextUtils.isEmpty(videoSn)) {
            return;
        }

        // Dispose the pending request first, unless it is a STOP, so only the latest command's subscription is kept.
        if (null != pztDisposable && EZConstants.EZPTZAction.EZPTZActionSTOP != pztAction) {
            pztDisposable.dispose();
            pztDisposable = null;
        }
        // The action is stored before the request is built, so the next call's check sees the
        // action of this one.
        pztAction = action;

        // The new Disposable replaces the tracked one. When the previous action was STOP, the old
        // subscription is not disposed; it is only no longer referenced.
        pztDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                try {
                    // The SDK call runs on the single scheduler, off the UI thread, in the order the
                    // commands were issued. Its boolean result is only logged.
                    emitter.onNext(MyApplication.getEzOpenSDK().controlPTZ(videoSn, 1, command, action, 1));
                } catch (BaseException e) {
                    e.printStackTrace();
                    // On an SDK error, the stream completes without a value, so the consumer logs
                    // nothing. The message is shown as a toast and logged instead.
                    emitter.onComplete();
                    ((BaseActivity) context).showToast(e.getMessage());
                    CLog.e(getClass().getName(), e.getMessage());
                }
            }
        }).subscribeOn(Schedulers.single()).observeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                // Runs on an io thread because of observeOn, so no view may be touched here.
                CLog.e(getClass().getName(), "controlPTZ ptzCtrl result: " + aBoolean);
            }
        });

        // Called on the caller's thread as soon as the request is scheduled, not after the SDK
        // replies.
        if (null != activity) {
            activity.operationVideo();
        }
    }

    /**
     * Only the last tracked request is reached from here; subscriptions that were left undisposed
     * behind a STOP are not.
     */
    public void doDestroy() {
        if (null != pztDisposable) {
            pztDisposable.dispose();
            pztDisposable = null;
        }
    }

    /**
     * Returns this so setters can be chained.
     */
    public FullScreenControlView setVideoSn(String videoSn) {
        this.videoSn = videoSn;

        return this;
    }

    public void setZoomVisible() {
        // Each visibility setter does nothing when its group was not found in the inflated layout.
        if (null != cl_zoom) {
            cl_zoom.setVisibility(VISIBLE);
        }
    }

    public void setZoomGone() {
        if (null != cl_zoom) {
            cl_zoom.setVisibility(GONE);
        }
    }

    public void setPztVisible() {
        if (null != cl_pzt) {
            cl_pzt.setVisibility(VISIBLE);
        }
    }

    public void setPztGone() {
        if (null != cl_pzt) {
            cl_pzt.setVisibility(GONE);
        }
    }

    public void setParentForm(FullscreenVideoActivity activity) {
        this.activity = activity;
    }
}
