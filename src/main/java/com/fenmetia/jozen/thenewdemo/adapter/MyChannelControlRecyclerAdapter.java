/*
 * Binds a list of channel records to rows showing a label, a status line, a status icon and an
 * on/off switch, and passes user switch toggles to the VideoWithChannelContract.View. Each row's
 * status comes from setTextStatus. When a record carries an overtime value, the row also runs a
 * CountDownTimer that shows the remaining time through getTime and restores the normal status when
 * it finishes. Timers are kept on the ViewHolder, so rebinding a recycled holder stops its
 * previous timer. They are also recorded in countDownMap, so cancelAll can stop them together.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.Utils.ToChineseNumber;
import com.fenmetia.jozen.thenewdemo.contract.VideoWithChannelContract;
import com.fenmetia.jozen.thenewdemo.javaBean.ChannelDataBean;

import java.util.ArrayList;

/**
 * dataLists is kept by reference, so the caller's list and this adapter read the same records.
 */
public class MyChannelControlRecyclerAdapter extends RecyclerView.Adapter<MyChannelControlRecyclerAdapter.ViewHolder> {
    private Context context;
    private VideoWithChannelContract.View theView;
    private ArrayList<ChannelDataBean.DataBean.ListBean> dataLists;
    /**
     * Keyed by the hashCode of each holder's status TextView, so each holder has one slot and a
     * rebind overwrites that holder's earlier timer entry.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    public MyChannelControlRecyclerAdapter(ArrayList<ChannelDataBean.DataBean.ListBean> dataLists,Context context, VideoWithChannelContract.View theView) {
        this.context = context;
        this.theView = theView;
        this.dataLists = dataLists;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.channel_control_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // mposition is read from the holder, while position is the bound argument. The link-cut
        // check, the timer callbacks and the switch listener use mposition and capture it, so they
        // keep the index from bind time.
        final int mposition = holder.getAdapterPosition();//设置dataList位置
        // Undoes the loading state from an earlier toggle: the switch listener shows pb_loading
        // and hides tv_status, and only a rebind reverts that.
        holder.pb_loading.setVisibility(View.GONE);
        holder.tv_status.setVisibility(View.VISIBLE);
        CLog.e(this.getClass().getName(),"已经刷新Adapter,pbloading gone:"+position+"hash值："+holder.hashCode());
        // Generic relay channels get a numbered label built from the row index. For example,
        // position 0 gives "增氧机" followed by ToChineseNumber's rendering of 1. Other channels show
        // their own description.
        if (dataLists.get(position).getDescription().equals("通用继电器输出")) {
            holder.tv_number.setText("增氧机"+ ToChineseNumber.getInstance().execute(position+1));
        } else {
            holder.tv_number.setText(dataLists.get(position).getDescription());
        }
        // Status is set first so the overtime branch below can overwrite the text with the
        // remaining time.
        setTextStatus(position, holder);
        // A link-cut row returns before any timer or switch listener is set, after stopping a
        // timer left over from this holder's previous row.
        if (dataLists.get(mposition).getLinkcut()==1){
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
                holder.countDownTimer = null;
            }
            return;
        }
        //有时间的情况
        if (dataLists.get(position).getOvertime() != null) {
            holder.tv_status.setText(getTime(dataLists.get(position).getOvertime()));
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.gray2));

        }
        // Holders are recycled, so a timer from the previous row must be stopped before a new one
        // is created, or two timers would write to the same status view.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
            holder.countDownTimer = null;
        }
        if (dataLists.get(position).getOvertime() != null) {
            // The tick interval is one second for durations up to two hours (7,200,000 ms). Above
            // that it equals the whole duration, for example 10,800,000 ms for three hours, so the
            // text is not refreshed every second.
            holder.countDownTimer = new CountDownTimer(dataLists.get(position).getOvertime(),
                    dataLists.get(position).getOvertime() > 60*1000*60*2 ?dataLists.get(position).getOvertime(): 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    holder.tv_status.setText(getTime(millisUntilFinished));
                    holder.tv_status.setTextColor(context.getResources().getColor(R.color.gray3));
                    // While counting, a record whose current value is 0 still shows the switch as
                    // on. This setChecked does not reach the listener's command branch because the
                    // switch is not pressed.
                    if (dataLists.get(mposition).getCurIntValue()==0)
                    {
                        holder.sw_switch.setChecked(true);
                    }
                }
                @Override
                public void onFinish() {
                    // On finish, the normal status replaces the time text, using the record at the
                    // captured index.
                    setTextStatus(mposition,holder);
                    if (holder.countDownTimer != null) {
                        holder.countDownTimer.cancel();
                    }
                }
            }.start();
            countDownMap.put(holder.tv_status.hashCode(),holder.countDownTimer);
        }
        holder.sw_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed filters out the programmatic setChecked calls from setTextStatus and
                // onTick, so only a user touch sends a command.
                if (holder.sw_switch.isPressed()){
                    String idRtNode =  dataLists.get(mposition).getIdRtNodeValue();
                    holder.pb_loading.setVisibility(View.VISIBLE);
                    holder.tv_status.setVisibility(View.GONE);
                    theView.increaseNum();
                    // The switch stays unclickable and the spinner stays visible until the row is
                    // rebound. At that point setTextStatus re-enables the switch for rows that are
                    // neither disabled nor link-cut.
                    holder.sw_switch.setClickable(false);
                    // Turning off a channel with a running countdown also stops the local timer
                    // and sends its node id, in a one-element list, to postCancelTime before the
                    // switch command.
                    if (!isChecked)
                    {
                        if ( holder.countDownTimer != null) {
                            holder.countDownTimer.cancel();
                            ArrayList<String> postList = new ArrayList<>();
                            postList.add( dataLists.get(mposition).getIdRtNodeValue());
                            theView.postCancelTime(postList);
                        }
                    }
                    theView.switchClick(isChecked,idRtNode, "ControlDo");
                    CLog.e(this.getClass().getName(),"isChecked"+isChecked);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return dataLists.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cancels every timer recorded in countDownMap. Entries stay in the map after cancelling.
     */
    public void cancelAll(){
        if (countDownMap == null){
            return;
        }
        for (int i = 0; i <countDownMap.size() ; i++) {
            {
                if (countDownMap.get(countDownMap.keyAt(i))!=null)
                {
                    countDownMap.get(countDownMap.keyAt(i)).cancel();
                }
            }
        }
    }
    /**
     * Formats milliseconds for the status line. From one hour up it shows hours and two-digit
     * minutes, e.g. 3,725,000 → "1时02分". Otherwise it shows minutes and two-digit seconds, e.g.
     * 125,000 → "2分05秒".
     */
    public String getTime(long millis){
        long min; //分
        long second; //秒
        long hour;
        String text;
        if( millis>=1000*60*60) //不少于1小时
        {
            hour = millis/(1000*60*60);
            min = (millis % (1000*60*60))/(1000*60);
            if (min<10){
                text = "0"+min;
            }
            else {
                text=min+"";
            }
            // Minutes are 0 to 59 here, so text always has two characters and substring keeps it
            // whole. Hours are not capped, for example 90,000,000 ms → "25时00分".
            return hour+"时"+text.substring(0,2)+"分";
        }
        else
        {
            // Below one hour the hour modulo leaves millis unchanged, so min is millis / 60,000.
            // For example, 59,999 → "0分59秒".
            min = (millis % (1000*60*60))/(1000*60);
            second = (millis % (1000*60))/1000;
            if (second<10){
                text = "0"+second;
            }
            else {
                text=second+"";
            }
            return min+"分"+text+"秒";
        }
    }
    /**
     * Precedence is disabled, then link cut, then fault, then running/stopped; the first match
     * wins.
     */
    private void setTextStatus(int position , ViewHolder holder){
        // Disabled and link-cut rows lock the switch but still mirror the record, showing it
        // checked only when the current value is exactly 1.
        if (dataLists.get(position).getDisable()==1)
        {
            holder.tv_status.setText("禁用");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.tv_number.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.iv_status.setImageResource(R.drawable.device_status_gray);
            holder.sw_switch.setClickable(false);
            holder.sw_switch.setChecked(dataLists.get(position).getCurIntValue()==1);
            return;
        }
        if (dataLists.get(position).getLinkcut()==1)
        {
            holder.tv_status.setText("中断");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.tv_number.setTextColor(context.getResources().getColor(R.color.gray2));
            holder.iv_status.setImageResource(R.drawable.device_status_gray);
            holder.sw_switch.setClickable(false);
            holder.sw_switch.setChecked(dataLists.get(position).getCurIntValue()==1);
            return;
        }
        // A nonzero fault value takes priority over running and stopped. The switch stays usable,
        // and the text falls back to "故障" when the fault description is empty.
        if (dataLists.get(position).getFaultValue()!=0){
            holder.tv_status.setText(TextUtils.isEmpty(dataLists.get(position).getFaultValuedesc())?"故障" : dataLists.get(position).getFaultValuedesc());
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.red));
            holder.tv_number.setTextColor(context.getResources().getColor(R.color.red));
            holder.iv_status.setImageResource(R.drawable.device_status_red);
            holder.sw_switch.setClickable(true);
            holder.sw_switch.setChecked(dataLists.get(position).getCurIntValue()==1);
        }
        else {
            holder.tv_number.setTextColor(context.getResources().getColor(R.color.black));
            holder.sw_switch.setClickable(true);
            CLog.e(this.getClass().getName(),"line"+position+" status:"+dataLists.get(position).getCurIntValue());
            // Any nonzero current value counts as running here, unlike the disabled and link-cut
            // branches, which test for exactly 1. Stopped rows keep the green icon; only the text
            // changes.
            if (dataLists.get(position).getCurIntValue()!=0)
            {
                holder.tv_status.setText("运行");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.device_channel_green));
                holder.sw_switch.setChecked(true);
                holder.iv_status.setImageResource(R.drawable.device_status_green);
            }
            else
            {
                holder.tv_status.setText("停止");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.gray2));
                holder.sw_switch.setChecked(false);
                holder.iv_status.setImageResource(R.drawable.device_status_green);
            }
        }
    }
    /**
     * Holds the row's views plus the timer currently driving its status text, so the adapter can
     * cancel that timer when the holder is rebound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CountDownTimer countDownTimer;
        private TextView tv_number;
        private TextView tv_status;
        private TextView tv_time;
        private Switch sw_switch;
        private ProgressBar pb_loading;
        private ImageView iv_status;
        public ViewHolder( View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_time = itemView.findViewById(R.id.tv_time);
            sw_switch = itemView.findViewById(R.id.sw_switch);
            pb_loading = itemView.findViewById(R.id.pb_loading);
            iv_status = itemView.findViewById(R.id.iv_status);
        }
    }
}
