/*
 * Shows devices as checkbox rows labelled by their description and collects the serial numbers of
 * the checked ones in deviceSnLists. Each row's checkbox state is rebuilt from that list on every
 * bind, so checks survive view recycling. getDeviceSnLists hands the caller the list itself rather
 * than a copy.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean;

import java.util.ArrayList;
import java.util.List;

public class RestartRecyclerAdapter extends RecyclerView.Adapter<RestartRecyclerAdapter.ViewHolder> {

    private List<DevicesGetBean.DataBean.DevOneBean> snLists;
    private Context context;
    /**
     * Serial numbers of the checked devices, in the order they were checked.
     */
    private ArrayList<String> deviceSnLists = new ArrayList<>();

    public RestartRecyclerAdapter(List<DevicesGetBean.DataBean.DevOneBean> snLists, Context context) {
        this.snLists = snLists;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.restart_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_master_name.setText(snLists.get(position).getDefDesc());
        // The listener is removed before setChecked. Otherwise a recycled holder's old listener
        // would fire and add or remove the serial number of the row it showed before.
        holder.cb_checked.setOnCheckedChangeListener(null);
        holder.cb_checked.setChecked(deviceSnLists.contains(snLists.get(position).getSerialNo()));
        holder.cb_checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener fires only when the state actually changes, so each check adds the
                // serial number once and each uncheck removes it once.
                if (isChecked) {
                    deviceSnLists.add(snLists.get(position).getSerialNo());
                } else {
                    deviceSnLists.remove(snLists.get(position).getSerialNo());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return snLists.size();
    }

    public ArrayList<String> getDeviceSnLists() {
        return deviceSnLists;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_master_name;
        CheckBox cb_checked;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_master_name = itemView.findViewById(R.id.tv_master_name);
            cb_checked = itemView.findViewById(R.id.cb_checked);
        }
    }
}
