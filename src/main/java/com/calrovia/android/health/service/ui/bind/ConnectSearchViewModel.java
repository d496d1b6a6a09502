/*
 * Holds the state of the device search and bind screen as two LiveData values: the Fragment to
 * show and a title string. Each show method picks a ViewFactory entry and passes a device list (or
 * null) to replaceView. replaceView asks that factory for a Fragment and posts it to currentView,
 * where observers swap the screen. showBindView is the one branching entry: it chooses the fail,
 * single-device or multi-device view by how many devices were found.
 */
package com.calrovia.android.health.service.ui.bind;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.health.service.ui.BaseViewModel;

import java.util.Arrays;
import java.util.List;

public class ConnectSearchViewModel extends BaseViewModel {

    private MutableLiveData<Fragment> currentView = new MutableLiveData<>();
    private MutableLiveData<String> title = new MutableLiveData<>();

    /**
     * Every view change goes through here, so the factory's createView decides how the list is
     * used; a null list is passed for views that need no device.
     */
    private void replaceView(ViewFactory factory, List<DeviceInfo> deviceList) {
        setCurrentView(factory.createView(deviceList));
    }

    private void setCurrentView(Fragment fragment) {
        // Uses a different setter from setTitle, so only the title goes through setValue; keep each call
        // as it is when moving code between them.
        currentView.postValue(fragment);
    }

    public MutableLiveData<Fragment> getCurrentView() {
        return currentView;
    }

    public MutableLiveData<String> getTitle() {
        return title;
    }

    /**
     * setValue must be called on the main thread and updates observers at once; postValue in
     * setCurrentView may be called from any thread.
     */
    public void setTitle(String title) {
        this.title.setValue(title);
    }

    public void showBindFailView(DeviceInfo deviceInfo) {
        replaceView(ViewFactory.BIND_FAIL, Arrays.asList(deviceInfo));
    }

    public void showBindSuccessView(DeviceInfo deviceInfo) {
        replaceView(ViewFactory.BIND_SUCCESS, Arrays.asList(deviceInfo));
    }

    /**
     * The list must not be null, since size() is called on it directly. For example, 0 devices
     * gives the fail view, 1 gives the single-device view and 3 give the multi-device view.
     */
    public void showBindView(List<DeviceInfo> deviceList) {
        switch (deviceList.size()) {
            case 0:
                // Arrays.asList(null) here yields a one-element list holding null, not an empty
                // list, so the fail view must cope with a null device.
                showBindFailView(null);
                break;
            case 1:
                showSingleDeviceBindView(deviceList);
                break;
            default:
                showMultiDeviceBindView(deviceList);
                break;
        }
    }

    public void showBindingView(DeviceInfo deviceInfo) {
        replaceView(ViewFactory.BINDING, Arrays.asList(deviceInfo));
    }

    public void showBleDisableView() {
        replaceView(ViewFactory.DISABLE_BLE, null);
    }


    public void showInputCode(DeviceInfo deviceInfo) {
        replaceView(ViewFactory.INPUT_CODE, Arrays.asList((deviceInfo)));
    }

    public void showMultiDeviceBindView(List<DeviceInfo> deviceList) {
        replaceView(ViewFactory.SHOW_MULTI_DEVICE, deviceList);
    }

    public void showSearchView() {
        replaceView(ViewFactory.SEARCH, null);
    }

    public void showSingleDeviceBindView(List<DeviceInfo> deviceList) {
        replaceView(ViewFactory.SHOW_SINGLE_DEVICE, deviceList);
    }

    /**
     * Nothing is set up from the activity; all state lives in the two LiveData fields.
     */
    @Override
    public void init(AppCompatActivity activity) {

    }
}
