/*
 * Fills each row of a string list through BaseQuickAdapter, whose convert hook writes the string
 * into the item_update text view of the layout passed to the constructor.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmetia.jozen.thenewdemo.R;

import java.util.List;

public class UpdateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UpdateAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_update, item);
        //此处相当于实现的listview的getView中的内容，对控件进行操作
    }
}
