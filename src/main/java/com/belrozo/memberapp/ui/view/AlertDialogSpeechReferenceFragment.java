/*
 * A dialog built in code, with a note field and two buttons. Confirm accepts only a note that is
 * not empty after trimming. It passes the note as the content argument of
 * OnDialogItemClickListener, with fixed values for every other argument, and then dismisses the
 * dialog. Skip only calls OnDialogPassClickListener and leaves closing the dialog to that
 * listener. Both listeners must be set through the setters before the dialog shows. They live only
 * in fields, which is why onCreate closes an instance restored from saved state.
 */
package com.belrozo.memberapp.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * After a call to a member: the clerk notes how it went and saves it as the call result, or skips.
 * The note is handed on as the result's content.
 */
public class AlertDialogSpeechReferenceFragment extends DialogFragment {

    /**
     * This dialog always passes 0, "", 1, "", 1, "", 0 and "" for the arguments before content, so
     * only content varies between calls.
     */
    public interface OnDialogItemClickListener {
        void onDialogItemClick(int parentId, String id, int validate, String maxCallCount, int isContact, String tag,
                               int relationStatus, String relationMakerId, String content);
    }

    public interface OnDialogPassClickListener {
        void onDialogPassClick();
    }

    private OnDialogItemClickListener itemClickListener;
    private OnDialogPassClickListener passClickListener;

    /**
     * Kept only in this field and not saved with the fragment's state. It must be set again on
     * each new instance.
     */
    public void setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnDialogPassClickListener(OnDialogPassClickListener listener) {
        this.passClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt after its activity was recreated: its listeners lived only in fields, so
        // the dialog is closed instead of shown with dead buttons.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed because the layout below adds its own title text.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels for the padding. For example, at a density of 2.0 the padding
        // is 32 px on each side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getContext());
        title.setText("通话结果");
        final EditText content = new EditText(getContext());
        content.setHint("沟通内容");
        Button pass = new Button(getContext());
        pass.setText("跳过");
        Button ok = new Button(getContext());
        ok.setText("确定");
        root.addView(title);
        root.addView(content);
        // Confirm is added before skip, so it sits above skip in the vertical layout.
        root.addView(ok);
        root.addView(pass);
        // The dialog is not dismissed here. With no pass listener set, the button does nothing.
        pass.setOnClickListener(v -> {
            if (passClickListener != null) {
                passClickListener.onDialogPassClick();
            }
        });
        ok.setOnClickListener(v -> {
            String text = content.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                // No listener is called and the dialog stays open, with the hint text shown as the
                // field's error.
                content.setError("沟通内容");
                return;
            }
            if (itemClickListener != null) {
                itemClickListener.onDialogItemClick(0, "", 1, "", 1, "", 0, "", text);
            }
            // The state-loss variant avoids an exception if the activity has already saved its
            // state.
            dismissAllowingStateLoss();
        });
        return root;
    }
}
