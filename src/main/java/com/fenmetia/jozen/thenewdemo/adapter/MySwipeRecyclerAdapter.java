/*
 * Lists plain strings in rows that swipe open to reveal delete and change actions, built on the
 * swipe library's RecyclerSwipeAdapter. A delete click removes the string from the shared list and
 * rebinds every row; a change click only shows a toast.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.R;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

public class MySwipeRecyclerAdapter extends RecyclerSwipeAdapter<MySwipeRecyclerAdapter.MyRecyclerViewHolder> {

    private Context context;
    /**
     * The caller's list is edited in place by delete clicks, so the caller sees the removals too.
     */
    private final ArrayList<String> list;

    public MySwipeRecyclerAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyRecyclerViewHolder holder = new MyRecyclerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.device_swipe_item, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerViewHolder myRecyclerViewHolder, final int position) {
        // 设置SwipeRecyclerView
        myRecyclerViewHolder.sl_device.setShowMode(SwipeLayout.ShowMode.PullOut);

        myRecyclerViewHolder.tv_top.setText(list.get(position));
        myRecyclerViewHolder.tv_bottom_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "删除", Toast.LENGTH_SHORT).show();
                // Removing by the bound position shifts later items down by one;
                // notifyDataSetChanged then rebinds all rows, which gives every listener a fresh
                // position, e.g. deleting index 1 of three items makes the old index 2 bind as 1.
                list.remove(position);
                notifyDataSetChanged();
            }
        });

        myRecyclerViewHolder.tv_bottom_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "更换", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Tells the swipe library which child of each row is the SwipeLayout; every row uses
     * sl_device.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.sl_device;
    }

    class MyRecyclerViewHolder extends RecyclerView.ViewHolder {

        private SwipeLayout sl_device;
        private TextView tv_bottom_delete;
        private TextView tv_bottom_change;
        private TextView tv_top;

        public MyRecyclerViewHolder(View itemView) {
            super(itemView);
            sl_device = itemView.findViewById(R.id.sl_device);
            tv_bottom_delete = itemView.findViewById(R.id.tv_bottom_delete);
            tv_bottom_change = itemView.findViewById(R.id.tv_bottom_change);
            tv_top = itemView.findViewById(R.id.tv_top);
        }
    }
}
