/*
 * Lists one checkable row per entry of a caller-supplied TreeMap. Each row is labelled with a
 * prefix and DeviceUtils.convertMisc(position + 1). Each checkbox change is written back into the
 * map under String.valueOf(position + 1). The map is shared by reference, so the caller sees
 * selections directly, and getMap returns the same object. Rows find their keys by position number
 * rather than by walking the map, so the keys are expected to run from "1" to the map's size.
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
import com.fenmetia.jozen.thenewdemo.Utils.DeviceUtils;

import java.util.TreeMap;

/**
 * 控制列表
 */
public class ControlDeviceRecyclerAdapter extends RecyclerView.Adapter<ControlDeviceRecyclerAdapter.ViewHolder> {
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
    /**
     * Key "n" holds the checked state of the row at position n - 1. A null map gives an empty
     * list.
     */
    private TreeMap<String, Boolean> mapChoose;

    public ControlDeviceRecyclerAdapter(Context context, TreeMap<String, Boolean> maps) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mapChoose = maps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder viewHolder = new ViewHolder(
                mLayoutInflater.inflate(R.layout.item_choose_control_recyclerview, viewGroup, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvText.setText("增氧机" + DeviceUtils.convertMisc(position + 1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });
        // Set before the state is restored below, so restoring writes the same value straight back
        // into the map under this row's key.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Row 0 writes key "1", row 1 writes key "2", and so on.
                mapChoose.put(String.valueOf(position + 1), isChecked);
            }
        });
        String id = String.valueOf(position + 1);
        // Only a key present in the map sets the checkbox during binding.
        if (mapChoose != null && mapChoose.containsKey(id)) {
            holder.checkBox.setChecked(mapChoose.get(id));
        }
    }

    @Override
    public int getItemCount() {
        // Guards the null map case, which yields zero rows instead of an exception.
        if (mapChoose == null) return 0;
        return this.mapChoose.size();
    }

    public TreeMap<String, Boolean> getMap() {
        return mapChoose;
    }

    private boolean onBind;

}
