/*
 * Data-binding implementation for the sensor settings layout. It maps the root and four id'd views
 * into a five-slot array, hands the four to the base binding, and keeps one variable, model.
 * Setting model marks a dirty bit and requests a rebind. executeBindings then copies
 * model.getDeviceName() into tvDeviceName, or clears the text when model is null.
 */
package com.fenmetia.jozen.thenewdemo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenmetia.jozen.thenewdemo.R;

public class ActivitySensorSettingBindingImpl extends ActivitySensorSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root (tagged); the layout tags no other view, so the rest, tv_device_name
        // included, are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tl_title, 1);
        sViewsWithIds.put(R.id.imageView8, 2);
        sViewsWithIds.put(R.id.tv_device_name, 3);
        sViewsWithIds.put(R.id.textView7, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySensorSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * The base constructor takes the views in its own order (slots 2, 4, 1, 3), so each cast index
     * must stay in step with sViewsWithIds. The 0 is the count of observed fields, and there are
     * none.
     */
    private ActivitySensorSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.fenmetia.jozen.thenewdemo.theUi.TitleLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Only the null flag is set, so the first pass writes tvDeviceName even before any model
        // has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the null flag; it replaces the initial all-ones value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than model, which tells callers that the variable does
        // not belong to this layout.
        boolean variableSet = true;
        // variable id 4 = model
        if (4 == variableId) {
            setModel((com.fenmetia.jozen.thenewdemo.model.SensorSettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.fenmetia.jozen.thenewdemo.model.SensorSettingModel Model) {
        // The model is stored before its flag is set, so the pass started by requestRebind reads
        // the new model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields (the count passed to the constructor is 0), so field
        // changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed under the lock, so a setter running during this pass
            // marks bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenmetia.jozen.thenewdemo.model.SensorSettingModel model = mModel;
        java.lang.String modelDeviceName = null;

        // 0x3 = model | null. With no model the device name is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
                // Example: setModel(null) sets 0x1. Since 0x1 & 0x3 is non-zero, the block runs,
                // the null check skips the read, and setText receives null, clearing the text.
                if (model != null) {
                    // read model.deviceName
                    modelDeviceName = model.getDeviceName();
                }
                TextViewBindingAdapter.setText(this.tvDeviceName, modelDeviceName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
