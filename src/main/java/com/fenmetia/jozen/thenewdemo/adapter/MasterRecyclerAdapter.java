/*
 * Lists the master devices from a MasterRecyclerBuilder, and tapping one carries on whichever flow
 * the builder names. The two scan-add flows open DeviceNameActivity with the chosen master's
 * serial number plus the builder's video or sensor details. The two settings flows instead send a
 * rebind request to the presenter, with the stored token and phone number as credentials. The
 * builder supplies both the item list and the flow context, and its values are read at tap time.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.Config.Flags;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.activity.DeviceNameActivity;
import com.fenmetia.jozen.thenewdemo.builder.MasterRecyclerBuilder;
import com.fenmetia.jozen.thenewdemo.contract.DeviceVideoBindContract;
import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean;

import java.util.HashMap;
import java.util.Map;

public class MasterRecyclerAdapter extends RecyclerView.Adapter<MasterRecyclerAdapter.ViewHolder> {
    private Context context;
    private DeviceVideoBindContract.Presenter presenter;
    /**
     * Holds the master list and every value the click branches forward, so it must be filled
     * before the list is shown.
     */
    private MasterRecyclerBuilder builder;

    public MasterRecyclerAdapter(Context context, MasterRecyclerBuilder builder,
                                 DeviceVideoBindContract.Presenter presenter) {
        this.context = context;
        this.presenter = presenter;
        this.builder = builder;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.master_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each list element is cast to DevOneBean, so the builder's list must hold only that type
        // or binding throws a ClassCastException.
        holder.tv_master_name.setText(((DevicesGetBean.DataBean.DevOneBean) builder.getSnLists().get(position)).getDefDesc());
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean hiShipVideo = builder.isHiShipVideo();
                String where_page_from = builder.getWhere_page_from();
                // TextUtils.equals accepts null, so a null or unrecognised origin matches no
                // branch and the tap does nothing.
                if (TextUtils.equals(where_page_from, Flags.SCAN_ADD_VIDEO)) {
                    // Video scan-add flow: the extras pass the video key, video serial,
                    // verification code and register flag through to the naming screen, along with
                    // the chosen master.
                    Intent intent = new Intent(context, DeviceNameActivity.class);
                    intent.putExtra("where_page_from", where_page_from);
                    intent.putExtra("video_key", builder.getVideoKey());
                    intent.putExtra("videoserialno", builder.getVideoSerialNo());
                    intent.putExtra("device_sn", ((DevicesGetBean.DataBean.DevOneBean) builder.getSnLists().get(position)).getSerialNo());
                    intent.putExtra("vf_code", builder.getVfCode());
                    intent.putExtra("isFromRegister", builder.isFromRegister());
                    intent.putExtra("is_hai_ship_video", hiShipVideo);
                    context.startActivity(intent);
                } else if (TextUtils.equals(where_page_from, Flags.SCAN_ADD_SENSOR)) {
                    // Sensor scan-add flow: the sensor serial is sent instead of the video key and
                    // serial, and no video flag is included.
                    Intent intent = new Intent(context, DeviceNameActivity.class);
                    intent.putExtra("where_page_from", where_page_from);
                    intent.putExtra("sensor_sn", builder.getSensorSn());
                    intent.putExtra("device_sn", ((DevicesGetBean.DataBean.DevOneBean) builder.getSnLists().get(position)).getSerialNo());
                    intent.putExtra("vf_code", builder.getVfCode());
                    intent.putExtra("isFromRegister", builder.isFromRegister());
                    context.startActivity(intent);
                } else if (TextUtils.equals(where_page_from, Flags.SETTING_WITH_VIDEO)) {
                    // Video settings flow: the token and phone number come from shared
                    // preferences, and the old device serial is sent with the new one so the
                    // presenter can move the binding.
                    Map<String, String> requestMap = new HashMap<>();
                    requestMap.put("token", SharedPreferenceUtil.getInstance().getString("token", context));
                    requestMap.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context));
                    requestMap.put("serialno", ((DevicesGetBean.DataBean.DevOneBean) builder.getSnLists().get(position)).getSerialNo());
                    requestMap.put("videoserialno", builder.getVideoSerialNo());
                    requestMap.put("oldDeviceSerialno", builder.getOldDeviceSerialno());
                    requestMap.put("key", builder.getVideoKey());

                    presenter.changeVideoBind(requestMap);
                } else if (TextUtils.equals(where_page_from, Flags.SETTING_WITH_SENSOR)) {
                    // Sensor settings flow: the request pairs the sensor serial with the chosen
                    // master's serial and goes through changeSensorBind.
                    Map<String, String> requestMap = new HashMap<>();
                    requestMap.put("token", SharedPreferenceUtil.getInstance().getString("token", context));
                    requestMap.put("userId", SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context));
                    requestMap.put("SlaveSerialno", builder.getSensorSn());
                    requestMap.put("serialno", ((DevicesGetBean.DataBean.DevOneBean) builder.getSnLists().get(position)).getSerialNo());
                    presenter.changeSensorBind(requestMap);
                }


            }
        });
    }


    @Override
    public int getItemCount() {
        // The count is read from the builder's list on each call, so it follows that list as it
        // changes.
        return builder.getSnLists().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_master_name;
        LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_master_name = (TextView) itemView.findViewById(R.id.tv_master_name);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

}
