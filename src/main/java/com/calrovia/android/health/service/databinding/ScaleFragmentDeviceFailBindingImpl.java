/*
 * Shows a device icon loaded from an image URL and forwards taps on the bottom text view to a
 * DeviceFailFragment. setImageUrl and setListener store their value, set bit 0x1 or 0x2 in
 * mDirtyFlags under the lock, and request a rebind. invalidateAll sets 0x4 for a full refresh.
 * executeBindings takes and clears the bits, passes the URL to ImageViewAdapter.setSrc when the
 * URL changed or on a full refresh, and installs the click listener only on a full refresh. The
 * listener is read again at each tap and is never bound into a view.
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

public class ScaleFragmentDeviceFailBindingImpl extends ScaleFragmentDeviceFailBinding implements com.calrovia.android.health.service.generated.callback.OnClickListener.Listener {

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
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ScaleFragmentDeviceFailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are found by binding tags: index 0 is the root LinearLayout, 1 the icon
        // ImageView and 2 the bottom TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ScaleFragmentDeviceFailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags used for lookup, and setRootTag lets a later bind call find this binding
        // from the root.
        this.ivDeviceIcon.setTag(null);
        this.tvBottom.setTag(null);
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
                // Replaces the all-ones start value, so the first pass loads the icon and attaches
                // the listener, even if no URL has been set.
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
        // Unknown ids change nothing and return false. A value of the wrong type for a known id
        // fails the cast.
        if (BR.imageUrl == variableId) {
            setImageUrl((java.lang.String) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.calrovia.android.health.service.ui.bind.DeviceFailFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImageUrl(@Nullable java.lang.String ImageUrl) {
        this.mImageUrl = ImageUrl;
        synchronized(this) {
            // OR keeps bits already pending, so a URL set before the first pass is applied in the
            // same pass as the full refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imageUrl);
        super.requestRebind();
    }
    public void setListener(@Nullable com.calrovia.android.health.service.ui.bind.DeviceFailFragment Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 matches neither executeBindings mask (0x5 or 0x4), so a new listener changes
            // no view. The next tap simply calls it.
            mDirtyFlags |= 0x2L;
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
        java.lang.String imageUrl = mImageUrl;
        com.calrovia.android.health.service.ui.bind.DeviceFailFragment listener = mListener;
        // Example: setImageUrl after the first pass leaves flags 0x1; 0x1 & 0x5 = 1, so the icon
        // is updated, while 0x1 & 0x4 = 0 leaves the click listener alone. A null URL is passed on
        // unchanged.
        if ((dirtyFlags & 0x5L) != 0) {
            com.calrovia.android.health.service.ui.ImageViewAdapter.setSrc(this.ivDeviceIcon, imageUrl);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // mCallback1 never changes, so attaching it once per full refresh is enough.
            this.tvBottom.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Copied to a local so the null check and the call use the same reference. With no
                // listener set, the tap is ignored.
                com.calrovia.android.health.service.ui.bind.DeviceFailFragment listener = mListener;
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
        flag 0 (0x1L): imageUrl
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
