/*
 * Binds a list of device records to rows that show name, bind time and serial number, and turns
 * taps into device actions. A row tap opens DeviceChannelActivity for that serial. A tap on the
 * operate area shows a DeviceOperatorView in an AlertDialog, and each of its buttons gets a
 * listener from one of the get...Listener factories. Restart, reset and hardware update post a
 * request through HttpUtils, delete, rename and change go to the shared presenter, and linkage
 * opens DeviceLinkageActivity. Both tap handlers return early when DeviceExpiredModel.isExpired
 * reports true, and the adapter only reads sn_list.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.DensityUtils;
import com.fenmetia.jozen.thenewdemo.Utils.HttpUtils;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.SimpleCallback;
import com.fenmetia.jozen.thenewdemo.Utils.ToastUtil;
import com.fenmetia.jozen.thenewdemo.activity.DeviceChannelActivity;
import com.fenmetia.jozen.thenewdemo.activity.DeviceLinkageActivity;
import com.fenmetia.jozen.thenewdemo.builder.DeviceListConfigBuilder;
import com.fenmetia.jozen.thenewdemo.contract.DeviceListContract;
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceNodeInfoBean;
import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean;
import com.fenmetia.jozen.thenewdemo.model.DeviceExpiredModel;
import com.fenmetia.jozen.thenewdemo.theUi.DeviceOperatorView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class MyDeviceRecyclerAdapter extends RecyclerView.Adapter<MyDeviceRecyclerAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and every bind read it directly, so a caller
     * that edits the list has to notify the adapter before the rows reflect it.
     */
    final private List<DevicesGetBean.DataBean.DevOneBean> sn_list;
    private Activity activity;
    /**
     * Receives the delete, rename and change requests; the adapter itself does nothing with their
     * outcome.
     */
    private DeviceListContract.Presenter presenter;

    public MyDeviceRecyclerAdapter(List<DevicesGetBean.DataBean.DevOneBean> sn_list, Activity activity, DeviceListContract.Presenter presenter) {
        this.sn_list = sn_list;

        this.activity = activity;
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public MyDeviceRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inv = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_control_item, parent, false);
        return new ViewHolder(inv);
    }

    @Override
    public void onBindViewHolder(@NonNull MyDeviceRecyclerAdapter.ViewHolder holder, final int position) {
        holder.tv_device_name.setText(sn_list.get(position).getDefDesc());
        // getBindtime is passed to new Date(long), so it is read as epoch milliseconds and
        // formatted in the device's default time zone; for example 0 shows as 1970-01-01 00:00 on
        // a UTC device.
        holder.tv_device_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(sn_list.get(position).getBindtime())));
        holder.tv_serino.setText((sn_list.get(position).getSerialNo()));
        // The position captured at bind time is used when the click fires, so the record read is
        // whatever sits at that index in sn_list at that moment.
        holder.operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DeviceExpiredModel.isExpired(activity)){
                    return;
                }



                DeviceOperatorView view = new DeviceOperatorView(activity,true);
                // Every listener set on the operator view below dismisses this dialog, so the menu
                // closes whichever action is picked.
                final Dialog dialog = new AlertDialog.Builder(activity)
                        .setView(view).create();
                dialog.show();
                // Built before the wrapper so that the wrapper can dismiss the dialog first and
                // then start the linkage screen with this record's data.
                final View.OnClickListener linkageListener = getLinkageListener(sn_list.get(position));
                view.setListener_config_linkage(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                linkageListener.onClick(v);
                            }
                        })
                        .setListener_change(getChangeListener(dialog,"", sn_list.get(position).getSerialNo()))
                        .setListener_remove(getDeleteListener(dialog,sn_list.get(position).getIdRtDevice()))
                        .setListener_rename(getRenameListener(sn_list.get(position).getSerialNo(),dialog))
                        .setListenerRestart(getRestartListener(dialog,sn_list.get(position).getSerialNo()))
                        .setListenerReset(getResetListener(dialog,sn_list.get(position).getSerialNo()))
                        .setListenerUpdate(getUpdateListener(dialog,sn_list.get(position).getSerialNo()));
            }
        });
        // Tapping the row body opens the channel screen, passing the serial number and display
        // name as extras.
        holder.ll_device_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(DeviceExpiredModel.isExpired(activity)) return;
                Intent intent = new Intent(activity, DeviceChannelActivity.class);
                intent.putExtra("serial_number", sn_list.get(position).getSerialNo());
                intent.putExtra("device_name", sn_list.get(position).getDefDesc());
                activity.startActivity(intent);
            }
        });

    }

    /**
     * The record is captured when the listener is built, so the extras reflect the record's values
     * at the moment of the click.
     */
    private View.OnClickListener getLinkageListener(DevicesGetBean.DataBean.DevOneBean dev) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DeviceLinkageActivity.class);
                intent.putExtra("device_id", dev.getIdRtDevice());
                intent.putExtra("device_name", dev.getDefDesc());
                intent.putExtra("device_out_index_set",getOutIndexList(dev));
                activity.startActivity(intent);
            }
        };
    }
    /**
     * Parses the record's rtnodevalue through MyDeviceDataPagerAdapter.getRtnodeFromStr and joins
     * the indexOfType of the matching nodes in list order; for example, nodes (32769, 1), (5, 2),
     * (32780, 3) give "1,3", and no match gives "".
     */
    public String getOutIndexList(DevicesGetBean.DataBean.DevOneBean dev){
        List<DeviceNodeInfoBean> deviceNodeInfoBeans = MyDeviceDataPagerAdapter.getRtnodeFromStr(dev.getRtnodevalue());
        StringBuilder sb = new StringBuilder();
        //只收集这两种类别节点的序号，以逗号分隔
        for (DeviceNodeInfoBean bean :
                deviceNodeInfoBeans) {
            if(bean.getOriCategory()==32769||bean.getOriCategory()==32780) {
                sb.append(bean.getIndexOfType()+",");
            }
        }
        // Each index is appended with a trailing comma, so the last one is removed here; the guard
        // keeps an empty builder from calling deleteCharAt(-1), which would throw.
        if (sb.length()>0){
            sb.deleteCharAt(sb.length()-1);
        }
        return sb.toString();
    }

    //重启指令的回调事件
    private View.OnClickListener getRestartListener(Dialog popupWindow,String deviceserialNo){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The dialog is closed before the request goes out; only doSuccess is overridden,
                // so the user sees a toast on success and nothing extra from this code otherwise.
                RequestParams params = new RequestParams(HttpUtils.DEVICE_RESTART);
                params.addQueryStringParameter("serialNo",deviceserialNo);

                HttpUtils.post(params, new SimpleCallback(){
                    @Override
                    public void doSuccess(JSON object) {
                        super.doSuccess(object);
                        ToastUtil.showToast("指令发送成功");
                    }
                });
            }
        };
    }

    /**
     * Same flow as the restart listener, but it posts to DEVICE_UPDATE_HARDWARE with the serial as
     * the serialNo query parameter.
     */
    private View.OnClickListener getUpdateListener(Dialog popupWindow,String deviceserialNo) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                RequestParams params = new RequestParams(HttpUtils.DEVICE_UPDATE_HARDWARE);
                params.addQueryStringParameter("serialNo",deviceserialNo);

                HttpUtils.post(params, new SimpleCallback(){
                    @Override
                    public void doSuccess(JSON object) {
                        super.doSuccess(object);
                        ToastUtil.showToast("指令发送成功");
                    }
                });

            }
        };
    }

    /**
     * Shows the operator view in a focusable, outside-touchable popup of 214 by 280 dp, centred on
     * the activity's decor view.
     */
    private PopupWindow createWindow(DeviceOperatorView view){
        PopupWindow pw = new PopupWindow(view, DensityUtils.dip2px(activity,214),DensityUtils.dip2px(activity,280));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.update();
        pw.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER,0,0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Dims the whole activity window while the popup is up; the dismiss listener set just
        // above restores it to 1f.
        backgroundAlpha(0.5f);
        return pw;
    }


    @Override
    public int getItemCount() {
        return sn_list.size();
    }

    /**
     * Sends the stored token and phone number as userId along with the record's idrtdevice to the
     * presenter, then closes the dialog.
     */
    private View.OnClickListener getDeleteListener(final Dialog popupWindow, final String idrtdevice){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> map = new HashMap<>();
                map.put("token", SharedPreferenceUtil.getInstance().getString("token",activity));
                map.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber",activity));
                map.put("idrtdevice",idrtdevice);
                presenter.doDeleteClick(map,0);
                popupWindow.dismiss();
            }
        };
    }

    //修改事件的回调
    private View.OnClickListener getChangeListener(final Dialog popupWindow, String s, final String deviceserialNo){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the serial number is set on the builder; the s parameter is not used in the
                // listener.
                DeviceListConfigBuilder builder = new DeviceListConfigBuilder().setDeviceSerialno(deviceserialNo);
                presenter.doChangeClick(0,builder);
                popupWindow.dismiss();
            }
        };
    }

    /**
     * Like the delete listener, but it keys the device by sn instead of idrtdevice and calls
     * doRenameClick.
     */
    private View.OnClickListener getRenameListener(final String sn, final Dialog popupWindow){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> map = new HashMap<>();
                map.put("token", SharedPreferenceUtil.getInstance().getString("token",activity));
                map.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber",activity));
                map.put("sn",sn);
                presenter.doRenameClick(map,0);
                popupWindow.dismiss();
            }
        };
    }

    //重置指令的回调事件
    private View.OnClickListener getResetListener(final Dialog popupWindow, final String sn){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Same post-and-toast flow as restart and update, aimed at DEVICE_RESET.
                RequestParams params = new RequestParams(HttpUtils.DEVICE_RESET);
                params.addQueryStringParameter("serialNo",sn);
                HttpUtils.post(params, new SimpleCallback(){
                    @Override
                    public void doSuccess(JSON object) {
                        super.doSuccess(object);
                        ToastUtil.showToast("指令发送成功");
                    }
                });

            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_device_name;
        private ImageView iv_image;
        private TextView tv_device_time;
        private LinearLayout ll_device_item;
        private TextView tv_serino;
        private RelativeLayout operate;

        /**
         * Each view is looked up once per holder. The ids differ from the field names, for example
         * tv_video_name for the name. A missing id leaves the field null and makes
         * onBindViewHolder throw.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            iv_image = itemView.findViewById(R.id.iv_image);
            tv_device_name = itemView.findViewById(R.id.tv_video_name);
            tv_device_time = itemView.findViewById(R.id.tv_sensor_time);
            ll_device_item = itemView.findViewById(R.id.ll_device_item);
            tv_serino = itemView.findViewById(R.id.text_serino);
            operate = itemView.findViewById(R.id.operate);
        }
    }
    /**
     * Changes the alpha of the entire activity window, not just this list, and the change lasts
     * until another call sets it back.
     */
    public void backgroundAlpha(float bgAlpha) {
        //getWindow()：获得当前窗口Window
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //设置窗口透明度范围从0～1，完全透明到完全不透明
        activity.getWindow().setAttributes(lp);
    }

}
