/*
 * Lists control tasks. Each row shows the entry's getDefDesc as its type, and a title plus time or
 * oxygen text worked out from its getActConfigNew string. The click, long-click and operate-button
 * listeners are all optional. Each is attached during binding only if it was set beforehand, and
 * each reports the bound position back to the caller. setmList swaps the list without notifying,
 * so callers must ask for a refresh themselves.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.javaBean.HostListBean;

import java.util.List;

public class ControlRecyclerAdapter extends RecyclerView.Adapter<ControlRecyclerAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle, tvParent, tvCondition, tvTime;
        private RelativeLayout operate;

        public ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvParent = (TextView) view.findViewById(R.id.tv_type);
            tvCondition = (TextView) view.findViewById(R.id.tv_condition);
            tvTime =  view.findViewById(R.id.tv_condition);
            operate = (RelativeLayout) view.findViewById(R.id.operate);

        }

    }

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference. Binding and getItemCount read it directly with no copy.
     */
    private List<HostListBean.DataBean.SnlistBean> mList;

    public ControlRecyclerAdapter(Context context, List<HostListBean.DataBean.SnlistBean> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Makes no notify call. Rows already on screen keep the old data until the caller triggers a
     * refresh.
     */
    public void setmList(List<HostListBean.DataBean.SnlistBean> list) {
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder viewHolder = new ViewHolder(
                mLayoutInflater.inflate(R.layout.item_controllist, viewGroup, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // getDefDesc fills the type label for every row, whatever branch below is taken.
        holder.tvParent.setText(mList.get(position).getDefDesc());
        // The checks run in this order and the first key found wins. A config with none of the
        // three keys gets an empty title and detail text. getActConfigNew must not be
        // null.
        if(mList.get(position).getActConfigNew().contains("CtrlTime=")){
            // Tasks are numbered from 1, so position 0 gets the title "任务1-增氧控制".
            holder.tvTitle.setText("任务" + (position + 1) + "-" + "增氧控制");
            // Only the first comma becomes a dash, then the key is stripped. For example,
            // "CtrlTime=a,b,c" becomes "CtrlTime=a-b,c", which then shows "运行时间：a-b,c".
            holder.tvTime.setText("运行时间："+mList.get(position).getActConfigNew().replaceFirst(",","-").replace("CtrlTime=",""));
        }else if(mList.get(position).getActConfigNew().contains("EnDefence=")){
            // Same comma-to-dash and key-stripping treatment as the time branch, with the "安防"
            // title.
            holder.tvTitle.setText("任务" + (position + 1) + "-" + "安防");

            holder.tvTime.setText("运行时间："+mList.get(position).getActConfigNew().replaceFirst(",","-").replace("EnDefence=",""));
        }else if(mList.get(position).getActConfigNew().contains("CtrlWaterO2=")){
            holder.tvTitle.setText("任务" + (position + 1) + "-" + "增氧控制");
            // Shares its title with the CtrlTime branch but shows the value after a "溶解氧：" prefix.
            holder.tvTime.setText("溶解氧："+mList.get(position).getActConfigNew().replaceFirst(",","-").replace("CtrlWaterO2=",""));
        }else{
            // Both texts are cleared because the holder may be recycled from a row whose branch
            // set a title.
            holder.tvTitle.setText("");
            holder.tvTime.setText("");
        }

        // 设置item点击事件
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            });
        }
        // 设置item长按事件
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(v, position);
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire on release.
                    return true;
                }
            });
        }

        // 设置操作按钮点击事件
        if (mOnOperateClickListener != null) {
            // The operate view has its own listener, separate from the row click, and reports the
            // same bound position.
            holder.operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnOperateClickListener.onOperateClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor or to setmList is null.
        return mList.size();
    }

    // 创建item点击事件监听者对象
    private OnItemClickListener mOnItemClickListener;

    // 创建item长按事件监听者对象
    private OnItemLongClickListener mOnItemLongClickListener;

    // 创建操作监听者对象
    private OnOperateClickListener mOnOperateClickListener;

    // item点击事件的监听者事件接口
    public interface OnItemClickListener {

        /**
         *
         * @param view
         * @param position 点击的位置
         */
        public void onItemClick(View view, int position);
    }

    // item长按事件的监听者事件接口
    public interface OnItemLongClickListener {

        /**
         *
         * @param view
         * @param postion 长按的位置
         */
        public void onItemLongClick(View view, int postion);
    }

    // 操作按钮的监听者事件接口
    public interface OnOperateClickListener{

        /**
         *
         * @param view
         * @param postion 操作的位置
         */
        public void onOperateClick(View view, int postion);
    }

    // 设置item点击事件监听
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        // Affects only rows bound after this call. Rows on screen keep their previous click
        // handling until rebound.
        this.mOnItemClickListener = mOnItemClickListener;
    }

    // 设置item长按事件监听
    public void setmOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    // 设置操作事件监听
    public void setmOnOperateClickListener(OnOperateClickListener mOnOperateClickListener) {
        this.mOnOperateClickListener = mOnOperateClickListener;
    }
}
