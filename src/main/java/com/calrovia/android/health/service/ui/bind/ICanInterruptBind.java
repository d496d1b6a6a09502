/*
 * Lets a screen expose a way to cancel an ongoing device bind.
 */
package com.calrovia.android.health.service.ui.bind;

public interface ICanInterruptBind {

    void cancelBind();
}
