/*
 * Shows one row per relay channel with its name, a run, stop or interrupted status and a switch,
 * and counts down the remaining time of channels that have one. setTextStatus sets the plain
 * status from linkcut and curIntValue. onBindViewHolder calls it, then for connected channels with
 * an overtime starts a CountDownTimer. The timer's ticks write the time left through getTime, and
 * its finish calls setTextStatus again. Each holder keeps its own timer so that a rebind can
 * cancel it, and each timer started is also stored in countDownMap so that cancelAll can stop it.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.ToChineseNumber;
import com.fenmetia.jozen.thenewdemo.javaBean.ChannelDataBean;

import java.util.ArrayList;

public class TestMyChannelControlRecyclerAdapter extends RecyclerView.Adapter<TestMyChannelControlRecyclerAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ChannelDataBean.DataBean.ListBean> dataLists;
    /**
     * Timers keyed by the hash code of the status view. A rebound holder reuses its key, so its
     * newer timer replaces the older entry.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    public TestMyChannelControlRecyclerAdapter(ArrayList<ChannelDataBean.DataBean.ListBean> dataLists, Context context) {
        this.context = context;
        this.dataLists = dataLists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.channel_control_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final int thePosition = holder.getAdapterPosition();
        holder.pb_loading.setVisibility(View.GONE);
        holder.tv_status.setVisibility(View.VISIBLE);
        CLog.e(getClass().getName(), "已经刷新Adapter:" + position + "hash值：" + holder.hashCode());
        // Channels described as a general relay output get a numbered label built from position +
        // 1, so the first row uses the number one.
        if (dataLists.get(position).getDescription().equals("通用继电器输出")) {
            holder.tv_number.setText("增氧机" + ToChineseNumber.getInstance().execute(position + 1));
        } else {
            holder.tv_number.setText(dataLists.get(position).getDescription());
        }
        setTextStatus(position, holder);
        // A recycled holder may still be running the timer of the row it showed before. Cancelling
        // it stops that timer from writing into this row.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }
        // Disconnected channels (linkcut 1) keep the status and the unclickable switch that
        // setTextStatus gave them, and start no timer.
        if (dataLists.get(thePosition).getLinkcut() == 1) {
            return;
        } else if (dataLists.get(position).getOvertime() != null) {
            holder.tv_status.setText(getTime(dataLists.get(position).getOvertime()));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.gray2));
        }
        // Re-enabled here because a holder last used for a disconnected row was made unclickable.
        holder.sw_switch.setClickable(true);
        // For example, an overtime of 90000 ms is counted down in one-second steps, while an
        // overtime of three hours is above 7200000 ms and uses the whole time as its interval.
        if (dataLists.get(position).getOvertime() != null) {
            //当总时间大于两小时时，间隔等于总时间，onTick只回调一次
            holder.countDownTimer = new CountDownTimer(dataLists.get(position).getOvertime(),
                    (dataLists.get(position).getOvertime() > 2 * 60 * 60 * 1000) ? dataLists.get(position).getOvertime() : 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    holder.tv_status.setText(getTime(millisUntilFinished));
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.gray3));
                    // While a countdown runs for a channel whose curIntValue is 0, the switch is
                    // shown as on.
                    if (dataLists.get(thePosition).getCurIntValue() == 0) {
                        holder.sw_switch.setChecked(true);
                    }
                }

                @Override
                public void onFinish() {
                    // When the time runs out, the row falls back to the status given by the
                    // current data.
                    setTextStatus(thePosition, holder);
                    if (holder.countDownTimer != null) {
                        holder.countDownTimer.cancel();
                    }
                }
            };
            holder.countDownTimer.start();//调用CountDownTimer的start方法才开始倒计时
            countDownMap.put(holder.tv_status.hashCode(), holder.countDownTimer);
        }
    }

    @Override
    public int getItemCount() {
        return dataLists.size();
    }

    /**
     * Cancels each timer stored in countDownMap; the entries stay in the map afterwards.
     */
    public void cancelAll() {
        if (countDownMap == null) return;
        for (int i = 0; i < countDownMap.size(); i++) {
            if (countDownMap.get(countDownMap.keyAt(i)) != null) {
                countDownMap.get(countDownMap.keyAt(i)).cancel();
            }
        }
    }

    /**
     * Formats milliseconds. From one hour up it gives hours and zero-padded minutes, for example
     * 5400000 gives 1时30分. Otherwise it gives minutes and zero-padded seconds, for example 65000
     * gives 1分05秒.
     */
    public String getTime(long time) {
        if (time >= 60 * 60 * 1000) {
            long hour = time / (60 * 60 * 1000);
            long minute = (time % (60 * 60 * 1000)) / (60 * 1000);
            String minuteS = minute < 10 ? "0" + minute : minute + "";
            // minute is always below 60, so minuteS always has two characters. For example,
            // 3600000 gives 1时00分.
            return hour + "时" + minuteS.substring(0, 2) + "分";
        }
        // Below one hour the modulo leaves time unchanged, so 3599000 gives 59分59秒.
        long minute = (time % (60 * 60 * 1000)) / (60 * 1000);
        long second = (time % (60 * 1000)) / (1000);
        String secondS = second < 10 ? "0" + second : second + "";
        return minute + "分" + secondS + "秒";
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_number;
        private TextView tv_status;
        private TextView tv_time;
        private Switch sw_switch;
        private ProgressBar pb_loading;
        /**
         * Timer running for this holder's current row, or null; it is kept so the next bind can
         * cancel it.
         */
        private CountDownTimer countDownTimer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_time = itemView.findViewById(R.id.tv_condition);
            sw_switch = itemView.findViewById(R.id.sw_switch);
            pb_loading = itemView.findViewById(R.id.pb_loading);
        }
    }

    /**
     * linkcut 1 takes priority over curIntValue: such a row shows 中断 in gray, with its name grayed
     * and the switch unclickable. Otherwise curIntValue 1 shows 运行 in green with the switch on,
     * and any other value shows 停止 with the switch off.
     */
    private void setTextStatus(int position, ViewHolder viewHolder) {
        if (dataLists.get(position).getLinkcut() == 1) {
            viewHolder.tv_status.setText("中断");
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.gray2));
            viewHolder.tv_number.setTextColor(context.getResources().getColor(R.color.gray2));
            viewHolder.sw_switch.setClickable(false);
        } else if (dataLists.get(position).getCurIntValue() == 1) {
            viewHolder.tv_status.setText("运行");
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.device_channel_green));
            viewHolder.sw_switch.setChecked(true);
        } else {
            viewHolder.tv_status.setText("停止");
            viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.gray2));
            viewHolder.sw_switch.setChecked(false);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id marks a row slot rather than a particular channel.
        return position;
    }
}
