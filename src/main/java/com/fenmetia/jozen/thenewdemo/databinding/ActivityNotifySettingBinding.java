/*
 * Holds the views of the notify-setting layout, a floating add button, a RecyclerView and a
 * TitleLayout, together with one bound NotifySettingModel. All static inflate and bind methods go
 * through ViewDataBinding with R.layout.activity_notify_setting, and a concrete subclass supplies
 * the views through the constructor and implements setModel to trigger a rebind.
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
import androidx.recyclerview.widget.RecyclerView;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.model.NotifySettingModel;
import com.fenmetia.jozen.thenewdemo.theUi.TitleLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ActivityNotifySettingBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton fabAdd;
    @NonNull
    public final RecyclerView rvRecyclerList;
    @NonNull
    public final TitleLayout tlTitle;
    /**
     * Only set through setModel; getModel returns null until then.
     */
    @Bindable
    protected NotifySettingModel mModel;

    /**
     * Each view is stored as the subclass passes it and never reassigned.
     */
    protected ActivityNotifySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           FloatingActionButton fabAdd, RecyclerView rvRecyclerList, TitleLayout tlTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabAdd = fabAdd;
        this.rvRecyclerList = rvRecyclerList;
        this.tlTitle = tlTitle;
    }

    /**
     * Implementations store the model and schedule a rebind that refreshes the list.
     */
    public abstract void setModel(@Nullable NotifySettingModel model);

    @Nullable
    public NotifySettingModel getModel() {
        return mModel;
    }

    /**
     * Uses the default component; with attachToRoot false the parent only supplies layout
     * parameters.
     */
    @NonNull
    public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends here or in the next component overload, passing the layout
     * resource to inflateInternal.
     */
    @NonNull
    @Deprecated
    public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityNotifySettingBinding>inflateInternal(inflater, R.layout.activity_notify_setting, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment.
     */
    @NonNull
    public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityNotifySettingBinding>inflateInternal(inflater, R.layout.activity_notify_setting, null, false, component);
    }

    /**
     * Wraps an already inflated activity_notify_setting view instead of inflating a new one.
     */
    public static ActivityNotifySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on the view having been inflated from R.layout.activity_notify_setting.
     */
    @Deprecated
    public static ActivityNotifySettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityNotifySettingBinding)bind(component, view, R.layout.activity_notify_setting);
    }
}
