/*
 * Binds NotifySettingModel to the contact list on the notify-setting screen: whenever the model is
 * set or everything is invalidated, executeBindings hands the model's adapter and data list to
 * RecyclerConfig for rvRecyclerList. Changes are tracked as two bits in mDirtyFlags, 0x1 for the
 * model and 0x2 for a full rebind, set under the instance lock and cleared at the start of each
 * pass. No observable fields are watched, so replacing the adapter or list inside the model is not
 * picked up until setModel or invalidateAll runs again.
 */
package com.fenmetia.jozen.thenewdemo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenmetia.jozen.thenewdemo.R;

import java.util.List;

public class ActivityNotifySettingBindingImpl extends ActivityNotifySettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the title and button are located by id, in slots 2 and 3; slot 0 is the root and
        // slot 1 the list, which carries bound expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tl_title, 2);
        sViewsWithIds.put(R.id.fab_add, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityNotifySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-entry array that the private constructor casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityNotifySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.fenmetia.jozen.thenewdemo.theUi.TitleLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvRecyclerList.setTag(null);
        // Tags the root with this binding so a later lookup on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-rebind bit so the first pass runs both RecyclerConfig calls even
                // before a model exists.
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
        // Returns false for any id other than 4.
        boolean variableSet = true;
        // variable id 4 = model
        if (4 == variableId) {
            setModel((com.fenmetia.jozen.thenewdemo.model.NotifySettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.fenmetia.jozen.thenewdemo.model.NotifySettingModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 alone is enough to pass the 0x3 check in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock lets a concurrent setModel set fresh bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenmetia.jozen.thenewdemo.adapter.ContactRecyclerAdapter model1RvRecyclerListAdapterRvRecyclerListAdapter = null;
        com.fenmetia.jozen.thenewdemo.model.NotifySettingModel model = mModel;
        List model1RvRecyclerListDataLists = null;

        // 0x3 is model or full rebind; with a null model both RecyclerConfig calls still run and
        // receive null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    // read model.adapter
                    model1RvRecyclerListAdapterRvRecyclerListAdapter = model.getAdapter();
                    // read model.dataLists
                    model1RvRecyclerListDataLists = model.getDataLists();
                }


        // Both calls use values read in this same pass, the adapter first and then the data list.
        com.fenmetia.jozen.thenewdemo.Config.RecyclerConfig.setRecyclerAdapter(this.rvRecyclerList, model1RvRecyclerListAdapterRvRecyclerListAdapter);
        com.fenmetia.jozen.thenewdemo.Config.RecyclerConfig.setContactRecyclerData(this.rvRecyclerList, model1RvRecyclerListDataLists);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
