/*
 * Modal loading dialog built from a fixed layout whose only changeable part is the message text;
 * touches outside the dialog do not close it.
 */
package com.belrozo.memberapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrozo.memberapp.R;

/**
 * 正在加载框
 */
public class LoadingDialog extends Dialog {
    private Context context;
    private LayoutInflater inflater;
    private TextView messageView;
    public LoadingDialog(Context context) {
        super(context, R.style.uni_loading_dialog_style);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // Inflated without a parent view, then installed as the dialog content.
        View view = inflater.inflate(R.layout.calculate_loading_dialog_layout, null);
        messageView = (TextView) view.findViewById(R.id.loading_dialog_msg_tv);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Null or empty messages are ignored, so the previous text stays shown, which at first is the
     * layout's own.
     */
    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }
}
