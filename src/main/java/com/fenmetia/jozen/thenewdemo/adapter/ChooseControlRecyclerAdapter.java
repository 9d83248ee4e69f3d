/*
 * Shows entries by their getDefDesc text, each with a checkbox, and allows at most one to be
 * checked. A row tap toggles its checkbox. The checkbox listener updates map and checkedPosition,
 * then calls notifyDataSetChanged so the other rows rebind and clear. While onBind is true, the
 * checkbox changes come from binding itself, and the listener makes no refresh call.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.javaBean.HostListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseControlRecyclerAdapter extends RecyclerView.Adapter<ChooseControlRecyclerAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvText;
        private final CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            tvText = (TextView) view.findViewById(R.id.tv_text);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        }

    }

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<HostListBean.DataBean.SnlistBean> mList;
    /**
     * Keyed by adapter position. It holds at most one entry, because a check clears it before
     * adding.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    /**
     * -1 means nothing is selected. This is what getCheckedPosition reports after the last check
     * is cleared.
     */
    private int checkedPosition = -1;


    public ChooseControlRecyclerAdapter(Context context, List<HostListBean.DataBean.SnlistBean> list) {
        mContext = context;
        mList = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder viewHolder = new ViewHolder(
                mLayoutInflater.inflate(R.layout.item_choose_control_recyclerview, viewGroup, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvText.setText(mList.get(position).getDefDesc());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });
        // The listener is replaced before the setChecked calls below, so changes made during
        // binding reach this listener with the current position.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Clearing first keeps the selection single. Checking row 3 while row 1 is
                    // checked leaves map as {3=true} and checkedPosition as 3.
                    map.clear();
                    map.put(position, true);
                    checkedPosition = position;
                } else {
                    map.remove(position);
                    if (map.size() == 0) {
                        checkedPosition = -1;
                    }
                }
                // The skip applies only to changes made by setChecked while binding, which are not
                // user taps.
                if (!onBind) {
                    notifyDataSetChanged();
                }
            }

        });
        //标记为正在绑定数据
        onBind = true;
        if (map != null && map.containsKey(position)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // checkedPosition also forces a check, so a value given through setCheckedPosition shows
        // as checked even when map lacks it.
        if (checkedPosition == position) {
            holder.checkBox.setChecked(true);
        }
        //设置为绑定完成
        onBind = false;

    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    private boolean onBind;



    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Makes no notify call, so existing rows show the new value only when they are next bound.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }
}
