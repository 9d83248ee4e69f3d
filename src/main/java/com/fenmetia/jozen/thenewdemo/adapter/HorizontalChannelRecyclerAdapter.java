/*
 * Shows the channels of a linkage query as toggle buttons and collects the idRtNodeValue of each
 * selected channel. A per-position status array drives the button colours, and the list of
 * selected ids is kept in step with it on every tap. On each bind the callback is handed that same
 * list object, which keeps changing as later taps add or remove ids.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.Interface.IGetTimeListCallBack;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.CreateSelectorUtil;
import com.fenmetia.jozen.thenewdemo.Utils.ToChineseNumber;
import com.fenmetia.jozen.thenewdemo.javaBean.ChannelDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 联动查询里面的满足条件的通道recycler
 */
public class HorizontalChannelRecyclerAdapter extends RecyclerView.Adapter<HorizontalChannelRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<ChannelDataBean.DataBean.ListBean> dataLists;
    private IGetTimeListCallBack getTimeListCallBack;
    /**
     * One slot per row: 0 means unselected and 1 means selected. It is sized once in the
     * constructor from the list length.
     */
    private int[] selectedStatus; // 记录状态
    /**
     * Ids are appended in tap order. Removal deletes the first equal string, so rows that share an
     * id affect each other.
     */
    private ArrayList<String> channelList = new ArrayList<>(); // 要返回的通道 idRtNodeValue 列表

    public HorizontalChannelRecyclerAdapter(Context context, List<ChannelDataBean.DataBean.ListBean> dataLists, IGetTimeListCallBack getTimeListCallBack) {
        this.context = context;
        this.getTimeListCallBack = getTimeListCallBack;
        this.dataLists = dataLists;
        if(dataLists!=null) {
            this.selectedStatus = new int[dataLists.size()];
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.horizontal_channel_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows with the generic relay-output description are relabelled by their position plus
        // one, turned into a Chinese numeral, so position 0 shows the first numeral.
        if(dataLists.get(position).getDescription().equals("通用继电器输出")){
            holder.bt_channel.setText("增氧机"+ ToChineseNumber.getInstance().execute(position+1));
        }else {
            holder.bt_channel.setText(dataLists.get(position).getDescription());
        }
        // The colours are reapplied from selectedStatus on every bind, so a recycled button shows
        // the state of its new row rather than its old one.
        if (selectedStatus[position] == 1) {
            holder.bt_channel.setTextColor(context.getResources().getColor(R.color.white));
            holder.bt_channel.setBackground(new CreateSelectorUtil().confirmButton(context));
        } else {
            holder.bt_channel.setTextColor(context.getResources().getColor(R.color.gray4));
            holder.bt_channel.setBackground(new CreateSelectorUtil().cancelButton(context));
        }

        holder.bt_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping flips the stored status and adds or removes the id, keeping the array
                // and channelList consistent.
                int status = selectedStatus[position];
                CLog.e(getClass().getName(), "原状态是：" + selectedStatus[position]);
                if (status == 0) {
                    holder.bt_channel.setTextColor(context.getResources().getColor(R.color.white));
                    holder.bt_channel.setBackground(new CreateSelectorUtil().confirmButton(context));
                    selectedStatus[position] = 1;
                    channelList.add(dataLists.get(position).getIdRtNodeValue());
                } else {
                    holder.bt_channel.setTextColor(context.getResources().getColor(R.color.gray4));
                    holder.bt_channel.setBackground(new CreateSelectorUtil().cancelButton(context));
                    selectedStatus[position] = 0;
                    channelList.remove(dataLists.get(position).getIdRtNodeValue());
                }
                CLog.e(getClass().getName(), "新状态是：" + selectedStatus[position]);
            }
        });
        // The callback receives the adapter's own list. Taps after this call change it without a
        // further callback, so the receiver sees them only through the reference it holds.
        getTimeListCallBack.getList(channelList);
    }

    @Override
    public int getItemCount() {
        return dataLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        Button bt_channel;

        public ViewHolder(View itemView) {
            super(itemView);
            bt_channel = (Button) itemView.findViewById(R.id.bt_channel);
        }
    }
}
