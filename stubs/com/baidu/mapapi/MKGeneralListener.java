// Stand-in for the Baidu map SDK 2.x (com.baidu.mapapi, not served): the engine's state callbacks.
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
