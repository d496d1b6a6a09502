/*
 * Binds StoreManageActivity's views and click handlers. The constructor finds the clerk-management
 * and store-address views under the given root, assigns the TextView field and attaches debounced
 * listeners that call the activity's handlers. unbind reverses this and may run only once.
 */
package com.belrozo.memberapp.ui.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrozo.memberapp.R;

public class StoreManageActivity_ViewBinding implements Unbinder {
  private StoreManageActivity target;

  private View clerkManagementView;

  private View storeAddressView;

  @UiThread
  public StoreManageActivity_ViewBinding(StoreManageActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreManageActivity_ViewBinding(final StoreManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_clerk_management, "field 'tv_clerk_management' and method 'toClerkManagement'");
    target.tv_clerk_management = Utils.castView(view, R.id.tv_clerk_management, "field 'tv_clerk_management'", TextView.class);
    clerkManagementView = view;
    // The debouncing listener drops rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClerkManagement();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store_address, "method 'toStoreAddress'");
    storeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStoreAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManageActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_clerk_management = null;

    // Removing the listeners drops the views' references to the handlers that call the activity.
    clerkManagementView.setOnClickListener(null);
    clerkManagementView = null;
    storeAddressView.setOnClickListener(null);
    storeAddressView = null;
  }
}
