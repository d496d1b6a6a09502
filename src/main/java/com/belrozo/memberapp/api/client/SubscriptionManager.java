package com.belrozo.memberapp.api.client;

/**
 * 请求订阅管理接口
 */
public interface SubscriptionManager<T> {

    /**
     * 添加一个订阅对象
     */
    void subscribe(T t, io.reactivex.observers.DisposableObserver subscriber);

    /**
     * 将一个订阅对象从管理中移除
     */
    void remove(T t);

    /**
     * 移除所有订阅对象
     */
    void removeAll();

    /**
     * 退订管理中的一个订阅对象(取消请求)
     */
    void unsubscribe(T t);

    /**
     * 退订管理中的一个订阅对象
     */
    void unsubscribeSubscriber(io.reactivex.observers.DisposableObserver subscriber);

    /**
     * 退订管理中的所有对象
     */
    void unsubscribeAll();
}
