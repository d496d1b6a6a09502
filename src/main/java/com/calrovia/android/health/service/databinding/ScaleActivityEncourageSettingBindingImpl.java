/*
 * Keeps two text views and the switch of the encourage-setting layout in step with three LiveData
 * values of the view model, and routes switch toggles and row clicks back to that model. Changes
 * are tracked as bits in mDirtyFlags: setViewModel and LiveData notifications set bits and request
 * a rebind. executeBindings then takes and clears the bits, re-reads and re-registers only the
 * affected LiveData, and writes the matching views. The listeners are created once in the
 * constructor and attached only on the full pass marked by bit 0x10, which invalidateAll sets.
 */
package com.calrovia.android.health.service.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.generated.callback.OnCheckedChangeListener;
import com.calrovia.android.health.service.generated.callback.OnClickListener;
import com.calrovia.android.health.service.ui.ViewAdapter;

public class ScaleActivityEncourageSettingBindingImpl extends ScaleActivityEncourageSettingBinding implements com.calrovia.android.health.service.generated.callback.OnCheckedChangeListener.Listener, com.calrovia.android.health.service.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the two icons, which carry no expressions, are looked up by id, into bindings slots
        // 6 and 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wake_target_type, 6);
        sViewsWithIds.put(R.id.wake_target_value, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback17;
    @Nullable
    private final View.OnClickListener mCallback18;
    @Nullable
    private final View.OnClickListener mCallback19;

    public ScaleActivityEncourageSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's 8 views into the array the private constructor reads:
        // 0 the root, 1 the switch, 2 and 4 the clickable rows, 3 and 5 the text views, 6 and 7
        // the icons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ScaleActivityEncourageSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData slots used later: 0 target, 1 enable, 2 targetType, the same
        // ids onFieldChange switches on.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags that mapBindings used to find each view are cleared, and setRootTag then marks
        // the root with this binding.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.targetEncourageSwitch.setTag(null);
        this.targetEncourageType.setTag(null);
        this.targetEncourageValue.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new OnCheckedChangeListener(this, 1);
        mCallback18 = new OnClickListener(this, 2);
        mCallback19 = new OnClickListener(this, 3);
        // Forces a full first pass, so the title, listeners and values are set before the screen
        // is first drawn.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because 0x10 lies inside every mask tested in
                // executeBindings (0x1f, 0x19, 0x1a, 0x1c). As a result, all three LiveData are
                // re-read and the title and listeners are applied again.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until executeBindings has consumed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false to tell the caller
        // it was ignored.
        if (BR.viewModel == variableId) {
            setViewModel((com.calrovia.android.health.service.ui.config.EncourageConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.calrovia.android.health.service.ui.config.EncourageConfigViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of the masks 0x19, 0x1a and 0x1c, so a new model makes the next pass
            // fetch and re-register all three LiveData. The title and listeners are left as they
            // are.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; returning true asks the
        // base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTarget((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTargetType((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTarget(androidx.lifecycle.LiveData<java.lang.String> ViewModelTarget, int fieldId) {
        // Only a change reported for BR._all marks bit 0x1; any other field id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTargetType(androidx.lifecycle.LiveData<java.lang.String> ViewModelTargetType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelTarget = null;
        java.lang.String viewModelTargetGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnable = null;
        boolean viewModelEnableGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTargetType = null;
        java.lang.String viewModelTargetTypeGetValue = null;
        com.calrovia.android.health.service.ui.config.EncourageConfigViewModel viewModel = mViewModel;

        // 0x1f is the union of all five bits. For example, after setViewModel the flags hold 0x8,
        // so all three inner blocks run, while a change to enable alone (0x2) runs only the 0x1a
        // block.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.target
                        viewModelTarget = viewModel.getTarget();
                    }
                    // Registration runs even when there is no model, so slot 0 is always pointed
                    // at the current LiveData, or at none, replacing any earlier one.
                    updateLiveDataRegistration(0, viewModelTarget);
                    if (viewModelTarget != null) {
                        // read viewModel.target.getValue()
                        viewModelTargetGetValue = viewModelTarget.getValue();
                    }
                }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.enable
                        viewModelEnable = viewModel.getEnable();
                    }
                    updateLiveDataRegistration(1, viewModelEnable);
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel.enable.getValue(), a missing value counts as false
                    viewModelEnableGetValue = ViewDataBinding.safeUnbox(viewModelEnable != null ? viewModelEnable.getValue() : null);
                }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.targetType
                        viewModelTargetType = viewModel.getTargetType();
                    }
                    updateLiveDataRegistration(2, viewModelTargetType);
                    if (viewModelTargetType != null) {
                        // read viewModel.targetType.getValue()
                        viewModelTargetTypeGetValue = viewModelTargetType.getValue();
                    }
                }
        }

        // This block runs only on a pass that invalidateAll started. The switch gets mCallback17
        // with no inverse listener, so its checked state reaches the model only through
        // onTargetEncourageSwitchChanged.
        if ((dirtyFlags & 0x10L) != 0) {

            ViewAdapter.setTitle(this.mboundView0, R.string.scale_encourage_setting);
            CompoundButtonBindingAdapter.setListeners(this.targetEncourageSwitch, mCallback17, (InverseBindingListener) null);
            this.targetEncourageType.setOnClickListener(mCallback18);
            this.targetEncourageValue.setOnClickListener(mCallback19);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // mboundView3 shows targetType's value; with no model or no value, null is passed to
            // setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelTargetTypeGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelTargetGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // setChecked changes the switch only when the value differs. Because the listener is
            // already attached, such a change also reaches the model through mCallback17.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.targetEncourageSwitch, viewModelEnableGetValue);
        }
    }
    /**
     * Handles toggles from mCallback17, the only checked-change listener created, so sourceId is
     * not examined; nothing happens while no model is set.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // viewModel
        com.calrovia.android.health.service.ui.config.EncourageConfigViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onTargetEncourageSwitchChanged(callbackArg_0, callbackArg_1);
        }
    }
    /**
     * Sends row clicks by the sourceId fixed at construction, 2 to onEncourageTypeClick and 3 to
     * onEncourageValueClick; other ids and a missing model do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.calrovia.android.health.service.ui.config.EncourageConfigViewModel viewModel = mViewModel;



        switch(sourceId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEncourageTypeClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEncourageValueClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.target
        flag 1 (0x2L): viewModel.enable
        flag 2 (0x4L): viewModel.targetType
        flag 3 (0x8L): viewModel
    flag mapping end*/
}
