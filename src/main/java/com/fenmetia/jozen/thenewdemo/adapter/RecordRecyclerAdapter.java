/*
 * Lists device recording files with their start and stop times and highlights one selected row.
 * Tapping a row reports its position to itemClick, makes it the selected row and redraws the whole
 * list, so the old selection turns back to black. setCurrentPosition changes the selection without
 * redrawing, so the new highlight appears only once the rows are bound again.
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

import com.fenmetia.jozen.thenewdemo.Interface.ItemClick;
import com.fenmetia.jozen.thenewdemo.R;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.text.SimpleDateFormat;
import java.util.List;

public class RecordRecyclerAdapter extends RecyclerView.Adapter<RecordRecyclerAdapter.ViewHolder> {

    private List<EZDeviceRecordFile> lists;
    private Context context;
    private String videoSn;
    private String videoKey;
    private ItemClick itemClick;
    /**
     * Index of the highlighted row; it starts at the first row.
     */
    private int currentPosition = 0;

    public RecordRecyclerAdapter(List<EZDeviceRecordFile> lists, Context context, String videoSn, String videoKey, ItemClick itemClick) {
        this.lists = lists;
        this.context = context;
        this.videoSn = videoSn;
        this.videoKey = videoKey;
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.record_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final EZDeviceRecordFile fileInfo = lists.get(position);
        // Each time is shown after a fixed label in year-month-day hour:minute:second form.
        holder.tv_start.setText("开始时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(fileInfo.getStartTime().getTime()));
        holder.tv_end.setText("结束时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(fileInfo.getStopTime().getTime()));
        if (currentPosition == position) {
            holder.tv_start.setTextColor(context.getResources().getColor(R.color.update_btn_color));
            holder.tv_end.setTextColor(context.getResources().getColor(R.color.update_btn_color));
        } else {
            holder.tv_start.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv_end.setTextColor(context.getResources().getColor(R.color.black));
        }
        // The listener captures the position at bind time, so it reports the index the row had
        // when it was last bound.
        holder.cl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.doItemClick(position);
                currentPosition = position;
                // notifyDataSetChanged rebinds every row, and that is what moves the highlight.
                // For example, tapping row 3 while row 0 is selected turns row 0 black and
                // highlights row 3.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Only stores the index; rows already on screen keep their colors until they are bound again.
     */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_start, tv_end;
        ConstraintLayout cl_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_start = itemView.findViewById(R.id.tv_start);
            tv_end = itemView.findViewById(R.id.tv_end);
            cl_item = itemView.findViewById(R.id.cl_item_1);
        }
    }
}
