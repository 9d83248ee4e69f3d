/*
 * A FrameLayout header that inflates its own layout into itself when it is built. It has setters
 * for a left icon (a back icon or a custom one), a title, a right icon, and the height of a
 * placeholder view that stands in for the status bar. All constructors lead to the three-argument
 * one, which inflates the layout and finds the child views. The setters therefore work as soon as
 * the view exists.
 */
package com.belvizo.yunyu.payservice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvizo.yunyu.payservice.R;

public class TopBar extends FrameLayout {

    private View vRootView;
    private View vFakeStatusBar;
    private ImageView vLeftBtn;
    private TextView vTitle;
    private ImageView vRightBtn;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Because the layout is attached to this view, inflate returns the TopBar itself rather
        // than the layout's top element, and getTopBarView returns that same object.
        vRootView = LayoutInflater.from(getContext())
                .inflate(R.layout.pay_service_view_top_bar_layout, this, true);
        findView(vRootView);
    }

    private void findView(View v) {
        vFakeStatusBar = v.findViewById(R.id.fake_status_bar);
        vLeftBtn = v.findViewById(R.id.left_btn);
        vTitle = v.findViewById(R.id.title);
        vRightBtn = v.findViewById(R.id.right_btn);
    }

    public void setLeftViewBack(OnClickListener l) {
        setLeftViewImage(R.drawable.pay_service_top_bar_back, l);
    }

    /**
     * Passing null as the listener removes any click handling from the icon.
     */
    public void setLeftViewImage(int resId, OnClickListener l) {
        vLeftBtn.setImageResource(resId);
        vLeftBtn.setOnClickListener(l);
    }

    public void setTitleText(int resId) {
        setTitleText(getResources().getString(resId));
    }

    public void setTitleText(String title) {
        vTitle.setText(title);
    }

    public void setRightViewImage(int resId, OnClickListener l) {
        vRightBtn.setImageResource(resId);
        vRightBtn.setOnClickListener(l);
    }

    /**
     * Only the height of the existing layout params is changed, in pixels. Setting the params back
     * on the view makes it lay out again with the new height.
     */
    public void setStatusBarHeight(int height) {
        ViewGroup.LayoutParams params = vFakeStatusBar.getLayoutParams();
        params.height = height;
        vFakeStatusBar.setLayoutParams(params);
    }

    public View getTopBarView(){
        return vRootView;
    }
}
