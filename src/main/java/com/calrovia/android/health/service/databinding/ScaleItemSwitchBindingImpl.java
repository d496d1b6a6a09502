/*
 * Binds a SettingItem to a row holding a title text and a SwitchCompat, as the generated
 * implementation of ScaleItemSwitchBinding. setItem stores the item, sets dirty bit 0x1 and
 * requests a rebind. executeBindings, run later by the data-binding framework, clears the bits and
 * refreshes all three bindings together. invalidateAll at the end of construction guarantees one
 * initial pass.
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

public class ScaleItemSwitchBindingImpl extends ScaleItemSwitchBinding {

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

    public ScaleItemSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped from the inflated tree: the root LinearLayout at index 0, the
        // title at 1 and the switch at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ScaleItemSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The binding tags are cleared once the views are held in fields.
        this.scSwitch.setTag(null);
        this.tvTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x2 falls inside the 0x3 mask, so it alone forces every
                // binding to apply.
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
        // Only the item variable exists here; every other id returns false.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.calrovia.android.health.service.model.config.item.SettingItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.calrovia.android.health.service.model.config.item.SettingItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // If executeBindings runs before another setItem, the bits are 0x1 and the 0x3 mask
            // still matches.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under the lock keeps a concurrent setter's bit for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calrovia.android.health.service.model.config.item.SettingItem item = mItem;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item yields a title with no text and an unchecked switch.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, item != null ? item.getTitle() : null);
            // The checked state is taken from isOpenSwitch on the current item.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.scSwitch, item != null && item.isOpenSwitch());
            // The item is set as the switch's OnCheckedChangeListener; passing a null item clears
            // any listener left from an earlier item.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.scSwitch, item, (androidx.databinding.InverseBindingListener) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
