package com.belrozo.memberapp.mvp.base;

/**
 * Callbacks a presenter uses to drive a loading indicator and user messages.
 */
public interface LoadingView {

    void showLoading(String text);

    void hideLoading();

    void showMessage(String message);

}
