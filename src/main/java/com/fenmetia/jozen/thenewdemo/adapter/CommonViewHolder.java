/*
 * Row holder for ListView-style adapters. get either inflates a new row, tagged with a new holder,
 * or takes the holder back from a recycled row's tag. getView caches each child it finds by id.
 * The setters use getView to fill text, colour and images, and each returns the holder so calls
 * can be chained.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder {

    /**
     * Child views keyed by view id. getView fills it on first use, and it stays with the holder
     * when the row is recycled.
     */
    private final SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId,
                          int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        // get recovers the holder from this tag. A recycled view whose tag is not a
        // CommonViewHolder makes the cast in get fail.
        mConvertView.setTag(this);
    }

    public static CommonViewHolder get(Context context, View convertView,
                                    ViewGroup parent, int layoutId, int position) {
        // A null convertView means there is nothing to recycle, so a new view is inflated. A
        // recycled view returns its old holder, updated so getPosition reports the current
        // position.
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId, position);
        }
        CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }
    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the caller assigns the result. An id that is not in the layout stores null and is searched
     * again on every call.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, String text) {

        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public CommonViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(bm);
        return this;
    }

    public int getPosition() {
        return mPosition;
    }
}
