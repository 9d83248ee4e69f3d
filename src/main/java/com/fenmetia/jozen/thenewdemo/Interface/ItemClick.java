/*
 * Item click callback carrying only the clicked position.
 */
package com.fenmetia.jozen.thenewdemo.Interface;

public interface ItemClick {
    void doItemClick(int position);
}
