/*
 * Implements the heart rate alert setting binding. Three LiveData fields of the view model (range,
 * title, enable) each own a dirty bit, and two more bits mark a new model and a full invalidation.
 * executeBindings re-reads only the fields whose bit, or a model or full bit, is set, then pushes
 * values to the switch, the title and the range text. Listener objects are installed only on a
 * full pass and send toggles and clicks back to the view model.
 */
package com.calrovia.android.health.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;

public class ScaleActivityPedometerHeartRateAlertSettingBindingImpl extends ScaleActivityPedometerHeartRateAlertSettingBinding implements com.calrovia.android.health.service.generated.callback.OnCheckedChangeListener.Listener, com.calrovia.android.health.service.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The wake alert range image is the only id-only view. It gets slot 4, after the bound
        // views in slots 0 to 3.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wake_alert_range, 4);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback4;

    public ScaleActivityPedometerHeartRateAlertSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root layout, 1 switch, 2 range row, 3 range text, 4 image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ScaleActivityPedometerHeartRateAlertSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 range, 1 title, 2 enable, matching the onFieldChange cases.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        this.alertSwitch.setTag(null);
        this.heartRateAlertRange.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.calrovia.android.health.service.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.calrovia.android.health.service.generated.callback.OnCheckedChangeListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings, so this single bit reruns all
                // bindings, including listener setup.
                mDirtyFlags = 0x10L;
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
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.calrovia.android.health.service.ui.config.HeartRateAlertConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.calrovia.android.health.service.ui.config.HeartRateAlertConfigViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 falls inside masks 0x1c, 0x19 and 0x1a, so a new model re-reads enable, range
            // and title but does not reinstall the listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The casts rely on the slot numbers passed to updateLiveDataRegistration in
                // executeBindings. Changing one side without the other would cast to the wrong
                // LiveData type.
                return onChangeViewModelRange((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRange(androidx.lifecycle.LiveData<java.lang.String> ViewModelRange, int fieldId) {
        // Only the whole-value change id counts. Other ids return false and leave the flags
        // unchanged, as in the title and enable handlers below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnable, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps bits set during this pass for a later
            // rebind.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelRange = null;
        java.lang.String viewModelRangeGet = null;
        java.lang.String viewModelTitleGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnable = null;
        boolean viewModelEnableGetValue = false;
        java.lang.Boolean viewModelEnableValue = null;
        com.calrovia.android.health.service.ui.config.HeartRateAlertConfigViewModel viewModel = mViewModel;

        // 0x1f matches any flag. Each inner mask joins one field's own bit to 0x8 and 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {


            // read ViewDataBinding.safeUnbox(viewModel.enable.getValue())
            if ((dirtyFlags & 0x1cL) != 0) {

                    // Example: an enable change sets 0x4. 0x4 & 0x1c is nonzero, so enable is
                    // re-read, while 0x4 & 0x19 and 0x4 & 0x1a are zero, so range and title are
                    // left alone.
                    if (viewModel != null) {
                        // read viewModel.enable
                        viewModelEnable = viewModel.getEnable();
                    }
                    // Registering again on every pass swaps the observer over to the new model's
                    // LiveData when the model has been replaced.
                    updateLiveDataRegistration(2, viewModelEnable);


                    // safeUnbox below turns a null from a missing model, LiveData or value into
                    // false, so the switch then shows unchecked.
                    if (viewModelEnable != null) {
                        // read viewModel.enable.getValue()
                        viewModelEnableValue = viewModelEnable.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.enable.getValue())
                    viewModelEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableValue);
            }
            // read viewModel.range
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.range
                        viewModelRange = viewModel.getRange();
                    }
                    // Slot 0 must match the range case in onFieldChange.
                    updateLiveDataRegistration(0, viewModelRange);


                    if (viewModelRange != null) {
                        // read viewModel.range.getValue()
                        viewModelRangeGet = viewModelRange.getValue();
                    }
            }
            // read viewModel.title
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Slot 1 must match the title case in onFieldChange.
                    updateLiveDataRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGet = viewModelTitle.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // On the first pass this runs before the checked listener is installed below, so the
            // initial state does not reach the model. Later passes can fire the callback if the
            // state changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.alertSwitch, viewModelEnableGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // A null inverse listener means no two-way binding. User toggles reach the model only
            // through mCallback4.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.alertSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback4, (androidx.databinding.InverseBindingListener)null);
            this.heartRateAlertRange.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The title goes to the root layout. A missing model or value passes null.
            com.calrovia.android.health.service.ui.ViewAdapter.setTitle(this.mboundView0, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // A missing model or value passes null as the range text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelRangeGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // callbackArg_1
        boolean callbackArg_1_ = false;
        // Because the checked listener is a plain CompoundButton listener, this also runs when a
        // later rebind changes the switch through setChecked, not only on user toggles.
        callbackArg_1_ = callbackArg_1;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.calrovia.android.health.service.ui.config.HeartRateAlertConfigViewModel viewModel = mViewModel;



        // With no view model, a toggle changes only the switch and nothing is forwarded.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onAlertSwitchCheckedChanged(callbackArg_0, callbackArg_1_);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.calrovia.android.health.service.ui.config.HeartRateAlertConfigViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model the row click is ignored.
        if (viewModelJavaLangObjectNull) {




            viewModel.onHeartAlertRangeClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.range
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.enable
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
