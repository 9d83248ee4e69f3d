/*
 * Title bar that inflates title_layout into itself and exposes one title text and three image
 * buttons: left, right and second right. Each setter returns this, so a screen can configure the
 * bar in one chained expression. Only the two-argument constructor exists, so the view is created
 * from a layout file or with an AttributeSet.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenmetia.jozen.thenewdemo.R;

public class TitleLayout extends ConstraintLayout {

    private  ImageView mLeftButton;
    private  TextView mTitle;
    private   ImageView mRightButton;
    private final ImageView mSecondRightButton;

    public TitleLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // The children are looked up only after this inflate attaches them to this view; moving
        // the lookups before it would leave the fields null.
        LayoutInflater.from(context).inflate(R.layout.title_layout, this);
        mLeftButton = findViewById(R.id.iv_left);
        mTitle = findViewById(R.id.tv_title);
        mRightButton = findViewById(R.id.iv_right);
        mSecondRightButton = findViewById(R.id.iv_right_second);
    }

    public TitleLayout setTitle(String s) {
        mTitle.setText(s);
        return this;
    }

    public TitleLayout setLeftImageResource(int leftImageResource) {
        mLeftButton.setImageResource(leftImageResource);
        return this;
    }

    public TitleLayout setRightImageResource(int rightImageResource) {
        mRightButton.setImageResource(rightImageResource);
        return this;
    }

    public TitleLayout setSecondRightImageResource(int rightImageResource) {
        mSecondRightButton.setImageResource(rightImageResource);
        return this;
    }

    public TitleLayout setLeftButtonListener(OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
        return this;
    }

    public TitleLayout setRightButtonListener(OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
        return this;
    }

    public TitleLayout setSecondRightButtonListener(OnClickListener listener) {
        mSecondRightButton.setOnClickListener(listener);
        return this;
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and applies it
     * unchanged; the other two visibility setters work the same way on their buttons.
     */
    public TitleLayout setRightVisible(int visible) {
        mRightButton.setVisibility(visible);
        return this;
    }

    public TitleLayout setSecondRightVisible(int visible) {
        mSecondRightButton.setVisibility(visible);
        return this;
    }

    public TitleLayout setLeftVisible(int visible) {
        mLeftButton.setVisibility(visible);
        return this;
    }
}
