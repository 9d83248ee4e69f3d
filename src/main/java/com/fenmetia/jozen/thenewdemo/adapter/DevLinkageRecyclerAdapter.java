/*
 * Shows a list of raw linkage-rule strings as cards, each with a type label, an output line and a
 * condition line. Each string is parsed on bind by LinkAgePara, and its type code picks which
 * texts are shown. Click, long-click and operate-button callbacks are held in fields and handed to
 * rows at bind time, reporting the row's position to the caller.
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
import com.fenmetia.jozen.thenewdemo.Utils.CLog;
import com.fenmetia.jozen.thenewdemo.javaBean.LinkAgePara;

import java.util.List;

/**
 * 描述：RecyclerView适配器
 */

public class DevLinkageRecyclerAdapter extends RecyclerView.Adapter<DevLinkageRecyclerAdapter.ViewHolder>{
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference from the constructor, so later changes by the caller show up once the
     * adapter is notified.
     */
    private List<String> mList;
    private Context mContext;
    private String name;

    public DevLinkageRecyclerAdapter(Context context, String s, List<String> list) {
        mContext=context;
        mList=list;
        mLayoutInflater = LayoutInflater.from(context);
        name = s;

    }


    @Override
    public DevLinkageRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DevLinkageRecyclerAdapter.ViewHolder holder=new DevLinkageRecyclerAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.item_controllist,parent,false));
        return holder;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvType;
        private TextView tvOut;
        private TextView tvCondition;
        private RelativeLayout operate;

        public ViewHolder(View itemView) {
            super(itemView);

            tvType=itemView.findViewById(R.id.tv_type);
            tvOut=itemView.findViewById(R.id.tv_title);
            tvCondition=itemView.findViewById(R.id.tv_condition);
            operate=itemView.findViewById(R.id.operate);
        }
    }

    @Override
    public void onBindViewHolder(final DevLinkageRecyclerAdapter.ViewHolder holder, final int position) {
        // Spaces are stripped before parsing, so "a b" reaches LinkAgePara as "ab"; the parse
        // rules themselves belong to LinkAgePara.
        LinkAgePara linkAgePara = new LinkAgePara(mList.get(position).replace(" ", ""));


        // A valid entry whose type is none of the three codes below sets no texts and still gets
        // its listeners wired.
        if(linkAgePara.isValid()){
            if("CtrlTime".equals(linkAgePara.getType())){
                holder.tvType.setText("定时控制");
                holder.tvOut.setText("增氧机： "+linkAgePara.getOutTip());
                holder.tvCondition.setText("条件： 每天 ["+linkAgePara.getStart()+"]启动，["+linkAgePara.getStop()+"]停止");
            }else if("EnDefence".equals(linkAgePara.getType())){
                holder.tvType.setText("安防控制");
                holder.tvOut.setText("布防");
                holder.tvCondition.setText("布防时间："+linkAgePara.getStart()+"  ——  "+linkAgePara.getStop());
            }else if("CtrlWaterO2".equals(linkAgePara.getType())){
                holder.tvType.setText("溶氧控制");
                holder.tvOut.setText("增氧机："+linkAgePara.getOutTip());
                // isStartBiggerTop picks the direction of the condition text: when true the output
                // starts above the start value and stops below the stop value, and when false the
                // two comparisons are reversed.
                String condition = linkAgePara.isStartBiggerTop()?
                                "条件： 大于[" + linkAgePara.getStart() + "]启动，小于[" + linkAgePara.getStop()+"]停止":
                                "条件： 小于[" + linkAgePara.getStart() + "]启动，大于[" + linkAgePara.getStop()+"]停止";
                holder.tvCondition.setText(condition);
            }
        }else {
            // An invalid entry gets empty texts and no click, long-click or operate listener (a
            // recycled holder's old ones are cleared), then returns.
            CLog.e("联动设置，格式错误",  mList.get(position));
            holder.tvType.setText("");
            holder.tvOut.setText("");
            holder.tvCondition.setText("");
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            holder.operate.setOnClickListener(null);
            return;
        }


        // 列表点击事件
        if(mOnItemClickListener!=null){
            // The listener keeps the position passed to this bind, and that value is what
            // onItemClick receives.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(view,position);
                }
            });
        }
        // 列表长按事件
        if(mOnItemLongClickListener!=null){
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnItemLongClickListener.onItemLongClick(view,position);
                    return true;//没设置的话touch事件也会继续传递给view 可检查源码
                }
            });
        }

        // 操作按钮点击事件
        if(mOnOperateClickListener!=null){
            // Only the operate view gets this listener, so a tap on it is reported separately from
            // a tap on the rest of the row.
            holder.operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnOperateClickListener.onOperateClick(view,position);
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
    public interface OnItemLongClickListener{
        void onItemLongClick(View view,int position);
    }
    public interface OnOperateClickListener{
        void onOperateClick(View view,int position);
    }
    /**
     * All three listeners stay null until their setters run, and a null listener means binding
     * wires nothing for it. Set them before rows are bound, because listeners are only attached
     * during binding.
     */
    private OnItemClickListener mOnItemClickListener;//声明自定义的监听接口
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnOperateClickListener mOnOperateClickListener;
    //定义方法并传给外面的使用者
    public void setmOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }
    //定义方法并传给外面的使用者
    public void setmOnItemLongClickListener(OnItemLongClickListener listener){
        this.mOnItemLongClickListener=listener;
    }
    //定义方法并传给外面的使用者
    public void setmOnOperateClickListener(OnOperateClickListener listener){
        this.mOnOperateClickListener=listener;
    }



}
