/*
 * Abstract binding type for contact_list_item. It holds the two bindable fields and the static
 * factories, while ContactListItemBindingImpl supplies the setters that mark dirty bits and write
 * the text views. Every inflate and bind route ends in ViewDataBinding's inflateInternal or bind
 * with R.layout.contact_list_item, using DataBindingUtil's default component unless one is passed.
 */
package com.fenmetia.jozen.thenewdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.javaBean.GetContactsBean;

/**
 * Binding for contact_list_item: no view has an id, so there are no view fields; the two
 * variables are data (the contact) and position (its numeral label).
 */
public abstract class ContactListItemBinding extends ViewDataBinding {
    @Bindable
    protected GetContactsBean.DataBean.ListBean mData;
    @Bindable
    protected String mPosition;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks.
     */
    protected ContactListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The subclass stores the value in mData and schedules a rebind; getData only returns the
     * field.
     */
    public abstract void setData(@Nullable GetContactsBean.DataBean.ListBean data);

    @Nullable
    public GetContactsBean.DataBean.ListBean getData() {
        return mData;
    }

    public abstract void setPosition(@Nullable String position);

    @Nullable
    public String getPosition() {
        return mPosition;
    }

    @NonNull
    public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the row is not added to root, and root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ContactListItemBinding>inflateInternal(inflater, R.layout.contact_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent, so the root view is created without layout parameters from a
        // container.
        return ViewDataBinding.<ContactListItemBinding>inflateInternal(inflater, R.layout.contact_list_item, null, false, component);
    }

    public static ContactListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContactListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view that was already inflated from contact_list_item.
        return (ContactListItemBinding)bind(component, view, R.layout.contact_list_item);
    }
}
