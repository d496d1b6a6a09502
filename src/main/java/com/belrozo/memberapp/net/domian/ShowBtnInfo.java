/*
 * Wraps one flag for whether a button is shown; it reads false until set, as Java defaults boolean
 * fields.
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

public class ShowBtnInfo implements Serializable {

    private boolean showButton;

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }
}
