/*
 * Shows each video device bound to the account as a list row and turns row taps into either a
 * settings screen or an operations dialog. Binding fills the description, bind time and serial,
 * then attaches two listeners that do nothing when DeviceExpiredModel reports the device expired.
 * The dialog's change, remove and rename buttons get listeners that send a request to the shared
 * presenter with type code 1 and then close the dialog. The master device serial is always the
 * first 12 characters of getId_rt_device, and a missing video key is replaced by an empty string.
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
import com.fenmetia.jozen.thenewdemo.activity.VideoSettingActivity;
import com.fenmetia.jozen.thenewdemo.builder.DeviceListConfigBuilder;
import com.fenmetia.jozen.thenewdemo.contract.DeviceListContract;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoListBean;
import com.fenmetia.jozen.thenewdemo.model.DeviceExpiredModel;
import com.fenmetia.jozen.thenewdemo.theUi.DeviceOperatorView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyVideoRecyclerAdapter extends RecyclerView.Adapter<MyVideoRecyclerAdapter.ViewHolder> {

    private Activity activity;

    /**
     * Backing list read by position on every bind and click; it is the caller's list, not a copy.
     */
    private final List<VideoListBean.DataBean.ListBean> videoList;

    /**
     * Receives every change, delete and rename request from the dialog.
     */
    private DeviceListContract.Presenter presenter;

    public MyVideoRecyclerAdapter(List<VideoListBean.DataBean.ListBean> videoList, Activity context, DeviceListContract.Presenter presenter) {
        this.videoList = videoList;
        this.activity = context;
        this.presenter = presenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 创建ViewHolder
        ViewHolder holder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.device_video_item, viewGroup, false));
        return holder;

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // The row title is the device description, not a separate name field.
        viewHolder.tv_video_name.setText(videoList.get(position).getDescription());

        // getBindtime is read as epoch milliseconds and shown in the default time zone in
        // "yyyy-MM-dd HH:mm" form.
        viewHolder.tv_video_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(videoList.get(position).getBindtime())));

        viewHolder.tv_serino.setText(videoList.get(position).getSerialno());

        viewHolder.ll_video_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceExpiredModel.isExpired(activity)){
                    return;
                }
                // Opens VideoSettingActivity with the description, default description, video
                // serial, key and master serial as extras.
                Intent it = new Intent(activity, VideoSettingActivity.class);
                it.putExtra("video_name", videoList.get(position).getDescription());
                it.putExtra("device_name", videoList.get(position).getDef_desc());
                it.putExtra("videoserialno", videoList.get(position).getSerialno());
                // A null key is sent as an empty string, so the extra is never null.
                it.putExtra("video_key", videoList.get(position).getKey()==null? "" : videoList.get(position).getKey());
                // Requires getId_rt_device to have at least 12 characters; a shorter value makes
                // substring throw StringIndexOutOfBoundsException and the tap fails.
                it.putExtra("device_sn", videoList.get(position).getId_rt_device().substring(0,12));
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
                        // The dialog is shown first; its buttons are wired afterwards with
                        // listeners that close it.
                        final Dialog dialog = new AlertDialog.Builder(activity).setView(deviceOperatorView).create();
                        dialog.show();
                        // Change gets the video serial, master serial and key; delete gets the
                        // video and master serials; rename gets the whole row bean.
                        deviceOperatorView.setListener_change(getChangeListener(dialog,
                                videoList.get(position).getSerialno(),
                                videoList.get(position).getId_rt_device().substring(0,12),
                                videoList.get(position).getKey() == null ? "" : videoList.get(position).getKey()))
                                .setListener_remove(getDeleteListener(dialog,
                                        videoList.get(position).getSerialno(),
                                        videoList.get(position).getId_rt_device().substring(0,12)))
                                .setListener_rename(getRenameListener(videoList.get(position), dialog));
                    }
                }
        );

    }


    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * This holder looks up views by the same ids the sensor row uses (tv_sensor_time,
     * ll_sensor_item, text_serino, operate) inside device_video_item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_image;
        private TextView tv_video_name;
        private TextView tv_video_time;
        private LinearLayout ll_video_item;
        private TextView tv_serino;
        private RelativeLayout operate;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            tv_video_name = (TextView) itemView.findViewById(R.id.tv_video_name);
            tv_video_time = (TextView) itemView.findViewById(R.id.tv_sensor_time);
            ll_video_item = (LinearLayout) itemView.findViewById(R.id.ll_sensor_item);
            tv_serino = (TextView) itemView.findViewById(R.id.text_serino);
            operate = (RelativeLayout) itemView.findViewById(R.id.operate);
        }
    }

    /**
     * 修改设备的监听事件(删除)
     */
    private View.OnClickListener getDeleteListener(final Dialog popupWindow, final String videoserialno, final String serialno) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> deleteMap = new HashMap<>();
                deleteMap.put("token", SharedPreferenceUtil.getInstance().getString("token", activity));
                deleteMap.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity));
                // The map carries both the master serial under "serialno" and the video serial
                // under "videoserialno".
                deleteMap.put("serialno", serialno);
                deleteMap.put("videoserialno", videoserialno);
                // Type code 1 is passed here, where the sensor adapter passes 2.
                presenter.doDeleteClick(deleteMap, 1);
                popupWindow.dismiss();
            }
        };
    }


    /**
     * 修改设备的监听事件(更换绑定)
     */
    private View.OnClickListener getChangeListener(final Dialog popupWindow, final String videoSerialno, final String deviceSerialno, final String videoKey) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The builder carries the video serial, master serial and key, unlike the sensor
                // version, which sets only the sensor and master serials.
                DeviceListConfigBuilder builder = new DeviceListConfigBuilder().setVideoSerialno(videoSerialno)
                        .setDeviceSerialno(deviceSerialno).setVideoKey(videoKey);
                presenter.doChangeClick(1, builder);
                popupWindow.dismiss();
            }
        };
    }

    /**
     * 修改设备的监听事件(重命名)
     */
    private View.OnClickListener getRenameListener(final VideoListBean.DataBean.ListBean listBean, final Dialog popupWindow) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> deleteMap = new HashMap<>();
                deleteMap.put("token", SharedPreferenceUtil.getInstance().getString("token", activity));
                deleteMap.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", activity));
                // Rename sends the same token, user id and pair of serials as delete, with the
                // master serial again cut to 12 characters.
                deleteMap.put("serialno", listBean.getId_rt_device().substring(0,12));
                deleteMap.put("videoserialno", listBean.getSerialno());
                presenter.doRenameClick(deleteMap, 1);
                popupWindow.dismiss();
            }
        };
    }


    private PopupWindow createWindow(DeviceOperatorView deviceOperatorView) {
        // Popup of 214 by 200 dp, taller than the sensor adapter's 160 dp, converted to pixels by
        // DensityUtils and centered on the window.
        final PopupWindow popupWindow = new PopupWindow(deviceOperatorView, DensityUtils.dip2px(activity, 214), DensityUtils.dip2px(activity, 200));
        //点击空白触摸关闭Popupwindow
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Restores full window opacity once the popup closes, undoing the dimming applied below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);

            }
        });
        // Dims the activity to half opacity while the popup is up.
        backgroundAlpha(0.5f);
        return popupWindow;
    }

    /**
     * 设置背景的透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes alpha on the activity window's own attributes, which must be written back with
        // setAttributes to take effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


}
