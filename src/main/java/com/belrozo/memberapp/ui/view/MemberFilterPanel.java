/*
 * Controller for a member filter panel whose widgets are found under an Activity or a View root.
 * The constructor fills the fields from the given query params; when those are null it uses
 * defaults of a week ago to today with empty point ranges. Both date fields share one picker, and
 * pickingTarget tells the selection callback which field to edit, so it can keep start no later
 * than end. Confirm hides the panel and notifies the listener. The caller then calls
 * buildQueryParams, which puts reversed ranges back in order in the fields before reading them.
 */
package com.belrozo.memberapp.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.net.domian.MemberQueryParams;
import com.belrozo.memberapp.ui.base.BaseActivity;
import com.belrozo.memberapp.utils.DateUtils;
import com.belrozo.memberapp.utils.KeyboardUtils;

import java.util.Date;

/**
 * 会员过滤面板
 */
public class MemberFilterPanel implements View.OnClickListener {

    public View panel;
    public TextView startDateView;
    public TextView endDateView;
    public TextView resetView;
    public TextView confirmView;
    public EditText minPointEdit;
    public EditText maxPointEdit;
    public EditText minPointTimeEdit;
    public EditText maxPointTimeEdit;

    /**
     * Created once in setupViews and reused for both date fields.
     */
    private DatePickerDialog datePicker;

    /**
     * 1 means the picker edits the start date and 2 the end date. It is set in onClick before the
     * picker is shown and read in onDateSelected.
     */
    private int pickingTarget = 1;
    private MemberQueryParams queryParams;
    private Context context;
    private OnConfirmListener confirmListener;

    /**
     * root must be an Activity or a View for findView to find anything.
     */
    public MemberFilterPanel(Object root, Context context, MemberQueryParams queryParams) {
        this.context = context;
        this.queryParams = queryParams;
        bindViews(root);
        setupViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_end_date:
                pickingTarget = 2;
                // Opens the picker anchored to the field, starting at the date the field currently
                // shows.
                datePicker.show(endDateView, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(endDateView.getText().toString()));
                break;
            case R.id.tv_reset:
                // Restores the same defaults used when queryParams is null, not the values the
                // panel was created with.
                startDateView.setText(DateUtils.getWeekAgoDate());
                endDateView.setText(DateUtils.getTodayString());
                minPointEdit.setText("");
                maxPointEdit.setText("");
                minPointTimeEdit.setText("");
                maxPointTimeEdit.setText("");
                break;
            case R.id.tv_start_date:
                pickingTarget = 1;
                datePicker.show(startDateView, Gravity.BOTTOM, 0, 0, DateUtils.parseDate(startDateView.getText().toString()));
                break;
            case R.id.tv_sure:
                // With no listener set, confirm does nothing, not even hide the panel.
                if (null != confirmListener) {
                    panel.setVisibility(View.GONE);
                    confirmListener.onConfirm(v);
                }
                break;
        }
    }

    private void bindViews(Object root) {
        panel = findView(root, R.id.v_filter_member);
        startDateView = (TextView) findView(root, R.id.tv_start_date);
        endDateView = (TextView) findView(root, R.id.tv_end_date);
        resetView = (TextView) findView(root, R.id.tv_reset);
        confirmView = (TextView) findView(root, R.id.tv_sure);
        minPointEdit = (EditText) findView(root, R.id.et_min_point);
        maxPointEdit = (EditText) findView(root, R.id.et_max_point);
        minPointTimeEdit = (EditText) findView(root, R.id.et_min_point_time);
        maxPointTimeEdit = (EditText) findView(root, R.id.et_max_point_time);
    }

    private void setupViews() {
        // Each field falls back to its default only when queryParams itself is null, not field by
        // field.
        startDateView.setText(queryParams != null ? queryParams.getStartTime() : DateUtils.getWeekAgoDate());
        endDateView.setText(queryParams != null ? queryParams.getEndTime() : DateUtils.getTodayString());
        minPointEdit.setText(queryParams != null ? queryParams.getMinPoint() : "");
        maxPointEdit.setText(queryParams!=null ? queryParams.getMaxPoint() : "");
        minPointTimeEdit.setText(queryParams!=null ? queryParams.getMinPointTime() : "");
        maxPointTimeEdit.setText(queryParams != null ?queryParams.getMaxPointTime() : "");

        // A touch that reaches the panel itself, rather than being consumed by a child, hides the
        // keyboard and the panel. Returning true consumes the touch so views beneath do not get
        // it.
        panel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(context);
                panel.setVisibility(View.GONE);
                return true;
            }
        });

        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        datePicker = new DatePickerDialog(context, DatePickerDialog.DatePickerMode.YEAR_MONTH_DAY);
        datePicker.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {

                // pickingTarget chooses the field to edit. A date out of order shows a toast and
                // leaves the field unchanged.
                switch (pickingTarget) {
                    case 1:

                        // Only a start strictly after the shown end date is refused, so equal
                        // dates pass. The cast requires context to be a BaseActivity.
                        if (!TextUtils.isEmpty(endDateView.getText()) && date.after(DateUtils.parseDate(endDateView.getText().toString()))) {
                            ((BaseActivity) context).toastMsgLong("日期不能大于" + endDateView.getText().toString());
                            break;
                        } else {
                            startDateView.setText(DateUtils.formatDateIso(date));
                        }

                        break;
                    case 2:
                        // Mirrors case 1: only an end strictly before the shown start date is
                        // refused.
                        if ( !TextUtils.isEmpty(startDateView.getText()) && date.before(DateUtils.parseDate(startDateView.getText().toString()))) {
                            ((BaseActivity) context).toastMsgLong("日期不能小于" + startDateView.getText().toString());
                            break;
                        } else {
                            endDateView.setText(DateUtils.formatDateIso(date));
                        }

                        break;
                }
            }
        });
    }

    // root 可以是 Activity 或 View
    private View findView(Object root, int id) {
        if (root instanceof Activity) {
            return ((Activity) root).findViewById(id);
        } else if (root instanceof View) {
            return ((View) root).findViewById(id);
        }
        // Any other type of root gives null for every lookup.
        return null;
    }

    public MemberQueryParams buildQueryParams() {

        // 避免最大值比最小值还要小,交换下位置

        String min = minPointEdit.getText().toString();
        String max = maxPointEdit.getText().toString();

        String minTime = minPointTimeEdit.getText().toString();
        String maxTime = maxPointTimeEdit.getText().toString();

        // Both texts must parse as int, or Integer.valueOf throws NumberFormatException; an empty
        // field skips the check. Example: min "50" with max "10" rewrites the fields to 10 and 50.
        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max) && Integer.valueOf(min) > Integer.valueOf(max)) {
            minPointEdit.setText(max);
            maxPointEdit.setText(min);
        }

        if (!TextUtils.isEmpty(minTime)  && !TextUtils.isEmpty(maxTime)  && Integer.valueOf(minTime) > Integer.valueOf(maxTime)) {
            minPointTimeEdit.setText(maxTime);
            maxPointTimeEdit.setText(minTime);
        }

        // Values are read back from the fields after any swap, so the params match what the panel
        // shows. Empty fields pass through as empty strings, and the first two arguments are
        // always null.
        return new MemberQueryParams(null, null, startDateView.getText().toString(), endDateView.getText().toString(), minPointEdit.getText().toString(), maxPointEdit.getText().toString(),minPointTimeEdit.getText().toString(),maxPointTimeEdit.getText().toString());
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm(View v);
    }
}
