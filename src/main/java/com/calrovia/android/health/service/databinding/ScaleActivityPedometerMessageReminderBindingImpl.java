/*
 * Binds a message-reminder screen to a MessageReminderViewModel: a root LinearLayout receives the
 * title, a RecyclerView receives the adapter, and a TextView's visibility follows the enable flag
 * and forwards clicks to the view model. Three LiveData values are observed under local field ids
 * 0, 1 and 2; their change callbacks, setViewModel and invalidateAll only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes those bits, re-reads only the LiveData whose
 * bits are set, and pushes the values to the views, so view writes happen in that pass and not
 * inside the callbacks.
 */
package com.calrovia.android.health.service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.generated.callback.OnClickListener;
import com.calrovia.android.health.service.ui.BaseDataBindingRvAdapter;
import com.calrovia.android.health.service.ui.ViewAdapter;
import com.calrovia.android.health.service.ui.config.MessageReminderViewModel;

public class ScaleActivityPedometerMessageReminderBindingImpl extends ScaleActivityPedometerMessageReminderBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView2;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @Nullable
    private final View.OnClickListener mCallback20;
    /**
     * Bit layout: 0x1 adapter changed, 0x2 title changed, 0x4 enable changed, 0x8 view model
     * replaced, 0x10 full rebind from invalidateAll. The constructor's invalidateAll replaces the
     * initial all-ones value with 0x10.
     */
    private long mDirtyFlags = -1L;

    public ScaleActivityPedometerMessageReminderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views from the inflated tree, which the private constructor
        // reads as indexes 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ScaleActivityPedometerMessageReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, matching the three LiveData
        // registrations; index 1 is the TextView kept by the parent class as
        // tvOpenNotifyServiceListener.
        super(bindingComponent, root, 3, (TextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvOpenNotifyServiceListener.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back in _internalCallbackOnClick; this layout has only that one
        // click source.
        this.mCallback20 = new OnClickListener(this, 1);
        invalidateAll();
    }

    // Recalculate data from ViewModel
    protected void executeBindings() {
        // Flags are copied and cleared under the lock so that a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelGetTitleGetValue = null;
        BaseDataBindingRvAdapter viewModelGetAdapterGetValue = null;
        Boolean enableGetValue = null;
        boolean enableValue = false;
        int viewModelEnableViewGONEViewVISIBLE = 0;
        MessageReminderViewModel viewModel = mViewModel;

        // 0x1f covers every bit that could require reading the view model, so nothing is read when
        // no relevant bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is the adapter bit 0x1 plus view-model 0x8 plus full 0x10, so a title-only
            // change (0x2) skips re-reading the adapter.
            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.adapter
                LiveData<BaseDataBindingRvAdapter> viewModelGetAdapter = null;
                if (viewModel != null) {
                    viewModelGetAdapter = viewModel.getAdapter();
                }
                // Registration happens even when the LiveData is null, so swapping or clearing the
                // view model moves the observer under field id 0 to the current object.
                updateLiveDataRegistration(0, viewModelGetAdapter);


                if (viewModelGetAdapter != null) {
                    viewModelGetAdapterGetValue = viewModelGetAdapter.getValue();
                }
            }
            // 0x1a is title 0x2 with 0x8 and 0x10; for example a title change gives 0x2 & 0x1a =
            // 0x2, so only this block and the setTitle call run.
            if ((dirtyFlags & 0x1aL) != 0) {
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
            // 0x1c is enable 0x4 with 0x8 and 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {
                // read viewModel.enable
                LiveData<Boolean> viewModelEnable = null;
                if (viewModel != null) {
                    viewModelEnable = viewModel.getEnable();
                }
                updateLiveDataRegistration(2, viewModelEnable);


                if (viewModelEnable != null) {
                    enableGetValue = viewModelEnable.getValue();
                }


                // A missing view model, missing LiveData or null value all unbox to false, which
                // leaves the TextView visible.
                enableValue = ViewDataBinding.safeUnbox(enableGetValue);
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (enableValue) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // hidden while enabled
                viewModelEnableViewGONEViewVISIBLE = ((enableValue) ? (View.GONE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Passes the title (possibly null) to ViewAdapter.setTitle along with the root layout.
            ViewAdapter.setTitle(this.mboundView0, viewModelGetTitleGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView2.setAdapter(viewModelGetAdapterGetValue);
        }
        // 0x10 is set only by invalidateAll, so the click listener is attached on full rebinds and
        // not on each value change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.tvOpenNotifyServiceListener.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.tvOpenNotifyServiceListener.setVisibility(viewModelEnableViewGONEViewVISIBLE);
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
            // Replaces every pending bit with the single full-rebind bit, which every mask in
            // executeBindings includes.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the updateLiveDataRegistration calls: 0 adapter, 1 title, 2 enable; returning
        // true lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAdapter((MutableLiveData<BaseDataBindingRvAdapter>) object, fieldId);
            case 1:
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelEnable((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelAdapter(MutableLiveData<BaseDataBindingRvAdapter> ViewModelAdapter, int fieldId) {
        // Only a whole-object notification marks the adapter dirty; any other field id is reported
        // as unhandled.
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


    private boolean onChangeViewModelEnable(MutableLiveData<Boolean> ViewModelEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MessageReminderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MessageReminderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 falls inside the adapter, title and enable masks, so all three are re-read
            // from the new view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        // The base requestRebind schedules executeBindings rather than running it here.
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        MessageReminderViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;


        // With no view model bound, the click is silently dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onClick(view);
        }
    }
}
