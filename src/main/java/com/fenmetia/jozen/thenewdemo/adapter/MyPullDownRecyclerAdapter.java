/*
 * Lists devices by name inside a popup. Tapping a row dismisses the popup and asks the after-login
 * view to show the pager page at the same index. The row at nowPosition is drawn in the primary
 * colour.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CreateSelectorUtil;
import com.fenmetia.jozen.thenewdemo.contract.AfterLoginContract;
import com.fenmetia.jozen.thenewdemo.javaBean.DevicesGetBean;

import java.util.ArrayList;

public class MyPullDownRecyclerAdapter extends RecyclerView.Adapter<MyPullDownRecyclerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<DevicesGetBean.DataBean.DevOneBean> deviceInformationBeans;
    private PopupWindow popupWindow;
    private AfterLoginContract.View afterLoginView;
    /**
     * No setter is shown, so the highlighted row stays the one given at construction.
     */
    private int nowPosition;

    public MyPullDownRecyclerAdapter(Context context, ArrayList<DevicesGetBean.DataBean.DevOneBean> deviceInformationBeans, PopupWindow popupWindow, AfterLoginContract.View afterLoginView, int nowPosition) {
        this.context = context;
        this.deviceInformationBeans = deviceInformationBeans;
        this.popupWindow = popupWindow;
        this.afterLoginView = afterLoginView;
        this.nowPosition = nowPosition;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inv = LayoutInflater.from(context).inflate(R.layout.pull_down_device_item, parent, false);
        return new ViewHolder(inv);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_device_name.setText(deviceInformationBeans.get(position).getDefDesc());
        // The list index is passed unchanged as the pager index, so the list order has to match
        // the pager order.
        holder.cl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                afterLoginView.setCurrentPager(position);
            }
        });
        // Only the row at nowPosition gets the primary colour. Other rows are set back to the
        // layout's text colour.
        if(position == nowPosition){
            holder.tv_device_name.setTextColor(new CreateSelectorUtil().getColorPrimary(context));
        } else {
            holder.tv_device_name.setTextColor(holder.defaultTextColors);
        }
    }

    @Override
    public int getItemCount() {
        return deviceInformationBeans.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_device_name;
        ConstraintLayout cl_item;
        ColorStateList defaultTextColors;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_device_name =  itemView.findViewById(R.id.tv_device_name);
            // Captured right after inflation, before any bind recolours the text, so a recycled
            // row that was highlighted can be reset to the layout's own colours.
            defaultTextColors = tv_device_name.getTextColors();
            cl_item = itemView.findViewById(R.id.cl_item_1);
        }
    }
 }
