/*
 * Implements the success-screen binding with dirty bits listener 0x1 and imageUrl 0x2 plus a
 * catch-all 0x4 set by invalidateAll. Setters store the value, OR their bit under the lock and
 * request a rebind, after which executeBindings takes and clears the bits, reloads the icon when
 * needed and attaches two click callbacks only on a full pass. Clicks on tvBottom and tvHowToUse
 * arrive in _internalCallbackOnClick with distinct source ids and are forwarded to the listener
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

import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.generated.callback.OnClickListener;
import com.calrovia.android.health.service.ui.ImageViewAdapter;
import com.calrovia.android.health.service.ui.bind.DeviceSuccessFragment;

public class ScaleFragmentDeviceSuccessBindingImpl extends ScaleFragmentDeviceSuccessBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tv_invite has an id but no binding expression, so mapBindings is told to find it by id
        // and store it at index 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_invite, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback2;

    public ScaleFragmentDeviceSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 5 views: 0 root LinearLayout, 1 ivDeviceIcon, 2 tvHowToUse, 3
        // tvBottom, 4 tvInvite.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ScaleFragmentDeviceSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        // Clears the tags on the tagged views; tvInvite is absent from these calls, matching its
        // lookup by id.
        this.ivDeviceIcon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBottom.setTag(null);
        this.tvHowToUse.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 2);
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the catch-all bit is needed, because both masks in executeBindings include
                // 0x4.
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
        if (BR.listener == variableId) {
            // Casts accept null, but a value of the wrong type throws ClassCastException.
            setListener((DeviceSuccessFragment) variable);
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
    public void setListener(@Nullable DeviceSuccessFragment Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No mask in executeBindings includes 0x1, so a new listener changes no view and takes
            // effect on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setImageUrl(@Nullable String ImageUrl) {
        this.mImageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        String imageUrl = mImageUrl;
        // 0x6 is imageUrl (0x2) plus full invalidate (0x4); e.g. after setListener alone the flags
        // are 0x1, and 0x1 & 0x6 = 0, so the image is not reloaded.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageViewAdapter.setSrc(this.ivDeviceIcon, imageUrl);
        }
        // The callback objects never change, so they are attached only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            this.tvBottom.setOnClickListener(mCallback3);
            this.tvHowToUse.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Any sourceId other than 1 or 2 falls through and the click is dropped.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                DeviceSuccessFragment listener = mListener;
                // Source 1 is tvHowToUse; with no listener stored, the click does nothing.
                boolean listenerJavaLangObjectNull = false;
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                DeviceSuccessFragment listener = mListener;
                // Source 2 is tvBottom; it behaves the same as source 1 and forwards the view to
                // the same listener.
                boolean listenerJavaLangObjectNull = false;
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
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
        flag 1 (0x2L): imageUrl
        flag 2 (0x4L): null
    flag mapping end*/
}
