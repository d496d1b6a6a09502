/*
 * Implements the search-screen binding by storing start, marking it dirty and requesting a rebind,
 * then pushing the value into RippleBackgroundAdapter.start for the content view on the next
 * executeBindings pass. mDirtyFlags is read, written and cleared only while holding this object's
 * lock, so setters and the rebind pass see consistent bits. The constructor's invalidateAll
 * guarantees one full pass even if setStart is never called.
 */
package com.calrovia.android.health.service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.ui.bind.RippleBackgroundAdapter;
import com.calrovia.android.health.service.widget.RippleBackground;

public class ScaleFragmentDeviceSearchBindingImpl extends ScaleFragmentDeviceSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ScaleFragmentDeviceSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 bound views: index 0 is the root RelativeLayout and index 1 the
        // RippleBackground passed up as content.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ScaleFragmentDeviceSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RippleBackground) bindings[1]
            );
        // Clears the tags that marked these views as bound, now that their references are held.
        this.content.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first pass so the ripple receives start's initial value, false, without any
        // setStart call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the catch-all bit 0x2 instead of ORing; executeBindings' 0x3 mask
                // accepts it, so everything rebinds.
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
        if (BR.start == variableId) {
            // Unboxing cast: a null variable throws NullPointerException and a non-Boolean throws
            // ClassCastException.
            setStart((boolean) variable);
        }
        else {
            variableSet = false;
        }
            // False tells the caller this id is not a variable of this layout.
            return variableSet;
    }

    @Override
    public void setStart(boolean Start) {
        this.mStart = Start;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.start);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so there is never a change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean Start = mStart;
        // 0x3 is start (0x1) plus full invalidate (0x2); e.g. after setStart(true) the flags are
        // 0x1, and 0x1 & 0x3 = 1, so the adapter runs with true.
        if ((dirtyFlags & 0x3L) != 0) {
                RippleBackgroundAdapter.start(this.content, Start);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): start
        flag 1 (0x2L): null
    flag mapping end*/
}
