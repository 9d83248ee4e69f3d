/*
 * Static helpers that attach an adapter to a RecyclerView and push a list into it only when the
 * attached adapter is a ContactRecyclerAdapter.
 */
package com.fenmetia.jozen.thenewdemo.Config;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.adapter.ContactRecyclerAdapter;

import java.util.List;

public class RecyclerConfig {

    public static void setRecyclerAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter){
        recyclerView.setAdapter(adapter);
    }

    /**
     * Any other adapter, or none, is silently ignored. The argument is cast to a raw List
     * unchecked, so a non-list object throws ClassCastException.
     */
    public static void setContactRecyclerData(RecyclerView contactRecyclerView, Object o) {
        if(contactRecyclerView.getAdapter()instanceof  ContactRecyclerAdapter){
            ((ContactRecyclerAdapter) contactRecyclerView.getAdapter()).setListBeans((List) o);
        }
    }
}
