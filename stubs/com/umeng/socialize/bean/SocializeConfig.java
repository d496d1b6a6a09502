// Stand-in for the Umeng social share SDK (com.umeng.socialize, not served): the share service's platforms and listeners (old 4.x API).
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
    final List<SHARE_MEDIA> platforms = new ArrayList<>(Arrays.asList(SHARE_MEDIA.values()));
    final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<>();
    private boolean toast = true;

    public void setPlatformOrder(SHARE_MEDIA... order) {
        platforms.removeAll(Arrays.asList(order));
        platforms.addAll(0, Arrays.asList(order));
    }

    public void removePlatform(SHARE_MEDIA... media) {
        platforms.removeAll(Arrays.asList(media));
    }

    public List<SHARE_MEDIA> getPlatforms() {
        return platforms;
    }

    public void closeToast() {
        toast = false;
    }

    public boolean isShowToast() {
        return toast;
    }

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        listeners.add(listener);
    }

    public void cleanListeners() {
        listeners.clear();
    }

    public List<SocializeListeners.SnsPostListener> getListeners() {
        return listeners;
    }
}
