/*
 * Builds a camera control panel from one layout: four direction buttons, two zoom buttons, a spin
 * button, a joystick and a horizontal row of preset points. Each button's touch callback pairs a
 * press with a start command and a release with a stop command. Both go through ptzOption, which
 * forwards to the IVideoOperator set by setOperatorListener and then notifies the host activity.
 * The joystick reuses those same button callbacks through doTouch and doTouchCancel, so both input
 * paths send the same commands. Preset names arrive through setPoints, and adding a preset is
 * handed to the activity.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.Interface.ITouchCallback;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.activity.VideoWithChannelActivity;
import com.fenmetia.jozen.thenewdemo.adapter.PresetPointsRecyclerViewAdapter;
import com.fenmetia.jozen.thenewdemo.encapsulation.IVideoOperator;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be created with a VideoWithChannelActivity as its context, because the constructor casts
 * the context to that type and calls back into it.
 */
public class VideoControlView extends ConstraintLayout {

    private TouchToControlVideoImageView iv_control_up, iv_control_down, iv_control_left, iv_control_right, iv_zoom_large, iv_zoom_small;
    private ImageView iv_spin;
    private ConstraintLayout cl_zoom;
    private TextView tvAddPoint;
    private RecyclerView rvPoints;
    private PresetPointsRecyclerViewAdapter presetPointsRecyclerViewAdapter;
    /**
     * This list is handed to the adapter once, in the constructor. setPoints refills this same
     * instance instead of replacing the field.
     */
    private List<String> points = new ArrayList<>();

    private VideoWithChannelActivity activity;

    /**
     * Receives the camera commands. It stays null until setOperatorListener is called, and
     * ptzOption sends nothing while it is null.
     */
    private IVideoOperator iVideoOperator;

    private Context context;

    /**
     * Holds the joystick direction in doTouch's 0-3 scheme, not the command codes below. -99 means
     * no direction and matches no case in doTouchCancel, so cancelling it does nothing.
     */
    private int touchingFlag = -99;
    /**
     * The last direction started through doTouch, kept so that a change of direction can stop the
     * previous one first.
     */
    private int oldTouchingFlag = -99;
    /**
     * Command codes understood by ptzOption. Each movement has a START code and a STOP code.
     */
    private final int UP_START = 0;
    private final int DOWN_START = 1;
    private final int LEFT_START = 2;
    private final int RIGHT_START = 3;
    private final int UP_STOP = 4;
    private final int DOWN_STOP = 5;
    private final int LEFT_STOP = 6;
    private final int RIGHT_STOP = 7;
    private final int ZOOM_IN_START = 8;
    private final int ZOOM_IN_STOP = 9;
    private final int ZOOM_OUT_START = 10;
    private final int ZOOM_OUT_STOP = 11;
    private Disposable pztDisposable;

    public VideoControlView(Context context) {
        this(context, null);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Throws ClassCastException if the view is inflated with any other kind of context.
        activity = (VideoWithChannelActivity) context;

        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.video_with_channel_video_control, this);
        iv_control_up = findViewById(R.id.iv_control_up);
        iv_control_down = findViewById(R.id.iv_control_down);
        iv_control_left = findViewById(R.id.iv_control_left);
        iv_control_right = findViewById(R.id.iv_control_right);
        iv_zoom_large = findViewById(R.id.iv_zoom_large);
        iv_zoom_small = findViewById(R.id.iv_zoom_small);
        iv_spin = findViewById(R.id.iv_spin);
        cl_zoom = findViewById(R.id.cl_zoom);
        tvAddPoint = findViewById(R.id.tv_add_point);
        rvPoints = findViewById(R.id.rv_point);

        tvAddPoint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.addPreset();
            }
        });

        // Presets scroll sideways in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPoints.setLayoutManager(manager);
        presetPointsRecyclerViewAdapter = new PresetPointsRecyclerViewAdapter(context, points);
        rvPoints.setAdapter(presetPointsRecyclerViewAdapter);

        // Pressing shows the pressed image (suffix 1) and starts the move; releasing restores the
        // idle image (suffix 0) and stops it. The other three direction buttons follow the same
        // pattern.
        iv_control_up.setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                iv_control_up.setImageResource(R.drawable.up_1);
                ptzOption(UP_START);
            }

            @Override
            public void onCancel() {
                iv_control_up.setImageResource(R.drawable.up_0);
                ptzOption(UP_STOP);
            }
        });
        iv_control_down.setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                iv_control_down.setImageResource(R.drawable.down_1);
                ptzOption(DOWN_START);
            }

            @Override
            public void onCancel() {
                iv_control_down.setImageResource(R.drawable.down_0);
                ptzOption(DOWN_STOP);
            }
        });
        iv_control_left.setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                iv_control_left.setImageResource(R.drawable.left_1);
                ptzOption(LEFT_START);
            }

            @Override
            public void onCancel() {
                iv_control_left.setImageResource(R.drawable.left_0);
                ptzOption(LEFT_STOP);
            }
        });
        iv_control_right.setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                iv_control_right.setImageResource(R.drawable.right_1);
                ptzOption(RIGHT_START);
            }

            @Override
            public void onCancel() {
                iv_control_right.setImageResource(R.drawable.right_0);
                ptzOption(RIGHT_STOP);
            }
        });
        // The zoom buttons keep their image and only send start and stop commands.
        iv_zoom_large.setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                ptzOption(ZOOM_IN_START);
            }

            @Override
            public void onCancel() {
                ptzOption(ZOOM_IN_STOP);
            }
        });
        iv_zoom_small.setiTouchCallback(new ITouchCallback() {
            @Override
            public void onTouch() {
                ptzOption(ZOOM_OUT_START);
            }

            @Override
            public void onCancel() {
                ptzOption(ZOOM_OUT_STOP);
            }
        });

        iv_spin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ptzOption(2);
            }
        });

        RockerView rockerView = findViewById(R.id.rv_rocker);
        rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        // Maps each of the four joystick directions to a doTouch code. onFinish stops whichever
        // direction was last recorded in touchingFlag.
        rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {

            @Override
            public void onStart() {
                iVideoOperator.startSpin();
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
                doTouchCancel(touchingFlag);
            }

        });

        // Called last, after every view and listener above has been wired.
        activity.getVideoInfo();
    }

    // Rocker directions: 0 left, 1 right, 2 up, 3 down
    public void doTouch(int direction) {
        touchingFlag = direction;
        CLog.e(getClass().getName(), "开始：" + direction);
        switch (direction) {
            case 0:
                // The old direction is stopped only when the direction changes. Repeating the same
                // direction skips the cancel and fires onTouch again.
                if (oldTouchingFlag != direction) {
                    doTouchCancel(oldTouchingFlag);
                    oldTouchingFlag = direction;
                }
                if (iv_control_left.getiTouchCallback() != null) {
                    iv_control_left.getiTouchCallback().onTouch();
                }
                break;
            case 3:
                if (oldTouchingFlag != direction) {
                    doTouchCancel(oldTouchingFlag);
                    oldTouchingFlag = direction;
                }
                if (iv_control_down.getiTouchCallback() != null) {
                    iv_control_down.getiTouchCallback().onTouch();
                }
                break;
            case 2:
                if (oldTouchingFlag != direction) {
                    doTouchCancel(oldTouchingFlag);
                    oldTouchingFlag = direction;
                }
                if (iv_control_up.getiTouchCallback() != null) {
                    iv_control_up.getiTouchCallback().onTouch();
                }
                break;
            case 1:
                if (oldTouchingFlag != direction) {
                    doTouchCancel(oldTouchingFlag);
                    oldTouchingFlag = direction;
                }
                if (iv_control_right.getiTouchCallback() != null) {
                    iv_control_right.getiTouchCallback().onTouch();
                }
                break;
        }
    }

    /**
     * Releases the button for a joystick direction through its onCancel, which restores the idle
     * image and sends the matching stop command. Codes outside 0-3, such as -99, do nothing.
     */
    public void doTouchCancel(int direction) {
        CLog.e(getClass().getName(), "取消：" + direction);
        switch (direction) {
            case 0:
                if (iv_control_left.getiTouchCallback() != null) {
                    iv_control_left.getiTouchCallback().onCancel();
                }
                break;
            case 3:
                if (iv_control_down.getiTouchCallback() != null) {
                    iv_control_down.getiTouchCallback().onCancel();
                }
                break;
            case 2:
                if (iv_control_up.getiTouchCallback() != null) {
                    iv_control_up.getiTouchCallback().onCancel();
                }
                break;
            case 1:
                if (iv_control_right.getiTouchCallback() != null) {
                    iv_control_right.getiTouchCallback().onCancel();
                }
                break;
        }
    }

    /**
     * Turns a command code into one IVideoOperator call, then calls operationVideo on the
     * activity. A code with no matching case still triggers operationVideo. With no operator set,
     * nothing happens at all.
     */
    private void ptzOption(int operator) {
        if(iVideoOperator!=null){
            switch (operator) {
                case UP_START:
                    iVideoOperator.turnUpStart();
                    break;
                case UP_STOP:
                    iVideoOperator.turnUpStop();
                    break;
                case DOWN_START:
                    iVideoOperator.turnDownStart();
                    break;
                case DOWN_STOP:
                    iVideoOperator.turnDownStop();
                    break;
                case LEFT_START:
                    iVideoOperator.turnLeftStart();
                    break;
                case LEFT_STOP:
                    iVideoOperator.turnLeftStop();
                    break;
                case RIGHT_START:
                    iVideoOperator.turnRightStart();
                    break;
                case RIGHT_STOP:
                    iVideoOperator.turnRightStop();
                    break;
                case ZOOM_IN_START:
                    iVideoOperator.zoomInStart();
                    break;
                case ZOOM_IN_STOP:
                    iVideoOperator.zoomInStop();
                    break;
                case ZOOM_OUT_START:
                    iVideoOperator.zoomOutStart();
                    break;
                case ZOOM_OUT_STOP:
                    iVideoOperator.zoomOutStop();
                    break;
            }

            activity.operationVideo();
        }
    }

    /**
     * Until this is called, presses on the direction and zoom buttons send no commands.
     */
    public void setOperatorListener(IVideoOperator listener) {
        iVideoOperator = listener;
    }

    public void setZoomVisible() {
        if (cl_zoom != null) {
            cl_zoom.setVisibility(VISIBLE);
        }
    }

    public void setZoomGone() {
        if (cl_zoom != null) {
            cl_zoom.setVisibility(GONE);
        }
    }

    /**
     * true shows the zoom group; false hides it with GONE, so it takes no space. Nothing happens
     * if the layout had no zoom group.
     */
    public void setZoomVisible(boolean isZom) {
        if (cl_zoom != null && isZom) {
            cl_zoom.setVisibility(VISIBLE);
        } else if (cl_zoom != null && !isZom) {
            cl_zoom.setVisibility(GONE);
        }
    }

    /**
     * Replaces the whole list rather than appending to it. The caller's elements are copied in, so
     * later changes to the caller's list are not seen here. The adapter is then told to rebind
     * every row.
     */
    public void setPoints(List<String> points) {
        this.points.clear();
        this.points.addAll(points);
        presetPointsRecyclerViewAdapter.notifyDataSetChanged();
    }
}
