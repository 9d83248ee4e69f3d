/*
 * Security-status card that inflates safe_status_layout into itself and keeps references to its
 * progress bar, status icon, status text, switch text and background container. Taps on the switch
 * text go to an optional IClick listener. Callers set the look through doSafeSystemChange, which
 * maps a state code to an icon, texts, colors and a background. The progress bar and switch text
 * are public, so outside code can also change them directly.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenmetia.jozen.thenewdemo.R;

/**
 * 安防开关自定义圆View
 */
public class SafeStatusView extends ConstraintLayout {

    public ProgressBar pb_change_status;
    private ImageView iv_safe_status;
    private TextView tv_safe_status;
    public TextView tv_safe_switch;
    private ConstraintLayout cl_safe_bg;

    public SafeStatusView(Context context) {
        this(context,null);
    }

    public SafeStatusView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SafeStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children to it, so the
        // findViewById calls below must come after this line or they return null.
        LayoutInflater.from(context).inflate(R.layout.safe_status_layout,this);

        pb_change_status=(ProgressBar)findViewById(R.id.pb_change_status);
        iv_safe_status=(ImageView)findViewById(R.id.iv_safe_status);
        tv_safe_status=(TextView)findViewById(R.id.tv_safe_status);
        tv_safe_switch=(TextView)findViewById(R.id.tv_safe_switch);
        cl_safe_bg=(ConstraintLayout)findViewById(R.id.cl_safe_bg);
        tv_safe_switch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setiClick may be called before or after
                // construction; with none set the tap is ignored.
                if(iClick!=null)
                    iClick.doClick();
            }
        });
    }

    private IClick iClick;

    /**
     * Returns this so the listener can be set in the same expression as other calls on the view.
     */
    public SafeStatusView setiClick(IClick iClick) {
        this.iClick = iClick;
        return this;
    }
    public interface IClick{
        void doClick();
    }

    /**
     *安防系统启动,关闭--ui统一修改
     */
    public void doSafeSystemChange(int i){
        // Every call first hides the progress bar and shows the switch, so any state code ends a
        // pending change; a code other than 0, 1 or 2 does only this and leaves the icon, texts
        // and background unchanged.
        pb_change_status.setVisibility(GONE);
        tv_safe_switch.setVisibility(VISIBLE);
        switch (i){
            case 0://关闭安防
                tv_safe_switch.setClickable(true);
                iv_safe_status.setImageResource(R.drawable.safe_status_red);
                tv_safe_switch.setText("开启");
                tv_safe_switch.setTextColor(getResources().getColor(R.color.safe_switch_on));
                tv_safe_status.setText("安防系统已关闭,是否开启安防?");
                tv_safe_status.setTextColor(getResources().getColor(R.color.safe_status_red));
                cl_safe_bg.setBackgroundColor(getResources().getColor(R.color.safe_status_red_bg));
                break;
            case 1://开启安防
                tv_safe_switch.setClickable(true);
                iv_safe_status.setImageResource(R.drawable.safe_status_green);
                tv_safe_switch.setText("关闭");
                tv_safe_switch.setTextColor(getResources().getColor(R.color.safe_switch_off));
                tv_safe_status.setText("安防系统已启动");
                tv_safe_status.setTextColor(getResources().getColor(R.color.safe_status_green));
                cl_safe_bg.setBackgroundColor(getResources().getColor(R.color.safe_status_green_bg));
                break;
            case 2://设备断线
                tv_safe_switch.setClickable(false);
                iv_safe_status.setImageResource(R.drawable.safe_status_warn);
                // This hides the switch again after the VISIBLE above, so in the offline state the
                // switch is neither shown nor tappable.
                tv_safe_switch.setVisibility(GONE);
                tv_safe_status.setText("安防系统已断开,请检查主机");
                tv_safe_status.setTextColor(getResources().getColor(R.color.safe_status_offline));
                cl_safe_bg.setBackgroundColor(getResources().getColor(R.color.safe_status_offline_bg));
                break;
        }
    }




}
