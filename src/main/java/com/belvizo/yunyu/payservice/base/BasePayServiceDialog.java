/*
 * Base for pay-service dialogs that builds its whole UI from the constructor by running the
 * LayoutCallback hooks in a fixed order: onLayoutBefore, inflate onLayoutId(), setContentView,
 * onFindView, onBindView, setData. Subclasses override the empty hooks they need. Because the
 * hooks run inside the super constructor, a subclass's own field initialisers and constructor body
 * have not run yet when they execute.
 */
package com.belvizo.yunyu.payservice.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belvizo.yunyu.payservice.R;

/**
 * 描述：Dialog基类
 */
public abstract class BasePayServiceDialog extends BaseDialog implements LayoutCallback {

    private View vContentView;

    public BasePayServiceDialog(Context context) {
        // Without an explicit theme, the dialog uses the TransparentDialog style.
        super(context, R.style.TransparentDialog);
        setup();
    }

    public BasePayServiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        setup();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setup(){
        onLayoutBefore();
        // The layout is inflated with no parent, so the layout params on its root element are not
        // applied from a container.
        vContentView = LayoutInflater.from(getContext()).inflate(onLayoutId(), null);
        setContentView(vContentView);
        onFindView(vContentView);
        onBindView();
        setData();
    }

    /**
     * Returns the root inflated in setup(), which is available as soon as the constructor
     * finishes.
     */
    public View getContentView(){ return vContentView; }

    @Override
    public void onLayoutBefore() {

    }

    @Override
    public void onFindView(View viewRoot) {

    }

    @Override
    public void onBindView() {

    }

    @Override
    public void setData() {

    }

}
