/*
 * Title bar view that inflates its own layout into itself and exposes a title text, a clickable
 * left area, a clickable right image and a numeric badge. The constructor binds the child views
 * once, and every setter relies on those references. setTitle and the two listener setters return
 * this, so calls can be chained.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenmetia.jozen.thenewdemo.R;

public class AfterLoginTitleLayout extends ConstraintLayout {
    private  ConstraintLayout mLeftButton;
    private  TextView mTitle;
    private ImageView mRightButton;
    private TextView tv_badge;
    public AfterLoginTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children directly to this layout, which
        // is why findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.after_login_title_layout,this);
        mLeftButton = (ConstraintLayout) findViewById(R.id.cl_left);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mRightButton = (ImageView) findViewById(R.id.iv_right);
        tv_badge = (TextView) findViewById(R.id.tv_badge);
    }
    public  AfterLoginTitleLayout setTitle(String title){
        mTitle.setText(title);
        return this;
    }
    public  AfterLoginTitleLayout setLeftButtonListener(OnClickListener listener){
        mLeftButton.setOnClickListener(listener);
        return this;
    }
    public  AfterLoginTitleLayout setRightButtonListener(OnClickListener listener){
        mRightButton.setOnClickListener(listener);
        return this;
    }
    /**
     * Zero or negative counts hide the badge instead of showing it. For example, 0 hides it, and 3
     * makes it visible with the text "3".
     */
    public  void  setNumber(int number){
        if(number<1){
            hideIcon();
           return;
        }
        if(tv_badge!=null){
            tv_badge.setVisibility(VISIBLE);
            tv_badge.setText(number+"");
        }
    }
    public  void  hideIcon(){
      if(tv_badge!=null){
            tv_badge.setVisibility(GONE);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and applies it to the
     * whole left area.
     */
    public void setLeftBtnVisibility(int visibility) {
        this.mLeftButton.setVisibility(visibility);
    }
    public void setRightBtnVisibility(int visibility) {
        this.mRightButton.setVisibility(visibility);
    }

    public void setRightBtnIcon(int resId) {
        this.mRightButton.setImageResource(resId);
    }
}
