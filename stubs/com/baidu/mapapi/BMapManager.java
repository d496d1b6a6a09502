// Stand-in for the Baidu map SDK 2.x (com.baidu.mapapi, not served): the map engine. There is no engine or key check: init succeeds.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    private final Context context;
    private MKGeneralListener listener;

    public BMapManager(Context context) {
        this.context = context;
    }

    public boolean init(MKGeneralListener listener) {
        // Never called here; the real engine reports its key check and network state through this
        // listener.
        this.listener = listener;
        return true;
    }

    public Context getContext() {
        return context;
    }

    public MKGeneralListener getListener() {
        return listener;
    }

    public void destroy() {
        listener = null;
    }
}
