/*
 * Shows one row per channel in dataLists and sends row taps to the presenter. onBindViewHolder
 * sets the status text and colours in three passes, and each later pass overwrites the earlier
 * one: link state, then the disabled flag, then the fault value taken from faultLists at the same
 * index. Both lists are kept by reference, and only dataLists sets the item count.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.ToChineseNumber;
import com.fenmetia.jozen.thenewdemo.contract.DeviceChannelContract;
import com.fenmetia.jozen.thenewdemo.javaBean.DeviceInformationBean;

import java.util.ArrayList;
import java.util.List;

public class ChannelRecyclerAdapter extends RecyclerView.Adapter<ChannelRecyclerAdapter.ViewHolder> {

    private Context context;
    private DeviceChannelContract.Presenter presenter;
    private ArrayList<DeviceInformationBean.DataBean.ListBean> dataLists;
    /**
     * When this list is non-empty it is read with the same index as dataLists, so it must have at
     * least as many entries as dataLists or binding throws IndexOutOfBoundsException. When it is
     * empty, the fault pass is skipped.
     */
    private List<DeviceInformationBean.DataBean.ListBean> faultLists;

    public ChannelRecyclerAdapter(ArrayList<DeviceInformationBean.DataBean.ListBean> dataLists,
                                  List<DeviceInformationBean.DataBean.ListBean> faultLists,
                                  Context context, DeviceChannelContract.Presenter presenter)
    {
        this.context = context;
        this.presenter = presenter;
        this.dataLists = dataLists;
        this.faultLists = faultLists;
    }

    class ViewHolder  extends RecyclerView.ViewHolder {
        ConstraintLayout cl_item;
        TextView tv_channel_number;
        TextView tv_channel_status;
        TextView tv_channel_name;

        public ViewHolder(View view) {
            super(view);
            cl_item = view.findViewById(R.id.cl_item_1);
            tv_channel_number = view.findViewById(R.id.tv_channel_number);
            tv_channel_status = view.findViewById(R.id.tv_channel_status);
            tv_channel_name = view.findViewById(R.id.tv_channel_name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.channel_list_item,
                viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder,  final int i) {
        // A getLinkcut of 0 shows "连接" with a green status and a black name. Any other value shows
        // "中断" in red with a gray name.
        if( dataLists.get(i).getLinkcut()==0){
                viewHolder.tv_channel_status.setText("连接");
                viewHolder.tv_channel_status.setTextColor(context.getResources().getColor(R.color.device_channel_green));
                viewHolder.tv_channel_name.setTextColor(context.getResources().getColor(R.color.black));
        }else{
                viewHolder.tv_channel_name.setTextColor(context.getResources().getColor(R.color.gray2));
                viewHolder.tv_channel_status.setTextColor(context.getResources().getColor(R.color.device_channel_red));
                viewHolder.tv_channel_status.setText("中断");
        }
        // This runs after the link check, so a channel with getDisabled() == 1 shows "禁用" in gray
        // whatever its link state.
        if (dataLists.get(i).getDisabled() == 1){
            viewHolder.tv_channel_name.setTextColor(context.getResources().getColor(R.color.gray2));
            viewHolder.tv_channel_status.setTextColor(context.getResources().getColor(R.color.gray2));
            viewHolder.tv_channel_status.setText("禁用");
        }
        if (!faultLists.isEmpty()){
            // A non-zero fault value overrides both earlier passes, including the disabled gray.
            // The status shows the getCurValue text, or "故障" when that text is empty, so
            // getCurValue must not be null here.
            if (faultLists.get(i).getCurIntValue() != 0){
                viewHolder.tv_channel_name.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.tv_channel_status.setTextColor(context.getResources().getColor(R.color.red));
                if (!faultLists.get(i).getCurValue().isEmpty()){
                    viewHolder.tv_channel_status.setText(faultLists.get(i).getCurValue());
                }else{
                    viewHolder.tv_channel_status.setText("故障");
                }
            }
        }
        // Rows are numbered from 1, so position 0 shows the prefix followed by the Chinese numeral
        // for 1.
        viewHolder.tv_channel_number.setText("增氧机"+ToChineseNumber.getInstance().execute(i+1));
        viewHolder.tv_channel_name.setText(dataLists.get(i).getDescription());

        viewHolder.cl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // i is the position captured when this row was bound, and it indexes the list both
                // for the id and for the description.
                presenter.doItemClick(dataLists.get(i).getIdRtNodeValue(),i,
                        dataLists.get(i).getDescription(), dataLists);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataLists.size();
    }

}
