package com.belrozo.memberapp.api.client;

/**
 * 用于取消订阅
 */
public interface Cancelable {

    /**
     * Cancel the registered subscription
     */
    void cancel();
}
