package com.belrozo.memberapp.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

@RunWith(RobolectricTestRunner.class)
public class AlertDialogFragmentTest {

    @Test
    public void positiveButtonCallsBackAndDismisses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] clicks = {0};
        // as the screens do: text, a positive action, added through a transaction
        final AlertDialogFragment dialog = new AlertDialogFragment(false);
        dialog.setText("确定删除该模板？");
        dialog.setPositiveButtonListener("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
                // The listener dismisses the dialog itself, and the isAdded check below relies on
                // this call.
                dialog.dismissAllowingStateLoss();
            }
        });
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // getTag() is still null here, so the dialog is added without a tag. The commit is queued,
        // and the idle below runs it before the dialog is read.
        ft.add(dialog, dialog.getTag()).commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getDialog().findViewById(R.id.rl_alert);
        assertEquals("确定删除该模板？", ((TextView) root.findViewById(R.id.tv_content)).getText().toString());
        root.findViewById(R.id.btn_positive).performClick();
        // The removal from dismissAllowingStateLoss is queued too. It has to run before isAdded is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks[0]);
        assertFalse(dialog.isAdded());
    }
}
