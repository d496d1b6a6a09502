/*
 * Keeps the night-mode settings screen in step with a NightModelConfigViewModel. Four LiveData
 * values (startTime, endTime, title, enable) are watched in observer slots 0 to 3. A value change,
 * a new view model or a full invalidation sets a bit in mDirtyFlags. requestRebind then leads to
 * executeBindings, which takes and clears those bits under the object lock and pushes only the
 * values whose masks match. Clicks on the start and end rows and toggles of the switch come back
 * through numbered callbacks and go to the view model current at that moment, if there is one.
 */
package com.calrovia.android.health.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;

public class ScaleActivityNightModeSettingBindingImpl extends ScaleActivityNightModeSettingBinding implements com.calrovia.android.health.service.generated.callback.OnClickListener.Listener, com.calrovia.android.health.service.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the two range-icon ids to slots 6 and 7 of the bindings array so mapBindings can find
     * them by id; they are handed to the base class but get no bound values here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wake_startTime_range, 6);
        sViewsWithIds.put(R.id.wake_endTime_range, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Each listener is made once in the constructor and carries a source id (1 for the switch, 2
     * for the start row, 3 for the end row). That id routes the event to the matching case in the
     * _internalCallback methods.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Pending-work bits: 0x1 startTime, 0x2 endTime, 0x4 title, 0x8 enable, 0x10 view model
     * replaced, 0x20 full rebind including listeners. The all-ones start value is narrowed to 0x20
     * by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public ScaleActivityNightModeSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ScaleActivityNightModeSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData slots, matching local field ids 0 to 3 in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.nightModeEnd.setTag(null);
        this.nightModeStart.setTag(null);
        this.nightModeSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.calrovia.android.health.service.generated.callback.OnClickListener(this, 3);
        mCallback7 = new com.calrovia.android.health.service.generated.callback.OnCheckedChangeListener(this, 1);
        mCallback8 = new com.calrovia.android.health.service.generated.callback.OnClickListener(this, 2);
        // Queues the first full pass so texts, checked state and listeners are applied.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs. Every mask tested in executeBindings includes 0x20, so this one bit
     * re-reads all values and also re-attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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

    /**
     * Only BR.viewModel is accepted; any other id returns false to tell the caller the variable is
     * not part of this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.calrovia.android.health.service.ui.config.NightModelConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 is in all four value masks (0x31, 0x32, 0x34, 0x38), so the next pass re-reads
     * every LiveData from the new model and moves each observer slot to it. Listeners are not
     * re-attached because 0x20 stays clear. With null, the texts become null and the switch
     * unchecked.
     */
    public void setViewModel(@Nullable com.calrovia.android.health.service.ui.config.NightModelConfigViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Called for the observed LiveData in slot localFieldId; true asks the base class to schedule
     * a rebind, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStartTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEndTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks a bit only for a whole-value change (BR._all); any other field id returns false and
     * changes nothing. The next three handlers follow the same pattern with 0x2, 0x4 and 0x8.
     */
    private boolean onChangeViewModelStartTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelStartTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelEndTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a change arriving during this
        // pass sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelStartTimeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelStartTime = null;
        com.calrovia.android.health.service.ui.config.NightModelConfigViewModel viewModel = mViewModel;
        java.lang.String viewModelTitleGet = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelEndTime = null;
        java.lang.String viewModelEndTimeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnable = null;
        boolean viewModelEnableGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Each block runs when its own LiveData bit, the view-model bit or the full-rebind bit
            // is set. Example: a new start time alone gives flags 0x1, so only this block and the
            // mboundView3 text update run.
            if ((dirtyFlags & 0x31L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.startTime
                    ViewModelStartTime = viewModel.getStartTime();
                }
                // Re-points slot 0 at the current LiveData, or drops the observation when there is
                // no view model.
                updateLiveDataRegistration(0, ViewModelStartTime);


                if (ViewModelStartTime != null) {
                    // read ViewModel.startTime.getValue()
                    ViewModelStartTimeGetValue = ViewModelStartTime.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.endTime
                    ViewModelEndTime = viewModel.getEndTime();
                }
                updateLiveDataRegistration(1, ViewModelEndTime);


                if (ViewModelEndTime != null) {
                    // read ViewModel.endTime.getValue()
                    viewModelEndTimeGetValue = ViewModelEndTime.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.title
                    ViewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(2, ViewModelTitle);


                if (ViewModelTitle != null) {
                    // read ViewModel.title.getValue()
                    viewModelTitleGet = ViewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.enable
                    ViewModelEnable = viewModel.getEnable();
                }
                // safeUnbox below turns a missing view model, a missing LiveData or a null value
                // into false.
                updateLiveDataRegistration(3, ViewModelEnable);


                // read ViewModel.enable.getValue()
                viewModelEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelEnable != null ? ViewModelEnable.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.calrovia.android.health.service.ui.ViewAdapter.setTitle(this.mboundView0, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ViewModelStartTimeGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelEndTimeGetValue);
        }
        // Listeners are attached only on a full rebind. The null inverse listener means the switch
        // state is not written back into the LiveData.
        if ((dirtyFlags & 0x20L) != 0) {

            this.nightModeEnd.setOnClickListener(mCallback9);
            this.nightModeStart.setOnClickListener(mCallback8);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.nightModeSwitch, mCallback7, (androidx.databinding.InverseBindingListener)null);
        }
        // The adapter changes the switch only when its state differs, and that change can fire
        // mCallback7 and thus onCheckedChanged.
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.nightModeSwitch, viewModelEnableGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.calrovia.android.health.service.ui.config.NightModelConfigViewModel viewModel = mViewModel;



        // Source 2 is the start row and 3 the end row. The view model is read once into a local,
        // and a click with no view model is ignored.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onStartTimeClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEndTimeClick(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * There is only one checked-change listener (source 1), so sourceId is not examined. A toggle
     * is dropped when no view model is set.
     */
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.calrovia.android.health.service.ui.config.NightModelConfigViewModel viewModel = mViewModel;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onCheckedChanged(callbackArg_0, callbackArg_1);
        }
    }
}
