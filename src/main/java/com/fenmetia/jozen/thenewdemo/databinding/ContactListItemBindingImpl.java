/*
 * Concrete binding for contact_list_item that finds the root and its three TextViews by tag. It
 * keeps one dirty bit per variable plus a null bit. setData and setPosition store their value, set
 * their bit and request a rebind. executeBindings then rewrites the position label when 0x2 is set
 * and the phone-number and type views when 0x1 is set, and 0x4 covers all three on the first pass.
 */
package com.fenmetia.jozen.thenewdemo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ContactListItemBindingImpl extends ContactListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view has an id, so every view is found through its binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ContactListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: the root and the three tagged TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContactListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // setRootTag links this binding to the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the null flag is set, so the first pass writes all three TextViews and
                // clears the phone and type when no data has been set.
                mDirtyFlags = 0x4L;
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
        // Any other id returns false, meaning this layout does not declare that variable.
        boolean variableSet = true;
        // variable ids: 2 = data, 5 = position
        if (2 == variableId) {
            setData((com.fenmetia.jozen.thenewdemo.javaBean.GetContactsBean.DataBean.ListBean) variable);
        }
        else if (5 == variableId) {
            setPosition((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.fenmetia.jozen.thenewdemo.javaBean.GetContactsBean.DataBean.ListBean Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 2 matches the variable id for data, so observers of that property are told it changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.String Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so bits set by a setter during this
            // pass stay for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenmetia.jozen.thenewdemo.javaBean.GetContactsBean.DataBean.ListBean data = mData;
        java.lang.String position = mPosition;
        java.lang.String dataPhonenumber = null;
        // Both stay null when data is null, so the views below are cleared rather than left
        // showing the previous contact.
        java.lang.String dataType = null;

        // 0x5 = data | null.
        if ((dirtyFlags & 0x5L) != 0) {
                if (data != null) {
                    // read data.phonenumber
                    dataPhonenumber = data.getPhonenumber();
                    // read data.type
                    dataType = data.getType();
                }
        }
        // 0x6 = position | null.
        if ((dirtyFlags & 0x6L) != 0) {
                // Example: setPosition("三") leaves the flags at 0x2. Since 0x2 & 0x6 is non-zero,
                // this view updates, while 0x2 & 0x5 is zero, so the other two keep their text.
                TextViewBindingAdapter.setText(this.mboundView1, position);
        }
        if ((dirtyFlags & 0x5L) != 0) {
                TextViewBindingAdapter.setText(this.mboundView2, dataPhonenumber);
                TextViewBindingAdapter.setText(this.mboundView3, dataType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): position
        flag 2 (0x4L): null
    flag mapping end*/
}
