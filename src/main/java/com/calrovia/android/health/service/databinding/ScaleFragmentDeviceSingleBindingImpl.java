/*
 * Implements the single-device binding with one dirty bit per variable (deviceInfo 0x1, listener
 * 0x2, imageUrl 0x4) plus a catch-all bit 0x8 set by invalidateAll. Each setter stores its field,
 * ORs its bit under the lock and requests a rebind, and executeBindings then takes and clears the
 * bits and updates only the views whose masks match. tvBottom gets a single OnClickListener at
 * construction, and its clicks route back through _internalCallbackOnClick to whatever listener is
 * stored at that moment.
 */
package com.calrovia.android.health.service.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.generated.callback.OnClickListener;
import com.calrovia.android.health.service.ui.ImageViewAdapter;
import com.calrovia.android.health.service.ui.bind.DeviceSingleFragment;

public class ScaleFragmentDeviceSingleBindingImpl extends ScaleFragmentDeviceSingleBinding implements OnClickListener.Listener {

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
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback16;

    public ScaleFragmentDeviceSingleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 4 views: 0 the root LinearLayout, 1 ivDeviceIcon, 2 tvDeviceBind, 3
        // tvBottom; the super call's argument order maps them to fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ScaleFragmentDeviceSingleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // Clears the tags that marked these views as bound, now that their references are held.
        this.ivDeviceIcon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBottom.setTag(null);
        this.tvDeviceBind.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the catch-all bit is needed, because every mask in executeBindings includes
                // 0x8.
                mDirtyFlags = 0x8L;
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
        if (BR.deviceInfo == variableId) {
            // Casts accept null, but a value of the wrong type throws ClassCastException.
            setDeviceInfo((DeviceInfo) variable);
        }
        else if (BR.listener == variableId) {
            setListener((DeviceSingleFragment) variable);
        }
        else if (BR.imageUrl == variableId) {
            setImageUrl((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceInfo(@Nullable DeviceInfo DeviceInfo) {
        this.mDeviceInfo = DeviceInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deviceInfo);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable DeviceSingleFragment Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No mask in executeBindings includes 0x2, so a new listener changes no view and takes
            // effect on the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setImageUrl(@Nullable String ImageUrl) {
        this.mImageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.imageUrl);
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
        DeviceInfo deviceInfo = mDeviceInfo;
        String imageUrl = mImageUrl;
        String deviceInfoDeviceName = null;

        // 0x9 is deviceInfo (0x1) plus full invalidate (0x8); e.g. after setImageUrl alone the
        // flags are 0x4, and 0x4 & 0x9 = 0, so getDeviceName is not called.
        if ((dirtyFlags & 0x9L) != 0) {
                if (deviceInfo != null) {
                    // read deviceInfo.deviceName
                    deviceInfoDeviceName = deviceInfo.getDeviceName();
                }
        }
        // 0xc is imageUrl (0x4) plus 0x8, so the image reloads only when the URL was set or
        // everything was invalidated.
        if ((dirtyFlags & 0xcL) != 0) {
            ImageViewAdapter.setSrc(this.ivDeviceIcon, imageUrl);
        }
        // The callback object never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            this.tvBottom.setOnClickListener(mCallback16);
        }
        // When deviceInfo is null, deviceInfoDeviceName stays null and null is what gets passed to
        // setText.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.tvDeviceBind, deviceInfoDeviceName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        DeviceSingleFragment listener = mListener;
        // sourceId is ignored since mCallback16 is the only callback; with no listener stored, the
        // click is dropped.
        boolean listenerJavaLangObjectNull = false;
        // listener != null
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceInfo
        flag 1 (0x2L): listener
        flag 2 (0x4L): imageUrl
        flag 3 (0x8L): null
    flag mapping end*/
}
