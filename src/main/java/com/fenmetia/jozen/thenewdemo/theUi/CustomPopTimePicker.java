/*
 * Time picker panel that inflates its layout with hour and minute NumberPickers, confirm and
 * cancel buttons and a horizontally scrolling RecyclerView. Each picker's value is an index into
 * the hours or minutes array. Its change listener converts that index to the real value, stores it
 * and passes the current hour and minute pair to the GetTimeCallBack if one is set. The buttons
 * and the list's adapter are supplied by the caller through chainable setters.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.adapter.HorizontalChannelRecyclerAdapter;

import java.util.List;

public class CustomPopTimePicker extends ConstraintLayout {

    private Button bt_confirm, bt_cancel;
    private CustomNumberPicker np_min, np_hour;
    private RecyclerView rv_device_channel;
        /**
         * Picker index i maps to hours[i], so index 13 means hour 13.
         */
        private int[] hours = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};
    /**
     * Minutes step by five: index 3 maps to 15 and the last index, 11, maps to 55, so no other
     * minute can be picked.
     */
    private int[] minutes = {0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55};
    /**
     * Last picked hour and minute, kept so that either listener can report the full pair when only
     * one picker changes.
     */
    private int hour;
    private int minute;
    private GetTimeCallBack getTimeCallBack;

    public CustomPopTimePicker(Context context) {
        this(context, null);
    }

    public CustomPopTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPopTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        LayoutInflater.from(context).inflate(R.layout.pop_timer_picker, this);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        np_min = (CustomNumberPicker) findViewById(R.id.np_min);
        np_hour = (CustomNumberPicker) findViewById(R.id.np_hour);
        rv_device_channel = (RecyclerView) findViewById(R.id.rv_device_channel);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //设置为横向排列
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置布局管理器
        rv_device_channel.setLayoutManager(layoutManager);


        initPickers();
    }

    /**
     * Builds display labels without zero padding, e.g. {0, 5} becomes {"0", "5"}.
     */
    private String[] transformToString(int[] ints) {
        String[] strings = new String[ints.length];
        for (int i = 0; i < ints.length; i++) {
            strings[i] = ints[i] + "";
        }
        return strings;
    }

    private void initPickers() {

        // The picker value is an index into minutes, so the range 0..minutes.length-1 (0..11)
        // matches the 12 labels one to one.
        np_min.setDisplayedValues(transformToString(minutes));
        np_min.setMinValue(0);
        np_min.setMaxValue(minutes.length - 1);

        np_hour.setDisplayedValues(transformToString(hours));
        np_hour.setMinValue(0);
        np_hour.setMaxValue(hours.length - 1);

        // newVal is an index. For example, index 4 sets minute to 20, and with hour 9 the callback
        // receives getTime(9, 20). The hour keeps its last value.
        np_min.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                minute = minutes[newVal];
                if (getTimeCallBack != null) {
                    getTimeCallBack.getTime(hour, minute);
                }
                // Logs the pair without padding, e.g. 9:5 for five past nine.
                CLog.e(getClass().getName(), hour + ":" + minute);
            }
        });
        np_hour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Index 23 becomes hour 23, and the stored minute is reported alongside it
                // unchanged.
                hour = hours[newVal];
                if (getTimeCallBack != null) {
                    getTimeCallBack.getTime(hour, minute);
                }
                CLog.e(getClass().getName(), hour + ":" + minute);
            }
        });

        // Seeds both fields from the indices the pickers currently show, so the first listener
        // call already has a real value for the other half of the pair.
        hour = hours[np_hour.getValue()];
        minute = minutes[np_min.getValue()];
        if (hour == 00 && minute == 00) {
            if (getTimeCallBack != null) {
                getTimeCallBack.getTime(hour, minute);
            }
        }
    }


    /**
     * Null checks guard the button lookup. Each button setter returns this for chaining.
     */
    public CustomPopTimePicker setCancelListener(OnClickListener listener) {
        if (bt_cancel != null) {
            bt_cancel.setOnClickListener(listener);
        }
        return this;
    }

    public CustomPopTimePicker setConfirmListener(OnClickListener listener) {
        if (bt_confirm != null) {
            bt_confirm.setOnClickListener(listener);
        }
        return this;
    }


    /**
     * Receives real values, an hour from 0 to 23 and a minute that is a multiple of 5 from 0 to
     * 55, not picker indices.
     */
    public interface GetTimeCallBack {
        void getTime(int hour, int minute);
    }

    public void setGetTimeCallBack(GetTimeCallBack getTimeCallBack) {
        this.getTimeCallBack = getTimeCallBack;
    }

    /**
     * The adapter is dereferenced whenever the list exists, so it must be non-null.
     * notifyDataSetChanged right after setAdapter makes the list redraw with the adapter's current
     * data.
     */
    public CustomPopTimePicker setHorizontalChannelRecyclerAdapter(HorizontalChannelRecyclerAdapter horizontalChannelRecyclerAdapter) {
        if (rv_device_channel != null) {
            rv_device_channel.setAdapter(horizontalChannelRecyclerAdapter);
            horizontalChannelRecyclerAdapter.notifyDataSetChanged();
        }
        return this;
    }

    public interface GetTimeListCallBack {
        void getList(List<String> list);
    }
}
