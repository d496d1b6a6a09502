/*
 * Keeps one insertion-ordered map from caller-chosen keys to observers so that requests can be
 * cancelled by key, by observer or all at once. The single instance is created lazily with
 * double-checked locking. Each key maps to one observer, and subscribing again under the same key
 * replaces the earlier observer without disposing it. remove and removeAll only forget entries,
 * while the unsubscribe methods also dispose the observers.
 */
package com.belrozo.memberapp.api.client;

import io.reactivex.observers.DisposableObserver;

import java.util.LinkedHashMap;

/**
 * 请求订阅管理类
 */
public class SubscriptionRegistry implements SubscriptionManager<Object> {

    private static SubscriptionRegistry instance;

    /**
     * LinkedHashMap keeps insertion order, which decides which key unsubscribeSubscriber finds
     * first.
     */
    private LinkedHashMap<Object, DisposableObserver> subscriptions = new LinkedHashMap<>();

    private SubscriptionRegistry() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static SubscriptionRegistry getInstance() {
        if (instance == null) {
            synchronized (SubscriptionRegistry.class) {
                if (instance == null) {
                    instance = new SubscriptionRegistry();
                }
            }
        }
        return instance;
    }

    @Override
    public void subscribe(Object o, DisposableObserver subscriber) {
        subscriptions.put(o, subscriber);
    }

    @Override
    public void remove(Object o) {
        // Drops the entry without disposing its observer, so a running request keeps going.
        if (!subscriptions.isEmpty() && subscriptions.containsKey(o)) {
            subscriptions.remove(o);
        }
    }

    @Override
    public void removeAll() {
        if (!subscriptions.isEmpty()) {
            subscriptions.clear();
        }
    }

    /**
     * Searches keys in insertion order and removes only the first key holding an equal observer,
     * after disposing it if it is still active.
     */
    @Override
    public void unsubscribeSubscriber(DisposableObserver s) {
        if (!subscriptions.isEmpty() && subscriptions.containsValue(s)) {
            Object key = null;
            for (Object k : subscriptions.keySet()) {
                if (subscriptions.get(k).equals(s)) {
                    key = k;
                    break;
                }
            }
            if (!s.isDisposed()) {
                s.dispose();
            }
            subscriptions.remove(key);
        }
    }

    @Override
    public void unsubscribe(Object o) {
        if (!subscriptions.isEmpty() && subscriptions.containsKey(o)) {
            // An entry whose observer is already disposed or null stays in the map, because
            // removal happens only inside this check.
            if (subscriptions.get(o) != null && !subscriptions.get(o).isDisposed()) {
                subscriptions.get(o).dispose();
                subscriptions.remove(o);
            }
        }
    }

    @Override
    public void unsubscribeAll() {
        if (!subscriptions.isEmpty()) {
            // Observers are disposed while iterating, and the map is cleared only after the loop,
            // so the key set is never changed mid-iteration.
            for (Object key : subscriptions.keySet()) {
                if (!subscriptions.isEmpty() && subscriptions.containsKey(key)) {
                    if (subscriptions.get(key) != null && !subscriptions.get(key).isDisposed()) {
                        subscriptions.get(key).dispose();
                    }
                }
            }
            subscriptions.clear();
        }
    }
}
