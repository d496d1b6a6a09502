/*
 * Robolectric tests of AlertDialogFragment. One shows a dialog with text and a positive action,
 * taps the action, and checks that the callback ran and the dialog was removed. The other
 * recreates the host activity while two such dialogs are showing and checks that none is restored.
 */
package com.belrozo.memberapp.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.belrozo.memberapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogFragmentTest {

    @Test
    public void positiveButtonCallsBackAndDismisses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array so the listener can count taps.
        final int[] clicks = {0};
        // as the screens do: text, a positive action, added through a transaction
        final AlertDialogFragment dialog = new AlertDialogFragment(false);
        dialog.setText("确定删除该模板？");
        dialog.setPositiveButtonListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
                // The listener dismisses the dialog itself; the check below confirms the fragment
                // is gone.
                dialog.dismissAllowingStateLoss();
            }
        });
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // getTag() is still null before the fragment is added, so the dialog is added without a
        // tag.
        ft.add(dialog, dialog.getTag()).commitAllowingStateLoss();
        // Runs the queued transaction so the dialog is showing before its views are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Views are found through the fragment's Dialog, inside rl_alert.
        View root = dialog.getDialog().findViewById(R.id.rl_alert);
        assertEquals("确定删除该模板？", ((TextView) root.findViewById(R.id.tv_content)).getText().toString());
        root.findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void recreatedActivityClosesTheEmptyDialogs() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // a tip with one action, and the bind-store dialog beside it, showing when the screen turns
        AlertDialogFragment dialog = new AlertDialogFragment(false);
        dialog.setText("当前网络不可用").setPositiveButtonListener("确定", v -> { });
        AlertDialogBindStoreFragment bindStore = new AlertDialogBindStoreFragment(false);
        bindStore.setText("是否绑定该门店？").setPositiveButtonListener("绑定", v -> { });
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(dialog, null).add(bindStore, null).commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds a new one, whose fragment manager rebuilds the
        // dialogs from saved state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // the rebuilt dialogs have lost their texts and listeners, so none is left showing
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
