/*
 * Told once a popup's overlay has been removed.
 */
package share.ui.popup;

public interface OnPopupDismissListener {

    void onDismiss(BasePopup basePopup, boolean dismissFromSelfTouch);

}
