/*
 * A panel of device actions inflated from a layout: remove, change, rename and linkage items, plus
 * restart, update and reset items that the show flag displays or hides. Callers attach a click
 * listener to each item through chained setters.
 */
package com.fenmetia.jozen.thenewdemo.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenmetia.jozen.thenewdemo.R;

public class DeviceOperatorView extends FrameLayout {


  private View tv_remove_device;
  private View tv_change_device;
  private View tv_rename_device;
  private View tv_config_linkage;
  private TextView restart;
  private TextView update;
  private TextView reset;
  private boolean show;

  public DeviceOperatorView(Context context){
    this(context,false);
  }
  /**
   * Only this constructor inflates the layout and looks up the child views, so the setters need a
   * view built this way; the other constructors leave the fields null. It calls the (Context,
   * AttributeSet) constructor first, so the FrameLayout is set up before inflation.
   */
  public DeviceOperatorView(Context context, boolean show){
    this(context,null);
    this.show=show;
    LayoutInflater.from(context).inflate(R.layout.device_list_operation_layout,this);
    tv_remove_device = findViewById(R.id.tv_remove_device);
    tv_change_device = findViewById(R.id.tv_change_device);
    tv_rename_device = findViewById(R.id.tv_rename_device);
    tv_config_linkage = findViewById(R.id.tv_config_linkage);
    restart=findViewById(R.id.restart);
    update=findViewById(R.id.update);
    reset=findViewById(R.id.reset);
    // When show is false the three items are set to GONE and take no space; when it is true they
    // are made visible.
    if(!show){
      restart.setVisibility(View.GONE);
      update.setVisibility(View.GONE);
      reset.setVisibility(View.GONE);
    }else{
      restart.setVisibility(View.VISIBLE);
      update.setVisibility(View.VISIBLE);
      reset.setVisibility(View.VISIBLE);
    }

  }

  public DeviceOperatorView(Context context, AttributeSet attrs) {
    this(context, attrs,0);
  }

  public DeviceOperatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

  }

  /**
   * Each setter replaces any listener already on its item and returns this, so calls can be
   * chained.
   */
  public DeviceOperatorView setListener_config_linkage(OnClickListener onClickListener ){
    tv_config_linkage.setOnClickListener(onClickListener);
    return this;
  }

  public DeviceOperatorView setListener_remove(OnClickListener onClickListener ){
    tv_remove_device.setOnClickListener(onClickListener);
    return this;
  }
  public DeviceOperatorView setListener_change(OnClickListener onClickListener ){
    tv_change_device.setOnClickListener(onClickListener);
    return this;
  }
  public DeviceOperatorView setListener_rename(OnClickListener onClickListener ){
    tv_rename_device.setOnClickListener(onClickListener);
    return this;
  }
  public DeviceOperatorView setListenerRestart(OnClickListener onClickListener) {
    restart.setOnClickListener(onClickListener);
    return this;
  }
  public DeviceOperatorView setListenerUpdate(OnClickListener onClickListener) {
    update.setOnClickListener(onClickListener);
    return this;
  }
  public DeviceOperatorView setListenerReset(OnClickListener onClickListener) {
    reset.setOnClickListener(onClickListener);
    return this;
  }
}
