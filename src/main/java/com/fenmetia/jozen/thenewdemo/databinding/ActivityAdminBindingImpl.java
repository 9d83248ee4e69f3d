/*
 * Connects the admin screen views to AdminActivityModel in both directions and routes a click on
 * textView14 to AdminActivity.doConfirmClick. Setters and observable-field callbacks only set bits
 * in mDirtyFlags under the instance lock and ask for a rebind; executeBindings later takes the
 * bits and updates just the views whose source bits are set. The model's customAddress, theFlag
 * and customPort fields are registered in listener slots 0, 1 and 2, while text watchers on the
 * two EditTexts write edits back into customAddress and customPort. Bit 0x20 stands for a full
 * rebind and is the only bit that installs the listeners.
 */
package com.fenmetia.jozen.thenewdemo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenmetia.jozen.thenewdemo.R;
import com.fenmetia.jozen.thenewdemo.activity.AdminActivity;
import com.fenmetia.jozen.thenewdemo.model.AdminActivityModel;

/**
 * Implements the Listener interface so mCallback1, created with id 1, can call back into
 * _internalCallbackOnClick.
 */
public class ActivityAdminBindingImpl extends ActivityAdminBinding implements com.fenmetia.jozen.thenewdemo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that only need a field reference get slots 6 to 14 by id; slots 0 to 5 of the
        // 15-slot array hold the root and the views with bound expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView12, 6);
        sViewsWithIds.put(R.id.radioGroup, 7);
        sViewsWithIds.put(R.id.rb_default, 8);
        sViewsWithIds.put(R.id.rb_ctcc, 9);
        sViewsWithIds.put(R.id.rb_test, 10);
        sViewsWithIds.put(R.id.rb_custom, 11);
        sViewsWithIds.put(R.id.linearLayout4, 12);
        sViewsWithIds.put(R.id.linearLayout5, 13);
        sViewsWithIds.put(R.id.guideline4, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ActivityAdminBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 15-entry array; the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityAdminBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, matching the registrations for customAddress,
        // theFlag and customPort in executeBindings.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the layout tags that mapBindings used to locate the expression-bound views.
        this.clInput.setTag(null);
        this.etAddress.setTag(null);
        this.etPort.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView13.setTag(null);
        this.textView14.setTag(null);
        // Tags the root with this binding so a later lookup on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback1 = new com.fenmetia.jozen.thenewdemo.generated.callback.OnClickListener(this, 1);
        // Makes the first executeBindings a full pass under bit 0x20, including listener setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops pending bits, which is harmless because every
                // mask tested in executeBindings includes 0x20.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any bit is waiting, including bits a setter added before executeBindings took
     * them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for ids other than 1 and 3, so a caller can tell the variable does not belong
     * to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable ids: 1 = adminModel, 3 = handler
        if (1 == variableId) {
            setAdminModel((com.fenmetia.jozen.thenewdemo.model.AdminActivityModel) variable);
        }
        else if (3 == variableId) {
            setHandler((com.fenmetia.jozen.thenewdemo.activity.AdminActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdminModel(@Nullable com.fenmetia.jozen.thenewdemo.model.AdminActivityModel AdminModel) {
        this.mAdminModel = AdminModel;
        synchronized(this) {
            // Bit 0x8 feeds every model-derived view: address, port, the summary text and the
            // visibility of clInput.
            mDirtyFlags |= 0x8L;
        }
        // Property listeners for id 1 are notified after mAdminModel already holds the new value.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.fenmetia.jozen.thenewdemo.activity.AdminActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x10 appears in no mask in executeBindings, because the handler is only read
            // when the click fires.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Slots match the updateRegistration calls: 0 is customAddress, 1 is theFlag, 2 is customPort;
     * any other slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAdminModelCustomAddress((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeAdminModelTheFlag((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeAdminModelCustomPort((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole object
    private boolean onChangeAdminModelCustomAddress(androidx.databinding.ObservableField<java.lang.String> AdminModelCustomAddress, int fieldId) {
        // Returning true tells ViewDataBinding to schedule a rebind, which then finds bit 0x1 set;
        // the two handlers below do the same for 0x2 and 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdminModelTheFlag(androidx.databinding.ObservableField<java.lang.Integer> AdminModelTheFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdminModelCustomPort(androidx.databinding.ObservableField<java.lang.String> AdminModelCustomPort, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works on local copies of the bits and of mAdminModel, so a setter running mid-pass cannot
     * mix old and new values within one pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits inside the lock means a change arriving during this
            // pass sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AdminActivityModel adminModel = mAdminModel;
        String adminModelCustomAddressGet = null;
        String adminModelCustomPortGet = null;
        String textView13AndroidStringShowAddress = null;
        ObservableField<String> adminModelCustomAddress = null;
        ObservableField<String> adminModelCustomPort = null;
        ObservableField<Integer> adminModelTheFlag = null;
        Integer adminModelTheFlagGet = null;
        boolean adminModelTheFlagInt3 = false;
        int adminModelTheFlagInt3ViewVISIBLEViewGONE = 0;

        // 0x2f covers every model-related bit plus the full-rebind bit; only the handler bit 0x10
        // is left out.
        if ((dirtyFlags & 0x2fL) != 0) {

            // Address, port or model changed: both strings are read together because textView13
            // shows them together.
            if ((dirtyFlags & 0x2dL) != 0) {
                if (adminModel != null) {
                    // read adminModel.customAddress
                    adminModelCustomAddress = adminModel.getCustomAddress();
                    // read adminModel.customPort
                    adminModelCustomPort = adminModel.getCustomPort();
                }
                // Registering a null field drops the listener on the previous object, so replacing
                // or clearing the model stops updates from its old fields.
                updateRegistration(0, adminModelCustomAddress);
                updateRegistration(2, adminModelCustomPort);

                // A null field leaves its string null; the summary is still formatted, with null
                // passed for that argument.
                if (adminModelCustomAddress != null) {
                    // read adminModel.customAddress.get()
                    adminModelCustomAddressGet = adminModelCustomAddress.get();
                }
                if (adminModelCustomPort != null) {
                    // read adminModel.customPort.get()
                    adminModelCustomPortGet = adminModelCustomPort.get();
                }

                // read @string/show_address
                textView13AndroidStringShowAddress = textView13.getResources().getString(R.string.show_address, adminModelCustomAddressGet, adminModelCustomPortGet);
            }
            // theFlag or model changed: the flag is compared with 3, so a value of 3 gives
            // View.VISIBLE, while 2 or a null value (safeUnbox turns null into 0) gives View.GONE.
            if ((dirtyFlags & 0x2aL) != 0) {
                if (adminModel != null) {
                    // read adminModel.theFlag
                    adminModelTheFlag = adminModel.getTheFlag();
                }
                // Slot 1 now follows the theFlag field of the current model, or nothing when the
                // model is null.
                updateRegistration(1, adminModelTheFlag);

                if (adminModelTheFlag != null) {
                    // read adminModel.theFlag.get()
                    adminModelTheFlagGet = adminModelTheFlag.get();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(adminModel.theFlag.get()) == 3
                adminModelTheFlagInt3 = ViewDataBinding.safeUnbox(adminModelTheFlagGet) == 3;
                if ((dirtyFlags & 0x2aL) != 0) {
                    if (adminModelTheFlagInt3) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(adminModel.theFlag.get()) == 3 ? View.VISIBLE : View.GONE
                adminModelTheFlagInt3ViewVISIBLEViewGONE = adminModelTheFlagInt3 ? View.VISIBLE : View.GONE;
            }
        }
        // Guarded so clInput is untouched when only the text fields changed.
        if ((dirtyFlags & 0x2aL) != 0) {
                    this.clInput.setVisibility(adminModelTheFlagInt3ViewVISIBLEViewGONE);
        }
        // 0x29 is address, model or full rebind, so a port-only change leaves etAddress alone.
        if ((dirtyFlags & 0x29L) != 0) {
                    TextViewBindingAdapter.setText(this.etAddress, adminModelCustomAddressGet);
        }
        // Runs only on a full rebind, so the text watchers and click listener are installed once
        // per invalidateAll, not on every model change.
        if ((dirtyFlags & 0x20L) != 0) {

                    // set a user defined text watcher as listener to the view object.
                    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAddressAndroidTextAttrChanged);

                    // set a user defined text watcher as listener to the view object.
                    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPort, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPortAndroidTextAttrChanged);

                    // set listener from handler to target view object
                    this.textView14.setOnClickListener(mCallback1);
        }
        // 0x2c is port, model or full rebind.
        if ((dirtyFlags & 0x2cL) != 0) {
                    TextViewBindingAdapter.setText(this.etPort, adminModelCustomPortGet);
        }
        // Uses the same mask as the block that built the string, so the text is set only when it
        // was freshly computed in this pass.
        if ((dirtyFlags & 0x2dL) != 0) {
                    // read @string/show_address
                    TextViewBindingAdapter.setText(this.textView13, textView13AndroidStringShowAddress);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.fenmetia.jozen.thenewdemo.activity.AdminActivity handler = mHandler;
        // adminModel
        com.fenmetia.jozen.thenewdemo.model.AdminActivityModel adminModel = mAdminModel;
        // adminModel.theFlag
        androidx.databinding.ObservableField<java.lang.Integer> adminModelTheFlag = null;

        // Any null in handler, model or theFlag skips the call; otherwise the field's current
        // value is passed, and that value may itself be null.
        if (handler != null && adminModel != null) {

                adminModelTheFlag = adminModel.getTheFlag();

                if (adminModelTheFlag != null) {
                    handler.doConfirmClick(adminModelTheFlag.get());
                }
        }
    }
    // InverseBindingListener implementations
    private androidx.databinding.InverseBindingListener etAddressAndroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change of etAddress and copies the current text into customAddress,
        // which, when the value differs, fires slot 0 and schedules a rebind.
        @Override
        public void onChange() {
            // Inverse of adminModel.customAddress.get()
            // localize variables for thread safety
                // adminModel.customAddress
                androidx.databinding.ObservableField<java.lang.String> adminModelCustomAddress = null;
                // adminModel
                com.fenmetia.jozen.thenewdemo.model.AdminActivityModel adminModel = mAdminModel;
                // callbackArg_0
                java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAddress);

                // With no model or no customAddress field the edit stays only in the EditText.
                if (adminModel != null) {

                    adminModelCustomAddress = adminModel.getCustomAddress();
                    if (adminModelCustomAddress != null) {

                        adminModelCustomAddress.set(callbackArg0);
                    }
                }
        }
    };
    /**
     * Same path as the address watcher, for etPort, customPort and slot 2.
     */
    private androidx.databinding.InverseBindingListener etPortAndroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of adminModel.customPort.get()
            // localize variables for thread safety
                // adminModel.customPort
                androidx.databinding.ObservableField<java.lang.String> adminModelCustomPort = null;
                // adminModel
                com.fenmetia.jozen.thenewdemo.model.AdminActivityModel adminModel = mAdminModel;
                // callbackArg_0
                java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPort);

                if (adminModel != null) {

                    adminModelCustomPort = adminModel.getCustomPort();
                    if (adminModelCustomPort != null) {

                        adminModelCustomPort.set(callbackArg0);
                    }
                }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adminModel.customAddress
        flag 1 (0x2L): adminModel.theFlag
        flag 2 (0x4L): adminModel.customPort
        flag 3 (0x8L): adminModel
        flag 4 (0x10L): handler
        flag 5 (0x20L): null
        flag 6 (0x40L): adminModel.theFlag.get() == 3 ? View.VISIBLE : View.GONE
        flag 7 (0x80L): adminModel.theFlag.get() == 3 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
