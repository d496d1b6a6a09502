/*
 * Shows a medal dialog whose title, date, share details, month label, month background and show
 * button come from chained setters called before the view is created. onCreateView applies those
 * stored values once. An empty text field hides its view as INVISIBLE, which keeps the layout
 * spacing intact, while the show button appears only if a positive listener was given. onStart
 * stretches the dialog window to the full screen width and height.
 */
package com.belrozo.memberapp.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belrozo.memberapp.R;

public class AlertDialogMyMedalFragment extends DialogFragment {
    private String titleText;
    private String positiveText;
    private String shareDetailsText;
    private String dateText;
    private String monthText;
    /**
     * Drawable used as the month label's background; 0 keeps the layout's background.
     */
    private int picRes;

    protected boolean canceledOnTouchOutside = true;
    protected boolean dialogCancelable = true;
    private LayoutInflater inflater;
    private View contentView;
    private ImageView closeImage;
    private TextView titleView;
    private TextView shareDetailsView;
    private TextView dateView;
    private TextView monthView;
    private Button showButton;

    private int layoutRes = R.layout.alert_my_medal;

    private View.OnClickListener positiveListener;
    private View.OnClickListener closeListener;

    private Context context;

    /**
     * Returns null until onCreateView has run.
     */
    public View getContentView() {
        return contentView;
    }

    public AlertDialogMyMedalFragment() {
    }

    @SuppressLint("ValidFragment")
    public AlertDialogMyMedalFragment(Context cx, boolean canceledOnTouchOutside) {
        context = cx;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt after its activity was recreated: its content and listeners lived only in
        // fields, so the empty dialog is closed instead of shown with dead buttons.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        getDialog().setCancelable(dialogCancelable);
        this.inflater = inflater;
        this.contentView = inflater.inflate(layoutRes, null);
        closeImage = (ImageView) contentView.findViewById(R.id.iv_alert_my_medal_close);
        titleView = (TextView) contentView.findViewById(R.id.tv_alert_my_medal_title);
        dateView = (TextView) contentView.findViewById(R.id.tv_alert_my_medal_date);
        shareDetailsView = (TextView) contentView.findViewById(R.id.tv_alert_my_medal_share_details);
        showButton = (Button) contentView.findViewById(R.id.btn_alert_show_my_medal);
        monthView = (TextView)contentView.findViewById(R.id.atv_alert_my_medal_share_index_month);
        // INVISIBLE rather than GONE, so an empty title still holds its space and the views below
        // do not shift.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
        // With no month text the layout's own text is kept, though a background from picRes is
        // still applied.
        if (!TextUtils.isEmpty(monthText)) {
            monthView.setText(monthText);
        }
        if(picRes > 0){
            monthView.setBackgroundResource(picRes);
        }

        if (!TextUtils.isEmpty(dateText)) {
            dateView.setText(dateText);
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(shareDetailsText)) {
            shareDetailsView.setText(shareDetailsText);
            shareDetailsView.setVisibility(View.VISIBLE);
        } else {
            shareDetailsView.setVisibility(View.INVISIBLE);
        }

        if (closeListener != null) {
            closeImage.setOnClickListener(closeListener);
        }
        // The show button's click and visibility depend only on the positive listener. A null or
        // empty positiveText keeps the layout's button label.
        if (positiveListener != null) {
            if (!TextUtils.isEmpty(positiveText)) {
                showButton.setText(positiveText);
            }
            showButton.setVisibility(View.VISIBLE);
            showButton.setOnClickListener(positiveListener);
        }
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Unlike the other alerts, the window here also takes the full screen height.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);
    }

    public AlertDialogMyMedalFragment setTitle(String title) {
        this.titleText = title;
        return this;
    }

    public AlertDialogMyMedalFragment setDateText(String dateText) {
        this.dateText = dateText;
        return this;
    }

    public AlertDialogMyMedalFragment setContentText(String contentText) {
        this.shareDetailsText = contentText;
        return this;
    }

    public AlertDialogMyMedalFragment setmMonthText(String mMonthText) {
        this.monthText = mMonthText;
        return this;
    }

    public AlertDialogMyMedalFragment setPositiveButtonListener(String text, View.OnClickListener l) {
        this.positiveText = text;
        this.positiveListener = l;
        return this;
    }
    public AlertDialogMyMedalFragment setmPicRes(int res){
        this.picRes = res;
        return this;
    }

    /**
     * Leaves positiveText unchanged, so a label set by the two-argument overload earlier is still
     * used.
     */
    public AlertDialogMyMedalFragment setPositiveButtonListener( View.OnClickListener l) {
        this.positiveListener = l;
        return this;
    }
    /**
     * Changes only the fragment's flag; the dialog itself gets dialogCancelable in onCreateView.
     */
    public AlertDialogMyMedalFragment setCancelableByUser(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    public AlertDialogMyMedalFragment setDialogCancelable(boolean cancelable) {
        this.dialogCancelable = cancelable;
        return this;
    }

    public AlertDialogMyMedalFragment setCloseIVListener(View.OnClickListener listener){
        this.closeListener = listener;
        return this;
    }

}
