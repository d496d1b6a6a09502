/*
 * Implements the event reminder list binding by finding its views once in the constructor and
 * keeping a bit mask of dirty flags, so executeBindings re-reads only what changed. Setting the
 * view model, or a change in its adapter LiveData, sets a flag and requests a rebind. The rebind
 * pulls the adapter into the RecyclerView, and only on a full invalidation does it also set the
 * title and the add button's click callback. Clicks reach the view model through one callback
 * object that calls back into this class.
 */
package com.calrovia.android.health.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrovia.android.health.service.BR;

public class ScaleActivityPedometerEventReminderListBindingImpl extends ScaleActivityPedometerEventReminderListBinding implements com.calrovia.android.health.service.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public ScaleActivityPedometerEventReminderListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, indices 0 to 2, hold the root layout, the RecyclerView and the TextView, as
        // the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ScaleActivityPedometerEventReminderListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives one observable slot, index 0, used for the adapter LiveData.
        super(bindingComponent, root, 1
            );
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.calrovia.android.health.service.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x4 alone is enough because every mask in
                // executeBindings includes it, so all bindings run again.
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
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.calrovia.android.health.service.ui.config.EventReminderConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.calrovia.android.health.service.ui.config.EventReminderConfigViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 makes the next pass re-read the adapter. It does not reapply the title or
            // the click listener, which only 0x4 triggers.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAdapter((androidx.lifecycle.MutableLiveData<com.calrovia.android.health.service.ui.BaseDataBindingRvAdapter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdapter(androidx.lifecycle.MutableLiveData<com.calrovia.android.health.service.ui.BaseDataBindingRvAdapter> ViewModelAdapter, int fieldId) {
        // Only the whole-value change id marks the adapter dirty. Any other id leaves the flags
        // alone and reports no change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so bits set while this pass runs stay
            // for a later rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<com.calrovia.android.health.service.ui.BaseDataBindingRvAdapter> ViewModelAdapter = null;
        com.calrovia.android.health.service.ui.BaseDataBindingRvAdapter viewModelAdapterGet = null;
        com.calrovia.android.health.service.ui.config.EventReminderConfigViewModel viewModel = mViewModel;

        // Example: after setViewModel the flags are 0x2. 0x2 & 0x7 is nonzero, so the adapter is
        // re-read, while 0x2 & 0x4 is zero, so the title and listener stay as they were.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.adapter
                    ViewModelAdapter = viewModel.getAdapter();
                }
                // Registers the LiveData in slot 0, or drops the old registration when it is null,
                // so its later changes reach onFieldChange. LiveData is observed only while a
                // lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, ViewModelAdapter);


                if (ViewModelAdapter != null) {
                    // read viewModel.adapter.getValue()
                    viewModelAdapterGet = ViewModelAdapter.getValue();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            com.calrovia.android.health.service.ui.ViewAdapter.setTitle(this.mboundView0, "事件提醒");
            this.mboundView2.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model or an empty LiveData passes null, which detaches any adapter from the
            // RecyclerView.
            this.mboundView1.setAdapter(viewModelAdapterGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.calrovia.android.health.service.ui.config.EventReminderConfigViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model the click does nothing. sourceId is not checked because this binding
        // has a single click callback.
        if (viewModelJavaLangObjectNull) {




            viewModel.onAddClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.adapter
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
