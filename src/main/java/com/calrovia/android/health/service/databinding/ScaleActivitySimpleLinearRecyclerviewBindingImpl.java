/*
 * Binds a ConfigViewModel to a layout with a root LinearLayout and one RecyclerView: the title
 * LiveData goes to the root layout and the adapter LiveData to the list. Observers for adapter and
 * title are held under local field ids 0 and 1; their callbacks and setViewModel only set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears the bits and reads only
 * the LiveData whose bits are set before writing to the views.
 */
package com.calrovia.android.health.service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.ui.BaseDataBindingRvAdapter;
import com.calrovia.android.health.service.ui.ViewAdapter;
import com.calrovia.android.health.service.ui.config.ConfigViewModel;

public class ScaleActivitySimpleLinearRecyclerviewBindingImpl extends ScaleActivitySimpleLinearRecyclerviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bits: 0x1 adapter changed, 0x2 title changed, 0x4 view model replaced, 0x8 full rebind;
     * invalidateAll in the constructor replaces the initial all-ones value with 0x8.
     */
    private long mDirtyFlags = -1L;

    public ScaleActivitySimpleLinearRecyclerviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps two views, the root layout at index 0 and the RecyclerView at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ScaleActivitySimpleLinearRecyclerviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields correspond to the adapter and title LiveData observers.
        super(bindingComponent, root, 2);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Recalculate data from ViewModel
    protected void executeBindings() {
        // The lock-protected copy and reset let a change during this pass set new bits for a
        // following pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelGetTitleGetValue = null;
        BaseDataBindingRvAdapter viewModelGetAdapterGetValue = null;
        ConfigViewModel viewModel = mViewModel;

        // 0xf covers all four bits; with none set, the view model is not touched.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is adapter 0x1, view model 0x4 and full 0x8; a title-only change (0x2 & 0xd = 0)
            // leaves the adapter alone.
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel.adapter
                LiveData<BaseDataBindingRvAdapter> viewModelGetAdapter = null;
                if (viewModel != null) {
                    viewModelGetAdapter = viewModel.getAdapter();
                }
                // Registering even a null LiveData keeps field id 0 tied to the current view
                // model's adapter after a swap or clear.
                updateLiveDataRegistration(0, viewModelGetAdapter);


                if (viewModelGetAdapter != null) {
                    viewModelGetAdapterGetValue = viewModelGetAdapter.getValue();
                }
            }
            // 0xe is title 0x2, view model 0x4 and full 0x8.
            if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.title
                LiveData<String> viewModelGetTitle = null;
                if (viewModel != null) {
                    viewModelGetTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(1, viewModelGetTitle);


                if (viewModelGetTitle != null) {
                    viewModelGetTitleGetValue = viewModelGetTitle.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A missing view model or LiveData passes null as the title.
            ViewAdapter.setTitle(this.mboundView0, viewModelGetTitleGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Setting the adapter again only when its bits are set avoids resetting the list on
            // title changes.
            this.mboundView1.setAdapter(viewModelGetAdapterGetValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls in both the adapter and title masks, so a full rebind refreshes both
            // views.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the adapter and field 1 the title, matching the updateLiveDataRegistration
        // ids.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAdapter((MutableLiveData<BaseDataBindingRvAdapter>) object, fieldId);
            case 1:
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelAdapter(MutableLiveData<BaseDataBindingRvAdapter> ViewModelAdapter, int fieldId) {
        // Only whole-object notifications mark the adapter dirty; other field ids return false and
        // cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    private boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ConfigViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ConfigViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 selects both read blocks, so replacing or clearing the view model re-reads both
            // LiveData values.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
