/*
 * Builds a horizontal row of four NumberPickers with text separators, and reads or writes a start
 * and end time of day as zero-padded "HH:mm" strings. The constructor adds the children in display
 * order. Each picker's change listener rebuilds the whole "start-end" string from all four pickers
 * and passes it to the optional OnChangeListener. The setters parse "H:mm" text back into picker
 * values.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * 时间段选择：开始时、分，结束时、分四个选择器，时间为 "HH:mm"。任一变化时回调 "开始-结束"，
 * 如 "15:00-16:00"。
 */
public class MyTimePicker extends LinearLayout {
    /**
     * The pickers are the only store of the chosen range; both getters read their current values
     * on every call.
     */
    private final NumberPicker startHour, startMinute, endHour, endMinute;
    private OnChangeListener onChangeListener;

    public MyTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        startHour = addPicker(23);
        addText(":");
        startMinute = addPicker(59);
        addText("-");
        endHour = addPicker(23);
        addText(":");
        endMinute = addPicker(59);
    }

    /**
     * Creates one picker from 0 to max, gives it two-digit formatting and the shared change
     * callback, then appends it to this layout, so the order of calls in the constructor sets the
     * left-to-right order.
     */
    private NumberPicker addPicker(int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads single digits, so 7 shows as 07.
                return String.format(Locale.CHINA, "%02d", value);
            }
        });
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The listener is null until setOnChangeListener is called, and changes made
                // before then are dropped. For example, start 9:05 and end 10:30 give
                // "09:05-10:30".
                if (onChangeListener != null) {
                    onChangeListener.change(getStartTime() + "-" + getEndTIme());
                }
            }
        });
        addView(picker);
        return picker;
    }

    private void addText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        addView(textView);
    }

    private static String time(NumberPicker hour, NumberPicker minute) {
        // For example, hour 8 and minute 5 give "08:05".
        return String.format(Locale.CHINA, "%02d:%02d", hour.getValue(), minute.getValue());
    }

    private static void setTime(NumberPicker hour, NumberPicker minute, String time) {
        // Splits at the first colon and trims each side, so " 8 : 5" sets 8 and 5. Text without a
        // colon makes indexOf return -1 and substring throw, and a part that is not a number
        // throws NumberFormatException.
        hour.setValue(Integer.parseInt(time.substring(0, time.indexOf(":")).trim()));
        minute.setValue(Integer.parseInt(time.substring(time.indexOf(":") + 1).trim()));
    }

    public String getStartTime() {
        return time(startHour, startMinute);
    }

    public void setStartTime(String time) {
        setTime(startHour, startMinute, time);
    }

    public String getEndTIme() {
        return time(endHour, endMinute);
    }

    public void setEndTIme(String time) {
        setTime(endHour, endMinute, time);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public interface OnChangeListener {
        void change(String time);
    }
}
