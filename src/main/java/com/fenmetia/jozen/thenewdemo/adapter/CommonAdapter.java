/*
 * Base adapter that serves rows from a list kept by reference and leaves filling each row to the
 * subclass's convert. getView gets a CommonViewHolder for the row layout, passing the recycled
 * convertView, and returns the holder's view.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list the caller keeps: each row is layoutId, filled by convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private final Context mContext;
    /**
     * The list is not copied, so after changing it the caller must call notifyDataSetChanged.
     */
    private final List<T> mDatas;
    private final int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an item when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(CommonViewHolder holder, T item);
}
