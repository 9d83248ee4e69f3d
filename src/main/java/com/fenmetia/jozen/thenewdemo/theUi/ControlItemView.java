/*
 * Row view with a left label, a right label and a divider line, inflated from its own layout. Only
 * the constructor that receives an AttributeSet reads styleable values into fields. initView then
 * inflates the children and pushes those fields onto them, so the fields must be filled before
 * initView runs. The other two constructors leave both texts null and the divider flag false, so
 * the divider starts hidden. Later setters change the bound children directly.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenmetia.jozen.thenewdemo.R;

public class ControlItemView extends ConstraintLayout {
    private TextView tvLeft;
    private TextView tvRight;
    private View line;

    private boolean isLineShow;
    private String textLeft;
    private String textRight;


    public ControlItemView(Context context) {
        super(context);
        initView(context);
    }

    public ControlItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ControlItemView);
        // attribute indices: isLineShow, textLeft, textRight
        isLineShow = typedArray.getBoolean(0, false);
        textLeft = typedArray.getString(1);
        textRight = typedArray.getString(2);
        // recycle hands the TypedArray back to the framework and it must not be read afterwards,
        // so every value is copied into a field first.
        typedArray.recycle();
        initView(context);
    }

    public ControlItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_new_control, this, true);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        line = findViewById(R.id.view_line);
        tvLeft.setText(textLeft);
        tvRight.setText(textRight);
        // INVISIBLE hides the divider but still reserves its space, unlike GONE.
        if (isLineShow) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.INVISIBLE);
        }
    }

    public void setLineShow(boolean isShow) {
        this.isLineShow = isShow;
        if (isLineShow) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.INVISIBLE);
        }
    }

    public void setTextLeftColor(int color) {
        tvLeft.setTextColor(color);

    }

    /**
     * Hiding also uses INVISIBLE, so the right label keeps its space in the row.
     */
    public void setTextRightVisibility(boolean isShow) {

        if (isShow) {
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.INVISIBLE);
        }

    }

    public void setTextLeftText(String str) {
        tvLeft.setText(str);

    }

    public void setTextRightText(String str) {
        tvRight.setText(str);
    }

    /**
     * Clears all four compound drawables of the right label, including any that the layout file
     * set.
     */
    public void setTextRightDrawableHide() {
        tvRight.setCompoundDrawables(null, null, null, null);
    }

    public void setTextColorLeftText(int color) {
        tvLeft.setTextColor(color);
    }

    public void setTextColorRightText(int color) {
        tvRight.setTextColor(color);
    }

    /**
     * TextView.setTextSize with a single number treats it as scaled pixels (sp).
     */
    public void setTextSizeRightText(int size) {
        tvRight.setTextSize(size);
    }

}
