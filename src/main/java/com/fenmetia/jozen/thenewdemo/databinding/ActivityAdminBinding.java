/*
 * Holds the views of the admin screen layout and its two bound variables, an AdminActivity used as
 * click handler and an AdminActivityModel. All static inflate and bind methods resolve to
 * ViewDataBinding with R.layout.activity_admin, and a concrete subclass fills the public view
 * fields through the constructor. Setting either variable goes through the abstract setters, which
 * the subclass uses to mark bindings dirty and schedule a rebind; the getters only return the last
 * stored value.
 */
package com.fenmetia.jozen.thenewdemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.activity.AdminActivity;
import com.fenmetia.jozen.thenewdemo.model.AdminActivityModel;

public abstract class ActivityAdminBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clInput;
    @NonNull
    public final EditText etAddress;
    @NonNull
    public final EditText etPort;
    @NonNull
    public final Guideline guideline4;
    @NonNull
    public final LinearLayout linearLayout4;
    @NonNull
    public final LinearLayout linearLayout5;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton rbCtcc;
    @NonNull
    public final RadioButton rbCustom;
    @NonNull
    public final RadioButton rbDefault;
    @NonNull
    public final RadioButton rbTest;
    @NonNull
    public final TextView textView12;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView textView14;
    /**
     * Written only by the subclass setter, so getHandler returns null until setHandler has run.
     */
    @Bindable
    protected AdminActivity mHandler;
    @Bindable
    protected AdminActivityModel mAdminModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable objects the subclass may listen
     * to; each view argument is stored as passed and never reassigned.
     */
    protected ActivityAdminBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ConstraintLayout clInput, EditText etAddress, EditText etPort, Guideline guideline4,
                                   LinearLayout linearLayout4, LinearLayout linearLayout5, RadioGroup radioGroup,
                                   RadioButton rbCtcc, RadioButton rbCustom, RadioButton rbDefault, RadioButton rbTest,
                                   TextView textView12, TextView textView13, TextView textView14) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clInput = clInput;
        this.etAddress = etAddress;
        this.etPort = etPort;
        this.guideline4 = guideline4;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.radioGroup = radioGroup;
        this.rbCtcc = rbCtcc;
        this.rbCustom = rbCustom;
        this.rbDefault = rbDefault;
        this.rbTest = rbTest;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
    }

    /**
     * Implementations store the handler so a bound click can reach it when it fires.
     */
    public abstract void setHandler(@Nullable AdminActivity handler);

    @Nullable
    public AdminActivity getHandler() {
        return mHandler;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind so the views pick up its
     * values.
     */
    public abstract void setAdminModel(@Nullable AdminActivityModel adminModel);

    @Nullable
    public AdminActivityModel getAdminModel() {
        return mAdminModel;
    }

    /**
     * Uses the default binding component; with attachToRoot false the parent only supplies layout
     * parameters.
     */
    @NonNull
    public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate overload ends here or in the next component overload, handing the layout
     * resource to ViewDataBinding.inflateInternal.
     */
    @NonNull
    @Deprecated
    public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAdminBinding>inflateInternal(inflater, R.layout.activity_admin, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the root view gets no layout parameters from a container.
     */
    @NonNull
    public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAdminBinding>inflateInternal(inflater, R.layout.activity_admin, null, false, component);
    }

    /**
     * Wraps a view already inflated from activity_admin instead of inflating a new one.
     */
    public static ActivityAdminBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on the view having been inflated from R.layout.activity_admin.
     */
    @Deprecated
    public static ActivityAdminBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAdminBinding)bind(component, view, R.layout.activity_admin);
    }
}
