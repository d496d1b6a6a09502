/*
 * Keeps the no-disturb settings screen in step with a SilenceConfigViewModel. Five LiveData values
 * (startTime, enableRaise, endTime, title, enable) are watched in observer slots 0 to 4. Value
 * changes, a new view model or a full invalidation set bits in mDirtyFlags. executeBindings takes
 * and clears those bits under the object lock and pushes only the values whose masks match. Two
 * row clicks and two switch toggles return through callbacks numbered 1 to 4 and go to the view
 * model of that moment, if any.
 */
package com.calrovia.android.health.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;

public class ScaleActivityNoDisturbModeSettingBindingImpl extends ScaleActivityNoDisturbModeSettingBinding implements com.calrovia.android.health.service.generated.callback.OnClickListener.Listener, com.calrovia.android.health.service.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 7 and 8 hold the two range icons, found by id; they reach the base class but get no
     * bound values.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wake_startTime_range, 7);
        sViewsWithIds.put(R.id.wake_endTime_range, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Source ids: 1 silenceSwitch, 2 upHandSwitch, 3 silenceStart row, 4 silenceEnd row. The
     * numbers in the field names do not follow that order.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback12;
    /**
     * Pending-work bits: 0x1 startTime, 0x2 enableRaise, 0x4 endTime, 0x8 title, 0x10 enable, 0x20
     * view model replaced, 0x40 full rebind. The constructor's invalidateAll replaces the all-ones
     * start value with 0x40.
     */
    private long mDirtyFlags = -1L;
    public ScaleActivityNoDisturbModeSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indices 0 to 8, covering the highest index read by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ScaleActivityNoDisturbModeSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed LiveData slots, one per local field id 0 to 4. Slot
        // index and argument order differ: upHandSwitch comes from slot 2 and silenceStart from
        // slot 3.
        super(bindingComponent, root, 5
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.silenceEnd.setTag(null);
        this.silenceStart.setTag(null);
        this.silenceSwitch.setTag(null);
        this.upHandSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.calrovia.android.health.service.generated.callback.OnClickListener(this, 4);
        mCallback13 = new com.calrovia.android.health.service.generated.callback.OnCheckedChangeListener(this, 2);
        mCallback14 = new com.calrovia.android.health.service.generated.callback.OnClickListener(this, 3);
        mCallback12 = new com.calrovia.android.health.service.generated.callback.OnCheckedChangeListener(this, 1);
        // Queues the first full pass so texts, both switch states and all four listeners are
        // applied.
        invalidateAll();
    }

    /**
     * 0x40 is part of every mask in executeBindings, so this single bit re-reads all five values
     * and re-attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
     * Only BR.viewModel is accepted; any other id returns false so the caller knows the variable
     * is not part of this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.calrovia.android.health.service.ui.config.SilenceConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * 0x20 is in each mask 0x61, 0x62, 0x64, 0x68 and 0x70, so a new model, or null, re-reads and
     * re-registers all five LiveData. Listeners keep their earlier attachment since 0x40 stays
     * clear. With null, both switches read false and the texts become null.
     */
    public void setViewModel(@Nullable com.calrovia.android.health.service.ui.config.SilenceConfigViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Slot numbers follow updateLiveDataRegistration below: enableRaise is slot 1 and endTime slot
     * 2, which is why endTime maps to bit 0x4 and not 0x2.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStartTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEnableRaise((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelEndTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelEnable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A bit is set only for a whole-value change (BR._all); other field ids return false. The four
     * handlers below repeat this with 0x2, 0x4, 0x8 and 0x10.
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
    private boolean onChangeViewModelEnableRaise(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableRaise, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelEndTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnable(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together under the lock means a change that lands mid-pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelEnableRaiseGetValue = false;
        java.lang.String viewModelTitleGet = null;
        java.lang.String ViewModelStartTimeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnableRaise = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelEndTime = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelStartTime = null;
        boolean viewModelEnableGetValue = false;
        java.lang.String viewModelEndTimeGetValue = null;
        com.calrovia.android.health.service.ui.config.SilenceConfigViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnable = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // Example: enableRaise emits, giving flags 0x2. Both 0x2 & 0x7f and 0x2 & 0x62 are
            // non-zero, while 0x64, 0x70, 0x68 and 0x61 give zero. So only this block runs, and
            // only upHandSwitch has its checked state set.
            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.enableRaise
                    ViewModelEnableRaise = viewModel.getEnableRaise();
                }
                // Slot 1 is re-pointed at the current LiveData, or cleared when there is none.
                // safeUnbox below makes a null view model, LiveData or value read as false.
                updateLiveDataRegistration(1, ViewModelEnableRaise);


                // read ViewModel.enableRaise.getValue()
                viewModelEnableRaiseGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelEnableRaise != null ? ViewModelEnableRaise.getValue() : null);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.endTime
                    ViewModelEndTime = viewModel.getEndTime();
                }
                updateLiveDataRegistration(2, ViewModelEndTime);


                if (ViewModelEndTime != null) {
                    // read ViewModel.endTime.getValue()
                    viewModelEndTimeGetValue = ViewModelEndTime.getValue();
                }
            }
            // The blocks do not run in slot order, but each reads and writes only its own locals,
            // so the order does not change the result.
            if ((dirtyFlags & 0x70L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.enable
                    ViewModelEnable = viewModel.getEnable();
                }
                updateLiveDataRegistration(4, ViewModelEnable);


                // read ViewModel.enable.getValue()
                viewModelEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelEnable != null ? ViewModelEnable.getValue() : null);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.title
                    ViewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(3, ViewModelTitle);


                if (ViewModelTitle != null) {
                    // read ViewModel.title.getValue()
                    viewModelTitleGet = ViewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    // read ViewModel.startTime
                    ViewModelStartTime = viewModel.getStartTime();
                }
                // Slot 0 is re-pointed at the current startTime LiveData or cleared; a null
                // LiveData or value leaves the start text null.
                updateLiveDataRegistration(0, ViewModelStartTime);


                if (ViewModelStartTime != null) {
                    // read ViewModel.startTime.getValue()
                    ViewModelStartTimeGetValue = ViewModelStartTime.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {

            com.calrovia.android.health.service.ui.ViewAdapter.setTitle(this.mboundView0, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, ViewModelStartTimeGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelEndTimeGetValue);
        }
        // Listeners are attached only on a full rebind. Both switches get a null inverse listener,
        // so their states are never written back into the LiveData.
        if ((dirtyFlags & 0x40L) != 0) {

            this.silenceEnd.setOnClickListener(mCallback15);
            this.silenceStart.setOnClickListener(mCallback14);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.silenceSwitch, mCallback12, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.upHandSwitch, mCallback13, (androidx.databinding.InverseBindingListener)null);
        }
        // The adapter changes a switch only when its state differs. On a full pass the listeners
        // are already attached above, so such a change can call back into the view model through
        // mCallback12 or mCallback13.
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.silenceSwitch, viewModelEnableGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.upHandSwitch, viewModelEnableRaiseGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.calrovia.android.health.service.ui.config.SilenceConfigViewModel viewModel = mViewModel;



        // Source 3 is the silenceStart row and 4 the silenceEnd row. The view model is read once
        // into a local, and clicks with no view model are ignored.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onStartTimeClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEndTimeClick(callbackArg_0);
                }
                break;
            }
        }
    }
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        com.calrovia.android.health.service.ui.config.SilenceConfigViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Two switches share this method, so the source id picks the handler: 1 goes to
        // onSilenceSwitchCheckedChanged and 2 to onUpHandSwitchCheckedChanged. Both are skipped
        // when no view model is set.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSilenceSwitchCheckedChanged(callbackArg_0, callbackArg_1);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onUpHandSwitchCheckedChanged(callbackArg_0, callbackArg_1);
                }
                break;
            }
        }
    }
}
