/*
 * Binds control-history entries to rows, showing each entry's control time formatted by
 * DateUtils.timedate in the condition text and its content in the description text.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.DateUtils;
import com.fenmetia.jozen.thenewdemo.javaBean.ControlHistoryListBean;

import java.util.List;

public class HistoryRecyclerAdapter extends BaseQuickAdapter<ControlHistoryListBean.DataBean.ListBean, BaseViewHolder> {

    public HistoryRecyclerAdapter(int layoutResId,
                                  List<ControlHistoryListBean.DataBean.ListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(final BaseViewHolder helper, ControlHistoryListBean.DataBean.ListBean item) {
        // The raw controltiem value is passed straight to DateUtils.timedate, so its expected
        // format is whatever that helper accepts.
        helper.setText(R.id.tv_condition, DateUtils.timedate(item.getControltiem()));
        helper.setText(R.id.tv_desc, item.getContent());
    }
}
