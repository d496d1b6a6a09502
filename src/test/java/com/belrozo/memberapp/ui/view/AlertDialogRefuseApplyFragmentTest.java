/*
 * Checks that the refuse dialog's confirm button hands the reason text to its listener as typed,
 * including an empty one. The dialog is added through a fragment transaction, and the main looper
 * is idled so the transaction runs and the dialog's view exists before its buttons are clicked.
 */
package com.belrozo.memberapp.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.memberapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogRefuseApplyFragmentTest {

    @Test
    public void confirmHandsOnTheTypedReason() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> reasons = new ArrayList<>();
        // as StoreManagerEditActivity does
        AlertDialogRefuseApplyFragment dialog = new AlertDialogRefuseApplyFragment(false);
        dialog.setPositiveButtonListener("确定", new AlertDialogRefuseApplyFragment.RefuseReasonListener() {
            @Override
            public void onConfirm(String reason) {
                reasons.add(reason);
            }
        });
        // commitAllowingStateLoss only schedules the add; the idle that follows runs it, and
        // getView would be null without it.
        activity.getSupportFragmentManager().beginTransaction().add(dialog, dialog.getTag()).commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        // Confirming with nothing typed still calls the listener, with an empty string, and the
        // same view stays usable for the second confirm.
        root.findViewById(R.id.btn_positive).performClick();
        ((EditText) root.findViewById(R.id.edt_refuse_reason)).setText("资料不全");
        root.findViewById(R.id.btn_positive).performClick();
        assertEquals(2, reasons.size());
        assertEquals("", reasons.get(0));
        assertEquals("资料不全", reasons.get(1));
    }
}
