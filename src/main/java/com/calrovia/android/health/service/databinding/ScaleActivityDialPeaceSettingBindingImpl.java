/*
 * Keeps the dial face list and screen title in step with a ConfigViewModel. setViewModel sets bit
 * 0x1 and invalidateAll sets 0x2 in mDirtyFlags under the instance lock, and each asks for a
 * rebind. executeBindings takes and clears the bits together. It then applies the view model's
 * adapter to rvItems and its title to the root layout, checking each value separately for null.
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

public class ScaleActivityDialPeaceSettingBindingImpl extends ScaleActivityDialPeaceSettingBinding {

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
    private final android.widget.LinearLayout mboundView0;
    // listeners

    public ScaleActivityDialPeaceSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 is the root LinearLayout and index 1 the RecyclerView, both found by binding
        // tags, so no id table or include table is needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ScaleActivityDialPeaceSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the tags mapBindings relied on, and setRootTag links the root to this binding for
        // later bind calls.
        this.rvItems.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value, so the first pass runs as a full refresh even
                // with no view model set.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.calrovia.android.health.service.ui.config.ConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.calrovia.android.health.service.ui.config.ConfigViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any pending full refresh. Right after construction the flags become 0x3,
            // and a single pass covers both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            // Taking and zeroing the flags in one locked step means a setter that runs during the
            // pass is not lost. Its bits wait for the next pass.
            mDirtyFlags = 0;
        }
        com.calrovia.android.health.service.ui.config.ConfigViewModel viewModel = mViewModel;
        // Runs on a view model change or a full refresh, because 0x3 covers both bits.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null && viewModel.getAdapter() != null) {
                this.rvItems.setAdapter(viewModel.getAdapter().getValue());
            }
            // Checked apart from the adapter. Example: a view model whose adapter holder is null
            // but whose title holder is set still updates the title and leaves the list as it was.
            if (viewModel != null && viewModel.getTitle() != null) {
                com.calrovia.android.health.service.ui.ViewAdapter.setTitle(this.mboundView0, viewModel.getTitle().getValue());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
