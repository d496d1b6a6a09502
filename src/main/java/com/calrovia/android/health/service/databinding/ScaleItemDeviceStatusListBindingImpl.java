/*
 * Shows one device row: name, device image, a connection icon and text, and a connecting layout
 * that is visible while disconnected. setItem stores a DeviceStateWrapper and sets dirty bit 0x1,
 * and invalidateAll sets 0x2. When either bit is set, executeBindings reads the wrapper once and
 * applies all five bound views. The wrapper is not observed, so onFieldChange never marks anything
 * dirty.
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

import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.model.list.DeviceStateWrapper;
import com.calrovia.android.health.service.ui.ImageViewAdapter;

@SuppressWarnings("java:S116")
public class ScaleItemDeviceStatusListBindingImpl extends ScaleItemDeviceStatusListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The two battery views carry ids but no bound values. Slots 6 and 7 let them be exposed
    // without any binding pass touching them.
    sViewsWithIds.put(R.id.iv_device_battery, 6);
    sViewsWithIds.put(R.id.tv_device_battery, 7);
  }

  /**
   * Root LinearLayout from slot 0, kept so its binding tag can be cleared.
   */
  @NonNull
  private final LinearLayout mboundView0;

  public ScaleItemDeviceStatusListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ScaleItemDeviceStatusListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 0 means nothing is observed, which matches the empty switch in
    // onFieldChange.
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (ImageView) bindings[1]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[7]
        , (TextView) bindings[2]
        );
    this.ivConnectStatus.setTag(null);
    this.ivDevice.setTag(null);
    this.layoutConnecting.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvConnectStatus.setTag(null);
    this.tvName.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flags with 0x2 and schedules the first pass. With no item yet,
    // that pass shows the disconnected state.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((DeviceStateWrapper) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * No registration happens here, so only this call or invalidateAll makes the views reflect the
   * wrapper's current state.
   */
  public void setItem(@Nullable DeviceStateWrapper Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags under the lock lets a setItem made during the pass schedule a
    // further pass instead of being dropped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DeviceStateWrapper item = mItem;
    int connectStatusDrawable = 0;
    String tvConnectStatusRes = null;
    DeviceInfo itemDevice = null;
    String itemDeviceName = null;
    String itemDeviceImgUrl = null;
    boolean isConnectedItemIsConnected = false;
    int disconnectDrawable = 0;
    int connectedDrawable = 0;
    int layoutConnectingItemConnectedGone = 0;

    if ((dirtyFlags & 0x3L) != 0) {
        if (item != null) {
          // read item.device
          itemDevice = item.getDevice();
          // read item.isConnected
          isConnectedItemIsConnected = item.isConnected();
        }
        // Bits 0x8, 0x20 and 0x80 mark the connected case, and 0x4, 0x10 and 0x40 the disconnected
        // case. They live on the local copy only, and 0x40 and 0x80 pick the icon below.
        if ((dirtyFlags & 0x3L) != 0) {
              if(isConnectedItemIsConnected) {
                  dirtyFlags |= 0x8L;
                  dirtyFlags |= 0x20L;
                  dirtyFlags |= 0x80L;
              }
              else {
                  dirtyFlags |= 0x4L;
                  dirtyFlags |= 0x10L;
                  dirtyFlags |= 0x40L;
              }
        }
        // With a null item or a null device, the name and image URL stay null.
        if (itemDevice != null) {
            // read item.device.deviceName
            itemDeviceName = itemDevice.getDeviceName();
            // read item.device.imgUrl
            itemDeviceImgUrl = itemDevice.getImgUrl();
        }

        // read isConnected ? R.string.scale_s_bluetooth_connected : R.string.scale_s_bluetooth_disconnect
        tvConnectStatusRes = (this.tvConnectStatus.getResources().getString(isConnectedItemIsConnected ? R.string.scale_s_bluetooth_connected : R.string.scale_s_bluetooth_disconnect));
        // read isConnected ? View.GONE : View.VISIBLE
        layoutConnectingItemConnectedGone = ((isConnectedItemIsConnected) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // Example: isConnected true sets 0x80, so connectedDrawable holds scale_ic_bluetooth_connected
    // and disconnectDrawable stays 0. The status text is scale_s_bluetooth_connected, and
    // layoutConnecting is GONE. A null item counts as disconnected.
    if ((dirtyFlags & 0x40L) != 0) {
      disconnectDrawable = R.mipmap.scale_ic_bluetooth_disconnect;
    }
    if ((dirtyFlags & 0x80L) != 0) {
      connectedDrawable = R.mipmap.scale_ic_bluetooth_connected;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        if (isConnectedItemIsConnected) {
            connectStatusDrawable = connectedDrawable;
        }
        else {
            connectStatusDrawable = disconnectDrawable;
        }
      // ImageViewAdapter.setSrc is called once with a drawable resource id and once with the image
      // URL string.
      ImageViewAdapter.setSrc(this.ivConnectStatus, connectStatusDrawable);
      ImageViewAdapter.setSrc(this.ivDevice, itemDeviceImgUrl);
      // The connecting layout shows only when disconnected, including when the item is null.
      this.layoutConnecting.setVisibility(layoutConnectingItemConnectedGone);
      this.tvConnectStatus.setText(tvConnectStatusRes);
      this.tvName.setText(itemDeviceName);
    }
  }
  /**
   * Starts with all bits set, and the constructor's invalidateAll sets it to 0x2. After that only
   * 0x1 (new item) and 0x2 (full invalidation) are stored here.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
