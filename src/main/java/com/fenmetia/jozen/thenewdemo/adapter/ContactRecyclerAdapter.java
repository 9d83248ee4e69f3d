/*
 * Binds contacts to data-bound rows and labels each with a Chinese numeral counting from 1. A tap
 * opens ContactWayActivity with the contact's phone and type. A long press asks for confirmation
 * and then calls the model's deleteContact with the saved token and phone. The list arrives only
 * through setListBeans. getItemCount dereferences it, so setListBeans must run before the
 * RecyclerView asks for the count.
 */
package com.fenmetia.jozen.thenewdemo.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.Utils.SharedPreferenceUtil;
import com.fenmetia.jozen.thenewdemo.Utils.ToChineseNumber;
import com.fenmetia.jozen.thenewdemo.activity.ContactWayActivity;
import com.fenmetia.jozen.thenewdemo.contract.INotifySettingContract;
import com.fenmetia.jozen.thenewdemo.javaBean.GetContactsBean;

import java.util.List;

public class ContactRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Null until setListBeans is called. After that it is the caller's list, held by reference.
     */
    private List<GetContactsBean.DataBean.ListBean> listBeans;
    private INotifySettingContract.Model model;

    public ContactRecyclerAdapter(INotifySettingContract.Model model) {
        this.model = model;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                R.layout.contact_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;
        // The label is the Chinese numeral for position + 1, so the first row gets the numeral for
        // 1.
        bindingViewHolder.bind(2, listBeans.get(position),
                ToChineseNumber.getInstance().execute(position + 1));

        // Taken from the row view, so the activity start and the dialog both use the context that
        // inflated the list.
        final Context context = holder.itemView.getContext();
        bindingViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // contact_phone_flag is always 1 here. The phone and type come from the entry at
                // the position captured when the row was bound.
                context.startActivity(new Intent(context, ContactWayActivity.class).
                        putExtra("contact_phone_flag", 1).
                        putExtra("contact_notify_phone", listBeans.get(position).getPhonenumber()).
                        putExtra("contact_notify_type_flag", listBeans.get(position).getType()));
            }
        });
        bindingViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new AlertDialog.Builder(context).setTitle("删除联系人")
                        .setMessage("是否删除当前联系人?")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The token and control phone are read from shared preferences
                                // when the user confirms, not when the row is bound.
                                String token = SharedPreferenceUtil.getInstance().getString("token", context);
                                String controlPhone = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", context);
                                // The deletion goes only to the model. This adapter does not drop
                                // the row, so the list changes only when setListBeans is called
                                // again.
                                model.deleteContact(token, controlPhone, listBeans.get(position).getPhonenumber());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Does nothing beyond the default dismiss that an AlertDialog button performs.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();
                // Returning true reports the long press as handled, so on release the row's
                // click listener does not run.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setListBeans(List<GetContactsBean.DataBean.ListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }
}
