/*
 * Forwards taps on the bottom text view of the code entry layout to a DeviceInputCodeFragment. The
 * code field is located by its view id and is not bound to any value. setListener sets bit 0x1 and
 * invalidateAll sets 0x2 in mDirtyFlags under the lock, and both request a rebind. executeBindings
 * only installs the shared click listener, and only on a full refresh. The fragment is read when
 * each tap arrives.
 */
package com.calrovia.android.health.service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;

public class ScaleFragmentDeviceInputCodeBindingImpl extends ScaleFragmentDeviceInputCodeBinding implements com.calrovia.android.health.service.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The EditText has no binding tag, so mapBindings finds it by its view id and stores it at
        // index 2, after the tagged root (0) and bottom text view (1).
        sViewsWithIds.put(R.id.et_code, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ScaleFragmentDeviceInputCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views in total: the two tagged views plus the one found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ScaleFragmentDeviceInputCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not in field order: etCode comes from slot 2 and tvBottom from slot 1,
        // matching the id table above.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Only tagged views have their tags cleared. etCode was found by id, so its tag is left
        // alone.
        this.tvBottom.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.calrovia.android.health.service.generated.callback.OnClickListener(this, 1);
        // Must follow the creation of mCallback1, because the full refresh it schedules installs
        // that listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value, so the first pass attaches the click listener
                // even before a fragment is set.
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
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setListener((com.calrovia.android.health.service.ui.bind.DeviceInputCodeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable com.calrovia.android.health.service.ui.bind.DeviceInputCodeFragment Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // OR keeps a pending full refresh. Set right after construction, the flags become 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calrovia.android.health.service.ui.bind.DeviceInputCodeFragment listener = mListener;
        // Only a full refresh (0x2) attaches the click listener. A listener change sets just 0x1,
        // which this pass does not test, so it updates no view.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvBottom.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Read when the tap happens, so the most recently set fragment gets the click.
                // With none set, the tap does nothing.
                com.calrovia.android.health.service.ui.bind.DeviceInputCodeFragment listener = mListener;
                if ((listener) != (null)) {
                    listener.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
