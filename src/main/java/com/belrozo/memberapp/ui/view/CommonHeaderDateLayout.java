/*
 * Shows a year-month header with labels for the previous and next month, and steps the held month
 * back or forward when a label is tapped. The year and month fields are the source of truth, and
 * updateDateViews renders them. The caller's listeners run after each step, so getCurSelectDate
 * already returns the new value. The next label is hidden while the shown month is the current
 * month.
 */
package com.belrozo.memberapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrozo.memberapp.R;
import com.belrozo.memberapp.utils.DateUtils;

import java.util.Date;

/**
 * 日期切换选择布局，可以获取当前显示的日期
 */
public class CommonHeaderDateLayout extends FrameLayout implements View.OnClickListener {

    private TextView preDateView;
    private TextView curSelectDateView;
    private TextView nextDateView;
    /**
     * month stays in 1..12 because onClick wraps it at both ends and adjusts year to match.
     */
    private int year;
    private int month;

    private OnClickListener preDateListener;
    private OnClickListener nextDateListener;

    public CommonHeaderDateLayout(Context context) {
        this(context, null);
    }

    public CommonHeaderDateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHeaderDateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with no root, so the children are looked up on the inflated view, and it is
        // only added to this layout at the end.
        View inflatedView = View.inflate(getContext(), R.layout.common_date_header_layout, null);
		preDateView = (TextView) inflatedView.findViewById(R.id.tv_pre_date);
        curSelectDateView = (TextView) inflatedView.findViewById(R.id.tv_cur_select_date);
		nextDateView = (TextView) inflatedView.findViewById(R.id.tv_next_date);

        int[] yearMonth = DateUtils.getCurrentYearMonth();
        year = yearMonth[0];
        month = yearMonth[1];
        updateDateViews();

        preDateView.setOnClickListener(this);
        nextDateView.setOnClickListener(this);

		addView(inflatedView);
    }

    private void updateDateViews() {
        curSelectDateView.setText(year + "-" + DateUtils.padTwoDigits(month));
        // The labels wrap around the year: month 1 shows 12 on the left and 2 on the right, and
        // month 12 shows 11 and 1.
        preDateView.setText((month - 1) == 0 ? 12 + "月" : (month - 1) + "月");
        nextDateView.setText((month + 1) <= 12 ? (1 + month) + "月" : 1 + "月");
        // This check needs formatYearMonth to produce the same text as the year, dash and padded
        // month above. INVISIBLE keeps the label's space, so the centre text does not shift.
        if (curSelectDateView.getText().toString().equals(DateUtils.formatYearMonth(new Date()))) {
            nextDateView.setVisibility(View.INVISIBLE);
        } else {
            nextDateView.setVisibility(View.VISIBLE);
        }

    }

    public String getCurSelectDate() {
        return curSelectDateView.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pre_date: {
                // The decrement happens first, so month 1 becomes 0 and then wraps to 12 of the
                // previous year.
                if (--month == 0) {
                    month = 12;
                    year--;
                }
                updateDateViews();
                // Both listeners must be set before the user taps, since they are called without a
                // null check.
                preDateListener.onClick(v);
            }
            break;
            case R.id.tv_next_date: {
                if (++month > 12) {
                    month = 1;
                    year++;
                }
                updateDateViews();
                nextDateListener.onClick(v);
            }
            break;
        }
    }

    public void setNextDateOnClickListener(OnClickListener onClickListener) {
        nextDateListener = onClickListener;
    }

    public void setPreDateOnClickListener(OnClickListener onClickListener) {
        preDateListener = onClickListener;
    }

}
