/*
 * Callbacks for drag and swipe on a RecyclerView. onMove returns a boolean for each drag step,
 * onSwiped gives the adapter position of the swiped item, and the start and end calls mark each
 * gesture, with onEnd also getting the action state.
 */
package com.fenmetia.jozen.thenewdemo.Interface;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemTouchCallbackListener {

    /**
     * 滑动或者拖拽后更新数据
     *
     * @param viewHolder 被拖拽的item
     * @param target     拖拽到的目标item
     */
    boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

    /**
     * 当某个Item被滑动删除的时候
     *
     * @param adapterPosition item的position
     */
    void onSwiped(RecyclerView.ViewHolder viewHolder, int adapterPosition);

    void onEnd(RecyclerView.ViewHolder viewHolder, int actionState);

    void onDragStart();

    void onSwipeStart();
}
