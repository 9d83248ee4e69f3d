/*
 * Base for bottom dialogs on the TransparentDialog theme: the constructor inflates and sets the
 * subclass's content, pins the window to the bottom, then calls onBindView.
 */
package com.belvizo.yunyu.payservice.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvizo.yunyu.payservice.R;

/**
 * 描述：从底部弹出的Dialog基类
 */
public abstract class BaseBottomSheetDialog extends BaseDialog {

    private View vContentView;

    public BaseBottomSheetDialog(Context context) {
        super(context, R.style.TransparentDialog);
        // The parent only supplies layout params for the content's root.
        vContentView = onCreateContentView(LayoutInflater.from(getContext()), new FrameLayout(getContext()));
        setContentView(vContentView);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        // onCreateContentView and onBindView run inside this constructor, before subclass field
        // initializers, so they must not rely on subclass fields.
        onBindView();
    }

    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup parent);

    public void onBindView() {

    }

    public View getContentView() {
        return vContentView;
    }
}
