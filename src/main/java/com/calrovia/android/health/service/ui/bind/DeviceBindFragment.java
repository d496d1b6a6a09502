/*
 * Base screen for starting a BLE bind and following it to an outcome through the shared
 * ConnectSearchViewModel. bindDevice stops any search, starts the bind with a receiver and shows
 * the binding view. The receiver's callbacks then move the screen on: a device id request is sent
 * to the server and the returned id is handed back to the BLE manager. A BIND_SUCCESS state is
 * first registered with the server, and the device is stored locally only once that call succeeds.
 * Every failure path shows the fail view and unbinds the device by MAC. Subclasses call bindDevice
 * only after initData has set connectSearchViewModel.
 */
package com.calrovia.android.health.service.ui.bind;

import android.util.Log;

import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.BindReceiver;
import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.model.enums.BindState;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.R;
import com.calrovia.android.health.service.data.net.protocol.ApplyDeviceIdResponse;
import com.calrovia.android.health.service.data.net.protocol.BindRespondData;
import com.calrovia.android.health.service.data.net.protocol.DeviceNetManager;
import com.calrovia.android.health.service.data.prefs.PreferenceStorage;
import com.calrovia.android.health.service.ui.BaseFragment;
import com.calrovia.android.health.service.utils.ToastUtil;
import com.calrovia.weidong.lzsimplenetlibs.net.callback.IRequestCallBack;

import io.reactivex.functions.Consumer;

@FragmentWithArgs
public abstract class DeviceBindFragment extends BaseFragment {
    /**
     * Scoped to the activity by getActivityViewModel, so view changes made here are seen by every
     * fragment of that activity.
     */
    ConnectSearchViewModel connectSearchViewModel;

    @Override
    protected void initData() {
        connectSearchViewModel = getActivityViewModel(ConnectSearchViewModel.class);
    }

    public void bindDevice(final DeviceInfo deviceInfo) {
        //绑定设备前必须终止之前的搜索
        BleDeviceManager.getDefaultManager().stopSearch();
        // The receiver keeps deviceInfo and the view model, and each callback ends in a view
        // change or a further request.
        BleDeviceManager.getDefaultManager().bind(deviceInfo, new BindReceiver() {
            @Override
            public void onReceiveBindState(BindState bindState) {
                if (bindState == BindState.BIND_SUCCESS) {
                    // The userId parameter must be stored as a String of digits: the cast throws
                    // ClassCastException for any other type, and parseLong throws
                    // NumberFormatException for text that is not a number.
                    DeviceNetManager.getInstance().bindDevice(deviceInfo.getDeviceId(), Long.parseLong((String) ApplicationContext.getParams("userId")))
                            .subscribe((Consumer<BindRespondData>) bindRespondData -> {
                                // The success view and the saved MAC and device info come only
                                // after the server accepts the bind, so a device is never stored
                                // locally without a server record.
                                connectSearchViewModel.showBindSuccessView(deviceInfo);
                                PreferenceStorage.addBondDevice(deviceInfo.getMac());
                                PreferenceStorage.cacheDeviceInfo(deviceInfo.getMac(), deviceInfo);
                            }, (Consumer<Throwable>) throwable -> {
                                // The BLE bind already succeeded, so it is undone with unBind when
                                // the server call fails, and the error message is shown as a
                                // toast.
                                connectSearchViewModel.showBindFailView(deviceInfo);
                                BleDeviceManager.getDefaultManager().unBind(deviceInfo.getMac());
                                ToastUtil.showCenterShowToast(throwable.getMessage());
                            });
                } else if (bindState == BindState.RANDOM_NUMBER_MISS_MATCH) {
                    // A mismatched code does not unbind; it sends the user back to code entry so
                    // they can try again.
                    connectSearchViewModel.showInputCode(deviceInfo);
                } else {
                    // Any other state is logged by name and treated as failure.
                    Log.w("bindState", bindState.name());
                    connectSearchViewModel.showBindFailView(deviceInfo);
                    BleDeviceManager.getDefaultManager().unBind(deviceInfo.getMac());
                }
            }

            @Override
            public void onReceiveDeviceIdRequest() {
                // The server issues the device id; on success it is passed to the BLE manager with
                // the device's MAC so the bind can go on.
                DeviceNetManager.getInstance().questDeviceId(deviceInfo, new IRequestCallBack<ApplyDeviceIdResponse>() {
                    @Override
                    public void onRequestError(int i, String s, ApplyDeviceIdResponse applyDeviceIdResponse) {
                        // Without an id the bind cannot finish, so it is undone the same way as
                        // any other failure.
                        connectSearchViewModel.showBindFailView(deviceInfo);
                        BleDeviceManager.getDefaultManager().unBind(deviceInfo.getMac());
                    }

                    @Override
                    public void onRequestSuccess(ApplyDeviceIdResponse applyDeviceIdResponse) {
                        BleDeviceManager.getDefaultManager().inputDeviceId(deviceInfo.getMac(), applyDeviceIdResponse.getDeviceId());
                    }
                });

            }

            @Override
            public void onReceiveRandomNumberRequest() {
                connectSearchViewModel.showInputCode(deviceInfo);
            }
        });
        // The binding view is requested after the bind has started; later receiver callbacks
        // replace it.
        connectSearchViewModel.showBindingView(deviceInfo);
    }

    @Override
    public int getLayoutId() {
        // Default layout; subclasses such as DeviceMultiFragment override it.
        return R.layout.scale_fragment_device_single;
    }
}
