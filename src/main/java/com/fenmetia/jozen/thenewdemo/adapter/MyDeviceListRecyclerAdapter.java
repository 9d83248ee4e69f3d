/*
 * Binds a list of devices to rows that show each device's description, a red or green status dot
 * and one camera icon for each entry in its video JSON. The dot is red when the device is cut off.
 * It is also red when an enabled alarm node and the zone node at the same index in the parsed node
 * JSON both signal. Tapping a row does nothing if DeviceExpiredModel reports expiry. Otherwise it
 * picks a camera, directly when there is one or through a chooser dialog when there are several,
 * and opens either the HiChipUIHelper video screen or VideoWithChannelActivity. The list is held
 * by reference, so the caller must notify the adapter after changing it.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.DensityUtils;
import com.fenmetia.jozen.thenewdemo.activity.VideoWithChannelActivity;
import com.fenmetia.jozen.thenewdemo.activity.hichip.HiChipUIHelper;
import com.fenmetia.jozen.thenewdemo.activity.hichip.util.HiTools;
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceNodeInfoBean;
import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean;
import com.fenmetia.jozen.thenewdemo.javaBean.VideoBean;
import com.fenmetia.jozen.thenewdemo.model.DeviceExpiredModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are built from control_device_list_item, and every bind parses the row's JSON strings
 * again, so no parsed state is kept between binds.
 */
public class MyDeviceListRecyclerAdapter extends RecyclerView.Adapter<MyDeviceListRecyclerAdapter.ViewHolder> {

    /**
     * Shared with the caller, not copied; getItemCount, every bind and every click read it
     * directly by position.
     */
    private ArrayList<DevicesGetBean.DataBean.DevOneBean> deviceLists;
    /**
     * Used for the icon and dialog contexts and to start the video screens.
     */
    private Activity activity;

    /**
     * Holds the four views of one row so that binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_device_number;
        private ImageView iv_status;
        private LinearLayout ll_cameras;
        private ConstraintLayout cl_device_item;
        public ViewHolder(View view) {
            super(view);
            tv_device_number = (TextView) view.findViewById(R.id.tv_device_number);
            iv_status = (ImageView) view.findViewById(R.id.iv_status);
            ll_cameras = (LinearLayout) view.findViewById(R.id.ll_cameras);
            cl_device_item = (ConstraintLayout) view.findViewById(R.id.cl_device_item);
        }
    }
    //构造函数
    public MyDeviceListRecyclerAdapter(Activity activity, ArrayList<DevicesGetBean.DataBean.DevOneBean> list){
        this.activity = activity;
        this.deviceLists = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.control_device_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tv_device_number.setText(deviceLists.get(position).getDefDesc());
        // Any non-zero link-cut value means offline and shows red; zero shows green, which the
        // alarm check below may still turn red.
        if(deviceLists.get(position).getLinkCut() != 0){
            //表示不在线
            holder.iv_status.setImageResource(R.drawable.device_status_red);
        }else{
            holder.iv_status.setImageResource(R.drawable.device_status_green);
        }

        // The node JSON arrives with escaping backslashes that are stripped before Gson parses it,
        // so getRtnodevalue() must be non-null here.
        String replace = deviceLists.get(position).getRtnodevalue().replace("\\", "");
        ArrayList<DeviceNodeInfoBean> info = new Gson().fromJson(replace, new TypeToken<ArrayList<DeviceNodeInfoBean>>() {
        }.getType());
        // Gson returns null for empty input, in which case the alarm check is skipped and the
        // online or offline colour stands.
        if (info != null) {
            List<DeviceNodeInfoBean> alarmList = new ArrayList<>();
            List<DeviceNodeInfoBean> aarm_status = new ArrayList<>();
            for (DeviceNodeInfoBean tempInfo : info) {
                // Only category 5 nodes with ids longer than 17 characters whose characters 16–17
                // read "08" count as zone arm states.
                if(tempInfo.getOriCategory() == 5 && tempInfo.getIdRtNodeValue().length() > 17 && tempInfo.getIdRtNodeValue().substring(16, 18).equals("08") ){
                    //防区布撤防
                    aarm_status.add(tempInfo);
                }
                // Alarm nodes are gathered in their JSON order, and the index pairing below relies
                // on that order matching the zone nodes.
                if(tempInfo.getOriCategory() == 0x800c || tempInfo.getOriCategory() == 0x08001){
                    alarmList.add(tempInfo);
                }
            }

            //开启flag检测报警状态
            boolean aarm = false;
            if(!alarmList.isEmpty() && !aarm_status.isEmpty()){
                // Example: with three alarm nodes and two zone nodes, only indices 0 and 1 are
                // compared; alarm 1 with disabled 0 and zone 1 with value 1 sets the flag.
                for(int i = 0;i < alarmList.size() && i < aarm_status.size();i++){
                    // The two lists are paired by index; alarms without a paired zone entry are
                    // skipped. An enabled alarm whose paired zone value is non-zero
                    // marks the device as alarming.
                    if(alarmList.get(i).getDisabled() == 0 && aarm_status.get(i).getCurIntValue() != 0){
                        // The loop keeps going after a match, but the flag only ever moves from
                        // false to true, so the result is the same.
                        aarm = true;
                    }
                }
            }
            if(aarm){
                // This overrides the green set above for an online device; it has no visible
                // effect on an offline one.
                holder.iv_status.setImageResource(R.drawable.device_status_red);

            }
        }

        // getVedio() must be non-null here. An empty string leaves the camera strip empty.
        String video = deviceLists.get(position).getVedio().replace("\\", "");
        // Holders are recycled, so old icons are cleared before one icon per camera is added.
        holder.ll_cameras.removeAllViews();
        if(!TextUtils.isEmpty(video)) {
            // Only the list size is used here, with one camera_m icon per parsed bean.
            List<VideoBean> videoBeans = new Gson().fromJson(video, new TypeToken<List<VideoBean>>() {
            }.getType());
            // Each icon has 3dp left padding.
            for (int i = 0; i < videoBeans.size(); i++) {
                ImageView image = new ImageView(activity.getApplicationContext());
                image.setImageResource(R.drawable.camera_m);
                image.setPadding(DensityUtils.dip2px(activity.getApplicationContext(), 3.0F), 0, 0, 0);
                holder.ll_cameras.addView(image);
            }
        }
        // Logs the raw, unstripped video string followed by the description on every bind.
        CLog.e(getClass().getName(),"获取到的video信息是：" + deviceLists.get(position).getVedio() + deviceLists.get(position).getDefDesc());

        /**
         * 处理item点击事件，传递设备sn到各自看不同设备的地方
         */
        holder.cl_device_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //判断是否过期,如果过期则直接返回
                if(DeviceExpiredModel.isExpired(activity)){
                    return;
                }

                // The serial read here is passed as device_sn to every screen opened below.
                DevicesGetBean.DataBean.DevOneBean devOneBean = deviceLists.get(position);
                final String device_sn = devOneBean.getSerialNo();

                //判断用户目前持有的设备
                String vedio = devOneBean.getVedio();
                // The emptiness check uses the raw field, so a null or empty video field makes the
                // tap do nothing.
                if (!TextUtils.isEmpty(vedio)) {
                    // This parses the backslash-stripped string from the bind step above.
                    final List<VideoBean> videoBeans = new Gson().fromJson(video, new TypeToken<List<VideoBean>>() {
                    }.getType());

                    //获取摄像头个数
                    if (videoBeans != null && videoBeans.size() > 0) {

                        // A single camera opens straight away with no dialog.
                        if (videoBeans.size() == 1) {//表示该用户只有一个摄像头
                            VideoBean videoBean = videoBeans.get(0);
                            // The camera serial decides the screen: a non-null HiTools.handUid
                            // result routes through HiChipUIHelper, and anything else goes to
                            // VideoWithChannelActivity.
                            String videoSN = videoBean.getSerialno();
                            //根据不同的SN跳转不同的界面
                            if (HiTools.handUid(videoSN) != null) {
                                //是海思监控
                                if (!TextUtils.isEmpty(videoBean.getAccount()) && !TextUtils.isEmpty(videoBean.getPassword())) {
                                    //有账号和密码
                                    HiChipUIHelper.goVideoByHiChip(activity, device_sn, videoSN, videoBean.getAccount(), videoBean.getPassword());
                                } else {
                                    // If either the account or the password is empty, both fall
                                    // back to admin, so a partly filled pair is never passed on.
                                    HiChipUIHelper.goVideoByHiChip(activity, device_sn, videoSN, "admin", "admin");
                                }
                            } else {
                                //不是海思监控
                                Intent intent = new Intent(activity, VideoWithChannelActivity.class);
                                // video_list carries the whole stripped camera JSON, not only the
                                // chosen camera, and VIDEO_SN names which one was picked.
                                intent.putExtra("device_sn", device_sn);
                                intent.putExtra("device_name", deviceLists.get(position).getDefDesc());
                                // The raw field was already found non-empty above, so these extras
                                // are always added on this path.
                                if (deviceLists.get(position).getVedio() != null) {
                                    CLog.e(getClass().getName(), video + " videovideo");
                                    intent.putExtra("video_list", video);
                                    intent.putExtra("VIDEO_SN", videoSN);

                                }
                                activity.startActivity(intent);
                            }

                        } else {//如果有多个摄像头，弹框选择进入不同的摄像头显示画面
                            // Labels are built in camera order, so the index the dialog reports
                            // maps straight back to videoBeans.
                            ArrayList<CharSequence> videoSNList = new ArrayList<>();
                            for (int i = 0; i < videoBeans.size(); i++) {
                                VideoBean videoBean = videoBeans.get(i);
                                if (TextUtils.isEmpty(videoBean.getDescription())) {
                                    // A camera with no description is labelled by its index; for
                                    // example, the third camera gets the label 设备2.
                                    videoSNList.add("设备" + i);
                                } else {
                                    videoSNList.add(videoBean.getDescription());
                                }
                            }
                            CharSequence[] items = videoSNList.toArray(new CharSequence[videoSNList.size()]);
                            new AlertDialog.Builder(activity)
                                    .setTitle("请选择要查看的摄像设备")
                                    .setItems(items, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // which is the tapped label's index; the routing below
                                            // repeats the single-camera case for that camera.
                                            VideoBean videoBean = videoBeans.get(which);
                                            String videoSN = videoBean.getSerialno();
                                            //根据不同的SN跳转不同的界面
                                            if (HiTools.handUid(videoSN) != null) {
                                                //是海思监控
                                                if (!TextUtils.isEmpty(videoBean.getAccount()) && !TextUtils.isEmpty(videoBean.getPassword())) {
                                                    HiChipUIHelper.goVideoByHiChip(activity, device_sn, videoSN, videoBean.getAccount(), videoBean.getPassword());
                                                } else {//说明账号密码为空用admin进行开启
                                                    HiChipUIHelper.goVideoByHiChip(activity, device_sn, videoSN, "admin", "admin");
                                                }
                                            } else {//不是海思监控
                                                Intent intent = new Intent(activity, VideoWithChannelActivity.class);
                                                intent.putExtra("device_sn", device_sn);
                                                intent.putExtra("device_name", deviceLists.get(position).getDefDesc());
                                                if (deviceLists.get(position).getVedio() != null) {
                                                    CLog.e(getClass().getName(), video + " videovideo");
                                                    intent.putExtra("video_list", video);
                                                    intent.putExtra("VIDEO_SN", videoSN);

                                                }
                                                activity.startActivity(intent);
                                            }

                                        }
                                    }).create().show();
                        }

                    } else {
                        // Reached when the stripped JSON parses to null or an empty list; the
                        // screen opens without a VIDEO_SN extra.
                        Intent intent = new Intent(activity, VideoWithChannelActivity.class);
                        intent.putExtra("device_sn", device_sn);
                        intent.putExtra("device_name", deviceLists.get(position).getDefDesc());
                        if (deviceLists.get(position).getVedio() != null) {
                            CLog.e(getClass().getName(), video + " videovideo");
                            intent.putExtra("video_list", video);
                        }
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size.
        return deviceLists.size();
    }
}
