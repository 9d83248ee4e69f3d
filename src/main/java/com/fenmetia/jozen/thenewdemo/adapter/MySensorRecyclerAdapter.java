/*
 * Shows each sensor bound to the account as a list row and turns row taps into either a settings
 * screen or an operations dialog. onBindViewHolder fills the name, bind time and serial number,
 * then attaches two click listeners that first ask DeviceExpiredModel whether the device has
 * expired and do nothing if it has. The dialog's change, remove and rename buttons get listeners
 * from the three get*Listener factories. Each listener hands one request to the shared presenter
 * and then dismisses the dialog.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.DensityUtils;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.activity.SensorSettingActivity;
import com.fenmetia.jozen.thenewdemo.builder.DeviceListConfigBuilder;
import com.fenmetia.jozen.thenewdemo.contract.DeviceListContract;
import com.fenmetia.jozen.thenewdemo.javaBean.SensorListBean;
import com.fenmetia.jozen.thenewdemo.model.DeviceExpiredModel;
import com.fenmetia.jozen.thenewdemo.theUi.DeviceOperatorView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySensorRecyclerAdapter extends RecyclerView.Adapter<MySensorRecyclerAdapter.ViewHolder> {

    private Activity activity;

    /**
     * Backing list read by position on every bind and click; the adapter keeps the caller's list
     * reference, so changes to it show only after the caller notifies the adapter.
     */
    private List<SensorListBean.DataBean.ListBean> sensorList;

    /**
     * Receives every change, delete and rename request; each call from this adapter passes the
     * type code 2, where the video adapter passes 1.
     */
    private DeviceListContract.Presenter presenter;

    public MySensorRecyclerAdapter(List<SensorListBean.DataBean.ListBean> sensorList, Activity activity, DeviceListContract.Presenter presenter) {
        this.sensorList = sensorList;
        this.activity = activity;
        this.presenter = presenter;
    }


    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is still
     * passed so the row's layout params are resolved.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 创建ViewHolder
        ViewHolder holder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.device_sensor_item, viewGroup, false));
        return holder;
    }


    /**
     * position is captured as final by the listeners below, so a click uses the index the row had
     * when it was last bound.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        viewHolder.tv_sensor_name.setText(sensorList.get(position).getSensorName());

        // getBindtime is read as milliseconds since the epoch and formatted in the device's
        // default time zone, e.g. 0 gives 1970-01-01 00:00 in UTC; a new formatter is built on
        // each bind.
        viewHolder.tv_sensor_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(sensorList.get(position).getBindtime())));

        viewHolder.tv_serino.setText(sensorList.get(position).getSerial_no());


        // Tapping the row opens SensorSettingActivity with the sensor's name and serial plus its
        // master device's name and serial as extras.
        viewHolder.ll_sensor_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the device counts as expired the tap is swallowed and nothing opens.
                if (DeviceExpiredModel.isExpired(activity)){
                    return;
                }
                Intent it = new Intent(activity, SensorSettingActivity.class);
                it.putExtra("sensor_name", sensorList.get(position).getSensorName());
                it.putExtra("device_name", sensorList.get(position).getMasterName());
                it.putExtra("sensor_sn", sensorList.get(position).getSerial_no());
                it.putExtra("device_sn", sensorList.get(position).getPri_serial_no());
                activity.startActivity(it);

            }
        });


        viewHolder.operate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (DeviceExpiredModel.isExpired(activity)){
                            return;
                        }

                        DeviceOperatorView deviceOperatorView = new DeviceOperatorView(activity);
                        // The dialog is shown before its buttons are wired; the listeners take the
                        // dialog so each can close it after sending its request.
                        final Dialog dialog = new AlertDialog.Builder(activity).setView(deviceOperatorView).create();
                        dialog.show();
                        // Change needs both the master and sensor serials, delete only the sensor
                        // serial, and rename gets the whole row bean.
                        deviceOperatorView.setListener_change(getChangeListener(dialog, sensorList.get(position).getPri_serial_no(), sensorList.get(position).getSerial_no()))
                                .setListener_remove(getDeleteListener(dialog, sensorList.get(position).getSerial_no()))
                                .setListener_rename(getRenameListener(sensorList.get(position), dialog));
                    }
                }

        );
    }


    @Override
    public int getItemCount() {
        return sensorList.size();
    }

    /**
     * Row views are looked up once per inflated row and reused on every rebind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_image;
        private TextView tv_sensor_name;
        private TextView tv_sensor_time;
        private LinearLayout ll_sensor_item;
        private TextView tv_serino;
        private RelativeLayout operate;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            // In this layout the sensor name is shown in the view with id tv_video_name.
            tv_sensor_name = (TextView) itemView.findViewById(R.id.tv_video_name);
            tv_sensor_time = (TextView) itemView.findViewById(R.id.tv_sensor_time);
            ll_sensor_item = (LinearLayout) itemView.findViewById(R.id.ll_sensor_item);
            tv_serino = (TextView) itemView.findViewById(R.id.text_serino);
            operate = (RelativeLayout) itemView.findViewById(R.id.operate);
        }
    }


    /**
     * 修改设备的监听事件(删除)
     */
    private View.OnClickListener getDeleteListener(final Dialog popupWindow, final String serialno) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id sent is the stored "thePhoneNumber" preference, and SlaveSerialno
                // names the sensor to remove.
                Map<String, String> deleteMap = new HashMap<>();
                deleteMap.put("token", SharedPreferenceUtil.getInstance().getString("token", activity));
                deleteMap.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity));
                deleteMap.put("SlaveSerialno", serialno);
                presenter.doDeleteClick(deleteMap, 2);
                // Dismissal comes after the request is handed to the presenter.
                popupWindow.dismiss();
            }
        };
    }


    /**
     * 修改设备的监听事件(更换绑定)
     */
    private View.OnClickListener getChangeListener(final Dialog popupWindow, final String deviceSerialno, final String sensorSn) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The builder carries only the sensor and master serials; the video adapter's
                // builder sets the video serial and key instead.
                DeviceListConfigBuilder builder = new DeviceListConfigBuilder().setSensorSn(sensorSn)
                        .setDeviceSerialno(deviceSerialno);
                presenter.doChangeClick(2, builder);
                popupWindow.dismiss();
            }
        };
    }


    /**
     * 修改设备的监听事件(重命名)
     */
    private View.OnClickListener getRenameListener(final SensorListBean.DataBean.ListBean listBean, final Dialog popupWindow) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> deleteMap = new HashMap<>();
                deleteMap.put("token", SharedPreferenceUtil.getInstance().getString("token", activity));
                deleteMap.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity));
                deleteMap.put("SlaveSerialno", listBean.getSerial_no());
                // Rename sends the same token, user id and sensor serial as delete, but through
                // doRenameClick.
                presenter.doRenameClick(deleteMap, 2);

                popupWindow.dismiss();
            }
        };
    }


    private PopupWindow createWindow(DeviceOperatorView deviceOperatorView) {
        // Builds a centered popup of 214 by 160 dp, converted to pixels by DensityUtils.
        final PopupWindow popupWindow = new PopupWindow(deviceOperatorView, DensityUtils.dip2px(activity, 214), DensityUtils.dip2px(activity, 160));
        //点击空白触摸关闭Popupwindow
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // The dismiss listener restores full opacity; without it the activity would stay dimmed
        // after the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);

            }
        });
        // Dims the activity to half opacity while the popup is showing.
        backgroundAlpha(0.5f);
        return popupWindow;
    }

    /**
     * 设置背景的透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole activity window, from 0 (transparent) to 1 (opaque);
        // setAttributes is needed to push the changed params back to the window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


}
