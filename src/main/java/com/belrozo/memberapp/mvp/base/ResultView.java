package com.belrozo.memberapp.mvp.base;

/**
 * Callbacks for a typed success result or a failure message, plus getValideCodeSuccess with no
 * payload.
 */
public interface ResultView<T> {

    void onSuccess(T data);

    void onFailure(String message);

    void getValideCodeSuccess();
}
