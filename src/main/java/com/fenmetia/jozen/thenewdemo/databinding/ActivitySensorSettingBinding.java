/*
 * Holds the views of the sensor-setting layout, an image, two text views and a TitleLayout, plus
 * one bound SensorSettingModel. All static inflate and bind methods go through ViewDataBinding
 * with R.layout.activity_sensor_setting, and a concrete subclass passes the views into the
 * constructor and implements setModel.
 */
package com.fenmetia.jozen.thenewdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.model.SensorSettingModel;
import com.fenmetia.jozen.thenewdemo.theUi.TitleLayout;

public abstract class ActivitySensorSettingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView8;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TitleLayout tlTitle;
    @NonNull
    public final TextView tvDeviceName;
    /**
     * Only set through setModel; getModel returns null until then.
     */
    @Bindable
    protected SensorSettingModel mModel;

    /**
     * Each view is stored as the subclass passes it and never reassigned.
     */
    protected ActivitySensorSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           ImageView imageView8, TextView textView7, TitleLayout tlTitle, TextView tvDeviceName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView8 = imageView8;
        this.textView7 = textView7;
        this.tlTitle = tlTitle;
        this.tvDeviceName = tvDeviceName;
    }

    /**
     * Implementations are responsible for storing the model and scheduling a rebind.
     */
    public abstract void setModel(@Nullable SensorSettingModel model);

    @Nullable
    public SensorSettingModel getModel() {
        return mModel;
    }

    /**
     * Uses the default component; with attachToRoot false the parent only supplies layout
     * parameters.
     */
    @NonNull
    public static ActivitySensorSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends here or in the next component overload, passing the layout
     * resource to inflateInternal.
     */
    @NonNull
    @Deprecated
    public static ActivitySensorSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySensorSettingBinding>inflateInternal(inflater, R.layout.activity_sensor_setting, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment.
     */
    @NonNull
    public static ActivitySensorSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySensorSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitySensorSettingBinding>inflateInternal(inflater, R.layout.activity_sensor_setting, null, false, component);
    }

    /**
     * Wraps an already inflated activity_sensor_setting view instead of inflating a new one.
     */
    public static ActivitySensorSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on the view having been inflated from R.layout.activity_sensor_setting.
     */
    @Deprecated
    public static ActivitySensorSettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivitySensorSettingBinding)bind(component, view, R.layout.activity_sensor_setting);
    }
}
