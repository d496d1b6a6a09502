/*
 * Screen shown when a bind fails. It sets the search title and binds the device image URL when a
 * device is known. It also registers itself as the click listener, and a click sends the shared
 * view model back to the search view.
 */
package com.calrovia.android.health.service.ui.bind;

import android.view.View;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.BR;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.ui.BaseFragment;
import com.calrovia.android.health.service.ui.config.SerializableArgsBuilder;

@FragmentWithArgs
public class DeviceFailFragment extends BaseFragment {

    private ConnectSearchViewModel viewModel;

    /**
     * Read from the arguments under "DEVICE_INFO" with the serializable bundler; it may be null,
     * and initData then skips the image.
     */
    @Arg(bundler = SerializableArgsBuilder.class, key = "DEVICE_INFO")
    DeviceInfo deviceInfo;

    @Override
    public int getLayoutId() {
        return R.layout.scale_fragment_device_fail;
    }

    @Override
    protected void initData() {
        viewModel = getActivityViewModel(ConnectSearchViewModel.class);
        viewModel.setTitle(getString(R.string.scale_device_search_connect_title));

        if (deviceInfo != null) {
            getViewDataBinding().setVariable(BR.imageUrl, deviceInfo.getImgUrl());
        }

        // The layout binding calls onClick on this fragment.
        getViewDataBinding().setVariable(BR.listener, this);
    }

    public void onClick(View view) {
        //重新开始搜索
        viewModel.showSearchView();
    }
}
