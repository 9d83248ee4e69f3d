/*
 * A RelativeLayout whose click handling can be switched: while disabled, a click on it shows a
 * toast asking the user to wait, and enabling it removes that listener.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;

public class DisableView extends RelativeLayout {

  private boolean isEnable=true;

  public DisableView(Context context) {
    super(context);
  }

  public DisableView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DisableView(Context context,
      AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Only clicks on this layout itself reach the listener; child views with their own listeners
   * still handle their own clicks.
   */
  public DisableView setEnable(boolean enable) {
    this.isEnable=enable;
    if(enable){
      setOnClickListener(null);
    }else{
      setOnClickListener(new OnClickListener() {
        @Override public void onClick(View view) {
          // The message asks the user to wait until the current control finishes before operating
          // again.
          ToastUtil.showToast("正在控制，请等待控制完毕后再操作");
        }
      });
    }
    return this;
  }
}
