// Stand-in for the Baidu map SDK 2.x (com.baidu.mapapi, not served): taps on a map popup.
package com.baidu.mapapi.map;

public interface PopupClickListener {
    void onClickedPopup(int index);
}
