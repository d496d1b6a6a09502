/*
 * Callbacks a verification-code login view receives, on top of LoadingView.
 */
package com.belrozo.memberapp.ui.login.view;

import com.belrozo.memberapp.mvp.base.LoadingView;

public interface LoginCodeView extends LoadingView {
    
    /**
     * 获取验证码成功
     */
    void getValideCodeSuccess();
    
    void noMoreData();
    
}
