/*
 * Holds the view only through a weak reference, so the presenter never keeps a screen alive.
 * isViewAttached is true only between attachView and detachView while the view still exists.
 */
package com.belrozo.memberapp.mvp.base;

import java.lang.ref.WeakReference;

public class BasePresenter<V> {

    protected WeakReference<V> viewRef;

    protected final String className = getClass().getSimpleName();

    protected boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    protected void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    protected void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

}
