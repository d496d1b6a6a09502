/*
 * Both public methods return a created AlertDialog without showing it, so the caller calls show().
 * The no-title variant passes a null title even when the config has one.
 */
package com.calrovia.android.health.service.utils.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/** Builds the dialogs DialogUtil shows: an AlertDialog whose buttons call the config's listeners. */
public class DialogUtilImp {
    /**
     * Created eagerly when the class loads. The class keeps no other state, so one instance serves
     * every caller.
     */
    private static final DialogUtilImp instance = new DialogUtilImp();

    public static DialogUtilImp getInstance() {
        return instance;
    }

    public Dialog showNoTitleTwoBtnDialog(DialogConfig config) {
        return build(config, null);
    }

    public Dialog showTitleTwoBtnDialog(DialogConfig config) {
        return build(config, config.title);
    }

    private Dialog build(DialogConfig config, String title) {
        AlertDialog dialog = new AlertDialog.Builder(config.context)
                .setTitle(title)
                .setMessage(config.content)
                .create();
        // The buttons are added after create() so the lambdas can hand the dialog's own Button
        // view to the config's listener. With no cancel listener, this button just dismisses.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, config.cancelBtn, (d, which) -> {
            if (config.cancelClickListener != null) {
                config.cancelClickListener.onClick(dialog.getButton(which));
            } else {
                d.dismiss();
            }
        });
        // When there is no confirm listener, the click runs no code of its own here.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, config.confirmBtn, (d, which) -> {
            if (config.confirmClickListener != null) {
                config.confirmClickListener.onClick(dialog.getButton(which));
            }
        });
        return dialog;
    }
}
