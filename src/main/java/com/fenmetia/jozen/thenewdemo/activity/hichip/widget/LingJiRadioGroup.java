/*
 * Attaches a click handler to each LingJiRadioButton child once inflation finishes. It tracks the
 * single checked button in checkedButton, which starts null, so nothing is checked at first. Every
 * tap goes through onButtonClick, which holds both the double-check branch and the switch branch.
 */
package com.fenmetia.jozen.thenewdemo.activity.hichip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Radio group over its LingJiRadioButton children. A tap on an unchecked button checks it,
 * unchecks the one checked before and reports both to OnCheckedChangeListener. A tap on the
 * checked button is a double check: when OnDoubleCheckListener.onDoubleCheck allows it (or no
 * listener is set) the button is unchecked, and onDoubleCheckFinish reports the outcome.
 */
public class LingJiRadioGroup extends LinearLayout {
    private LingJiRadioButton checkedButton;
    private OnCheckedChangeListener onCheckedChangeListener;
    private OnDoubleCheckListener onDoubleCheckListener;

    public LingJiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only direct children present at inflation join the group; buttons added later or nested
        // inside other layouts get no handler.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof LingJiRadioButton) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonClick((LingJiRadioButton) v);
                    }
                });
            }
        }
    }

    private void onButtonClick(LingJiRadioButton button) {
        if (button == checkedButton) {
            // With no double-check listener the answer defaults to true, so a second tap always
            // unchecks the button.
            boolean success = onDoubleCheckListener == null || onDoubleCheckListener.onDoubleCheck(this, button);
            if (success) {
                // The field is cleared first, so the group already has nothing checked when the
                // button's own listener fires.
                checkedButton = null;
                button.setChecked(false);
            }
            if (onDoubleCheckListener != null) {
                onDoubleCheckListener.onDoubleCheckFinish(this, button, success);
            }
            return;
        }
        LingJiRadioButton otherButton = checkedButton;
        // The new button is recorded before the old one is unchecked, so listeners fired from
        // setChecked see the final state.
        checkedButton = button;
        if (otherButton != null) {
            otherButton.setChecked(false);
        }
        button.setChecked(true);
        if (onCheckedChangeListener != null) {
            // otherButton is null on the first check, or after a double check has emptied the
            // group.
            onCheckedChangeListener.onCheckChange(this, button, otherButton);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public void setOnDoubleCheckListener(OnDoubleCheckListener listener) {
        this.onDoubleCheckListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckChange(LingJiRadioGroup group, LingJiRadioButton button, LingJiRadioButton otherButton);
    }

    public interface OnDoubleCheckListener {
        /**
         * Return true to let the checked button be unchecked, or false to keep it checked.
         */
        boolean onDoubleCheck(LingJiRadioGroup group, LingJiRadioButton currentButton);

        void onDoubleCheckFinish(LingJiRadioGroup group, LingJiRadioButton currentButton, boolean isDoubleCheckSuccess);
    }
}
